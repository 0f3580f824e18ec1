/*
 * Shows a list of strings, one TextView per item, and reuses recycled items. It uses no view
 * holder, so the TextView is looked up on every bind.
 */
package com.vallador.wfs.androidforparents.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.vallador.wfs.androidforparents.R;

import java.util.List;

/**
 * 一行一个字符串的列表适配器（班级列表）
 */
public class MyStringAdapter extends BaseAdapter {
    private Context mCtx;
    private List<String> mDataList;

    /**
     * 列表按引用保存，修改后调用 notifyDataSetChanged 刷新
     */
    public MyStringAdapter(Context ctx, List<String> dataList) {
        mCtx = ctx;
        mDataList = dataList;
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public String getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are the positions, so they shift when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when no recycled item is offered; a reused item has its text overwritten
        // below.
        if (convertView == null) {
            convertView = LayoutInflater.from(mCtx).inflate(R.layout.item_my_string, null);
        }
        TextView tv = (TextView) convertView.findViewById(R.id.tv_string);
        tv.setText(getItem(position));
        return convertView;
    }
}
