/*
 * Holds one alert message as five strings (id, title, body text, time and type) with plain getters
 * and setters and no parsing or checks, so every field stays null until set. It is Serializable
 * with no custom hooks, so all five fields are written as they are.
 */
package com.mitetor.finance.model;

import java.io.Serializable;

public class AlertMsg implements Serializable {
    private String id;
    private String title;
    private String msg;
    private String time;
    private String alertType;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getAlertType() {
        return alertType;
    }

    public void setAlertType(String alerttype) {
        this.alertType = alerttype;
    }

    @Override
    public String toString() {
        // The labels differ from the field names: id prints as _id and alertType as alerttype.
        return "AlertMsg [_id=" + id + ", title=" + title + ", msg=" + msg
                + ", time=" + time + ", alerttype=" + alertType + "]";
    }
}
