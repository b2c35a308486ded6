package com.mitetor.finance.activitys;

class LogoErrorListener implements com.a.a.u {
	final LogoA logoActivity;
	
	LogoErrorListener(LogoA logoActivity) {
		this.logoActivity = logoActivity;
	}

	@Override
    public void a(com.a.a.aa error) {
	    
    }

}
