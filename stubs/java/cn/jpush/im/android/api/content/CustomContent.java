/*
 * Stand-in for the IM client (package cn.jpush.im.*), a small working in-memory replacement:
 * custom content (key/value pairs). The app only reads it; nothing here makes one.
 */
package cn.jpush.im.android.api.content;

import cn.jpush.im.android.api.enums.ContentType;

import java.util.HashMap;
import java.util.Map;

public class CustomContent extends MessageContent {

    private final Map<String, Boolean> mBooleanValues = new HashMap<String, Boolean>();

    private CustomContent() {
        super(ContentType.custom);
    }

    /**
     * @return the value stored under name, or null when there is none
     */
    public Boolean getBooleanValue(String name) {
        return mBooleanValues.get(name);
    }
}
