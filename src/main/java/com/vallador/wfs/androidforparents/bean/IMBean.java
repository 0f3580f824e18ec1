package com.vallador.wfs.androidforparents.bean;

/**
 * One row of the IM list: avatar url (relative to the API), name, class, newest message and its
 * unread count. msgCount 0 hides the count.
 */
public class IMBean {

    private String imgUrl;
    private String name;
    private String className;
    private String msgNewest;
    private int msgCount;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getMsgNewest() {
        return msgNewest;
    }

    public void setMsgNewest(String msgNewest) {
        this.msgNewest = msgNewest;
    }

    public int getMsgCount() {
        return msgCount;
    }

    public void setMsgCount(int msgCount) {
        this.msgCount = msgCount;
    }
}
