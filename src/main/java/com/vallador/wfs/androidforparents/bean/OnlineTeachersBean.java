/*
 * Holds a class name and the teachers of that class, parsed from JSON. Each DataBean carries a
 * teacher's id, name, subject, icon path and IM user name, with plain accessors and no logic.
 */
package com.vallador.wfs.androidforparents.bean;

import java.util.List;

/**
 * The teachers of one student's class from get_class_teacher_list.json.
 */
public class OnlineTeachersBean {

    /**
     * One name shared by all the teachers in data.
     */
    private String class_name;
    private List<DataBean> data;

    public String getClass_name() {
        return class_name;
    }

    public void setClass_name(String class_name) {
        this.class_name = class_name;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One teacher of the class.
     */
    public static class DataBean {

        /**
         * The number that jm_id ends with; for example, id 12 goes with "teacher_12".
         */
        private int id;
        private String name;
        /**
         * The subject this teacher teaches in the class.
         */
        private String subject_name;
        /**
         * Relative to the image host, e.g. "/files/teacher.png".
         */
        private String icon_url;
        /**
         * The teacher's IM user name, "teacher_" followed by the id.
         */
        private String jm_id;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getSubject_name() {
            return subject_name;
        }

        public void setSubject_name(String subject_name) {
            this.subject_name = subject_name;
        }

        public String getIcon_url() {
            return icon_url;
        }

        public void setIcon_url(String icon_url) {
            this.icon_url = icon_url;
        }

        public String getJm_id() {
            return jm_id;
        }

        public void setJm_id(String jm_id) {
            this.jm_id = jm_id;
        }
    }
}
