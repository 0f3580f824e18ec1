/*
 * Stand-in for the push service client (package cn.jpush.android.api), a small working replacement:
 * there is no push service here, so it only keeps the debug flag and the application context.
 */
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    private static boolean sDebugMode;
    private static Context sContext;

    public static void setDebugMode(boolean debugMode) {
        sDebugMode = debugMode;
    }

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }
}
