/*
 * Shows a themed confirmation dialog with a title, a message and OK and Cancel buttons. The
 * five-argument constructor captures their texts and click listeners, and onCreate applies them to
 * the inflated views. The dialog never dismisses itself, so callers do that in their own
 * listeners. forOneBtn switches to a single fixed-size OK button and works only once onCreate has
 * bound the buttons, for example after show().
 */
package com.vallador.wfs.androidforparents.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallador.wfs.androidforparents.R;
import com.vallador.wfs.androidforparents.utils.DensityUtil;

public class HintDialog extends Dialog {
    private String mTitle;
    private String mContent;
    private View.OnClickListener mOkClick;
    private View.OnClickListener mCancelClick;
    private TextView mTvTitle;
    private TextView mTvContent;
    private TextView mBtnOK;
    private TextView mBtnCancel;
    private CheckBox mCbWarn;
    private boolean isChecked = false;
    private Context mCtx;

    public HintDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Only this constructor stores the context, texts and listeners. With the other two they stay
     * null, so onCreate shows empty text, sets no click handlers, and forOneBtn has no context to
     * convert sizes with.
     */
    public HintDialog(Context activity, String title, String content, View.OnClickListener okClick, View.OnClickListener cancelClick) {
        super(activity, R.style.hintDialogStyle);
        this.mCtx = activity;
        this.mTitle = title;
        this.mContent = content;
        this.mOkClick = okClick;
        this.mCancelClick = cancelClick;
    }

    protected HintDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public boolean isChecked() {
        return isChecked;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_hint);

        mTvTitle = findViewById(R.id.dialog_title);
        mTvContent = findViewById(R.id.dialog_msg);
        mBtnOK = findViewById(R.id.dialog_ok);
        mBtnCancel = findViewById(R.id.dialog_cancel);

        mTvTitle.setText(mTitle);
        mTvContent.setText(mContent);

        // Listeners are passed through as given, so a null listener leaves that button without a
        // click action.
        mBtnOK.setOnClickListener(mOkClick);
        mBtnCancel.setOnClickListener(mCancelClick);

        // mCbWarn is never bound to a view
        if (mCbWarn != null) {
            mCbWarn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                }
            });
        }
    }

    /**
     * Hides Cancel and gives OK a fixed 120 by 48 dp size. It needs mBtnCancel and mBtnOK from
     * onCreate and mCtx from the five-argument constructor; called earlier, it throws a
     * NullPointerException.
     */
    public void forOneBtn() {
        mBtnCancel.setVisibility(View.GONE);
        // LinearLayout.LayoutParams match only a LinearLayout parent, so the button's container in
        // dialog_hint must be one.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                DensityUtil.dip2px(mCtx, 120), DensityUtil.dip2px(mCtx, 48)
        );
        mBtnOK.setLayoutParams(layoutParams);
    }
}
