/*
 * Stateless helpers that each read what they need from the given Context: short toasts at the
 * default spot, the screen centre or the bottom, a network-error toast from string resources, an
 * OK/Cancel dialog, dp-to-px conversion, the manifest version name and the current screen width.
 */
package com.vallador.wfs.androidforparents.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.view.Gravity;
import android.widget.Toast;

import com.vallador.wfs.androidforparents.R;

/**
 * 常用的小工具：toast、确认对话框、尺寸换算、版本名、屏幕宽度
 */
public class Convert {

    public static void ToastUtil(String msg, Context context) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 屏幕中间显示的 toast
     */
    public static void CustomToast(String msg, Context context) {
        Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        // Offsets of zero put the toast exactly at the gravity point, and the gravity is set
        // before show() so it applies.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * 屏幕底部显示的 toast
     */
    public static void CustomBottomToast(String msg, Context context) {
        Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.BOTTOM, 0, 0);
        toast.show();
    }

    /**
     * 网络错误提示
     */
    public static void ToastNetErrorUtil(Context context) {
        Toast.makeText(context, context.getString(R.string.net_error), Toast.LENGTH_SHORT).show();
    }

    /**
     * 显示一个 确定 / 取消 的对话框，确定时回调 listener，取消只关闭
     */
    public static void createTwoBtnDialog(Context context, String msg, DialogInterface.OnClickListener listener) {
        // The positive button calls listener with the dialog and BUTTON_POSITIVE, and the dialog
        // then dismisses itself; the negative button has no listener, so it only dismisses.
        new AlertDialog.Builder(context)
                .setMessage(msg)
                .setPositiveButton("确定", listener)
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * dp 转 px
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive results to the nearest pixel, e.g. 3 dp
        // at density 1.5 gives 4.5 + 0.5 = 5.0, so 5 px.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 清单里的 versionName
     */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Callers get an empty string, never null, when the package can't be found.
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 屏幕宽度（px）
     */
    public static int getWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
