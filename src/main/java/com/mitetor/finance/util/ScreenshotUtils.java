/*
 * Captures a ScrollView's whole content into a bitmap and writes bitmaps to disk as JPEG.
 */
package com.mitetor.finance.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.widget.ScrollView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ScreenshotUtils {
	private static String captionPrefix = "Listview and ScrollView item 截图:";

	/*
	 * 保存图片
	 */
	public static void saveBitmap(Bitmap bitmap, String fileName) {
		File picture = new File(fileName);
		// An existing file is left untouched, so saving twice under one name keeps the first
		// image; quality 50 trades detail for size.
		if (!picture.exists()) {
			try {
				FileOutputStream fos = new FileOutputStream(fileName);
				if (fos != null) {
					bitmap.compress(Bitmap.CompressFormat.JPEG, 50, fos);
					fos.flush();
					fos.close();
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

	}

	/*
	 * 获取ScrollView截图
	 */

	public static Bitmap captureScrollView(ScrollView scrollView) {
		Bitmap bitmap = null;
		int h = 0;
		// Summing the child heights sizes the bitmap to the full scrollable content, not just the
		// visible part. RGB_565 stores no alpha, and a width or height of zero makes createBitmap
		// throw.
		for (int i = 0; i < scrollView.getChildCount(); i++) {
			h += scrollView.getChildAt(i).getHeight();
		}
		bitmap = Bitmap.createBitmap(scrollView.getWidth(), h,
				Bitmap.Config.RGB_565);

		Canvas canvas = new Canvas(bitmap);
		scrollView.draw(canvas);
		return bitmap;
	}
}
