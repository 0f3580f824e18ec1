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
     * Updates carry the number of pages and the loaded page's index; loading, load-more and empty
     * states each have show and hide calls.
     */
    void updateList(List<ScoreMangerListBean.DataBean> data,int pageNum,int pageIndex);
    void initTabs(List<String> titles);
    void toItemAc(ScoreMangerListBean.DataBean data);
}
