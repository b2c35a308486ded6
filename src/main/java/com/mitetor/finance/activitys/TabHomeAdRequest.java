package com.mitetor.finance.activitys;

import java.util.HashMap;
import java.util.Map;

class TabHomeAdRequest extends com.a.a.a.o {
    final Tab_HomeA tabHomeA;

    TabHomeAdRequest(Tab_HomeA tabHomeA, int method, String url, com.a.a.v listener, com.a.a.u errorListener) {
        super(method, url, listener, errorListener);
        this.tabHomeA = tabHomeA;
    }

    @Override // com.a.a.a.o
    protected Map<String, String> l() {
        Map<String, String> params = new HashMap<>();
        params.put("platform", "android");
        return params;
    }
}
