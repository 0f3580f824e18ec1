package com.vallador.wfs.androidforparents.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * The school list from get_school_list.json. Its items go to the school picker as Parcelables, which
 * carry only the name that the picker reads, and are sorted by school name.
 */
public class SchoolBean {

    private List<SchoolListBean> school_list;

    public List<SchoolListBean> getSchool_list() {
        return school_list;
    }

    public void setSchool_list(List<SchoolListBean> school_list) {
        this.school_list = school_list;
    }

    public static class SchoolListBean implements Parcelable, Comparable<SchoolListBean> {

        private String school_name;
        /**
         * The short name the login request sends as school_abbrev.
         */
        private String school_abbrev;

        public String getSchool_name() {
            return school_name;
        }

        public void setSchool_name(String school_name) {
            this.school_name = school_name;
        }

        public String getSchool_abbrev() {
            return school_abbrev;
        }

        public void setSchool_abbrev(String school_abbrev) {
            this.school_abbrev = school_abbrev;
        }

        /**
         * Orders by school name.
         */
        @Override
        public int compareTo(SchoolListBean o) {
            return school_name.compareTo(o.school_name);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.school_name);
        }

        public SchoolListBean() {
        }

        protected SchoolListBean(Parcel in) {
            this.school_name = in.readString();
        }

        public static final Parcelable.Creator<SchoolListBean> CREATOR = new Parcelable.Creator<SchoolListBean>() {
            @Override
            public SchoolListBean createFromParcel(Parcel source) {
                return new SchoolListBean(source);
            }

            @Override
            public SchoolListBean[] newArray(int size) {
                return new SchoolListBean[size];
            }
        };
    }
}
