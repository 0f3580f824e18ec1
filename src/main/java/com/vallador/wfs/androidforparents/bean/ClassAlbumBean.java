package com.vallador.wfs.androidforparents.bean;

import java.util.List;

/**
 * One page of a class's albums from get_class_album.json. page_num is the number of pages.
 */
public class ClassAlbumBean {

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

        private int id;
        private String name;
        /**
         * The path of the album's newest picture on the image host.
         */
        private String latest_image_url;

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

        public String getLatest_image_url() {
            return latest_image_url;
        }

        public void setLatest_image_url(String latest_image_url) {
            this.latest_image_url = latest_image_url;
        }
    }
}
