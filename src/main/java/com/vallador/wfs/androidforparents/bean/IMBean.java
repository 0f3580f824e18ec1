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

    public String getName() {
        return name;
    }

    public String getClassName() {
        return className;
    }

    public String getMsgNewest() {
        return msgNewest;
    }

    public int getMsgCount() {
        return msgCount;
    }
}
