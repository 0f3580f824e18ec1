/*
 * Builds a focusable dropdown popup whose content is one ListView, backed by an inner adapter over
 * the shared mActionItems list. addAction appends an item and notifies the adapter, and show
 * anchors the popup below a view. A row tap dismisses the popup and then passes the tapped item
 * and its position to the listener, if one is set. Items can be added before or after showing,
 * because the adapter reads the list each time it draws.
 */
package com.vallador.wfs.androidforparents.mypopwindow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.vallador.wfs.androidforparents.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 标题下方弹出的列表：一行一个 ActionItem 的标题，点击一行后关闭并回调 OnItemOnClickListener。
 */
public class TitlePopup extends PopupWindow {

    private Context mContext;
    /**
     * Final and shared by the adapter and the click handler, so both use the same positions.
     */
    private final List<ActionItem> mActionItems = new ArrayList<>();
    private BaseAdapter mAdapter;
    private OnItemOnClickListener mItemOnClickListener;

    public interface OnItemOnClickListener {
        void onItemClick(ActionItem item, int position);
    }

    public TitlePopup(Context context, int width, int height) {
        super(context);
        this.mContext = context;
        setWidth(width);
        setHeight(height);
        // Focusable, so the popup takes touch and key events, including back to dismiss.
        setFocusable(true);
        // 点击外部关闭
        setOutsideTouchable(true);
        // On older Android versions, outside-touch dismissal needs a background drawable to be
        // set.
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));

        ListView listView = new ListView(context);
        // The minimum width is 120 dp, converted to pixels for the screen density by DensityUtil.
        listView.setMinimumWidth(DensityUtil.dip2px(context, 120));
        mAdapter = new ActionAdapter();
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Dismissed before the callback runs, so the popup is already closed when the
                // listener acts.
                dismiss();
                if (mItemOnClickListener != null) {
                    // position indexes mActionItems directly, which holds because the adapter's
                    // rows are that list in order.
                    mItemOnClickListener.onItemClick(mActionItems.get(position), position);
                }
            }
        });
        setContentView(listView);
    }

    public void addAction(ActionItem action) {
        mActionItems.add(action);
        // Notifying the adapter makes a popup that is already showing redraw with the new row.
        mAdapter.notifyDataSetChanged();
    }

    public void setItemOnClickListener(OnItemOnClickListener onItemOnClickListener) {
        this.mItemOnClickListener = onItemOnClickListener;
    }

    /**
     * 在 view 的正下方弹出
     */
    public void show(View view) {
        showAsDropDown(view);
    }

    private class ActionAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mActionItems.size();
        }

        @Override
        public ActionItem getItem(int position) {
            return mActionItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Position doubles as the id, because items have no key of their own.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView textView;
            // Views are built and styled only once; a recycled view only gets new text.
            if (convertView == null) {
                textView = new TextView(mContext);
                int horizontal = DensityUtil.dip2px(mContext, 16);
                int vertical = DensityUtil.dip2px(mContext, 12);
                textView.setPadding(horizontal, vertical, horizontal, vertical);
                textView.setGravity(Gravity.CENTER);
                textView.setTextColor(Color.BLACK);
                // The size is in scaled pixels, the default unit for TextView.
                textView.setTextSize(16);
            } else {
                textView = (TextView) convertView;
            }
            textView.setText(getItem(position).mTitle);
            return textView;
        }
    }
}
