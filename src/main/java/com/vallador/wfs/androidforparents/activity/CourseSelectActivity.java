/*
 * Lets the user pick or drop elective courses for one student at a time, chosen by name. The
 * presenter, created in initView, fills the screen. initTabs sets the starting name, and
 * updateList appends course rows, creating the adapter on its first call. Choosing a name from the
 * title popup empties the list and loads that name's courses, and pull-to-refresh asks the
 * presenter to update for the current name. Select and cancel taps from the adapter look up the
 * student id for mCurrentName and open a confirmation dialog, whose listener sends the request.
 * mCurrentName is the shared state that ties the popup, refresh and tap paths to one student.
 */
package com.vallador.wfs.androidforparents.activity;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baoyz.widget.PullRefreshLayout;
import com.vallador.wfs.androidforparents.R;
import com.vallador.wfs.androidforparents.adapter.CourseSelectAdapter;
import com.vallador.wfs.androidforparents.bean.CourseSelectListBean;
import com.vallador.wfs.androidforparents.mypopwindow.ActionItem;
import com.vallador.wfs.androidforparents.mypopwindow.TitlePopup;
import com.vallador.wfs.androidforparents.presenter.CourseSelectPresenter;
import com.vallador.wfs.androidforparents.utils.Convert;
import com.vallador.wfs.androidforparents.view.ICourseSelectView;
import com.vallador.wfs.androidforparents.widget.MonIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * 选修课
 */

public class CourseSelectActivity extends BaseActivity implements ICourseSelectView, CourseSelectAdapter.ISelectOrCancelClickListener {

    private static final String TAG = "CourseSelectActivity";
    private ListView mCourseSelectList;
    private PullRefreshLayout mPullRefresh;
    private FrameLayout mLoadingMore;
    private TextView mTvShowSelected;
    private CourseSelectPresenter mPresenter;
    private View mFooter;
    private List<CourseSelectListBean.DataBean.CourseInfoListBean> mDataList;
    private CourseSelectAdapter mAdapter;
    /**
     * Name of the student whose courses are shown. Refresh and the select and cancel taps all take
     * the student from here.
     */
    private String mCurrentName;
    private MonIndicator mLoading;
    private View mHeadLine;
    private View mFooterLine;

    @Override
    public boolean shouldHaveActionBar() {
        return true;
    }

    @Override
    public int getLayout() {
        return R.layout.activity_course_select;
    }

    @Override
    public int getMenuLayout() {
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
        mLoading = (MonIndicator) findViewById(R.id.loading);
        mFooter = getLayoutInflater().inflate(R.layout.list_footer, null);
        mFooterLine = getLayoutInflater().inflate(R.layout.header_footer_line_view, null);
        mHeadLine = getLayoutInflater().inflate(R.layout.header_footer_line_view, null);
        mLoadingMore = (FrameLayout) mFooter.findViewById(R.id.loading);
        mCourseSelectList = (ListView) findViewById(R.id.container);
        mPullRefresh = (PullRefreshLayout) findViewById(R.id.pull_refresh);
        mPullRefresh.setRefreshStyle(2);
        mPresenter = new CourseSelectPresenter(this, this);
        // The divider header and footer are added here, before updateList first calls setAdapter.
        mCourseSelectList.addHeaderView(mHeadLine);
        mCourseSelectList.addFooterView(mFooterLine);
    }

    @Override
    public void initData() {
        // This uses the mPresenter built in initView, so initView has to run before initData.
        mPresenter.initTabAndDefultList();
        mPullRefresh.setOnRefreshListener(new MyRefreshListener());
    }

    @Override
    public boolean isHomeToAc() {
        return true;
    }

    @Override
    public TitlePopup.OnItemOnClickListener getOnItemClickListner() {
        return new MyItemClickeListener();
    }

    @Override
    protected String getActionBarTitle() {
        return "课程选修";
    }

    @Override
    public void showToast(String msg) {
        Convert.ToastUtil(msg, this);
    }

    @Override
    public void showLoading() {
        mLoading.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        mLoading.setVisibility(View.GONE);
    }

    @Override
    public void showLoadingMore() {
        mLoadingMore.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoadingMore() {
        mLoadingMore.setVisibility(View.GONE);
    }

    @Override
    public void hideRefresh() {
        mPullRefresh.setRefreshing(false);
    }

    @Override
    public void clearList() {
        // Both checks cover the time before the first updateList, when neither the list nor the
        // adapter exists yet.
        if (mDataList != null) {
            if (mAdapter != null) {
                mDataList.clear();
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void updateTabRightText(String text) {

    }

    @Override
    public void showDialog(String msg, final int stuId, final int elevtionId, final boolean isSelect) {
        // The listener runs when the dialog button wired to it is pressed. isSelect decides
        // whether the two ids go to postSelectCourse or postCancelCourse.
        Convert.createTwoBtnDialog(this, msg, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                if (isSelect) {
                    mPresenter.postSelectCourse(stuId, elevtionId);
                } else {
                    mPresenter.postCancelCourse(stuId, elevtionId);
                }
            }
        });
    }

    @Override
    public void updateList(List<CourseSelectListBean.DataBean.CourseInfoListBean> courseInfoList) {
        if (mDataList == null) {
            mDataList = new ArrayList<>();
        }
        // The adapter is built once over the same mDataList object, so later additions only need
        // notifyDataSetChanged.
        if (mAdapter == null) {
            mAdapter = new CourseSelectAdapter(this, mDataList, this);
            mCourseSelectList.setAdapter(mAdapter);
        }
        // addAll appends rather than replaces, so callers empty the list first, through clearList
        // or the popup listener, to avoid duplicate rows.
        mDataList.addAll(courseInfoList);
        mAdapter.notifyDataSetChanged();
        // Stops any pull-to-refresh spinner once the rows are in.
        hideRefresh();
    }

    @Override
    public void onClickSelect(int electiveId) {
        // The student id comes from the presenter's lookup of whichever name was last picked in
        // the popup or set by initTabs.
        int stuId = mPresenter.getStuIdByName(mCurrentName);
        Log.i(TAG, "onClicked: " + stuId + electiveId);
        showDialog("确认选课？", stuId, electiveId, true);
    }

    @Override
    public void onClickCancel(int electiveId) {
        int stuId = mPresenter.getStuIdByName(mCurrentName);
        Log.i(TAG, "onClicked: " + stuId + electiveId);
        showDialog("取消选课？", stuId, electiveId, false);
    }

    @Override
    public void initTabs(List<String> nameList) {
        // The first name becomes the default student. The presenter calls this only with at least
        // one name.
        mCurrentName = nameList.get(0);
    }

    /**
     * Refresh reloads data for mCurrentName. The spinner is stopped later, by hideRefresh in
     * updateList.
     */
    private class MyRefreshListener implements PullRefreshLayout.OnRefreshListener {
        @Override
        public void onRefresh() {
            mPresenter.updateData(mCurrentName);
        }
    }

    private class MyItemClickeListener implements TitlePopup.OnItemOnClickListener {

        @Override
        public void onItemClick(ActionItem item, int position) {
            // The list is emptied before loading, so one student's courses never mix with
            // another's. Before the first result there is no list to empty.
            if (mAdapter != null) {
                mDataList.clear();
                mAdapter.notifyDataSetChanged();
            }
            // A title with no text skips the load, but it still becomes mCurrentName, which later
            // refreshes and taps use.
            if (!TextUtils.isEmpty(item.mTitle.toString())) {
                mPresenter.loadData(item.mTitle.toString());
            }
            mCurrentName = item.mTitle.toString();
        }
    }
}
