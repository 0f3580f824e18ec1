/*
 * Stand-in for the IM client (package cn.jpush.im.*), a small working in-memory replacement:
 * image content, a picture file. Both sides run in this process, so the receiver shows the
 * sender's file; no thumbnail is made.
 */
package cn.jpush.im.android.api.content;

import cn.jpush.im.android.api.enums.ContentType;

import java.io.File;
import java.io.FileNotFoundException;

public class ImageContent extends MessageContent {

    private final String mLocalPath;

    /**
     * @throws FileNotFoundException when there is no such file
     */
    public ImageContent(File imageFile) throws FileNotFoundException {
        super(ContentType.image);
        if (!imageFile.isFile()) {
            throw new FileNotFoundException(imageFile.getPath());
        }
        mLocalPath = imageFile.getAbsolutePath();
    }

    public String getLocalPath() {
        return mLocalPath;
    }

    /**
     * @return null: no thumbnail is made, the app shows the picture itself
     */
    public String getLocalThumbnailPath() {
        return null;
    }
}
