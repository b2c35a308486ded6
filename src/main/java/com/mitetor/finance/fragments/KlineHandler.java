/*
 * Dispatches messages by code: quote messages update the newest bar, a refresh message redraws the
 * chart, and two codes only show a toast about the watch list.
 */
package com.mitetor.finance.fragments;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.mitetor.finance.model.PriceData;

class KlineHandler extends Handler {
	final KlineFragment fragment;

	KlineHandler(KlineFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 903:
			// Applied only when quotes are not ignored and the code matches the fragment's; day,
			// week and month go to onDayQuote, other periods to onIntradayQuote.
			if (!fragment.ignoreQuotes && msg.obj != null
					&& ((PriceData) msg.obj).getPriceCode() != null
					&& fragment.code.equals(((PriceData) msg.obj)
							.getPriceCode())) {
				fragment.latestQuote = (PriceData) msg.obj;
				if (!"day".equals(fragment.period)
						&& !"week".equals(fragment.period)
						&& !"month".equals(fragment.period)) {
					fragment.onIntradayQuote(fragment.latestQuote);
				} else {
					fragment.onDayQuote(fragment.latestQuote);
				}
			}
			break;
		case 902:
			fragment.refreshChart();
			break;
		case 915:
			Toast.makeText(fragment.getActivity(),
					"已添加到我的自选中。", Toast.LENGTH_SHORT).show();
			break;
		case 916:
			Toast.makeText(fragment.getActivity(),
					"我的自选中已有此项。", Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
	}
}
