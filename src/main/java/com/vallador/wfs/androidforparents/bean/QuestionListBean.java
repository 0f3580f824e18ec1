package com.vallador.wfs.androidforparents.bean;

import java.util.List;

/**
 * One page of a student's questions to one teacher from get_conversaton_list.json. page_num is
 * the number of pages.
 */
public class QuestionListBean {

    private int page_num;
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
         * The question's id; IM messages of the question carry it as their "msg_extra".
         */
        private int id;
        private String title;
        private String start_time;
        /**
         * 1 when the question has been ended.
         */
        private int is_ended;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getStart_time() {
            return start_time;
        }

        public void setStart_time(String start_time) {
            this.start_time = start_time;
        }

        public int getIs_ended() {
            return is_ended;
        }

        public void setIs_ended(int is_ended) {
            this.is_ended = is_ended;
        }
    }
}
