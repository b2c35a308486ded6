/*
 * Holds one feed item as six strings: title, description, time, link, author and image.
 * Description and img have setters only, so outside the class they appear just in toString.
 */
package com.mitetor.finance.model;

public class RssItem {

    private String title;
    private String description;
    private String time;
    private String link;
    private String author;
    private String img;

    public void setImg(String img) {
        this.img = img;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getLink() {
        return link;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setLink(String link) {
        this.link = link;
    }

    @Override
    public String toString() {
        // Labels are joined with no separators, so a title "A" and time "9:00" print as "Title:
        // Atime: 9:00...".
        return "Title: " + title + "time: "+time+"Description: " + description +"Link: "+ link
                + "Author"+author+"Img"+img;
    }

}
