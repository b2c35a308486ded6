package online.service.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Stand-in for the online customer-service SDK's chat screen, which no registry serves: a plain
 * screen that says the service is not available here.
 */
public class ServiceActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView text = new TextView(this);
		text.setText("在线客服暂不可用");
		setContentView(text);
	}
}
