/*
 * Binds a list of MsgBean chat messages to rows of one inflated layout that holds both a received
 * (left) half and a sent (right) half. getView picks the half from the message's sender type. It
 * then picks a view by message type: the text view for text and voice, or the image view for
 * pictures, which Glide loads. Each bind reattaches click listeners that call
 * IOnItemClickedListener with a row position, a voice path, or the picture's index among all image
 * messages. The message list is held by reference and read on each bind, so that image index is
 * recomputed from whatever the list holds at that moment.
 */
package com.vallador.wfs.androidforparents.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.im.android.api.model.Conversation;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.vallador.wfs.androidforparents.R;
import com.vallador.wfs.androidforparents.bean.MsgBean;
import com.vallador.wfs.androidforparents.utils.Convert;
import com.thinkcool.circletextimageview.CircleTextImageView;

import java.util.List;

/**
 * Binds a two-sided chat list. typeFrom TYPE_RECEIVED fills the left layout and TYPE_SEND fills the
 * right. typeMsg is TYPE_TEXT, TYPE_VOICE or TYPE_IMGE. Clicks are reported through
 * IOnItemClickedListener.
 */
public class OnlineConversationAdapter extends BaseAdapter {

    private static final String TAG = "OnlineConversationAdapter";
    /**
     * Used both to inflate rows and as the context for Glide requests.
     */
    private Context mCtx;

    /**
     * The caller's list, kept without copying; getCount, getItem and the image-index scan all read
     * it, so changes to it show up only when the list view rebinds.
     */
    private List<MsgBean> msgBeen;
    /**
     * Must be non-null, because every content click calls it without a check.
     */
    private IOnItemClickedListener mItemClickedListener;
    private Conversation singleConversation;

    /**
     * 构造函数
     *
     * @param msgBeen 消息数据集合
     */
    public OnlineConversationAdapter(Context ctx, List<MsgBean> msgBeen, IOnItemClickedListener itemClickedListener) {
        mCtx = ctx;
        this.msgBeen = msgBeen;
        mItemClickedListener = itemClickedListener;
    }

    @Override
    public int getCount() {
        return msgBeen.size();
    }

    @Override
    public MsgBean getItem(int position) {
        return msgBeen.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they shift when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The bean is read before the holder work because the click listeners below capture it,
        // and the voice listener reads its path later, at click time.
        final MsgBean msgBean = getItem(position);
        ViewHolder viewHolder;
        // A fresh row pays for inflation and the findViewById lookups once; a recycled row gets
        // its ViewHolder back from the tag instead.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Inflating with a null parent means the layout root's own layout params are not
            // resolved against the list.
            convertView = LayoutInflater.from(mCtx).inflate(R.layout.item_online_aq_msg, null);

            viewHolder.mLeftLayout = (LinearLayout) convertView.findViewById(R.id.left_layout);
            viewHolder.mTvLeftTime = (TextView) convertView.findViewById(R.id.tv_left_time);
            viewHolder.mCTILeftHead = (CircleTextImageView) convertView.findViewById(R.id.civ_left_head);
            viewHolder.mTvLeftContent = (TextView) convertView.findViewById(R.id.tv_left_content);
            viewHolder.mIvLeftContent = (ImageView) convertView.findViewById(R.id.iv_left_content);
            viewHolder.mIvLeftMsgFailed = (ImageView) convertView.findViewById(R.id.iv_left_msg_failed);

            viewHolder.mRightLayout = ((LinearLayout) convertView.findViewById(R.id.right_layout));
            viewHolder.mTvRightTime = (TextView) convertView.findViewById(R.id.tv_right_time);
            viewHolder.mCTIRightHead = ((CircleTextImageView) convertView.findViewById(R.id.civ_right_head));
            viewHolder.mTvRightContent = ((TextView) convertView.findViewById(R.id.tv_right_content));
            viewHolder.mIvRightContent = ((ImageView) convertView.findViewById(R.id.iv_right_content));
            viewHolder.mIvRightMsgFailed = ((ImageView) convertView.findViewById(R.id.iv_right_msg_fail));
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Both time views are toggled together because either half may be the one showing. An
        // empty or null time hides them, and setting visibility on every bind stops a recycled row
        // from keeping the previous row's state.
        if (TextUtils.isEmpty(msgBean.getTime())) {
            viewHolder.mTvLeftTime.setVisibility(View.GONE);
            viewHolder.mTvRightTime.setVisibility(View.GONE);
        } else {
            viewHolder.mTvLeftTime.setVisibility(View.VISIBLE);
            viewHolder.mTvRightTime.setVisibility(View.VISIBLE);
        }

        // The sender type chooses the half and the other half is hidden, so a recycled row never
        // shows both. A typeFrom that matches neither case leaves the layout visibility as the
        // recycled view last had it.
        switch (msgBean.getTypeFrom()) {
            case MsgBean.TYPE_RECEIVED://左边布局
                viewHolder.mLeftLayout.setVisibility(View.VISIBLE);
                viewHolder.mRightLayout.setVisibility(View.GONE);

                viewHolder.mTvLeftTime.setText(msgBean.getTime());

                // Text and voice share the text view and pictures use the image view. Each case
                // sets both visibilities because the recycled view may come from a row of a
                // different type.
                switch (msgBean.getTypeMsg()) {
                    case MsgBean.TYPE_TEXT://文本
                        viewHolder.mTvLeftContent.setVisibility(View.VISIBLE);
                        viewHolder.mIvLeftContent.setVisibility(View.GONE);

                        viewHolder.mTvLeftContent.setText(msgBean.getContent());
                        // Listeners are replaced on every bind so a recycled view reports the row
                        // it now shows; a text click reports the row position.
                        viewHolder.mTvLeftContent.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mItemClickedListener.onItemContentClicked(position, MsgBean.TYPE_TEXT);
                            }
                        });
                        break;
                    case MsgBean.TYPE_VOICE://语音
                        viewHolder.mTvLeftContent.setVisibility(View.VISIBLE);
                        viewHolder.mIvLeftContent.setVisibility(View.GONE);

                        // A voice row shows a label plus the duration, so a duration of 5 renders
                        // as 语音 5 followed by a double quote.
                        viewHolder.mTvLeftContent.setText("语音 " + msgBean.getVoiceDuration() + "\"");
                        viewHolder.mTvLeftContent.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // A voice click goes to the String overload with the message's
                                // audio path or URL instead of a position.
                                mItemClickedListener.onItemContentClicked(msgBean.getVoicePathOrUrl(), MsgBean.TYPE_VOICE);
                            }
                        });
                        break;
                    case MsgBean.TYPE_IMGE://图片
                        viewHolder.mIvLeftContent.setVisibility(View.VISIBLE);
                        viewHolder.mTvLeftContent.setVisibility(View.GONE);

                        // The thumbnail URL is preferred; when it is empty or null, the full-size
                        // URL is loaded instead.
                        if (!TextUtils.isEmpty(msgBean.getBmpContentThumbUrl())) {
                            // Glide caches on disk and resizes to the sizes Convert.dip2px returns
                            // for 80 and 135, then center-crops. default_error shows while loading
                            // and again if loading fails.
                            Glide.with(mCtx)
                                    .load(msgBean.getBmpContentThumbUrl())
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .override(Convert.dip2px(mCtx, 80), Convert.dip2px(mCtx, 135))
                                    .placeholder(R.mipmap.default_error)
                                    .error(R.mipmap.default_error)
                                    .centerCrop()
                                    .crossFade()
                                    .into(viewHolder.mIvLeftContent);
                        }
                        else
                        {
                            Glide.with(mCtx)
                                    .load(msgBean.getBmpContentUrl())
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .override(Convert.dip2px(mCtx, 80), Convert.dip2px(mCtx, 135))
                                    .placeholder(R.mipmap.default_error)
                                    .error(R.mipmap.default_error)
                                    .centerCrop()
                                    .crossFade()
                                    .into(viewHolder.mIvLeftContent);
                        }

                        //查询该位置之前有多少张图片 但是这是需要判断该位置前是否是图片
                        final int[] currImgPos = {0};
                        // Counts image messages (TYPE_IMGE) from 0 through this position inclusive,
                        // from both sides. Subtracting 1 gives this image's zero-based index among
                        // all images. For types [2,4,3,4] at position 3 the count is 2, giving
                        // index 1. The loop costs O(position) on every bind.
                        for (int i = 0; i <= position; i++) {
                            if (msgBeen.get(i).getTypeMsg() == MsgBean.TYPE_IMGE)
                                currImgPos[0]++;
                        }
                        // The count includes this row, which is itself an image, so it is at least
                        // 1 and the index is at least 0; the first picture in the list gets index
                        // 0.
                        currImgPos[0] = currImgPos[0] - 1;
                        // The index sits in a one-element array because an anonymous listener can
                        // only capture final locals. A click reports this index, not the row
                        // position.
                        viewHolder.mIvLeftContent.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mItemClickedListener.onItemContentClicked(currImgPos[0], MsgBean.TYPE_IMGE);
                            }
                        });
                        break;
                }
                break;
            // Mirrors the left branch: the same handling of time, text, voice and pictures,
            // applied to the right-side views.
            case MsgBean.TYPE_SEND://右边布局
                viewHolder.mLeftLayout.setVisibility(View.GONE);
                viewHolder.mRightLayout.setVisibility(View.VISIBLE);

                viewHolder.mTvRightTime.setText(msgBean.getTime());

                switch (msgBean.getTypeMsg()) {
                    case MsgBean.TYPE_TEXT://文本
                        viewHolder.mTvRightContent.setVisibility(View.VISIBLE);
                        viewHolder.mIvRightContent.setVisibility(View.GONE);

                        viewHolder.mTvRightContent.setText(msgBean.getContent());
                        viewHolder.mTvRightContent.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mItemClickedListener.onItemContentClicked(position, MsgBean.TYPE_TEXT);
                            }
                        });
                        break;
                    case MsgBean.TYPE_VOICE://语音
                        viewHolder.mTvRightContent.setVisibility(View.VISIBLE);
                        viewHolder.mIvRightContent.setVisibility(View.GONE);

                        viewHolder.mTvRightContent.setText("语音 " + msgBean.getVoiceDuration() + "\"");
                        viewHolder.mTvRightContent.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mItemClickedListener.onItemContentClicked(msgBean.getVoicePathOrUrl(), MsgBean.TYPE_VOICE);
                            }
                        });
                        break;
                    case MsgBean.TYPE_IMGE://图片
                        viewHolder.mIvRightContent.setVisibility(View.VISIBLE);
                        viewHolder.mTvRightContent.setVisibility(View.GONE);

                        if (!TextUtils.isEmpty(msgBean.getBmpContentThumbUrl())) {
                            Glide.with(mCtx)
                                    .load(msgBean.getBmpContentThumbUrl())
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .override(Convert.dip2px(mCtx, 80), Convert.dip2px(mCtx, 135))
                                    .placeholder(R.mipmap.default_error)
                                    .error(R.mipmap.default_error)
                                    .centerCrop()
                                    .crossFade()
                                    .into(viewHolder.mIvRightContent);
                        } else {
                            Glide.with(mCtx)
                                    .load(msgBean.getBmpContentUrl())
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .override(Convert.dip2px(mCtx, 80), Convert.dip2px(mCtx, 135))
                                    .placeholder(R.mipmap.default_error)
                                    .error(R.mipmap.default_error)
                                    .centerCrop()
                                    .crossFade()
                                    .into(viewHolder.mIvRightContent);
                        }

                        //查询该位置之前有多少张图片 但是这是需要判断该位置前是否是图片
                        final int[] currImgPosRight = {0};
                        // This is the same count as on the left, so sent and received pictures
                        // share one index sequence in list order.
                        for (int i = 0; i <= position; i++) {
                            if (msgBeen.get(i).getTypeMsg() == MsgBean.TYPE_IMGE)
                                currImgPosRight[0]++;
                        }
                        currImgPosRight[0] = currImgPosRight[0] - 1;
                        viewHolder.mIvRightContent.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mItemClickedListener.onItemContentClicked(currImgPosRight[0], MsgBean.TYPE_IMGE);
                            }
                        });
                        break;
                }
                break;
        }

        return convertView;
    }

    /**
     * Holds the child views looked up once per inflated row; it is stored as the row's tag and
     * read back when the row is recycled.
     */
    static final class ViewHolder {
        //左边
        private LinearLayout mLeftLayout;//整个左边布局
        private TextView mTvLeftTime;//左边时间
        private CircleTextImageView mCTILeftHead;//左边头像
        private TextView mTvLeftContent;//左边文本内容
        private ImageView mIvLeftContent;//左边图片内容
        private ImageView mIvLeftMsgFailed;//左边消息失败 图片

        //右边
        private LinearLayout mRightLayout;//整个右边布局
        private TextView mTvRightTime;//右边时间
        private CircleTextImageView mCTIRightHead;//右边头像
        private TextView mTvRightContent;//右边文本内容
        private ImageView mIvRightContent;//右边图片内容
        private ImageView mIvRightMsgFailed;//右边消息失败 图片
    }

    /**
     * onItemContentClicked(int, int) receives a row position for TYPE_TEXT and an image index for
     * TYPE_IMGE. onItemContentClicked(String, int) receives the voice path or URL for TYPE_VOICE.
     */
    public interface IOnItemClickedListener {
        /***
         * 点击文本,语音播放
         *
         * @param pos  位置
         * @param type 类型
         */
        void onItemContentClicked(int pos, int type);

        /***
         * 播放语音
         *
         * @param voicePathOrUrl 播放语音路径
         * @param type           类型
         */
        void onItemContentClicked(String voicePathOrUrl, int type);
    }
}
