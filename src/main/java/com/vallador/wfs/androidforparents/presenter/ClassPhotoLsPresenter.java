/*
 * Loads pages of photos for one album and passes them to the view together with the requested page
 * index and the server's page count. Network errors and non-200 codes both end in onRefresh(true,
 * false). The loading indicator is shown only for page 1 and is hidden on every reply.
 */
package com.vallador.wfs.androidforparents.presenter;

import com.alibaba.fastjson.JSON;
import com.vallador.wfs.androidforparents.bean.PhotoListBean;
import com.vallador.wfs.androidforparents.model.ClassPhotoLsModel;
import com.vallador.wfs.androidforparents.net.OkHttpClientManager;
import com.vallador.wfs.androidforparents.net.RemoteApi;
import com.vallador.wfs.androidforparents.view.IClsPhotoLsView;

import java.util.List;

import okhttp3.Request;

public class ClassPhotoLsPresenter {
    private IClsPhotoLsView mView;
    private int mPageSize = 20;
    private ClassPhotoLsModel mModel;
    public ClassPhotoLsPresenter(IClsPhotoLsView mView) {
        this.mView = mView;

    }

    public void loadData(int albumId, int pageIndex) {
        if (pageIndex == 1) {
            mView.showLoading();
        }
        RemoteApi.getPhotoList(albumId, pageIndex, mPageSize, new OkHttpClientManager.ResultCallback() {
            @Override
            public void onError(Request request, Exception e) {
                mView.onRefresh(true, false);
                mView.hideLoading();
            }

            @Override
            public void onResponse(int code, String body) {
                // Hidden before parsing, so an exception thrown while parsing still leaves the
                // indicator hidden.
                mView.hideLoading();
                switch (code) {
                    case 200:
                        PhotoListBean bean = JSON.parseObject(body, PhotoListBean.class);
                        List<PhotoListBean.DataBean> dataBeen = bean.getData();
                        int pageNum = bean.getPage_num();
                        // An empty data list is still passed through here, along with the captured
                        // pageIndex from loadData.
                        mView.updateRvList(dataBeen, pageIndex, pageNum);
                        break;
                    default:
                        mView.onRefresh(true, false);
                        break;

                }
            }
        });
    }
}
