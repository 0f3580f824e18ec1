/*
 * Holds the teacher contact list as a plain bean: a top-level list of rows, each with a teacher's
 * name, name pinyin, class, subject and phone. Values go in and out only through the getters and
 * setters, and nothing is checked or given a default beyond Java's own.
 */
package com.vallador.wfs.androidforparents.bean;

import java.util.List;

/**
 * Teacher contacts of the children's classes from teacher_contact.json, one row per teacher and
 * class.
 */
public class TeachisterContactLBean {

    /**
     * Stays null until setTeacher_list runs; no empty list is created by default.
     */
    private List<TeacherListBean> teacher_list;

    public List<TeacherListBean> getTeacher_list() {
        return teacher_list;
    }

    public void setTeacher_list(List<TeacherListBean> teacher_list) {
        this.teacher_list = teacher_list;
    }

    /**
     * Static nested class, so a row can be built without an outer bean.
     */
    public static class TeacherListBean {

        private String name;
        /**
         * The name's pinyin, used for sorting and the letter headers; "#" when it has none.
         */
        private String pinyin_of_name;
        private String class_name;
        private String subject_name;
        /**
         * Kept as a String, so leading zeros and symbols stay as given.
         */
        private String phone;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPinyin_of_name() {
            return pinyin_of_name;
        }

        public void setPinyin_of_name(String pinyin_of_name) {
            this.pinyin_of_name = pinyin_of_name;
        }

        public String getClass_name() {
            return class_name;
        }

        public void setClass_name(String class_name) {
            this.class_name = class_name;
        }

        public String getSubject_name() {
            return subject_name;
        }

        public void setSubject_name(String subject_name) {
            this.subject_name = subject_name;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }
    }
}
