/*
 * Helpers for time values and request signing: an offset-adjusted Unix time, a GMT+8
 * day-hour-minute stamp, and a digest of a string's last six characters.
 */
package com.mitetor.finance.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.TimeZone;

public class NewsUtils {
	public static String lastSix(String unixTime) {
		return lastSixChars(unixTime);
	}

	public static String currentUnixTime(Context context) {
		long now = System.currentTimeMillis();
		// Seconds since the epoch plus the htsetting offset, which is 0 when none is stored; 1000
		// s with an offset of -30 gives "970".
		int unixtime = (int) (now / 1000);
		SharedPreferences settings = context.getSharedPreferences(
				"htsetting", Context.MODE_PRIVATE);
		int unixtimedif = settings.getInt("unixtimedif", 0);
		unixtime = unixtime + unixtimedif;
		return String.valueOf(unixtime);
	}

	public static String formatDayHourMinute(String timestamp) {
		SimpleDateFormat davFormat = new SimpleDateFormat("ddHHmm");
		davFormat.setTimeZone(TimeZone.getTimeZone("GMT+8"));
		long timestampLong = Long.valueOf(timestamp);
		String date = davFormat.format(new Date(timestampLong * 1000));

		// round the minute down to a multiple of ten
		StringBuilder stringBuilder = new StringBuilder(date);
		// Index 5 is the minute's units digit, so day 05 at 14:37 formats as "051437" and becomes
		// "051430".
		stringBuilder.setCharAt(5, '0');
		return stringBuilder.toString();
	}

	public static String lastSixChars(String string) {
		int length = string.length();
		return string.substring(length - 6, length);
	}

	public static String buildNewsSign(String lastSix) {
		String source = lastSix + "YOUR_NEWS_SIGN_KEY";
		return CryptoUtil.digest(source);
	}
}
