/*
 * Holds one labelled value of a data series, with its unit, source, remark and update time, all as
 * strings. The fields are public, so code can read or write them directly and skip the accessors.
 * index has no accessor at all and defaults to 0.
 */
package com.mitetor.finance.model;

public class SeriesRow {
    public int index;
    public String label;
    public String value;
    public String unit;
    public String source;
    public String remark;
    public String updated;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }


    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getUpdated() {
        return updated;
    }

    public void setUpdated(String updated) {
        this.updated = updated;
    }
}
