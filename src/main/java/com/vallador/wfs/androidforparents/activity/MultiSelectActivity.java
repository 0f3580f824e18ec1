/*
 * Lets the user pick several entries from a list of strings passed in through the launching
 * intent, and returns the chosen positions. The title, the items ("list") and the starting
 * selection ("selectedList") come from the intent extras. From then on selectedList is the one
 * shared state: row taps and the select-all menu item change it, and the adapter's check marks
 * read it. Home cancels. The done item returns the positions under "value" with RESULT_OK, but
 * only when at least one is chosen.
 */
package com.vallador.wfs.androidforparents.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.vallador.wfs.androidforparents.R;

import java.util.ArrayList;
import java.util.List;

public class MultiSelectActivity extends AppCompatActivity {
    private List<String> dataList;
    private ListView dataListView;
    private MultiSelectAdapter adapter;
    /**
     * Holds positions into dataList. The toggle in the click listener keeps it free of duplicates.
     * Its order is the order of taps, not sorted.
     */
    private ArrayList<Integer> selectedList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multi_select);
        Bundle bundle = getIntent().getExtras();
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(bundle.getString("title"));
        selectedList = bundle.getIntegerArrayList("selectedList");
        dataList = bundle.getStringArrayList("list");
        dataListView = (ListView) findViewById(R.id.lv_multi_select);
        dataListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        adapter = new MultiSelectAdapter(this);
        dataListView.setAdapter(adapter);
        dataListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (selectedList.contains(position)) {
                    // The cast selects remove(Object), so the value is removed rather than the
                    // element at that index. With [0, 3] and position 3, remove(3) taken as an int
                    // index would be out of range.
                    selectedList.remove((Integer) position);
                } else {
                    selectedList.add(position);
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_multi_select, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            setResult(Activity.RESULT_CANCELED);
            finish();
        } else if (item.getItemId() == R.id.all) {
            // Works as a toggle: when every row is already chosen the selection is emptied,
            // otherwise it is rebuilt as 0..n-1. With 5 items and 2 chosen, one press gives
            // [0,1,2,3,4] and a second press gives [].
            if (selectedList.size() == dataList.size()) {
                selectedList.clear();
            } else {
                selectedList.clear();
                for (int i = 0; i < dataList.size(); i++) {
                    selectedList.add(i);
                }
            }
            adapter.notifyDataSetChanged();
        } else if (item.getItemId() == R.id.done) {
            // An empty selection shows a toast and keeps the screen open instead of returning a
            // result.
            if (selectedList.size() == 0) {
                Toast.makeText(this, "请选择至少一项", Toast.LENGTH_SHORT).show();
            } else {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putIntegerArrayList("value", selectedList);
                intent.putExtras(bundle);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        }
        return true;
    }

    /**
     * Inner class, so it reads the activity's dataList and selectedList directly. The row id is
     * simply the position.
     */
    class MultiSelectAdapter extends BaseAdapter {
        private LayoutInflater inflater;

        public MultiSelectAdapter(Context context) {
            inflater = LayoutInflater.from(context);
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
            // Recycled rows are reused, so the mark must be set both ways below, or an old row's
            // state would show through.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_single_select, null);
            }
            TextView itemText = (TextView) convertView.findViewById(R.id.item_text);
            ImageView selected = (ImageView) convertView.findViewById(R.id.selected);
            itemText.setText(dataList.get(position));
            if (selectedList.contains(position)) {
                selected.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the mark's space, so the text stays aligned
                // across rows.
                selected.setVisibility(View.INVISIBLE);
            }
            return convertView;
        }
    }
}
