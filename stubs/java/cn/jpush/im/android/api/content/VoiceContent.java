/*
 * Stand-in for the IM client (package cn.jpush.im.*), a small working in-memory replacement:
 * voice content. The app only reads it; this replacement sends text only, so no voice is made here.
 */
package cn.jpush.im.android.api.content;

import cn.jpush.im.android.api.enums.ContentType;

public class VoiceContent extends MessageContent {

    private String mLocalPath;
    private int mDuration;

    private VoiceContent() {
        super(ContentType.voice);
    }

    public String getLocalPath() {
        return mLocalPath;
    }

    public int getDuration() {
        return mDuration;
    }
}
