/*
 * A WebView with a 3 dp horizontal progress bar laid over its top edge, driven by the page-load
 * progress that its own WebChromeClient reports and hidden once loading reaches 100.
 */
package com.vallador.wfs.androidforparents.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.vallador.wfs.androidforparents.utils.DensityUtil;

/**
 * 带进度条的 WebView：顶部一条横向进度条显示网页加载进度，加载完成后隐藏。
 */
public class ProgressWebView extends WebView {

    private ProgressBar mProgressBar;

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        mProgressBar.setMax(100);
        // WebView's LayoutParams take width, height and an x, y position, here (0, 0), so the bar
        // spans the full width at the top-left.
        mProgressBar.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
                DensityUtil.dip2px(context, 3), 0, 0));
        addView(mProgressBar);
        // This client is what moves the bar; a later setWebChromeClient call replaces it and the
        // bar stops updating.
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (newProgress == 100) {
                    mProgressBar.setVisibility(View.GONE);
                } else {
                    // A new load after a finished one brings the hidden bar back before setting
                    // its progress.
                    if (mProgressBar.getVisibility() == View.GONE) {
                        mProgressBar.setVisibility(View.VISIBLE);
                    }
                    mProgressBar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }
        });
    }
}
