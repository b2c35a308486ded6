/*
 * Opens the tools screen, taps the gold calculator and follows the queued intent into
 * WebView_baseA to check the URL it loads, that page's body as fetched from StubServer, and the
 * title extra. It then taps the converter and expects CurrencyConverterA; MobclickAgent.events
 * must have recorded M_TOOL.
 */
package com.mitetor.finance.a1003.view;

import static com.mitetor.finance.AppTestRunner.fetch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.mitetor.finance.AppTestRunner;
import com.mitetor.finance.R;
import com.mitetor.finance.activitys.CurrencyConverterA;
import com.mitetor.finance.activitys.WebView_baseA;
import com.umeng.analytics.MobclickAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

@RunWith(AppTestRunner.class)
public class A1003ListATest {
	@Test
	public void toolsOpenGoldCalculatorPageAndConverter() throws Exception {
		A1003ListA tools = Robolectric.buildActivity(A1003ListA.class).setup().get();
		tools.findViewById(R.id.calculator_gold).performClick();
		assertTrue(MobclickAgent.events.contains("M_TOOL"));
		Intent page = shadowOf(tools).getNextStartedActivity();
		WebView_baseA web = Robolectric.buildActivity(WebView_baseA.class, page).setup().get();
		// Idling runs the posted work that loads the page, so the WebView's last loaded URL is set
		// before it is read.
		shadowOf(Looper.getMainLooper()).idle();
		String calculator = shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl();
		assertEquals("http://tools.example/MobileToolCalculator/index.html", calculator);
		// fetch reads the page over the network, so this checks that StubServer serves content at
		// exactly the URL the screen loads.
		assertTrue(fetch(calculator).contains("按克数与金价计算黄金价值。"));
		assertEquals("黄金计算器", page.getStringExtra("web_title"));

		tools.findViewById(R.id.currencyconverter).performClick();
		assertEquals(CurrencyConverterA.class.getName(), shadowOf(tools).getNextStartedActivity().getComponent().getClassName());
	}
}
