/*
 * Lets the user choose and reorder news columns. Columns are loaded from NewsRepository and shown
 * through ColumnAdapter in a drag-sortable list; the check, tap and drag listeners edit that same
 * list in place. On pause the whole list is saved and the "m1010_newsconfigChange" flag is set, so
 * M1010_NewsA rebuilds its tabs on its next resume.
 */
package com.mitetor.finance.m1010.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.ListView;

import com.mitetor.finance.R;
import com.mitetor.finance.m1010.db.NewsRepository;
import com.mitetor.finance.m1010.model.NewsConfig;
import com.mitetor.finance.m1010.view.BaseChoiceActivity;
import com.mitetor.finance.m1010.view.DragListener;
import com.mitetor.finance.m1010.view.DragSortListView;
import com.mitetor.finance.util.ActivityHelper;

import java.util.ArrayList;

/**
 * 栏目设置
 * 
 *  
 */
public class MultipleChoiceA extends BaseChoiceActivity {

	private NewsRepository dbHelper;
	ArrayList<NewsConfig> columns;
	ColumnAdapter columnAdapter;
	private DragSortListView listView;	

	private DragListener dragListener = new ColumnDragListener(this);

	@Override
	protected void onPause() {
		super.onPause();
		
		// Runs on every pause, whether or not anything changed, so both the save and the flag
		// follow every visit to this screen.
		dbHelper.saveColumns(columns);
		
		//通知M1010， 栏目定制有变化
		getSharedPreferences("tlogin_config", Context.MODE_PRIVATE).edit().putBoolean("m1010_newsconfigChange", true).commit();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.m1010_activity_news_column_setting);

		ActivityHelper.init(this);
		
		setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		dbHelper = new NewsRepository(this.getApplicationContext());
		columns = dbHelper.loadColumns();
		// Columns are loaded once here; the list held in columns is what the adapter and listeners
		// edit and what onPause saves.
		dbHelper.close();

		listView = getDragListView();
		listView.setDropListener(dragListener);

		columnAdapter = new ColumnAdapter(this, this, R.layout.m1010_view_item_column_in_setting,
				columns);

		setChoiceAdapter(columnAdapter);
		listView.setOnItemClickListener(new ColumnItemClickListener(this));

		// Each row's initial check mark is taken from the stored isChecked value at the same
		// index.
		for (int i = 0; i < columns.size(); i++) {
			listView.setItemChecked(i, columns.get(i).isChecked());
		}

	}


	/**
	 * Overridden so that callers of getListView, including the base class, get the same
	 * DragSortListView.
	 */
	@Override
	public ListView getListView() {
		return getDragListView();
	}

	public DragSortListView getDragListView() {
		return (DragSortListView) super.getListView();
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {

		case android.R.id.home:
			this.finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

}
