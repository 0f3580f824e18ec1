/*
 * Stand-in for the IM client (package cn.jpush.im.*), a small working in-memory replacement:
 * a copy of an account's public data (user name, nickname, id). Changing the nickname here
 * changes the account only through JMessageClient.updateMyInfo.
 */
package cn.jpush.im.android.api.model;

import cn.jpush.im.android.api.callback.GetAvatarBitmapCallback;

public class UserInfo {

    /**
     * The fields that JMessageClient.updateMyInfo can change.
     */
    public enum Field {
        nickname
    }

    private final long mUserID;
    private final String mUserName;
    private String mNickname;

    UserInfo(long userID, String userName, String nickname) {
        mUserID = userID;
        mUserName = userName;
        mNickname = nickname;
    }

    public long getUserID() {
        return mUserID;
    }

    public String getUserName() {
        return mUserName;
    }

    public String getNickname() {
        return mNickname;
    }

    public void setNickname(String nickname) {
        mNickname = nickname;
    }

    /**
     * Accounts here have no avatar.
     */
    public String getAvatar() {
        return null;
    }

    public void getAvatarBitmap(final GetAvatarBitmapCallback callback) {
        LocalImStore.post(new Runnable() {
            @Override
            public void run() {
                callback.gotResult(LocalImStore.NO_AVATAR, "user has no avatar", null);
            }
        });
    }
}
