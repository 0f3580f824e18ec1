/*
 * Lists class names taken from the keys of a map passed in the launching intent. Tapping a name
 * looks up its value and opens ClassHomeActivity with that value as class_page_url. updateList
 * creates the backing list and adapter the first time it is called, then appends entries and
 * refreshes the ListView.
 */
package com.vallador.wfs.androidforparents.activity;

import android.content.Intent;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.vallador.wfs.androidforparents.R;
import com.vallador.wfs.androidforparents.adapter.MyStringAdapter;
import com.vallador.wfs.androidforparents.bean.ForHashMapBean;
import com.vallador.wfs.androidforparents.mypopwindow.TitlePopup;
import com.vallador.wfs.androidforparents.view.IClassListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 *     desc   : 展示班级信息的界面实现类
 */
public class ClassListActivity extends BaseActivity implements IClassListView, AdapterView.OnItemClickListener {

    private static final String TAG = "ClassListActivity";
    private ListView mLv;
    private MyStringAdapter mAdapter;
    private List<String> mDataList;
    /**
     * Maps each class name shown in the list to its page URL. It is filled in initData and read by
     * toItemAc.
     */
    private HashMap<String, String> mBeanMap;


    @Override
    public boolean shouldHaveActionBar() {
        return true;
    }

    @Override
    public int getLayout() {
        return R.layout.activity_class_list;
    }

    @Override
    public int getMenuLayout() {
        return 0;
    }

    @Override
    public void clickMenuItem(MenuItem item) {

    }

    @Override
    public void initView() {
        mLv = (ListView) findViewById(R.id.lv_class_list);
    }

    @Override
    public void initData() {
        // The launching intent must carry a ForHashMapBean under "class_map", because getMap is
        // called on it straight away.
        ForHashMapBean bean = (ForHashMapBean) getIntent().getSerializableExtra("class_map");

         mBeanMap = bean.getMap();
        Log.i(TAG, "initData: "+mBeanMap.toString());

        // The list follows HashMap key iteration order, not any insertion order.
        Set<String> stringSet = mBeanMap.keySet();
        List<String> list=new ArrayList<>();
        for (String s : stringSet) {
            list.add(s);
        }
        updateList(list);
        mLv.setOnItemClickListener(this);
    }

    @Override
    public boolean isHomeToAc() {
        return false;
    }

    @Override
    public TitlePopup.OnItemOnClickListener getOnItemClickListner() {
        return null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home closes the screen here, since clickMenuItem is empty. Every item is still passed on
        // to super.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected String getActionBarTitle() {
        return "班级列表";
    }

    @Override
    public void updateList(List<String> strings) {
        // The list and adapter are built lazily on the first call. Later calls add to the same
        // list, so calling updateList twice with the same names shows them twice.
        if (mDataList == null) {

            mDataList = new ArrayList<>();
        }
        if (mAdapter == null) {
            mAdapter = new MyStringAdapter(this, mDataList);
            mLv.setAdapter(mAdapter);
        }

        mDataList.addAll(strings);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void toItemAc(String string) {
        // A name missing from the map gives a null URL extra.
        String urlString = mBeanMap.get(string);
        Intent intent = new Intent(this,ClassHomeActivity.class);
        intent.putExtra("class_page_url",urlString);
        startActivity(intent);

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter item is the class name string, which toItemAc uses as the map key.
        String string = mAdapter.getItem(position);
        toItemAc(string);
    }
}
