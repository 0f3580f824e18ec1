/*
 * Tabbed view that hands OnlineItemDataBean lists, with one child's ChildrenListBean, to a
 * fragment through updateFragment. The container, current fragment, loading and load-failure
 * states each have their own show or hide calls.
 */
package com.vallador.wfs.androidforparents.view;

import com.vallador.wfs.androidforparents.bean.OnlineItemDataBean;
import com.vallador.wfs.androidforparents.bean.UserInfoBean;

import java.util.List;

public interface IIMView {
    void initTab(List<String> stringList);
    void showToast(String info);
    void showLoading();
    void hideLoading();
    void toItemAc();

    void showLoadFail();
    void hideLoadFail();
    void updateFragment(List<OnlineItemDataBean> list, UserInfoBean.DataBean.ChildrenListBean childrenListBean);
    void hideCurrFragment();
    void hideContainer();
    void showContainer();
}
