package com.vallador.wfs.androidforparents.test.utils;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/**
 * IM 接口返回的错误码 → 一条 toast。isCenter 为 true 时 toast 显示在屏幕中间。
 */
public class HandleResponseCode {

    public static void onHandle(Context context, int status, boolean isCenter) {
        Toast toast = Toast.makeText(context, "即时通讯出错，错误码：" + status, Toast.LENGTH_SHORT);
        if (isCenter) {
            toast.setGravity(Gravity.CENTER, 0, 0);
        }
        toast.show();
    }
}
