package com.mitetor.finance.m3002.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class AdviserClickListener implements AdapterView.OnItemClickListener {

	final AdviserListActivity activity;

	AdviserClickListener(AdviserListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int which, long id) {
		Intent i = new Intent(activity, ChatActivity.class);
		i.putExtra("user_id", activity.userId);
		i.putExtra("name", activity.name);
		i.putExtra("chat_user_id", activity.advisers.get(which).getName());
		i.putExtra("adviser_id", activity.advisers.get(which).getUserId());
		i.putExtra("avatar_small", activity.avatarSmall);
		i.putExtra("avatar_original", activity.avatarOriginal);
		i.putExtra("avatar_small_2", activity.advisers.get(which).getAvatarSmall());
		i.putExtra("avatar_original_2", activity.advisers.get(which).getAvatarOriginal());
		activity.startActivity(i);
	}
}
