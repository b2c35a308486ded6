/*
 * Volley error callback for the logo screen that takes no action on any error.
 */
package com.mitetor.finance.activitys;

class LogoErrorListener implements com.android.volley.Response.ErrorListener {
	final LogoA logoActivity;
	
	LogoErrorListener(LogoA logoActivity) {
		this.logoActivity = logoActivity;
	}

	@Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
	    
    }

}
