/*
 * Application subclass that, once per process, turns on JPush debug mode, initialises JPush and
 * JMessageClient, and sets up cookie handling through RemoteApi. It also holds constants shared
 * across the app: a picture directory path, integer request and result codes, and string keys.
 */
package com.vallador.wfs.androidforparents.application;

import android.app.Application;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.im.android.api.JMessageClient;

import com.vallador.wfs.androidforparents.net.RemoteApi;

public class MyApplication extends Application {

    /**
     * Public and not final, so any code can reassign it; the path is relative, with no leading
     * slash.
     */
    public static String PICTURE_DIR = "sdcard/JChatDemo/pictures/";

    /**
     * The codes are all distinct, so a result handler can tell calls apart. Each RESULT value is
     * one above its REQUEST value, except SELECT_PICTURE, where it is two above (6 and 8).
     */
    public static final int REQUEST_CODE_TAKE_PHOTO = 4;
    public static final int REQUEST_CODE_SELECT_PICTURE = 6;
    public static final int RESULT_CODE_SELECT_PICTURE = 8;
    public static final int REQUEST_CODE_SELECT_ALBUM = 10;
    public static final int RESULT_CODE_SELECT_ALBUM = 11;
    public static final int REQUEST_CODE_BROWSER_PICTURE = 12;
    public static final int RESULT_CODE_BROWSER_PICTURE = 13;
    public static final int REQUEST_CODE_CHAT_DETAIL = 14;
    public static final int RESULT_CODE_CHAT_DETAIL = 15;

    public static final String DRAFT = "draft";
    public static final String TARGET_ID = "targetId";
    public static final String GROUP_ID = "groupId";
    public static final String MsgIDs = "msgIDs";
    public static final String POSITION = "position";
    public static final String MSG_EXTRA = "msg_extra";
    public static final String TARGET_APP_KEY = "targetAppKey";

    // my params
    public static final String QUESTION_ID = "question_id";
    public static final String QUESTION_TITLE = "question_title";
    public static final String QUESTION_STATUS = "question_status";
    public static final String SINGLE_CONVERSATION = "single_conversation";
    public static final String TEACHER_ID = "teacher_id";
    public static final String TEACHER_NAME_FOR_TITLE = "teacher_name_for_title";
    public static final String FROM_WHERE = "from_where";
    public static final String CHILD_ID = "child_id";
    public static final String END_QUESTION = "end_question";




    @Override
    public void onCreate() {
        super.onCreate();
        // Runs before any activity is created, so these SDKs are set up before the first screen
        // appears.
        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);
        JMessageClient.init(this);

        // Passes the application context, which lives as long as the process, to RemoteApi's
        // cookie setup.
        RemoteApi.initCookieHandler(this);
    }
}
