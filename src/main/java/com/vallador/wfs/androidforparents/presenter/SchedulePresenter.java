/*
 * Builds a child's weekly timetable on screen: a header row of seven weekdays, a first column of
 * class periods and a grid of courses. loadRowOne fills the header from the model.
 * loadFirstChildCourse or loadSchedule picks a child and requests the timetable. handleResult
 * stores the parsed result in ScheduleModel, then loadColumnsOne and loadCourse turn it into the
 * period labels and the per-period course lists.
 */
package com.vallador.wfs.androidforparents.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.vallador.wfs.androidforparents.bean.ScheduleListBean;
import com.vallador.wfs.androidforparents.bean.UserInfoBean;
import com.vallador.wfs.androidforparents.model.ScheduleModel;
import com.vallador.wfs.androidforparents.net.OkHttpClientManager;
import com.vallador.wfs.androidforparents.net.RemoteApi;
import com.vallador.wfs.androidforparents.view.IScheduleView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Request;

public class SchedulePresenter {

    private IScheduleView mScheduleView;
    private ScheduleModel mScheduleModel;

    public SchedulePresenter(IScheduleView scheduleView, Context context) {
        mScheduleView = scheduleView;
        mScheduleModel = new ScheduleModel(context);
    }

    /**
     *   设置行初值
     */
    public void loadRowOne() {
        // After setRowOne gets a new list, getRowOne must return at least seven entries, because
        // indices 0 to 6 are read below; fewer throws IndexOutOfBoundsException.
        mScheduleModel.setRowOne(new ArrayList<String>());
        List<String> list = mScheduleModel.getRowOne();
        // Index 0 is Monday through index 6 Sunday, so the list order fixes the header order.
        mScheduleView.setMonDay(list.get(0));
        mScheduleView.setTuesDay(list.get(1));
        mScheduleView.setWednesDay(list.get(2));
        mScheduleView.setThursDay(list.get(3));
        mScheduleView.setFriDay(list.get(4));
        mScheduleView.setSaturDay(list.get(5));
        mScheduleView.setSunDay(list.get(6));
    }

    /**
     *   加载第一个孩子的课表
     */
    public void loadFirstChildCourse() {
        List<UserInfoBean.DataBean.ChildrenListBean> childrenList = mScheduleModel.getChildrenList();
        // Without children nothing is requested and the grid stays as it was.
        if (childrenList.isEmpty()) {
            //没有孩子就没有课表
            return;
        }
        // The first child in the model's list is the default shown.
        UserInfoBean.DataBean.ChildrenListBean bean = childrenList.get(0);
        int firstId = bean.getId();
        loadSchedule(firstId);
    }

    /**
     * 加载学生课表
     * @param name
     */
    public void loadSchedule(String name) {
        List<UserInfoBean.DataBean.ChildrenListBean> childrenList = mScheduleModel.getChildrenList();
        // Only the first child with that name is loaded; if no name matches, nothing happens and
        // no loading is shown.
        for (UserInfoBean.DataBean.ChildrenListBean bean : childrenList) {
            if (bean.getName().equals(name)){
                int id = bean.getId();
                loadSchedule(id);
                break;
            }
        }
    }

    /**
     * 加载学生课表
     * @param studentId 学生id
     */
    public void loadSchedule(int studentId) {
        // The old courses are cleared before loading, so switching children never shows the
        // previous child's timetable.
        mScheduleView.clearCourseList();
        mScheduleView.showLoading();
        RemoteApi.getScheduleInfo(new OkHttpClientManager.ResultCallback() {
            @Override
            public void onError(Request request, Exception e) {
                mScheduleView.hideLoading();
                mScheduleView.showToast(e.getMessage());
            }

            @Override
            public void onResponse(int status, String response) {
                // Loading is hidden inside handleResult, before any status check, so it clears for
                // both success and failure.
                handleResult(status,response);
            }
        },studentId);
    }

    /**
     * 处理请求结果
     * @param status 返回码
     * @param response 数据 json
     */
    private void handleResult(int status, String response) {
        mScheduleView.hideLoading();
        switch (status) {
            case 200:
                ScheduleListBean scheduleListBean = JSON.parseObject(response, ScheduleListBean.class);
                // The parsed timetable is stored in the model and then read back from it, so both
                // builders get the same object.
                mScheduleModel.setScheduleListBean(scheduleListBean);
                // Periods are built before courses, so the first column exists when the grid rows
                // are filled.
                loadColumnsOne(mScheduleModel.getScheduleListBean());
                loadCourse(mScheduleModel.getScheduleListBean());
                break;
            default:
                mScheduleView.showToast(status+response);
                break;
        }
    }

    /**
     * 加载第一列 上课时间
     * @param scheduleListBean
     */
    private void loadColumnsOne(ScheduleListBean scheduleListBean) {
        List<ScheduleListBean.PeriodListBean> periodList = scheduleListBean.getPeriod_list();
        List<String> list = new ArrayList<>();
        for (int i = 0; i < periodList.size(); i++) {
            ScheduleListBean.PeriodListBean periodListBean = periodList.get(i);
            String startTime = periodListBean.getStart_time();
            String endTime = periodListBean.getEnd_time();
            String name = periodListBean.getName();
            // A period named "1" from "08:00" to "08:45" becomes "1" on one line and
            // "(08:00-08:45)" on the next.
            String result = name+"\n("+startTime+"-"+endTime+")";
            list.add(result);
        }
        mScheduleView.showScheduleTime(list);
    }

    /**
     * 加载科目
     * @param scheduleListBean
     */
    private void loadCourse(ScheduleListBean scheduleListBean) {
        List<ScheduleListBean.CourseScheduleListBean> courseScheduleList = scheduleListBean.getCourse_schedule_list();
        // Each key is a period number and each value is that period's courses for the seven days.
        HashMap<Integer,List<String>> hashMap = new HashMap<>();
        // The number of rows in the course list is passed as the lesson count, so it equals the
        // number of map keys.
        int lessonCount = courseScheduleList.size();
        for (int i = 0; i < courseScheduleList.size(); i++) {
            ScheduleListBean.CourseScheduleListBean courseScheduleListBean = courseScheduleList.get(i);
            List<String> courseList = new ArrayList<>();
            String day1 = courseScheduleListBean.getDay_1();
            String day2 = courseScheduleListBean.getDay_2();
            String day3 = courseScheduleListBean.getDay_3();
            String day4 = courseScheduleListBean.getDay_4();
            String day5 = courseScheduleListBean.getDay_5();
            String day6 = courseScheduleListBean.getDay_6();
            String day7 = courseScheduleListBean.getDay_7();
            courseList.add(day1);
            courseList.add(day2);
            courseList.add(day3);
            courseList.add(day4);
            courseList.add(day5);
            courseList.add(day6);
            courseList.add(day7);
            // Keys start at 1, so 3 rows give keys 1, 2 and 3, and each list holds day_1 at index
            // 0 through day_7 at index 6.
            hashMap.put(i+1,courseList);
        }
        mScheduleView.showScheduleCourse(hashMap, lessonCount);
    }

}
