/*
 * Converts dp to px by delegating to Convert.dip2px, so both classes round the same way.
 */
package com.vallador.wfs.androidforparents.utils;

import android.content.Context;

/**
 * 尺寸换算
 */
public class DensityUtil {

    /**
     * dp 转 px
     */
    public static int dip2px(Context context, float dpValue) {
        return Convert.dip2px(context, dpValue);
    }
}
