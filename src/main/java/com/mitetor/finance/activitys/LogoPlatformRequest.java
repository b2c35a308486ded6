package com.mitetor.finance.activitys;

import java.util.HashMap;
import java.util.Map;

class LogoPlatformRequest extends com.a.a.a.o {
	final LogoA logoActivity;
			
	LogoPlatformRequest(LogoA logoActivity, int method, String url, com.a.a.v listener, com.a.a.u errorListener) {
		super(method, url, listener, errorListener);
		this.logoActivity = logoActivity;
	}

	protected Map<String, String> l() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("platform", "android");

		return params;
	}
}
