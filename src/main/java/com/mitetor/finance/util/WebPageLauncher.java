/*
 * Opens WebView_baseA with the url and title as the extras "web_url" and "web_title", but only
 * when the title is neither null nor empty; otherwise nothing happens.
 */
package com.mitetor.finance.util;

import android.content.Context;
import android.content.Intent;

import com.mitetor.finance.activitys.WebView_baseA;

public class WebPageLauncher {
	public void openWebPage(Context context, String MedianUrl, String strtitle){
		if(!"".equals(strtitle) && strtitle != null){
			Intent i = new Intent(context, WebView_baseA.class);
			i.putExtra("web_url", MedianUrl);
			i.putExtra("web_title", strtitle);
			context.startActivity(i);
		}
	}
}
