/*
 * Sends the lower-price field's text through AlertPriceA.limitDecimalPlaces once each edit is
 * complete; the two earlier callbacks are empty, so nothing acts mid-edit.
 */
package com.mitetor.finance.activitys;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Behaves like AlertPriceUpperTextWatcher. Each edit goes to alertPriceA.limitDecimalPlaces, and edits
 * made to s there re-enter this watcher.
 */
class AlertPriceLowerTextWatcher implements TextWatcher
{
    final AlertPriceA alertPriceA;
    
    AlertPriceLowerTextWatcher(final AlertPriceA alertPriceA)
    {
        this.alertPriceA = alertPriceA;
    }
    
    @Override
    public void beforeTextChanged( final CharSequence s, final int start, final int count, final int after )
    {
    }

    @Override
    public void onTextChanged( final CharSequence s, final int start, final int before, final int count )
    {
    }

    @Override
    public void afterTextChanged( final Editable s )
    {
        // s is the field's live buffer, so changes made to it there appear in the field directly.
        alertPriceA.limitDecimalPlaces( s );
    }
}
