/*
 * Plain holder for one row of a teacher conversation list. It carries the question's status and
 * extra id, title, start time, the latest message text and time, an unread count, and the chat
 * history as JPush IM Message objects. Getters and setters do no validation or conversion.
 */
package com.vallador.wfs.androidforparents.model;

import cn.jpush.im.android.api.model.Message;

import java.util.List;

public class TeachConvItmesModel {
    private int questStatus;//问题状态
    private int questExtraId;//问题extra_id
    private String questionTitle;//问题标题
    private String questionStartTime;//开始问题时间
    private String theLastConvContent;//最新对话内容
    private String theLastConvTime;//对话时间
    /**
     * The unread count is kept as a String, so callers format or parse it themselves.
     */
    private String itemConvUnreadCnt;//item列表对话清单未读数
    /**
     * The Message type comes from the JPush IM Android SDK.
     */
    private List<Message> messageList;//聊天记录的消息列表

    public int getQuestStatus() {
        return questStatus;
    }

    public void setQuestStatus(int questStatus) {
        this.questStatus = questStatus;
    }

    public int getQuestExtraId() {
        return questExtraId;
    }

    public void setQuestExtraId(int questExtraId) {
        this.questExtraId = questExtraId;
    }

    public String getQuestionTitle() {
        return questionTitle;
    }

    public void setQuestionTitle(String questionTitle) {
        this.questionTitle = questionTitle;
    }

    public String getQuestionStartTime() {
        return questionStartTime;
    }

    public void setQuestionStartTime(String questionStartTime) {
        this.questionStartTime = questionStartTime;
    }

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

    public List<Message> getMessageList() {
        return messageList;
    }

    /**
     * The list reference is stored as passed, so later changes the caller makes to that list are
     * seen through getMessageList.
     */
    public void setMessageList(List<Message> messageList) {
        this.messageList = messageList;
    }
}
