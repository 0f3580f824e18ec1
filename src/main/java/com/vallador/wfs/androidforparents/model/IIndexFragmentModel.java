/*
 * Declares the index screen's data: feature labels, a drawable resource id for each label, the
 * label-to-id map, and the children.
 */
package com.vallador.wfs.androidforparents.model;

import com.vallador.wfs.androidforparents.bean.UserInfoBean;

import java.util.List;
import java.util.Map;

public interface IIndexFragmentModel {
    List<String> getAuthNames();

    int getResourceId(String authName);

    Map<String, Integer> getHashMap();

    int getChildrenCount();

    List<UserInfoBean.DataBean.ChildrenListBean> getChildrenBean();
}
