package com.vallador.wfs.androidforparents.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.vallador.wfs.androidforparents.R;
import com.vallador.wfs.androidforparents.bean.IMBean;
import com.vallador.wfs.androidforparents.net.OkHttpClientManager;
import com.vallador.wfs.androidforparents.net.RemoteApi;
import com.vallador.wfs.androidforparents.utils.BitmapUtils;
import com.thinkcool.circletextimageview.CircleTextImageView;

import java.util.List;

import okhttp3.Request;

public class IMListAdapter extends BaseAdapter {

    private Context mCtx;
    private List<IMBean> mDataList;

    public IMListAdapter(Context ctx, List<IMBean> dataList) {
        mCtx = ctx;
        mDataList = dataList;
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public IMBean getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        IMBean imBean = getItem(position);

        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mCtx).inflate(R.layout.item_im_msg, null);
            viewHolder.ctiHeaderIcon = (CircleTextImageView) convertView.findViewById(R.id.cti_header_icon);
            viewHolder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.tvClassName = (TextView) convertView.findViewById(R.id.tv_class_name);
            viewHolder.tvMsgNewest = (TextView) convertView.findViewById(R.id.tv_msg_newest);
            viewHolder.tvMsgCount = (TextView) convertView.findViewById(R.id.tv_msg_count);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final ViewHolder finalViewHolder = viewHolder;
        //ImageView
        String imgUrl = imBean.getImgUrl();
        //请求返回时只写入仍显示该图片的行
        viewHolder.ctiHeaderIcon.setTag(imgUrl);
        if (TextUtils.isEmpty(imgUrl)) {
            viewHolder.ctiHeaderIcon.setImageResource(R.drawable.ic_anquan);
        } else {
            RemoteApi.getRemoteImage(imgUrl, new OkHttpClientManager.BytesResultCallback() {
                @Override
                public void onError(Request request, Exception e) {
                    if (!imgUrl.equals(finalViewHolder.ctiHeaderIcon.getTag())) {
                        return;
                    }
                    finalViewHolder.ctiHeaderIcon.setImageResource(R.drawable.ic_anquan);
                }

                @Override
                public void onResponse(int code, byte[] bytes) {
                    if (!imgUrl.equals(finalViewHolder.ctiHeaderIcon.getTag())) {
                        return;
                    }
                    if (code == 200) {
                        Bitmap bmp = BitmapUtils.getSmallBitmapByByte(bytes);
                        finalViewHolder.ctiHeaderIcon.setImageBitmap(bmp);
                    }else{
                        finalViewHolder.ctiHeaderIcon.setImageResource(R.drawable.ic_anquan);
                    }
                }
            });
        }
        viewHolder.tvName.setText(imBean.getName());
        viewHolder.tvClassName.setText(imBean.getClassName());
        viewHolder.tvMsgNewest.setText(imBean.getMsgNewest());

        if (imBean.getMsgCount() == 0) {
            viewHolder.tvMsgCount.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.tvMsgCount.setVisibility(View.VISIBLE);
            viewHolder.tvMsgCount.setText(imBean.getMsgCount() + "");
        }

        return convertView;
    }


    static final class ViewHolder {

        private CircleTextImageView ctiHeaderIcon;
        private TextView tvName;
        private TextView tvClassName;
        private TextView tvMsgNewest;
        private TextView tvMsgCount;

    }
}
