/*
 * Holds a currency name and code, an amount, an RMB price and a float rate; rmb is stored as
 * given, not computed here from money and rate.
 */
package com.mitetor.finance.model;

public class RmbPrice {
    private String name;    // CurrencyName
    private String code;    // 品种代码
    private String money;
    private String rmb;    //实时人民币价格
    /**
     * A float defaulting to 0.0, with about seven significant digits; toString leaves it out.
     */
    private float rate;

    public float getRate() {
        return rate;
    }

    public void setRate(float rate) {
        this.rate = rate;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getRmb() {
        return rmb;
    }

    public void setRmb(String rmb) {
        this.rmb = rmb;
    }

    @Override
    public String toString() {
        return "RMBprice [name=" + name + ", code=" + code + ", money=" + money
                + ", rmb=" + rmb + "]";
    }

}
