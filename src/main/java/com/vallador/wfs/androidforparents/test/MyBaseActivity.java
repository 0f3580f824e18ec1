package com.vallador.wfs.androidforparents.test;

import android.app.Activity;

/**
 * 全屏浏览界面（图片浏览）的基类：不带标题栏的普通 Activity，
 * 子类自己设置布局和全屏。
 */
public class MyBaseActivity extends Activity {
}
