/*
 * Holds one economic calendar entry as strings (time, country, item, importance, previous,
 * forecast and actual values) and turns its month-day time into Unix seconds. The year for that
 * conversion comes from the year field, fixed when the object is built, because calTime itself
 * carries no year.
 */
package com.mitetor.finance.model;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class CalData {
    /**
     * Rebuilt and overwritten on every toTimestamp call, so it carries no state from one call to
     * the next.
     */
    private SimpleDateFormat dateFormat;
    /**
     * Read from the default Calendar once, at construction, so an entry built in one year and
     * converted in the next still uses the old year.
     */
    private int year = Calendar.getInstance().get(Calendar.YEAR); // 年份，默认为当年年份
    private String calTime;
    private String calCountry;
    private String calItem;
    private String calImportance;
    private String calLastValue;
    private String calPrediction;
    private String calActual;

    public String getCalTime() {
        return calTime;
    }

    public void setCalTime(String calTime) {
        this.calTime = calTime;
    }

    public String getCalCountry() {
        return calCountry;
    }

    public void setCalCountry(String calCountry) {
        this.calCountry = calCountry;
    }

    public String getCalItem() {
        return calItem;
    }

    public void setCalItem(String calItem) {
        this.calItem = calItem;
    }

    public String getCalImportance() {
        return calImportance;
    }

    public void setCalImportance(String calImportance) {
        this.calImportance = calImportance;
    }

    public String getCalLastValue() {
        return calLastValue;
    }

    public void setCalLastValue(String calLastValue) {
        this.calLastValue = calLastValue;
    }

    public String getCalPrediction() {
        return calPrediction;
    }

    public void setCalPrediction(String calPrediction) {
        this.calPrediction = calPrediction;
    }

    public String getCalActual() {
        return calActual;
    }

    public void setCalActual(String calActual) {
        this.calActual = calActual;
    }

    /**
     * Converts calTime to Unix seconds in GMT+8. A null, empty or unreadable calTime gives 0. If
     * calTime has a space after its first character, it is read as month-day plus hour:minute.
     * Otherwise it is read as month-day only, which lands on midnight.
     */
    public long toTimestamp() {
        long unixTime;
        Date date = null;

        if (null != calTime && !"".equals(calTime)) {

            if (calTime.indexOf(" ") > 0) {
                // Example: year 2015 and calTime "01-03 14:00" give "2015 01-03 14:00", which is
                // 06:00 UTC on that day, so the result is 1420264800.
                dateFormat = new SimpleDateFormat("yyyy MM-dd HH:mm"); // 2015
                // 01-03
                // 14:00
                dateFormat.setTimeZone(TimeZone.getTimeZone("GMT+8"));    // 设置时区为GMT+8

                try {
                    // SimpleDateFormat is lenient by default, so an out-of-range value such as
                    // month 13 rolls over into the next year instead of failing, and text after
                    // the matched pattern is ignored.
                    date = dateFormat.parse(year + " " + calTime);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                unixTime = date == null ? 0 : date.getTime() / 1000L;
            } else {
                // Example: "01-03" becomes "2015 01-03", midnight in GMT+8, which is 16:00 UTC the
                // day before, so the result is 1420214400.
                dateFormat = new SimpleDateFormat("yyyy MM-dd"); // 2015 01-03
                dateFormat.setTimeZone(TimeZone.getTimeZone("GMT+8"));    // 设置时区为GMT+8

                try {
                    date = dateFormat.parse(year + " " + calTime);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                unixTime = date == null ? 0 : date.getTime() / 1000L;
            }

        } else
            unixTime = 0;
        return unixTime;
    }

    @Override
    public String toString() {
        // The year and the formatter are left out of the output.
        return "CalData{" +
                "calTime='" + calTime + '\'' +
                ", calCountry='" + calCountry + '\'' +
                ", calItem='" + calItem + '\'' +
                ", calImportance='" + calImportance + '\'' +
                ", calLastValue='" + calLastValue + '\'' +
                ", calPrediction='" + calPrediction + '\'' +
                ", calActual='" + calActual + '\'' +
                '}';
    }
}
