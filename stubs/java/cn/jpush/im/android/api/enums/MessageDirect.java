/*
 * Stand-in for the IM client (package cn.jpush.im.*), a small working in-memory replacement:
 * a message is "send" for the user who sent it and "receive" for the other side.
 */
package cn.jpush.im.android.api.enums;

public enum MessageDirect {
    send,
    receive
}
