/*
 * Builds the parents' home screen as a grid of feature labels and opens the matching screen when
 * one is tapped. onCreate creates an IndexFragmentPresenter with this fragment as its view.
 * onCreateView inflates the layout, finds the table and asks the presenter to load permission
 * data. loadAuthTextView, part of the IIndexFragmentView contract, lays the labels out four to a
 * row. Taps go through OnAuthClickListener, which calls one of the to...Ac methods by label text.
 * Two of those start activities for a result (request codes 0 and 1), which onActivityResult turns
 * into toasts.
 */
package com.vallador.wfs.androidforparents.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.vallador.wfs.androidforparents.R;
import com.vallador.wfs.androidforparents.activity.ClassAlbumActivity;
import com.vallador.wfs.androidforparents.activity.ClassHomeActivity;
import com.vallador.wfs.androidforparents.activity.ClassListActivity;
import com.vallador.wfs.androidforparents.activity.CourseSelectActivity;
import com.vallador.wfs.androidforparents.activity.IMActivity;
import com.vallador.wfs.androidforparents.activity.SafeNoticeActivity;
import com.vallador.wfs.androidforparents.activity.ScheduleActivity;
import com.vallador.wfs.androidforparents.activity.ScoreManagerActivity;
import com.vallador.wfs.androidforparents.activity.SeatworkActivity;
import com.vallador.wfs.androidforparents.bean.ForHashMapBean;
import com.vallador.wfs.androidforparents.presenter.IndexFragmentPresenter;
import com.vallador.wfs.androidforparents.utils.Convert;
import com.vallador.wfs.androidforparents.view.IIndexFragmentView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 首页 fragment
 */

public class IndexFragment extends Fragment implements IIndexFragmentView {
    /**
     * The home screen builds a grid of feature labels from the permission list and dispatches
     * each tap by the label's text.
     */
    private static final String TAG = "IndexFragment";
    private View mView;//布局

    private TextView mTvOnlineAQ;//在线答疑
    private TextView mTvStuSch;//学生课表
    private TextView mTvclswk;//课程作业
    private TextView mTvScMana;//成绩管理
    private TextView mTvSchChose;//选课
    private TextView mTvSafeBroad;//安全宣传
    private TextView mTvStuCheck;//学生考勤
    private TextView mTvClsHome;//班级主页

    /**
     * Starts empty from the layout; loadAuthTextView appends one TableRow per four labels, and
     * nothing here clears it, so a second load would add more rows below.
     */
    private TableLayout mAuthLayout;//权限表格布局

    private IndexFragmentPresenter mPresenter;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is created in onCreate because onCreateView, which runs after it, already
        // calls loadAuthData on it.
        mPresenter = new IndexFragmentPresenter(this, getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        mView = inflater.inflate(R.layout.fragment_index, container, false);
        // Must run before loadAuthData so mAuthLayout is set before any rows are added to it.
        getWigdet();
        mPresenter.loadAuthData();
        return mView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * 找到布局中的控件
     */
    private void getWigdet() {
        mAuthLayout = (TableLayout) mView.findViewById(R.id.tb_parents_auth);
    }

    /**
     * 跳转在线问答页面
     */
    @Override
    public void toOnlineAQAc() {
        Intent i = new Intent(getActivity(), IMActivity.class);
        // Request code 0 is the one handled by case 0 in onActivityResult.
        startActivityForResult(i, 0);
    }

    /**
     * 跳转学生课表页面
     */
    @Override
    public void toScheduleAc() {
        Intent i = new Intent(getActivity(), ScheduleActivity.class);
        startActivity(i);
    }

    /**
     * 跳转课程作业页面
     */
    @Override
    public void toSeatworkAc() {
        Intent i = new Intent(getActivity(), SeatworkActivity.class);
        startActivity(i);
    }

    /**
     * 跳转成绩管理页面
     */
    @Override
    public void toScoreManagerAc() {
        startActivity(new Intent(getActivity(), ScoreManagerActivity.class));
    }

    /**
     * 跳转选修课程页面
     */
    @Override
    public void toCourseSelectAc() {
        startActivity(new Intent(getActivity(), CourseSelectActivity.class));
    }

    /**
     * 跳转安全宣传页面
     */
    @Override
    public void toSafeNoticeAc() {
        startActivity(new Intent(getActivity(), SafeNoticeActivity.class));
    }

    /**
     * 跳转班级相册页面
     */
    @Override
    public void toClassAlbumAc() {
        Intent i = new Intent();
        i.setClass(getActivity(), ClassAlbumActivity.class);
        // Request code 1 pairs with case 1 in onActivityResult, which shows the returned data Uri
        // in a toast.
        startActivityForResult(i, 1);
    }

    /**
     * 跳转班级主页页面
     */
    @Override
    public void toClassHomeAc() {
        // Keys are class names and values are class page URLs. The single-class branch reads
        // element 0; an empty map goes to the (empty) class list.
        HashMap<String, String> map = mPresenter.getClassNameList();
        // HashMap key order is unspecified, so with several classes the list order is arbitrary;
        // it only matters for picking element 0 when there is exactly one key.
        List<String> classNameList = new ArrayList<>();
        for (String s : map.keySet()) {
            Log.i(TAG, "toClassHomeAc:s " + s);
            classNameList.add(s);
        }
        Log.i(TAG, "toClassHomeAc: map" + map.toString());
        // Example: a map with one entry opens ClassHomeActivity with that entry's URL as
        // "class_page_url"; a map with two entries sends the whole map to ClassListActivity.
        if (classNameList.size() == 1) {
            Intent i = new Intent(getActivity(), ClassHomeActivity.class);
            String title = classNameList.get(0);
            String class_page_url = map.get(title);
            i.putExtra("class_page_url", class_page_url);
            startActivity(i);
        } else {
            // The map travels wrapped in ForHashMapBean under the "class_map" key; putSerializable
            // needs a Serializable, so the bean must be one.
            ForHashMapBean bean = new ForHashMapBean();
            bean.setMap(map);
            Intent i = new Intent(getActivity(), ClassListActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("class_map", bean);
            i.putExtras(bundle);
            startActivity(i);
        }
    }

    /**
     * 加载权限
     *
     * @param auth_list 权限列表
     * @param maps      权限名称对应的图标
     */
    @Override
    public void loadAuthTextView(List<String> auth_list, Map<String, Integer> maps) {
        // i counts labels placed and starts a new row whenever it is a multiple of four. Example:
        // 6 labels give row one at i=0 holding labels 0–3, then row two at i=4 holding labels 4–5.
        int i = 0;
        TableRow tr = null;
        for (String auth : auth_list) {
            if (i % 4 == 0) {
                tr = new TableRow(getActivity());
                mAuthLayout.addView(tr);
            }
            i++;
            TextView tv = new TextView(getActivity());//tv
            // Weight 0 keeps each cell at its wrap_content width instead of sharing extra row
            // space.
            TableRow.LayoutParams lp = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT, 0);
            tv.setLayoutParams(lp);
            tv.setText(auth);
            // Every label in auth_list needs an icon id in maps; a missing key yields null, and
            // unboxing it to int throws NullPointerException.
            tv.setCompoundDrawablesWithIntrinsicBounds(0, maps.get(auth), 0, 0);//icon top
            // The two-argument getDrawable with a Theme exists only from Lollipop, so older
            // versions use the single-argument overload with setBackgroundDrawable.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                tv.setBackground(getResources().getDrawable(R.drawable.menu_selector, null));//bg
            } else {
                tv.setBackgroundDrawable(getResources().getDrawable(R.drawable.menu_selector));
            }
            tv.setGravity(Gravity.CENTER);//gravity
            // A new listener is attached per label, but all of them dispatch only by the label's
            // text.
            tv.setOnClickListener(new OnAuthClickListener());//点击事件
            tv.setPadding(10, 10, 10, 10);
            if (tr != null) {
                tr.addView(tv);
            }
        }
    }

    /**
     * @param requestCode 每个请求有一个唯一的code
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request codes 0 and 1 are handled, and only on RESULT_OK; other codes and cancelled
        // results do nothing beyond the super call.
        switch (requestCode) {
            case 0:
                if (resultCode == Activity.RESULT_OK)
                    Convert.ToastUtil("callback", getActivity());
                break;
            case 1:
                if (resultCode == Activity.RESULT_OK) {
                    Uri uri = data.getData();
                    Convert.CustomToast(uri.toString(), getActivity());
                }
                break;
        }
    }

    /**
     * 权限点击事件
     */
    private class OnAuthClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // The cast holds because this listener is only attached to the TextViews built in
            // loadAuthTextView.
            String auth_title = ((TextView) view).getText().toString();
            // Labels must match these strings exactly; any other text falls to default and the tap
            // does nothing.
            switch (auth_title) {
                case "在线答疑":
                    toOnlineAQAc();
                    break;
                case "学生课表":
                    toScheduleAc();
                    break;
                case "课程作业":
                    toSeatworkAc();
                    break;
                case "成绩管理":
                    toScoreManagerAc();
                    break;
                case "课程选修":
                    toCourseSelectAc();
                    break;
                case "安全宣传":
                    toSafeNoticeAc();
                    break;
                case "班级相册":
                    toClassAlbumAc();
                    break;
                case "班级主页":
                    toClassHomeAc();
                    break;
                default:

                    break;
            }

        }
    }
}
