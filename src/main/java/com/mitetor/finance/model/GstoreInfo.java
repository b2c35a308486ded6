/*
 * Pairs a store name with its id, both plain strings that stay null until set; toString prints
 * them under the Gstore label with underscored names.
 */
package com.mitetor.finance.model;

public class GstoreInfo {

    private String gsName;
    private String gsId;

    public String getGsName() {
        return gsName;
    }

    public void setGsName(String gs_name) {
        this.gsName = gs_name;
    }


    public String getGsId() {
        return gsId;
    }

    public void setGsId(String gs_id) {
        this.gsId = gs_id;
    }

    @Override
    public String toString() {
        return "Gstore [gs_name=" + gsName + ", gs_id=" + gsId + "]";
    }

}
