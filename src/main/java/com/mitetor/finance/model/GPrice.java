/*
 * Holds one shop price row for a gold product as plain strings, with nothing parsed or checked, so
 * price and change keep whatever format the source sent. The id, brandId and createTime fields
 * have setters only; outside the class their values show up just in toString.
 */
package com.mitetor.finance.model;

/**
 * 档⼝口报价，金店数据表
 *
 */
public class GPrice {
    private String id;    // id
    private String brandId;    // 品牌id
    private String product;    // 产品名字
    private String price;    // 价格¥/克
    private String degree;  // K金⾦金含量
    private String updateTime;    // 抓取时间
    private String createTime;    // 更新时间
    /**
     * Stored as received; no sign or unit is added here, and it is not derived from price.
     */
    private String change;

    public void setId(String id) {
        this.id = id;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public String getProduct() {
        return product;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getDegree() {
        return degree;
    }

    public void setDegree(String degree) {
        this.degree = degree;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getChange() {
        return change;
    }

    public void setChange(String change) {
        this.change = change;
    }

    @Override
    public String toString() {
        // Uses lower-case labels such as brandid and updatetime.
        return "GPrice [id=" + id + ", brandid=" + brandId + ", product=" + product + ", price="
                + price + ", degree=" + degree + ", updatetime=" + updateTime
                + ", createtime=" + createTime + ", change=" + change + "]";
    }
}
