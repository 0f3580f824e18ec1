/*
 * Stand-in for the IM client (package cn.jpush.im.*), a small working in-memory replacement:
 * the answer of UserInfo.getAvatarBitmap, delivered on the main thread.
 */
package cn.jpush.im.android.api.callback;

import android.graphics.Bitmap;

public abstract class GetAvatarBitmapCallback {

    public abstract void gotResult(int responseCode, String responseMessage, Bitmap avatarBitmap);
}
