package com.mitetor.finance.m3002.ui;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mitetor.finance.R;
import com.mitetor.finance.social.tools.BitmapLoadTask;
import com.mitetor.finance.view.ViewFinder;

class AdviserListAdapter extends BaseAdapter {
	final AdviserListActivity activity;

	AdviserListAdapter(AdviserListActivity activity) {
		this.activity = activity;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row;
		// Rows are recycled, so the tips marker is set on both branches rather than left from a
		// previous row.
		if (convertView == null) {
			row = activity.inflater.inflate(R.layout.b_avadiser_row, null);
		} else {
			row = convertView;
		}
		TextView name = (TextView) ViewFinder.find(row, R.id.name);
		ImageView imgAvatar = (ImageView) ViewFinder.find(row,
				R.id.item_avatar);
		ImageView imgtips = (ImageView) ViewFinder.find(row,
				R.id.item_tips);
		
		// LoadUnreadTask sets tips to "1" for advisers who sent one of the latest chats.
		if("1".equals(activity.advisers.get(position).getTips()))
		imgtips.setVisibility(View.VISIBLE);
		else
		imgtips.setVisibility(View.GONE);
		
		name.setText(activity.advisers.get(position).getName());
		
		if(!"0".equals(activity.advisers.get(position).getAvatarSmall()))//"0" 为默认头像
		loadAvatar(activity.advisers.get(position).getAvatarSmall(), imgAvatar);
		else
		imgAvatar.setImageResource(R.drawable.temp_avatar_b);
		return row;
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return activity.advisers == null ? 0 : activity.advisers.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * On a miss the placeholder replaces whatever a recycled row showed until the async load
	 * finishes.
	 */
	private void loadAvatar(String avatarId, ImageView imageView) {
		BitmapLoadTask task = new BitmapLoadTask(imageView,
				activity.imageCache);
		Bitmap bitmap = task.getCachedBitmap(avatarId);
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
		} else {
			imageView.setImageResource(R.drawable.temp_avatar_b);
			task.execute(avatarId);
		}
	}
}
