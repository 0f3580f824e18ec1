/*
 * Holds a week timetable parsed from JSON: a list of the day's periods with names and times, and a
 * list of course rows with one string field per weekday. Only getters and setters, no logic. Times
 * and course names stay strings as received.
 */
package com.vallador.wfs.androidforparents.bean;

import java.util.List;

/**
 * A student's week timetable from course_schedule.json: the periods of a day, and for each period
 * the course of each weekday (day_1 is Monday, day_7 Sunday; "" for no lesson).
 */
public class ScheduleListBean {

    /**
     * The day's periods in list order; their times are strings, not parsed.
     */
    private List<PeriodListBean> period_list;
    /**
     * Read in step with period_list, so entry i holds the courses of period i.
     */
    private List<CourseScheduleListBean> course_schedule_list;

    public List<PeriodListBean> getPeriod_list() {
        return period_list;
    }

    public void setPeriod_list(List<PeriodListBean> period_list) {
        this.period_list = period_list;
    }

    public List<CourseScheduleListBean> getCourse_schedule_list() {
        return course_schedule_list;
    }

    public void setCourse_schedule_list(List<CourseScheduleListBean> course_schedule_list) {
        this.course_schedule_list = course_schedule_list;
    }

    /**
     * One period of the day, with its name and start and end times.
     */
    public static class PeriodListBean {

        private String name;
        /**
         * Kept as the server's string, so comparing or sorting times needs parsing first.
         */
        private String start_time;
        private String end_time;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getStart_time() {
            return start_time;
        }

        public void setStart_time(String start_time) {
            this.start_time = start_time;
        }

        public String getEnd_time() {
            return end_time;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }
    }

    /**
     * Seven fixed fields rather than an array, so code that picks a weekday by number must map 1
     * to getDay_1 through 7 to getDay_7 itself.
     */
    public static class CourseScheduleListBean {

        /**
         * For example, day_1 "" means no lesson on Monday in this period.
         */
        private String day_1;
        private String day_2;
        private String day_3;
        private String day_4;
        private String day_5;
        private String day_6;
        private String day_7;

        public String getDay_1() {
            return day_1;
        }

        public void setDay_1(String day_1) {
            this.day_1 = day_1;
        }

        public String getDay_2() {
            return day_2;
        }

        public void setDay_2(String day_2) {
            this.day_2 = day_2;
        }

        public String getDay_3() {
            return day_3;
        }

        public void setDay_3(String day_3) {
            this.day_3 = day_3;
        }

        public String getDay_4() {
            return day_4;
        }

        public void setDay_4(String day_4) {
            this.day_4 = day_4;
        }

        public String getDay_5() {
            return day_5;
        }

        public void setDay_5(String day_5) {
            this.day_5 = day_5;
        }

        public String getDay_6() {
            return day_6;
        }

        public void setDay_6(String day_6) {
            this.day_6 = day_6;
        }

        public String getDay_7() {
            return day_7;
        }

        public void setDay_7(String day_7) {
            this.day_7 = day_7;
        }
    }
}
