/*
 * Loads pages of class albums for a child chosen by name and sends results or error states to the
 * view. getDefaultName supplies the first child's name. loadData(String, int) maps a name to that
 * child's class id, and the private overload requests the page from RemoteApi, parses the reply
 * with fastjson and calls back into the view. The loading indicator is shown only for page 1 and
 * is hidden on every reply path.
 */
package com.vallador.wfs.androidforparents.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.vallador.wfs.androidforparents.bean.ClassAlbumBean;
import com.vallador.wfs.androidforparents.bean.UserInfoBean;
import com.vallador.wfs.androidforparents.model.ClassAlbumModel;
import com.vallador.wfs.androidforparents.net.OkHttpClientManager;
import com.vallador.wfs.androidforparents.net.RemoteApi;
import com.vallador.wfs.androidforparents.view.IClassAlbumView;

import java.util.List;

import okhttp3.Request;

public class ClassAlbumPresenter {

    private IClassAlbumView mView;
    private ClassAlbumModel mModel;
    /**
     * Page size sent with every album request.
     */
    private int mPageSize = 20;

    public ClassAlbumPresenter(IClassAlbumView mView, Context context) {
        this.mView = mView;
        mModel = new ClassAlbumModel(context);

    }

    public String getDefaultName() {
        List<UserInfoBean.DataBean.ChildrenListBean> childrenBean = mModel.getChildrenBean();
        //没有孩子时名字为空，loadData不请求
        String name = childrenBean.isEmpty() ? "" : childrenBean.get(0).getName();
        return name;
    }

    public void loadData(String name, int pageIndex) {
        if (!TextUtils.isEmpty(name)) {
            List<UserInfoBean.DataBean.ChildrenListBean> childrenBean = mModel.getChildrenBean();
            // Every child whose name matches triggers its own request, so two children with the
            // same name issue two requests. No match sends none.
            for (UserInfoBean.DataBean.ChildrenListBean bean : childrenBean) {
                if (name.equals(bean.getName())) {
                    loadData(bean.getClass_id(), pageIndex);
                }
            }
        }

    }

    private void loadData(int classId, int pageIndex) {
        // Only the first page shows the loading indicator; later pages, such as pageIndex 2, skip
        // it.
        if (pageIndex == 1) {
            mView.showLoading();
        }
        RemoteApi.getAlbumList(classId, pageIndex, mPageSize, new OkHttpClientManager.ResultCallback() {
            @Override
            public void onError(Request request, Exception e) {
                mView.showToast("网络异常，请检查您的网络");
                mView.hideLoading();
                // A network error and a non-200 code end in the same toast and the same
                // onRefresh(true, false) call.
                mView.onRefresh(true, false);
            }

            @Override
            public void onResponse(int code, String body) {
                switch (code) {
                    case 200:
                        ClassAlbumBean albumBean = JSON.parseObject(body, ClassAlbumBean.class);
                        int pageNum = albumBean.getPage_num();
                        List<ClassAlbumBean.DataBean> dataBeanList = albumBean.getData();
                        // An empty page calls onRefresh(false, true) instead of updateRvList, so
                        // the view never gets an empty list.
                        if (dataBeanList.size() == 0) {
                            mView.onRefresh(false, true);
                            break;
                        }
                        mView.updateRvList(dataBeanList, pageNum);
                        break;
                    default:
                        mView.showToast("网络异常，请检查您的网络");
                        mView.onRefresh(true, false);
                        break;
                }
                // Runs after every code, including the empty-page break.
                mView.hideLoading();
            }
        });
    }

}
