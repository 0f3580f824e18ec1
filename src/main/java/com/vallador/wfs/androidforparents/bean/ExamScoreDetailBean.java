package com.vallador.wfs.androidforparents.bean;

import java.util.List;

/**
 * A student's results of one exam from get_student_exam_result.json. is_show_score 1 means score
 * holds points; 0 means it holds a grade and full_mark is not shown.
 */
public class ExamScoreDetailBean {

    private int is_show_score;
    private List<DataBean> data;

    public int getIs_show_score() {
        return is_show_score;
    }

    public void setIs_show_score(int is_show_score) {
        this.is_show_score = is_show_score;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * The subject's name.
         */
        private String name;
        private String score;
        private String full_mark;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public String getFull_mark() {
            return full_mark;
        }

        public void setFull_mark(String full_mark) {
            this.full_mark = full_mark;
        }
    }
}
