package com.mitetor.finance.model;

import java.util.List;

/**
 * A slideshow file: its update time and its frames as rows. setRows stores the list by
 * reference, and rows stays null until it is called.
 */
public class Group {
    private String updateTime;
    private List<Row> rows;

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public List<Row> getRows() {
        return rows;
    }

    public void setRows(List<Row> rows) {
        this.rows = rows;
    }
}
