/*
 * Holds one page of homework parsed from JSON: a page count and a list of rows, each with subject,
 * title, HTML content, publish time and deadline as strings. RowsBean implements Parcelable.
 * writeToParcel writes its five strings, and the Parcel constructor reads them back in the same
 * order. Android rebuilds a row through the static CREATOR.
 */
package com.vallador.wfs.androidforparents.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * One page of a class's homework from get_homework_list.json. page_num is the number of pages.
 * A row goes to the detail screen as a Parcelable.
 */
public class HomeWorkBean {

    private int page_num;
    /**
     * Rows of this page only; page_num says how many pages exist.
     */
    private List<RowsBean> rows;

    public int getPage_num() {
        return page_num;
    }

    public void setPage_num(int page_num) {
        this.page_num = page_num;
    }

    public List<RowsBean> getRows() {
        return rows;
    }

    public void setRows(List<RowsBean> rows) {
        this.rows = rows;
    }

    /**
     * Holds no logic beyond accessors; the adapter reads subject, title, publish time and deadline
     * from it.
     */
    public static class RowsBean implements Parcelable {

        private String subject_name;
        private String title;
        /**
         * HTML text.
         */
        private String content;
        private String long_publish_time;
        private String end_date;

        public String getSubject_name() {
            return subject_name;
        }

        public void setSubject_name(String subject_name) {
            this.subject_name = subject_name;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getLong_publish_time() {
            return long_publish_time;
        }

        public void setLong_publish_time(String long_publish_time) {
            this.long_publish_time = long_publish_time;
        }

        public String getEnd_date() {
            return end_date;
        }

        public void setEnd_date(String end_date) {
            this.end_date = end_date;
        }

        @Override
        public int describeContents() {
            // Returns 0 because the parcel holds only strings and no file descriptors.
            return 0;
        }

        /**
         * The write order must match the Parcel constructor's read order.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes all five fields, so a row read back from the parcel is a full copy of these
            // strings; writeString also carries null.
            dest.writeString(this.subject_name);
            dest.writeString(this.title);
            dest.writeString(this.content);
            dest.writeString(this.long_publish_time);
            dest.writeString(this.end_date);
        }

        /**
         * Lets rows be created empty and filled through the setters, beside the Parcel
         * constructor.
         */
        public RowsBean() {
        }

        /**
         * Reads the strings in write order; swapping two reads would put, for example, the title
         * into subject_name.
         */
        protected RowsBean(Parcel in) {
            this.subject_name = in.readString();
            this.title = in.readString();
            this.content = in.readString();
            this.long_publish_time = in.readString();
            this.end_date = in.readString();
        }

        /**
         * Android looks up this static field by the name CREATOR when it unparcels a row.
         */
        public static final Parcelable.Creator<RowsBean> CREATOR = new Parcelable.Creator<RowsBean>() {
            @Override
            public RowsBean createFromParcel(Parcel source) {
                return new RowsBean(source);
            }

            @Override
            public RowsBean[] newArray(int size) {
                // Builds the typed array Android needs for unparcelling arrays of rows.
                return new RowsBean[size];
            }
        };
    }
}
