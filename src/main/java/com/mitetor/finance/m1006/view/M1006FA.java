/*
 * Runs the finance calendar screen: a horizontal strip of twenty day buttons around today, a
 * swipeable one-week grid, and a pull-to-refresh list of events for one chosen day. Each selection
 * path stores the day as a year-MM-dd string in startDate and passes it to loadEvents, which
 * starts a background load task. UI updates come back as numbered messages to mainHandler. The
 * week grid keeps its own cursor (year, month, week, weekInMonthCount), which the constructor
 * builds and normalizeCursor moves, while selectedYear/Month/Day hold the chosen day. The cursor
 * must exist before onCreate builds the grid from it.
 */
package com.mitetor.finance.m1006.view;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.CalendarContract;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.google.analytics.tracking.android.EasyTracker;
import com.mitetor.finance.R;
import com.mitetor.finance.m1006.calendar.CalendarMath;
import com.mitetor.finance.m1006.calendar.DayGridAdapter;
import com.mitetor.finance.m1006.countries.CountryNames;
import com.mitetor.finance.model.CalData;
import com.mitetor.finance.util.DensityUtil;
import com.mitetor.finance.util.NetworkService;
import com.mitetor.finance.util.NetworkUtils;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**财经日历界面
 */
public class M1006FA extends FragmentActivity implements SwipeRefreshLayout.OnRefreshListener,GestureDetector.OnGestureListener{
    /**
     * Months stored by this class are 1-based in year/month/day and the week cursor, but 0-based
     * in selectedMonth.
     */
    static String tag = "ZzL";
    /**
     * Display width in pixels, read in onCreate; computeScrollX needs it to centre a strip button.
     */
    private float screenWidth;
    HorizontalScrollView monthScroll;
    private RadioGroup weekRadioGroup;
    List<CalData> datas;
    List<Map<String, Object>> eventMaps;
    /**
     * When true, onDateSelected copies the tapped strip date into the selected fields before
     * comparing it with startDate.
     */
    boolean useSelectedDate = true;
    /**
     * Day whose events are shown, as year-MM-dd. It is saved across recreation and reused by
     * pull-to-refresh and by the reload message.
     */
    String startDate = "";
    NetworkService dataHelper = new NetworkService();
    ListView calListView;
    LayoutInflater inflater;
    ImageView emptyView;
    SwipeRefreshLayout refreshLayout;
    /**
     * Strip button ids in screen order. Entry i is labelled with calArray entry i and matches
     * position i in DayRadioListener.
     */
    private int[] radioBtnIds = {R.id.btn_0,
            R.id.date0_radio, R.id.date1_radio, R.id.date2_radio,
            R.id.date3_radio, R.id.date4_radio, R.id.date5_radio, R.id.date6_radio,
            R.id.date7_radio, R.id.date8_radio, R.id.date9_radio, R.id.date10_radio,
            R.id.date11_radio, R.id.date12_radio, R.id.date13_radio, R.id.date14_radio,
            R.id.date15_radio, R.id.date16_radio, R.id.date17_radio, R.id.date18_radio};
    /**
     * Twenty days running from nine days before today to ten days after, so entry 9 is today.
     */
    private ArrayList<Calendar> calArray = new ArrayList<Calendar>();
    /**
     * Indexed by a 0-based month, which is how both the fling code and the month-label messages
     * use it.
     */
    String[] monthNames = {"01月","02月","03月","04月","05月","06月",
            "07月","08月","09月","10月","11月","12月"};
    int selectedYear;
    /**
     * 0-based, as returned by Calendar.MONTH.
     */
    int selectedMonth;
    int selectedDay;
    private Calendar calendar;
    DayGridAdapter dayGridAdapter;
    LinearLayout.LayoutParams gridLayoutParams;
    private String[] weekdayNames = {"周日","周一","周二","周三", "周四","周五","周六"};
    private String todayDateString = "";
    /**
     * Strip position last reported by DayRadioListener. It is -1 before any pick, so a first tap
     * on any strip button counts as a change.
     */
    int checkedItemIndex = -1;
    int greyColor = Color.argb(255, 116, 116, 116);
    /**
     * Created while the activity is constructed, so its messages run on the thread that builds the
     * activity.
     */
    final Handler mainHandler = new MainHandler(this);
    CountryNames countryNames;
    private Button actionButton;
    private SharedPreferences prefs;
    private String lastData;

    // Month indicator
    Button monthButton;
    // Tab view
    private RadioGroup tabRadioGroup;
    private static int lastPauseState=0;
    private static int firstCounter=0;
    private static int secondCounter=0;

    public M1006FA() {
        Date today = new Date();
        // Today's date is formatted without padding and split on dashes, which gives a 1-based
        // month, unlike Calendar.MONTH.
        todayDateString = new SimpleDateFormat("yyyy-M-d").format(today);
        realTimeYear = Integer.parseInt(todayDateString.split("-")[0]);
        realTimeMonth = Integer.parseInt(todayDateString.split("-")[1]);
        realTimeDay = Integer.parseInt(todayDateString.split("-")[2]);
        this.year = realTimeYear;
        this.month = realTimeMonth;
        this.day = realTimeDay;
        // CalendarMath must exist before computeMonthStart runs, and before onCreate builds the
        // grid from this cursor.
        calendarMethods = new CalendarMath();
        // Fills the leap-year flag, the day count and the first weekday, which countMonthWeeks
        // reads next.
        computeMonthStart(realTimeYear, realTimeMonth);
        this.numberOfWeeks = countMonthWeeks();
        weekInMonthCount = numberOfWeeks;
        // 今天位于本月的第几周
        if (firstWeekday == 7) {
            // A firstWeekday of 7 is treated as no leading days, so days 1 to 7 fall in week 1.
            startingWeek = (realTimeDay-1)/7+1;
        } else if (realTimeDay <= 7-firstWeekday) {
            // Otherwise week 1 holds days 1 to 7-firstWeekday; with firstWeekday 3, that is days 1
            // to 4.
            startingWeek = 1;
        } else {
            // Counting past week 1 with firstWeekday 3: day 11 leaves 7, an exact multiple, and
            // gives week 2; day 12 leaves 8 and gives week 3.
            if ((realTimeDay-(7-firstWeekday))%7 == 0) {
                startingWeek = (realTimeDay-(7-firstWeekday))/7+1;
            } else {
                startingWeek = (realTimeDay-(7-firstWeekday))/7+2;
            }
        }
        week = startingWeek;
        // If today falls in the month's last week and the month does not end on weekday 6, this
        // moves the cursor to week 1 of the next month.
        normalizeCursor();
    }

    @Override
    protected void onStart() {
        super.onStart();
        EasyTracker.getInstance().activityStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EasyTracker.getInstance().activityStop(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the call in onPause, so the analytics agent brackets each foreground
        // session.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        lastPauseState = 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.m1006_activity_main);
        // Must run before any scroll message is handled, because computeScrollX reads screenWidth.
        readScreenWidth();
        // Attaches DayRadioListener to the strip; initDates labels the strip's buttons later.
        initTabs();
        calListView = (ListView) findViewById(R.id.calendar_list);
        monthButton = (Button) findViewById(R.id.cal_month);
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        emptyView = (ImageView) findViewById(R.id.list_empty_view);
        countryNames = new CountryNames();
        monthButton.setOnClickListener(new DatePickerClickListener(this));
        // Builds the week grid from the cursor that the constructor set up.
        initDayView();
        // Resets the selection and startDate to today and labels the strip. The messages it posts
        // are handled only after onCreate returns.
        initDates();
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_layout);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeColors(
                getResources().getColor(R.color.primary_color),
                getResources().getColor(R.color.primary_color),
                getResources().getColor(R.color.primary_color),
                getResources().getColor(R.color.primary_color));


        actionButton = (Button) findViewById(R.id.detail_action_button);
        prefs = getSharedPreferences(
                "com.fx678.finance.ad", Context.MODE_PRIVATE);
        actionButton.setVisibility(View.GONE);
        lastData = "";

        // Tabs
        tabRadioGroup = (RadioGroup) findViewById(R.id.cal_radio_group);
        // A tab change rebuilds the list from data already loaded, without a new fetch.
        tabRadioGroup.setOnCheckedChangeListener(new TabChangeListener(this));

        // Calendar list
        setupEventList();

        // After recreation, the saved day replaces the today value that initDates just wrote, and
        // the month label is posted again. The label message from initDates is still queued ahead
        // of this one, so the restored month is shown last.
        if (savedInstanceState!=null) {
            startDate = savedInstanceState.getString("date");
            postDateMessage(HANDLE_SELECT_MONTH, startDate);
        }
        // Loads events for today, or for the restored day.
        loadEvents(startDate);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back under the same key in onCreate.
        outState.putString("date", startDate);
    }

    /**
     * Codes for Message.what that MainHandler switches on; each must stay distinct.
     */
    public static final int HANDLE_RELOAD_DATA = 903;
    public static final int HANDLE_TOAST = 900;
    public static final int HANDLE_POPUP_DATEPICKER = 884;
    public static final int HANDLE_SCROLL_TO_TODAY = 897;
    public static final int HANDLE_REFRESH_LIST = 902;
    public static final int HANDLE_SELECT_MONTH = 896;
    public static final int HANDLE_SELECT_DATE = 926;
    public static final int HANDLE_AFTER_SELECT = 998;
    public static final int HANDLE_TOSELECTION = 997;
    public static final int HANDLE_NO_EVENTS = 901;
    public static final int HANDLE_REFRESH_MONTH= 996;
    public static final int HANDLE_NETWORK_ERROR = 899;

    /**
     * Opens at the current date, not at startDate; the chosen date goes to DateSetListener.
     */
    final void showDatePicker() {
        final Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        new DatePickerDialog(this, new DateSetListener(this), year, month, day).show();
    }

    /**
     * Takes a 0-based month and returns year-MM-dd with month and day padded to two digits, so
     * month 2 and day 5 give year-03-05. The startDate comparisons and the month-label messages
     * rely on this shape.
     */
    final String formatDate(int year,int month, int day) {
        String date;
        if (month+1 < 10)
            date = year+"-0"+(month+1);
        else
            date = year+"-"+(month+1);
        if (day < 10)
            date += "-0"+day;
        else
            date += "-"+day;
        return date;
    }

    /**设置日历事件列表适配器*/
    private void setupEventList() {
        // Must be set before updateEventList runs, because that method casts the list adapter to
        // EventListAdapter.
        EventListAdapter adapter = new EventListAdapter(this);
        calListView.setAdapter(adapter);
    }

    /**
     * Resets the selected day to today from Calendar, so selectedMonth is 0-based here.
     */
    public void initDates() {
        calendar = Calendar.getInstance();
        selectedYear = calendar.get(Calendar.YEAR);
        selectedMonth = calendar.get(Calendar.MONTH);
        selectedDay = calendar.get(Calendar.DAY_OF_MONTH);
        startDate = formatDate(selectedYear, selectedMonth, selectedDay);
        for (int i=0; i < 20; i++) {
            Calendar tempCal = Calendar.getInstance();
            // i-9 puts today at index 9, and add rolls across month and year ends.
            tempCal.add(Calendar.DAY_OF_MONTH, i-9);
            calArray.add(tempCal);
        }
        for(int i = 0; i < 20; i++) {
            RadioButton tempButton = (RadioButton) findViewById(radioBtnIds[i]);
            // The label is the day of month above the weekday name.
            tempButton.setText(calArray.get(i).get(Calendar.DAY_OF_MONTH)+"\n"+weekdayName(calArray.get(i).get(Calendar.DAY_OF_WEEK)));
        }
        postDateMessage(HANDLE_SELECT_MONTH, startDate);
        // Scroll target 10 is today's index 9 plus one, matching how the select-date message
        // converts a position.
        mainHandler.sendEmptyMessageDelayed(HANDLE_SCROLL_TO_TODAY, 200);
    }

    private String weekdayName(int day) {
        // Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7, so day-1 indexes weekdayNames, which
        // also starts with Sunday.
        return weekdayNames[day-1];
    }

    @SuppressLint("NewApi")
    void loadEvents(String date) {
        // A new task object is made on each call, because an AsyncTask can execute only once.
        CalendarLoadTask clt = new CalendarLoadTask(this);
        if (NetworkUtils.isNetworkAvailable(this)) {
            // From Honeycomb on, execute runs tasks one at a time; the thread pool lets this load
            // run alongside other tasks.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
                clt.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, date, null, null);
            else
                clt.execute(date, null, null);
        } else {
            // Without a network no task starts, and the handler stops the refresh spinner and
            // shows a toast.
            postMessage(HANDLE_NETWORK_ERROR);
        }
    }

    /**放送由背景线程激活的处理者中的讯息*/
    final void postMessage(int message) {
        // Only queues the code, so the handler acts on its own thread whichever thread calls this.
        mainHandler.sendEmptyMessage(message);
    }

    /**放送有参数的讯息*/
    void postDateMessage(int msg, String date) {
        // obtainMessage takes a pooled Message. The date string travels in obj and must be in
        // formatDate form, because the month handlers split it on dashes and read part 1 as a
        // 1-based month.
        Message message = mainHandler.obtainMessage();
        message.what = msg;
        message.obj = date;
        mainHandler.sendMessage(message);
    }

    /**更新事件列表*/
    public void updateEventList() {
        // datas is the last loaded list. Each entry becomes a map row keyed by field name, and an
        // empty list gives an empty eventMaps.
        if (datas != null) {
            eventMaps = new ArrayList<Map<String, Object>>();
            for (int i = 0; i < datas.size(); i++) {
                Map<String, Object> item = new HashMap<String, Object>();
                CalData cal = datas.get(i);
                item.put("Country", cal.getCalCountry());
                item.put("Item", cal.getCalItem());
                item.put("Importance", cal.getCalImportance());
                item.put("LastValue", cal.getCalLastValue());
                item.put("Prediction", cal.getCalPrediction());
                item.put("Actual", cal.getCalActual());
                item.put("Time", cal.getCalTime());
                // Read by addReminder as seconds, which it multiplies by 1000.
                item.put("unixtime", cal.toTimestamp());
                eventMaps.add(item);
            }
        } else {
            // eventMaps keeps its previous rows in this case.
            postMessage(HANDLE_NO_EVENTS);
        }
        ((EventListAdapter) calListView.getAdapter()).notifyDataSetChanged();
    }

    /**
     * Handles the home navigation button; other ids do nothing.
     */
    public void onClick(View view) {
        switch ( view.getId()) {
            case R.id.nav_button_home:
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * position indexes eventMaps, so it must match a row built by updateEventList.
     */
    final void addReminder(int position) {
        Calendar beginTime = Calendar.getInstance();
        // The stored seconds are parsed back from their string form and scaled to milliseconds for
        // the event's begin time.
        long unixTime = Long.parseLong(eventMaps.get(position).get("unixtime").toString());
        beginTime.setTimeInMillis(unixTime*1000);
        try {
            // Opens a chooser for inserting a calendar event with an alarm at the event time,
            // titled with the country and the item. If starting it throws, the catch shows a toast
            // instead.
            startActivity(Intent.createChooser(
                    new Intent(Intent.ACTION_INSERT)
                            .setData(CalendarContract.Events.CONTENT_URI)
                            .putExtra(CalendarContract.Events.HAS_ALARM, 1)
                            .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, beginTime.getTimeInMillis())
                            .putExtra(CalendarContract.Events.TITLE, eventMaps.get(position).get("Country").toString()+" "+eventMaps.get(position).get("Item").toString())
                            .putExtra(CalendarContract.Events.DESCRIPTION, "示例应用-财经日历")
                            .putExtra(CalendarContract.Events.AVAILABILITY, CalendarContract.Events.AVAILABILITY_BUSY),
                    "设置日历事件提醒"));
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(M1006FA.this, "无日历工具可以设置事件提醒", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads the current day.
        loadEvents(startDate);
    }

    private void initTabs() {
        monthScroll = (HorizontalScrollView)findViewById(R.id.month_scroll);
        weekRadioGroup = (RadioGroup)findViewById(R.id.radio_group);
        weekRadioGroup.setOnCheckedChangeListener(new DayRadioListener(this));
    }

    private void readScreenWidth() {
        // Pixels, used together with the button width in computeScrollX.
        screenWidth = getWindowManager().getDefaultDisplay().getWidth();
    }

    final int computeScrollX(int index) {
        // Each strip button is taken as 50dp wide.
        float btnWidth = DensityUtil.dpToPx(this, 50.0F);
        // Positions are 1-based: the centre of button k lies at k-0.5 widths, and subtracting half
        // the screen centres it. With 100px buttons on a 1080px screen, index 10 gives 1000-50-540
        // = 410.
        float scrollX = index*btnWidth-btnWidth/2-screenWidth/2;
        // Near the left end the result would be negative, so it is clamped to 0.
        if (scrollX>0)
            return (int)scrollX;
        else
            return 0;
    }

    final void onDateSelected(int datePosition) {
        // -1 from an unknown button id is ignored.
        if (datePosition >= 0) {
            Calendar selectedDate = calArray.get(datePosition);
            if (useSelectedDate) {
                selectedYear = selectedDate.get(Calendar.YEAR);
                selectedMonth = selectedDate.get(Calendar.MONTH);
                selectedDay = selectedDate.get(Calendar.DAY_OF_MONTH);
            }
            // Only a change of day reloads events and relabels the month, so picking the same day
            // again does nothing.
            if (!formatDate(selectedYear, selectedMonth, selectedDay).equals(startDate)) {
                startDate = formatDate(selectedYear, selectedMonth, selectedDay);
                loadEvents(startDate);
                postDateMessage(HANDLE_SELECT_MONTH, startDate);
            }
        }
    }

    public void initDayView() {
        // The activity is its own gesture listener, and only onFling acts.
        gestureScanner = new GestureDetector(this);
        flipper = (ViewFlipper) findViewById(R.id.viewflipper);
        // The adapter is built from the constructor's cursor; the last argument is true only when
        // the cursor is in week 1.
        dayGridAdapter = new DayGridAdapter(this, getResources(), year, month, day, week, weekInMonthCount, selectedIndex, week==1);
        setupGrid();
        // Day numbers of the shown week as strings, indexed by column; flings and the jump read
        // them to find the selected day.
        weekDays = dayGridAdapter.getDayNumbers();
        dayGrid.setAdapter(dayGridAdapter);

        int tmpDay = calendarMethods.getWeekday(realTimeYear, realTimeMonth, realTimeDay);
        if (tmpDay==7)
            selectedIndex=0;
        else
            selectedIndex=tmpDay;

        // The column of today's date in the shown week becomes the selected column.
        selectedIndex = dayGridAdapter.getDayPosition(realTimeYear, realTimeMonth, realTimeDay);
        dayGrid.setSelection(selectedIndex);
        dayGridAdapter.setSelectedPosition(selectedIndex);
        // The first grid goes at index 0. Each week change adds the next grid at 1 and removes 0,
        // so the flipper holds one grid after each change.
        flipper.addView(dayGrid, 0);
    }

    /**
     * Recreated for every week change.
     */
    private GridView dayGrid = null;
    GestureDetector gestureScanner = null;
    private ViewFlipper flipper = null;
    /**
     * Grid cursor with a 1-based month; week counts from 1 within that month.
     */
    private int year = 0, month = 0, day = 0, week = 0, weekInMonthCount = 0,
            //current date in the system
            realTimeYear = 0, realTimeMonth=0, realTimeDay = 0;
    /**
     * Filled by computeMonthStart for the cursor's month and read by countMonthWeeks.
     */
    private int daysInMonth = 0;
    private int firstWeekday = 0;
    /**
     * Scratch result that getWeekCount and countMonthWeeks each overwrite.
     */
    private int weekCount = 0;
    private CalendarMath calendarMethods = null;
    private int startingWeek = 0;
    private int numberOfWeeks = 0;
    private boolean leapYear = false;
    /**
     * Column 0 to 6 of the selected day in the week grid; week changes keep it, so the same column
     * stays selected.
     */
    int selectedIndex = 0;
    String[] weekDays = new String[7];

    /**
     * 得到指定月的周数
     */
    public int getWeekCount(int year, int month) {
        // Leading days before day 1, where 7 counts as none.
        int ldn = getLeadingDays(year, month);
        int dic = calendarMethods.getDaysOfMonth(calendarMethods.isLeapYear(year), month);
        if (ldn==7) ldn=0;
        // Ceiling of the cells over 7: 6 leading days plus 30 days fill 36 cells, which need 6
        // weeks.
        if ((ldn+dic)%7 == 0) {
            weekCount = (ldn+dic)/7;
        } else {
            weekCount = (ldn+dic)/7+1;
        }
        return weekCount;
    }

    public int getLeadingDays(int year, int month) {
        return calendarMethods.getFirstWeekday(year, month);
    }

    /**
     * 得到指定月最后一天是星期几
     */
    public int getLastDayWeekday(int year, int month) {
        // Weekday of the month's last day in CalendarMath's numbering, which normalizeCursor
        // compares with 6.
        return calendarMethods.getWeekday(year, month, calendarMethods.getDaysOfMonth(calendarMethods.isLeapYear(year), month));
    }

    /**
     * 计算公历年中此月的第一天是星期几
     */
    public void computeMonthStart(int year, int month) {
        // Must run before countMonthWeeks, which reads these three fields.
        leapYear = calendarMethods.isLeapYear(year);
        daysInMonth = calendarMethods.getDaysOfMonth(leapYear, month);
        firstWeekday = calendarMethods.getFirstWeekday(year, month);
    }

    public int countMonthWeeks() {
        // Same ceiling as getWeekCount, but on the fields set by computeMonthStart: 3 leading days
        // and 31 days give 34 cells, so 5 weeks.
        int ldn = firstWeekday;
        if (firstWeekday==7) ldn=0;
        if ((daysInMonth+ldn)%7 == 0) {
            weekCount = (ldn+daysInMonth)/7;
        } else {
            weekCount = (ldn+daysInMonth)/7+1;
        }
        return weekCount;
    }

    private void setupGrid() {
        // Each week change builds a fresh 7-column grid with its own touch and click listeners.
        gridLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        dayGrid = new GridView(this);
        dayGrid.setNumColumns(7);
        dayGrid.setGravity(Gravity.CENTER_VERTICAL);
        // A transparent selector hides the default press highlight.
        dayGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
        dayGrid.setVerticalSpacing(1);
        dayGrid.setHorizontalSpacing(1);
        dayGrid.setOnTouchListener(new GestureTouchListener(this));
        dayGrid.setOnItemClickListener(new DaySelectListener(this));
        dayGrid.setLayoutParams(gridLayoutParams);
    }

    @Override
    public boolean onDown(MotionEvent event) {
        // The gesture callbacks other than onFling return false and do nothing.
        return false;
    }

    @Override
    public void onShowPress(MotionEvent event) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent event) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent event) {
    }

    /**
     * 周指针超出本月的周数时进入下一月，小于1时进入上一月
     */
    public void normalizeCursor() {
        // Past the month's last week: move to week 1 of the next month, wrapping December to
        // January of the next year.
        if (week>weekInMonthCount) {
            if ((month+1)<=12) {
                month++;
            } else {
                month=1;
                year++;
            }
            week = 1;
            weekInMonthCount = getWeekCount(year, month);
        } else if (week==weekInMonthCount){
            if (getLastDayWeekday(year, month) != 6) {
                if ((month+1)<=12) {
                    month++;
                } else {
                    month=1;
                    year++;
                }
                week = 1;
                weekInMonthCount = getWeekCount(year, month);
            }
        }
        else if (week<1) {
            if ((month-1)>=1) {
                month--;
            } else {
                month=12;
                year--;
            }
            weekInMonthCount = getWeekCount(year, month);
            // That month's last week is shown as week 1 of the next one unless it ends on weekday 6.
            week = getLastDayWeekday(year, month) == 6 ? weekInMonthCount : weekInMonthCount-1;
        }
    }

    /**
     * Both times are set to midnight in the default time zone, and the millisecond gap is then
     * divided by one day. The result is negative when late comes before early, and the int cast
     * truncates toward zero.
     */
    public static int daysBetween(Date early, Date late) {
        java.util.Calendar calst = java.util.Calendar.getInstance();
        calst.setTime(early);
        calst.set(java.util.Calendar.HOUR_OF_DAY, 0);
        calst.set(java.util.Calendar.MINUTE, 0);
        calst.set(java.util.Calendar.SECOND, 0);
        calst.set(java.util.Calendar.MILLISECOND, 0);

        java.util.Calendar caled = java.util.Calendar.getInstance();
        caled.setTime(late);
        //设置时间为0时
        caled.set(java.util.Calendar.HOUR_OF_DAY, 0);
        caled.set(java.util.Calendar.MINUTE, 0);
        caled.set(java.util.Calendar.SECOND, 0);
        caled.set(java.util.Calendar.MILLISECOND, 0);
        //得到两个日期相差的天数
        return (int)((caled.getTime().getTime()-calst.getTime().getTime())/86400000L);
    }

    /**
     * Expects a 0-based month, as Calendar.set does, and returns 0 for Sunday through 6 for
     * Saturday.
     */
    public int getWeekdayIndex(int year, int month, int day) {
        Calendar tmpCal = Calendar.getInstance();
        // Only the date fields are set; the time of day stays as now, which DAY_OF_WEEK does not
        // depend on.
        tmpCal.set(year, month, day);
        int tmp = tmpCal.get(Calendar.DAY_OF_WEEK);
        int result = tmp-1;
        if (result==7)
            result=0;
        return result;
    }

    /**
     * Moves the grid one week forward with a left-slide animation but leaves the selected day and
     * startDate unchanged; the jump in MainHandler calls it repeatedly.
     */
    public void showNextWeek() {
        setupGrid();
        week++;
        normalizeCursor();

        // Keeps selectedIndex, so the same column stays highlighted.
        dayGridAdapter = new DayGridAdapter(M1006FA.this, getResources(), year, month, day, week, weekInMonthCount, selectedIndex, week==1);
        weekDays = dayGridAdapter.getDayNumbers();
        dayGrid.setAdapter(dayGridAdapter);
        // The new grid goes in at 1 and is shown, then the old grid at 0 is removed.
        flipper.addView(dayGrid, 1);
        dayGridAdapter.setSelectedPosition(selectedIndex);

        flipper.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.left_in));
        flipper.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.left_out));
        flipper.showNext();
        flipper.removeViewAt(0);
    }

    /**
     * Mirror of showNextWeek: one week back, with a right-slide animation.
     */
    public void showPreviousWeek() {
        setupGrid();
        week--;
        normalizeCursor();

        dayGridAdapter = new DayGridAdapter(M1006FA.this, getResources(), year, month, day, week, weekInMonthCount, selectedIndex, week==1);
        weekDays = dayGridAdapter.getDayNumbers();
        dayGrid.setAdapter(dayGridAdapter);
        flipper.addView(dayGrid, 1);
        dayGridAdapter.setSelectedPosition(selectedIndex);

        flipper.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.right_in));
        flipper.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.right_out));
        flipper.showPrevious();
        flipper.removeViewAt(0);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2,
                           float velocityX, float velocityY) {
        // A swipe leftwards by more than 80 pixels moves a week forward and a swipe rightwards by
        // more than 80 moves a week back; anything shorter is not consumed.
        if (e1.getX() - e2.getX() > 80) {
            setupGrid();
            week++;
            normalizeCursor();

            dayGridAdapter = new DayGridAdapter(M1006FA.this, getResources(), year, month, day, week, weekInMonthCount, selectedIndex, week==1);
            weekDays = dayGridAdapter.getDayNumbers();
            dayGrid.setAdapter(dayGridAdapter);
            // The selected day becomes the same column in the new week; the adapter's month is
            // 1-based, so 1 is subtracted.
            selectedYear = dayGridAdapter.getYearAt(selectedIndex);
            selectedMonth=dayGridAdapter.getMonthAt(selectedIndex)-1;
            selectedDay = Integer.parseInt(weekDays[selectedIndex]);
            // Events reload only when that day differs from startDate.
            if (!formatDate(selectedYear, selectedMonth, selectedDay).equals(startDate)) {
                startDate = formatDate(selectedYear, selectedMonth, selectedDay);
                loadEvents(startDate);
            }
            // monthNames takes the 0-based month.
            monthButton.setText(monthNames[selectedMonth]);
            flipper.addView(dayGrid, 1);
            dayGridAdapter.setSelectedPosition(selectedIndex);

            flipper.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.left_in));
            flipper.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.left_out));
            flipper.showNext();
            flipper.removeViewAt(0);
        } else if (e1.getX() - e2.getX() < -80) {
            setupGrid();
            week--;
            normalizeCursor();
            dayGridAdapter = new DayGridAdapter(M1006FA.this, getResources(), year, month, day, week, weekInMonthCount, selectedIndex, week==1);
            weekDays = dayGridAdapter.getDayNumbers();
            dayGrid.setAdapter(dayGridAdapter);
            selectedYear = dayGridAdapter.getYearAt(selectedIndex);
            selectedMonth=dayGridAdapter.getMonthAt(selectedIndex)-1;
            selectedDay = Integer.parseInt(weekDays[selectedIndex]);
            if (!formatDate(selectedYear, selectedMonth, selectedDay).equals(startDate)) {
                startDate = formatDate(selectedYear, selectedMonth, selectedDay);
                loadEvents(startDate);
            }
            monthButton.setText(monthNames[selectedMonth]);
            flipper.addView(dayGrid, 1);
            dayGridAdapter.setSelectedPosition(selectedIndex);

            flipper.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.right_in));
            flipper.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.right_out));
            flipper.showPrevious();
            flipper.removeViewAt(0);
        } else {
            // Returning false leaves the touch unconsumed.
            return false;
        }
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent me) {
        // Touches on the activity outside the grid also reach the gesture detector.
        return gestureScanner.onTouchEvent(me);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action-bar home button closes the screen, as back does.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
