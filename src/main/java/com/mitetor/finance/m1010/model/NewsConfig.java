/*
 * Holds one category row of the newsconfig table: its id, type key, display name, checked flag and
 * list position.
 */
package com.mitetor.finance.m1010.model;

public class NewsConfig {
    public void setId(int id) {
        this.id = id;
    }

    /**
     * The fields are public, and id and position have setters but no getters. The toString
     * keys follow the table's column names.
     */
    public int id;

    /**
     * newsType holds the type key, such as NEWS_YAO_WEN, which is unique per row in the table.
     */
    public String newsType;

    public String name;

    /**
     * checked is a boolean, while the _ischecked column stores an integer that the seed data sets
     * to 1.
     */
    public boolean checked;

    /**
     * position gives the category's place in the list; the seed data uses values from 1 to 16.
     */
    public int position;

    public String getNewsType() {
        return newsType;
    }

    public void setNewsType(String newsType) {
        this.newsType = newsType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public String toString() {
        return "NewsConfig{" +
                "id=" + id +
                ", news_type='" + newsType + '\'' +
                ", news_name='" + name + '\'' +
                ", isChecked=" + checked +
                ", position=" + position +
                '}';
    }
}
