/*
 * Holds a course selection response: a wrapper with one data object. That object carries the
 * student name and id, a limit count, a selected count and a list of elective courses. Each class
 * is a plain holder with a getter and a setter per field and no checks; the accessor names follow
 * the snake_case field names. Counts are strings, while flags and ids are ints, so callers must
 * parse counts before comparing them.
 */
package com.vallador.wfs.androidforparents.bean;

import java.util.List;

public class CourseSelectListBean {


    /**
     * Null until setData is called, and getData then returns null, so callers need to check it.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * The limit and selected counts are text, not numbers; comparing limit "3" with selected
         * "3" needs parsing first.
         */
        private String limit_count;
        private String selected_count;
        /**
         * Null if never set; getCourse_info_list returns this same list object, so edits made
         * through it change this bean.
         */
        private List<CourseInfoListBean> course_info_list;

        private String stu_name;
        /**
         * An int, so an unset id reads as 0 and cannot be told apart from a real id of 0.
         */
        private int stu_id;

        public String getStu_name() {
            return stu_name;
        }

        public void setStu_name(String stu_name) {
            this.stu_name = stu_name;
        }

        public String getLimit_count() {
            return limit_count;
        }

        public void setLimit_count(String limit_count) {
            this.limit_count = limit_count;
        }

        public int getStu_id() {
            return stu_id;
        }

        public void setStu_id(int stu_id) {
            this.stu_id = stu_id;
        }

        public String getSelected_count() {
            return selected_count;
        }

        public void setSelected_count(String selected_count) {
            this.selected_count = selected_count;
        }

        public List<CourseInfoListBean> getCourse_info_list() {
            return course_info_list;
        }

        public void setCourse_info_list(List<CourseInfoListBean> course_info_list) {
            this.course_info_list = course_info_list;
        }

        /**
         * Describes one elective course. The is_* fields are int flags. Unset ints read as 0.
         */
        public static class CourseInfoListBean {


            /**
             * Five int flags live in this class: is_ended, is_full, is_stu_full, is_start and
             * is_selected. None of them is checked or kept consistent with another here.
             */
            private int is_ended;
            /**
             * Start and end times are raw strings; no parsing or format check happens in this
             * class.
             */
            private String end_date_time;

            private String class_number;
            private String start_date_time;
            private String name;
            /**
             * The only numeric identifier of a course here; class_number is text.
             */
            private int elective_id;
            private String course_remark;
            /**
             * is_full and is_stu_full are separate fields, each set on its own.
             */
            private int is_full;


            private int is_stu_full;
            /**
             * Like total_number and total_selected_number, this is a string, so a count such as
             * "30" must be parsed before any arithmetic.
             */
            private String class_selected_num;

            private int is_start;
            private String teacher_name;
            private String total_number;
            private int is_selected;

            private String total_selected_number;

            public String getTeacher_name() {
                return teacher_name;
            }

            public void setTeacher_name(String teacher_name) {
                this.teacher_name = teacher_name;
            }

            public String getTotal_number() {
                return total_number;
            }

            public void setTotal_number(String total_number) {
                this.total_number = total_number;
            }

            public int getIs_selected() {
                return is_selected;
            }

            public void setIs_selected(int is_selected) {
                this.is_selected = is_selected;
            }

            public int getIs_ended() {
                return is_ended;
            }

            public void setIs_ended(int is_ended) {
                this.is_ended = is_ended;
            }

            public String getTotal_selected_number() {
                return total_selected_number;
            }

            public void setTotal_selected_number(String total_selected_number) {
                this.total_selected_number = total_selected_number;
            }

            public String getEnd_date_time() {
                return end_date_time;
            }

            public void setEnd_date_time(String end_date_time) {
                this.end_date_time = end_date_time;
            }

            public String getClass_number() {
                return class_number;
            }

            public void setClass_number(String class_number) {
                this.class_number = class_number;
            }

            public String getStart_date_time() {
                return start_date_time;
            }

            public void setStart_date_time(String start_date_time) {
                this.start_date_time = start_date_time;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getElective_id() {
                return elective_id;
            }

            public void setElective_id(int elective_id) {
                this.elective_id = elective_id;
            }

            public String getCourse_remark() {
                return course_remark;
            }

            public void setCourse_remark(String course_remark) {
                this.course_remark = course_remark;
            }

            public int getIs_full() {
                return is_full;
            }

            public void setIs_full(int is_full) {
                this.is_full = is_full;
            }

            public int getIs_stu_full() {
                return is_stu_full;
            }

            public void setIs_stu_full(int is_stu_full) {
                this.is_stu_full = is_stu_full;
            }

            public String getClass_selected_num() {
                return class_selected_num;
            }

            public void setClass_selected_num(String class_selected_num) {
                this.class_selected_num = class_selected_num;
            }

            public int getIs_start() {
                return is_start;
            }

            public void setIs_start(int is_start) {
                this.is_start = is_start;
            }
        }
    }
}
