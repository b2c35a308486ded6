/*
 * Computes, once in the constructor, the year, month and day number of the seven cells of one week
 * row, one cell per weekday starting from Sunday. getView writes the weekday label above the day
 * number and colours the cell at selectedPosition. getDayPosition maps a date back to its column
 * so callers can select it, and setSelectedPosition redraws the row.
 */
package com.mitetor.finance.m1006.calendar;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mitetor.finance.R;

import java.util.Calendar;

/**
 * One row of a Sunday-first month grid: the seven dates of week "week" (1-based) of year/month
 * (1-based), including the days of the neighbouring months that share the row.
 */
public class DayGridAdapter extends BaseAdapter {
	private static final String[] WEEKDAYS = {"日", "一", "二", "三", "四", "五", "六"};
	private final Context context;
	private final Resources resources;
	private final int[] years = new int[7];
	private final int[] months = new int[7];
	private final String[] dayNumbers = new String[7];
	/**
	 * The highlighted column; a value outside 0 to 6 highlights no cell.
	 */
	private int selectedPosition;

	/**
	 * day, weeksInMonth and firstWeek follow from the other values and are not needed here.
	 */
	public DayGridAdapter(Context context, Resources resources, int year, int month, int day,
			int week, int weeksInMonth, int selectedPosition, boolean firstWeek) {
		this.context = context;
		this.resources = resources;
		this.selectedPosition = selectedPosition;
		Calendar cal = Calendar.getInstance();
		cal.clear();
		cal.set(year, month - 1, 1);
		// back to the Sunday that opens week 1, then on to the wanted week
		cal.add(Calendar.DAY_OF_MONTH, 1 - cal.get(Calendar.DAY_OF_WEEK) + 7 * (week - 1));
		// Calendar.add rolls over month and year ends, so cells past either edge of the month get
		// the neighbouring month's year and month.
		for (int i = 0; i < 7; i++) {
			years[i] = cal.get(Calendar.YEAR);
			months[i] = cal.get(Calendar.MONTH) + 1;
			dayNumbers[i] = String.valueOf(cal.get(Calendar.DAY_OF_MONTH));
			cal.add(Calendar.DAY_OF_MONTH, 1);
		}
	}

	/**
	 * Returns the adapter's own array, so changes made through it show up in the grid.
	 */
	public String[] getDayNumbers() {
		return dayNumbers;
	}

	/**
	 * The column holding the date, or -1 when the row does not hold it.
	 */
	public int getDayPosition(int year, int month, int day) {
		for (int i = 0; i < 7; i++) {
			// Day numbers are kept as strings, so the day is compared in its decimal string form.
			if (years[i] == year && months[i] == month && dayNumbers[i].equals(String.valueOf(day)))
				return i;
		}
		return -1;
	}

	public void setSelectedPosition(int position) {
		selectedPosition = position;
		notifyDataSetChanged();
	}

	public int getYearAt(int position) {
		return years[position];
	}

	public int getMonthAt(int position) {
		return months[position];
	}

	@Override
	public int getCount() {
		return 7;
	}

	@Override
	public Object getItem(int position) {
		return dayNumbers[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled cell is reused as it is; the text and both colours are reset below.
		TextView cell = (TextView) (convertView != null ? convertView
				: LayoutInflater.from(context).inflate(R.layout.m1006_day_cell, parent, false));
		// WEEKDAYS starts with Sunday at index 0, matching the Sunday-first rows.
		cell.setText(WEEKDAYS[position] + "\n" + dayNumbers[position]);
		boolean selected = position == selectedPosition;
		cell.setBackgroundColor(resources.getColor(selected ? R.color.primary_color : R.color.transparent));
		cell.setTextColor(resources.getColor(selected ? R.color.white : R.color.news_title_normal_level));
		return cell;
	}
}
