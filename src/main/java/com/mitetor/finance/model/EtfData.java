/*
 * Holds one ETF data point as four strings: a time, the current value, the previous value and an
 * amplitude. They are stored as received with no parsing, so nothing here checks that amplitude
 * matches the two values.
 */
package com.mitetor.finance.model;

public class EtfData {
    private String time;
    private String val;
    private String preVal;
    private String amplitude;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getVal() {
        return val;
    }

    public void setVal(String val) {
        this.val = val;
    }


    public String getPreVal() {
        return preVal;
    }

    public void setPreVal(String preVal) {
        this.preVal = preVal;
    }

    public String getAmplitude() {
        return amplitude;
    }

    public void setAmplitude(String amplitude) {
        this.amplitude = amplitude;
    }

    @Override
    public String toString() {
        return "ETF [time=" + time + ", val=" + val + ", preVal=" + preVal
                + ", amplitude=" + amplitude + "]";
    }

}
