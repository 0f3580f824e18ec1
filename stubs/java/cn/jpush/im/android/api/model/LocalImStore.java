/*
 * Stand-in for the IM client (package cn.jpush.im.*), a small working in-memory replacement:
 * the state that the replaced IM service keeps (accounts with passwords and nicknames, the
 * logged-in user, one-to-one message threads, conversations with unread counts). Not part of
 * the client's API: JMessageClient and the model classes use it; tests may call clear() between
 * tests and read notificationMode().
 */
package cn.jpush.im.android.api.model;

import android.os.Handler;
import android.os.Looper;


import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class LocalImStore {

    public static final int SUCCESS = 0;
    /** register: the user name is taken (the app checks this code) */
    public static final int USER_EXISTS = 898001;
    public static final int USER_NOT_EXIST = 898002;
    public static final int WRONG_PASSWORD = 898003;
    public static final int NOT_LOGGED_IN = 898004;
    public static final int NO_AVATAR = 898005;

    private static final class Account {
        String password;
        long userID;
        String nickname;
    }

    private static final Map<String, Account> sAccounts = new HashMap<String, Account>();
    /** key: the two user names, sorted, joined by '\n' */
    private static final Map<String, List<Message>> sThreads = new HashMap<String, List<Message>>();
    /** key: owner '\n' other user */
    private static final Map<String, Conversation> sConversations = new HashMap<String, Conversation>();
    private static String sCurrentUser;
    private static long sNextUserID = 10001;
    private static int sNotificationMode;

    private LocalImStore() {
    }

    /**
     * Forgets every account, message and conversation and logs out.
     */
    public static void clear() {
        sAccounts.clear();
        sThreads.clear();
        sConversations.clear();
        sCurrentUser = null;
        sNotificationMode = 0;
    }

    public static int notificationMode() {
        return sNotificationMode;
    }

    /**
     * Runs r on the main thread, after the current work (callbacks of the client arrive this way).
     */
    public static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    public static int register(String userName, String password) {
        if (sAccounts.containsKey(userName)) {
            return USER_EXISTS;
        }
        Account account = new Account();
        account.password = password;
        account.userID = sNextUserID++;
        account.nickname = "";
        sAccounts.put(userName, account);
        return SUCCESS;
    }

    public static int login(String userName, String password) {
        Account account = sAccounts.get(userName);
        if (account == null) {
            return USER_NOT_EXIST;
        }
        if (!account.password.equals(password)) {
            return WRONG_PASSWORD;
        }
        sCurrentUser = userName;
        return SUCCESS;
    }

    public static void logout() {
        sCurrentUser = null;
    }

    public static void setNotificationMode(int mode) {
        sNotificationMode = mode;
    }

    /**
     * @return a copy of the logged-in user's info, or null when nobody is logged in
     */
    public static UserInfo myInfo() {
        return sCurrentUser == null ? null : userInfoOf(sCurrentUser);
    }

    public static int updateNickname(String nickname) {
        if (sCurrentUser == null) {
            return NOT_LOGGED_IN;
        }
        sAccounts.get(sCurrentUser).nickname = nickname;
        return SUCCESS;
    }

    /**
     * Adds the message to the thread of its two users; the receiver's conversation is made when
     * missing and its unread count goes up.
     */
    public static void send(Message message) {
        String from = message.getFromName();
        String target = message.getTargetName();
        thread(from, target).add(message);
        conversation(from, target, true);
        conversation(target, from, true).addUnread();
    }

    static String currentUser() {
        return sCurrentUser;
    }

    /**
     * A copy of the user's info; a name without an account gets id 0 and no nickname.
     */
    static UserInfo userInfoOf(String userName) {
        Account account = sAccounts.get(userName);
        if (account == null) {
            return new UserInfo(0, userName, "");
        }
        return new UserInfo(account.userID, userName, account.nickname);
    }

    static List<Message> thread(String userA, String userB) {
        String key = userA.compareTo(userB) <= 0 ? userA + "\n" + userB : userB + "\n" + userA;
        List<Message> thread = sThreads.get(key);
        if (thread == null) {
            thread = new ArrayList<Message>();
            sThreads.put(key, thread);
        }
        return thread;
    }

    static Conversation conversation(String owner, String target, boolean create) {
        String key = owner + "\n" + target;
        Conversation conversation = sConversations.get(key);
        if (conversation == null && create) {
            conversation = new Conversation(owner, target);
            sConversations.put(key, conversation);
        }
        return conversation;
    }
}
