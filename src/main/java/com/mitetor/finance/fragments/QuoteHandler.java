/*
 * Turns message codes into fragment actions on the looper it was created on. 902 refreshes both
 * lists, 903 hands its PriceData to a new update thread, and 908 and 909 show short toasts.
 */
package com.mitetor.finance.fragments;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.mitetor.finance.model.PriceData;

class QuoteHandler extends Handler {

    final QuoteListFragment2 fragment;

    QuoteHandler(QuoteListFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 909:
                Toast.makeText(fragment.getActivity(), "" + "THREAD_SENDACTIVE_FAIL", Toast.LENGTH_SHORT).show();
                break;

            case 908:
                Toast.makeText(fragment.getActivity(), "" + "THREAD_AUTOUPDATE_FAIL", Toast.LENGTH_SHORT).show();
                break;

            case 902:
                fragment.refreshLists();
                break;

            // 891 redraws the price rows. When arg1 names a row, it posts 892 for that row 800 ms
            // later, and 892 calls refreshRow to clear the row's highlight flag. An updated row
            // therefore stays highlighted for about 800 ms.
            case 891:
                if (fragment.leftAdapter != null) {
                    fragment.leftAdapter.notifyDataSetChanged();
                    if (msg.arg1 != -1) {
                        Message message = fragment.handler.obtainMessage();
                        message.what = 892;
                        message.arg1 = msg.arg1;
                        fragment.handler.sendMessageDelayed(message, 800);
                    }
                }
                break;

            case 892:
                fragment.refreshRow(msg.arg1);
                break;

            case 903:
                PriceData quoteData = (PriceData) msg.obj;
                new PriceUpdateThread(this, quoteData).start();
                break;

            default:
        }
    }
}
