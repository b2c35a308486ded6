/*
 * Lists saved news from FavoriteStore. reload rebuilds items, and a parallel list of title and
 * time maps, from the newest-first cursor, so a row position indexes items directly. The store is
 * opened only around each read or delete and closed after each one, starting right after
 * construction. Context menu ids 0 and 1 delete the pressed item by its newsid label or clear the
 * table, and then reload the list.
 */
package com.mitetor.finance.fragments;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.mitetor.finance.R;
import com.mitetor.finance.database.FavoriteStore;
import com.mitetor.finance.model.SeriesRow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * "我的收藏" in Tab_NewsA: the saved news, reloaded on every resume. A tap opens KeepDetailViewFA;
 * the context menu deletes the pressed item or all of them.
 */
public class KeepListFragment extends Fragment {
	List<SeriesRow> items = new ArrayList<SeriesRow>();
	private ListView listView;
	private FavoriteStore favoriteStore;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		favoriteStore = new FavoriteStore(getActivity());
		// The constructor opens the database; it is closed at once here and reopened only around
		// each use.
		favoriteStore.close();
		listView = (ListView) inflater.inflate(R.layout.fr_keep_list, container, false);
		listView.setOnItemClickListener(new KeepItemClickListener(this));
		listView.setOnCreateContextMenuListener(new KeepMenuContextListener(this));
		return listView;
	}

	@Override
	public void onResume() {
		super.onResume();
		reload();
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		favoriteStore.open();
		switch (item.getItemId()) {
		case 0:
			// The menu position indexes items directly because the rows and items were built by
			// the same reload.
			int position = ((AdapterView.AdapterContextMenuInfo) item.getMenuInfo()).position;
			// Deleting by newsid removes every row with that id, including duplicates.
			favoriteStore.deleteFavorite(items.get(position).getLabel());
			break;
		case 1:
			favoriteStore.deleteAllFavorites();
			break;
		}
		favoriteStore.close();
		reload();
		return super.onContextItemSelected(item);
	}

	private void reload() {
		items.clear();
		List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		favoriteStore.open();
		Cursor c = favoriteStore.queryFavorites();
		while (c.moveToNext()) {
			SeriesRow item = new SeriesRow();
			// Only the id, title and time are read; content, author and type stay unset on these
			// items.
			item.setLabel(c.getString(c.getColumnIndex("newsid")));
			item.setUnit(c.getString(c.getColumnIndex("newstitle")));
			item.setValue(c.getString(c.getColumnIndex("newstime")));
			items.add(item);
			Map<String, String> row = new HashMap<String, String>();
			row.put("newsTypeHead", item.getUnit());
			row.put("newsTypeTime", item.getValue());
			rows.add(row);
		}
		c.close();
		favoriteStore.close();
		// A new adapter on every reload keeps the rows and items in the same order.
		listView.setAdapter(new NewsAdapter(this, getActivity(), rows));
	}
}
