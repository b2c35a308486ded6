/*
 * Shows one chat image full-screen in an M3002ZoomImageView, keyed by the "content" extra from
 * ChatItemClickListener. It first asks BitmapLoadTask for a bitmap already in ChatActivity's
 * static cache. On a miss it shows a placeholder drawable and starts the task, which holds the
 * view and the cache, with the same key.
 */
package com.mitetor.finance.m3002.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Window;

import com.mitetor.finance.R;
import com.mitetor.finance.social.tools.BitmapLoadTask;
import com.mitetor.finance.social.tools.M3002ZoomImageView;

public class ZoomImageActivity extends Activity{

	private M3002ZoomImageView imageView;
	private Bitmap bitmap;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, which is when the window's features are fixed.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_zoom_image);
		
		imageView = (M3002ZoomImageView)findViewById(R.id.zoom_img);
		
		BitmapLoadTask loadTask=new BitmapLoadTask(imageView, ChatActivity.bitmapCache);
		
		bitmap = loadTask.getCachedBitmap(getIntent().getStringExtra("content"));
		if(bitmap!=null){
			imageView.setImageBitmap(bitmap);
		}else{
			imageView.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.empty_photo));
			loadTask.execute(getIntent().getStringExtra("content"));
		}

		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	

}
