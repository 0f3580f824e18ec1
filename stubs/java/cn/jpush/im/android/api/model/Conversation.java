/*
 * Stand-in for the IM client (package cn.jpush.im.*), a small working in-memory replacement:
 * the logged-in user's one-to-one conversation with another user. Both users' conversations
 * show the same messages; each has its own unread count.
 */
package cn.jpush.im.android.api.model;

import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.enums.ConversationType;

import java.util.ArrayList;
import java.util.List;

public class Conversation {

    private final String mOwnerName;
    private final String mTargetName;
    private final long mCreateTime;
    private int mUnReadMsgCnt;

    Conversation(String ownerName, String targetName) {
        mOwnerName = ownerName;
        mTargetName = targetName;
        mCreateTime = System.currentTimeMillis();
    }

    /**
     * The logged-in user's conversation with userName, made when there is none yet.
     *
     * @param appKey ignored: there is one application here
     * @return null when nobody is logged in
     */
    public static Conversation createSingleConversation(String userName, String appKey) {
        String owner = LocalImStore.currentUser();
        if (owner == null) {
            return null;
        }
        return LocalImStore.conversation(owner, userName, true);
    }

    /**
     * @return the logged-in user's conversation with userName, or null when there is none
     */
    public static Conversation getSingleConversation(String userName) {
        String owner = LocalImStore.currentUser();
        if (owner == null) {
            return null;
        }
        return LocalImStore.conversation(owner, userName, false);
    }

    public String getId() {
        return "single_" + mOwnerName + "_" + mTargetName;
    }

    public ConversationType getType() {
        return ConversationType.single;
    }

    /**
     * @return the other user's nickname, or his user name without one
     */
    public String getTitle() {
        UserInfo target = LocalImStore.userInfoOf(mTargetName);
        String nickname = target.getNickname();
        return nickname == null || nickname.length() == 0 ? mTargetName : nickname;
    }

    /**
     * @return the other user's UserInfo
     */
    public Object getTargetInfo() {
        return LocalImStore.userInfoOf(mTargetName);
    }

    /**
     * @return all messages, oldest first
     */
    public List<Message> getAllMessage() {
        return new ArrayList<Message>(LocalImStore.thread(mOwnerName, mTargetName));
    }

    /**
     * @return up to limit messages, newest first, skipping the offset newest ones
     */
    public List<Message> getMessagesFromNewest(int offset, int limit) {
        List<Message> all = LocalImStore.thread(mOwnerName, mTargetName);
        List<Message> result = new ArrayList<Message>();
        for (int i = all.size() - 1 - offset; i >= 0 && result.size() < limit; i--) {
            result.add(all.get(i));
        }
        return result;
    }

    /**
     * @return the newest message, or null when there is none
     */
    public Message getLatestMessage() {
        List<Message> all = LocalImStore.thread(mOwnerName, mTargetName);
        return all.isEmpty() ? null : all.get(all.size() - 1);
    }

    /**
     * @return time of the newest message, or of the conversation's making when it has none (ms)
     */
    public long getLastMsgDate() {
        Message latest = getLatestMessage();
        return latest == null ? mCreateTime : latest.getCreateTime();
    }

    public int getUnReadMsgCnt() {
        return mUnReadMsgCnt;
    }

    public void resetUnreadCount() {
        mUnReadMsgCnt = 0;
    }

    void addUnread() {
        mUnReadMsgCnt++;
    }

    /**
     * A message from this conversation's user to the other one; JMessageClient.sendMessage sends it.
     */
    public Message createSendMessage(MessageContent content) {
        return new Message(mOwnerName, mTargetName, content);
    }

    public Message createSendTextMessage(String text) {
        return createSendMessage(new TextContent(text));
    }

    /**
     * @param customFromName the name shown for the sender instead of his nickname; nothing here shows it
     */
    public Message createSendTextMessage(String text, String customFromName) {
        return createSendTextMessage(text);
    }
}
