/*
 * Declares what login needs: saving the user info and the login result, storing and returning a
 * school list, and reading the children's count, beans and ids.
 */
package com.vallador.wfs.androidforparents.model;

import com.vallador.wfs.androidforparents.bean.LoginBean;
import com.vallador.wfs.androidforparents.bean.SchoolBean;
import com.vallador.wfs.androidforparents.bean.UserInfoBean;

import java.util.ArrayList;
import java.util.List;

public interface ILoginModel {
    /**
     * Takes the full user info, whereas saveUserBean takes the login response.
     */
    void saveUserInfo(UserInfoBean userInfoBean);

    void saveUserBean(LoginBean loginBean);

    LoginBean getUserBean();

    void setSchoolListBean(SchoolBean schoolBean);

    ArrayList<SchoolBean.SchoolListBean> getSchoolListBean();

    int getChildrenCount();

    List<UserInfoBean.DataBean.ChildrenListBean> getChildrenBean();

    List<Integer> getChildrenId();
}
