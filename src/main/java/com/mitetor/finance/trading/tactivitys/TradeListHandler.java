package com.mitetor.finance.trading.tactivitys;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * Runs on the main thread where the activity builds it. 900 reports a failed load and 902 rebuilds
 * the filtered list; other codes are ignored.
 */
class TradeListHandler extends Handler {
    final TradeListActivity activity;

    TradeListHandler(TradeListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 900:
            // 数据加载失败
            Toast.makeText(activity.getApplicationContext(), "数据加载失败，请稍候重试", Toast.LENGTH_SHORT).show();
            break;
        case 902:
            activity.refreshList();
            if (activity.orders != null) {
                if (activity.orders.size() == 0) {
                }
            }
            break;
        }
    }
}
