/*
 * Stand-in for the IM client (package cn.jpush.im.*), a small working in-memory replacement:
 * text content.
 */
package cn.jpush.im.android.api.content;

import cn.jpush.im.android.api.enums.ContentType;

public class TextContent extends MessageContent {

    private final String mText;

    public TextContent(String text) {
        super(ContentType.text);
        mText = text;
    }

    public String getText() {
        return mText;
    }
}
