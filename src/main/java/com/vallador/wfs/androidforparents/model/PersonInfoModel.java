/*
 * Reads the parent profile and the per-child records that LoginModel.saveUserInfo wrote to
 * preferences, and rebuilds them as beans for the personal information screen. getParentBean reads
 * five parent keys. getChildrenBean loops from 1 to getChildrenCount and reads seven child_N_ keys
 * per child. Nothing in this class writes to preferences.
 */
package com.vallador.wfs.androidforparents.model;

import android.content.Context;
import android.text.TextUtils;

import com.vallador.wfs.androidforparents.bean.ParentBean;
import com.vallador.wfs.androidforparents.bean.UserInfoBean;
import com.vallador.wfs.androidforparents.utils.SharePreferenceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人信息
 */

public class PersonInfoModel implements ICommonChildModel {

    private Context mCtx;

    public PersonInfoModel(Context ctx) {
        this.mCtx=ctx;
    }
    @Override
    public int getChildrenCount(){
        // Defaults to 1 when children_num was never saved, so one child slot is always read.
        return (int) SharePreferenceUtil.get(mCtx,"children_num",1);
    }
    public ParentBean getParentBean(){
        // Parent fields are read back with empty-string defaults; icon_url, which LoginModel also
        // saves, is not read here.
        ParentBean parentBean=new ParentBean();
        String qq= (String) SharePreferenceUtil.get(mCtx,"qq","");
        String parentName= (String) SharePreferenceUtil.get(mCtx,"parent_name","");
        String phone=(String)SharePreferenceUtil.get(mCtx,"phone","");
        String address=(String)SharePreferenceUtil.get(mCtx,"address","");
        String email=(String)SharePreferenceUtil.get(mCtx,"email","");
        parentBean.setName(parentName);
        parentBean.setQq(qq);
        parentBean.setPhone(phone);
        parentBean.setAddress(address);
        parentBean.setEmail(email);
        return parentBean;
    }
    @Override
    public List<UserInfoBean.DataBean.ChildrenListBean> getChildrenBean() {
        //定义保存孩子信息的list
        List<UserInfoBean.DataBean.ChildrenListBean> childrenListBeen=new ArrayList<>();
        // The count is fetched again on each loop test, and indices are 1-based to match the key
        // prefixes written by saveUserInfo.
        for (int i = 1; i <=getChildrenCount() ; i++) {
            UserInfoBean.DataBean.ChildrenListBean bean=new UserInfoBean.DataBean.ChildrenListBean();
            String keyId="child_"+i+"_id";
            String keyName="child_"+i+"_name";
            String keyClassId="child_"+i+"_class_id";
            String keyGender="child_"+i+"_gender";
            String keyClassPageUrl="child_"+i+"_class_page_url";
            String keyClassName="child_"+i+"_class_name";
            String keyIconUrl="child_"+i+"_icon_url";
            int id=(int) SharePreferenceUtil.get(mCtx,keyId,-1);
            String name=(String) SharePreferenceUtil.get(mCtx,keyName,"");
            int classId=(int) SharePreferenceUtil.get(mCtx,keyClassId,-1001);
            String gender=(String) SharePreferenceUtil.get(mCtx,keyGender,"");
            String classPageUrl=(String) SharePreferenceUtil.get(mCtx,keyClassPageUrl,"");
            String className=(String) SharePreferenceUtil.get(mCtx,keyClassName,"");
            String iconUrl=(String) SharePreferenceUtil.get(mCtx,keyIconUrl,"");
            // -1 and -1001 are the defaults passed above. Only when id, class id and name are all
            // present are the seven fields copied.
            if(id!=-1&&classId!=-1001&&!TextUtils.isEmpty(name)){
                bean.setId(id);
                bean.setClass_id(classId);
                bean.setName(name);
                bean.setGender(gender);
                bean.setClass_page_url(classPageUrl);
                bean.setClass_name(className);
                bean.setIcon_url(iconUrl);
            }
            // The bean is added whether it was filled or not. With a stored count of 2 and child 2
            // lacking a name, the result is [filled bean, blank bean].
            childrenListBeen.add(bean);
        }
        return childrenListBeen;
    }
}
