/*
 * Runs the welcome screen's startup checks as a chain of requests. A version check comes first. If
 * no newer version is reported, a login check sends the user to home or to login, and for a
 * logged-in user a further request stores user info in WelcomeModel. Results go to IWelcomCheck
 * for navigation, and network and parse errors arrive through OnNetError. Each step starts only
 * inside the previous step's callback, so it runs after that reply arrives.
 */
package com.vallador.wfs.androidforparents.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.vallador.wfs.androidforparents.bean.UserInfoBean;
import com.vallador.wfs.androidforparents.model.IWelcomeModel;
import com.vallador.wfs.androidforparents.model.WelcomeModel;
import com.vallador.wfs.androidforparents.net.OkHttpClientManager;
import com.vallador.wfs.androidforparents.net.RemoteApi;
import com.vallador.wfs.androidforparents.view.IWelcomView;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class WelcomPresenter {
    private IWelcomeModel mWelcomeModel;
    private IWelcomView mWelcomView;
    private IWelcomCheck mWelcomCheck;
    private static final String TAG = "WelcomPresenter";

    public WelcomPresenter(IWelcomCheck welcomCheck, IWelcomView welcomView, Context context) {
        mWelcomeModel = new WelcomeModel(context);
        mWelcomView = welcomView;
        mWelcomCheck = welcomCheck;
    }


    /**
     * Navigation hooks that the host implements. One startup run can call more than one of them,
     * e.g. OnHome followed by OnNetError when the user-info request fails.
     */
    public interface IWelcomCheck {
        void OnNewVersion(String downloadUrl);

        void OnHome();

        void OnLogin();

        void OnNetError(String errMsg);
    }

    //判断是否需要升级APP,如果不需要则调用判断登录或者跳转到登录首页
    public void checkVersion() {
        RemoteApi.getVersionCheck(new OkHttpClientManager.ResultCallback() {
            @Override
            public void onError(Request request, Exception e) {
                mWelcomCheck.OnNetError(e.getMessage());
            }

            @Override
            public void onResponse(int code, String body) {
                handleResult(code, body);

            }
        }, 9999);
    }

    /**
     * Only a 200 reply with status "success" moves on. A parse error is reported like a network
     * error; any other code or status calls no IWelcomCheck method, so the welcome screen stays.
     */
    private void handleResult(int code, String body) {
        switch (code) {
            case 200:
                try {
                    JSONObject json = new JSONObject(body);
                    if (json.getString("status").equals("success")) {
                        // Only the string "1" counts as a newer version; any other value goes on
                        // to the login check.
                        if (json.getJSONObject("result").getString("have_newest_version").equals("1")) {

                            String downloadUrl = json.getJSONObject("result").getString("newest_version_url");
                            //存直到model层
                            mWelcomeModel.saveDownloadUrl(downloadUrl);
                            mWelcomCheck.OnNewVersion(downloadUrl);
                        } else {
                            loginOr2Home();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    mWelcomCheck.OnNetError(e.getMessage());
                }
                break;
            default:
                break;
        }
    }


    //判断是否登录,true跳转到主页面,false跳转到登录页面
    public void loginOr2Home() {
        // Sends the login check without checking the version itself.
        RemoteApi.judeLogin(new OkHttpClientManager.ResultCallback() {
            @Override
            public void onError(Request request, Exception e) {
                mWelcomCheck.OnNetError(e.getMessage());
            }

            @Override
            public void onResponse(int code, String body) {
                // Any code other than 200 sends the user to login.
                switch (code){
                    case 200:
                        // getUserInfo returns as soon as it has started its request, so OnHome is
                        // called before the user-info reply is handled and saved.
                        getUserInfo();//去服务端拿取数据并把数据缓存到本地
                        mWelcomCheck.OnHome();
                        break;
                        default:
                            mWelcomCheck.OnLogin();
                            break;
                }
            }
        });

    }

    private void getUserInfo() {
        RemoteApi.getInfo(new OkHttpClientManager.ResultCallback() {
            @Override
            public void onError(Request request, Exception e) {
                mWelcomCheck.OnNetError(e.getMessage());
            }

            @Override
            public void onResponse(int code, String body) {
                Log.i(TAG, "onResponse: "+body);
                switch (code) {
                    case 200:
                        // An empty 200 body is only logged and nothing is saved; codes other than
                        // 200 are ignored and call no hook.
                        if (TextUtils.isEmpty(body)) {
                            Log.i(TAG, "onResponse: null");
                        } else {
                            // fastjson maps the whole body onto UserInfoBean, which WelcomeModel
                            // then stores.
                            UserInfoBean bean = JSON.parseObject(body, UserInfoBean.class);
                            mWelcomeModel.saveUserInfo(bean);
                        }
                        break;
                }
            }

        });
    }

}
