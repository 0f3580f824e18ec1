package com.vallador.wfs.androidforparents.view;

import com.vallador.wfs.androidforparents.bean.PhotoListBean;

import java.util.List;

public interface IClsPhotoLsView {
    void showLoading();
    void hideLoading();
    /**
     * Each batch of photos arrives with its page number and the total count.
     */
    void updateRvList(List<PhotoListBean.DataBean> data, int page,int total);
    void showToast(String str);
    void onRefresh(boolean isFirst,boolean isSuccessed);
}
