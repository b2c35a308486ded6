/*
 * Callback pair for showing and hiding a loading indicator.
 */
package com.mitetor.finance.callback;

public interface LoadingCallback {
	public void showLoading(); 
	
	public void hideLoading();
}
