/*
 * Stores the alert settings for one quoted item: a key, code, name and df string, then three alert
 * thresholds (above, below and change100). Each threshold is a string paired with its own on/off
 * flag. Thresholds are never parsed here, so whoever compares them with a price must convert them
 * and handle null. The flags start false, so a new instance has every alert switched off until its
 * setter is called.
 */
package com.mitetor.finance.model;

import java.io.Serializable;

public class AlertPrice implements Serializable {
    private String key;
    private String code;
    private String name;
    private String df;
    private String alertAbove;
    /**
     * Switch for alertAbove; the threshold string is kept even while this is false.
     */
    private boolean alertAboveState;
    private String alertBelow;
    private boolean alertBelowState;
    private String alertChange100;
    private boolean alertChange100State;

    public boolean getAlertAboveState() {
        return alertAboveState;
    }

    public void setAlertAboveState(boolean alertabove_state) {
        this.alertAboveState = alertabove_state;
    }

    public boolean getAlertBelowState() {
        return alertBelowState;
    }

    public void setAlertBelowState(boolean alertbelow_state) {
        this.alertBelowState = alertbelow_state;
    }

    public boolean getAlertChange100State() {
        return alertChange100State;
    }

    public void setAlertChange100State(boolean alertchange100_state) {
        this.alertChange100State = alertchange100_state;
    }


    public String getKey() {
        return key;
    }

    public void setKey(String _id) {
        this.key = _id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setDf(String df) {
        this.df = df;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDf() {
        return df;
    }

    public String getAlertAbove() {
        return alertAbove;
    }

    public void setAlertAbove(String alertabove) {
        this.alertAbove = alertabove;
    }

    public String getAlertBelow() {
        return alertBelow;
    }

    public void setAlertBelow(String alertbelow) {
        this.alertBelow = alertbelow;
    }

    public String getAlertChange100() {
        return alertChange100;
    }

    public void setAlertChange100(String alertchange100) {
        this.alertChange100 = alertchange100;
    }

    @Override
    public String toString() {
        // Prints each flag right after its threshold, under underscored labels such as
        // alertabove_state.
        return "AlertPrice [key=" + key + ", code=" + code + ", name=" + name
                + ", df=" + df + ", alertabove=" + alertAbove
                + ", alertabove_state=" + alertAboveState + ", alertbelow=" + alertBelow
                + ", alertbelow_state=" + alertBelowState + ", alertchange100="
                + alertChange100 + ", alertchange100_state=" + alertChange100State + "]";
    }

}
