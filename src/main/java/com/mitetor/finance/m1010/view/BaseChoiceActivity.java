/*
 * Gives subclasses the list with the framework list id, and a way to fill it with multiple-choice
 * checking.
 */
package com.mitetor.finance.m1010.view;

import android.support.v7.app.ActionBarActivity;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A screen whose layout holds a multiple-choice list as @android:id/list.
 */
public class BaseChoiceActivity extends ActionBarActivity {

	public ListView getListView() {
		return (ListView) findViewById(android.R.id.list);
	}

	/**
	 * The content view must already be set, since the list is looked up anew on each call.
	 */
	protected void setChoiceAdapter(ListAdapter adapter) {
		ListView listView = getListView();
		listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		listView.setAdapter(adapter);
	}
}
