/*
 * Holds one page of a student's exams parsed from JSON: a page count and a list of exams, each
 * with an id, name, exam type, and start and end dates as strings. Only getters and setters; no
 * validation or parsing happens here.
 */
package com.vallador.wfs.androidforparents.bean;

import java.util.List;

/**
 * One page of a student's exams from get_student_exam_list.json. page_num is the number of pages.
 */
public class ScoreMangerListBean {

    private int page_num;
    /**
     * Exams of this page only; page_num gives how many pages exist.
     */
    private List<DataBean> data;

    public int getPage_num() {
        return page_num;
    }

    public void setPage_num(int page_num) {
        this.page_num = page_num;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * The exam's id, kept as an int; unset it reads 0.
         */
        private int id;
        private String name;
        /**
         * e.g. "期中考试".
         */
        private String exam_type;
        /**
         * Dates stay strings as received, so they are not checked for order or format.
         */
        private String start_date;
        private String end_date;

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

        public String getExam_type() {
            return exam_type;
        }

        public void setExam_type(String exam_type) {
            this.exam_type = exam_type;
        }

        public String getStart_date() {
            return start_date;
        }

        public void setStart_date(String start_date) {
            this.start_date = start_date;
        }

        public String getEnd_date() {
            return end_date;
        }

        public void setEnd_date(String end_date) {
            this.end_date = end_date;
        }
    }
}
