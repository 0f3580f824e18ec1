/*
 * Drives the login screen. It fetches the school list for the picker and sends the login request.
 * On success it fetches the user info, stores it and the entered credentials in a LoginModel,
 * registers a messaging account for each child and opens the home screen. Failures reach the
 * caller through ILoginListener, while progress, toasts, field values and navigation go through
 * ILoginView. The steps are chained through asynchronous callbacks, so each later request starts
 * only from the previous one's success branch.
 */
package com.vallador.wfs.androidforparents.presenter;

import android.content.Context;
import android.util.Log;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.api.BasicCallback;

import com.alibaba.fastjson.JSON;
import com.vallador.wfs.androidforparents.R;
import com.vallador.wfs.androidforparents.bean.LoginBean;
import com.vallador.wfs.androidforparents.bean.SchoolBean;
import com.vallador.wfs.androidforparents.bean.UserInfoBean;
import com.vallador.wfs.androidforparents.model.ILoginModel;
import com.vallador.wfs.androidforparents.model.LoginModel;
import com.vallador.wfs.androidforparents.net.OkHttpClientManager;
import com.vallador.wfs.androidforparents.net.RemoteApi;
import com.vallador.wfs.androidforparents.utils.SharePreferenceUtil;
import com.vallador.wfs.androidforparents.view.ILoginView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginPresenter {

    private static final String TAG = "LoginPresenter";
    private ILoginView mLoginView;
    private ILoginModel mLoginModel;
    /**
     * Failure callbacks carry a message for display: a localized network-error string, the
     * server's error text, an exception message or the HTTP status code as text.
     */
    private ILoginListener mLoginListenner;
    private Context mCtx;

    public interface ILoginListener {
        void OnLoginSchoolListSucceeded();
        void OnLoginSchoolListFailed(String error);
        void OnLoginSucceeded();
        void OnLoginFailed(String error);
    }

    public LoginPresenter(ILoginView loginView,
                          Context ctx,
                          ILoginListener loginListenner) {
        mLoginView = loginView;
        mLoginModel = new LoginModel(ctx);
        mLoginListenner = loginListenner;
        mCtx = ctx;
    }

    private void saveLoginData(LoginBean loginBean) {
        mLoginModel.saveUserBean(loginBean);
    }

    /**
     * Progress is shown before the request and hidden in both callbacks. A reply with malformed
     * JSON only gets a toast and no listener call.
     */
    public void login(String addrev, final String userName, String password) {
        mLoginView.showProgress();
        RemoteApi.login(new OkHttpClientManager.ResultCallback() {
            @Override
            public void onError(Request request, Exception e) {
                Log.i(TAG, "onError: " + request.toString());
                Log.i(TAG, "onError: " + e.getMessage());
                mLoginView.hideProgress();
                mLoginListenner.OnLoginFailed(mCtx.getString(R.string.net_error));
            }

            @Override
            public void onResponse(int code, String body) {
                mLoginView.hideProgress();
                try {
                    handleResult(code, body);
                } catch (JSONException e) {
                    mLoginView.showToast("数据格式有误");
                    e.printStackTrace();
                }
            }
        }, addrev, userName, password);
    }

    /**
     * Fills the form from the LoginBean last stored by getAndSaveUserInfo, so the credentials of
     * the previous successful login reappear.
     */
    public void loadLoginData() {
        LoginBean loginBean = mLoginModel.getUserBean();
        mLoginView.setUserName(loginBean.getUserName());
        mLoginView.setPassWord(loginBean.getPassword());
        mLoginView.setSchoolName(loginBean.getSchoolName());
    }

    /**
     * The parsed list is stored in the model before the listener is notified, so getSchoolListBean
     * called from OnLoginSchoolListSucceeded sees it.
     */
    public void loadSchoolList() {
        RemoteApi.getSchools(new OkHttpClientManager.ResultCallback() {
            @Override
            public void onError(Request request, Exception e) {
                mLoginListenner.OnLoginSchoolListFailed(mCtx.getString(R.string.net_error));
            }

            @Override
            public void onResponse(int code, String body) {
                mLoginModel.setSchoolListBean(JSON.parseObject(body,
                        SchoolBean.class));
                mLoginListenner.OnLoginSchoolListSucceeded();
            }
        });
    }

    /**
     * Before the list is loaded the model gives null; an empty list is returned instead and a
     * toast tells the user. The list is sorted in place by its elements' natural order.
     */
    public ArrayList<SchoolBean.SchoolListBean> getSchoolListBean() {
        ArrayList<SchoolBean.SchoolListBean> schoolListBean = mLoginModel.getSchoolListBean();
        if (schoolListBean == null) {
            schoolListBean = new ArrayList<SchoolBean.SchoolListBean>();
            mLoginView.showToast("学校列表还未加载");
        }
        Collections.sort(schoolListBean);
        return schoolListBean;
    }

    /**
     * Only HTTP 200 is parsed; any status other than "success" fails with the reply's error text,
     * and any other code, e.g. 500, fails with "500". A missing field throws JSONException, which
     * login turns into a toast.
     */
    private void handleResult(int code, String body) throws JSONException {
        switch (code) {
            case 200:
                JSONObject json = new JSONObject(body);
                if ("success".equals(json.getString("status"))) {
                    getAndSaveUserInfo();
                } else {
                    mLoginListenner.OnLoginFailed(json.getString("error"));
                }
                break;

            default:
                mLoginListenner.OnLoginFailed("" + code);
                break;
        }
    }

    private void getAndSaveUserInfo() {
        RemoteApi.getInfo(new OkHttpClientManager.ResultCallback() {
            @Override
            public void onError(Request request, Exception e) {
                mLoginListenner.OnLoginFailed(e.getMessage());
            }

            @Override
            public void onResponse(int code, String body) {
                switch (code) {
                    case 200:
                        UserInfoBean userInfoBeanbean = JSON.parseObject(body, UserInfoBean.class);
                        // User info must be saved before registerChidrenAcount runs, because that
                        // method reads the children back from the model.
                        mLoginModel.saveUserInfo(userInfoBeanbean);
                        //保存loginBean数据
                        LoginBean loginBean = new LoginBean();
                        // The credentials are read back from the view here, not taken from the
                        // arguments given to login.
                        loginBean.setSchoolName(mLoginView.getSchoolName());
                        loginBean.setUserName(mLoginView.getUserName());
                        loginBean.setPassword(mLoginView.getPassWord());
                        saveLoginData(loginBean);
                        registerChidrenAcount();
                        // Navigation happens at once; the account registrations started above
                        // finish later in their own callbacks.
                        mLoginView.toHomeAc();
                        break;

                    default:
                        mLoginListenner.OnLoginFailed("" + code);
                        break;
                }
            }
        });
    }

    /**
     * For a child with id 42 both the account name and the password are "student_42". The stored
     * code defaults to -99 when nothing is saved under that name.
     */
    private void registerChidrenAcount() {
        List<UserInfoBean.DataBean.ChildrenListBean> childrenBean = mLoginModel.getChildrenBean();
        for (UserInfoBean.DataBean.ChildrenListBean bean : childrenBean) {
            int id = bean.getId();
            Log.i("Tmp", "registerChidrenAcount: " + id);
           final String userName = "student_"+id;
            final String password = "student_"+id;
            int registerCode = (Integer) SharePreferenceUtil.get(mCtx,userName,-99);
            // 898001: account already registered
            if (registerCode == 898001){
                continue;
            }
            JMessageClient.register(userName, password, new BasicCallback() {
                @Override
                public void gotResult(int i, String s) {
                    // Only code 898001 is persisted. Success (0) and any other code store nothing,
                    // so those accounts are attempted again on the next login.
                    if (i == 0){
                        Log.i(TAG, "gotResult: register success"+i);
                    }else if (i == 898001){
                        SharePreferenceUtil.put(mCtx,userName,i);
                        Log.i(TAG, "gotResult: code:"+i+"desc:"+s);
                    }
                }
            });
        }
    }

}
