/*
 * Creates a 1x1 widget from AppWidgetProviderCustom through Robolectric's app widget manager and
 * checks that its view shows the fixed label text.
 */
package com.mitetor.finance.broadcastreceiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.widget.TextView;

import com.mitetor.finance.AppTestRunner;
import com.mitetor.finance.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

@RunWith(AppTestRunner.class)
public class AppWidgetProviderCustomTest {
	@Test
	public void widgetShowsItsText() {
		ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication()));
		// The widget id comes from the shadow, so no launcher or host is needed to bind the widget
		// first.
		int id = widgets.createWidget(AppWidgetProviderCustom.class, R.layout.appwidget_layout_1x1);
		TextView text = (TextView) widgets.getViewFor(id).findViewById(R.id.appwidget_text);
		assertEquals("示例财经", text.getText().toString());
	}
}
