/*
 * Shows class albums in a two-column grid and loads them one page at a time through
 * ClassAlbumPresenter. The presenter reports back through updateRvList, which appends a page and
 * records the total page count, and through onRefresh, which handles network errors and empty
 * results. mCurrentIndex holds the next page to request, and every loadData call increments it
 * after use. Load-more requests stop once it passes mPageNum. Choosing a popup item clears the
 * list and restarts paging under that item's title. Tapping an album opens ClassPhotoLsActivity
 * with album_id and album_name.
 */
package com.vallador.wfs.androidforparents.activity;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.vallador.wfs.androidforparents.R;
import com.vallador.wfs.androidforparents.adapter.ClassAlbumAdapter;
import com.vallador.wfs.androidforparents.bean.ClassAlbumBean;
import com.vallador.wfs.androidforparents.mypopwindow.ActionItem;
import com.vallador.wfs.androidforparents.mypopwindow.TitlePopup;
import com.vallador.wfs.androidforparents.presenter.ClassAlbumPresenter;
import com.vallador.wfs.androidforparents.utils.Convert;
import com.vallador.wfs.androidforparents.view.IClassAlbumView;
import com.vallador.wfs.androidforparents.widget.MonIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * desc : 班级相册列表实现类
 */
public class ClassAlbumActivity extends BaseActivity implements IClassAlbumView, BaseQuickAdapter.RequestLoadMoreListener {
    private RecyclerView mRv;
    private MonIndicator mLoading;
    private ClassAlbumAdapter mAdapter;
    private List<ClassAlbumBean.DataBean> mDataList;
    private ClassAlbumPresenter mPresenter;
    /**
     * This is the next page number to request. Every loadData call passes it and then increments
     * it, so after the first request it is 2.
     */
    private int mCurrentIndex = 1;
    /**
     * This is the total page count from the last updateRvList call. Load-more ends once
     * mCurrentIndex goes past it.
     */
    private int mPageNum;
    private View notDataView;
    private View errorView;
    /**
     * This name is sent with every page request. It is replaced when a popup item is chosen.
     */
    private String mCurrentName;

    @Override
    public boolean shouldHaveActionBar() {
        return true;
    }

    @Override
    public int getLayout() {
        return R.layout.activity_class_album;
    }

    @Override
    public int getMenuLayout() {
        return 0;
    }

    @Override
    public void clickMenuItem(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                Convert.CustomToast("123",this);

                finish();
                break;
        }
    }

    @Override
    public void initView() {
        mRv = (RecyclerView) findViewById(R.id.ry_album);
        mLoading = (MonIndicator) findViewById(R.id.loading);
        mRv.setLayoutManager(new GridLayoutManager(this, 2));
        // Both views are inflated against the list's parent for layout parameters but not attached
        // (false). They are later handed to the adapter as empty views.
        notDataView = getLayoutInflater().inflate(R.layout.empty_view_photo, (ViewGroup) mRv.getParent(), false);
        errorView = getLayoutInflater().inflate(R.layout.error_view, (ViewGroup) mRv.getParent(), false);
    }

    @Override
    public void initData() {
        mDataList = new ArrayList<>();
        mAdapter = new ClassAlbumAdapter(mDataList, this);
        mRv.setAdapter(mAdapter);
        mAdapter.setOnLoadMoreListener(this);
        mPresenter = new ClassAlbumPresenter(this, this);

        mCurrentName = mPresenter.getDefaultName();
        mPresenter.loadData(mCurrentName, mCurrentIndex++);//index初始化为1
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the first page failed, onRefresh has reset the index to 1, so this retry
                // requests page 1 again.
                mPresenter.loadData(mCurrentName, mCurrentIndex++);
            }
        });
        mRv.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The adapter position is used directly as an index into mDataList.
                ClassAlbumBean.DataBean dataBean = mDataList.get(position);
                int id = dataBean.getId();
                String name = dataBean.getName();
                toItemAc(id, name);
            }
        });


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
        return "班级相册";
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
    public void updateRvList(List<ClassAlbumBean.DataBean> dataBeanList, int pageNum) {
        // The page is appended to the existing items, not swapped in. loadMoreComplete lets the
        // footer fire onLoadMoreRequested again.
        mAdapter.addData(dataBeanList);
        mAdapter.loadMoreComplete();
        mPageNum = pageNum;
    }

    @Override
    public void onRefresh(boolean isNetError, boolean isDateNone) {
        if (isNetError) {
            // With nothing loaded yet, the whole list is replaced by the error view. Otherwise
            // only the load-more footer reports the failure, and the index is stepped back so its
            // retry requests the failed page again.
            if (mAdapter.getData().size() == 0) {
                mAdapter.setEmptyView(errorView);
                // The failed first request left the index at 2. Resetting it to 1 makes the error
                // view's retry ask for page 1 again.
                mCurrentIndex = 1;
            } else {
                Convert.CustomToast("网络错误", ClassAlbumActivity.this);
                // For example, if page 3 failed, the index had already moved to 4. It goes back to
                // 3, so the footer retry requests page 3 again.
                mCurrentIndex--;
                mAdapter.loadMoreFail();
            }
        } else if (isDateNone) {
            // An empty result shows the no-photo view and resets paging. If neither flag is set,
            // nothing changes.
            mAdapter.setEmptyView(notDataView);
            mCurrentIndex = 1;
        }
    }

    @Override
    public void toItemAc(int id, String name) {
        Intent intent = new Intent(this, ClassPhotoLsActivity.class);
        intent.putExtra("album_id", id);
        intent.putExtra("album_name", name);
        startActivity(intent);
    }

    @Override
    public void onLoadMoreRequested() {
        // 翻页请求放到RecyclerView的消息队列中执行
        mRv.post(new Runnable() {
            @Override
            public void run() {
                // For example, with mPageNum 3, after pages 1 to 3 the index is 4, which is
                // greater than 3, so the footer shows its end state instead of requesting more.
                if (mCurrentIndex > mPageNum) {
                    mAdapter.loadMoreEnd();
                } else {
                    mPresenter.loadData(mCurrentName, mCurrentIndex++);
                }
            }
        });

    }

    private class MyItemClickeListener implements TitlePopup.OnItemOnClickListener {

        @Override
        public void onItemClick(ActionItem item, int position) {

            // Paging restarts from page 1 for the newly chosen name.
            mDataList.clear();
            mCurrentIndex = 1;
            mAdapter.notifyDataSetChanged();
            // An empty title skips the request, but it is still stored as the current name, and
            // the index stays at 1.
            if (!TextUtils.isEmpty(item.mTitle.toString())) {
                mPresenter.loadData(item.mTitle.toString(), mCurrentIndex++);
            }
            mCurrentName = item.mTitle.toString();

        }
    }


}
