/*
 * compute turns the KData strings into float arrays, builds the chosen indicator's lines (plus
 * bars for MACD and VOL) over all bars, and finds the price range of the visible window; onDraw
 * only reads these. Any change to the data, indicator or scroll position must call compute before
 * the next draw, or the arrays and range are stale. The bars in view run from first() to last() -
 * 1. Nothing but the grid is drawn until setInitFlag(true).
 */
package com.mitetor.finance.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import com.mitetor.finance.model.KData;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Candlestick chart of the newest visible bars, with one indicator (MACD, VOL, RSI, BOLL, KDJ,
 * OBV, CCI or PSY) below. A drag scrolls back through older bars; in crosshair mode (choiceline)
 * a touch marks a bar and shows its values.
 */
public class KlineChartView extends View {
	/**
	 * Colors of the indicator lines, in order; every branch of compute makes at most three lines,
	 * which is all these colors cover.
	 */
	private static final int[] LINE_COLORS = { Color.WHITE, Color.YELLOW, Color.MAGENTA };
	private final DecimalFormat format;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float density;
	private List<KData> data = new ArrayList<KData>();
	private float[] open, high, low, close, volume;
	private float[][] lines = new float[0][];
	/**
	 * Histogram values for the lower pane, or null when the indicator draws only lines; VOL uses
	 * the volume array itself.
	 */
	private float[] bars;
	private String indicator = "MACD";
	/**
	 * The number of bars across the width; each bar gets getWidth() / visible pixels.
	 */
	private int visible = 45;
	/** Bars scrolled back from the newest one. */
	private int offset;
	/**
	 * Index into data of the marked bar, or -1 when no bar is marked.
	 */
	private int crossIndex = -1;
	private float lastX;
	private float minPrice, maxPrice;
	private boolean initFlag;
	private boolean choiceline;

	public KlineChartView(Context context, String decimals) {
		super(context);
		// decimals "1" to "9" sets that many places; for example, "2" cuts "0.0000000000" to
		// "0.00". Any other value shows whole numbers.
		this.format = new DecimalFormat(decimals != null && decimals.matches("[1-9]") ? "0.0000000000".substring(0, 2 + Integer.parseInt(decimals)) : "0");
		this.density = context.getResources().getDisplayMetrics().density;
	}

	public void setInitFlag(boolean initFlag) {
		this.initFlag = initFlag;
	}

	public void setKlineData(List<KData> list, int visibleBars) {
		data = list;
		visible = visibleBars;
		// Clamps the kept scroll position to the new list: with 100 bars, 45 visible and offset
		// 70, offset becomes 55. With fewer bars than visible, it becomes 0.
		offset = Math.max(0, Math.min(offset, data.size() - visible));
		compute();
		postInvalidate();
	}

	/** True when the user has scrolled away from the newest bar. */
	public boolean getRight2edge() {
		return offset > 0;
	}

	/** Widens the price axis to take in the live bar's low and high. */
	public void setPriceRange(float low, float high) {
		// compute first resets the range to that of the stored bars, so repeated calls widen it
		// only by the latest low and high.
		compute();
		minPrice = Math.min(minPrice, low);
		maxPrice = Math.max(maxPrice, high);
		postInvalidate();
	}

	public boolean getChoiceline() {
		return choiceline;
	}

	public void setChoiceline(boolean choiceline) {
		this.choiceline = choiceline;
		// Clears the mark on either switch, so a stale index is never shown.
		crossIndex = -1;
		postInvalidate();
	}

	public void setIndicator(String indicator) {
		this.indicator = indicator;
		compute();
		postInvalidate();
	}

	private int first() {
		// Index of the oldest visible bar, clamped to 0 when there are fewer bars than visible.
		return Math.max(0, data.size() - visible - offset);
	}

	private int last() {
		// Exclusive end: with 100 bars and offset 10, first() is 45 and last() is 90, so bars 45
		// to 89 are shown.
		return data.size() - offset;
	}

	/**
	 * Exponential average with weight 2 / (p + 1), seeded with the first value; for p = 12 each
	 * step is (2 x + 11 prev) / 13.
	 */
	private static float[] ema(float[] src, int p) {
		float[] out = new float[src.length];
		for (int i = 0; i < src.length; i++) {
			out[i] = i == 0 ? src[0] : (2 * src[i] + (p - 1) * out[i - 1]) / (p + 1);
		}
		return out;
	}

	/** Moving average of the last p values; NaN until p values exist. */
	private static float[] ma(float[] src, int p) {
		float[] out = new float[src.length];
		float sum = 0;
		for (int i = 0; i < src.length; i++) {
			// Rolling sum that adds the new value and drops the one p places back; with p = 5,
			// out[4] is the mean of src[0] to src[4].
			sum += src[i] - (i >= p ? src[i - p] : 0);
			out[i] = i >= p - 1 ? sum / p : Float.NaN;
		}
		return out;
	}

	/** The weighted mean SMA(X, n, m) = (m X + (n - m) Y') / n, starting from seed. */
	private static float[] sma(float[] src, int n, float seed) {
		float[] out = new float[src.length];
		for (int i = 0; i < src.length; i++) {
			// Each step is (x + (n - 1) prev) / n; for example, n = 3, seed 50 and x = 80 give (80
			// + 100) / 3 = 60.
			out[i] = (src[i] + (n - 1) * (i == 0 ? seed : out[i - 1])) / n;
		}
		return out;
	}

	/**
	 * Arrays cover all bars, not just the window, so indicators at the left edge are built on the
	 * bars before it.
	 */
	private void compute() {
		int n = data.size();
		open = new float[n];
		high = new float[n];
		low = new float[n];
		close = new float[n];
		volume = new float[n];
		for (int i = 0; i < n; i++) {
			KData k = data.get(i);
			// Unparsable fields become NaN through QuoteChartView.parse.
			open[i] = QuoteChartView.parse(k.getOpen());
			high[i] = QuoteChartView.parse(k.getHigh());
			low[i] = QuoteChartView.parse(k.getLow());
			close[i] = QuoteChartView.parse(k.getClose());
			volume[i] = QuoteChartView.parse(k.getVolume());
			// A missing volume counts as 0 so that volume sums and averages stay numbers.
			volume[i] = Float.isNaN(volume[i]) ? 0 : volume[i];
		}
		// Scratch arrays shared by the branches; each branch uses only the ones it needs and may
		// hand them on as lines or bars.
		float[] a = new float[n], b = new float[n], c = new float[n], d = new float[n];
		// Cleared so that an indicator without bars never keeps the previous indicator's bars.
		bars = null;
		if ("VOL".equals(indicator)) {
			bars = volume;
			lines = new float[][] { ma(volume, 5), ma(volume, 10) };
		} else if ("RSI".equals(indicator)) {
			for (int i = 1; i < n; i++) {
				// a holds the gains and b the absolute moves; index 0 stays 0 because there is no
				// earlier close.
				a[i] = Math.max(close[i] - close[i - 1], 0);
				b[i] = Math.abs(close[i] - close[i - 1]);
			}
			lines = new float[3][];
			int[] periods = { 6, 12, 24 };
			for (int p = 0; p < 3; p++) {
				float[] up = sma(a, periods[p], 0), all = sma(b, periods[p], 0);
				lines[p] = new float[n];
				for (int i = 0; i < n; i++) {
					// RSI is the smoothed gain over the smoothed move, times 100. No movement at
					// all gives NaN, which is neither drawn nor counted in the scale.
					lines[p][i] = all[i] == 0 ? Float.NaN : up[i] / all[i] * 100;
				}
			}
		} else if ("BOLL".equals(indicator)) {
			// 20-bar mean of closes; it is NaN for the first 19 bars, which makes their bands NaN
			// too.
			float[] mid = ma(close, 20);
			for (int i = 0; i < n; i++) {
				float var = 0;
				for (int j = Math.max(0, i - 19); j <= i; j++) {
					var += (close[j] - mid[i]) * (close[j] - mid[i]);
				}
				// Population deviation over up to 20 closes; the bands sit two deviations above
				// and below the mean.
				float sd = (float) Math.sqrt(var / 20);
				a[i] = mid[i] + 2 * sd;
				b[i] = mid[i] - 2 * sd;
			}
			lines = new float[][] { mid, a, b };
		} else if ("KDJ".equals(indicator)) {
			for (int i = 0; i < n; i++) {
				float hh = high[i], ll = low[i];
				// Highest high and lowest low of up to the last 9 bars, this one included.
				for (int j = Math.max(0, i - 8); j < i; j++) {
					hh = Math.max(hh, high[j]);
					ll = Math.min(ll, low[j]);
				}
				// Raw stochastic value; for example, close 108 in a 100 to 110 range gives 80. A
				// flat window gives 50 to avoid dividing by 0.
				a[i] = hh == ll ? 50 : (close[i] - ll) / (hh - ll) * 100;
			}
			// K and D are smoothed with n = 3, starting from 50; J = 3K - 2D can go outside 0 to
			// 100.
			float[] k = sma(a, 3, 50), dd = sma(k, 3, 50);
			for (int i = 0; i < n; i++) {
				b[i] = 3 * k[i] - 2 * dd[i];
			}
			lines = new float[][] { k, dd, b };
		} else if ("OBV".equals(indicator)) {
			for (int i = 1; i < n; i++) {
				// Adds the bar's volume on an up close, subtracts it on a down close, and keeps
				// the total on an unchanged close.
				a[i] = a[i - 1] + Math.signum(close[i] - close[i - 1]) * volume[i];
			}
			lines = new float[][] { a };
		} else if ("CCI".equals(indicator)) {
			for (int i = 0; i < n; i++) {
				// Typical price: (high + low + close) / 3.
				c[i] = (high[i] + low[i] + close[i]) / 3;
			}
			float[] m = ma(c, 14);
			for (int i = 0; i < n; i++) {
				float dev = 0;
				for (int j = Math.max(0, i - 13); j <= i; j++) {
					// Sums |typical - average| / 14 over up to the last 14 bars.
					dev += Math.abs(c[j] - m[i]) / 14;
				}
				// CCI is (typical - average) / (0.015 × deviation); a zero deviation gives NaN,
				// which is left undrawn.
				a[i] = dev == 0 ? Float.NaN : (c[i] - m[i]) / (0.015f * dev);
			}
			lines = new float[][] { a };
		} else if ("PSY".equals(indicator)) {
			for (int i = 1; i < n; i++) {
				// 1 for an up close and 0 otherwise, so the 12-bar mean times 100 is the
				// percentage of up bars.
				d[i] = close[i] > close[i - 1] ? 1 : 0;
			}
			float[] psy = ma(d, 12);
			for (int i = 0; i < n; i++) {
				psy[i] *= 100;
			}
			// The second line is a 6-bar average of the PSY line.
			lines = new float[][] { psy, ma(psy, 6) };
		} else {
			// The default branch, taken for "MACD" and for any unknown name: DIF = EMA12 - EMA26.
			float[] e12 = ema(close, 12), e26 = ema(close, 26);
			for (int i = 0; i < n; i++) {
				a[i] = e12[i] - e26[i];
			}
			float[] dea = ema(a, 9);
			for (int i = 0; i < n; i++) {
				// Histogram = 2 × (DIF - DEA), drawn as bars.
				b[i] = 2 * (a[i] - dea[i]);
			}
			bars = b;
			lines = new float[][] { a, dea };
		}
		// Starts inverted so the first visible bar sets both values; with no visible bars max
		// stays below min, which onDraw treats as nothing to draw.
		minPrice = Float.MAX_VALUE;
		maxPrice = -Float.MAX_VALUE;
		for (int i = first(); i < last(); i++) {
			minPrice = Math.min(minPrice, low[i]);
			maxPrice = Math.max(maxPrice, high[i]);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Pixels per bar, used both for hit testing and for dragging.
		float barWidth = (float) getWidth() / visible;
		if (choiceline) {
			// In crosshair mode every touch but a release or cancel marks the bar under the
			// finger, capped at the newest visible bar; a release clears the mark, and dragging
			// does not scroll.
			crossIndex = event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL
					? -1 : Math.min(last() - 1, first() + (int) (event.getX() / barWidth));
		} else if (event.getAction() == MotionEvent.ACTION_DOWN) {
			lastX = event.getX();
		} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
			// Whole bars dragged; a positive value, a drag to the right, raises offset and shows
			// older bars.
			int moved = (int) ((event.getX() - lastX) / barWidth);
			if (moved != 0) {
				// Offset stays between 0 and bars - visible.
				offset = Math.max(0, Math.min(offset + moved, data.size() - visible));
				// Moves the anchor only by the bars used and keeps the fraction for the next move:
				// a drag of 2.6 bars scrolls 2 and keeps 0.6.
				lastX += moved * barWidth;
				// The window moved, so the price range must be recomputed.
				compute();
			}
		}
		invalidate();
		// Takes every event so that the rest of the gesture keeps arriving here.
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// text is 10 dp converted to pixels.
		float w = getWidth(), h = getHeight(), text = 10 * density;
		// The main pane runs from one and a half text heights below the top to 68% of the height;
		// the indicator pane starts the same gap below it and ends 2 px above the bottom.
		float mainTop = text * 1.6f, mainBottom = h * 0.68f, subTop = mainBottom + text * 1.6f, subBottom = h - 2;
		canvas.drawColor(Color.BLACK);
		paint.setTextSize(text);
		paint.setStrokeWidth(1);
		paint.setColor(Color.DKGRAY);
		canvas.drawLine(0, mainTop, w, mainTop, paint);
		canvas.drawLine(0, mainBottom, w, mainBottom, paint);
		canvas.drawLine(0, subTop, w, subTop, paint);
		// The grid lines are drawn even when there is nothing else to show.
		if (!initFlag || data.isEmpty() || maxPrice < minPrice) {
			return;
		}
		// A flat window (max equal to min) gets a range of 1 to avoid dividing by 0.
		float barWidth = w / visible, range = maxPrice > minPrice ? maxPrice - minPrice : 1;
		float scale = (mainBottom - mainTop) / range;
		for (int i = first(); i < last(); i++) {
			// Bar centers: the k-th visible bar sits at (k + 0.5) × barWidth.
			float x = (i - first() + 0.5f) * barWidth;
			// Red for a close at or above the open, green for one below.
			paint.setColor(close[i] >= open[i] ? Color.RED : Color.GREEN);
			canvas.drawLine(x, mainBottom - (high[i] - minPrice) * scale, x, mainBottom - (low[i] - minPrice) * scale, paint);
			float bodyTop = mainBottom - (Math.max(open[i], close[i]) - minPrice) * scale;
			float bodyBottom = mainBottom - (Math.min(open[i], close[i]) - minPrice) * scale;
			// The body is at least 1 px tall, so a bar whose open equals its close still shows.
			canvas.drawRect(x - barWidth * 0.35f, bodyTop, x + barWidth * 0.35f, Math.max(bodyBottom, bodyTop + 1), paint);
		}
		// With bars, the pane's range always includes 0 so that bars grow from a zero line; with
		// lines alone, it starts inverted.
		float subMin = bars != null ? 0 : Float.MAX_VALUE, subMax = bars != null ? 0 : -Float.MAX_VALUE;
		for (int i = first(); i < last(); i++) {
			for (float[] line : lines) {
				if (!Float.isNaN(line[i])) {
					subMin = Math.min(subMin, line[i]);
					subMax = Math.max(subMax, line[i]);
				}
			}
			if (bars != null) {
				subMin = Math.min(subMin, bars[i]);
				subMax = Math.max(subMax, bars[i]);
			}
		}
		// A constant or empty pane gets scale 0, which draws everything on the bottom edge.
		float subScale = subMax > subMin ? (subBottom - subTop) / (subMax - subMin) : 0;
		for (int i = first(); i < last(); i++) {
			float x = (i - first() + 0.5f) * barWidth;
			if (bars != null) {
				// Volume bars take the candle's color; MACD bars take the color of their own sign.
				paint.setColor((bars == volume ? close[i] >= open[i] : bars[i] >= 0) ? Color.RED : Color.GREEN);
				canvas.drawRect(x - barWidth * 0.3f, subBottom - (Math.max(bars[i], 0) - subMin) * subScale,
						x + barWidth * 0.3f, subBottom - (Math.min(bars[i], 0) - subMin) * subScale, paint);
			}
			// Each segment needs the previous point, so lines start at the second visible bar, and
			// a segment is skipped where either end is NaN.
			for (int l = 0; l < lines.length && i > first(); l++) {
				if (!Float.isNaN(lines[l][i]) && !Float.isNaN(lines[l][i - 1])) {
					paint.setColor(LINE_COLORS[l]);
					canvas.drawLine(x - barWidth, subBottom - (lines[l][i - 1] - subMin) * subScale, x,
							subBottom - (lines[l][i] - subMin) * subScale, paint);
				}
			}
		}
		// The marked bar if it is in view, otherwise the newest visible bar; the header shows this
		// bar's values.
		int shown = crossIndex >= first() && crossIndex < last() ? crossIndex : last() - 1;
		// Crosshair lines are drawn only for a real mark, not for the default bar.
		if (shown == crossIndex) {
			float x = (crossIndex - first() + 0.5f) * barWidth;
			paint.setColor(Color.LTGRAY);
			canvas.drawLine(x, mainTop, x, subBottom, paint);
			// Horizontal line at the marked bar's close.
			canvas.drawLine(0, mainBottom - (close[crossIndex] - minPrice) * scale, w, mainBottom - (close[crossIndex] - minPrice) * scale, paint);
		}
		paint.setColor(Color.LTGRAY);
		canvas.drawText(data.get(shown).getDate() + " 开" + format.format(open[shown]) + " 高" + format.format(high[shown])
				+ " 低" + format.format(low[shown]) + " 收" + format.format(close[shown]), 2, text * 1.2f, paint);
		// Price labels at the top and bottom of the main pane.
		canvas.drawText(format.format(maxPrice), 2, mainTop + text, paint);
		canvas.drawText(format.format(minPrice), 2, mainBottom - 2, paint);
		StringBuilder values = new StringBuilder(indicator);
		for (float[] line : lines) {
			// Undefined values are shown as "-".
			values.append("  ").append(Float.isNaN(line[shown]) ? "-" : new DecimalFormat("0.00").format(line[shown]));
		}
		canvas.drawText(values.toString(), 2, mainBottom + text * 1.2f, paint);
	}
}
