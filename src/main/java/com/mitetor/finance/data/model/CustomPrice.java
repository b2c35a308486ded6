/*
 * Plain holder for one watchlist row, filled from cursor columns by the database class. No setter
 * exists for id, so it always stays 0 and toString reports it as 0.
 */
package com.mitetor.finance.data.model;

/**
 * 
 * @Description: 自选股
 */
public class CustomPrice {
    private int id = 0;
    private String code;
    private String ex;

    private String codeName;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getEx() {
        return ex;
    }

    public void setEx(String ex) {
        this.ex = ex;
    }

    public String getCodeName() {
        return codeName;
    }

    public void setCodeName(String codeName) {
        this.codeName = codeName;
    }

    @Override
    public String toString() {
        return "A1004CustomPrice{" +
                "id=" + id +
                ", code='" + code + '\'' +
                ", ex='" + ex + '\'' +
                ", codename='" + codeName + '\'' +
                '}';
    }
}
