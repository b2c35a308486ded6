package com.mitetor.finance.trading.tactivitys;

import android.view.View;
import android.widget.AdapterView;

import com.mitetor.finance.trading.data.MarketConfig;

class MarketSelectListener implements AdapterView.OnItemSelectedListener {
    final TradingLoginActivity activity;

    MarketSelectListener(TradingLoginActivity activity) {
        this.activity = activity;
    }

    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
        // 选择市场通道，记住其索引
        activity.marketCode = activity.marketCodes[pos];
        MarketConfig.setSelectedIndex(activity, pos);
    }

    public void onNothingSelected(AdapterView<?> parent) {
    }
}
