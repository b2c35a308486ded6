/*
 * Calls the register activity's login with a fixed login address and the given credentials, on a
 * background thread rather than the caller's thread.
 */
package com.mitetor.finance.activitys;

class RegisterLoginThread extends Thread {
    final RegisterActivity registerActivity;
    String username;
    String password;

    public RegisterLoginThread(RegisterActivity registerActivity, String username, String password) {
        this.registerActivity = registerActivity;
        this.username = username;
        this.password = password;
    }

    @Override // java.lang.Thread, java.lang.Runnable
    public void run() {
        registerActivity.login("http://www.market.example/24kjiepan/login", this.username, this.password);
    }
}
