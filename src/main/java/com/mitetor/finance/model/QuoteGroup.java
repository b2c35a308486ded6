package com.mitetor.finance.model;

import java.util.List;

/**
 * The older slideshow file: its update time and its frames. items is package-private, so classes
 * in this package can set it without calling setItems.
 */
public class QuoteGroup {
    private String updateTime;
    List<RecordDetail> items;

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public List<RecordDetail> getItems() {
        return items;
    }

    public void setItems(List<RecordDetail> items) {
        this.items = items;
    }
}
