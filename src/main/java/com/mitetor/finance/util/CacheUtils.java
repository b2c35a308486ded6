/*
 * Helpers for the app's image cache under Constants.DATA_DIR/cache and for storage checks: bitmaps
 * are saved there as PNG by file name, read back by the same name, and pruned by a code that kept
 * names must contain. It also fetches URL streams and strips non-digits from strings.
 */
package com.mitetor.finance.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.StatFs;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import com.mitetor.finance.model.Constants;

public class CacheUtils {

	/**
	 * Returns the body stream only for HTTP 200 and null for any other status; connecting is
	 * limited to 5 seconds.
	 */
	public static InputStream openUrlStream(String strUrl) throws IOException {
		URL url = new URL(strUrl);
		HttpURLConnection con = (HttpURLConnection) url.openConnection();
		con.setConnectTimeout(5 * 1000);
		con.setRequestMethod("GET");
		if (con.getResponseCode() == 200) {
			return con.getInputStream();
		}
		return null;
	}

	/**
	 * mkdir creates one level only, so DATA_DIR's parent must already exist; any failure here is
	 * swallowed and nothing is saved.
	 */
	public static void saveBitmap(Bitmap b, String strFileName) {
		try {
			File file;

			file = new File(Constants.DATA_DIR);
			if (!file.exists()) {
				file.mkdir();
			}
			// 传入指定的路径，然后判断路径是否存在，如果不存在则创建文件夹
			file = new File(file, "cache");
			if (!file.exists()) {
				// 创建文件夹
				file.mkdir();
			}

			file = new File(file, strFileName);
			BufferedOutputStream outStream = new BufferedOutputStream(
					new FileOutputStream(file));
			// PNG is lossless, so the quality argument 100 has no effect.
			b.compress(Bitmap.CompressFormat.PNG, 100, outStream);
			outStream.flush();
			outStream.close();
		} catch (Exception e) {

		}

	}

	/**
	 * Returns null when the cached file is absent; BitmapFactory also returns null for data it
	 * cannot decode.
	 */
	public static Bitmap loadBitmap(String strFilePath)
			throws FileNotFoundException {

		File file = new File(Constants.DATA_DIR);
		file = new File(file, "cache");
		file = new File(file, strFilePath);

		if (!file.exists())
			return null;

		return BitmapFactory.decodeStream(new BufferedInputStream(
				new FileInputStream(file)));
	}

	/**
	 * True only when external storage reports MEDIA_MOUNTED.
	 */
	public static boolean checkExternalStorage(Context ctx) {

		File file = null;
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			file = Environment.getExternalStorageDirectory();
		}

		long space = getAvailableExternalBytes();
		logRootStorage();

		return file != null;
	}

	/**
	 * Returns the count of available blocks, not multiplied by block size, or 0 when external
	 * storage is not mounted.
	 */
	public static long getAvailableExternalBytes() {

		if (!Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState()))
			return 0;

		File file = Environment.getExternalStorageDirectory();
		@SuppressWarnings("deprecation")
		StatFs fsStat = new StatFs(file.getPath());
		long nBlockSize = fsStat.getBlockSize();
		long nBlockCount = fsStat.getBlockCount();
		long nAvailBlock = fsStat.getAvailableBlocks();

		long nSpace = nAvailBlock;

		return nSpace;
	}

	public static void logRootStorage() {
		File file = Environment.getRootDirectory();
		@SuppressWarnings("deprecation")
		StatFs fsStat = new StatFs(file.getPath());
		long nBlockSize = fsStat.getBlockSize();
		long nBlockCount = fsStat.getBlockCount();
		long nAvailBlock = fsStat.getAvailableBlocks();
	}

	// 只保留字符串中的数字
	public static String digitsOnly(String src) {
		StringBuffer buf = new StringBuffer();
		String digits = "0123456789";

		// Example: "a1-2b3" gives "123"; a null src throws NullPointerException.
		for (int i = 0; i < src.length(); i++) {

			char ch = src.charAt(i);
			if (digits.indexOf(String.valueOf(ch)) >= 0)
				buf.append(ch);
		}

		return buf.toString();
	}

	// 删除cache目录中文件名不包含strCode的文件
	public synchronized static void deleteCacheExcept(String strCode) {

		File f = new File(Constants.DATA_DIR);
		f = new File(f, "cache");
		if (!f.isDirectory())
			return;

		String as[] = f.list();
		for (int i = 0; i < as.length; i++) {
			// A name is kept when it contains strCode anywhere: with "600001", "600001_logo.png"
			// stays and "600002.png" is deleted.
			if (as[i].indexOf(strCode) < 0)
				new File(f, as[i]).delete();
		}

	}

}
