package com.vallador.wfs.androidforparents.view;

import com.vallador.wfs.androidforparents.bean.ExamScoreDetailBean;

import java.util.List;

public interface IScoreDetailView {
    void showToast(String str);
    /**
     * updatList carries the exam's is_show_score flag with the detail rows.
     */
    void updatList(List<ExamScoreDetailBean.DataBean> list,int isShowScore);
    void showLoading();
    void hideLoading();
}
