/*
 * Holds a conversation summary for one question entry: the last message's content and time, an
 * unread count as text, and the list of chat messages. It is Parcelable, and the four fields are
 * written and read back in the same order.
 */
package com.vallador.wfs.androidforparents.bean;

import android.os.Parcel;
import android.os.Parcelable;

import cn.jpush.im.android.api.model.Message;

import java.util.ArrayList;
import java.util.List;

public class QuestListConvBean implements Parcelable {

    private String theLastConvContent;
    private String theLastConvTime;
    /**
     * The unread count is a string; callers parse it into a number themselves.
     */
    private String itemConvUnreadCnt;

    private List<Message> messageList;

    public String getTheLastConvContent() {
        return theLastConvContent;
    }

    public void setTheLastConvContent(String theLastConvContent) {
        this.theLastConvContent = theLastConvContent;
    }

    public String getTheLastConvTime() {
        return theLastConvTime;
    }

    public void setTheLastConvTime(String theLastConvTime) {
        this.theLastConvTime = theLastConvTime;
    }

    public String getItemConvUnreadCnt() {
        return itemConvUnreadCnt;
    }

    public void setItemConvUnreadCnt(String itemConvUnreadCnt) {
        this.itemConvUnreadCnt = itemConvUnreadCnt;
    }

    /**
     * Returns the stored list itself, so changes made through it affect this bean.
     */
    public List<Message> getMessageList() {
        return messageList;
    }

    public void setMessageList(List<Message> messageList) {
        this.messageList = messageList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.theLastConvContent);
        dest.writeString(this.theLastConvTime);
        dest.writeString(this.itemConvUnreadCnt);
        dest.writeList(this.messageList);
    }

    public QuestListConvBean() {
    }

    /**
     * Builds a new ArrayList and fills it from the parcel, so the rebuilt bean holds its own list.
     */
    protected QuestListConvBean(Parcel in) {
        this.theLastConvContent = in.readString();
        this.theLastConvTime = in.readString();
        this.itemConvUnreadCnt = in.readString();
        this.messageList = new ArrayList<Message>();
        // Uses Message's class loader so the list elements can be recreated as that type.
        in.readList(this.messageList, Message.class.getClassLoader());
    }

    public static final Parcelable.Creator<QuestListConvBean> CREATOR = new Parcelable.Creator<QuestListConvBean>() {
        @Override
        public QuestListConvBean createFromParcel(Parcel source) {
            return new QuestListConvBean(source);
        }

        @Override
        public QuestListConvBean[] newArray(int size) {
            return new QuestListConvBean[size];
        }
    };
}
