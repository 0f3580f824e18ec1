/*
 * Rebuilds each child's id, class id and name from the child_N_ preference keys for the safety
 * notice screen. It produces one bean per index from 1 to the stored children_num, which defaults
 * to 1.
 */
package com.vallador.wfs.androidforparents.model;

import android.content.Context;
import android.text.TextUtils;

import com.vallador.wfs.androidforparents.bean.UserInfoBean;
import com.vallador.wfs.androidforparents.utils.SharePreferenceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 复杂获取安全提醒之中需要的原始数据
 */

public class SafeNoticeModel implements ICommonChildModel {
    private Context mCtx;

    public SafeNoticeModel(Context ctx) {
        this.mCtx=ctx;
    }
    @Override
    public int getChildrenCount(){
        return (int) SharePreferenceUtil.get(mCtx,"children_num",1);
    }
    @Override
    public List<UserInfoBean.DataBean.ChildrenListBean> getChildrenBean() {
        //定义保存孩子信息的list
        List<UserInfoBean.DataBean.ChildrenListBean> childrenListBeen=new ArrayList<>();
        // The count is re-read on each pass, and indices are 1-based to match the key prefixes
        // from saveUserInfo.
        for (int i = 1; i <=getChildrenCount() ; i++) {
            UserInfoBean.DataBean.ChildrenListBean bean=new UserInfoBean.DataBean.ChildrenListBean();
            String keyId="child_"+i+"_id";
            String keyName="child_"+i+"_name";
            String keyClassId="child_"+i+"_class_id";
            int id=(int) SharePreferenceUtil.get(mCtx,keyId,-1);
            String name=(String) SharePreferenceUtil.get(mCtx,keyName,"");
            int classId=(int) SharePreferenceUtil.get(mCtx,keyClassId,-1001);
            // The three fields are copied only when none equals its default (-1, -1001, empty).
            // Otherwise a blank bean is still added, so the list size equals the count.
            if(id!=-1&&classId!=-1001&&!TextUtils.isEmpty(name)){
                bean.setId(id);
                bean.setClass_id(classId);
                bean.setName(name);
            }
            childrenListBeen.add(bean);
        }
        return childrenListBeen;
    }
}
