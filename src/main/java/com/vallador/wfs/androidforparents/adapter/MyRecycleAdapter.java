package com.vallador.wfs.androidforparents.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vallador.wfs.androidforparents.R;
import com.vallador.wfs.androidforparents.utils.Convert;

import java.util.ArrayList;
import java.util.List;

public class MyRecycleAdapter extends RecyclerView.Adapter<MyRecycleAdapter.MyViewHolder> {
    private static final String TAG = "MyRecycleAdapter";

    private List<String> mDataList;
    private List<TextView> mTvList;
    //选中状态按位置保存，复用的视图按位置恢复
    private SparseBooleanArray mSelected = new SparseBooleanArray();
    private Context mCtx;

    public MyRecycleAdapter(Context ctx, List<String> dataList) {
        mCtx = ctx;
        mDataList = dataList;
        mTvList = new ArrayList<>();

        Log.i(TAG, "MyRecycleAdapter: ");
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Log.i(TAG, "onCreateViewHolder: ");
        MyViewHolder myViewHolder = new MyViewHolder(LayoutInflater.from(mCtx).inflate(R.layout.item_recyleview_subjcet_sort, parent, false));
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        Log.i(TAG, "onBindViewHolder: ");
        holder.tv.setText(mDataList.get(position));
        if (!mTvList.contains(holder.tv)) {
            mTvList.add(holder.tv);
        }
        holder.tv.setSelected(mSelected.get(position));
        holder.tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (view.isSelected()) {
                    view.setSelected(false);
                } else {
                    view.setSelected(true);
                }
                mSelected.put(position, view.isSelected());
                Convert.ToastUtil(mDataList.get(position), mCtx);
            }
        });
    }

    @Override
    public int getItemCount() {
        Log.i(TAG, "getItemCount: ");
        return mDataList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tv;

        public MyViewHolder(View itemView) {
            super(itemView);
            Log.i(TAG, "MyViewHolder: ");
            tv = (TextView) itemView.findViewById(R.id.textview1);
        }
    }

}
