/*
 * Loads the pages of safety notices and hands each page to the view for display. loadData asks
 * RemoteApi for one page and picks the full-screen or load-more indicator from the page number.
 * handleResult parses a 200 response and passes the rows, the total page count and the requested
 * page to the view.
 */
package com.vallador.wfs.androidforparents.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.vallador.wfs.androidforparents.bean.SafeNotifyBean;
import com.vallador.wfs.androidforparents.model.SafeNoticeModel;
import com.vallador.wfs.androidforparents.net.OkHttpClientManager;
import com.vallador.wfs.androidforparents.net.RemoteApi;
import com.vallador.wfs.androidforparents.view.ISafeNoticeView;

import java.util.List;

import okhttp3.Request;

public class SafeNoticePresenter {
    private ISafeNoticeView mView;
    private SafeNoticeModel mModel;

    public SafeNoticePresenter(ISafeNoticeView view, Context context) {
        mView = view;
        mModel = new SafeNoticeModel(context);
    }

    /**
     * 进入界面时需要加载的默认的数据
     */
    public void initDefultList() {
        // The first screen always starts at page 1, which shows the full loading indicator.
        loadData(1);
    }

    /**
     * 加载数据
     * @param pageIndex 加载页数
     */
    public void loadData(final int pageIndex) {
        // Page 1 shows the main indicator and any later page shows the load-more one; both are
        // hidden after the response, so either one is cleared.
        if (pageIndex == 1) {
            mView.showLoading();
        } else {
            mView.showLoadingMore();
        }
        // Each request asks for 10 notices per page.
        int pageSize = 10;
        RemoteApi.getSafeNotify(new OkHttpClientManager.ResultCallback(){
            @Override
            public void onError(Request request, Exception e) {
                mView.hideLoading();
                mView.hideLoadingMore();
                mView.showToast(e.getMessage());
            }

            @Override
            public void onResponse(int status, String response) {
                // The response is handled before loading is hidden, so the list is updated while
                // the indicator is still up.
                handleResult(status, response,pageIndex);
                mView.hideLoading();
                mView.hideLoadingMore();
            }
        },pageIndex,pageSize);
    }

    /**
     * 处理加载数据结果
     * @param status 返回码
     * @param response 返回整个json 数据
     * @param pageIndex 加载的页数
     */
    private void handleResult(int status, String response,  int pageIndex) {
        switch (status) {
            case 200:
                // The notice rows and the page count come from the same response body.
                SafeNotifyBean safeNotifyBean = JSON.parseObject(response, SafeNotifyBean.class);
                List<SafeNotifyBean.RowsBean> rows = safeNotifyBean.getRows();
                int pageNum = safeNotifyBean.getPage_num();
                // pageIndex is passed through so the view can tell a first page from more rows and
                // compare it with pageNum to know if more pages remain.
                mView.updateList(rows,pageNum,pageIndex);
                break;
            default:
                // The status code and raw response body are shown together, e.g. "500" followed by
                // the body text.
                mView.showToast(status + response);
                break;
        }
    }
}
