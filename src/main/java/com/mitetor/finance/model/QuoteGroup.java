package com.mitetor.finance.model;

import java.util.List;

/**
 * Titled group of detail records. items is package-private, so classes in this package can set it
 * without calling setItems.
 */
public class QuoteGroup {
    private String title;
    List<RecordDetail> items;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<RecordDetail> getItems() {
        return items;
    }

    public void setItems(List<RecordDetail> items) {
        this.items = items;
    }
}
