package com.vallador.wfs.androidforparents.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.vallador.wfs.androidforparents.R;
import com.vallador.wfs.androidforparents.bean.SchoolBean;

import java.util.List;

/**
 * 学校选择：列出 "list" 中各学校的名称，标记 "selectIndex"，
 * 点击一行后以 RESULT_OK 返回其位置 "value"（同 SingleSelectActivity）。
 */
public class SingleSelectForSchoolActivity extends AppCompatActivity {
    private int selectIndex;
    private ListView dataListView;
    private List<SchoolBean.SchoolListBean> dataList;
    private SchoolSelectAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_select);

        Bundle bundle = getIntent().getExtras();
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(bundle.getString("title"));
        selectIndex = bundle.getInt("selectIndex");
        dataList = bundle.getParcelableArrayList("list");

        dataListView = (ListView) findViewById(R.id.lv_single_select);
        dataListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        adapter = new SchoolSelectAdapter(this);
        dataListView.setAdapter(adapter);
        // 返回所选学校的位置
        dataListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectIndex = position;
                adapter.notifyDataSetInvalidated();
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putInt("value", position);
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                setResult(RESULT_CANCELED);
                finish();
                break;
            default:
                break;
        }
        return true;
    }

    class SchoolSelectAdapter extends BaseAdapter {
        private LayoutInflater inflater;

        public SchoolSelectAdapter(Context context) {
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return dataList.size();
        }

        @Override
        public Object getItem(int position) {
            return dataList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (null == convertView) {
                convertView = inflater.inflate(R.layout.item_single_select, null);
            }
            TextView itemText = (TextView) convertView.findViewById(R.id.item_text);
            ImageView selected = (ImageView) convertView.findViewById(R.id.selected);
            itemText.setText(dataList.get(position).getSchool_name());
            if (position == selectIndex) {
                selected.setVisibility(View.VISIBLE);
            } else {
                selected.setVisibility(View.INVISIBLE);
            }
            return convertView;
        }
    }
}
