/*
 * Binds notification rows. Each row shows the item's type without its first two characters inside
 * a colored circle, plus the title, author and creation time. Circle colors cycle through a fixed
 * palette of three, advancing once per bind rather than once per position.
 */
package com.vallador.wfs.androidforparents.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.vallador.wfs.androidforparents.R;
import com.vallador.wfs.androidforparents.bean.SafeNotifyBean;
import com.thinkcool.circletextimageview.CircleTextImageView;

import java.util.List;

public class SafeNotifyAdapter extends BaseAdapter
{
    private List<SafeNotifyBean.RowsBean> mDataList;
    private Context mCtx;
    /**
     * Opaque ARGB colors, with alpha byte 0xff, used in turn for the type circle.
     */
    private int[] colors = new int[]{0xff80ec94, 0xff7c79ed, 0xff4dd7cc};
    /**
     * Counts binds; it starts at 0 and is reduced modulo 3 before each use.
     */
    private int currenColorIndex;

    public SafeNotifyAdapter(Context ctx, List<SafeNotifyBean.RowsBean> DataList)
    {
        mCtx = ctx;
        mDataList = DataList;
    }

    @Override
    public int getCount()
    {
        return mDataList.size();
    }

    @Override
    public SafeNotifyBean.RowsBean getItem(int position)
    {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder viewHolder = null;

        SafeNotifyBean.RowsBean item = getItem(position);
        if (convertView == null)
        {
            viewHolder = new ViewHolder();

            // Rows are inflated only when no recycled view is passed in, and the holder is then
            // kept as the row's tag.
            convertView = LayoutInflater.from(mCtx).inflate(R.layout.item_safe_notify, null);
            viewHolder.ctiType = (CircleTextImageView) convertView.findViewById(R.id.cti_type);
            viewHolder.mTvTitle = (TextView) convertView.findViewById(R.id.tv_title);
            viewHolder.mTvAuthor = (TextView) convertView.findViewById(R.id.tv_author);
            viewHolder.mTvTime = (TextView) convertView.findViewById(R.id.tv_time);

            convertView.setTag(viewHolder);
        }
        else
        {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        //通知类型
        viewHolder.ctiType.setText(item.getType().substring(2));
        // Wrapping before indexing keeps the value in 0..2, so after three binds it reads 3 and
        // becomes 0. Because it advances on every getView call, a row can get a different color
        // when it scrolls back into view. The type text above needs a type of at least two
        // characters, since substring(2) throws on shorter strings.
        currenColorIndex %= 3;
        viewHolder.ctiType.setFillColor(colors[currenColorIndex]);
        currenColorIndex++;

        //标题
        viewHolder.mTvTitle.setText(item.getTitle());
        //作者
        viewHolder.mTvAuthor.setText(item.getAuthor());
        //日期
        viewHolder.mTvTime.setText(item.getCreate_time());

        return convertView;
    }

    static final class ViewHolder
    {
        private CircleTextImageView ctiType;
        private TextView mTvTitle;
        private TextView mTvAuthor;
        private TextView mTvTime;
    }
}
