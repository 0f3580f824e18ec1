/*
 * Binds a teacher contact list that shows a letter header above the first teacher with each pinyin
 * initial. For each row, getView asks getSectionForPosition for the row's upper-cased initial and
 * getPositionForSection for the first row with that initial. The header shows only where the two
 * agree. updateListView swaps in a new list, such as a filtered one, and redraws. Name circles
 * cycle through seven colors, advancing once per bind.
 */
package com.vallador.wfs.androidforparents.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.vallador.wfs.androidforparents.R;
import com.vallador.wfs.androidforparents.bean.TeachisterContactLBean;
import com.thinkcool.circletextimageview.CircleTextImageView;

import java.util.List;

public class TeacherContactAdapter extends BaseAdapter
{
    private Context mCtx;
    private List<TeachisterContactLBean.TeacherListBean> mDataList;
    /**
     * Seven opaque ARGB fill colors for the name circle, used in turn.
     */
    private int[] colors = new int[]{0xff51ac55, 0xff6b6cc6, 0xff56bd90, 0xff47b9ea, 0xffe8a73b, 0xffe66d40, 0xffdc5947};
    /**
     * Advances once per getView call and is wrapped modulo 7 before use, so the color follows bind
     * order, not position.
     */
    private int currentColor;

    public TeacherContactAdapter(Context ctx, List<TeachisterContactLBean.TeacherListBean> DataList)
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
    public TeachisterContactLBean.TeacherListBean getItem(int position)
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

        TeachisterContactLBean.TeacherListBean item = getItem(position);

        if (convertView == null)
        {
            viewHolder = new ViewHolder();

            convertView = LayoutInflater.from(mCtx).inflate(R.layout.item_teacher_contact, null);
            viewHolder.mTvCateLog = (TextView) convertView.findViewById(R.id.tv_catalog);
            viewHolder.mCTITeacherName = (CircleTextImageView) convertView.findViewById(R.id.cti_teacher_name);
            viewHolder.mTvClassName =  (TextView) convertView.findViewById(R.id.tv_class_name);
            viewHolder.mTvSubjectName =(TextView) convertView.findViewById(R.id.tv_subjcet_name);
            viewHolder.mTvTelNum =(TextView) convertView.findViewById(R.id.tv_telphone);

            convertView.setTag(viewHolder);
        }
        else
        {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        //分类字母
        int section = getSectionForPosition(position);
        // The header letter appears only on the first row with that initial. With the pinyins li,
        // liu and wang, row 1 has initial L, whose first row is 0, so its header is hidden, while
        // row 2 shows W. Headers group correctly only when the list is ordered by initial.
        if(position == getPositionForSection(section))
        {
            viewHolder.mTvCateLog.setVisibility(View.VISIBLE);
            // Appending an empty string turns the char into a one-letter String for setText.
            viewHolder.mTvCateLog.setText(item.getPinyin_of_name().toUpperCase().charAt(0) + "");
        }
        else
        {
            viewHolder.mTvCateLog.setVisibility(View.GONE);
        }
        //教师姓名
        viewHolder.mCTITeacherName.setText(item.getName());
        // The modulo runs before the post-increment, so the index used is always 0..6. After seven
        // binds the field reads 7, and the next bind wraps it to 0.
        currentColor %= 7;
        viewHolder.mCTITeacherName.setFillColor(colors[currentColor++]);

        //班级名称
        viewHolder.mTvClassName.setText(item.getClass_name());
        //科目名称
        viewHolder.mTvSubjectName.setText(item.getSubject_name());
        //联系方式
        viewHolder.mTvTelNum.setText(item.getPhone());

        return convertView;
    }

    static final class ViewHolder
    {
        private TextView mTvCateLog;//分类字母
        private CircleTextImageView mCTITeacherName;//老师 姓氏 图片
        private TextView mTvClassName;//班级名称
        private TextView mTvSubjectName;//科目名称
        private TextView mTvTelNum;//联系方式
    }

    /**
     * 刷新列表的方法
     *
     * @param filterDateList
     */
    public void updateListView(List<TeachisterContactLBean.TeacherListBean> filterDateList)
    {
        // The new list replaces the reference, and notifyDataSetChanged triggers a rebind, so
        // section lookups then run against the new list.
        this.mDataList = filterDateList;
        notifyDataSetChanged();
    }

    /**
     * 根据ListView的当前位置获取分类的首字母的Char ascii值
     */
    public int getSectionForPosition(int position)
    {
        // Returns the upper-cased first character of the pinyin as an int, the same form that
        // getPositionForSection compares. It throws on an empty pinyin.
        return mDataList.get(position).getPinyin_of_name().toUpperCase().charAt(0);
    }

    /**
     * 根据分类的首字母的Char ascii值获取其第一次出现该首字母的位置
     */
    public int getPositionForSection(int section)
    {
        // A linear scan from the top, run once per bind, so each bind costs O(n) in the list size.
        for (int i = 0; i < getCount(); i++)
        {
            String sortStr = mDataList.get(i).getPinyin_of_name();
            char firstChar = sortStr.toUpperCase().charAt(0);
            // The char is widened to int to compare with the value getSectionForPosition returns.
            if (firstChar == section)
            {
                return i;
            }
        }

        // Returns -1 when no row has that initial. getView never gets here, because its section
        // always comes from an existing row.
        return -1;
    }
}
