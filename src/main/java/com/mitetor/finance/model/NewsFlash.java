/*
 * Holds one news flash or calendar item as strings and derives a few values from them.
 * getNewsTypeCode and getImportantLevelCode turn the type and importance strings into ints.
 * setNewsAnal splits the analysis string into the impactDuo, impactKong, impactZhong and
 * impactJiaoxiao fields. Those four fields can also be set directly, and a later setNewsAnal call
 * overwrites some or all of them.
 */
package com.mitetor.finance.model;

import java.io.Serializable;

public class NewsFlash implements Serializable {
    private String newsId;
    private String newsTitle;
    private String publishTime;
    private String newsType;
    private String content;
    private String importantLevel;
    private String country;
    private String previousValue;
    private String forecastValue;
    private String currentValue;
    private String newsAnal;
    private String impactDuo;
    private String impactKong;
    private String impactZhong;
    /**
     * Defaults to 0; nothing here derives it from the other fields.
     */
    private int sortOrder;                        //排序顺序号
    private String impactJiaoxiao;

    public int getSortOrder() {
        return this.sortOrder;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public String getNewsId() {
        return newsId;
    }

    public void setNewsId(String newsid) {
        this.newsId = newsid;
    }

    public String getNewsTitle() {
        return newsTitle;
    }

    public void setNewsTitle(String newstitle) {
        this.newsTitle = newstitle;
    }

    /**
     * Only an empty string maps to 0 without parsing; null, or text that is not a plain int such
     * as "2a", makes Integer.parseInt throw NumberFormatException.
     */
    public int getNewsTypeCode() {
        int code = 0;
        if ("".equals(newsType)) {
            code = 0;
        } else {
            code = Integer.parseInt(newsType);
        }
        return code;
    }

    public void setNewsType(String newstype) {
        this.newsType = newstype;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPreviousValue() {
        return previousValue;
    }

    public void setPreviousValue(String previousvalue) {
        this.previousValue = previousvalue;
    }

    public String getForecastValue() {
        return forecastValue;
    }

    public void setForecastValue(String forcastvalue) {
        this.forecastValue = forcastvalue;
    }

    public String getCurrentValue() {
        return currentValue;
    }

    public void setCurrentValue(String currentvalue) {
        this.currentValue = currentvalue;
    }

    public String getImpactJiaoxiao() {
        return impactJiaoxiao;
    }

    public void setImpactJiaoxiao(String impact_jiaoxiao) {
        this.impactJiaoxiao = impact_jiaoxiao;
    }

    public String getImpactDuo() {
        return impactDuo;
    }

    public void setImpactDuo(String impact_duo) {
        this.impactDuo = impact_duo;
    }

    public String getImpactKong() {
        return impactKong;
    }

    public void setImpactKong(String impact_kong) {
        this.impactKong = impact_kong;
    }

    public String getImpactZhong() {
        return impactZhong;
    }

    public void setImpactZhong(String impact_zhong) {
        this.impactZhong = impact_zhong;
    }

    /**
     * Only the exact strings "1", "2" and "3" map to their numbers; null, "", " 1" or "4" all give
     * 0.
     */
    public int getImportantLevelCode() {
        int code = 0;
        if ("1".equals(importantLevel)) {
            code = 1;
        } else if ("2".equals(importantLevel)) {
            code = 2;
        } else if ("3".equals(importantLevel)) {
            code = 3;
        }
        return code;
    }

    public void setImportantLevel(String importantlevel) {
        this.importantLevel = importantlevel;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setNewsAnal(String newsAnal) {
        this.newsAnal = newsAnal;
        if (null != newsAnal && !"".equals(newsAnal)) {
            // This exact value sets only impactJiaoxiao; the other three impact fields keep
            // whatever they held before.
            if ("||".equals(newsAnal)) {
                setImpactJiaoxiao("影响较小");
            } else {
                // A bare | is regex alternation, so the backslash makes it a literal pipe, and the
                // -1 limit keeps trailing empty parts. Example: "up|down|" gives ["up", "down",
                // ""], so impactZhong becomes "". The string needs at least two pipes or splits[2]
                // throws ArrayIndexOutOfBoundsException; parts after the third are dropped.
                String[] splits = newsAnal.split("\\" + "|", -1);
                setImpactDuo("利多:" + splits[0]);
                setImpactKong("利空:" + splits[1]);
                setImpactZhong(splits[2]);
                // Cleared so an item that earlier got the low-impact text no longer carries it.
                setImpactJiaoxiao("");
            }
        }
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishtime) {
        this.publishTime = publishtime;
    }

    @Override
    public String toString() {
        // Prints under the FreshNew label with lower-case field names.
        return "FreshNew [newsid=" + newsId + ", newstitle=" + newsTitle
                + ", publishtime=" + publishTime + ", newstype=" + newsType
                + ", content=" + content + ", importantlevel=" + importantLevel
                + ", country=" + country + ", previousvalue="
                + previousValue + ", forecasevalue=" + forecastValue
                + ", currentvalue=" + currentValue + ", newsanal="
                + newsAnal + ", impact_duo=" + impactDuo
                + ", impact_kong=" + impactKong + ", impact_zhong="
                + impactZhong + ", impact_jiaoxiao=" + impactJiaoxiao + "]";
    }
}
