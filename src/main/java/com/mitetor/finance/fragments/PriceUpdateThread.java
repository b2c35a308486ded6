/*
 * Applies one polled quote to the fragment's list off the main thread by running updateQuote.
 * QuoteHandler starts one such thread for each 903 message.
 */
package com.mitetor.finance.fragments;

import com.mitetor.finance.model.PriceData;

class PriceUpdateThread extends Thread {

    final QuoteHandler handler;
    final PriceData quote;

    PriceUpdateThread(QuoteHandler handler, PriceData quote) {
        this.handler = handler;
        this.quote = quote;
    }

    @Override
    public void run() {
        super.run();
        this.handler.fragment.updateQuote(quote);
    }
}
