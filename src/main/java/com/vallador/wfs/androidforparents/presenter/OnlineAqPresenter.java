/*
 * Lists the teachers of each child's class for the online Q&A screen and signs the selected child
 * into JMessage IM so the parent can chat as that child. iniDefaultData or loadData(String) logs
 * in with an account built from the child's id. A successful login triggers getTeacherList, which
 * fetches one class's teachers and records the child as current in OnlineAqModel. loadData()
 * instead requests every child's class at once and merges the classes into the list. The model
 * also holds the login flag and the class names already shown, which are used to skip duplicate
 * classes.
 */
package com.vallador.wfs.androidforparents.presenter;

import android.content.Context;
import android.util.Log;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

import com.alibaba.fastjson.JSON;
import com.vallador.wfs.androidforparents.bean.ChildrenBean;
import com.vallador.wfs.androidforparents.bean.OnlineItemDataBean;
import com.vallador.wfs.androidforparents.bean.OnlineTeachersBean;
import com.vallador.wfs.androidforparents.model.OnlineAqModel;
import com.vallador.wfs.androidforparents.net.OkHttpClientManager;
import com.vallador.wfs.androidforparents.net.RemoteApi;
import com.vallador.wfs.androidforparents.view.IOnlineAqView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class OnlineAqPresenter {

    private static final String TAG = "OnlineAqPresenter";
    private IOnlineAqView mIOnlineAqView;
    private OnlineAqModel mOnlineAqModel;


    /**
     * The model is built from the context and kept for the presenter's lifetime; all child,
     * class-name and login state lives there.
     */
    public OnlineAqPresenter(IOnlineAqView view, Context context) {
        mIOnlineAqView = view;
        mOnlineAqModel = new OnlineAqModel(context);
    }

    /**
     * 显示一个空的list
     */
    public void initEmptyList() {
        // A fresh empty list lets the view set up its adapter before any teacher data arrives.
        List<OnlineItemDataBean> dataBeanList = new ArrayList<>();
        mIOnlineAqView.initListView(dataBeanList);
    }

    public ChildrenBean getCurrentChildBean() {
        return mOnlineAqModel.getCurrentChildBean();
    }

    /**
     * 初始化一个默认的顶部tab , 并且初始化一个列表
     */
    public void iniDefaultData() {
        List<ChildrenBean> beanList = mOnlineAqModel.getChildrenBean();
        // Stops before initTab, so a parent with no children gets no tabs and no IM login.
        if (beanList.isEmpty()) {
            //没有孩子就没有要登录的账号
            return;
        }
        List<String> nameList = new ArrayList<>();
        for (ChildrenBean bean : beanList) {
            nameList.add(bean.getName());
        }
        // The tab titles follow the order of the model's child list, so tab 0 matches
        // beanList.get(0), the child logged in below.
        mIOnlineAqView.initTab(nameList);
        // 初始化数据
        String userName = "student_" + beanList.get(0).getId();
        String password = "student_" + beanList.get(0).getId();
        String nickName = beanList.get(0).getName();
        // No loading indicator is shown here; getTeacherList shows it after login succeeds.
        loginJMessage(userName, password, nickName, beanList.get(0));
    }

    /**
     * 获取学生所在班级的教师列表
     */
    private void getTeacherList(ChildrenBean bean) {
        // Loading is hidden only in the callbacks below, so it stays visible until the request
        // finishes or fails.
        mIOnlineAqView.showLoading();
        RemoteApi.getClassTeacherList(new OkHttpClientManager.ResultCallback() {
            @Override
            public void onError(Request request, Exception e) {
                mIOnlineAqView.hideLoading();
                mIOnlineAqView.showToast(e.getMessage());
            }

            @Override
            public void onResponse(int status, String response) {
                hanldeSingleReult(status, response);
                mIOnlineAqView.hideLoading();
            }
        }, bean.getId());
        // The current child is stored as soon as the request is sent, before any response, so
        // getCurrentChildBean already returns this child while the list is loading.
        mOnlineAqModel.setCurrentChildBean(bean);
    }

    /**
     * 登录极光IM, 请求超时则重新登录
     */
    private void loginJMessage(final String userName, final String password, final String nickName, final ChildrenBean bean) {
        // Parameters are final so the anonymous callback can reuse them when it retries.
        JMessageClient.login(userName, password, new BasicCallback() {
            @Override
            public void gotResult(int i, String s) {
                // 0 means success; the code logged as a request timeout retries with the same
                // arguments; any other code ends loading and shows a failure toast.
                switch (i) {
                    case 0:
                        mOnlineAqModel.setLogin(true);
                        Log.i(TAG, "gotResult: 登录成功" + nickName);
                        // The teacher list is fetched only after a successful login, so chatting
                        // is possible for every row shown.
                        getTeacherList(bean);
                        // The nickname is pushed only when it differs from the child's name, which
                        // avoids an update call on every login.
                        if (!nickName.equals(JMessageClient.getMyInfo().getNickname())) {
                            updateNickName(nickName);
                        }
                        break;
                    case 871201:
                        Log.i(TAG, "gotResult: 请求超时");
                        // The retry calls login again with no delay and no limit on attempts.
                        loginJMessage(userName, password, nickName, bean);
                        break;
                    default:
                        Log.i(TAG, "gotResult: i:" + i + " s:" + s);
                        mIOnlineAqView.hideLoading();
                        mIOnlineAqView.showToast("加载失败");
                        break;
                }
            }
        });
    }

    /**
     * 处理单个学生的列表
     */
    private void hanldeSingleReult(int status, String response) {
        OnlineTeachersBean bean;
        switch (status) {
            case 200:
                // Only status 200 is parsed; any other status leaves the list as it is, with no
                // toast.
                bean = JSON.parseObject(response, OnlineTeachersBean.class);
                List<OnlineItemDataBean> itemDataBeanList = new ArrayList<>();
                String className = bean.getClass_name();
                List<OnlineTeachersBean.DataBean> dataBeanList = bean.getData();
                for (int i = 0; i < dataBeanList.size(); i++) {
                    OnlineItemDataBean onlineItemDataBean = new OnlineItemDataBean();
                    OnlineTeachersBean.DataBean dataBean = dataBeanList.get(i);
                    String iconUrl = dataBean.getIcon_url();
                    String teacherName = dataBean.getName();
                    String subjectName = dataBean.getSubject_name();
                    int teacherId = dataBean.getId();
                    // Every row gets the same class name, because the response describes a single
                    // class.
                    onlineItemDataBean.setClass_name(className);
                    onlineItemDataBean.setTeacher_icon_url(iconUrl);
                    onlineItemDataBean.setTeacher_name(teacherName);
                    onlineItemDataBean.setSubject_name(subjectName);
                    onlineItemDataBean.setTeacherId(teacherId);
                    itemDataBeanList.add(onlineItemDataBean);
                }
                // The rows are passed to the view as a batch; whether they replace or extend the
                // list depends on the view.
                mIOnlineAqView.notifyListViewChange(itemDataBeanList);
            default:
                break;
        }
    }

    /**
     * 重新加载数据
     */
    public void loadData(String studentName) {
        // The login flag is cleared first, so the model reports not logged in until the new login
        // succeeds.
        mOnlineAqModel.setLogin(false);
        List<ChildrenBean> beanList = mOnlineAqModel.getChildrenBean();
        int studentId = 0;
        int index = -1;
        // The first child whose name equals studentName is used; if two children share a name, the
        // later one can't be chosen this way.
        for (int i = 0; i < beanList.size(); i++) {
            ChildrenBean bean = beanList.get(i);
            if (bean.getName().equals(studentName)) {
                studentId = bean.getId();
                index = i;
                break;
            }
        }
        // An id of 0 also counts as not found, so a child whose id is 0 gets the failure toast.
        if (studentId == 0 || index == -1) {
            mIOnlineAqView.showToast("加载失败");
        } else {
            // The old rows are cleared before the new login, so one child's teachers never stay
            // under another child's tab.
            mIOnlineAqView.clearListView();
            mIOnlineAqView.showLoading();
            String userName = "student_" + studentId;
            String password = "student_" + studentId;
            loginJMessage(userName, password, studentName, beanList.get(index));
        }
    }


    public void loadData() {
        // Loads the teachers of all children together, one request per child id, without logging
        // in to IM.
        final List<Integer> chilrenIdList = mOnlineAqModel.getChildrenId();
        mIOnlineAqView.showLoading();
        // 还没有返回的请求数，全部返回后才隐藏加载
        final int[] pending = {chilrenIdList.size()};
        if (pending[0] == 0) {
            // With no children no callback will ever run, so loading must be hidden here or it
            // would never end.
            mIOnlineAqView.hideLoading();
        }
        for (int i = 0; i < chilrenIdList.size(); i++) {
            RemoteApi.getClassTeacherList(new OkHttpClientManager.ResultCallback() {
                @Override
                public void onError(Request request, Exception e) {
                    // The counter drops on errors too, so one failed request doesn't keep loading
                    // visible.
                    if (--pending[0] == 0){
                        mIOnlineAqView.hideLoading();
                    }
                    mIOnlineAqView.showToast(e.getMessage());
                }

                @Override
                public void onResponse(int status, String response) {
                    hanldeReult(status, response);
                    if (--pending[0] == 0){
                        mIOnlineAqView.hideLoading();
                    }
                }
            },chilrenIdList.get(i));
        }
    }

    /**
     * 处理加载的结果
     * @param status
     * @param response
     */
    private void hanldeReult(int status, String response) {
        OnlineTeachersBean bean;
        switch (status) {
            case 200:
                // Parses the class response; the empty row list declared on the same line is
                // filled further down.
                bean = JSON.parseObject(response, OnlineTeachersBean.class);                List<OnlineItemDataBean> itemDataBeanList = new ArrayList<>();
                String className = bean.getClass_name();

                // 如果已经存在了,就不要添加一个班级了
                for (int i = 0; i < mOnlineAqModel.getClassNames().size(); i++) {
                    if (mOnlineAqModel.getClassNames().get(i).equals(className)){
                        return;
                    }
                }
                // The class name is recorded before the rows are built, so a later response for
                // the same class is skipped by the check above.
                mOnlineAqModel.setClassName(className);

                List<OnlineTeachersBean.DataBean> dataBeanList = bean.getData();
                for (int i = 0; i < dataBeanList.size(); i++) {
                    OnlineItemDataBean onlineItemDataBean = new OnlineItemDataBean();
                    OnlineTeachersBean.DataBean dataBean = dataBeanList.get(i);
                    String iconUrl = dataBean.getIcon_url();
                    String teacherName = dataBean.getName();
                    String subjectName = dataBean.getSubject_name();
                    int teacherId = dataBean.getId();
                    onlineItemDataBean.setClass_name(className);
                    onlineItemDataBean.setTeacher_icon_url(iconUrl);
                    onlineItemDataBean.setTeacher_name(teacherName);
                    onlineItemDataBean.setSubject_name(subjectName);
                    onlineItemDataBean.setTeacherId(teacherId);
                    itemDataBeanList.add(onlineItemDataBean);
                }
                // The view receives only this class's rows, one response at a time.
                mIOnlineAqView.notifyListViewChange(itemDataBeanList);
                break;
            default:
                break;
        }
    }

    /**
     * 更新个人信息
     */
    private void updateNickName(final String nickName) {
        UserInfo myInfo = JMessageClient.getMyInfo();
        // Without a logged-in user's info there is nothing to update, so it only logs.
        if (myInfo == null) {
            Log.i(TAG, "updateNickName: myinfo is null");
        } else {
            String nickname = myInfo.getNickname();
            String userName = myInfo.getUserName();
            long userID = myInfo.getUserID();
            // The nickname is set on the local UserInfo before updateMyInfo, which sends only the
            // nickname field.
            myInfo.setNickname(nickName);
            JMessageClient.updateMyInfo(UserInfo.Field.nickname, myInfo, new BasicCallback() {
                @Override
                public void gotResult(int i, String s) {
                    switch (i) {
                        case 0:
                            Log.i(TAG, "gotResult: update nickname success");
                            break;
                        case 871201:
                            // Same retry rule as login: on that code it calls itself again, with
                            // no limit on attempts.
                            updateNickName(nickName);
                            break;
                        default:
                            Log.i(TAG, "gotResult: " + i+s);
                            break;
                    }
                }
            });
            // These values were read before setNickname, so the logged nickname is the old one.
            Log.i(TAG, "gotResult: nickname" + nickname);
            Log.i(TAG, "gotResult: username" + userName);
            Log.i(TAG, "gotResult: userId" + userID);
        }
    }
}
