/*
 * Stores and reads values in one private SharedPreferences file, using int or string storage by
 * the runtime type of the value on write and of the default on read; a key written as an Integer
 * must be read with an Integer default, or getInt fails with ClassCastException.
 */
package com.vallador.wfs.androidforparents.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地缓存：一个 SharedPreferences 文件，按值的类型（Integer 或 String）存取。
 */
public class SharePreferenceUtil {

    private static final String FILE_NAME = "share_data";

    /**
     * Integer 按整数保存，其余当作字符串保存；null 即删除该键，读取时得到默认值
     */
    public static void put(Context context, String key, Object object) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else {
            // A value that is neither Integer nor String fails this cast with ClassCastException
            // before anything is written.
            editor.putString(key, (String) object);
        }
        // commit writes to disk synchronously on the calling thread.
        editor.commit();
    }

    /**
     * 按默认值的类型读取
     */
    public static Object get(Context context, String key, Object defaultObject) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        if (defaultObject instanceof String) {
            return sp.getString(key, (String) defaultObject);
        }
        return sp.getInt(key, (Integer) defaultObject);
    }
}
