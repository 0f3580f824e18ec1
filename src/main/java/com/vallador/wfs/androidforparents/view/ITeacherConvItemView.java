/*
 * Teacher conversation list view with separate loading and start-loading indicators, and an empty
 * view given a message string. updateList passes TeachConvItmesModel rows with a page number and a
 * QuestionListTitleBean list, and toChatAc takes an insert id.
 */
package com.vallador.wfs.androidforparents.view;

import com.vallador.wfs.androidforparents.bean.QuestionListTitleBean;
import com.vallador.wfs.androidforparents.model.TeachConvItmesModel;

import java.util.List;

public interface ITeacherConvItemView {
    void showLoaing();

    void hideLoading();

    void showStartLoading();

    void hideStartLoading();

    void showEmptyView(String string);

    void hideEmptyView();

    void showToast(String str);

    void updateList(List<TeachConvItmesModel> datas, int page, List<QuestionListTitleBean> beanList);
    void toChatAc(String insertId);
}
