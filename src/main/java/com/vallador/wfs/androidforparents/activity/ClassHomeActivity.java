/*
 * Shows a class web page in a ProgressWebView. initView takes the URL from the "class_page_url"
 * extra, and initData configures and loads the WebView only when that URL is non-empty. The back
 * key steps back through the page history before it leaves the screen.
 */
package com.vallador.wfs.androidforparents.activity;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.vallador.wfs.androidforparents.R;
import com.vallador.wfs.androidforparents.mypopwindow.TitlePopup;
import com.vallador.wfs.androidforparents.widget.ProgressWebView;

/**
 * 班级主页：在网页中打开 "class_page_url" 指向的班级页面
 */
public class ClassHomeActivity extends BaseActivity {

    private ProgressWebView mWeb;
    private String mUrl;

    @Override
    public boolean shouldHaveActionBar() {
        return true;
    }

    @Override
    public int getLayout() {
        return R.layout.activity_class_home;
    }

    @Override
    public int getMenuLayout() {
        return 0;
    }

    @Override
    public void clickMenuItem(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow is the only menu action, and BaseActivity treats every item as
            // consumed, so this finish() is what closes the screen.
            case android.R.id.home:
                finish();
                break;
        }
    }

    @Override
    public void initView() {
        mUrl = getIntent().getStringExtra("class_page_url");
        mWeb = (ProgressWebView) findViewById(R.id.web_class_home);
    }

    @Override
    public void initData() {
        if (!TextUtils.isEmpty(mUrl)) {
            WebSettings webSettings = mWeb.getSettings();
            // A wide viewport together with overview mode fits the page width to the screen; zoom
            // is enabled so the fitted page can be enlarged.
            webSettings.setUseWideViewPort(true);
            webSettings.setLoadWithOverviewMode(true);
            webSettings.setJavaScriptEnabled(true);
            webSettings.setBuiltInZoomControls(true);
            webSettings.setSupportZoom(true);
            // 页面内的链接仍在本界面打开
            mWeb.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Returning true after loading the URL here tells the WebView that the
                    // navigation is handled, so it is not passed to another app.
                    view.loadUrl(url);
                    return true;
                }
            });
            mWeb.loadUrl(mUrl);
        }
    }

    @Override
    public boolean isHomeToAc() {
        return false;
    }

    @Override
    public TitlePopup.OnItemOnClickListener getOnItemClickListner() {
        return null;
    }

    @Override
    protected String getActionBarTitle() {
        return "班级主页";
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 返回键先回到上一个网页
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWeb.canGoBack()) {
            mWeb.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
