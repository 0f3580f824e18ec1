/*
 * Personal info view: setData fills the name, children and contact fields in one call, and
 * setChildren passes only the children list.
 */
package com.vallador.wfs.androidforparents.view;

import com.vallador.wfs.androidforparents.bean.UserInfoBean;

import java.util.List;

public interface IPersonInfoView {

    void setData(String name, List<UserInfoBean.DataBean.ChildrenListBean> childrenList, String qq,String address,String phone,String email);

    void setChildren(List<UserInfoBean.DataBean.ChildrenListBean> childrenListBeanList);


}
