package com.vallador.wfs.androidforparents.view;

import java.util.HashMap;
import java.util.List;

/**
 * One setter and one getter per weekday.
 */
public interface IScheduleView {
    void setMonDay(String day);
    void setTuesDay(String day);
    void setWednesDay(String day);
    void setThursDay(String day);
    void setFriDay(String day);
    void setSaturDay(String day);
    void setSunDay(String day);
    String getMonDay();
    String getTueDay();
    String getWedDay();
    String getThuDay();
    String getFriDay();
    String getSatDay();
    String getSunDay();

    void clearCourseList();
    void showToast(String msg);
    void showLoading();
    void hideLoading();

    /**
     * Maps each period number (from 1) to its courses of the week; lessonCount is the number of
     * periods.
     */
    void showScheduleCourse(HashMap<Integer, List<String>> map,int lessonCount);

    void showScheduleTime(List<String> time);
}
