/*
 * Shows a paged list of safety notices and opens a tapped notice in SafeNoticeItemActivity. The
 * presenter requests page 1 in initData and hands each page back through updateList, which appends
 * it to mDataList, the list the adapter reads. When the list settles with its last row (the
 * footer) in view, onScrollStateChanged asks the presenter for the next page until the page count
 * it last reported is reached. The presenter also drives the loading, loading-more and empty
 * indicators through the view callbacks.
 */
package com.vallador.wfs.androidforparents.activity;

import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.vallador.wfs.androidforparents.R;
import com.vallador.wfs.androidforparents.adapter.SafeNotifyAdapter;
import com.vallador.wfs.androidforparents.bean.SafeNotifyBean;
import com.vallador.wfs.androidforparents.mypopwindow.TitlePopup;
import com.vallador.wfs.androidforparents.presenter.SafeNoticePresenter;
import com.vallador.wfs.androidforparents.utils.Convert;
import com.vallador.wfs.androidforparents.view.ISafeNoticeView;
import com.vallador.wfs.androidforparents.widget.MonIndicator;

import java.util.ArrayList;
import java.util.List;

public class SafeNoticeActivity extends BaseActivity implements ISafeNoticeView ,AbsListView.OnScrollListener,AdapterView.OnItemClickListener{

    private ListView mNoticeList;
    private TextView mTvEmpty;
    private MonIndicator mLoading;
    private FrameLayout mLoadingMore;
    private View mFooter;
    private SafeNoticePresenter mPresenter;
    private List<SafeNotifyBean.RowsBean> mDataList;
    private SafeNotifyAdapter mAdapter;
    /**
     * Page number last asked for; starts at 1 because initDefultList loads the first page, and the
     * scroll listener raises it before each further request.
     */
    private int mCurrentIndex = 1;
    /**
     * Total page count from the most recent updateList; it stays 0 until the first response
     * arrives, so reaching the bottom before then only shows the no-more toast.
     */
    private int mPageNum;

    @Override
    public boolean shouldHaveActionBar() {
        return true;
    }

    @Override
    public int getLayout() {
        return R.layout.activity_safae_notify;
    }

    @Override
    public int getMenuLayout() {
        return 0;
    }

    @Override
    public void clickMenuItem(MenuItem item) {
        switch (item.getItemId()){
            case android.R.id.home:
                finish();
                break;
        }
    }

    @Override
    public void initView() {
        mLoading = (MonIndicator) findViewById(R.id.loading);
        mTvEmpty = (TextView) findViewById(R.id.tv_empty);
        // The footer's own loading view is what showLoadingMore and hideLoadingMore toggle, so it
        // must be found inside mFooter, not in the activity layout.
        mFooter = getLayoutInflater().inflate(R.layout.list_footer, null);
        mLoadingMore = (FrameLayout) mFooter.findViewById(R.id.loading);
        mNoticeList = (ListView) findViewById(R.id.container);
        // The footer is attached here, before updateList sets the adapter, so the adapter the
        // ListView uses includes the footer row.
        if (mNoticeList != null){
            mNoticeList.addFooterView(mFooter);
        }
        mPresenter = new SafeNoticePresenter(this, this);
    }

    @Override
    public void initData() {
        // The first page is requested before the scroll and click listeners are attached; its rows
        // arrive later through updateList.
        mPresenter.initDefultList();
        mNoticeList.setOnScrollListener(this);
        mNoticeList.setOnItemClickListener(this);
    }

    @Override
    public boolean isHomeToAc() {
        return false;
    }

    @Override
    public TitlePopup.OnItemOnClickListener getOnItemClickListner() {
        return null;
    }

    @Override
    protected String getActionBarTitle() {
        return "安全宣传";
    }

    @Override
    public void showToast(String msg) {
        Convert.ToastUtil(msg,this);
    }

    @Override
    public void showEmptyTv() {
        mTvEmpty.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideEmptyTv() {
        mTvEmpty.setVisibility(View.GONE);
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
    public void updateList(List<SafeNotifyBean.RowsBean> dataList,int pageNum,int pageIndex) {
        // The empty text is shown only when the first page comes back with no rows; an empty later
        // page leaves the list as it is.
        if (pageIndex ==1 && dataList.size() == 0){
            showEmptyTv();
        }
        mPageNum = pageNum;

        // mDataList and mAdapter are created once and share the same list, so each call appends
        // rows. For example, two pages of 10 rows make the adapter hold 20 rows without being
        // replaced.
        if (mDataList == null){
            mDataList = new ArrayList<>();
        }
        if (mAdapter == null){
            mAdapter = new SafeNotifyAdapter(this,mDataList);
            mNoticeList.setAdapter(mAdapter);
        }
        mDataList.addAll(dataList);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void toItemAc(SafeNotifyBean.RowsBean itemBean) {
        // The stored URL is passed on as it is; SafeNoticeItemActivity adds its base address in
        // front of it.
        String url = itemBean.getUrl();
        Intent intent = new Intent(this, SafeNoticeItemActivity.class);
        intent.putExtra("url",url);
        startActivity(intent);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // getCount includes the footer, so with 10 rows the count is 11 and the check passes once
        // position 10, the footer, is the last one visible while the list is idle.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                && view.getLastVisiblePosition() == view.getCount() - 1) {
            // For example, with mPageNum 3, settling at the bottom requests page 2 and then page
            // 3; the next time the index becomes 4, which exceeds 3, so only the toast appears.
            mCurrentIndex ++;
            if(mCurrentIndex <= mPageNum){
                mPresenter.loadData(mCurrentIndex);
            }else{
                showToast("无更多可加载项");
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The footer (loading-more row) comes after the rows and opens nothing
        if (position >= mAdapter.getCount()){
            return;
        }
        toItemAc(mAdapter.getItem(position));
    }
}
