/*
 * Lists a child's homework as a paged list that grows as the user scrolls, with a title popup for
 * switching between children. SeatworkPresenter calls back through ISeatworkView. initUI collects
 * the children's names and picks the first, updateList appends each page and stores the page
 * count, and the show/hide methods toggle the loading, loading-more and empty views. Reaching the
 * footer asks for the next page, and a popup choice clears the list and restarts paging. Tapping a
 * row hands that homework and the current name to SeatworkItemActivity.
 */
package com.vallador.wfs.androidforparents.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.vallador.wfs.androidforparents.R;
import com.vallador.wfs.androidforparents.adapter.HomeWorkListAdapter;
import com.vallador.wfs.androidforparents.bean.HomeWorkBean;
import com.vallador.wfs.androidforparents.bean.UserInfoBean;
import com.vallador.wfs.androidforparents.mypopwindow.ActionItem;
import com.vallador.wfs.androidforparents.mypopwindow.TitlePopup;
import com.vallador.wfs.androidforparents.presenter.SeatworkPresenter;
import com.vallador.wfs.androidforparents.utils.Convert;
import com.vallador.wfs.androidforparents.view.ISeatworkView;
import com.vallador.wfs.androidforparents.widget.MonIndicator;

import java.util.ArrayList;
import java.util.List;

public class SeatworkActivity extends BaseActivity implements ISeatworkView, AbsListView.OnScrollListener, AdapterView.OnItemClickListener {

    private SeatworkPresenter mPresenter;
    private TextView mTvEmptyList;
    private ListView mContainer;
    private MonIndicator mLoading;
    /**
     * initUI fills this list and only ever appends to it, so a second initUI call adds the names
     * again after the first set.
     */
    private List<String> mTitleName = new ArrayList<>();
    private View mFooter;
    private FrameLayout mLoadingMore;
    private int mCurrentIndex = 1;
    /**
     * The value starts at -1, so a scroll stop before the first page arrives raises mCurrentIndex
     * to 2. That fails the check against -1, and only the toast shows.
     */
    private int mPageNum = -1;
    private HomeWorkListAdapter mAdapter;
    /**
     * updateList creates this list together with mAdapter, which keeps the same list, so changes
     * made here show after notifyDataSetChanged.
     */
    private List<HomeWorkBean.RowsBean> mHomWkLists;
    private String mCurrentName;

    @Override
    public boolean shouldHaveActionBar() {
        return true;
    }

    @Override
    public int getLayout() {
        return R.layout.activity_homework;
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
        mTvEmptyList = (TextView) findViewById(R.id.tv_empty);
        mLoading = (MonIndicator) findViewById(R.id.loading);

        mContainer = (ListView) findViewById(R.id.container);
        // The footer is added before updateList gives the list its adapter, as older ListView
        // releases require. It becomes the last list position, which the scroll listener looks
        // for.
        mFooter = getLayoutInflater().inflate(R.layout.list_footer,null);
        mLoadingMore = (FrameLayout) mFooter.findViewById(R.id.loading);
        mContainer.addFooterView(mFooter);
        mPresenter = new SeatworkPresenter(this,this);
    }

    @Override
    public void initData() {
        mPresenter.loadTabLayout();
        mContainer.setOnScrollListener(this);
        mContainer.setOnItemClickListener(this);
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
        return "课程作业";
    }


    @Override
    public void initTab(List<String> nameList) {
        // nameList is never empty here. Only element 0 is read, so it becomes the current child.
        mCurrentName = nameList.get(0);
    }

    @Override
    public void initUI(List<UserInfoBean.DataBean.ChildrenListBean> childrenBean) {
        // initTab runs once per child with the list built so far and always reads element 0, so
        // the first child stays current. With no children the loop never runs, and mCurrentName
        // stays null.
        for (UserInfoBean.DataBean.ChildrenListBean bean : childrenBean) {
            mTitleName.add(bean.getName());
            initTab(mTitleName);
        }
    }

    @Override
    public void showEmptyText() {
        mTvEmptyList.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideEmptyText() {
        mTvEmptyList.setVisibility(View.GONE);
    }

    @Override
    public void showLoading() {
        mLoading.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        // INVISIBLE, unlike the GONE used for the other indicators, keeps the spinner's space in
        // the layout.
        mLoading.setVisibility(View.INVISIBLE);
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
    public void showToast(String msg) {
        Convert.ToastUtil(msg,this);
    }

    @Override
    public void updateList(List<HomeWorkBean.RowsBean> rows,int pageNum,int pageIndex) {
        if (mHomWkLists == null){
            mHomWkLists = new ArrayList<>();
        }

        if (mAdapter == null){
            mAdapter = new HomeWorkListAdapter(this,mHomWkLists);
            mContainer.setAdapter(mAdapter);
        }
        // Only an empty first page shows the notice; a later empty page adds nothing.
        if (pageIndex == 1 && rows.size() == 0){
            showEmptyText();
        }
        mHomWkLists.addAll(rows);
        mAdapter.notifyDataSetChanged();
        // For example, a pageNum of 4 lets scroll stops load pages 2, 3 and 4.
        mPageNum = pageNum;
    }

    @Override
    public void toItemAc(HomeWorkBean.RowsBean itemBean) {
        Intent intent = new Intent(this,SeatworkItemActivity.class);
        // SeatworkItemActivity reads both keys, and the bean travels as a parcelable extra.
        intent.putExtra("job_detail",itemBean);
        intent.putExtra("current_name",mCurrentName);
        startActivity(intent);
    }

    // Switching to another child clears the list and reloads from the first page
    private class MyItemClickeListener implements TitlePopup.OnItemOnClickListener{
        @Override
        public void onItemClick(ActionItem item, int position) {
            // mHomWkLists and mAdapter are created in updateList, so before the first page there
            // is nothing to clear. Clearing before the reload blanks the list for the new child.
            if (mAdapter != null){
                mHomWkLists.clear();
                hideEmptyText();
                mAdapter.notifyDataSetChanged();
            }
            // A blank title sends no request, though the name and paging state are still reset.
            if (!TextUtils.isEmpty(item.mTitle.toString())){
                mPresenter.loadHomeWorkData(item.mTitle.toString());
            }
            mCurrentName = item.mTitle.toString();
            mCurrentIndex = 1;
            // The count goes back to -1 until the new child's first page sets it, so an early
            // scroll only shows the toast.
            mPageNum = -1;
        }
    }

    // Load the next page once the list comes to rest at its last item
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // The footer is the last position, so this fires when scrolling stops with the footer in
        // view. Each stop advances mCurrentIndex before the check. Once it passes mPageNum, every
        // further stop just repeats the toast.
        if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() == (view.getCount()-1)){
            mCurrentIndex++;
            if (mCurrentIndex <= mPageNum){
                mPresenter.loadHomeWorkData(mCurrentName,mCurrentIndex);
            }else {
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
        HomeWorkBean.RowsBean itemBean = mAdapter.getItem(position);
        toItemAc(itemBean);
    }
}
