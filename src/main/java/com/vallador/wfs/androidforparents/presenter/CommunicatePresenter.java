/*
 * Fetches the teacher contact list for the classes of all the user's children and passes it to the
 * view. loadData joins each child's class id into one comma-separated string, sends it with
 * RemoteApi.getContactList and hides the loading indicator on every reply. handleResult parses a
 * 200 body with fastjson and shows other codes as a toast. With no children no request is made.
 */
package com.vallador.wfs.androidforparents.presenter;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.vallador.wfs.androidforparents.bean.TeachisterContactLBean;
import com.vallador.wfs.androidforparents.bean.UserInfoBean;
import com.vallador.wfs.androidforparents.model.SafeNoticeModel;
import com.vallador.wfs.androidforparents.net.OkHttpClientManager;
import com.vallador.wfs.androidforparents.net.RemoteApi;
import com.vallador.wfs.androidforparents.view.ICommunicateView;

import java.util.List;

import okhttp3.Request;

public class CommunicatePresenter {
    private static final String TAG = "CommunicatePresenter";
    private ICommunicateView mView;
    private SafeNoticeModel mModel;

    public CommunicatePresenter(ICommunicateView mView, Context context) {
        this.mView = mView;
        mModel = new SafeNoticeModel(context);
    }

    public void loadData() {
        mView.showLoading();
        List<UserInfoBean.DataBean.ChildrenListBean> childrenBean = mModel.getChildrenBean();
        if (childrenBean.isEmpty()) {
            //没有孩子就没有班级老师
            mView.hideLoading();
            return;
        }
        StringBuilder sbuilder = new StringBuilder();
        // Example: class ids 3, 5 and 3 build ",3,5,3". Duplicates are not removed.
        for (UserInfoBean.DataBean.ChildrenListBean bean : childrenBean) {

            String class_id = String.valueOf(bean.getClass_id());
            sbuilder.append("," + class_id);

        }
        // The early return above guarantees at least one entry, so substring(1) stays in range;
        // ",3,5" becomes "3,5".
        String joined = sbuilder.toString();
        // 去掉开头的逗号
        String result = joined.substring(1);
        Log.i(TAG, "loadData: " + result);
        RemoteApi.getContactList(new OkHttpClientManager.ResultCallback() {
            @Override
            public void onError(Request request, Exception e) {
                mView.hideLoading();

            }

            @Override
            public void onResponse(int code, String body) {
                Log.i(TAG, "onResponse: " + code + body);
                mView.hideLoading();
                handleResult(code, body);

            }
        }, result);
    }

    private void handleResult(int code, String body) {
        switch (code) {
            case 200:
                TeachisterContactLBean teacherListBean = JSON.parseObject(body, TeachisterContactLBean.class);
                List<TeachisterContactLBean.TeacherListBean> teacherList = teacherListBean.getTeacher_list();
                mView.updateList(teacherList);

                break;
            default:
                // Non-200 replies show the code and body joined as text, e.g. 500 and "err" show
                // "500err".
                mView.showToast(code + body);
                break;
        }
    }
}
