/*
 * Stand-in for the push service client (package cn.jpush.android.api), a small working replacement:
 * there is no push service here, so both calls do nothing.
 */
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    public static void setDebugMode(boolean debugMode) {
    }

    public static void init(Context context) {
    }
}
