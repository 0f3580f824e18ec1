/*
 * Feeds teacher rows to a list view. getView inflates an item only when no recycled one is
 * offered. It caches the three TextViews in a ViewHolder kept as the view's tag, then writes the
 * bean at that position into them.
 */
package com.vallador.wfs.androidforparents.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.vallador.wfs.androidforparents.R;
import com.vallador.wfs.androidforparents.bean.OnlineItemDataBean;

import java.util.List;

/**
 * 在线答疑的教师列表：一行一位教师（姓名、科目、班级）。
 * 列表由调用者持有，改动后调用 notifyDataSetChanged 即可刷新。
 */
public class OnlineAqAdapter extends BaseAdapter {

    private List<OnlineItemDataBean> mDatas;
    private Context mCtx;

    /**
     * Takes the list first and the context second, the reverse of the other adapters'
     * constructors.
     */
    public OnlineAqAdapter(List<OnlineItemDataBean> datas, Context ctx) {
        mDatas = datas;
        mCtx = ctx;
    }

    @Override
    public int getCount() {
        // The list must be non-null, since size() is called on it directly.
        return mDatas.size();
    }

    @Override
    public OnlineItemDataBean getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, not teacher ids.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OnlineItemDataBean bean = getItem(position);
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Passing parent with false takes layout params from the parent without attaching the
            // view, because the list view attaches the returned view itself.
            convertView = LayoutInflater.from(mCtx).inflate(R.layout.item_online_aq_teacher, parent, false);
            holder.mTvName = (TextView) convertView.findViewById(R.id.tv_teacher_name);
            holder.mTvSubject = (TextView) convertView.findViewById(R.id.tv_subject_name);
            holder.mTvClass = (TextView) convertView.findViewById(R.id.tv_class_name);
            // The tag lets a recycled item skip the lookups on its next bind.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // All three fields are set on every bind, so a recycled item never keeps the previous
        // teacher's text.
        holder.mTvName.setText(bean.getTeacher_name());
        holder.mTvSubject.setText(bean.getSubject_name());
        holder.mTvClass.setText(bean.getClass_name());
        return convertView;
    }

    static final class ViewHolder {
        private TextView mTvName;
        private TextView mTvSubject;
        private TextView mTvClass;
    }
}
