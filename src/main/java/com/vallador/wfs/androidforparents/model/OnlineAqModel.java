/*
 * Holds state for the question-and-answer screen: an in-memory login flag, a teacher list, the
 * currently chosen child and a growing list of class names. Child ids and names are looked up from
 * the same child_N_ preference keys that LoginModel.saveUserInfo writes.
 */
package com.vallador.wfs.androidforparents.model;

import android.content.Context;
import android.text.TextUtils;

import com.vallador.wfs.androidforparents.bean.ChildrenBean;
import com.vallador.wfs.androidforparents.bean.OnlineTeachersBean;
import com.vallador.wfs.androidforparents.utils.SharePreferenceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 有问必答数据模型
 */

public class OnlineAqModel implements IOnlineAqModel{
    private Context mCtx;
    /**
     * Starts false, and only setLogin changes it.
     */
    private boolean isLogin=false;
    private List<OnlineTeachersBean.DataBean> mTeacherList;
    private ChildrenBean mCurrentChildBean;//当前所选择的孩子
    /**
     * Created in the constructor so setClassName can append without a null check; getClassNames
     * hands out this same list object.
     */
    private List<String> classNames;
    public OnlineAqModel(Context ctx) {
        this.mCtx=ctx;
        classNames=new ArrayList<>();
    }
    public boolean isLogin(){
        return this.isLogin;
    }

    public void setLogin(boolean login) {
        isLogin = login;
    }

    @Override
    public List<OnlineTeachersBean.DataBean> getTecherList() {
        return this.mTeacherList;
    }

    @Override
    public void setTeacherList() {

    }

    @Override
    public List<Integer> getChildrenId() {
        List<Integer> childrenIdList=new ArrayList<>();
        // children_num defaults to 1 when it was never saved. Ids equal to -1 are skipped, so the
        // result can be shorter than the count.
        int children_num= (int) SharePreferenceUtil.get(mCtx,"children_num",1);
        for (int i = 1; i <=children_num ; i++) {
            String keyId="child_"+i+"_id";
            int id=(int) SharePreferenceUtil.get(mCtx,keyId,-1);
            if (id!=-1)
            childrenIdList.add(id);
        }
        return childrenIdList;
    }

    @Override
    public void setClassName(String clasName) {
        // Appends without a duplicate check, so adding the same name twice stores it twice.
        classNames.add(clasName);
    }

    @Override
    public List<String> getClassNames() {
        return classNames;
    }

    @Override
    public List<ChildrenBean> getChildrenBean() {
        List<ChildrenBean> childrenBeanList=new ArrayList<>();
        int children_num= (int) SharePreferenceUtil.get(mCtx,"children_num",1);
        for (int i = 1; i <=children_num ; i++) {
            ChildrenBean childrenBean=new ChildrenBean();
            String keyId="child_"+i+"_id";
            String keyName="child_"+i+"_name";
            int id=(int) SharePreferenceUtil.get(mCtx,keyId,-1);
            String name=(String) SharePreferenceUtil.get(this.mCtx,keyName,"");
            // A bean is added for each index, but id and name are set only when both are present.
            // Otherwise the slot stays a blank ChildrenBean, which keeps list positions aligned
            // with the child_N_ indices.
            if(id!=-1&&!TextUtils.isEmpty(name)){
                childrenBean.setId(id);
                childrenBean.setName(name);
            }
            childrenBeanList.add(childrenBean);
        }
        return childrenBeanList;
    }

    @Override
    public ChildrenBean getCurrentChildBean() {
        return mCurrentChildBean;
    }

    @Override
    public void setCurrentChildBean(ChildrenBean childBean) {
        this.mCurrentChildBean=childBean;
    }
}
