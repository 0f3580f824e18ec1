/*
 * Stand-in for the IM client (package cn.jpush.im.*), a small working in-memory replacement:
 * voice content, a recorded file and its length. Both sides run in this process, so the
 * receiver plays the sender's file.
 */
package cn.jpush.im.android.api.content;

import cn.jpush.im.android.api.enums.ContentType;

import java.io.File;
import java.io.FileNotFoundException;

public class VoiceContent extends MessageContent {

    private final String mLocalPath;
    private final int mDuration;

    /**
     * @param duration length in seconds
     * @throws FileNotFoundException when there is no such file
     */
    public VoiceContent(File voiceFile, int duration) throws FileNotFoundException {
        super(ContentType.voice);
        if (!voiceFile.isFile()) {
            throw new FileNotFoundException(voiceFile.getPath());
        }
        mLocalPath = voiceFile.getAbsolutePath();
        mDuration = duration;
    }

    public String getLocalPath() {
        return mLocalPath;
    }

    public int getDuration() {
        return mDuration;
    }
}
