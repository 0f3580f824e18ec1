/*
 * Links the children stored by IMModel to the IIMView. It logs the chosen child into JMessage with
 * an account derived from the child's id. It then fetches that child's teacher list over HTTP,
 * turns each teacher into an OnlineItemDataBean row and passes the rows to updateFragment.
 * iniDefaultData starts with the first child, and loadData switches to the child whose name
 * matches a tapped tab. Login shows the loading indicator, which is hidden again on login failure
 * or when the teacher request returns. After a successful login, the JMessage nickname is synced
 * to the child's name.
 */
package com.vallador.wfs.androidforparents.activity;

import android.content.Context;
import android.util.Log;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

import com.alibaba.fastjson.JSON;
import com.vallador.wfs.androidforparents.bean.OnlineItemDataBean;
import com.vallador.wfs.androidforparents.bean.OnlineTeachersBean;
import com.vallador.wfs.androidforparents.bean.UserInfoBean;
import com.vallador.wfs.androidforparents.model.IMModel;
import com.vallador.wfs.androidforparents.net.OkHttpClientManager;
import com.vallador.wfs.androidforparents.net.RemoteApi;
import com.vallador.wfs.androidforparents.test.utils.HandleResponseCode;
import com.vallador.wfs.androidforparents.view.IIMView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class IMPresenter {

    private static final String TAG = "IMPresenter";

    private IMModel mModel;
    private IIMView mView;
    /**
     * Used only to give HandleResponseCode a context when login fails.
     */
    private Context mCtx;
    private int mTimes;

    public IMPresenter(IIMView mView, Context context) {
        this.mView = mView;
        this.mModel = new IMModel(context);
        this.mCtx = context;
    }

    public void iniDefaultData() {
        final List<UserInfoBean.DataBean.ChildrenListBean> beanList = mModel.getChildrenBean();
        // With no children there is no account to log in; the view is left untouched and no
        // loading indicator is shown.
        if (beanList.isEmpty()) {
            //没有孩子就没有要登录的账号
            return;
        }
        // 采用List<String>存放孩子名字作为tab
        List<String> nameList = new ArrayList<>();
        for (UserInfoBean.DataBean.ChildrenListBean bean : beanList) {
            nameList.add(bean.getName());
        }
        mView.initTab(nameList);
        // 登录成功后，会连带数据一起刷新
        final String userName = "student_" + beanList.get(0).getId();
        final String password = "student_" + beanList.get(0).getId();
        final String nickName = beanList.get(0).getName();

        loginJMessage(userName, password, nickName, beanList.get(0));
    }

    private void loginJMessage(String userName, String password, final String nickName,
                               final UserInfoBean.DataBean.ChildrenListBean childBean) {
        mView.showLoading();
        // The callback's code is 0 on success, and every other value is treated as a failure.
        JMessageClient.login(userName, password, new BasicCallback() {
            @Override
            public void gotResult(int code, String s) {


                switch (code) {
                    case 0:
                        mTimes = 0;
                        Log.i(TAG, "gotResult: 登录成功" + nickName);
                        // 刷新数据.
                        getTeacherList(childBean);
                        // 昵称与孩子名字不同时进行更新
                        if (!nickName.equals(JMessageClient.getMyInfo().getNickname())) {
                            updateNickName(nickName);
                        }
                        break;
                    default:
                        // The code is handed to HandleResponseCode first, and then the spinner is
                        // swapped for the retry text.
                        HandleResponseCode.onHandle(mCtx, code, false);
                        mView.hideLoading();
                        mView.showLoadFail();
                        break;
                }
            }
        });
    }

    private void getTeacherList(final UserInfoBean.DataBean.ChildrenListBean bean) {
        RemoteApi.getClassTeacherList(new OkHttpClientManager.ResultCallback() {
            @Override
            public void onError(Request request, Exception e) {
                // On a transport error the container and the failure text are both made visible.
                mView.hideLoading();
                mView.showContainer();
                mView.showLoadFail();
            }

            @Override
            public void onResponse(int code, String response) {
                Log.i(TAG, "onResponse: " + response);
                mView.hideLoading();
                mView.showContainer();
                // The container is shown before parsing, so a non-200 result shows the failure
                // text with the container still visible.
                hanldeSingleReult(code, response, bean);
            }
        }, bean.getId());
    }

    private void hanldeSingleReult(int code, String response,
                                   UserInfoBean.DataBean.ChildrenListBean childBean) {
        switch (code) {
            case 200:
                // 进行json解析
                OnlineTeachersBean bean = JSON.parseObject(response, OnlineTeachersBean.class);
                List<OnlineItemDataBean> itemDataBeanList = new ArrayList<>();
                String className = bean.getClass_name();
                List<OnlineTeachersBean.DataBean> dataBeanList = bean.getData();
                for (int i = 0; i < dataBeanList.size(); i++) {
                    OnlineItemDataBean onlineItemDataBean = new OnlineItemDataBean();
                    OnlineTeachersBean.DataBean dataBean =
                            dataBeanList.get(i);
                    String iconUrl = dataBean.getIcon_url();
                    String teacherName = dataBean.getName();
                    String subjectName = dataBean.getSubject_name();
                    int teacherId = dataBean.getId();
                    String jmId = dataBean.getJm_id();

                    onlineItemDataBean.setClass_name(className);
                    onlineItemDataBean.setTeacher_icon_url(iconUrl);
                    onlineItemDataBean.setTeacher_name(teacherName);
                    onlineItemDataBean.setSubject_name(subjectName);
                    onlineItemDataBean.setTeacherId(teacherId);
                    onlineItemDataBean.setJmId(jmId);

                    itemDataBeanList.add(onlineItemDataBean);
                }
                mView.updateFragment(itemDataBeanList, childBean);
                break;
            default:
                mView.showLoadFail();
                break;
        }
    }

    /**
     * The nickname is set on the local UserInfo and then sent as the nickname field only. A null
     * getMyInfo is just logged.
     */
    private void updateNickName(final String nickName) {
        UserInfo myInfo = JMessageClient.getMyInfo();
        if (myInfo == null) {
            Log.i(TAG, "updateNickName: myinfo is null");
        } else {
            String nickname = myInfo.getNickname();
            String userName = myInfo.getUserName();
            long userID = myInfo.getUserID();
            myInfo.setNickname(nickName);
            JMessageClient.updateMyInfo(UserInfo.Field.nickname, myInfo, new BasicCallback() {
                @Override
                public void gotResult(int code, String s) {
                    switch (code) {
                        case 0:
                            Log.i(TAG, "gotResult: update nickname success");
                            break;
                        // When this result code comes back, the method calls itself again with the
                        // same nickname.
                        case 871201:
                            updateNickName(nickName);
                            break;
                        default:
                            Log.i(TAG, "gotResult: " + code + s);
                            break;
                    }
                }
            });
            // These logs show the values read before setNickname ran, so the nickname logged is
            // the old one.
            Log.i(TAG, "gotResult: nickname" + nickname);
            Log.i(TAG, "gotResult: username" + userName);
            Log.i(TAG, "gotResult: userId" + userID);

        }
    }

    public void loadData(String studentName) {
        // 1. 去除现在的fragment
        // 2. 获取孩子信息、采取匹配获取id
        // 3. 登录IM
        mView.hideCurrFragment();
        List<UserInfoBean.DataBean.ChildrenListBean> beanList = mModel.getChildrenBean();

        int studentId = 0;
        int index = -1;
        // The first child whose name equals the tapped title wins, so with duplicate names the
        // later children cannot be selected.
        for (int i = 0; i < beanList.size(); i++) {
            UserInfoBean.DataBean.ChildrenListBean bean = beanList.get(i);
            if (bean.getName().equals(studentName)) {
                studentId = bean.getId();
                index = i;
                break;
            }
        }
        // A child with id 0 is treated as not found, just like an unmatched name, and gets the
        // failure toast.
        if (studentId != 0 && index != -1) {
            // 登录成功后，会连带数据一起刷新
            final String userName = "student_" + studentId;
            final String passWord = "student_" + studentId;
            final String nickName = beanList.get(index).getName();
            // The container is hidden during the login; getTeacherList shows it again when the
            // request returns.
            mView.hideContainer();
            loginJMessage(userName, passWord, nickName, beanList.get(index));
        } else {
            mView.showToast("加载失败");
        }
    }


}
