/*
 * Stand-in for the IM client (package cn.jpush.im.*), a small working in-memory replacement:
 * accounts, login and sending of messages, kept in the memory of this process (see
 * model.LocalImStore). Callbacks arrive on the main thread.
 */
package cn.jpush.im.android.api;

import android.content.Context;

import cn.jpush.im.android.api.model.LocalImStore;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

public class JMessageClient {

    /**
     * Nothing to connect to: the state lives in this process.
     */
    public static void init(Context context) {
    }

    public static void register(String userName, String password, BasicCallback callback) {
        deliver(callback, LocalImStore.register(userName, password));
    }

    /**
     * Checks the password; on success the user is the logged-in one.
     */
    public static void login(String userName, String password, BasicCallback callback) {
        deliver(callback, LocalImStore.login(userName, password));
    }

    public static void logout() {
        LocalImStore.logout();
    }

    /**
     * @return the logged-in user's info, or null when nobody is logged in
     */
    public static UserInfo getMyInfo() {
        return LocalImStore.myInfo();
    }

    /**
     * The nickname is the only field there is.
     */
    public static void updateMyInfo(UserInfo.Field field, UserInfo info, BasicCallback callback) {
        deliver(callback, LocalImStore.updateNickname(info.getNickname()));
    }

    /**
     * The message reaches the other user at once.
     */
    public static void sendMessage(Message message) {
        LocalImStore.send(message);
    }

    public static void setNotificationMode(int mode) {
        LocalImStore.setNotificationMode(mode);
    }

    private static void deliver(final BasicCallback callback, final int code) {
        final String desc = code == LocalImStore.SUCCESS ? "success" : "failed: " + code;
        LocalImStore.post(new Runnable() {
            @Override
            public void run() {
                callback.gotResult(code, desc);
            }
        });
    }
}
