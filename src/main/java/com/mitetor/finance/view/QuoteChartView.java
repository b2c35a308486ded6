/*
 * The setters store the data, session and draw settings and request a redraw; onDraw rebuilds
 * everything each time. It draws the grid and labels first, and returns early with no data or
 * before setInitFlag(true). It then takes the largest distance of any close or average from the
 * base, widens it by 10%, and maps base ± that distance to the pane's top and bottom. Each point's
 * x comes from its time of day within the session, or from its index when no session is set.
 */
package com.mitetor.finance.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

import com.mitetor.finance.model.KData;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * Intraday chart: the price line (and the average line unless the draw flag is "0") over the
 * session start..end ("HH:mm" or "HHmm", GMT+8, a mark at middle), scaled symmetrically around the
 * previous close. Without a session range the bars are spread evenly.
 */
public class QuoteChartView extends View {
	private final String exchange;
	private final DecimalFormat format;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float density;
	private List<KData> data = new ArrayList<KData>();
	private String code = "";
	private boolean drawAverage = true;
	private boolean initFlag;
	private float lastClose;
	/**
	 * Start, middle and end of the session in minutes after midnight; -1 means unset.
	 */
	private int[] session = { -1, -1, -1 };

	public QuoteChartView(Context context, String exchange, String decimal) {
		super(context);
		this.exchange = exchange;
		// decimal "1" to "9" sets the decimal places; for example, "3" gives "0.000". Any other
		// value shows no decimals.
		this.format = new DecimalFormat(decimal != null && decimal.matches("[1-9]") ? "0.0000000000".substring(0, 2 + Integer.parseInt(decimal)) : "0");
		this.density = context.getResources().getDisplayMetrics().density;
	}

	public void setDrawParams(String code, String draw, String range) {
		this.code = code;
		this.drawAverage = !"0".equals(draw);
		// Up to three parts split on "-": "09:30-11:30-15:00" gives 570, 690 and 900.
		String[] parts = range.split("-");
		for (int i = 0; i < 3; i++) {
			try {
				int hhmm = Integer.parseInt(parts[i].replace(":", "").trim());
				// Turns HHmm digits into minutes: 1130 becomes 11 × 60 + 30 = 690.
				session[i] = hhmm / 100 * 60 + hhmm % 100;
			} catch (Exception e) {
				// A bad part, or a part missing from a range with fewer parts, leaves that mark
				// unset.
				session[i] = -1;
			}
		}
		postInvalidate();
	}

	public void setInitFlag(boolean initFlag) {
		this.initFlag = initFlag;
	}

	public void setData(List<KData> list) {
		// Copies the list so that later addData calls never change the caller's list.
		data = new ArrayList<KData>(list);
		postInvalidate();
	}

	public void addData(KData bar) {
		data.add(bar);
		postInvalidate();
	}

	public void setLastClose(float lastClose) {
		this.lastClose = lastClose;
		postInvalidate();
	}

	/**
	 * Also used by KlineChartView; any null or unparsable string becomes NaN.
	 */
	static float parse(String s) {
		try {
			return Float.parseFloat(s);
		} catch (Exception e) {
			return Float.NaN;
		}
	}

	private static String hhmm(int minutes) {
		// Wraps past midnight: 1500 minutes shows as 01:00.
		return String.format("%02d:%02d", minutes / 60 % 24, minutes % 60);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float w = getWidth(), h = getHeight(), text = 10 * density, top = text * 1.6f, bottom = h - text * 1.6f;
		canvas.drawColor(Color.BLACK);
		paint.setTextSize(text);
		paint.setStrokeWidth(1);
		paint.setColor(Color.DKGRAY);
		for (int i = 0; i <= 4; i++) {
			canvas.drawLine(0, top + (bottom - top) * i / 4, w, top + (bottom - top) * i / 4, paint);
		}
		paint.setColor(Color.LTGRAY);
		canvas.drawText(exchange + " " + code, 2, text * 1.2f, paint);
		// Times are used only when both the start and the end parsed.
		boolean timed = session[0] >= 0 && session[2] >= 0;
		// Session length in minutes, even across midnight: 21:00 to 02:30 gives (150 - 1260 +
		// 1440) % 1440 = 330. Without times, total is the number of gaps between points, at least
		// 1.
		int total = timed ? (session[2] - session[0] + 1440) % 1440 : Math.max(data.size() - 1, 1);
		if (total == 0) {
			// A start equal to the end is read as a full day.
			total = 1440;
		}
		if (timed) {
			canvas.drawText(hhmm(session[0]), 2, h - text * 0.3f, paint);
			canvas.drawText(hhmm(session[2]), w - paint.measureText("00:00") - 2, h - text * 0.3f, paint);
			if (session[1] >= 0) {
				// The middle mark is placed at its share of the session's width.
				float x = w * ((session[1] - session[0] + 1440) % 1440) / total;
				canvas.drawLine(x, top, x, bottom, paint);
				canvas.drawText(hhmm(session[1]), x - paint.measureText("00:00") / 2, h - text * 0.3f, paint);
			}
		}
		if (!initFlag || data.isEmpty()) {
			return;
		}
		// The previous close is the base; when it is unset (0), the first bar's open is used.
		float base = lastClose != 0 ? lastClose : parse(data.get(0).getOpen());
		if (Float.isNaN(base) || base == 0) {
			return;
		}
		// The half-range is at least 0.1% of the base, so a flat series still has a scale; the
		// tiny constant keeps it above 0.
		float delta = Math.abs(base) / 1000 + 1e-6f;
		for (KData k : data) {
			float c = parse(k.getClose()), a = parse(k.getAverage());
			delta = Math.max(delta, Float.isNaN(c) ? 0 : Math.abs(c - base));
			delta = Math.max(delta, drawAverage && !Float.isNaN(a) && a > 0 ? Math.abs(a - base) : 0);
		}
		// 10% headroom beyond the largest move.
		delta *= 1.1f;
		// The base sits in the middle, with base + delta at the top and base - delta at the
		// bottom.
		float scale = (bottom - top) / (2 * delta), mid = (top + bottom) / 2;
		SimpleDateFormat minutes = new SimpleDateFormat("HH:mm");
		// Bar times are read as GMT+8 clock time so they can be compared with the session marks.
		minutes.setTimeZone(TimeZone.getTimeZone("GMT+8"));
		Path price = new Path(), average = new Path();
		boolean started = false, averageStarted = false;
		for (int i = 0; i < data.size(); i++) {
			KData k = data.get(i);
			float x = i;
			if (timed) {
				try {
					// getTimeLong holds seconds, hence the × 1000.
					String[] hm = minutes.format(new Date(Long.parseLong(k.getTimeLong()) * 1000)).split(":");
					// Minutes since the session start, wrapping past midnight.
					x = (Integer.parseInt(hm[0]) * 60 + Integer.parseInt(hm[1]) - session[0] + 1440) % 1440;
				} catch (Exception e) {
					// Bars whose time cannot be read are left out of both lines.
					continue;
				}
			}
			// Points after the session end are pinned to the right edge.
			x = Math.min(x, total) * w / total;
			float c = parse(k.getClose()), a = parse(k.getAverage());
			if (!Float.isNaN(c)) {
				// The first valid point starts the path; NaN closes are skipped, and the line
				// joins across them.
				if (started) {
					price.lineTo(x, mid - (c - base) * scale);
				} else {
					price.moveTo(x, mid - (c - base) * scale);
				}
				started = true;
			}
			if (drawAverage && !Float.isNaN(a) && a > 0) {
				if (averageStarted) {
					average.lineTo(x, mid - (a - base) * scale);
				} else {
					average.moveTo(x, mid - (a - base) * scale);
				}
				averageStarted = true;
			}
		}
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(1.5f * density);
		paint.setColor(Color.YELLOW);
		// The average is drawn first so the price line stays on top.
		canvas.drawPath(average, paint);
		paint.setColor(Color.WHITE);
		canvas.drawPath(price, paint);
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(Color.RED);
		canvas.drawText(format.format(base + delta), 2, top + text, paint);
		// Because the scale is symmetric, the same percentage is shown up and down: delta 1.5 on
		// base 100 shows 1.50%.
		String up = new DecimalFormat("0.00").format(delta / Math.abs(base) * 100) + "%";
		canvas.drawText(up, w - paint.measureText(up) - 2, top + text, paint);
		paint.setColor(Color.GREEN);
		canvas.drawText(format.format(base - delta), 2, bottom - 2, paint);
		canvas.drawText("-" + up, w - paint.measureText("-" + up) - 2, bottom - 2, paint);
		paint.setColor(Color.LTGRAY);
		canvas.drawText(format.format(base), 2, mid - 2, paint);
	}
}
