/*
 * Gives the absolute path of a "voice" folder inside the app's private files directory, creating
 * it and any missing parents first.
 */
package com.vallador.wfs.androidforparents.utils;

import android.content.Context;

import java.io.File;

/**
 * 文件目录
 */
public class FileUtil {

    /**
     * 录音文件的目录，没有时创建
     */
    public static String getVoiceDir(Context context) {
        File dir = new File(context.getFilesDir(), "voice");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }
}
