package com.vallador.wfs.androidforparents.view;

import com.vallador.wfs.androidforparents.bean.ClassAlbumBean;

import java.util.List;

public interface IClassAlbumView {
    void showToast (String str);
    /**
     * updateRvList carries the overall total alongside the album items shown.
     */
    void updateRvList(List<ClassAlbumBean.DataBean> list,int total);
    void toItemAc(int position,String name);
    void showLoading();
    void hideLoading();
    /**
     * Reports whether this was the first load and whether it succeeded.
     */
    void onRefresh(boolean isFirst,boolean isSuccess);
}
