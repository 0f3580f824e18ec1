/*
 * Feeds a sectioned photo grid through BaseSectionQuickAdapter. Header items get their header
 * text, and every other item gets a thumbnail loaded with Glide.
 */
package com.vallador.wfs.androidforparents.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vallador.wfs.androidforparents.R;
import com.vallador.wfs.androidforparents.bean.MySectionPLvModel;
import com.vallador.wfs.androidforparents.bean.PhotoListBean;

import java.util.List;

public class SectionForPhotoLsAdapter extends BaseSectionQuickAdapter<MySectionPLvModel, BaseViewHolder>
{
    /**
     * layoutResId inflates photo items and sectionHeadResId inflates headers; the base class
     * chooses which one to use for each item.
     */
    public SectionForPhotoLsAdapter(int layoutResId, int sectionHeadResId, List<MySectionPLvModel> data)
    {

        super(layoutResId, sectionHeadResId, data);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, MySectionPLvModel item)
    {
        // Header rows show only the model's header string.
        helper.setText(R.id.header, item.header);

    }

    @Override
    protected void convert(BaseViewHolder helper, MySectionPLvModel item)
    {
        // Photo items carry their image info in the model's t field.
        PhotoListBean.DataBean.ImageListBean imageInfo = item.t;
        // The thumbnail value is appended directly to a fixed server base URL with no separator
        // added. The same drawable shows while loading and when loading fails.
        Glide.with(mContext)
                .load("http://photo-server.example" + imageInfo.getThumbnail())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.xcxq_jzsb)
                .error(R.drawable.xcxq_jzsb)
                .centerCrop()
                .crossFade()
                .into((ImageView) helper.getView(R.id.iv));
    }
}
