package com.mitetor.finance.activitys;

import java.io.UnsupportedEncodingException;

class CookieStringRequest extends com.a.a.a.o {
	final LoginActivity loginActivity;
	
	public CookieStringRequest(LoginActivity loginActivity, int method, String url, com.a.a.v listener, com.a.a.u errorListener) {
		super(method, url, listener, errorListener);
		this.loginActivity = loginActivity;
	}
	
	@Override
	protected com.a.a.t<String> a(com.a.a.m response) {
        String parsed;
        com.a.a.t<String> result = null;
        try {
        	String cookieTemp = response.c.get("Set-Cookie");
    		loginActivity.prefsEditor.putString("Cookie", cookieTemp);
    		loginActivity.prefsEditor.commit();
            parsed = new String(response.b, "UTF-8");
            result = com.a.a.t.a(parsed, com.a.a.a.j.a(response));
        } catch (UnsupportedEncodingException e) {
            result = com.a.a.t.a(new com.a.a.o(e));
        }
        return result;
    }
	

}
