/*
 * Drives the homework screen for a parent's children. The child list comes from SeatworkModel and
 * becomes the tab names. A tab choice is matched by child name to a class id, and homework rows
 * are then paged from RemoteApi. loadTabLayout fills the tabs and fetches page 1 for the first
 * child, while the String overloads do the same for a chosen tab. Each reply comes back through a
 * callback that hides the loading indicators and passes the parsed rows to
 * ISeatworkView.updateList with the requested page index, so the view can tell a fresh page 1 from
 * an appended page.
 */
package com.vallador.wfs.androidforparents.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.vallador.wfs.androidforparents.bean.HomeWorkBean;
import com.vallador.wfs.androidforparents.bean.UserInfoBean;
import com.vallador.wfs.androidforparents.model.SeatworkModel;
import com.vallador.wfs.androidforparents.net.OkHttpClientManager;
import com.vallador.wfs.androidforparents.net.RemoteApi;
import com.vallador.wfs.androidforparents.view.ISeatworkView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class SeatworkPresenter {
    private ISeatworkView iSeatworkView;
    private SeatworkModel seatworkModel;
    /**
     * Rows asked for per page; this value is sent with every homework request.
     */
    private int mPageSize = 10;

    public SeatworkPresenter(ISeatworkView iSeatworkView, Context context) {
        this.iSeatworkView = iSeatworkView;
        seatworkModel = new SeatworkModel(context);
    }

    public void loadTabLayout() {
        List<UserInfoBean.DataBean.ChildrenListBean> childrenBean = seatworkModel.getChildrenBean();
        if (childrenBean.isEmpty()) {
            // Without children there is no homework to load
            return;
        }
        List<String> nameList = new ArrayList<String>();

        for (UserInfoBean.DataBean.ChildrenListBean bean : childrenBean) {
            nameList.add(bean.getName());
        }
        iSeatworkView.initTab(nameList);
        // The first child is loaded at once.
        loadHomeWorkData(childrenBean.get(0).getClass_id(), 1);
    }

    /**
     * Checks the name against every child, so if two children share a name, each match starts its
     * own page-1 request; an unknown name loads nothing.
     */
    public void loadHomeWorkData(String name) {
        List<UserInfoBean.DataBean.ChildrenListBean> childrenBean = seatworkModel.getChildrenBean();
        for (UserInfoBean.DataBean.ChildrenListBean bean : childrenBean) {
            if (bean.getName().equals(name)) {
                int classId = bean.getClass_id();
                loadHomeWorkData(classId, 1);
            }
        }

    }


    public void loadHomeWorkData(String name, int index) {
        List<UserInfoBean.DataBean.ChildrenListBean> childrenBean = seatworkModel.getChildrenBean();
        for (UserInfoBean.DataBean.ChildrenListBean bean : childrenBean) {
            if (bean.getName().equals(name)) {
                int classId = bean.getClass_id();
                loadHomeWorkData(classId, index);
            }
        }

    }

    /**
     * Page 1 shows the full-screen loader and later pages the load-more indicator. Both callbacks
     * hide both indicators, so either kind of request clears whichever one is showing.
     */
    public void loadHomeWorkData(int classId, final int pageIndex) {
        if (pageIndex == 1) {
            iSeatworkView.showLoading();
        } else {
            iSeatworkView.showLoadingMore();
        }

        RemoteApi.getHomeWorkList(new OkHttpClientManager.ResultCallback() {
            @Override
            public void onError(Request request, Exception e) {
                iSeatworkView.hideLoading();
                iSeatworkView.hideLoadingMore();
                iSeatworkView.showToast(e.getMessage());
            }

            @Override
            public void onResponse(int code, String body) {
                iSeatworkView.hideLoading();
                iSeatworkView.hideLoadingMore();
                handleResult(code, body, pageIndex);
            }
        }, classId, pageIndex, mPageSize);

    }

    private void handleResult(int code, String body, int pageIndex) {
        switch (code) {
            case 200:
                // page_num from the reply is passed on unchanged, next to the pageIndex that was
                // requested.
                HomeWorkBean homeWorkBean = JSON.parseObject(body, HomeWorkBean.class);
                int pageNum = homeWorkBean.getPage_num();
                List<HomeWorkBean.RowsBean> rows = homeWorkBean.getRows();
                iSeatworkView.updateList(rows,pageNum,pageIndex);
                break;
            // Any other code shows the code joined to the body, e.g. 500 and "error" become
            // "500error".
            default:
                iSeatworkView.showToast(code+body);
                break;
        }
    }

    public void loadUI() {
        List<UserInfoBean.DataBean.ChildrenListBean> childrenBean = seatworkModel.getChildrenBean();
        iSeatworkView.initUI(childrenBean);
    }


}
