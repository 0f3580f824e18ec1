/*
 * Stand-in for the IM client (package cn.jpush.im.*), a small working in-memory replacement:
 * a message of a one-to-one conversation. Both sides see the same message; its direction is
 * "send" for the logged-in user who sent it and "receive" otherwise.
 */
package cn.jpush.im.android.api.model;

import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.enums.MessageDirect;

public class Message {

    private final String mFromName;
    private final String mTargetName;
    private final MessageContent mContent;
    private final long mCreateTime;

    Message(String fromName, String targetName, MessageContent content) {
        mFromName = fromName;
        mTargetName = targetName;
        mContent = content;
        mCreateTime = System.currentTimeMillis();
    }

    /**
     * @return creation time in milliseconds
     */
    public long getCreateTime() {
        return mCreateTime;
    }

    public MessageContent getContent() {
        return mContent;
    }

    public ContentType getContentType() {
        return mContent.getContentType();
    }

    public MessageDirect getDirect() {
        return mFromName.equals(LocalImStore.currentUser()) ? MessageDirect.send : MessageDirect.receive;
    }

    String getFromName() {
        return mFromName;
    }

    String getTargetName() {
        return mTargetName;
    }
}
