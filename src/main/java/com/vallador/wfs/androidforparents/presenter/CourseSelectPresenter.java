/*
 * Drives an elective course screen with one tab per child. initTabAndDefultList builds tabs from
 * the children's names and loads the first child's courses, and tab changes map a name back to a
 * student id for another load. Select and cancel requests go to RemoteApi. On a 200 reply they
 * show the server's "error" text, then clear and reload that student's list. Each list reply sets
 * the tab's right text to selected/limit and replaces the list.
 */
package com.vallador.wfs.androidforparents.presenter;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.vallador.wfs.androidforparents.bean.CourseSelectListBean;
import com.vallador.wfs.androidforparents.bean.UserInfoBean;
import com.vallador.wfs.androidforparents.model.CourseSelectModel;
import com.vallador.wfs.androidforparents.net.OkHttpClientManager;
import com.vallador.wfs.androidforparents.net.RemoteApi;
import com.vallador.wfs.androidforparents.view.ICourseSelectView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class CourseSelectPresenter {

    private static final String TAG = "CourseSelectPresenter";
    private ICourseSelectView mView;
    private CourseSelectModel mModel;
    private int mPageSize = 10;

    public CourseSelectPresenter(ICourseSelectView mView, Context context) {
        this.mView = mView;
        mModel = new CourseSelectModel(context);
    }

    /**
     * 根据姓名查找对应的孩子Id，找不到返回-1
     */
    public int getStuIdByName(String name) {
        List<UserInfoBean.DataBean.ChildrenListBean> childrenBean = mModel.getChildrenBean();
        for (UserInfoBean.DataBean.ChildrenListBean bean : childrenBean) {
            // The first matching child wins, so with duplicate names later children are never
            // returned. No match gives -1.
            if (bean.getName().equals(name)) {
                return bean.getId();
            }
        }
        return -1;
    }

    /**
     * 根据孩子的信息条数初始化tab，加载第一个孩子的数据
     */
    public void initTabAndDefultList() {
        List<UserInfoBean.DataBean.ChildrenListBean> childrenBean = mModel.getChildrenBean();
        if (childrenBean.isEmpty()) {
            //没有孩子就没有选修课
            return;
        }
        List<String> nameList = new ArrayList<>();
        for (UserInfoBean.DataBean.ChildrenListBean bean : childrenBean) {
            nameList.add(bean.getName());
        }
        mView.initTabs(nameList);
        // The first child in model order is loaded by default, matching the first tab in nameList.
        loadData(childrenBean.get(0).getId());
    }


    /**
     * 更新下一个孩子的数据
     */
    public void loadData(String name) {
        // Stops at the first match. An unknown name sends no request and leaves the view
        // unchanged.
        List<UserInfoBean.DataBean.ChildrenListBean> childrenBean = mModel.getChildrenBean();
        for (UserInfoBean.DataBean.ChildrenListBean bean : childrenBean) {
            if (bean.getName().equals(name)) {
                loadData(bean.getId());
                break;
            }
        }
    }

    /**
     * Clears the current rows before reloading, so the previous child's courses are not shown
     * during the request.
     */
    public void updateData(String name) {
        mView.clearList();
        loadData(name);
    }

    private void updateData(int studentId) {
        mView.clearList();
        loadData(studentId);
    }

    /**
     * Every load shows the loading indicator. onResponse hides it after handleResult, and onError
     * also hides the refresh state and shows the exception message.
     */
    private void loadData(int studentId) {
        mView.showLoading();
        RemoteApi.getCourseSelectList(new OkHttpClientManager.ResultCallback() {
            @Override
            public void onError(Request request, Exception e) {
                mView.hideLoading();
                mView.showToast(e.getMessage());
                mView.hideRefresh();
            }

            @Override
            public void onResponse(int code, String body) {
                handleResult(code, body);
                mView.hideLoading();
            }
        }, studentId);
    }

    private void handleResult(int code, String body) {
        switch (code) {
            case 200:
                CourseSelectListBean listBean = JSON.parseObject(body, CourseSelectListBean.class);
                String selected_count = listBean.getData().getSelected_count();
                String limit_count = listBean.getData().getLimit_count();
                // Both counts are strings joined as text, e.g. "2" and "3" give "2/3".
                mView.updateTabRightText(selected_count + "/" + limit_count);
                List<CourseSelectListBean.DataBean.CourseInfoListBean> courseInfoList
                        = listBean.getData().getCourse_info_list();
                mView.updateList(courseInfoList);
                break;
            default:
                mView.showToast(code + body);
                break;
        }
    }

    public void postSelectCourse(final int stuId, int electiveId) {
        RemoteApi.postCourseSelect(new OkHttpClientManager.ResultCallback() {
            @Override
            public void onError(Request request, Exception e) {
                mView.showToast(e.getMessage());
            }

            @Override
            public void onResponse(int code, String body) {
                // stuId is final so the callback can pass it on to reload that student's list.
                handleSelectResult(stuId, code, body);
            }
        }, stuId, electiveId);
    }

    private void handleSelectResult(int stuId, int code, String body) {
        switch (code) {
            case 200:
                try {
                    JSONObject jsonObject = new JSONObject(body);
                    // "status" is read but not used. A missing "status" or "error" key throws
                    // JSONException, which skips the toast but still reaches the reload below.
                    jsonObject.getString("status");
                    String error = jsonObject.getString("error");
                    mView.showToast(error);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The reload sits after the catch, so it also runs when the body is not valid
                // JSON.
                updateData(stuId);
                break;
            default:
                // Non-200 replies only show the code and body; the list is not reloaded.
                mView.showToast(code + body);
                break;
        }
    }

    public void postCancelCourse(final int stuId, int electiveId) {
        RemoteApi.postCourseCancel(new OkHttpClientManager.ResultCallback() {
            @Override
            public void onError(Request request, Exception e) {
                mView.showToast(e.getMessage());
            }

            @Override
            public void onResponse(int code, String body) {
                Log.i(TAG, "onResponse: " + code + body);
                handleCancelResult(stuId, code, body);
            }
        }, stuId, electiveId);
    }

    private void handleCancelResult(int stuId, int code, String body) {

        switch (code) {
            case 200:
                try {
                    JSONObject jsonObject = new JSONObject(body);
                    jsonObject.getString("status");
                    String error = jsonObject.getString("error");
                    mView.showToast(error);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Same as select handling: show the "error" text, then clear and reload this
                // student's list.
                updateData(stuId);
                break;
            default:
                mView.showToast(code + body);
                break;
        }
    }
}
