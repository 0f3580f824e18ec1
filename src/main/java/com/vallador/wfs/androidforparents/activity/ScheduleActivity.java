/*
 * Draws a weekly class timetable for a child. initData asks the presenter for the header dates and
 * lesson times, then for the first child's courses; the presenter answers through the setXxxDay,
 * showScheduleTime and showScheduleCourse callbacks. Each course becomes a view placed by margins
 * in mFlContent, sized from the measured header cells and the time list's height, so this work
 * runs in posted Runnables after layout. Choosing a child in the title popup calls loadSchedule
 * with the item title. mViewList tracks the placed course views so that clearCourseList can hide
 * them before another schedule is drawn.
 */
package com.vallador.wfs.androidforparents.activity;

import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vallador.wfs.androidforparents.R;
import com.vallador.wfs.androidforparents.adapter.ScheduleColumnOneAdapter;
import com.vallador.wfs.androidforparents.mypopwindow.ActionItem;
import com.vallador.wfs.androidforparents.mypopwindow.TitlePopup;
import com.vallador.wfs.androidforparents.presenter.SchedulePresenter;
import com.vallador.wfs.androidforparents.utils.Convert;
import com.vallador.wfs.androidforparents.view.IScheduleView;
import com.vallador.wfs.androidforparents.widget.MonIndicator;
import com.vallador.wfs.androidforparents.widget.NoScrollListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ScheduleActivity extends BaseActivity implements IScheduleView {

    private static final String TAG = "ScheduleActivity";
    private NoScrollListView mListView;
    private TextView mTvEmpty;
    private TextView mTvMonday;
    private TextView mTvTuesday;
    private TextView mTvWednesday;
    private TextView mTvThursday;
    private TextView mTvFriday;
    private TextView mTvSaturday;
    private TextView mTvSunday;
    private FrameLayout mFlContent;
    /**
     * Width of the tv_month corner cell, set once that cell is laid out; the time column ListView
     * is forced to the same width.
     */
    private int width;
    private MonIndicator mMonIndicator;
    private SchedulePresenter mPresenter;
    private TitlePopup mPopup;
    /**
     * Course views added by addCourse; clearCourseList hides them and empties the list, but they
     * stay as children of mFlContent.
     */
    private List<View> mViewList = new ArrayList<>();

    @Override
    public boolean shouldHaveActionBar() {
        return true;
    }

    @Override
    public int getLayout() {
        return R.layout.activity_schedule;
    }

    @Override
    public int getMenuLayout() {
        Log.i(TAG, "getMenuLayout: "+ (mPresenter == null));
        return 0;
    }

    @Override
    public void clickMenuItem(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
    }

    @Override
    public void initView() {
        mListView = (NoScrollListView) findViewById(R.id.table_listview);
        // The tv_month cell heads the time column; its width is the left offset for every course
        // cell.
        mTvEmpty = (TextView) findViewById(R.id.tv_month);
        mTvMonday = (TextView) findViewById(R.id.tv_monday);
        mTvTuesday = (TextView) findViewById(R.id.tv_tuesday);
        mTvWednesday = (TextView) findViewById(R.id.tv_wednesday);
        mTvThursday = (TextView) findViewById(R.id.tv_thursday);
        mTvFriday = (TextView) findViewById(R.id.tv_friday);
        mTvSaturday = (TextView) findViewById(R.id.tv_saturday);
        mTvSunday = (TextView) findViewById(R.id.tv_sunday);
        mFlContent = (FrameLayout) findViewById(R.id.fl_content);
        mMonIndicator = (MonIndicator) findViewById(R.id.monIndicator);
        mPopup = new TitlePopup(this, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // Posted so that the width is read only after layout has measured the cell.
        initListWidth(mTvEmpty);
    }

    @Override
    public void initData() {
        //监听popup的点击事件
        mPopup.setItemOnClickListener(new MyItemClickeListener());
        // Created after the popup listener is set; this is fine because the listener reaches
        // mPresenter only when an item is clicked.
        mPresenter = new SchedulePresenter(this, this);
        //加载行名称
        mPresenter.loadRowOne();
        //加载第一个子课表
        mPresenter.loadFirstChildCourse();
    }

    @Override
    public boolean isHomeToAc() {
        return true;
    }

    @Override
    public TitlePopup.OnItemOnClickListener getOnItemClickListner() {
        // Each call returns a new listener, and every one of them forwards to the same presenter.
        return new MyItemClickeListener();
    }

    @Override
    protected String getActionBarTitle() {
        return "个人课表";
    }

    @Override
    public void setMonDay(String day) {
        mTvMonday.setText(day);
    }

    @Override
    public void setTuesDay(String day) {
        mTvTuesday.setText(day);
    }

    @Override
    public void setWednesDay(String day) {
        mTvWednesday.setText(day);
    }

    @Override
    public void setThursDay(String day) {
        mTvThursday.setText(day);
    }

    @Override
    public void setFriDay(String day) {
        mTvFriday.setText(day);
    }

    @Override
    public void setSaturDay(String day) {
        mTvSaturday.setText(day);
    }

    @Override
    public void setSunDay(String day) {
        mTvSunday.setText(day);
    }

    /**
     * These getters return whatever text the date headers currently show, that is, the last value
     * set by the matching setter or the layout default.
     */
    @Override
    public String getMonDay() {
        return mTvMonday.getText().toString();
    }

    @Override
    public String getTueDay() {
        return mTvTuesday.getText().toString();
    }

    @Override
    public String getWedDay() {
        return mTvWednesday.getText().toString();
    }

    @Override
    public String getThuDay() {
        return mTvThursday.getText().toString();
    }

    @Override
    public String getFriDay() {
        return mTvFriday.getText().toString();
    }

    @Override
    public String getSatDay() {
        return mTvSaturday.getText().toString();
    }

    @Override
    public String getSunDay() {
        return mTvSunday.getText().toString();
    }

    @Override
    public void showScheduleCourse(HashMap<Integer, List<String>> hashMap, int lessonCount) {
        // i runs over day columns 1 to 7 and j over lesson rows 1 to lessonCount. The map is keyed
        // by lesson number from 1, and each list holds seven courses with Monday first, hence
        // index i - 1. Every key from 1 to lessonCount must be present with at least seven
        // entries.
        for (int i = 1; i <= 7; i++) {
            for (int j = 1; j <= lessonCount; j++) {
                List<String> stringList = hashMap.get(j);
                String course = stringList.get(i - 1);
                //每两个字换行
                String regex = "(.{2})";
                // Adds a line break after each pair of characters: "数学课" becomes "数学\n课", and a
                // four-character name gets a break after its second and fourth characters.
                course = course.replaceAll(regex,"$1\n");
                // Monday's header is passed as the width reference for every column, so all day
                // columns are taken to be as wide as Monday's.
                addCourse(lessonCount, i, j, mTvMonday, mListView, course);
            }
        }
    }

    @Override
    public void showScheduleTime(List<String> list) {
        Log.i(TAG, "showScheduleTime: "+list);
        //添加侧边拦的课程时间
        ScheduleColumnOneAdapter columnOneAdapter = new ScheduleColumnOneAdapter(list, this);
        // A new adapter is built on each call and replaces any earlier one.
        mListView.setAdapter(columnOneAdapter);
    }

    @Override
    public void showToast(String msg) {
        Convert.ToastUtil(msg, this);
    }

    @Override
    public void showLoading() {
        mMonIndicator.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        mMonIndicator.setVisibility(View.GONE);
    }

    @Override
    public void clearCourseList() {
        if (mViewList.size() !=0){
            for (View view : mViewList){
                view.setVisibility(View.GONE);
            }
            mViewList.clear();
        }

    }

    private void initListWidth(@NonNull final TextView textView) {
        // Runs after layout so getWidth is non-zero; the ListView is then resized so the time rows
        // line up under the corner cell.
        textView.post(new Runnable() {
            @Override
            public void run() {
                width = textView.getWidth();
                Log.i(TAG, "onCreate in: " + width);
                //重新设置ListView的宽度
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
                mListView.setLayoutParams(layoutParams);
            }
        });
    }

    /**
     * 添加课程
     */
    private void addCourse(final int dayOfCouseNum, final int column, final int row, final TextView textView, final ListView listView, final String content) {
        // Posted so that the header widths and the ListView height are measured before they are
        // used. Row height is the list height divided evenly by the lesson count. For example,
        // height 800 with 8 lessons gives 100; column 3 with day width 120 and corner width 90
        // gives leftMargin 2*120+90=330, and row 4 gives topMargin 300.
        textView.post(new Runnable() {
            @Override
            public void run() {
                int width = mTvEmpty.getWidth();
                int widthday = textView.getWidth();
                int height = listView.getHeight() / dayOfCouseNum;
                //布局参数
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(widthday, height);
                //设置左边移动的距离
                params.leftMargin = (column - 1) * widthday + width;
                params.topMargin = (row - 1) * height;
                //将内容转换为view
                View view = View.inflate(ScheduleActivity.this, R.layout.item_course, null);
                // mutate() gives this view its own drawable so that recolouring the second column
                // does not change other cells that share the same background resource.
                if (column == 2) {
                    //将第二天的课程表背景色置为其他颜色
                    GradientDrawable background = (GradientDrawable) view.getBackground().mutate();
                    background.setColor(0x2200FFFF);
                }
                TextView tv = (TextView) view.findViewById(R.id.tv_course);
                tv.setText(content);
                //把课程视图添加到容器
                mFlContent.addView(view);
                //把参数设置到对应的视图
                view.setLayoutParams(params);
                //添加到集合中去，方便统一管理
                mViewList.add(view);
            }
        });

    }

    //实现接口
    private class MyItemClickeListener implements TitlePopup.OnItemOnClickListener {

        @Override
        public void onItemClick(ActionItem item, int position) {
            // The clicked item's title is the key sent to the presenter to load that schedule.
            mPresenter.loadSchedule(item.mTitle.toString());

        }
    }
}
