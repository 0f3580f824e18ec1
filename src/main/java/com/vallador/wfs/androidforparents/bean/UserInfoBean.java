/*
 * Nests three levels: the wrapper, the parent's DataBean, and one ChildrenListBean per child.
 * Values are filled by setters or by a parser that matches fields by name, and are read back by
 * getters. No field is checked or given a default beyond Java's own. The child's Parcelable side
 * is symmetric: writeToParcel and the Parcel constructor handle the same single int in the same
 * order.
 */
package com.vallador.wfs.androidforparents.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * The parent's info from get_parent_info.json, parsed by field name. A child travels as a
 * Parcelable in fragment arguments, which carry only the id that is read there.
 */
public class UserInfoBean {

    /**
     * Null until setData runs or the parser fills it.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String name;
        private String qq;
        /**
         * Relative to the API address, e.g. "/files/parent.png".
         */
        private String icon_url;
        private String phone;
        private String address;
        private String email;
        /**
         * Null when unset; null and an empty list are different states here.
         */
        private List<ChildrenListBean> children_list;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getQq() {
            return qq;
        }

        public void setQq(String qq) {
            this.qq = qq;
        }

        public String getIcon_url() {
            return icon_url;
        }

        public void setIcon_url(String icon_url) {
            this.icon_url = icon_url;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public List<ChildrenListBean> getChildren_list() {
            return children_list;
        }

        public void setChildren_list(List<ChildrenListBean> children_list) {
            this.children_list = children_list;
        }

        /**
         * One child of the parent. Unset ints read as 0 and unset strings as null.
         */
        public static class ChildrenListBean implements Parcelable {

            /**
             * The only field written to and read from a Parcel, so it is the only one a parceled
             * copy keeps; ConversationListFragment reads it to pass the child id on.
             */
            private int id;
            private String name;
            /**
             * Reads 0 when absent, which cannot be told apart from a real class id of 0.
             */
            private int class_id;
            private String class_name;
            private String class_page_url;
            private String gender;
            private String icon_url;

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

            public int getClass_id() {
                return class_id;
            }

            public void setClass_id(int class_id) {
                this.class_id = class_id;
            }

            public String getClass_name() {
                return class_name;
            }

            public void setClass_name(String class_name) {
                this.class_name = class_name;
            }

            public String getClass_page_url() {
                return class_page_url;
            }

            public void setClass_page_url(String class_page_url) {
                this.class_page_url = class_page_url;
            }

            public String getGender() {
                return gender;
            }

            public void setGender(String gender) {
                this.gender = gender;
            }

            public String getIcon_url() {
                return icon_url;
            }

            public void setIcon_url(String icon_url) {
                this.icon_url = icon_url;
            }

            @Override
            public int describeContents() {
                // 0 means the parcel holds no special objects such as file descriptors.
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Writes id alone; a new field added here needs a matching read in the Parcel
                // constructor, in the same order, or later reads shift.
                dest.writeInt(this.id);
            }

            /**
             * No-argument constructor; leaves every field at its default.
             */
            public ChildrenListBean() {
            }

            protected ChildrenListBean(Parcel in) {
                // Reads the single int written by writeToParcel; every other field stays 0 or
                // null.
                this.id = in.readInt();
            }

            /**
             * Android needs a public static final field named CREATOR to rebuild the bean from a
             * Parcel, for example through Bundle.getParcelable.
             */
            public static final Parcelable.Creator<ChildrenListBean> CREATOR = new Parcelable.Creator<ChildrenListBean>() {
                @Override
                public ChildrenListBean createFromParcel(Parcel source) {
                    return new ChildrenListBean(source);
                }

                @Override
                public ChildrenListBean[] newArray(int size) {
                    // Allocates the array only; its entries stay null until the framework fills
                    // them.
                    return new ChildrenListBean[size];
                }
            };
        }
    }
}
