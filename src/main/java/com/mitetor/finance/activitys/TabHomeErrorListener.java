/*
 * Turns any banner request failure into message 11, which makes TabHomeHandler retry the fetch
 * once the network is available.
 */
package com.mitetor.finance.activitys;

class TabHomeErrorListener implements com.android.volley.Response.ErrorListener {
    final Tab_HomeA tabHomeA;

    TabHomeErrorListener(Tab_HomeA tabHomeA) {
        this.tabHomeA = tabHomeA;
    }

    @Override // com.android.volley.Response.ErrorListener
    public void onErrorResponse(com.android.volley.VolleyError error) {
        this.tabHomeA.handler.sendEmptyMessage(11);
    }
}
