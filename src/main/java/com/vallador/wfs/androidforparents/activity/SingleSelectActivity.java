/*
 * Lets the user pick one entry from a list of strings passed in the intent and returns its
 * position as the activity result. The caller supplies the title, the current selection and the
 * list under "title", "selectIndex" and "list". A tap returns RESULT_OK with the position under
 * "value". The Up button returns RESULT_CANCELED with no data.
 */
package com.vallador.wfs.androidforparents.activity;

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

import com.vallador.wfs.androidforparents.R;

import java.util.List;

public class SingleSelectActivity extends AppCompatActivity {
	/**
	 * The position that shows the check mark; getView compares each row against it.
	 */
	private int selectIndex;
	private String title;
	private ListView dataListView;
	private List<String> dataList;
	private SingleSelectAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_single_select);

		Bundle bundle = getIntent().getExtras();
		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setTitle(bundle.getString("title"));
		// getInt gives 0 when the key is missing, so the first entry is marked in that case.
		selectIndex = bundle.getInt("selectIndex");
		dataList = bundle.getStringArrayList("list");

		dataListView = (ListView) findViewById(R.id.lv_single_select);
		dataListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		adapter = new SingleSelectAdapter(this);
		dataListView.setAdapter(adapter);
		// Return the chosen position to the caller
		dataListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				selectIndex = position;
				// Redraws the rows so the mark moves to the tapped row before the screen closes.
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
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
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
		// Returns true for every item, including ones the switch ignores.
		return true;
	}

	class SingleSelectAdapter extends BaseAdapter {
		private LayoutInflater inflater;

		public SingleSelectAdapter(Context context) {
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
			// Row ids are the positions, which match the index returned as the result.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (null == convertView) {
				// Rows are recycled, so both branches below set the mark's visibility; otherwise a
				// reused row could keep a stale mark.
				convertView = inflater.inflate(R.layout.item_single_select, null);
			}
			TextView itemText = (TextView) convertView.findViewById(R.id.item_text);
			ImageView selected = (ImageView) convertView.findViewById(R.id.selected);
			itemText.setText(dataList.get(position));
			if (position == selectIndex) {
				selected.setVisibility(View.VISIBLE);
			} else {
				selected.setVisibility(View.INVISIBLE);
			}
			return convertView;
		}
	}
}
