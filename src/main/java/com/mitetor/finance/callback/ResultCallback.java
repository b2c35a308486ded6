/*
 * Callback that receives a single string result.
 */
package com.mitetor.finance.callback;

public interface ResultCallback {
	public void onResult(String result); 
}
