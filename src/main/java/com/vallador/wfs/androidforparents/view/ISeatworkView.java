/*
 * Homework view with tabs and a list of HomeWorkBean rows. Loading, load-more and empty-text
 * states each have show and hide calls, toItemAc takes one row, and initUI receives the children
 * list.
 */
package com.vallador.wfs.androidforparents.view;

import com.vallador.wfs.androidforparents.bean.HomeWorkBean;
import com.vallador.wfs.androidforparents.bean.UserInfoBean;

import java.util.List;

public interface ISeatworkView {

    void showLoading();

    void hideLoading();

    void showLoadingMore();

    void hideLoadingMore();

    void showToast(String str);

    void showEmptyText();

    void hideEmptyText();

    void initTab(List<String> titleList);

    /**
     * Each update carries the number of pages and the loaded page's index.
     */
    void updateList(List<HomeWorkBean.RowsBean> data, int pageNum, int pageIndex);
    void toItemAc(HomeWorkBean.RowsBean item);
    void initUI(List<UserInfoBean.DataBean.ChildrenListBean> childrenList);
}
