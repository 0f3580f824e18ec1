/*
 * Shows each child's exam list under one tab per child, in pages of ten. initTabAndDefultList
 * builds the tabs from the children in ScoreManagerModel and loads page 1 of the first child. The
 * public loadData overloads find a child by name and call the private loadData, which requests one
 * page and picks the indicator. handleResult passes the rows, the total page count and the
 * requested page to the view.
 */
package com.vallador.wfs.androidforparents.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.vallador.wfs.androidforparents.bean.ScoreMangerListBean;
import com.vallador.wfs.androidforparents.bean.UserInfoBean;
import com.vallador.wfs.androidforparents.model.ScoreManagerModel;
import com.vallador.wfs.androidforparents.net.OkHttpClientManager;
import com.vallador.wfs.androidforparents.net.RemoteApi;
import com.vallador.wfs.androidforparents.view.IScoreManagerView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class ScoreManagerPresenter {
    private IScoreManagerView mView;
    /**
     * The page size sent with every exam-list request.
     */
    private int mPageSize = 10;
    private ScoreManagerModel mModel;

    public ScoreManagerPresenter(IScoreManagerView view, Context context) {
        mView = view;
        mModel = new ScoreManagerModel(context);
    }

    /**
     * Returns the id of the first child with that name, or -1 when no child matches.
     */
    public int getStudentIdByName(String name)
    {
        int id = -1;
        List<UserInfoBean.DataBean.ChildrenListBean> childrenBean = mModel.getChildrenBean();
        for (UserInfoBean.DataBean.ChildrenListBean bean : childrenBean) {
            if (bean.getName().equals(name))
            {
                id = bean.getId();
                break;
            }
        }
        return id;
    }

    public void initTabAndDefultList()
    {
        List<UserInfoBean.DataBean.ChildrenListBean> childrenBean = mModel.getChildrenBean();
        // With no children no tabs are built and nothing is loaded.
        if (childrenBean.isEmpty()) {
            //没有孩子就没有成绩
            return;
        }
        List<String> nameList = new ArrayList<>();
        for (UserInfoBean.DataBean.ChildrenListBean bean : childrenBean) {
            nameList.add(bean.getName());
        }
        // Tabs follow the model's child order, so tab 0 matches the child loaded below.
        mView.initTabs(nameList);
        loadData(childrenBean.get(0).getId(), 1);
    }

    /**
     * Always loads page 1 for the first child with this name; an unknown name does nothing.
     */
    public void loadData(String name) {
        List<UserInfoBean.DataBean.ChildrenListBean> childrenBean = mModel.getChildrenBean();
        for (UserInfoBean.DataBean.ChildrenListBean bean : childrenBean) {
            if (bean.getName().equals(name)) {
                loadData(bean.getId(), 1);
                break;
            }
        }
    }

    /**
     * Same lookup as above but for any page, used when loading more rows for the selected tab.
     */
    public void loadData(String name, int pageIndex)
    {
        List<UserInfoBean.DataBean.ChildrenListBean> childrenBean = mModel.getChildrenBean();
        for (UserInfoBean.DataBean.ChildrenListBean bean : childrenBean) {
            if (bean.getName().equals(name))
            {
                loadData(bean.getId(), pageIndex);
                break;
            }
        }
    }
    private void loadData(int studenId, final int pageIndex)
    {
        // Page 1 uses the main indicator and later pages the load-more one; both are hidden in the
        // callbacks, so either one is cleared.
        if (pageIndex == 1) {
            mView.showLoading();
        } else {
            mView.showLoadingMore();
        }
        RemoteApi.getExamList(new OkHttpClientManager.ResultCallback()
        {
            @Override
            public void onError(Request request, Exception e) {
                mView.hideLoading();
                mView.hideLoadingMore();
                mView.showToast(e.getMessage());
            }
            @Override
            public void onResponse(int status, String response) {
                // pageIndex is final so the callback can pass it on, letting the view know which
                // page this response is for.
                handleResult(status, response, pageIndex);
                mView.hideLoading();
                mView.hideLoadingMore();
            }
        }, studenId, pageIndex, mPageSize);
    }

    private void handleResult(int status, String response, int pageIndex)
    {
        ScoreMangerListBean listBean;
        switch (status)
        {
            case 200:
                // The exam rows and total page count come from one response; the view compares
                // pageNum with pageIndex.
                listBean = JSON.parseObject(response, ScoreMangerListBean.class);
                List<ScoreMangerListBean.DataBean> dataBeen = listBean.getData();
                int pageNum = listBean.getPage_num();
                mView.updateList(dataBeen, pageNum, pageIndex);
                break;
            default:
                mView.showToast(status + response);
                break;
        }
    }

}
