/*
 * Shows one safety notice full screen in a WebView. It reads a relative path from the "url" extra,
 * puts BASE_SAFENOTIFY_URL in front of it and loads the result, with JavaScript and zoom enabled.
 * Links are opened inside the same WebView, and the back key steps back through that WebView's
 * history before it leaves the screen.
 */
package com.vallador.wfs.androidforparents.activity;

import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.vallador.wfs.androidforparents.R;
import com.vallador.wfs.androidforparents.mypopwindow.TitlePopup;
import com.vallador.wfs.androidforparents.widget.ProgressWebView;

public class SafeNoticeItemActivity extends BaseActivity {

    private static final String TAG = "SafeNoticeItemActivity";
    /**
     * The "url" extra is appended to this prefix; the extra itself is expected to hold only the
     * path part.
     */
    private static final String BASE_SAFENOTIFY_URL = "http://school-portal.example";
    private ProgressWebView mWeb;
    private String url;

    @Override
    public boolean shouldHaveActionBar() {
        return false;
    }

    @Override
    public int getLayout() {
        return R.layout.activity_safe_notice_item;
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
        // Returns null when the activity is started without the extra; initData then leaves the
        // page blank.
        url = getIntent().getStringExtra("url");
        //设置全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        mWeb = (ProgressWebView) findViewById(R.id.webview);
    }

    @Override
    public void initData() {
        Log.i(TAG, "initData: url:"+ BASE_SAFENOTIFY_URL + url);
        // TextUtils.isEmpty is true for both null and "", so in either case no settings are
        // applied and nothing is loaded.
        if (!TextUtils.isEmpty(url)){

            WebSettings webSettings = mWeb.getSettings();
            // Wide viewport together with overview mode makes the page open scaled to fit the
            // screen width.
            webSettings.setUseWideViewPort(true);
            webSettings.setLoadWithOverviewMode(true);
            // 设置与Js交互的权限
            webSettings.setJavaScriptEnabled(true);
            // 是否显示缩放按钮
            webSettings.setBuiltInZoomControls(true);
            // 是否可以缩放
            webSettings.setSupportZoom(true);
            // Gives the WebView focus so that the page's input fields can take typing after a
            // touch.
            mWeb.requestFocusFromTouch();
            //	加载需要显示的网页
            mWeb.loadUrl(BASE_SAFENOTIFY_URL + url);
            Log.i(TAG, "initData: "+ BASE_SAFENOTIFY_URL + url);
            // Returning true after view.loadUrl keeps each followed link in this WebView instead
            // of handing it to another app, and it builds the history that onKeyDown walks back
            // through.
            mWeb.setWebViewClient(new WebViewClient(){
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    view.loadUrl(url);
                    return true;
                }
            });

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
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first pops the WebView's history; only when there is no earlier page does the base
        // class handle the key and close the screen.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWeb.canGoBack()) {
            mWeb.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
