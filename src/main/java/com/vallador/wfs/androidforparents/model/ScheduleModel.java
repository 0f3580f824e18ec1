/*
 * Holds what the timetable grid needs: a header row of weekday labels, a first column of period
 * labels with times, the fetched ScheduleListBean, and each child's id, class id and name read
 * from the child_N_ preference keys. setRowOne and setColumnOne fill the caller's list with fixed
 * labels and then copy it into this model, so getRowOne and getColumnOne return null until those
 * setters have run.
 */
package com.vallador.wfs.androidforparents.model;

import android.content.Context;

import com.vallador.wfs.androidforparents.bean.ScheduleListBean;
import com.vallador.wfs.androidforparents.bean.UserInfoBean;
import com.vallador.wfs.androidforparents.utils.SharePreferenceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 *表格数据的传递模型
 */

public class ScheduleModel implements IScheduleModel {
    private Context mCtx;
    private ScheduleListBean bean;
    private List<String> rowOne;
    private List<String> columnOne;

    public ScheduleModel(Context ctx) {
        this.mCtx = ctx;
    }

    @Override
    public List<String> getColumnOne() {
        return this.columnOne;
    }

    @Override
    public void setRowOne(List<String> rowOne) {
             // Appends the seven weekday labels to the argument itself, so the caller's list must
             // be non-null and mutable and is changed too. Any labels already in it stay ahead of
             // these.
             rowOne.add("周一");
             rowOne.add("周二");
             rowOne.add("周三");
             rowOne.add("周四");
             rowOne.add("周五");
             rowOne.add("周六");
             rowOne.add("周日");
        if(this.rowOne==null){
            this.rowOne=new ArrayList<>();
        }
        // Clearing before addAll replaces an earlier header rather than appending to it.
        this.rowOne.clear();
        this.rowOne.addAll(rowOne);
    }

    @Override
    public void setColumnOne(List<String> columnOne) {
        // Eight period labels, each a name and a time range separated by a newline.
        columnOne.add("早自习\n(07:30-08:00)");
        columnOne.add("第一节\n(08:00-08:45)");
        columnOne.add("第二节\n(08:55-09:40)");
        columnOne.add("第三节\n(10:00-10:45)");
        columnOne.add("第四节\n(10:55-11:40)");
        columnOne.add("第五节\n(14:00-14:45)");
        columnOne.add("第六节\n(14:55-15:40)");
        columnOne.add("第七节\n(15:50-16:35)");
        if(this.columnOne==null)
        this.columnOne=new ArrayList<>();
        // The same replace-not-append copy as in setRowOne.
        this.columnOne.clear();
        this.columnOne.addAll(columnOne);
    }

    @Override
    public List<String> getRowOne() {
        return this.rowOne;
    }

    @Override
    public List<UserInfoBean.DataBean.ChildrenListBean> getChildrenList() {
        List<UserInfoBean.DataBean.ChildrenListBean> childrenList=new ArrayList<>();
        int childrenCount=getChildrenCount();
        for (int i = 1; i <=childrenCount ; i++) {
            UserInfoBean.DataBean.ChildrenListBean bean=new UserInfoBean.DataBean.ChildrenListBean();
            String prefix="child_"+i+"_";
            // No presence check is applied here: missing values are stored as read, -1 for both
            // ids and empty for the name, and a bean is added for every index.
            int classId=(int) SharePreferenceUtil.get(mCtx,prefix+"class_id",-1);
            int childId=(int) SharePreferenceUtil.get(mCtx,prefix+"id",-1);
            String childName=(String) SharePreferenceUtil.get(mCtx,prefix+"name","");
            bean.setClass_id(classId);
            bean.setId(childId);
            bean.setName(childName);
            childrenList.add(bean);
        }
        return childrenList;
    }

    @Override
    public List<String> getCourseContent() {
        return null;
    }

    @Override
    public List<String> getChildren() {
        return null;
    }
    @Override
    public int getChildrenCount(){
        return (int) SharePreferenceUtil.get(mCtx,"children_num",1);
    }
    @Override
    public ScheduleListBean getScheduleListBean() {
        return this.bean;
    }
    @Override
    public void setScheduleListBean(ScheduleListBean bean) {
        this.bean=bean;
    }
}
