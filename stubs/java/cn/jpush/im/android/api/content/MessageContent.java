/*
 * Stand-in for the IM client (package cn.jpush.im.*), a small working in-memory replacement:
 * the body of a message, with number extras (e.g. the question id under "msg_extra").
 */
package cn.jpush.im.android.api.content;

import cn.jpush.im.android.api.enums.ContentType;

import java.util.HashMap;
import java.util.Map;

public abstract class MessageContent {

    private final ContentType mContentType;
    private final Map<String, Number> mNumberExtras = new HashMap<String, Number>();

    protected MessageContent(ContentType contentType) {
        mContentType = contentType;
    }

    public ContentType getContentType() {
        return mContentType;
    }

    public void setNumberExtra(String key, Number value) {
        mNumberExtras.put(key, value);
    }

    /**
     * @return the number stored under key, or null when there is none
     */
    public Number getNumberExtra(String key) {
        return mNumberExtras.get(key);
    }
}
