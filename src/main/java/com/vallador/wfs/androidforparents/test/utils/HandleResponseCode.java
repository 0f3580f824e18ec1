/*
 * Shows the IM status code in a short toast; the isCenter flag is ignored, so every call looks the
 * same.
 */
package com.vallador.wfs.androidforparents.test.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * IM 接口返回的错误码 → 一条 toast。
 */
public class HandleResponseCode {

    public static void onHandle(Context context, int status, boolean isCenter) {
        Toast.makeText(context, "即时通讯出错，错误码：" + status, Toast.LENGTH_SHORT).show();
    }
}
