/*
 * Runs the online Q&A screen, driven by IMPresenter through the IIMView callbacks: a loading
 * indicator, a tap-to-retry failure text and a container that receives one
 * ConversationListFragment per child load. initTab stores the child names, and the first name
 * becomes the shown one. Picking a name in the title popup records it in tempName and asks the
 * presenter to log in as that child. updateFragment then adopts that name and toasts it. If
 * mNameList is still null when the popup is tapped, no children were loaded, so the screen falls
 * back to LoginActivity.
 */
package com.vallador.wfs.androidforparents.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.vallador.wfs.androidforparents.R;
import com.vallador.wfs.androidforparents.adapter.IMListAdapter;
import com.vallador.wfs.androidforparents.bean.IMBean;
import com.vallador.wfs.androidforparents.bean.OnlineItemDataBean;
import com.vallador.wfs.androidforparents.bean.UserInfoBean;
import com.vallador.wfs.androidforparents.mypopwindow.ActionItem;
import com.vallador.wfs.androidforparents.mypopwindow.TitlePopup;
import com.vallador.wfs.androidforparents.test.ConversationListFragment;
import com.vallador.wfs.androidforparents.utils.Convert;
import com.vallador.wfs.androidforparents.view.IIMView;
import com.vallador.wfs.androidforparents.widget.MonIndicator;

import java.util.ArrayList;
import java.util.List;

public class IMActivity extends BaseActivity implements IIMView {

    private static final String TAG = "IMActivity";

    private MonIndicator mLoading;

    private IMPresenter mPresenter;
    /**
     * Holds the fragment most recently added by updateFragment, so that hideCurrFragment can hide
     * it before another child is loaded.
     */
    private Fragment mCurrFragment;
    private FrameLayout mContainer;
    /**
     * Doubles as the retry button, and it is shown by the presenter whenever login or the teacher
     * request fails.
     */
    private TextView mTvLoadFail;

    // popwindow的数据源
    private List<String> mNameList;
    // 点击popwindow上的tab显示的名字
    private String currentName;
    // 记录popwindow上点击的tab
    private String tempName;
    /**
     * 当前popwindow是否被单击，
     * 为true时在{@link #updateFragment(List, UserInfoBean.DataBean.ChildrenListBean)}中提示currentName
     */
    private boolean clickPopItem = false;

    private List<IMBean> mDataList;
    private IMListAdapter mAdapter;

    @Override
    public boolean shouldHaveActionBar() {
        return true;
    }

    @Override
    public int getLayout() {
        return R.layout.activity_online_im;
    }

    @Override
    public int getMenuLayout() {
        return 0;
    }

    @Override
    public void clickMenuItem(MenuItem item) {
        switch (item.getItemId()) {
            // The action-bar home arrow simply closes this screen.
            case android.R.id.home:
                finish();
                break;
        }
    }

    @Override
    public void initView() {
        mLoading = (MonIndicator) findViewById(R.id.loading);
        mContainer = (FrameLayout) findViewById(R.id.container);
        mTvLoadFail = (TextView) findViewById(R.id.tv_load_fail);
        // The presenter is created here, and initData uses it right away, so initView has to run
        // first.
        mPresenter = new IMPresenter(this, this);
    }

    @Override
    public void initData() {
        mPresenter.iniDefaultData();
        // A retry hides the failure text and restarts from the first child, exactly like the
        // initial load.
        mTvLoadFail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideLoadFail();
                mPresenter.iniDefaultData();
            }
        });

    }


    @Override
    public boolean isHomeToAc() {
        return true;
    }

    @Override
    public TitlePopup.OnItemOnClickListener getOnItemClickListner() {
        return new MyItemOnClickListener();
    }

    @Override
    protected String getActionBarTitle() {
        return "在线答疑";
    }

    @Override
    public void showToast(String msg) {
        Convert.ToastUtil(msg, this);
    }

    @Override
    public void showContainer() {
        mContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideContainer() {

        mContainer.setVisibility(View.GONE);
    }

    @Override
    public void showLoadFail() {
        mTvLoadFail.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoadFail() {
        mTvLoadFail.setVisibility(View.GONE);
    }


    @Override
    public void toItemAc() {

    }

    @Override
    public void initTab(List<String> nameList) {
        // The names are copied into a list owned by the activity, so later changes to the caller's
        // list do not reach it.
        mNameList = new ArrayList<>();
        mNameList.addAll(nameList);
        /**
         * 如果有多个孩子，
         * 将第一个孩子的名字作为当前显示的名字
         */
        currentName = nameList.get(0);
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
    public void updateFragment(List<OnlineItemDataBean> itemDataBeanList,
                               UserInfoBean.DataBean.ChildrenListBean childBean) {

        for (OnlineItemDataBean bean : itemDataBeanList) {
            Log.i(TAG, "updateFragment: " + bean.getTeacher_name() + bean.getTeacherId());
        }
        Log.i(TAG, "updateFragment: child name" + childBean.getName());
        Log.i(TAG, "updateFragment: child id" + childBean.getId());

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        // A fresh fragment is added on every load rather than replaced; earlier ones are only
        // hidden by hideCurrFragment.
        ConversationListFragment fragment = new ConversationListFragment();
        Bundle bundle = new Bundle();
        // putParcelableArrayList needs an ArrayList, so this relies on the presenter passing one;
        // another List type would fail the cast.
        bundle.putParcelableArrayList("teacher_list", (ArrayList) itemDataBeanList);
        bundle.putParcelable("child_bean", childBean);
        fragment.setArguments(bundle);

        transaction.add(R.id.container, fragment);
        try {
            // The commit may arrive from a network callback after the state was saved; allowing
            // state loss avoids the IllegalStateException, at the cost of this fragment not being
            // restored.
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
            Log.i(TAG, "updateFragment: " + e.getMessage());
            showLoadFail();
        }

        mCurrFragment = fragment;

        // 只有点击过tab时才更新当前显示的名字
        if (!TextUtils.isEmpty(tempName)) {
            currentName = tempName;
        }

        // Clearing it keeps a later reload that did not come from a popup click (for example a
        // retry) from reusing an old name.
        tempName = "";

        // Example: a tap on "B" sets tempName to "B" and clickPopItem to true. When the load
        // finishes, currentName becomes "B", "B" is toasted, and both flags reset.
        if (clickPopItem)
            showToast(currentName);

        clickPopItem = false;
    }

    @Override
    public void hideCurrFragment() {
        // The field is null until the first updateFragment, so a switch before any load just skips
        // the hide.
        if (mCurrFragment != null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.hide(mCurrFragment);
            transaction.commitAllowingStateLoss();
        }
    }



    private class MyItemOnClickListener implements TitlePopup.OnItemOnClickListener {

        @Override
        public void onItemClick(ActionItem item, int position) {
            // The flag is set before the null check, but on that path the activity finishes, so it
            // is never read.
            clickPopItem = true;
            // 记录所点击的按钮
            tempName = item.mTitle.toString();

            // mNameList没有被初始化过时，回到登录界面
            if (mNameList == null) {
                Convert.ToastUtil("孩子信息加载失败", IMActivity.this);
                startActivity(new Intent(IMActivity.this, LoginActivity.class));
                finish();
                return;
            }
            // 利用presenter加载数据
            mPresenter.loadData(item.mTitle.toString());
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

}
