/*
 * Gives a view the names of the user's children from the model for a pop-up list, and decides
 * whether that list is needed. loadPop maps each child to its name. shouldPop is true only when
 * there is more than one child.
 */
package com.vallador.wfs.androidforparents.presenter;

import android.content.Context;

import com.vallador.wfs.androidforparents.bean.UserInfoBean;
import com.vallador.wfs.androidforparents.model.BaseAcModel;
import com.vallador.wfs.androidforparents.view.IBaseView;

import java.util.ArrayList;
import java.util.List;

public class BaseAcPresenter {

    private IBaseView mView;
    private BaseAcModel mModel;


    public BaseAcPresenter(IBaseView mView, Context context) {
        this.mView = mView;
        this.mModel = new BaseAcModel(context);
    }


    /**
     * 把所有孩子的姓名加入弹出列表
     */
    public void loadPop() {
        List<UserInfoBean.DataBean.ChildrenListBean> childrenBean = mModel.getChildrenBean();
        List<String> nameList = new ArrayList<>();
        // Names keep model order and duplicates are kept. No children gives an empty list to
        // addItems.
        for (UserInfoBean.DataBean.ChildrenListBean bean : childrenBean) {
            String name = bean.getName();
            nameList.add(name);
        }
        mView.addItems(nameList);
    }

    public boolean shouldPop() {
        int count = mModel.getChildrenCount();
        //不是一个小孩，则可以点击，一个小孩不用弹出popwindow
        return count > 1;
    }

}
