package com.mitetor.finance.activitys;

import java.io.UnsupportedEncodingException;

class RegisterCookieRequest extends com.a.a.a.o {
    final RegisterActivity registerActivity;

    public RegisterCookieRequest(RegisterActivity registerActivity, int method, String url, com.a.a.v listener, com.a.a.u errorListener) {
        super(method, url, listener, errorListener);
        this.registerActivity = registerActivity;
    }

    @Override // com.a.a.a.o
    protected com.a.a.t<String> a(com.a.a.m response) {
String parsed;
        com.a.a.t result;
        try {
            String Cookie = response.c.get("Set-Cookie");
            this.registerActivity.getSharedPreferences("UserInfo", 10012).edit().putString("Cookie", Cookie).commit();
            parsed = new String(response.b, "UTF-8");
            result = com.a.a.t.a(parsed, com.a.a.a.j.a(response));
        } catch (UnsupportedEncodingException e) {
            result = com.a.a.t.a(new com.a.a.o(e));
        }
        return result;
    }
}
