/*
 * Carries one teacher row for an online list: class, subject, teacher name, icon URL and id, and
 * the newest message, plus a conversation flag and a messaging id. It implements Parcelable, so it
 * can travel in an Intent or Bundle. writeToParcel and the Parcel constructor must handle the
 * fields in the same order.
 */
package com.vallador.wfs.androidforparents.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class OnlineItemDataBean implements Parcelable {

    private String class_name;
    private String teacher_icon_url;
    private String teacher_name;
    private String subject_name;
    private int teacherId;
    private String newestMsg;



    /**
     * isConv and jmId are not written by writeToParcel, so a copy rebuilt from a parcel holds
     * false and null here.
     */
    private boolean isConv;
    private String jmId;

    public boolean isConv() {
        return isConv;
    }

    public void setConv(boolean conv) {
        isConv = conv;
    }

    public String getJmId() {
        return jmId;
    }

    public void setJmId(String jmId) {
        this.jmId = jmId;
    }

    public String getNewestMsg() {
        return newestMsg;
    }

    public void setNewestMsg(String newestMsg) {
        this.newestMsg = newestMsg;
    }

    public int getTeacherId() {
        return teacherId;
    }

    public void setTeacherId(int teacherId) {
        this.teacherId = teacherId;
    }

    public String getClass_name() {
        return class_name;
    }

    public void setClass_name(String class_name) {
        this.class_name = class_name;
    }

    public String getTeacher_icon_url() {
        return teacher_icon_url;
    }

    public void setTeacher_icon_url(String teacher_icon_url) {
        this.teacher_icon_url = teacher_icon_url;
    }

    public String getTeacher_name() {
        return teacher_name;
    }

    public void setTeacher_name(String teacher_name) {
        this.teacher_name = teacher_name;
    }

    public String getSubject_name() {
        return subject_name;
    }

    public void setSubject_name(String subject_name) {
        this.subject_name = subject_name;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.class_name);
        dest.writeString(this.teacher_icon_url);
        dest.writeString(this.teacher_name);
        dest.writeString(this.subject_name);
        dest.writeInt(this.teacherId);
        dest.writeString(this.newestMsg);
    }

    public OnlineItemDataBean() {
    }

    /**
     * Reads back in exactly the write order; adding or moving a field on one side only shifts each
     * later value into the wrong field.
     */
    protected OnlineItemDataBean(Parcel in) {
        this.class_name = in.readString();
        this.teacher_icon_url = in.readString();
        this.teacher_name = in.readString();
        this.subject_name = in.readString();
        this.teacherId = in.readInt();
        this.newestMsg = in.readString();
    }

    /**
     * Needed by Parcelable: Android uses it to rebuild single instances and arrays from a parcel.
     */
    public static final Parcelable.Creator<OnlineItemDataBean> CREATOR = new Parcelable.Creator<OnlineItemDataBean>() {
        @Override
        public OnlineItemDataBean createFromParcel(Parcel source) {
            return new OnlineItemDataBean(source);
        }

        @Override
        public OnlineItemDataBean[] newArray(int size) {
            return new OnlineItemDataBean[size];
        }
    };
}
