/*
 * Volley string request for the logo screen whose only body parameter is platform=android; Volley
 * sends these parameters form-encoded on POST or PUT requests and ignores them for GET.
 */
package com.mitetor.finance.activitys;

import java.util.HashMap;
import java.util.Map;

class LogoPlatformRequest extends com.android.volley.toolbox.StringRequest {
	final LogoA logoActivity;
			
	LogoPlatformRequest(LogoA logoActivity, int method, String url, com.android.volley.Response.Listener listener, com.android.volley.Response.ErrorListener errorListener) {
		super(method, url, listener, errorListener);
		this.logoActivity = logoActivity;
	}

	protected Map<String, String> getParams() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("platform", "android");

		return params;
	}
}
