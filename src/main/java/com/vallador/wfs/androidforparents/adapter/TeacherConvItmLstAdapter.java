/*
 * Binds a list of teacher conversation models to list rows, one row per model in the list given to
 * the constructor. getView reuses recycled row views by keeping their looked-up child views in a
 * ViewHolder stored as the view's tag. It then fills in the question title, start time, last
 * message, unread badge and status icon. Rows follow list positions directly.
 */
package com.vallador.wfs.androidforparents.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallador.wfs.androidforparents.R;
import com.vallador.wfs.androidforparents.model.TeachConvItmesModel;

import java.util.List;

public class TeacherConvItmLstAdapter extends BaseAdapter{


    private Context mCtx;
    /**
     * The same list object the caller passed in, not a copy, so getCount and getItem see later
     * changes to it.
     */
    private List<TeachConvItmesModel> mDatas;

    public TeacherConvItmLstAdapter(Context ctx,List<TeachConvItmesModel> datas){
        mCtx = ctx;
        mDatas = datas;
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public TeachConvItmesModel getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the position as the id, so an id belongs to a slot, not to a model, and shifts when
        // the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TeachConvItmesModel model = getItem(position);
        ViewHolder holder;

        // On a row's first use, inflate it and cache its child views in a holder attached as its
        // tag, so recycled rows skip the findViewById lookups.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mCtx).inflate(R.layout.item_teacher_conv_new,null);

            holder.mTvStartTime = (TextView) convertView.findViewById(R.id.tv_start_time);
            holder.mTvStartContent = (TextView) convertView.findViewById(R.id.tv_start_content);
            holder.mTvLastTime = (TextView) convertView.findViewById(R.id.tv_last_time);
            holder.mTvLastContent = (TextView) convertView.findViewById(R.id.tv_last_content);
            holder.mTvUnReadCnt = (TextView) convertView.findViewById(R.id.tv_msg_count);
            holder.mIvQuestionStatus = (ImageView) convertView.findViewById(R.id.iv_question_status);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.mTvStartContent.setText(model.getQuestionTitle());
        // Shows only the text before the first space of the start time; a value with no space is
        // shown whole.
        holder.mTvStartTime.setText(model.getQuestionStartTime().split(" ")[0]);

        //最后一条对话的时间和内容
        holder.mTvLastTime.setText(model.getTheLastConvTime());
        holder.mTvLastContent.setText(model.getTheLastConvContent());
        // Each branch below sets visibility explicitly, because a recycled row may still carry the
        // badge or icon state of the row it showed before.
        String oneUnreadCntStr = model.getItemConvUnreadCnt();
        if(TextUtils.isEmpty(oneUnreadCntStr)) {
            holder.mTvUnReadCnt.setVisibility(View.GONE);
        }else {
            // Null, empty or 0 hides the badge; 1 to 99 show the number itself; anything larger,
            // for example 150, shows "99+". The string must parse as an int, or Integer.valueOf
            // throws NumberFormatException.
            if( Integer.valueOf(oneUnreadCntStr)==0){
                holder.mTvUnReadCnt.setVisibility(View.GONE);
            }else if(Integer.valueOf(oneUnreadCntStr)<=99){
                holder.mTvUnReadCnt.setVisibility(View.VISIBLE);
                holder.mTvUnReadCnt.setText(oneUnreadCntStr);
            }else {
                holder.mTvUnReadCnt.setVisibility(View.VISIBLE);
                holder.mTvUnReadCnt.setText("99+");
            }
        }

        // Status 1 shows the status icon; any other value hides it.
        if(model.getQuestStatus()==1) {
            holder.mIvQuestionStatus.setVisibility(View.VISIBLE);
        }else {
            holder.mIvQuestionStatus.setVisibility(View.GONE);
        }
        return convertView;
    }

    static final class ViewHolder{
        private TextView mTvStartTime;
        private TextView mTvStartContent;
        private TextView mTvLastTime ;
        private TextView mTvLastContent ;
        private TextView mTvUnReadCnt ;
        private ImageView mIvQuestionStatus;

    }
}
