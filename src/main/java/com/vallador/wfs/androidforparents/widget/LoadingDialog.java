/*
 * A dialog in the hintDialogStyle theme whose layout shows a loading message given at
 * construction.
 */
package com.vallador.wfs.androidforparents.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.vallador.wfs.androidforparents.R;

/**
 * 加载中对话框：转圈加一行提示文字。
 */
public class LoadingDialog extends Dialog {

    private String mMessage;

    public LoadingDialog(Context context, String message) {
        super(context, R.style.hintDialogStyle);
        this.mMessage = message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_loading);
        TextView tvMessage = findViewById(R.id.tv_loading_msg);
        // The text is set here because the TextView exists only after setContentView; onCreate
        // runs once, at the first show, so mMessage is read only then.
        tvMessage.setText(mMessage);
    }
}
