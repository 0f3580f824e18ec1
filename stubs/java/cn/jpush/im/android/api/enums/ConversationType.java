/*
 * Stand-in for the IM client (package cn.jpush.im.*), a small working in-memory replacement:
 * this replacement only has one-to-one conversations.
 */
package cn.jpush.im.android.api.enums;

public enum ConversationType {
    single
}
