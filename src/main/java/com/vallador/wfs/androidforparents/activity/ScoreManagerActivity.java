/*
 * Shows a child's exams as a paged list that grows as the user scrolls, with a title popup for
 * switching between children. ScoreManagerPresenter drives the screen through the
 * IScoreManagerView callbacks. initTabs picks the first child, updateList appends each page and
 * records the page count, and the show/hide methods toggle the loading, loading-more and empty
 * views. Reaching the footer asks for the next page, and a popup choice clears the list and
 * restarts paging for that child. Tapping a row opens ScoreDetailActivity for the current child
 * and that exam.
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
import com.vallador.wfs.androidforparents.adapter.ExamListAdapter;
import com.vallador.wfs.androidforparents.bean.ScoreMangerListBean;
import com.vallador.wfs.androidforparents.mypopwindow.ActionItem;
import com.vallador.wfs.androidforparents.mypopwindow.TitlePopup;
import com.vallador.wfs.androidforparents.presenter.ScoreManagerPresenter;
import com.vallador.wfs.androidforparents.utils.Convert;
import com.vallador.wfs.androidforparents.view.IScoreManagerView;
import com.vallador.wfs.androidforparents.widget.MonIndicator;

import java.util.ArrayList;
import java.util.List;

public class ScoreManagerActivity extends BaseActivity implements IScoreManagerView, AbsListView.OnScrollListener, AdapterView.OnItemClickListener {

    private MonIndicator mLoading;
    private TextView mTvEmpty;
    private ListView mScoreMangerList;
    private View mFooter;
    private FrameLayout mLoadingMore;
    private ScoreManagerPresenter mPresenter;
    /**
     * mPageNum is the page count from the last updateList and mCurrentIndex is the last page asked
     * for. Next-page loads happen only while mCurrentIndex stays within mPageNum.
     */
    private int mPageNum = 0,mCurrentIndex = 1;
    private String mCurrentName;
    /**
     * updateList creates this list together with mAdapter, which holds the same list. Rows change
     * by adding to or clearing this list and then notifying the adapter.
     */
    private List<ScoreMangerListBean.DataBean> mDataList;
    private ExamListAdapter mAdapter;

    @Override
    public boolean shouldHaveActionBar() {
        return true;
    }

    @Override
    public int getLayout() {
        return R.layout.activty_score_manager;
    }

    @Override
    public int getMenuLayout() {
        return 0;
    }

    @Override
    public void clickMenuItem(MenuItem item) {
        // The Up button in the action bar closes the screen, and any other item is ignored.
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

        // The footer row holds the loading-more spinner and is the list's last position, which the
        // scroll listener watches for. It is added here, before updateList sets the adapter,
        // because older ListView releases only accept footers added before setAdapter.
        mFooter = getLayoutInflater().inflate(R.layout.list_footer,null);
        mLoadingMore = (FrameLayout) mFooter.findViewById(R.id.loading);

        mScoreMangerList = (ListView) findViewById(R.id.container);
        if (mScoreMangerList !=null ){
            mScoreMangerList.addFooterView(mFooter);
        }

        // The presenter gets this activity both as its context and as the view it calls back.
        mPresenter = new ScoreManagerPresenter(this,this);
    }

    @Override
    public void initData() {
        mPresenter.initTabAndDefultList();

        mScoreMangerList.setOnScrollListener(this);
        mScoreMangerList.setOnItemClickListener(this);
    }


    @Override
    public boolean isHomeToAc() {
        return true;
    }

    @Override
    public TitlePopup.OnItemOnClickListener getOnItemClickListner(){
        return new MyItemClickeListener();
    }

    @Override
    protected String getActionBarTitle() {
        return "成绩管理";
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
    public void initTabs(List<String> nameList) {
        // The presenter calls this only with at least one name. The first name becomes the child
        // whose data is requested.
        mCurrentName = nameList.get(0);
    }

    @Override
    public void updateList(List<ScoreMangerListBean.DataBean> dataBeanList,int pageNum,int pageIndex) {
        // Pages are appended, not replaced. With pageNum 3, page 1 and then page 2 leave the rows
        // of both in mDataList, and mPageNum stays 3 for the scroll check.
        mPageNum = pageNum;
        if (mDataList == null){
            mDataList = new ArrayList<>();
        }
        if (mAdapter == null){
            mAdapter = new ExamListAdapter(this,mDataList);
            mScoreMangerList.setAdapter(mAdapter);
        }
        // The empty notice appears only for an empty first page; an empty later page just adds
        // nothing.
        if (pageIndex == 1 && dataBeanList.size() == 0){
            showEmptyTv();
        }
        mDataList.addAll(dataBeanList);
        mAdapter.notifyDataSetChanged();
    }

    // Switching to another child clears the list and reloads from the first page
    private class MyItemClickeListener implements TitlePopup.OnItemOnClickListener{
        @Override
        public void onItemClick(ActionItem item, int position) {
            // mDataList and mAdapter are created in updateList, so before the first page there is
            // nothing to clear. Clearing and notifying first leaves the list blank while the new
            // child's data loads.
            if (mAdapter != null){
                mDataList.clear();
                hideEmptyTv();
                mAdapter.notifyDataSetChanged();
            }
            // A blank title starts no request, but the name and paging state below are still
            // reset.
            if (!TextUtils.isEmpty(item.mTitle.toString())){
                mPresenter.loadData(item.mTitle.toString());
            }
            mCurrentName = item.mTitle.toString();
            mCurrentIndex = 1;
            // -1 stops a scroll from loading before the new child's first page arrives.
            // mCurrentIndex becomes 2, which is above -1, so only the toast shows; updateList then
            // stores the real count.
            mPageNum = -1;
        }
    }

    @Override
    public void toItemAc(ScoreMangerListBean.DataBean itemBean) {
        Intent intent = new Intent(this, ScoreDetailActivity.class);
        // The id is looked up from the name of the child currently shown. A result of -1 is
        // treated as not found, and nothing opens.
        int studentId = mPresenter.getStudentIdByName(mCurrentName);
        if (studentId == -1){
            showToast("很抱歉，发生了未知错误");
            return;
        }
        intent.putExtra("stu_id",studentId);
        intent.putExtra("exam_id",itemBean.getId());
        startActivity(intent);
    }

    // Load the next page once the list comes to rest at its last item
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // The footer is the last position, so this fires when scrolling stops with the footer in
        // view. With mPageNum 3, the first two stops load pages 2 and 3. Every later stop raises
        // mCurrentIndex past 3 and only shows the no-more toast.
        if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() == (view.getCount()-1)){
            mCurrentIndex++;
            if (mCurrentIndex <= mPageNum){
                mPresenter.loadData(mCurrentName,mCurrentIndex);
            } else {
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
        ScoreMangerListBean.DataBean itemBean = mAdapter.getItem(position);
        toItemAc(itemBean);
    }
}
