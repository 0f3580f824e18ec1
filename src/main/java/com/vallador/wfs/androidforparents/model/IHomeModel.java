/*
 * Declares what the home screen reads: a title by position, a message count, child ids, the child
 * count and child beans.
 */
package com.vallador.wfs.androidforparents.model;

import com.vallador.wfs.androidforparents.bean.UserInfoBean;

import java.util.List;

public interface IHomeModel {
    String getTitle(int position);

    int getMsgCount();

    List<Integer> getChildrenId();

    int getChildrenCount();

    List<UserInfoBean.DataBean.ChildrenListBean> getChildrenBean();
}
