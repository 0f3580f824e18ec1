/*
 * Declares the timetable model: the first column and first row of the grid, the course cells, and
 * the children with their count and list. It also holds a ScheduleListBean with its getter and
 * setter.
 */
package com.vallador.wfs.androidforparents.model;

import com.vallador.wfs.androidforparents.bean.ScheduleListBean;
import com.vallador.wfs.androidforparents.bean.UserInfoBean;

import java.util.List;

public interface IScheduleModel {
    /**
     * Paired with setColumnOne below; rows have the same get and set pair.
     */
    List<String> getColumnOne();

    void setColumnOne(List<String> columnOne);

    List<String> getRowOne();

    void setRowOne(List<String> rowOne);

    List<String> getCourseContent();

    List<String> getChildren();

    int getChildrenCount();

    List<UserInfoBean.DataBean.ChildrenListBean> getChildrenList();

    ScheduleListBean getScheduleListBean();

    void setScheduleListBean(ScheduleListBean scheduleListBean);
}
