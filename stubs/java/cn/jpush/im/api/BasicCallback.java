/*
 * Stand-in for the IM client (package cn.jpush.im.*), a small working in-memory replacement:
 * the answer of a call, delivered on the main thread. responseCode 0 means success.
 */
package cn.jpush.im.api;

public abstract class BasicCallback {

    public abstract void gotResult(int responseCode, String responseMessage);
}
