/*
 * Binds a list of strings, one per row, each shown in the time text of an item_schedule_time
 * layout. The caller's list is held by reference, and recycled rows are reused through a
 * ViewHolder kept as their tag.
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

public class ScheduleColumnOneAdapter extends BaseAdapter
{
    private List<String> columnOnes;
    private Context mCtx;

    public ScheduleColumnOneAdapter(List<String> columnOnes, Context ctx)
    {
        this.columnOnes = columnOnes;
        this.mCtx = ctx;
    }

    @Override
    public int getCount()
    {
        return columnOnes.size();
    }

    @Override
    public String getItem(int position)
    {
        return columnOnes.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // Ids equal positions, so they are not stable across list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder viewHolder = null;

        if (convertView == null)
        {
            viewHolder = new ViewHolder();

            // Inflation and the findViewById lookup run only for fresh rows; recycled rows read
            // the holder from their tag.
            convertView = LayoutInflater.from(mCtx).inflate(R.layout.item_schedule_time, null);
            viewHolder.timeText = (TextView) convertView.findViewById(R.id.tv_schedule_time);

            convertView.setTag(viewHolder);
        }
        else
        {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The text is set on every bind, so a recycled row always shows the string for its new
        // position.
        String time = getItem(position);
        viewHolder.timeText.setText(time);

        return convertView;
    }

    static final class ViewHolder
    {
        TextView timeText;
    }


}
