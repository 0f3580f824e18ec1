/*
 * Stand-in for the IM client (package cn.jpush.im.*), a small working in-memory replacement:
 * the kinds of message content that the app tells apart.
 */
package cn.jpush.im.android.api.enums;

public enum ContentType {
    text,
    image,
    voice,
    location,
    eventNotification,
    custom
}
