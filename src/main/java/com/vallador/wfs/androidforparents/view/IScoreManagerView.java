package com.vallador.wfs.androidforparents.view;

import com.vallador.wfs.androidforparents.bean.ScoreMangerListBean;

import java.util.List;

public interface IScoreManagerView {
    void showLoading();
    void hideLoading();
    void showLoadingMore();
    void hideLoadingMore();
    void showToast(String str);
    void showEmptyTv();
    void hideEmptyTv();
    /**
     * Updates carry page and total; loading, load-more and empty states each have show and hide
     * calls.
     */
    void updateList(List<ScoreMangerListBean.DataBean> data,int page,int total);
    void initTabs(List<String> titles);
    void toItemAc(ScoreMangerListBean.DataBean data);
}
