/*
 * Static factories that build and return Dialogs without showing them, so the caller must call
 * show. Both hide the window title, set a fixed layout and allow dismissal by touching outside.
 * The child dialog fills three TextViews through textOrDefault. The remind-mode dialog gives one
 * shared click listener to four buttons, so the listener has to tell them apart by the clicked
 * view.
 */
package com.vallador.wfs.androidforparents.test.utils;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.vallador.wfs.androidforparents.R;
import com.vallador.wfs.androidforparents.bean.UserInfoBean;

/**
 * 各种对话框
 */
public class DialogCreator {

    /**
     * 孩子详细信息的对话框：姓名、性别、班级，空的项显示 未填写。点外面关闭。
     */
    public static Dialog createChildrenInfoDialog(Context context, UserInfoBean.DataBean.ChildrenListBean bean) {
        Dialog dialog = new Dialog(context);
        // requestWindowFeature must come before setContentView, or Android throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.creator_dialog_child_info);
        TextView tvName = (TextView) dialog.findViewById(R.id.creator_child_name);
        TextView tvGender = (TextView) dialog.findViewById(R.id.creator_child_gender);
        TextView tvClass = (TextView) dialog.findViewById(R.id.creator_child_class);
        // Null and empty strings both show the placeholder; a child bean rebuilt from a Parcel has
        // all three of these fields null.
        tvName.setText(textOrDefault(bean.getName()));
        tvGender.setText(textOrDefault(bean.getGender()));
        tvClass.setText(textOrDefault(bean.getClass_name()));
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    /**
     * 消息提醒模式的选择框：标题 + 正常 / 静音 / 仅震动 / 仅声音 四个按钮，都交给 listener 处理
     */
    public static Dialog createRemindModeChooseDialog(Context context, String title, View.OnClickListener listener) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_remind_mode);
        TextView tvTitle = (TextView) dialog.findViewById(R.id.dialog_title);
        tvTitle.setText(title);
        dialog.findViewById(R.id.normal_msg_btn).setOnClickListener(listener);
        dialog.findViewById(R.id.silence_msg_btn).setOnClickListener(listener);
        dialog.findViewById(R.id.vibrate_msg_btn).setOnClickListener(listener);
        dialog.findViewById(R.id.voice_msg_btn).setOnClickListener(listener);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    private static String textOrDefault(String text) {
        // TextUtils.isEmpty treats null and "" alike; a single space counts as text and is shown
        // as is.
        return TextUtils.isEmpty(text) ? "未填写" : text;
    }
}
