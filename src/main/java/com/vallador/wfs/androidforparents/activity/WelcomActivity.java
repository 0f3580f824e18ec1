/*
 * Shows a full-screen welcome screen with no action bar, then hands the decision of where to go
 * next to a WelcomPresenter. initData builds the presenter and calls loginOr2Home. The presenter's
 * answers arrive through the On* methods of WelcomPresenter.IWelcomCheck, which open the login
 * screen, open the home screen, or show a toast. Both navigation paths start the target activity
 * and finish this one. A new-version result is only logged.
 */
package com.vallador.wfs.androidforparents.activity;

import android.content.Intent;
import android.util.Log;
import android.view.MenuItem;
import android.view.WindowManager;

import com.vallador.wfs.androidforparents.R;
import com.vallador.wfs.androidforparents.mypopwindow.TitlePopup;
import com.vallador.wfs.androidforparents.presenter.WelcomPresenter;
import com.vallador.wfs.androidforparents.utils.Convert;
import com.vallador.wfs.androidforparents.view.IWelcomView;

public class WelcomActivity extends BaseActivity implements IWelcomView, WelcomPresenter.IWelcomCheck {

    private final static String TAG = "WelcomActivity";
    private WelcomPresenter mPresenter;



    @Override
    public boolean shouldHaveActionBar() {
        return  false;
    }

    @Override
    public int getLayout() {
        return R.layout.activity_welcome;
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
        //全屏设置，隐藏状态栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public void initData() {
        // This activity fills all three constructor arguments, because it implements both
        // IWelcomView and WelcomPresenter.IWelcomCheck besides being the context.
        mPresenter = new WelcomPresenter(this,this,this);
        mPresenter.loginOr2Home();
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
    public void showToast(String msg) {
        Convert.ToastUtil(msg,this);
    }

    @Override
    public void toVersionAc(String url) {
        // Only logs the URL; no version screen is opened.
        Log.i(TAG, "toVersionAc: " + url);
    }

    @Override
    public void toLoginAc() {
        Log.i(TAG, "toLoginAc: ");
        startActivity(new Intent(this,LoginActivity.class));
        // finish() drops the welcome screen from the back stack, so Back on the login screen does
        // not return here.
        finish();
    }

    @Override
    public void toHomeAc() {
        startActivity(new Intent(this, HomeActivity.class));
        finish();
    }

    @Override
    public void OnNewVersion(String url) {
        Log.i(TAG, "OnNewVersion: " + url);
        // Routes through toVersionAc, so a new version currently ends in a log line and the user
        // stays on this screen.
        toVersionAc(url);
    }

    @Override
    public void OnLogin() {
        toLoginAc();
    }

    @Override
    public void OnHome() {
        toHomeAc();
    }

    @Override
    public void OnNetError(String msg) {
        // Network errors only show a toast; no navigation happens, so the welcome screen remains.
        showToast(msg);
    }
}
