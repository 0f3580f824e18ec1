/*
 * Holds app-wide constants: a push service app key and two distinct integer request codes, 10001
 * and 10002.
 */
package com.vallador.wfs.androidforparents.other;

public class StaticAppTeacherConst {

    //极光分配的老师端ID
    public static final String TEACHER_APP_KEY = "YOUR_JPUSH_APP_KEY";
    //获取应用消息列表side点击的定值
    public static final  int REQUEST_CODE_FOR_CLICK_ITEM=10001;
    //打开IM界面
    public static final int REQUEST_CODE_FOR_CLICK_START =10002;
}
