/*
 * Records the id of the long-pressed alert message in the fragment's selectedId. It returns false,
 * so the long press is not consumed and later handling can still run.
 */
package com.mitetor.finance.fragments;

import android.view.View;
import android.widget.AdapterView;

class MessageLongClickListener implements AdapterView.OnItemLongClickListener {

    final AlertMsgFragment fragment;

    MessageLongClickListener(AlertMsgFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
            long id) {
        fragment.selectedId = fragment.alertMsgs.get(position).getId();
        return false;
    }
}
