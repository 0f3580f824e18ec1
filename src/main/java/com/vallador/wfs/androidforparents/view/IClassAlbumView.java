package com.vallador.wfs.androidforparents.view;

import com.vallador.wfs.androidforparents.bean.ClassAlbumBean;

import java.util.List;

public interface IClassAlbumView {
    void showToast (String str);
    /**
     * updateRvList carries the number of pages alongside the album items shown.
     */
    void updateRvList(List<ClassAlbumBean.DataBean> list,int pageNum);
    void toItemAc(int albumId,String name);
    void showLoading();
    void hideLoading();
    /**
     * Reports a failed load (isNetError) or an answer with no albums (isNoData).
     */
    void onRefresh(boolean isNetError,boolean isNoData);
}
