package com.vallador.wfs.androidforparents.view;

import com.vallador.wfs.androidforparents.bean.SafeNotifyBean;

import java.util.List;

public interface ISafeNoticeView {
    void showLoading();
    void hideLoading();
    void showLoadingMore();
    void hideLoadingMore();
    void showToast(String str);
    void showEmptyTv();
    void hideEmptyTv();
    /**
     * Each update carries the number of pages and the loaded page's index; the empty state has
     * its own show and hide calls.
     */
    void updateList(List<SafeNotifyBean.RowsBean> data,int pageNum,int pageIndex);
    void toItemAc(SafeNotifyBean.RowsBean data);
}
