/*
 * Persists the login form and the fetched parent profile through SharePreferenceUtil and reads
 * them back, keeping only the school list in memory. saveUserBean and getUserBean share the keys
 * username, password and schoolname. saveUserInfo writes the parent fields, then children_num,
 * then one block of keys per child prefixed child_N_, with N counting from 1. getChildrenId,
 * getChildrenCount and getChildrenBean rebuild child data from those same keys, so they reflect
 * whatever saveUserInfo last wrote.
 */
package com.vallador.wfs.androidforparents.model;

import android.content.Context;
import android.text.TextUtils;

import com.vallador.wfs.androidforparents.bean.LoginBean;
import com.vallador.wfs.androidforparents.bean.SchoolBean;
import com.vallador.wfs.androidforparents.bean.UserInfoBean;
import com.vallador.wfs.androidforparents.utils.SharePreferenceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 登录界面的Model
 */

public class LoginModel implements ILoginModel {
    /**
     * Set only by setSchoolListBean; while it is null, getSchoolListBean returns null.
     */
    private SchoolBean schoolBean;
    private Context context;

    public LoginModel(Context context){
        this.context=context;
    }

    @Override
    public LoginBean getUserBean() {
        // A fresh bean is built on each call from the three saved strings, each read with an
        // empty-string default, so keys never saved come back as empty fields.
        LoginBean loginBean=new LoginBean();
        String userName= (String) SharePreferenceUtil.get(context,"username","");
        String password= (String) SharePreferenceUtil.get(context,"password","");
        String schoolName= (String) SharePreferenceUtil.get(context,"schoolname","");
        loginBean.setUserName(userName);
        loginBean.setPassword(password);
        loginBean.setSchoolName(schoolName);
        return loginBean;
    }

    @Override
    public void saveUserBean(LoginBean bean) {
        // Overwrites the same three keys that getUserBean reads; bean must be non-null.
        SharePreferenceUtil.put(context,"username",bean.getUserName());
        SharePreferenceUtil.put(context,"password",bean.getPassword());
        SharePreferenceUtil.put(context,"schoolname",bean.getSchoolName());
    }

    @Override
    public void saveUserInfo(UserInfoBean bean) {
        // getData() is dereferenced directly, so a response without a data object fails here
        // before anything is written.
        UserInfoBean.DataBean dataBean = bean.getData();
        String qq = dataBean.getQq();
        String parentName = dataBean.getName();
        String iconUrl = dataBean.getIcon_url();
        String phone = dataBean.getPhone();
        String address = dataBean.getAddress();
        String eamil = dataBean.getEmail();

        SharePreferenceUtil.put(context,"qq",qq);
        SharePreferenceUtil.put(context,"parent_name",parentName);
        SharePreferenceUtil.put(context,"icon_url",iconUrl);
        SharePreferenceUtil.put(context,"phone",phone);
        SharePreferenceUtil.put(context,"address",address);
        SharePreferenceUtil.put(context,"email",eamil);
        //孩子数目
        List<UserInfoBean.DataBean.ChildrenListBean> childrenListBean=dataBean.getChildren_list();
        // The count is written before the per-child keys and bounds the 1-based loops in the
        // readers. Keys left from an earlier, longer list remain, but the readers stop at this
        // count.
        SharePreferenceUtil.put(context,"children_num",childrenListBean.size());
        //获得所有孩子的信息
        for (int i = 0; i <childrenListBean.size() ; i++) {
            // i starts at 0 but keys are 1-based: the first child gets prefix child_1_ and the
            // second child_2_, matching the loops that read them back.
            String key="child_"+(i+1)+"_";
            UserInfoBean.DataBean.ChildrenListBean childrenBean=childrenListBean.get(i);
            int class_id=childrenBean.getClass_id();
            int child_id=childrenBean.getId();
            String child_name=childrenBean.getName();
            String class_name=childrenBean.getClass_name();
            String class_page_url=childrenBean.getClass_page_url();
            String gender=childrenBean.getGender();
            String child_icon_url=childrenBean.getIcon_url();

            SharePreferenceUtil.put(context,key+"class_id",class_id);
            SharePreferenceUtil.put(context,key+"id",child_id);
            SharePreferenceUtil.put(context,key+"name",child_name);
            SharePreferenceUtil.put(context,key+"class_name",class_name);
            SharePreferenceUtil.put(context,key+"class_page_url",class_page_url);
            SharePreferenceUtil.put(context,key+"gender",gender);
            SharePreferenceUtil.put(context,key+"icon_url",child_icon_url);
        }
    }

    @Override
    public ArrayList<SchoolBean.SchoolListBean> getSchoolListBean() {
        // Casts the stored school list to ArrayList to fit the return type, or returns null when
        // no SchoolBean has been set.
        return schoolBean!=null?(ArrayList<SchoolBean.SchoolListBean>)schoolBean.getSchool_list():null;
    }

    @Override
    public void setSchoolListBean( SchoolBean bean) {
        this.schoolBean=bean;
    }

    @Override
    public List<Integer> getChildrenId() {
        // Falls back to 1 when children_num was never saved, so at least the child_1_ slot is
        // probed.
        int childrenNum= (int) SharePreferenceUtil.get(context,"children_num",1);
        //定义保存孩子id的list
        List<Integer> chidIdList=new ArrayList<>();
        for (int i = 1; i <=childrenNum ; i++) {
            String childIdKey="child_"+i+"_id";
            // -99 marks a missing id, and such slots are skipped, so the list can be shorter than
            // the count. For example, with a count of 2 and only child_1_id stored as 42, the
            // result is [42].
            int chidId= (int) SharePreferenceUtil.get(context,childIdKey,-99);
            if (chidId!=-99){
                chidIdList.add(chidId);
            }
        }
        return chidIdList;
    }
    @Override
    public int getChildrenCount(){
        // Uses the same default of 1 as getChildrenId.
        return (int) SharePreferenceUtil.get(context,"children_num",1);
    }
    @Override
    public List<UserInfoBean.DataBean.ChildrenListBean> getChildrenBean() {
        //定义保存孩子信息的list
        List<UserInfoBean.DataBean.ChildrenListBean> childrenListBeen=new ArrayList<>();
        // getChildrenCount is re-read on every loop test. A bean is appended for every index even
        // when the check below fails, so the list length always equals the count and unfilled
        // slots come back as blank beans.
        for (int i = 1; i <=getChildrenCount() ; i++) {
            UserInfoBean.DataBean.ChildrenListBean bean=new UserInfoBean.DataBean.ChildrenListBean();
            String keyId="child_"+i+"_id";
            String keyName="child_"+i+"_name";
            String keyClassId="child_"+i+"_class_id";
            String keyGender="child_"+i+"_gender";
            String keyClassPageUrl="child_"+i+"_class_page_url";
            String keyClassName="child_"+i+"_class_name";
            String keyIconUrl="child_"+i+"_icon_url";
            int id=(int) SharePreferenceUtil.get(context,keyId,-1);
            String name=(String) SharePreferenceUtil.get(context,keyName,"");
            int classId=(int) SharePreferenceUtil.get(context,keyClassId,-1001);
            String gender=(String) SharePreferenceUtil.get(context,keyGender,"");
            String classPageUrl=(String) SharePreferenceUtil.get(context,keyClassPageUrl,"");
            String className=(String) SharePreferenceUtil.get(context,keyClassName,"");
            String iconUrl=(String) SharePreferenceUtil.get(context,keyIconUrl,"");
            // Id, class id and name must all be present (not -1, not -1001, not empty) before any
            // field is copied; gender, class name and the URLs are then copied as read, possibly
            // empty.
            if(id!=-1&&classId!=-1001&&!TextUtils.isEmpty(name)){
                bean.setId(id);
                bean.setClass_id(classId);
                bean.setName(name);
                bean.setGender(gender);
                bean.setClass_page_url(classPageUrl);
                bean.setClass_name(className);
                bean.setIcon_url(iconUrl);
            }
            childrenListBeen.add(bean);
        }
        return childrenListBeen;
    }

}
