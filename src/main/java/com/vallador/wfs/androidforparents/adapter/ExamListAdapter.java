/*
 * Adapts a list of exams to rows showing a coloured type badge, the exam name and its start and
 * end dates. Inflated rows are recycled through a ViewHolder stored in the view's tag. The badge
 * shows the exam type with the word 考试 removed. Its fill colour rotates through three colours,
 * advanced once per getView call rather than per position.
 */
package com.vallador.wfs.androidforparents.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.vallador.wfs.androidforparents.R;
import com.vallador.wfs.androidforparents.bean.ScoreMangerListBean;
import com.thinkcool.circletextimageview.CircleTextImageView;

import java.util.List;

/**
 * 考试列表适配器
 */
public class ExamListAdapter extends BaseAdapter {

    /**
     * Badge fill colours, indexed by currenColorIndex; the modulo in getView assumes three
     * entries.
     */
    private int[] colors = new int[]{
            0xff80EC94, 0xff7C79ED, 0xff4DD7CC
    };
    /**
     * Survives across getView calls, so the colour a row gets depends on the order in which rows
     * are drawn, not on its position.
     */
    private int currenColorIndex;
    private Context mCtx;
    private List<ScoreMangerListBean.DataBean> mDataList;

    /**
     * The list is kept by reference; the adapter reads it directly on each getCount and getItem
     * call.
     */
    public ExamListAdapter(Context ctx, List<ScoreMangerListBean.DataBean> dataList) {
        super();
        mCtx = ctx;
        mDataList = dataList;
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public ScoreMangerListBean.DataBean getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ScoreMangerListBean.DataBean dataBean = getItem(position);
        ViewHolder viewHolder;
        // Inflate and look up child views only for a new row; a recycled row brings its holder
        // back through the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mCtx).inflate(R.layout.item_exam_list, null);
            viewHolder.mCTIExamType = (CircleTextImageView) convertView.findViewById(R.id.cti_type);
            viewHolder.mTvTitle = (TextView) convertView.findViewById(R.id.tv_title);
            viewHolder.mTvStartTime = (TextView) convertView.findViewById(R.id.tv_start_time);
            viewHolder.mTvEndTime = (TextView) convertView.findViewById(R.id.tv_end_time);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        //组装item数据
        String examTypeStr = dataBean.getExam_type();
        // String.replace removes every occurrence, so 期中考试 becomes 期中, while a type that is only
        // 考试 leaves an empty badge; a null exam type throws here.
        String replaceResult = examTypeStr.replace("考试","");
        viewHolder.mCTIExamType.setText(replaceResult);
        // Wraps before use: e.g. after three rows the index is 3, it becomes 0, and the fourth row
        // reuses colors[0].
        currenColorIndex %= 3;
        viewHolder.mCTIExamType.setFillColor(colors[currenColorIndex]);
        // Advanced after the colour is applied, so the first row drawn gets colors[0].
        currenColorIndex++;
        viewHolder.mTvTitle.setText(dataBean.getName());
        // Dates are shown exactly as received, with only a start or end label in front.
        viewHolder.mTvStartTime.setText("开始：" + dataBean.getStart_date());
        viewHolder.mTvEndTime.setText("结束：" + dataBean.getEnd_date());

        return convertView;
    }

    static final class ViewHolder {
        private CircleTextImageView mCTIExamType;
        private TextView mTvTitle;
        private TextView mTvStartTime;
        private TextView mTvEndTime;
    }

}
