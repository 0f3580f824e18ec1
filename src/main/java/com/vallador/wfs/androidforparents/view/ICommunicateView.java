/*
 * Shows the teacher contact list and messages, with a loading state that has paired show and hide
 * calls.
 */
package com.vallador.wfs.androidforparents.view;

import com.vallador.wfs.androidforparents.bean.TeachisterContactLBean;

import java.util.List;

public interface ICommunicateView {
    void updateList(List<TeachisterContactLBean.TeacherListBean> data);

    void showLoading();

    void hideLoading();

    void showToast(String str);
}
