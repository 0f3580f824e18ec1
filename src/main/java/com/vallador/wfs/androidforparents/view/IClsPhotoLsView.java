package com.vallador.wfs.androidforparents.view;

import com.vallador.wfs.androidforparents.bean.PhotoListBean;

import java.util.List;

public interface IClsPhotoLsView {
    void showLoading();
    void hideLoading();
    /**
     * Each batch of photos arrives with its page index and the number of pages.
     */
    void updateRvList(List<PhotoListBean.DataBean> data, int pageIndex,int pageNum);
    void showToast(String str);
    void onRefresh(boolean isNetError,boolean isNoData);
}
