/*
 * Shows one class album's photos in a three-column staggered grid, grouped under date headers and
 * loaded page by page. initData sends the first request through ClassPhotoLsPresenter. Results
 * arrive in updateRvList, which turns each dated group into a header row plus image rows and
 * appends them to the adapter. Empty results and failures come back through onRefresh. Reaching
 * the end of the list calls onLoadMoreRequested, which asks for the next page until mCurrentIndex
 * passes the page count last reported. Tapping an image opens PicBrowActivity with every image
 * loaded so far and the tapped position.
 */
package com.vallador.wfs.androidforparents.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.vallador.wfs.androidforparents.R;
import com.vallador.wfs.androidforparents.adapter.SectionForPhotoLsAdapter;
import com.vallador.wfs.androidforparents.bean.MySectionPLvModel;
import com.vallador.wfs.androidforparents.bean.PhotoListBean;
import com.vallador.wfs.androidforparents.mypopwindow.TitlePopup;
import com.vallador.wfs.androidforparents.presenter.ClassPhotoLsPresenter;
import com.vallador.wfs.androidforparents.utils.Convert;
import com.vallador.wfs.androidforparents.view.IClsPhotoLsView;
import com.vallador.wfs.androidforparents.widget.MonIndicator;

import java.util.ArrayList;
import java.util.List;

public class ClassPhotoLsActivity extends BaseActivity implements IClsPhotoLsView, BaseQuickAdapter.RequestLoadMoreListener {

    private RecyclerView mRv;
    /**
     * Holds -1 when the launching intent carries no "album_id". In that case initData shows a
     * toast and requests nothing.
     */
    private int mAlbumId;
    private ClassPhotoLsPresenter mPresenter;
    private List<MySectionPLvModel> mDataList;
    private SectionForPhotoLsAdapter mAdapter;
    /**
     * Date of the last group appended, kept across pages, so a date group that continues onto the
     * next page gets no second header.
     */
    private String mCurrentLastDate = "";
    /**
     * Next page number to request. It starts at 1 and is post-incremented on each request, so it
     * is already 2 once the first request is sent.
     */
    private int mCurrentIndex = 1;
    private View notDataView;
    private View errorView;
    /**
     * Total page count reported by the most recent updateRvList. It stays 0 until the first page
     * arrives.
     */
    private int mPageNum;
    private MonIndicator mLoading;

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
                finish();
                break;
        }
    }

    @Override
    public void initView() {
        mAlbumId = getIntent().getIntExtra("album_id", -1);
        mRv = (RecyclerView) findViewById(R.id.ry_album);
        mLoading = (MonIndicator) findViewById(R.id.loading);
        mRv.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        // Both views are inflated against the list's parent only to get layout params, since
        // attach is false. The adapter shows one of them when the first page is empty or fails.
        notDataView = getLayoutInflater().inflate(R.layout.empty_view_photo, (ViewGroup) mRv.getParent(), false);
        errorView = getLayoutInflater().inflate(R.layout.error_view, (ViewGroup) mRv.getParent(), false);
    }

    @Override
    public void initData() {
        mPresenter = new ClassPhotoLsPresenter(this);
        mDataList = new ArrayList<>();
        mAdapter = new SectionForPhotoLsAdapter(R.layout.item_section_content, R.layout.def_section_head, mDataList);
        mAdapter.setOnLoadMoreListener(this);
        mRv.setAdapter(mAdapter);
        if (mAlbumId == -1) {
            Convert.CustomToast("未知错误", this);
        } else {
            // Requests page 1 and leaves mCurrentIndex at 2 for the first load-more.
            mPresenter.loadData(mAlbumId, mCurrentIndex++);
        }
        mRv.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                MySectionPLvModel item = mDataList.get(position);
                ArrayList<PhotoListBean.DataBean.ImageListBean> imgBeanList = new ArrayList<>();
                // Header rows do nothing. For an image, the loop collects every image row in list
                // order and counts the image rows before the first row whose id matches. For
                // example, [header, A, B, header, C] with C tapped gives a three-image list and
                // index 2.
                if (!item.isHeader) {
                    int index = 0;
                    boolean hasNext = true;
                    for (MySectionPLvModel model : mDataList) {
                        if (!model.isHeader) {
                            imgBeanList.add(model.t);
                        }
                        if (hasNext) {
                            if (!model.isHeader) {
                                if (item.t.getId() == model.t.getId()) {
                                    hasNext = false;
                                } else {
                                    index++;
                                }
                            }
                        }
                    }
                    Intent intent = new Intent(ClassPhotoLsActivity.this, PicBrowActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putParcelableArrayList("img_bean_list", imgBeanList);
                    bundle.putInt("current_index", index);
                    bundle.putInt("page_num", mPageNum);
                    bundle.putInt("album_id", mAlbumId);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });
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
        return getIntent().getStringExtra("album_name");
    }

    @Override
    public void showToast(String msg) {
        super.showToast(msg);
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
    public void updateRvList(List<PhotoListBean.DataBean> dataList, int pageIndex, int pageNum) {
        // An empty first page shows the empty view, and the code below still runs and adds
        // nothing. An empty later page ends load-more and returns.
        if (dataList.size() == 0) {
            if (pageIndex != 1) {
                mAdapter.loadMoreEnd();
                return;
            } else {
                onRefresh(false, true);
            }
        }
        List<MySectionPLvModel> tmpList = new ArrayList<>();
        for (PhotoListBean.DataBean dataBean : dataList) {
            String updateDate = dataBean.getUpdate_date();
            List<PhotoListBean.DataBean.ImageListBean> imageList = dataBean.getImage_list();
            // A header is added only when a group's date differs from the previous group's. Groups
            // dated D1, D1, D2 give header D1, images, images, header D2, images.
            if (!mCurrentLastDate.equals(updateDate)) {
                MySectionPLvModel model = new MySectionPLvModel(true, updateDate);
                tmpList.add(model);
            }
            for (PhotoListBean.DataBean.ImageListBean imgBean : imageList) {
                // Each image is tagged with the page it came from.
                imgBean.setIndex(pageIndex);
                MySectionPLvModel model = new MySectionPLvModel(imgBean);
                tmpList.add(model);
            }
            mCurrentLastDate = updateDate;
        }
        // addData appends, so earlier pages stay in place. loadMoreComplete then lets the footer
        // trigger the next load.
        mAdapter.addData(tmpList);
        mAdapter.loadMoreComplete();
        mPageNum = pageNum;
    }

    @Override
    public void onRefresh(boolean noNet, boolean noData) {
        // If the failure happens with nothing shown, the error view appears and paging starts
        // over. Otherwise the index is stepped back and the footer offers a retry, so the failed
        // page is requested again.
        if (noNet) {
            if (mAdapter.getData().size() == 0) {
                mAdapter.setEmptyView(errorView);
                mCurrentIndex = 1;
            } else {
                Convert.CustomToast("网络异常", this);
                mCurrentIndex--;
                mAdapter.loadMoreFail();
            }
        } else if (noData) {
            mAdapter.setEmptyView(notDataView);
            mCurrentIndex = 1;
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Posting defers the work to a later pass of the UI thread's queue, so adapter changes
        // such as loadMoreEnd do not run inside the callback that asked for more.
        mRv.post(new Runnable() {
            @Override
            public void run() {
                // With pageNum 3, requests go out for pages 2 and 3, which leaves mCurrentIndex at
                // 4. The next request then ends loading instead of sending another request.
                if (mCurrentIndex > mPageNum) {
                    mAdapter.loadMoreEnd();
                } else {
                    if ((mPresenter != null)) {
                        mPresenter.loadData(mAlbumId, mCurrentIndex++);
                    }
                }
            }
        });
    }
}
