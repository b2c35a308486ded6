/*
 * Renders each watchlist price row from the activity's priceItems, a list of string maps keyed by
 * names such as Last, Open, High, Low, LastClose, UpDown, UpDownRate and TurnOver. Colours are
 * applied in layers: every text starts white, and the sign of the change then turns most fields
 * red or green. Open, High and Low are then each recoloured against the previous close. Last, a
 * zero last price resets every text to white and shows the change as 0.00. Row backgrounds cycle
 * through rowColors by position. All numbers are parsed through the activity's parser.
 */
package com.mitetor.finance.activitys;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mitetor.finance.R;
import com.mitetor.finance.view.ViewFinder;

class OptionalPriceAdapter extends BaseAdapter {
	final Tab_OptionalA activity;

	OptionalPriceAdapter(final Tab_OptionalA activity) {
		super();
		this.activity = activity;
	}

	@Override
	public View getView (final int position, View convertView, final ViewGroup parent) {
        if (convertView == null) {
            convertView = this.activity.inflater.inflate(R.layout.tab_price_optional_item, null);
        }
		final TextView lastTextView = ViewFinder.find(convertView, R.id.optionalItemLast);
		final TextView lowTextView = ViewFinder.find(convertView, R.id.optionalItemLow);
		final TextView lastCloseTextView = ViewFinder.find(convertView, R.id.optionalItemLastClose);
		final TextView updownTextView = ViewFinder.find(convertView, R.id.optionalItemUpDown);
		final TextView updownrateTextView = ViewFinder.find(convertView, R.id.optionalItemUpDownRate);
		final TextView highTextView = ViewFinder.find(convertView, R.id.optionalItemHigh);
		final TextView openTextView = ViewFinder.find(convertView, R.id.optionalItemOpen);

        // Every colour is reset first, because a recycled row still has the colours of the item it
        // last showed.
        lastTextView.setTextColor(Color.WHITE);
        lastTextView.setBackgroundColor(Color.TRANSPARENT);
        lowTextView.setTextColor(Color.WHITE);
        lastCloseTextView.setTextColor(Color.WHITE);
        updownTextView.setTextColor(Color.WHITE);
        updownrateTextView.setTextColor(Color.WHITE);
        highTextView.setTextColor(Color.WHITE);
        openTextView.setTextColor(Color.WHITE);

        final String updown = this.activity.priceItems.get(position).get("UpDown");
        final String code = this.activity.priceItems.get(position).get("Code");
        // A change of exactly zero leaves the texts white. A negative change turns six fields
        // green and a positive one turns them red, for example "-1.2" gives green. LastClose is
        // never recoloured here.
        if (this.activity.parser.parseFloat(updown) != 0.0f) {
            if (this.activity.parser.parseFloat(updown) < 0.0f) {
                lastTextView.setTextColor(Color.GREEN);
                lowTextView.setTextColor(Color.GREEN);
                updownTextView.setTextColor(Color.GREEN);
                updownrateTextView.setTextColor(Color.GREEN);
                highTextView.setTextColor(Color.GREEN);
                openTextView.setTextColor(Color.GREEN);
            } else {
                lastTextView.setTextColor(Color.RED);
                lowTextView.setTextColor(Color.RED);
                updownTextView.setTextColor(Color.RED);
                updownrateTextView.setTextColor(Color.RED);
                highTextView.setTextColor(Color.RED);
                openTextView.setTextColor(Color.RED);
            }
        }
		// These three checks override the sign-based colours for Open, High and Low.
		final float lastclose = this.activity.parser.parseFloat(this.activity.priceItems.get(position).get("LastClose"));
		// Open is red only when it is nonzero and above the previous close. An equal or zero value
		// gives green; for example, Open 10.0 with LastClose 10.0 shows green.
		if (this.activity.parser.parseFloat(this.activity.priceItems.get(position)
				.get("Open")) != 0.0f && this.activity.parser.parseFloat(this.activity.priceItems.get(position).get("Open")) - lastclose > 0.0f) {
			openTextView.setTextColor(Color.RED);
		} else {
			openTextView.setTextColor(Color.GREEN);
		}
		// High follows the same rule, so a High at or below the previous close shows green.
		if (this.activity.parser.parseFloat(this.activity.priceItems.get(position)
				.get("High")) != 0.0f && this.activity.parser.parseFloat(this.activity.priceItems.get(position).get("High")) - lastclose > 0.0f) {
			highTextView.setTextColor(Color.RED);
		} else {
			highTextView.setTextColor(Color.GREEN);
		}
		// Low also turns red only when it is above the previous close, even though it is a low.
		if (this.activity.parser.parseFloat(this.activity.priceItems.get(position)
				.get("Low")) != 0.0f && this.activity.parser.parseFloat(this.activity.priceItems.get(position).get("Low")) - lastclose > 0.0f) {
			lowTextView.setTextColor(Color.RED);
		} else {
			lowTextView.setTextColor(Color.GREEN);
		}

        lastTextView.setText(this.activity.priceItems.get(position).get("Last"));
        lowTextView.setText(this.activity.priceItems.get(position).get("Low"));
        lastCloseTextView.setText(this.activity.priceItems.get(position).get("LastClose"));
        updownTextView.setText(this.activity.priceItems.get(position).get("UpDown"));
        // The percent sign is appended to the raw string, so "1.5" shows as "1.5%".
        updownrateTextView.setText(this.activity.priceItems.get(position).get("UpDownRate") + "%");
        highTextView.setText(this.activity.priceItems.get(position).get("High"));
        openTextView.setText(this.activity.priceItems.get(position).get("Open"));
		final String volumeStr = this.activity.priceItems.get(position).get("TurnOver");
		// Divides by 10000 and rounds to two decimals; for example, 123456 becomes 12.3456, then
		// 1234.56 after scaling, which rounds to 1235, giving 12.35.
		final float turnover = Math.round(this.activity.parser.parseFloat(volumeStr) / 10000.0f * 100.0f) / 100.0f;
        final String last = this.activity.priceItems.get(position).get("Last");
        // A zero last price overrides all the earlier colours with white and forces the change
        // texts to zero, whatever UpDown held.
        if (this.activity.parser.parseFloat(last) == 0.0f) {
            lastTextView.setTextColor(Color.WHITE);
            updownTextView.setTextColor(Color.WHITE);
            updownrateTextView.setTextColor(Color.WHITE);
            lowTextView.setTextColor(Color.WHITE);
            lastCloseTextView.setTextColor(Color.WHITE);
            highTextView.setTextColor(Color.WHITE);
            openTextView.setTextColor(Color.WHITE);
            updownTextView.setText("0.00");
            updownrateTextView.setText("0.00%");
        }
        // With two colours, even positions get rowColors[0] and odd ones rowColors[1].
        final int colorIndex = position % this.activity.rowColors.length;
        convertView.setBackgroundColor(this.activity.rowColors[colorIndex]);
		return convertView;
	}

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    @Override
	public int getCount () {
        // A null priceItems counts as an empty list, so no rows are drawn.
        return this.activity.priceItems != null ? this.activity.priceItems.size() : 0;
	}

    @Override
	public Object getItem (final int position) {
		return null;
	}

    @Override
	public long getItemId (final int position) {
		return 0;
	}
}
