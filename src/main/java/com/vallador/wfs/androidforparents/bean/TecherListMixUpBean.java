/*
 * Pairs a list entry with a messaging conversation, a teacher record from the app's server, or
 * both, plus a flag set on its own. toString gives a display name for the entry.
 */
package com.vallador.wfs.androidforparents.bean;

import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.UserInfo;

public class TecherListMixUpBean {

    /**
     * Set on its own; nothing here ties it to whether conversation is null.
     */
    private boolean isConv;
    private Conversation conversation;
    private OnlineItemDataBean teacherFromMyServer;

    public boolean isConv() {
        return isConv;
    }

    public void setConv(boolean conv) {
        isConv = conv;
    }

    public Conversation getConversation() {
        return conversation;
    }

    public void setConversation(Conversation conversation) {
        this.conversation = conversation;
    }

    public OnlineItemDataBean getTeacherFromMyServer() {
        return teacherFromMyServer;
    }

    public void setTeacherFromMyServer(OnlineItemDataBean teacherFromMyServer) {
        this.teacherFromMyServer = teacherFromMyServer;
    }

    @Override
    public String toString() {
        // The conversation wins when both are set: its target info is cast to UserInfo for the
        // user name. Without one, the teacher's jmId is used, and with neither, Object's default
        // text.
        if(conversation != null){
            return ((UserInfo)conversation.getTargetInfo()).getUserName();
        }else if(teacherFromMyServer != null){
            return teacherFromMyServer.getJmId();

        }
        return super.toString();
    }
}
