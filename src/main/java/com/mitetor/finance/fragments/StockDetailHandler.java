/*
 * Handles messages for StockDetailFragment on the handler's thread. 902 applies the quote already
 * stored in latestQuote. 903 applies the PriceData it carries, but only when its code matches the
 * fragment's. 915 and 916 each show a long toast, and any other code, 900 included, is ignored.
 */
package com.mitetor.finance.fragments;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.mitetor.finance.model.PriceData;

class StockDetailHandler extends Handler {
    final StockDetailFragment fragment;

    StockDetailHandler(StockDetailFragment f) {
        this.fragment = f;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 902:
                this.fragment.applyQuote(this.fragment.latestQuote);
                break;
            case 903:
                // Quotes without a code are dropped here, unlike in the list fragment's showQuote.
                if (msg.obj != null && ((PriceData) msg.obj).getPriceCode() != null && this.fragment.code.equals(((PriceData) msg.obj).getPriceCode())) {
                    this.fragment.applyQuote((PriceData) msg.obj);
                }
                break;
            case 915:
                Toast.makeText(this.fragment.getActivity(), "已添加到我的自选中。", Toast.LENGTH_LONG).show();
                break;
            case 916:
                Toast.makeText(this.fragment.getActivity(), "我的自选中已有此项。", Toast.LENGTH_LONG).show();
                break;
        }
    }
}
