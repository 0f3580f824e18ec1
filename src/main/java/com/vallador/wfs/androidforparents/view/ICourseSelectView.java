/*
 * Elective course view with tab titles and a right-hand tab text, and a course list that can be
 * cleared and refilled. It has separate loading, refresh and load-more indicators, plus messages
 * and a confirm dialog.
 */
package com.vallador.wfs.androidforparents.view;

import com.vallador.wfs.androidforparents.bean.CourseSelectListBean;

import java.util.List;

public interface ICourseSelectView {
    void initTabs(List<String> titles);
    void updateTabRightText(String title);
    void updateList(List<CourseSelectListBean.DataBean.CourseInfoListBean> courseInfoList);
    void clearList();
    void showLoading();
    void hideLoading();
    void hideRefresh();
    void showLoadingMore();
    void hideLoadingMore();
    void showToast(String msg);
    /**
     * Asks to confirm; confirming selects (isSelect) or cancels the student's elective.
     */
    void showDialog(String msg, int stuId, int electiveId, boolean isSelect);
}
