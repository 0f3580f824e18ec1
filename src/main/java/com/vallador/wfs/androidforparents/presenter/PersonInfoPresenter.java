/*
 * Fills the parent's profile screen with data already held in PersonInfoModel, with no network
 * request. loadUIData reads the stored parent and children and passes them to the view in a single
 * setData call.
 */
package com.vallador.wfs.androidforparents.presenter;

import android.content.Context;

import com.vallador.wfs.androidforparents.bean.ParentBean;
import com.vallador.wfs.androidforparents.bean.UserInfoBean;
import com.vallador.wfs.androidforparents.model.PersonInfoModel;
import com.vallador.wfs.androidforparents.view.IPersonInfoView;

import java.util.List;

public class PersonInfoPresenter {

    private IPersonInfoView mView;
    private PersonInfoModel mModel;

    public PersonInfoPresenter(IPersonInfoView view, Context context) {
        mView = view;
        mModel = new PersonInfoModel(context);
    }

    /**
     * 加载UI
     */
    public void loadUIData() {
        // Uses the stored parent bean directly, so the model must already hold a parent before
        // this is called.
        ParentBean parentBean = mModel.getParentBean();
        // 家长姓名
        String parentBeanName = parentBean.getName();
        // 孩子们
        List<UserInfoBean.DataBean.ChildrenListBean> childrenBean = mModel.getChildrenBean();
        // 家长qq
        String qq = parentBean.getQq();
        // 家长电话
        String phone = parentBean.getPhone();
        // 家长家庭地址
        String address = parentBean.getAddress();
        // 家长邮箱
        String email = parentBean.getEmail();

        // The argument order is name, children, qq, address, phone, email; address comes before
        // phone here, so it must match setData's parameter order.
        mView.setData(parentBeanName,childrenBean,qq,address,phone,email);
    }


}
