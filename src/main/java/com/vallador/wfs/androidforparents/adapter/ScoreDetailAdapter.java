/*
 * Binds exam score details, one subject per row. The isShowScore flag given at construction sets
 * the mode for every row. Mode 1 shows the score and the full mark, each with its label. Any other
 * value shows the score field labeled as a grade and hides the full-mark view.
 */
package com.vallador.wfs.androidforparents.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.vallador.wfs.androidforparents.R;
import com.vallador.wfs.androidforparents.bean.ExamScoreDetailBean;

import java.util.List;

public class ScoreDetailAdapter extends BaseAdapter
{
    private List<ExamScoreDetailBean.DataBean> mDataList;
    private Context mCtx;
    /**
     * Only the value 1 selects score mode; 0 and any other value fall into grade mode.
     */
    private int isShowScore;//是否显示分数 0否 1是

    public ScoreDetailAdapter(Context ctx, List<ExamScoreDetailBean.DataBean> DataList, int isShowScore)
    {
        mCtx = ctx;
        mDataList = DataList;
        this.isShowScore = isShowScore;
    }

    @Override
    public int getCount()
    {
        return mDataList.size();
    }

    @Override
    public ExamScoreDetailBean.DataBean getItem(int position)
    {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder viewHolder = null;

        // The bean is fetched before the holder work because both display branches read it.
        ExamScoreDetailBean.DataBean bean = getItem(position);

        if (convertView == null)
        {
            viewHolder = new ViewHolder();

            convertView = LayoutInflater.from(mCtx).inflate(R.layout.item_score, null);
            viewHolder.mTvSubjcet = (TextView) convertView.findViewById(R.id.tv_subject);
            viewHolder.mTvScore = (TextView) convertView.findViewById(R.id.tv_score);
            viewHolder.mTvScoreFull = (TextView) convertView.findViewById(R.id.tv_score_full);

            convertView.setTag(viewHolder);
        }
        else
        {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // In score mode, a bean with score 95 and full mark 100 shows 得分:95 and 满分:100. In grade
        // mode, the same score field is shown as 等级:95.
        if (isShowScore == 1)//是否显示分数 0否 1是
        {
            //科目
            viewHolder.mTvSubjcet.setText(bean.getName());
            //分数
            viewHolder.mTvScore.setText("得分:" + bean.getScore());
            //满分
            viewHolder.mTvScoreFull.setText("满分:" + bean.getFull_mark());
        }
        else//不显示分数 显示等级
        {
            //科目
            viewHolder.mTvSubjcet.setText(bean.getName());
            //等级
            viewHolder.mTvScore.setText("等级:" + bean.getScore());
            //满分
            viewHolder.mTvScoreFull.setVisibility(View.GONE);
        }

        return convertView;
    }

    static final class ViewHolder
    {
        private TextView mTvSubjcet;
        private TextView mTvScore;
        private TextView mTvScoreFull;
    }

}
