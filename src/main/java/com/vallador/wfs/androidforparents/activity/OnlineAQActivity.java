/*
 * Shows a tabbed list of teachers for online questions and answers, driven by an OnlineAqPresenter
 * that calls back into this activity through IOnlineAqView. initView finds the views and builds
 * the presenter. initData then asks the presenter for default data and wires the listeners, so
 * initView must run first. Tab names arrive through initTab. Selecting a tab with non-empty text
 * makes the presenter load data for that name, and the presenter pushes results back through the
 * list methods. Tapping a teacher opens OnlineAQItemActivity for that teacher and, when known, the
 * current child.
 */
package com.vallador.wfs.androidforparents.activity;

import android.content.Intent;
import android.graphics.Color;
import android.support.design.widget.TabLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.vallador.wfs.androidforparents.R;
import com.vallador.wfs.androidforparents.adapter.OnlineAqAdapter;
import com.vallador.wfs.androidforparents.bean.ChildrenBean;
import com.vallador.wfs.androidforparents.bean.OnlineItemDataBean;
import com.vallador.wfs.androidforparents.mypopwindow.TitlePopup;
import com.vallador.wfs.androidforparents.presenter.OnlineAqPresenter;
import com.vallador.wfs.androidforparents.utils.Convert;
import com.vallador.wfs.androidforparents.view.IOnlineAqView;
import com.vallador.wfs.androidforparents.widget.MonIndicator;

import java.util.ArrayList;
import java.util.List;

public class OnlineAQActivity extends BaseActivity implements IOnlineAqView {


    private static final String TAG = "OnlineAQActivity";
    private MonIndicator mLoading;
    private OnlineAqPresenter mPresenter;
    private OnlineAqAdapter mAdapter;
    private ListView mLvTeachers;
    /**
     * Backing list shared with the adapter. It stays null until initListView, so the update
     * methods below do nothing before that call.
     */
    private List<OnlineItemDataBean> itemDataBeanList;
    private TabLayout mTabLayout;

    @Override
    public boolean shouldHaveActionBar() {
        return true;
    }

    @Override
    public int getLayout() {
        return R.layout.activity_online_aq;
    }

    @Override
    public int getMenuLayout() {
        return 0;
    }

    @Override
    public void clickMenuItem(MenuItem item) {
        switch (item.getItemId()) {
            // The up button finishes with RESULT_OK rather than cancelling.
            case android.R.id.home:
                setResult(RESULT_OK);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void initView() {
        mLvTeachers = (ListView) findViewById(R.id.lv_teachers);
        mLoading = (MonIndicator) findViewById(R.id.loading);
        mPresenter = new OnlineAqPresenter(this, OnlineAQActivity.this);
        mPresenter.initEmptyList();
        mTabLayout = (TabLayout) findViewById(R.id.tabs);
    }

    @Override
    public void initData() {
        mPresenter.iniDefaultData();
        mTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                Log.i(TAG, "onTabSelected: " + tab.getText());
                // Tabs without text are ignored, since the text is the key passed to loadData.
                if (!TextUtils.isEmpty(tab.getText())){
                    mPresenter.loadData(tab.getText().toString());
                }
            }


            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                Log.i(TAG, "onTabUnselected: " + tab.getText());
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                Log.i(TAG, "onTabReselected: ");
            }
        });
        mLvTeachers.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads from mAdapter, which exists only after initListView has run.
                OnlineItemDataBean onlineItemDataBean = mAdapter.getItem(position);
                toItemAc(onlineItemDataBean);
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
    public String getActionBarTitle() {
        return "在线答疑";
    }

    @Override
    public void initListView(List<OnlineItemDataBean> dataBeanList) {

        // The list is created lazily and then kept. A second call therefore appends to the old
        // rows and swaps in a new adapter over the same list.
        if (itemDataBeanList == null) {
            itemDataBeanList = new ArrayList<>();
        }
        itemDataBeanList.addAll(dataBeanList);
        mAdapter = new OnlineAqAdapter(itemDataBeanList, this);
        mLvTeachers.setAdapter(mAdapter);
    }

    @Override
    public void notifyListViewChange(List<OnlineItemDataBean> dataBeanList) {
        // Appends while keeping the current rows. notifyListViewUpdate below replaces them
        // instead.
        if (itemDataBeanList != null) {
            itemDataBeanList.addAll(dataBeanList);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void notifyListViewUpdate(List<OnlineItemDataBean> dataBeanList) {
        if (itemDataBeanList != null) {
            // Replaces the contents in place, so the adapter, which holds this same list, sees the
            // new rows after the notify.
            itemDataBeanList.clear();
            itemDataBeanList.addAll(dataBeanList);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void clearListView() {
        if (itemDataBeanList != null) {
            itemDataBeanList.clear();
            mAdapter.notifyDataSetChanged();
        }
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
    public void toItemAc(OnlineItemDataBean itemDataBean) {
        Intent intent = new Intent(this, OnlineAQItemActivity.class);
        intent.putExtra("teacher_name", itemDataBean.getTeacher_name());
        // The username is built from the id: teacher id 42 gives "teacher_42".
        intent.putExtra("teacher_username", "teacher_" + itemDataBean.getTeacherId());
        ChildrenBean childrenBean = mPresenter.getCurrentChildBean();
        // Child extras are added only when the presenter has a current child; otherwise the next
        // screen gets just the teacher fields.
        if (childrenBean != null) {
            int currStudentId = childrenBean.getId();
            String curentStudentName = childrenBean.getName();
            Log.i(TAG, "toItemAc id: " + currStudentId + " name: " + curentStudentName);
            intent.putExtra("curr_child_id", currStudentId);
            intent.putExtra("curr_child_name", curentStudentName);
        }
        startActivity(intent);
    }

    @Override
    public void initTab(List<String> nameList) {
        // A transparent indicator hides the underline under the selected tab. Tabs are added in
        // the order of nameList.
        mTabLayout.setSelectedTabIndicatorColor(Color.TRANSPARENT);
        for (String name : nameList) {
            mTabLayout.addTab(mTabLayout.newTab().setText(name));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
