/*
 * Loads the score details of one exam for one student and passes them to the view.
 * getScoreDetailData shows loading, requests by student and exam id, and handleResult parses a 200
 * response into the score rows and the flag saying whether scores are shown.
 */
package com.vallador.wfs.androidforparents.presenter;

import com.alibaba.fastjson.JSON;
import com.vallador.wfs.androidforparents.bean.ExamScoreDetailBean;
import com.vallador.wfs.androidforparents.net.OkHttpClientManager;
import com.vallador.wfs.androidforparents.net.RemoteApi;
import com.vallador.wfs.androidforparents.view.IScoreDetailView;

import java.util.List;

import okhttp3.Request;

public class ScoreDetailPresenter {
    private IScoreDetailView mView;

    public ScoreDetailPresenter(IScoreDetailView view) {
        mView = view;
    }
    /**
     * Loading is shown here and hidden in both callbacks, after the result has been handled.
     */
    public void getScoreDetailData(int stuId, int examId)
    {
        mView.showLoading();
        RemoteApi.getExamScoreDetail(new OkHttpClientManager.ResultCallback()
        {
            @Override
            public void onError(Request request, Exception e) {
                mView.hideLoading();
                mView.showToast(e.getMessage());
            }
            @Override
            public void onResponse(int status, String response)
            {
                // The response is handled before loading is hidden, so the list is filled while
                // the indicator is still up.
                handleResult(status, response);
                mView.hideLoading();
            }

        }, stuId, examId);
    }

    private void handleResult(int status, String response)
    {
        ExamScoreDetailBean detailBean;
        switch (status) {
            case 200:
                detailBean = JSON.parseObject(response, ExamScoreDetailBean.class);
                // The flag is passed to the view with the rows unchanged; how it is read is up to
                // the view.
                int isShowScore = detailBean.getIs_show_score();
                List<ExamScoreDetailBean.DataBean> beanList = detailBean.getData();
                mView.updatList(beanList, isShowScore);
                break;
            default:
                // Any status other than 200 shows the status code followed by the raw body as a
                // toast.
                mView.showToast(status + response);
                break;
        }
    }
}
