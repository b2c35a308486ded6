/*
 * Receives the activity's numbered messages on the thread that created the activity and turns them
 * into UI work. That work is scrolling the day strip, switching the shown day, rebuilding the
 * event list, showing toasts, updating the month label and stepping the week grid. Requests posted
 * through postMessage from any thread therefore change views only here.
 */
package com.mitetor.finance.m1006.view;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import java.util.Date;

/**在处理者中刷新选择的月份和日历列表*/
class MainHandler extends Handler {

    final M1006FA activity;

    MainHandler(M1006FA activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case M1006FA.HANDLE_SELECT_DATE:
                // arg1 is a 0-based strip position, while computeScrollX counts buttons from 1.
                activity.monthScroll.smoothScrollTo(activity.computeScrollX(msg.arg1 + 1), 0);
                activity.onDateSelected(msg.arg1);
                break;
            case M1006FA.HANDLE_REFRESH_LIST:
                activity.updateEventList();
                // updateEventList reports a null list itself; here only a loaded but empty list
                // shows the empty image and the toast.
                if (activity.datas != null && activity.datas.size() == 0) {
                    activity.emptyView.setVisibility(View.VISIBLE);
                    Toast.makeText(activity.getApplicationContext(), "暂无公布信息", Toast.LENGTH_SHORT).show();
                }
                break;
            case M1006FA.HANDLE_TOAST:
                // On a load failure, shows the empty image with a longer toast.
                activity.emptyView.setVisibility(View.VISIBLE);
                Toast.makeText(activity.getApplicationContext(), "数据加载失败，请稍候重试", Toast.LENGTH_LONG).show();
                break;
            case M1006FA.HANDLE_POPUP_DATEPICKER:
                activity.showDatePicker();
                break;
            case M1006FA.HANDLE_SELECT_MONTH:
                // obj is a formatDate string, and part 1 is the 1-based month.
                String[] dateParts = ((String)msg.obj).split("-");
                activity.monthButton.setText(activity.monthNames[Integer.parseInt(dateParts[1]) - 1]);
                break;
            case M1006FA.HANDLE_RELOAD_DATA:
                activity.loadEvents(activity.startDate);
                break;
            case M1006FA.HANDLE_SCROLL_TO_TODAY:
                // 10 is the 1-based place of today's strip button.
                activity.monthScroll.smoothScrollTo(activity.computeScrollX(10), 0);
                break;
            case M1006FA.HANDLE_NO_EVENTS:
                activity.emptyView.setVisibility(View.VISIBLE);
                Toast.makeText(activity.getApplicationContext(), "暂无公布信息", Toast.LENGTH_SHORT).show();
                break;
            case M1006FA.HANDLE_AFTER_SELECT:
                // Posts the jump again, so it runs on a later pass through the queue, after the
                // messages already waiting.
                activity.postMessage(M1006FA.HANDLE_TOSELECTION);
                break;
            case M1006FA.HANDLE_TOSELECTION:
                // The date shown at the selected column before the jump.
                int shownYear = activity.dayGridAdapter.getYearAt(activity.selectedIndex);
                int shownMonth = activity.dayGridAdapter.getMonthAt(activity.selectedIndex) - 1;
                int shownDay = Integer.parseInt(activity.weekDays[activity.selectedIndex]);
                // The weeks are counted from the shown date's column; selectedIndex becomes the
                // weekday column of the newly selected date.
                int shownColumn = activity.selectedIndex;
                activity.selectedIndex = activity.getWeekdayIndex(activity.selectedYear, activity.selectedMonth, activity.selectedDay);
                // Both months are 0-based already; both Dates pass the year through the same
                // offset, so only the gap between them counts.
                Date shownDate = new Date(shownYear, shownMonth, shownDay);
                Date selectedDate = new Date(activity.selectedYear, activity.selectedMonth, activity.selectedDay);
                // Positive when the selected date is later than the shown one; zero leaves the
                // grid as it is.
                int daysAway = M1006FA.daysBetween(shownDate, selectedDate);
                if (daysAway < 0) {
                    int daysBack = M1006FA.daysBetween(selectedDate, shownDate);
                    // Weeks to go back: 10 days back from column 2 gives (10-2+6)/7 = 2. A result
                    // of 0 still steps one week.
                    int weeks = (daysBack - shownColumn + 6) / 7;
                    if (weeks == 0) {
                        activity.showPreviousWeek();
                    } else {
                        for (int i = 0; i < weeks; i++)
                            activity.showPreviousWeek();
                    }
                } else if (daysAway > 0) {
                    // Weeks to go forward: 10 days ahead from column 3 gives (10+3)/7 = 1. A
                    // result of 0 still steps one week.
                    int weeks = (daysAway + shownColumn) / 7;
                    if (weeks == 0) {
                        activity.showNextWeek();
                    } else {
                        for (int i = 0; i < weeks; i++)
                            activity.showNextWeek();
                    }
                }
                break;
            case M1006FA.HANDLE_REFRESH_MONTH:
                // Same label update as the select-month case.
                String[] monthParts = ((String)msg.obj).split("-");
                activity.monthButton.setText(activity.monthNames[Integer.parseInt(monthParts[1]) - 1]);
                break;
            case M1006FA.HANDLE_NETWORK_ERROR:
                // Stops the pull-to-refresh spinner.
                activity.refreshLayout.setRefreshing(false);
                Toast.makeText(activity.getApplicationContext(), "(｡•ˇ‸ˇ•｡) 您的网络环境比较差...", Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
