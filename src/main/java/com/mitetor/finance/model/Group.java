package com.mitetor.finance.model;

import java.util.List;

/**
 * Titled list of rows. setRows stores the list by reference, and rows stays null until it is
 * called.
 */
public class Group {
    private String title;
    private List<Row> rows;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<Row> getRows() {
        return rows;
    }

    public void setRows(List<Row> rows) {
        this.rows = rows;
    }
}
