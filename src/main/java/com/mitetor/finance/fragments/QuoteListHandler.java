/*
 * Handles messages for the list fragment on the handler's thread. 903 passes its PriceData to
 * showQuote, and 915 and 916 each show a short toast. Any other code, 900 included, is ignored.
 */
package com.mitetor.finance.fragments;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.mitetor.finance.model.PriceData;

class QuoteListHandler extends Handler {
    final QuoteListFragment fragment;

    QuoteListHandler(QuoteListFragment f) {
        this.fragment = f;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 903:
                this.fragment.showQuote((PriceData) msg.obj);
                break;
            case 915:
                Toast.makeText(this.fragment.getActivity(), "已添加到我的自选中。", Toast.LENGTH_SHORT).show();
                break;
            case 916:
                Toast.makeText(this.fragment.getActivity(), "我的自选中已有此项。", Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
