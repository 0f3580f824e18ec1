/*
 * Shows the teacher contact list. onCreate makes the presenter, and onCreateView inflates the
 * layout, finds the list and the loading indicator, and then asks the presenter to load. The
 * presenter drives the view through the ICommunicateView calls: showLoading and hideLoading toggle
 * the indicator, showToast reports messages, and updateList sorts the rows and installs an
 * adapter. These calls use the views found in onCreateView, so they rely on it having run first.
 */
package com.vallador.wfs.androidforparents.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.vallador.wfs.androidforparents.R;
import com.vallador.wfs.androidforparents.adapter.TeacherContactAdapter;
import com.vallador.wfs.androidforparents.bean.TeachisterContactLBean;
import com.vallador.wfs.androidforparents.other.PinyinComparator;
import com.vallador.wfs.androidforparents.presenter.CommunicatePresenter;
import com.vallador.wfs.androidforparents.utils.Convert;
import com.vallador.wfs.androidforparents.view.ICommunicateView;
import com.vallador.wfs.androidforparents.widget.MonIndicator;

import java.util.Collections;
import java.util.List;

/**
 * 通讯录 fragment：所有孩子所在班级的老师，按姓名拼音排序，每个首字母的第一行显示字母
 */
public class CommunicateFragment extends Fragment implements ICommunicateView {
    private View mView;//布局
    private ListView mLvContact;//老师列表
    private MonIndicator mLoading;//加载中
    private CommunicatePresenter mPresenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Made once per fragment; onCreateView may run again for the same fragment, and each time
        // it calls loadData on this same presenter.
        mPresenter = new CommunicatePresenter(this, getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_communicate, container, false);
        mLvContact = (ListView) mView.findViewById(R.id.lv_teacher_contact);
        mLoading = (MonIndicator) mView.findViewById(R.id.loading_contact);
        // Loading starts only after the views are found, since the presenter's callbacks use them.
        mPresenter.loadData();
        return mView;
    }

    @Override
    public void updateList(List<TeachisterContactLBean.TeacherListBean> data) {
        // 按拼音排序，同一首字母的老师连在一起，字母标题才能显示在每组第一行
        Collections.sort(data, new PinyinComparator());
        // A new adapter replaces the old one on each update instead of refreshing it in place; the
        // sort above also reorders the caller's own list.
        mLvContact.setAdapter(new TeacherContactAdapter(getActivity(), data));
    }

    @Override
    public void showLoading() {
        mLoading.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        // GONE rather than INVISIBLE, so the indicator gives up its space in the layout.
        mLoading.setVisibility(View.GONE);
    }

    @Override
    public void showToast(String str) {
        // Delegates to Convert.ToastUtil with the hosting activity as the context.
        Convert.ToastUtil(str, getActivity());
    }
}
