/*
 * Binds class album entries to a quick-adapter list, with each cell showing the album's latest
 * image and its name. The (data, context) constructor uses a fixed item layout and records a width
 * taken from the context. convert loads the image through Glide, prefixing a server host to the
 * relative image path and resizing it to a square 44% of that width. The icon is registered as a
 * child click target, so taps on it reach the adapter's child-click listener.
 */
package com.vallador.wfs.androidforparents.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vallador.wfs.androidforparents.R;
import com.vallador.wfs.androidforparents.bean.ClassAlbumBean;
import com.vallador.wfs.androidforparents.utils.Convert;

import java.util.List;

public class ClassAlbumAdapter extends BaseQuickAdapter<ClassAlbumBean.DataBean, BaseViewHolder> {

    private int mWidth;
    private Context mContext;

    /**
     * Only the (data, context) constructor sets mWidth and mContext; this one leaves them at their
     * defaults.
     */
    public ClassAlbumAdapter(int layoutResId, List<ClassAlbumBean.DataBean> data) {
        super(layoutResId, data);
    }

    public ClassAlbumAdapter(List<ClassAlbumBean.DataBean> data,Context context) {
        super(R.layout.item_class_album, data);
        mWidth = Convert.getWidth(context);
        mContext = context;
    }


    @Override
    protected void convert(BaseViewHolder helper, ClassAlbumBean.DataBean item) {
        // Example: with mWidth 1080, override asks for 475x475, since 1080 * 0.44 = 475.2 and the
        // int cast truncates it; centerCrop then fills that square.
        Glide.with(mContext)
                .load("http://school-server.example" + item.getLatest_image_url())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .override((int) (mWidth * 0.44),(int)(mWidth * 0.44))
                .placeholder(R.drawable.xclb_jzsb)
                .error(R.drawable.xclb_jzsb)
                .centerCrop()
                .crossFade()
                .into((ImageView) helper.getView(R.id.icon));

        helper.setText(R.id.text,item.getName());
        // Registers the icon with BaseQuickAdapter's child-click handling rather than the whole
        // row.
        helper.addOnClickListener(R.id.icon);
    }
}
