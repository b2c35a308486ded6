/*
 * Holds one candlestick bar: a timestamp, a date, open, high, low and close prices, volume,
 * average and two trade fields. All of them are strings with no parsing, so callers convert them
 * and handle null. Nothing here checks that high is at least low or that bars are in order.
 */
package com.mitetor.finance.model;

public class KData {
    /**
     * A string, not a long, so sorting bars by it compares text unless it is parsed first.
     */
    private String timeLong;    // 时间戳
    private String date;    // 日期
    private String close;    // K线收盘价 (X值)
    private String open;    // K线开盘价
    private String high;    // K线最高价
    private String low;    // K线最低价
    private String money;   //trade money,  成交钱
    private String total;     //trade total, 成交量
    private String volume;
    private String average;

    public String getTimeLong() {
        return timeLong;
    }

    public void setTimeLong(String timeLong) {
        this.timeLong = timeLong;
    }

    public String getVolume() {
        return volume;
    }

    public void setVolume(String volume) {
        this.volume = volume;
    }

    public String getAverage() {
        return average;
    }

    public void setAverage(String average) {
        this.average = average;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getClose() {
        return close;
    }

    public void setClose(String close) {
        this.close = close;
    }

    public String getOpen() {
        return open;
    }

    public void setOpen(String open) {
        this.open = open;
    }

    public String getHigh() {
        return high;
    }

    public void setHigh(String high) {
        this.high = high;
    }

    public String getLow() {
        return low;
    }

    public void setLow(String low) {
        this.low = low;
    }

    @Override
    public String toString() {
        // Prints every field with a k_ prefix on its label.
        return "KData [k_timeLong=" + timeLong + ", k_date=" + date + ", k_close="
                + close + ", k_open=" + open + ", k_high=" + high + ", k_low="
                + low + ", k_money=" + money + ", k_total=" + total + ", k_volume="
                + volume + ", k_average=" + average + "]";
    }
}
