/*
 * Stand-in for the IM client (package cn.jpush.im.*), a small working in-memory replacement:
 * image content. The app only reads it; this replacement sends text only, so no image is made here.
 */
package cn.jpush.im.android.api.content;

import cn.jpush.im.android.api.enums.ContentType;

public class ImageContent extends MessageContent {

    private String mLocalPath;
    private String mLocalThumbnailPath;

    private ImageContent() {
        super(ContentType.image);
    }

    public String getLocalPath() {
        return mLocalPath;
    }

    public String getLocalThumbnailPath() {
        return mLocalThumbnailPath;
    }
}
