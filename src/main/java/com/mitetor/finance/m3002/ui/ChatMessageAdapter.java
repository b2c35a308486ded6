package com.mitetor.finance.m3002.ui;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mitetor.finance.R;
import com.mitetor.finance.social.tools.BitmapLoadTask;
import com.mitetor.finance.util.DensityUtil;
import com.mitetor.finance.view.ViewFinder;

class ChatMessageAdapter extends BaseAdapter {
	final ChatActivity chat;

	ChatMessageAdapter(ChatActivity chat) {
		this.chat = chat;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row;
		String avatar;
		if (chat.chats.get(position).getSenderId().equals(chat.userId)) {
			row = chat.inflater.inflate(R.layout.b_message_row1, null);
			avatar =chat.avatarSmall;
		} else {
			row = chat.inflater.inflate(R.layout.b_message_row, null);
			avatar=chat.avatarSmall2;
		}
		
		TextView content = (TextView) ViewFinder.find(row, R.id.message);
		ImageView imgContent = (ImageView) ViewFinder.find(row, R.id.message_image);
		TextView name = (TextView) ViewFinder.find(row, R.id.name);
		ImageView imgAvatar = (ImageView) ViewFinder.find(row, R.id.avatar);

		// Type "1" shows text and type "2" shows an image whose content is its image id. Any other
		// type leaves both views as the layout defines them.
		if("1".equals(chat.chats.get(position).getType())){
			content.setVisibility(View.VISIBLE);
			imgContent.setVisibility(View.GONE);
			content.setText(chat.chats.get(position).getContent());
		}
		if("2".equals(chat.chats.get(position).getType())){
			content.setVisibility(View.GONE);
			imgContent.setVisibility(View.VISIBLE);
			// Image sizes arrive as strings, so a non-numeric value throws NumberFormatException
			// here.
			int width=Integer.parseInt(chat.chats.get(position).getImageWidth());
			int height=Integer.parseInt(chat.chats.get(position).getImageHeight());
			
			// Landscape images, or images under 150dp on either side, are cropped. At density 2.0,
			// 150dp is 300px, so 200x500 is cropped while 400x500 keeps the layout's scale type.
			if(width>height ||width<DensityUtil.dpToPx(chat, 150f) || height<DensityUtil.dpToPx(chat, 150f) ){
				imgContent.setScaleType(ImageView.ScaleType.CENTER_CROP);
			}
			loadImage(chat.chats.get(position).getContent(), imgContent,
					R.drawable.img_default_2);
		}

		// "0" marks the default avatar, so the layout placeholder stays.
		if(avatar!=null && !"".equals(avatar) && !"0".equals(avatar))
		loadImage(avatar, imgAvatar,
				R.drawable.temp_avatar_b);
		return row;
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return chat.chats == null ? 0 : chat.chats.size();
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
	 * A cache hit is shown at once. On a miss the placeholder is set before the async load starts.
	 */
	private void loadImage(String imageId, ImageView imageView,
			int defaultImage) {
		BitmapLoadTask task = new BitmapLoadTask(imageView,
				ChatActivity.bitmapCache);
		Bitmap bitmap = task.getCachedBitmap(imageId);
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
		} else {
			imageView.setImageResource(defaultImage);
			task.execute(imageId);
		}
	}
}
