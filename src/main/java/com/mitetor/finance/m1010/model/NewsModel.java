/*
 * Holds one news article. The id, title, time, image and column fields line up with the newskeeped
 * columns NewsID, NewsTitle, NewsTime, FirstColImage and COLUMN. readState has no matching column
 * in that table.
 */
package com.mitetor.finance.m1010.model;

public class NewsModel {
    /**
     * The id is a String here, unlike NewsConfig's int id, matching NewsID as a text column.
     */
    private String newsId;
    private String newsTitle;
    private String newsTime;
    /**
     * newsImage lines up with the FirstColImage column of newskeeped.
     */
    private String newsImage;
    private String newsColumn;
    /**
     * readState is 0 until setReadState is called.
     */
    private int readState;

    public int getReadState() {
        return readState;
    }

    public void setReadState(int readState) {
        this.readState = readState;
    }

    public String getNewsId() {
        return newsId;
    }

    public void setNewsId(String news_id) {
        this.newsId = news_id;
    }

    public String getNewsTitle() {
        return newsTitle;
    }

    public void setNewsTitle(String news_title) {
        this.newsTitle = news_title;
    }

    public String getNewsTime() {
        return newsTime;
    }

    public void setNewsTime(String news_time) {
        this.newsTime = news_time;
    }

    public String getNewsImage() {
        return newsImage;
    }

    public void setNewsImage(String news_image) {
        this.newsImage = news_image;
    }

    public String getNewsColumn() {
        return newsColumn;
    }

    public void setNewsColumn(String news_column) {
        this.newsColumn = news_column;
    }

    /**
     * The toString labels use underscore names such as news_id and readstate, while the fields
     * themselves are camelCase.
     */
    @Override
    public String toString() {
        return "NewsModel{" +
                "news_id='" + newsId + '\'' +
                ", news_title='" + newsTitle + '\'' +
                ", news_time='" + newsTime + '\'' +
                ", news_image='" + newsImage + '\'' +
                ", news_column='" + newsColumn + '\'' +
                ", readstate=" + readState +
                '}';
    }
}
