/*
 * Pure date helpers: a leap-year test, month lengths, and the weekday of a date or of a month's
 * first day.
 */
package com.mitetor.finance.m1006.calendar;

import java.util.Calendar;

/**
 * Gregorian calendar figures for the week grid. Months are 1-based; weekdays run from 1 for
 * Monday to 7 for Sunday.
 */
public class CalendarMath {

	public boolean isLeapYear(int year) {
		// Example: a year divisible by 100 but not by 400 is not a leap year, while one divisible
		// by 400 is.
		return year % 4 == 0 && year % 100 != 0 || year % 400 == 0;
	}

	public int getDaysOfMonth(boolean leapYear, int month) {
		switch (month) {
		case 2:
			return leapYear ? 29 : 28;
		case 4:
		case 6:
		case 9:
		case 11:
			return 30;
		default:
			// Any month outside 1 to 12 also falls to default and gets 31.
			return 31;
		}
	}

	public int getFirstWeekday(int year, int month) {
		return getWeekday(year, month, 1);
	}

	public int getWeekday(int year, int month, int day) {
		Calendar cal = Calendar.getInstance();
		// clear drops the current time fields, so only the date set next affects the result.
		cal.clear();
		cal.set(year, month - 1, day);
		int weekday = cal.get(Calendar.DAY_OF_WEEK) - 1;
		// Calendar numbers Sunday 1 to Saturday 7, so subtracting 1 gives Monday 1, and Sunday's 0
		// becomes 7.
		return weekday == 0 ? 7 : weekday;
	}
}
