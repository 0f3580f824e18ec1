/*
 * Shows a passed-in text full screen, with no action bar, and closes on a touch.
 */
package com.vallador.wfs.androidforparents.activity;

import android.text.TextUtils;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.TextView;

import com.vallador.wfs.androidforparents.R;
import com.vallador.wfs.androidforparents.mypopwindow.TitlePopup;

public class ShowTextActivity extends BaseActivity {
    /**
     * The intent extra key under which callers pass the text.
     */
    public static final String TEXT_CONTENT = "text_content";
    private TextView mTvShowContent;
    private String content;

    @Override
    public boolean shouldHaveActionBar() {
        return false;
    }

    @Override
    public int getLayout() {
        return R.layout.activity_show_text;
    }

    @Override
    public int getMenuLayout() {
        return 0;
    }

    @Override
    public void clickMenuItem(MenuItem item) {

    }

    @Override
    public void initView() {
        // Full screen is set on the window while the views are being set up, before initData shows
        // the text.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        mTvShowContent = (TextView) findViewById(R.id.tv_show_content);
        content = getIntent().getStringExtra(TEXT_CONTENT);
    }

    @Override
    public void initData() {
        // Missing or empty text is replaced by a placeholder message, so the screen never appears
        // blank.
        if (TextUtils.isEmpty(content)){
            content = "无可显示的文字";
        }
        mTvShowContent.setText(content);
    }

    @Override
    public boolean isHomeToAc() {
        return false;
    }

    @Override
    public TitlePopup.OnItemOnClickListener getOnItemClickListner() {
        return null;
    }

    // Any touch closes the full-screen text
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Activity.onTouchEvent only receives touches that no view inside the screen consumed.
        finish();
        return true;
    }
}
