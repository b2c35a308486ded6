/*
 * Holds one quote snapshot for a traded item: market, currency, unit, symbol, code and name, then
 * prices (last, previous close, open, high, low, average, settle, bid), change amount and percent,
 * turnover, source notes and a set of int counters. Every price is a string kept as received, so
 * nothing here parses, rounds or checks it, and callers must convert it and handle null. No field
 * is derived from another: updown and its percent are stored as given, not computed from last and
 * close. It is Serializable with no custom hooks, so every field, including those with no getter,
 * is written out.
 */
package com.mitetor.finance.model;

import java.io.Serializable;

public class PriceData implements Serializable {
    /**
     * Starts false until setPriceFlag is called; getPriceFlag uses the get prefix, not is.
     */
    private boolean priceFlag;
    private String priceMarket; // 所属市场
    private String priceCurrency;//货币类型
    private String priceUnit;
    private String priceSymbol; //货币符号
    private String priceCode;
    private String priceName;
    /**
     * A string, so its format and time zone are whatever the caller stored; nothing here turns it
     * into a timestamp.
     */
    private String priceQuoteTime;
    /**
     * The price strings stay null until set, so an unset price reads as null, not "0".
     */
    private String priceLow;
    private String priceLast;    //最新价
    private String priceClose;    //上一收盘
    private String priceUpdown;    //涨跌额
    private String priceUpdownPercent;    //涨跌幅
    private String priceBid;    //购买价
    private String priceHigh;
    /**
     * Held apart from priceClose; the two are set by separate setters and nothing here keeps them
     * equal.
     */
    private String priceLastClose;
    private String priceSettle;
    private String priceOpen;    //开盘价
    private String priceAvg;    //今均价
    /**
     * A string, unlike priceVolume, which is an int; the two are set separately.
     */
    private String priceTurnover;    //交易量
    private String priceSource; //数据来源
    private String priceTag; //标签，tag
    private String priceRemark; //备注
    /**
     * The three TTJ strings are set and read independently; the amplitude one has no getter and
     * appears only in toString.
     */
    private String priceBuyTTJ;
    private String priceSellTTJ;
    private String priceAmplitudeTTJ;

    private String priceExtra;    //扩展字段
    private String priceNote;    //描述
    /**
     * The int fields start at 0, so an unset value cannot be told apart from a real zero.
     */
    private int priceRank;
    private int priceSeq;   //排序序号
    private int priceVolume;    //持仓量
    private int priceCount;    //合约数量
    private int priceHoldings;
    private int priceDepth;
    private int priceLotSize;
    private int priceMargin;
    private int priceSpread;
    private int priceLeverage;
    private int priceRatio;
    private int priceTier;

    public boolean getPriceFlag() {
        return priceFlag;
    }

    public void setPriceFlag(boolean flag) {
        this.priceFlag = flag;
    }

    public String getPriceMarket() {
        return priceMarket;
    }

    public void setPriceMarket(String priceMarket) {
        this.priceMarket = priceMarket;
    }

    public String getPriceCurrency() {
        return priceCurrency;
    }

    public void setPriceCurrency(String priceCurrency) {
        this.priceCurrency = priceCurrency;
    }

    public String getPriceUnit() {
        return priceUnit;
    }

    public void setPriceUnit(String priceUnit) {
        this.priceUnit = priceUnit;
    }

    public String getPriceSymbol() {
        return priceSymbol;
    }

    public void setPriceSymbol(String priceSymbol) {
        this.priceSymbol = priceSymbol;
    }

    public String getPriceCode() {
        return priceCode;
    }

    public void setPriceCode(String pricecode) {
        this.priceCode = pricecode;
    }

    public String getPriceName() {
        return priceName;
    }

    /**
     * Stores its argument as priceName; only the parameter name differs.
     */
    public void setPriceName(String productname) {
        this.priceName = productname;
    }

    public String getPriceQuoteTime() {
        return priceQuoteTime;
    }

    public void setPriceQuoteTime(String quotetime) {
        this.priceQuoteTime = quotetime;
    }

    public String getPriceLow() {
        return priceLow;
    }

    public void setPriceLow(String lowprice) {
        this.priceLow = lowprice;
    }

    public String getPriceLast() {
        return priceLast;
    }

    public void setPriceLast(String lastprice) {
        this.priceLast = lastprice;
    }

    /**
     * priceClose has no getter, so outside the class it is visible only through toString.
     */
    public void setPriceClose(String closeprice) {
        this.priceClose = closeprice;
    }

    public String getPriceUpdown() {
        return priceUpdown;
    }

    public void setPriceUpdown(String updown) {
        this.priceUpdown = updown;
    }

    public String getPriceUpdownPercent() {
        return priceUpdownPercent;
    }

    public void setPriceUpdownPercent(String updownPercent) {
        this.priceUpdownPercent = updownPercent;
    }

    public String getPriceBid() {
        return priceBid;
    }

    public void setPriceBid(String bid) {
        this.priceBid = bid;
    }

    public String getPriceHigh() {
        return priceHigh;
    }

    public void setPriceHigh(String highpirce) {
        this.priceHigh = highpirce;
    }

    public String getPriceLastClose() {
        return priceLastClose;
    }

    public void setPriceLastClose(String lastClose) {
        this.priceLastClose = lastClose;
    }

    public String getPriceSettle() {
        return priceSettle;
    }

    public void setPriceSettle(String priceSettle) {
        this.priceSettle = priceSettle;
    }

    public String getPriceOpen() {
        return priceOpen;
    }

    public void setPriceOpen(String open) {
        this.priceOpen = open;
    }

    public String getPriceAvg() {
        return priceAvg;
    }

    public void setPriceAvg(String avg) {
        this.priceAvg = avg;
    }

    public String getPriceTurnover() {
        return priceTurnover;
    }

    public void setPriceTurnover(String turnover) {
        this.priceTurnover = turnover;
    }

    public String getPriceSource() {
        return priceSource;
    }

    public void setPriceTag(String priceTag) {
        this.priceTag = priceTag;
    }

    public void setPriceRemark(String priceRemark) {
        this.priceRemark = priceRemark;
    }

    public String getPriceBuyTTJ() {
        return priceBuyTTJ;
    }

    public void setPriceSource(String priceSource) {
        this.priceSource = priceSource;
    }

    public String getPriceSellTTJ() {
        return priceSellTTJ;
    }

    public void setPriceSellTTJ(String priceSellTTJ) {
        this.priceSellTTJ = priceSellTTJ;
    }

    public String getPriceNote() {
        return priceNote;
    }

    public void setPriceBuyTTJ(String priceBuyTTJ) {
        this.priceBuyTTJ = priceBuyTTJ;
    }

    public void setPriceAmplitudeTTJ(String priceAmplitudeTTJ) {
        this.priceAmplitudeTTJ = priceAmplitudeTTJ;
    }

    public void setPriceExtra(String priceExtra) {
        this.priceExtra = priceExtra;
    }

    public void setPriceNote(String note) {
        this.priceNote = note;
    }

    public int getPriceRank() {
        return priceRank;
    }

    public void setPriceRank(int priceRank) {
        this.priceRank = priceRank;
    }

    /**
     * Takes any int, including negatives; nothing here enforces a range or uniqueness among
     * quotes.
     */
    public void setPriceSeq(int priceSeq) {
        this.priceSeq = priceSeq;
    }

    public int getPriceVolume() {
        return priceVolume;
    }

    /**
     * Takes an int, so the largest volume this can hold is 2147483647.
     */
    public void setPriceVolume(int priceVolume) {
        this.priceVolume = priceVolume;
    }

    public void setPriceCount(int priceCount) {
        this.priceCount = priceCount;
    }

    public int getPriceHoldings() {
        return priceHoldings;
    }

    public void setPriceHoldings(int priceHoldings) {
        this.priceHoldings = priceHoldings;
    }

    public void setPriceDepth(int priceDepth) {
        this.priceDepth = priceDepth;
    }

    public int getPriceLotSize() {
        return priceLotSize;
    }

    public void setPriceLotSize(int priceLotSize) {
        this.priceLotSize = priceLotSize;
    }

    public void setPriceMargin(int priceMargin) {
        this.priceMargin = priceMargin;
    }

    /**
     * Held as an int, so a fractional spread cannot be stored here; any scaling is up to the
     * caller.
     */
    public int getPriceSpread() {
        return priceSpread;
    }

    public void setPriceSpread(int priceSpread) {
        this.priceSpread = priceSpread;
    }

    public void setPriceLeverage(int priceLeverage) {
        this.priceLeverage = priceLeverage;
    }

    public int getPriceRatio() {
        return priceRatio;
    }

    public void setPriceRatio(int priceRatio) {
        this.priceRatio = priceRatio;
    }

    public void setPriceTier(int priceTier) {
        this.priceTier = priceTier;
    }

    @Override
    public String toString() {
        // Prints only the prices, the TTJ values and the change fields, not market, currency or
        // the int fields. The percent follows "updown%" with no equals sign, as in "updown%1.25".
        return "PriceData [price_code=" + priceCode + ", price_name=" + priceName
                + ", price_quotetime=" + priceQuoteTime + ", price_low=" + priceLow
                + ", price_last=" + priceLast + ", price_close=" + priceClose
                + ", price_high=" + priceHigh + ", price_lastclose="
                + priceLastClose + ", price_open=" + priceOpen + ", priceTTJbuy="+ priceBuyTTJ
                + ", priceTTJsell="+priceSellTTJ +", priceTTJAmplitude="+priceAmplitudeTTJ+", updown="
                + priceUpdown + ", updown%" + priceUpdownPercent + "]";
    }
}
