/*
 * Shows the stored alert messages in a list and lets the user delete one or all of them through a
 * context menu. Each reload clears alertMsgs, opens the DAO, copies the cursor rows into AlertMsg
 * objects, rebuilds the adapter data and closes the DAO again. The database is therefore open only
 * for the span of one reload. Reloads run in onResume and after each delete, while the swipe
 * gesture only stops its spinner.
 */
package com.mitetor.finance.fragments;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.mitetor.finance.R;
import com.mitetor.finance.database.AlertMsgDao;
import com.mitetor.finance.model.AlertMsg;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AlertMsgFragment extends Fragment implements
		SwipeRefreshLayout.OnRefreshListener {
	/**
	 * Rows as maps keyed by column name, rebuilt from alertMsgs on every updateAdapter call.
	 */
	List<Map<String, Object>> adapterData;
	private ListView listView;
	private MessageAdapter adapter;
	List<AlertMsg> alertMsgs;
	private AlertMsgDao alertMsgDao;
	LayoutInflater inflater;
	private SwipeRefreshLayout refreshLayout;
	/**
	 * The _id of the message that the delete-one menu item removes; this class only reads it.
	 */
	String selectedId;

	@Override
	public void onResume() {
		super.onResume();
		
		// loadFromCursor appends, so the list is cleared first to avoid repeating the rows already
		// shown.
		alertMsgs.clear();
		alertMsgDao.open();
		loadFromCursor(alertMsgDao.queryMsgs());
		alertMsgDao.close();
	}

	@Override
	public void onPause() {
		super.onPause();
		alertMsgDao.close();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {


		alertMsgs = new ArrayList<AlertMsg>();
		// The DAO opens its database in its constructor; onResume reopens it before reading
		// anyway.
		alertMsgDao = new AlertMsgDao(getActivity());

		View view = inflater.inflate(R.layout.m0040_fragment_chujia_msg_list,
				container, false);
		
		this.inflater = LayoutInflater.from(getActivity());

		refreshLayout = (SwipeRefreshLayout) view
				.findViewById(R.id.news_refresh_layout);
		refreshLayout.setOnRefreshListener(this);
		refreshLayout.setColorScheme(R.color.palette_item_selected_color, R.color.green,
				R.color.palette_item_selected_color, R.color.green);
		initViews(view);
		return view;
	}

	private void initViews(View view) {

		listView = (ListView) view.findViewById(R.id.newsItemList);
		listView.setOnCreateContextMenuListener(new KeepMenuContextListener(this));
		listView.setOnItemLongClickListener(new MessageLongClickListener(this));

	}
	
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		int itemId = item.getItemId();
		switch (itemId) {
		// Item id 0 deletes the selected message and 1 deletes all of them; any other id only
		// reaches the superclass call.
		case 0:
			alertMsgs.clear();
			alertMsgDao.open();
			alertMsgDao.deleteMsg(selectedId);
			loadFromCursor(alertMsgDao.queryMsgs());
			alertMsgDao.close();

			break;
		case 1:
			Toast.makeText(getActivity(), "删除全部", Toast.LENGTH_SHORT).show();
			alertMsgs.clear();
			alertMsgDao.open();
			alertMsgDao.deleteAllMsgs();
			loadFromCursor(alertMsgDao.queryMsgs());
			alertMsgDao.close();
			break;
		}
		return super.onContextItemSelected(item);
	}
	
	/**
	 * Turns alertMsgs into adapterData maps, one per message in list order, then installs a new
	 * MessageAdapter built from this fragment.
	 */
	public void updateAdapter(){
		if (null != alertMsgs) {
			adapterData = new ArrayList<Map<String, Object>>();
			for (int i = 0; i < alertMsgs.size(); i++) {
				Map<String, Object> map = new HashMap<String, Object>();
				AlertMsg msg = alertMsgs.get(i);
				map.put("title", msg.getTitle());
				map.put("msg", msg.getMsg());
				map.put("alerttype", msg.getAlertType());
				map.put("time", msg.getTime());
				map.put("_id", msg.getId());
				adapterData.add(map);
			}
			adapter = new MessageAdapter(this, getActivity());
			listView.setAdapter(adapter);
		}
		adapter.notifyDataSetChanged();
	}
	
	/**
	 * Appends every remaining row of cur to alertMsgs, then refreshes the list. An empty cursor
	 * just shows whatever alertMsgs already holds.
	 */
	private void loadFromCursor(Cursor cur){
		AlertMsg msg;
		while (cur.moveToNext()) {
			msg = new AlertMsg();
			msg.setTitle(cur.getString(cur.getColumnIndex("title")));
			msg.setMsg(cur.getString(cur.getColumnIndex("msg")));
			msg.setAlertType(cur.getString(cur.getColumnIndex("alerttype")));
			msg.setTime(cur.getString(cur.getColumnIndex("time")));
			// _id is read as a string so it can go straight into deleteMsg as selectedId.
			msg.setId(cur.getString(cur.getColumnIndex("_id")));

			alertMsgs.add(msg);
		}
		updateAdapter();
	}

	@Override
	public void onRefresh() {
		// Nothing is reloaded here; the spinner is stopped at once.
		refreshLayout.setRefreshing(false);
	}
}
