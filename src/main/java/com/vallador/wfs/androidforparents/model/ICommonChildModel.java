/*
 * Declares the contract for reading the count and the bean list of the user's children.
 */
package com.vallador.wfs.androidforparents.model;

import com.vallador.wfs.androidforparents.bean.UserInfoBean;

import java.util.List;

public interface ICommonChildModel {
    int getChildrenCount();

    List<UserInfoBean.DataBean.ChildrenListBean> getChildrenBean();
}
