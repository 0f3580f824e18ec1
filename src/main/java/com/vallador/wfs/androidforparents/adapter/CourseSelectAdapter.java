/*
 * Feeds a list of elective courses, one row per CourseInfoListBean, reusing inflated rows through
 * a ViewHolder kept in each row's tag. Each row shows teacher, course name, selection counts,
 * dates and remark, plus a status worked out from five 0/1 flags. A button appears only when a
 * course has started and not ended, and is either selected or not full. Tapping it passes the
 * course's elective id to the ISelectOrCancelClickListener as a cancel or a select. The teacher
 * badge colour rotates through three colours, moving on once per getView call.
 */
package com.vallador.wfs.androidforparents.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.vallador.wfs.androidforparents.R;
import com.vallador.wfs.androidforparents.bean.CourseSelectListBean.DataBean.CourseInfoListBean;
import com.thinkcool.circletextimageview.CircleTextImageView;

import java.util.List;

/**
 * 选修课列表适配器
 */
public class CourseSelectAdapter extends BaseAdapter {

    /**
     * Badge fill colours picked in turn by currenColorIndex; the modulo in getView relies on there
     * being exactly three.
     */
    private int[] colors = new int[]{
            0xff80EC94, 0xff7C79ED, 0xff4DD7CC
    };
    private Context mCtx;
    private List<CourseInfoListBean> courseInfoList;
    /**
     * Counts getView calls, not positions, so a row's colour depends on the order in which the
     * list requests views and can differ after scrolling or redraw.
     */
    private int currenColorIndex;
    private ISelectOrCancelClickListener mListener;

    /**
     * The list is kept by reference, not copied; later changes to it show after
     * notifyDataSetChanged.
     */
    public CourseSelectAdapter(Context ctx, List<CourseInfoListBean> selectList, ISelectOrCancelClickListener listener) {
        super();
        mCtx = ctx;
        courseInfoList = selectList;
        mListener = listener;
    }

    @Override
    public int getCount() {
        return courseInfoList.size();
    }

    @Override
    public CourseInfoListBean getItem(int position) {
        return courseInfoList.get(position);
    }

    @Override
    public long getItemId(final int position) {
        // The position doubles as the id, so ids shift whenever items are inserted or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final CourseInfoListBean item = getItem(position);
        ViewHolder viewHolder;
        // A null convertView means no recycled row is available, so a new row is inflated and its
        // views are looked up once; recycled rows take the holder back from the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mCtx).inflate(R.layout.item_course_select_new, null);
            viewHolder.ctiTeacherName = (CircleTextImageView) convertView.findViewById(R.id.cti_teacher_name);
            viewHolder.tvCourseName = (TextView) convertView.findViewById(R.id.tv_course_name);
            viewHolder.tvCourseSelected = (TextView) convertView.findViewById(R.id.tv_course_selected);
            viewHolder.tvClassSum = (TextView) convertView.findViewById(R.id.tv_class_sum);
            viewHolder.tvCourseRemark = (TextView) convertView.findViewById(R.id.tv_course_remark);
            viewHolder.tvStartTime = (TextView) convertView.findViewById(R.id.tv_start_time);
            viewHolder.tvEndTime = (TextView) convertView.findViewById(R.id.tv_end_time);
            viewHolder.btnSelectCancel = (Button) convertView.findViewById(R.id.btn_select_or_cancel);
            viewHolder.tvOtherStatus = (TextView) convertView.findViewById(R.id.tv_other_status);
            viewHolder.tvIsSelected = (TextView) convertView.findViewById(R.id.tv_is_selected);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        //组装item数据
        currenColorIndex %= 3;
        // The wrap just above keeps the index in 0..2; e.g. after three rows it is 3, wraps to 0,
        // and the fourth row reuses the first colour.
        viewHolder.ctiTeacherName.setFillColor(colors[currenColorIndex]);
        viewHolder.ctiTeacherName.setText(item.getTeacher_name());
        viewHolder.tvCourseName.setText(item.getName());
        viewHolder.tvCourseSelected.setText("已选/总量:" + item.getTotal_selected_number() + "/" + item.getTotal_number());
        viewHolder.tvClassSum.setText("本班已选/本班总量:" + item.getClass_selected_num() + "/" + item.getClass_number());
        viewHolder.tvStartTime.setText(item.getStart_date_time());
        viewHolder.tvEndTime.setText(item.getEnd_date_time());
        viewHolder.tvCourseRemark.setText("课程介绍："+ item.getCourse_remark());

        //判断当前课程是结束 还是未开始 还是 已经选择 还是 未选择
        boolean isEnded = getBoolByInt(item.getIs_ended());
        boolean isSelected = getBoolByInt(item.getIs_selected());
        boolean isStart = getBoolByInt(item.getIs_start());
        boolean isFull = getBoolByInt(item.getIs_full());
        boolean isStuFull= getBoolByInt(item.getIs_stu_full());

        if (isSelected) {
            viewHolder.tvIsSelected.setText("(已选)");
        } else {
            viewHolder.tvIsSelected.setText("(未选)");
        }

        // Ended takes precedence over not-started, which takes precedence over the selected and
        // full checks; e.g. is_ended 1 with is_selected 1 shows 已结束 with no button, while the
        // label above still reads (已选).
        if (isEnded) {
            viewHolder.tvOtherStatus.setVisibility (View.VISIBLE);
            viewHolder.btnSelectCancel.setVisibility(View.GONE);
            viewHolder.tvOtherStatus.setText("已结束");
        } else if(!isStart){
            viewHolder.tvOtherStatus.setVisibility (View.VISIBLE);
            viewHolder.btnSelectCancel.setVisibility(View.GONE);
            viewHolder.tvOtherStatus.setText("未开始");
        }else{
            // In an open course, a selected row always offers cancel, whatever the full flags say.
            if (isSelected) {
                viewHolder.tvOtherStatus.setVisibility (View.GONE);
                viewHolder.btnSelectCancel.setVisibility(View.VISIBLE);
                viewHolder.btnSelectCancel.setText("取消");
                // A fresh listener is set on every bind so that a recycled button always refers to
                // the current item's elective id.
                viewHolder.btnSelectCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mListener.onClickCancel(item.getElective_id());
                    }
                });
            } else {
                // is_stu_full is checked before is_full, so when both are 1 the text is 选课已满.
                if(isStuFull){
                    viewHolder.tvOtherStatus.setVisibility (View.VISIBLE);
                    viewHolder.btnSelectCancel.setVisibility(View.GONE);
                    viewHolder.tvOtherStatus.setText("选课已满");
                }else if(isFull){
                    viewHolder.tvOtherStatus.setVisibility (View.VISIBLE);
                    viewHolder.btnSelectCancel.setVisibility(View.GONE);
                    viewHolder.tvOtherStatus.setText("人数已满");
                }else{
                    // Every branch sets the visibility of both tvOtherStatus and the button, which
                    // recycled rows need because they keep the previous item's state.
                    viewHolder.tvOtherStatus.setVisibility (View.GONE);
                    viewHolder.btnSelectCancel.setVisibility(View.VISIBLE);
                    viewHolder.btnSelectCancel.setText("选课");
                    viewHolder.btnSelectCancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mListener.onClickSelect(item.getElective_id());
                        }
                    });
                }
            }
        }

        // Incremented after binding, so the first row drawn gets colors[0].
        currenColorIndex ++;

        return convertView;
    }

    /**
     *判断当前的int是否为true
     */
    private boolean getBoolByInt(int i) {
        // Only 1 counts as true; 0, 2 or any other value is false.
        return i == 1;
    }

    static final class ViewHolder {
        private CircleTextImageView ctiTeacherName;
        private TextView tvCourseName;
        private TextView tvCourseSelected;
        private TextView tvClassSum;
        private TextView tvStartTime;
        private TextView tvEndTime;
        private TextView tvCourseRemark;
        private TextView tvIsSelected;
        private Button btnSelectCancel;
        private TextView tvOtherStatus;
    }


    /**
     * The button text decides which method is called, and both receive the elective id of the row
     * whose button was tapped.
     */
    public interface ISelectOrCancelClickListener {
        void onClickSelect(int electiveId);

        void onClickCancel(int electiveId);
    }
}
