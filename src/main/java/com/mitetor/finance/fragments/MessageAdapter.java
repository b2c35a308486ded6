/*
 * Feeds the alert fragment's alertMsgs list to a list view, one row per message showing its title,
 * text and time. The adapter keeps no copy of the data: count and items are read live from the
 * fragment, so changes to that list appear after notifyDataSetChanged.
 */
package com.mitetor.finance.fragments;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mitetor.finance.R;
import com.mitetor.finance.activitys.MessageBoxFA;
import com.mitetor.finance.model.AlertMsg;

class MessageAdapter extends BaseAdapter {

    final AlertMsgFragment fragment;
    private MessageBoxFA activity;

    public MessageAdapter(AlertMsgFragment fragment, Context context) {
        this.fragment = fragment;
        // The context must be a MessageBoxFA; any other context makes this cast throw
        // ClassCastException.
        activity = (MessageBoxFA) context;
    }

    @Override
    public int getCount() {
        return fragment.alertMsgs.size();
    }

    @Override
    public Object getItem(int position) {
        return fragment.alertMsgs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        // With a negative position or an empty message list, no row is built and null is returned.
        if (position < 0 || fragment.alertMsgs.size() <= 0) {
            view = null;
        } else {
            // A recycled convertView is reused, and only its three text fields are written again.
            if (convertView == null) {
                view = fragment.inflater.inflate(R.layout.item_message, null);
            } else {
                view = convertView;
            }

            TextView titleTextView = (TextView) view.findViewById(R.id.tv_title);
            TextView messageTextView = (TextView) view.findViewById(R.id.tv_msg);
            TextView timeTextView = (TextView) view.findViewById(R.id.tv_time);

            titleTextView.setText(((AlertMsg) getItem(position)).getTitle());
            messageTextView.setText(((AlertMsg) getItem(position)).getMsg());
            timeTextView.setText(((AlertMsg) getItem(position)).getTime());
        }

        return view;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }
}
