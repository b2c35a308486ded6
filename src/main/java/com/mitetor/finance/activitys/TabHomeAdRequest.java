/*
 * A Volley string request for the home screen's ad data that sends a single fixed form field
 * naming the platform.
 */
package com.mitetor.finance.activitys;

import java.util.HashMap;
import java.util.Map;

class TabHomeAdRequest extends com.android.volley.toolbox.StringRequest {
    final Tab_HomeA tabHomeA;

    TabHomeAdRequest(Tab_HomeA tabHomeA, int method, String url, com.android.volley.Response.Listener listener, com.android.volley.Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.tabHomeA = tabHomeA;
    }

    @Override // com.android.volley.Request
    protected Map<String, String> getParams() {
        // A fresh map is built on each call. Volley only reads it as the body for POST or PUT.
        Map<String, String> params = new HashMap<>();
        params.put("platform", "android");
        return params;
    }
}
