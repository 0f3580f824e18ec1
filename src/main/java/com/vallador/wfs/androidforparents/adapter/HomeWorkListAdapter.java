/*
 * Feeds homework rows to a list view, filling each item with the subject in a colored circle, the
 * title, and labelled publish and deadline text. getView reuses a recycled item when it gets one.
 * The item's child views are kept in a ViewHolder stored as the view's tag, so the lookups run
 * once per inflated item. The circle colors come from a fixed three-color palette that moves
 * forward on every bind.
 */
package com.vallador.wfs.androidforparents.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.vallador.wfs.androidforparents.R;
import com.vallador.wfs.androidforparents.bean.HomeWorkBean;
import com.thinkcool.circletextimageview.CircleTextImageView;

import java.util.List;

/**
 * 课程作业列表适配器：彩色圆圈中是科目名称，然后是标题、发布时间和截止日期
 */
public class HomeWorkListAdapter extends BaseAdapter {

    /**
     * Three ARGB fill colors for the subject circle, picked in turn through currenColorIndex.
     */
    private int[] colors = new int[]{0xff80ec94, 0xff7c79ed, 0xff4dd7cc};
    /**
     * Shared by every getView call and never reset, so the color an item gets depends on how many
     * binds came before it, not on its position.
     */
    private int currenColorIndex;
    private Context mCtx;
    private List<HomeWorkBean.RowsBean> mDataList;

    /**
     * 列表按引用保存，修改后调用 notifyDataSetChanged 刷新
     */
    public HomeWorkListAdapter(Context ctx, List<HomeWorkBean.RowsBean> dataList) {
        mCtx = ctx;
        mDataList = dataList;
    }

    @Override
    public int getCount() {
        // The list must be non-null, since size() is called on it directly.
        return mDataList.size();
    }

    @Override
    public HomeWorkBean.RowsBean getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are the positions themselves, so an item's id changes when rows are inserted or
        // removed before it.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HomeWorkBean.RowsBean item = getItem(position);
        ViewHolder viewHolder;
        // Inflates and looks up the child views only when no recycled item is offered; otherwise
        // the holder comes from the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mCtx).inflate(R.layout.item_homework_list, null);
            viewHolder.mCTISubjectName = (CircleTextImageView) convertView.findViewById(R.id.cti_subject_name);
            viewHolder.mTvTitle = (TextView) convertView.findViewById(R.id.tv_homework_title);
            viewHolder.mTvPublishTime = (TextView) convertView.findViewById(R.id.tv_homework_publish_time);
            viewHolder.mTvDeadline = (TextView) convertView.findViewById(R.id.tv_homework_deadline);
            // The tag lets the next bind of this recycled item skip the four findViewById calls.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        //科目
        viewHolder.mCTISubjectName.setText(item.getSubject_name());
        // Reduces the index to 0..2 before indexing colors, so successive binds take colors 0, 1,
        // 2, 0, 1 and so on.
        currenColorIndex %= 3;
        viewHolder.mCTISubjectName.setFillColor(colors[currenColorIndex]);
        currenColorIndex++;
        //标题
        viewHolder.mTvTitle.setText(item.getTitle());
        //发布时间、截止日期
        viewHolder.mTvPublishTime.setText("发布时间：" + item.getLong_publish_time());
        viewHolder.mTvDeadline.setText("截止日期：" + item.getEnd_date());

        return convertView;
    }

    /**
     * Static, so a holder keeps no reference to an adapter instance.
     */
    static final class ViewHolder {
        private CircleTextImageView mCTISubjectName;
        private TextView mTvTitle;
        private TextView mTvPublishTime;
        private TextView mTvDeadline;
    }
}
