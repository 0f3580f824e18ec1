/*
 * Supplies the home screen title and message count from the model. On construction it logs the
 * first child's account into JMessageClient, using "student_" plus the first child's id as both
 * user name and password. After a successful login the chat nickname is set to the child's name
 * when it differs. Both login and the nickname update are retried when the result code is 871201.
 */
package com.vallador.wfs.androidforparents.presenter;

import android.content.Context;
import android.util.Log;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

import com.vallador.wfs.androidforparents.bean.UserInfoBean;
import com.vallador.wfs.androidforparents.model.HomeModel;
import com.vallador.wfs.androidforparents.view.IHomeView;

import java.util.List;

public class HomePresenter {

    private static final String TAG = "HomePresenter";
    private IHomeView mView;
    private HomeModel mModel;

    public HomePresenter(IHomeView mView, Context context) {
        this.mView = mView;
        mModel = new HomeModel(context);
        // Login starts inside the constructor, so creating the presenter already starts an
        // asynchronous login whenever a child exists.
        loginDefultAcount();

    }

    //请求title设置
    public void initTitle(final int index) {
        mView.setTitle(mModel.getTitle(index));
    }

    public void loadMsgCount() {
        //加载消息数量
        mView.setMsgCount(mModel.getMsgCount());

    }


    /**
     * 登陆默认账号
     */
    private void loginDefultAcount() {
        List<UserInfoBean.DataBean.ChildrenListBean> childrenBean = mModel.getChildrenBean();
        if (childrenBean.isEmpty()) {
            //没有孩子就没有要登陆的账号
            return;
        }
        String name = childrenBean.get(0).getName();
        int defultId = childrenBean.get(0).getId();
        // Example: child id 42 gives user name and password "student_42".
        String userName = "student_" + defultId;
        String password = "student_" + defultId;
        loginJMessage(userName, password, name);

    }

    private void loginJMessage(final String userName, final String password, final String name) {
        //默认就去登陆第一个孩子的信息
        JMessageClient.login(userName, password, new BasicCallback() {
            @Override
            public void gotResult(int i, String s) {
                // On 0 the stored nickname is compared with the child's name and updated only when
                // they differ.
                switch (i) {
                    case 0:
                        Log.i(TAG, "gotResult: 登录成功");
                        //赋值后台昵称
                        if (!name.equals(JMessageClient.getMyInfo().getNickname())) {
                            updateNickName(name);
                        }
                        break;
                    case 871201:
                        Log.i(TAG, "gotResult: 请求超时");
                        // On 871201 login is called again with the same arguments, with no attempt
                        // limit. Control then also runs the default logging.
                        loginJMessage(userName, password, name);
                    default:
                        Log.i(TAG, "gotResult: i:" + i + " s:" + s);
                        break;
                }
            }
        });
    }

    //修改姓名
    private void updateNickName(final String nickName) {
        // Reads the cached own user info. If there is none, nothing is updated and only a log line
        // is written.
        final UserInfo myInfo = JMessageClient.getMyInfo();
        if (myInfo == null) {
            Log.i(TAG, "updateNickName: myinfo is null");
        } else {
            String nickname = myInfo.getNickname();
            String userName = myInfo.getUserName();
            long userID = myInfo.getUserID();
            // The nickname is set on the local object before updateMyInfo sends only that field.
            // The old nickname, user name and id read above are only logged.
            myInfo.setNickname(nickName);
            JMessageClient.updateMyInfo(UserInfo.Field.nickname, myInfo, new BasicCallback() {
                @Override
                public void gotResult(int i, String s) {
                    switch (i) {
                        case 0:
                            Log.i(TAG, "gotResult: update nickname success");
                            break;
                        case 871201:
                            // On 871201 the whole update repeats and reads the user info again.
                            updateNickName(nickName);
                            break;
                        default:
                            Log.i(TAG, "gotResult: " + i + s);
                            break;
                    }
                }
            });
            Log.i(TAG, "gotResult: nickname" + nickname);
            Log.i(TAG, "gotResult: username" + userName);
            Log.i(TAG, "gotResult: userId" + userID);
        }

    }


}
