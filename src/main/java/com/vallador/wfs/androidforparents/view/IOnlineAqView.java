/*
 * Online question list with tabs: initListView fills it and clearListView empties it.
 * notifyListViewChange and notifyListViewUpdate pass new data, and toItemAc takes one item.
 */
package com.vallador.wfs.androidforparents.view;

import com.vallador.wfs.androidforparents.bean.OnlineItemDataBean;

import java.util.List;

public interface IOnlineAqView {
    void initTab(List<String> titleList);
    void initListView(List<OnlineItemDataBean> dataList);
    void showToast(String str);
    void clearListView();
    void showLoading();
    void hideLoading();
    void toItemAc(OnlineItemDataBean itemData);
    void notifyListViewChange(List<OnlineItemDataBean> data);

    void notifyListViewUpdate(List<OnlineItemDataBean> data);
}
