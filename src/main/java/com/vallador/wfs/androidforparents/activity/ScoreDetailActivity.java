/*
 * Shows the score details of one exam for one student. The student and exam ids come from the
 * "stu_id" and "exam_id" intent extras and go to the presenter in initData. The presenter answers
 * through updatList and toggles the loading indicator through showLoading and hideLoading.
 */
package com.vallador.wfs.androidforparents.activity;

import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import com.vallador.wfs.androidforparents.R;
import com.vallador.wfs.androidforparents.adapter.ScoreDetailAdapter;
import com.vallador.wfs.androidforparents.bean.ExamScoreDetailBean;
import com.vallador.wfs.androidforparents.mypopwindow.TitlePopup;
import com.vallador.wfs.androidforparents.presenter.ScoreDetailPresenter;
import com.vallador.wfs.androidforparents.utils.Convert;
import com.vallador.wfs.androidforparents.view.IScoreDetailView;
import com.vallador.wfs.androidforparents.widget.MonIndicator;

import java.util.ArrayList;
import java.util.List;

public class ScoreDetailActivity extends BaseActivity implements IScoreDetailView {

    private static final String TAG = "ScoreDetailActivity";
    private ListView mLvScore;
    private ScoreDetailAdapter mAdapter;
    private List<ExamScoreDetailBean.DataBean> mDataList;
    /**
     * Defaults to -1 when the extra is missing; it is passed to the presenter without any check.
     */
    private int stuId;
    /**
     * Defaults to -2 when the extra is missing and is also passed on unchecked.
     */
    private int examId;
    private ScoreDetailPresenter mPresenter;
    private MonIndicator mLoading;

    @Override
    public boolean shouldHaveActionBar() {
        return true;
    }

    @Override
    public int getLayout() {
        return R.layout.activity_score_dettail;
    }

    @Override
    public int getMenuLayout() {
        return 0;
    }

    @Override
    public void clickMenuItem(MenuItem item) {
        switch (item.getItemId()){
            case android.R.id.home:
                finish();
                break;
        }
    }

    @Override
    public void initView() {
        stuId = getIntent().getIntExtra("stu_id", -1);
        examId = getIntent().getIntExtra("exam_id", -2);
        mLvScore = (ListView) findViewById(R.id.lv_score);
        mLoading = (MonIndicator) findViewById(R.id.loading);
        mPresenter = new ScoreDetailPresenter(this);
    }

    @Override
    public void initData() {
        Log.i(TAG, "initData: stu_id:"+stuId+"exam_id:"+examId);
        // Both ids go to the presenter as they are; the results return through updatList.
        mPresenter.getScoreDetailData(stuId,examId);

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
        return "成绩详情";
    }

    @Override
    public void showToast(String msg) {
        Convert.ToastUtil(msg,this);
    }

    @Override
    public void updatList(List<ExamScoreDetailBean.DataBean> dataBeanList,int isShowScore) {
        // The adapter is built only on the first call, so the isShowScore value from that call is
        // the one the adapter keeps; later calls only append their rows to the shared mDataList.
        if (mDataList == null){
            mDataList = new ArrayList<>();
        }
        if (mAdapter == null){
            mAdapter = new ScoreDetailAdapter(this,mDataList,isShowScore);
            mLvScore.setAdapter(mAdapter);
        }
        mDataList.addAll(dataBeanList);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void showLoading() {
        mLoading.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        mLoading.setVisibility(View.GONE);
    }
}
