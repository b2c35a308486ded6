/*
 * Feeds the news channel drawer's expandable list from Tab_NewsA's groups and children lists and
 * its drawerIcons array, reading them live on each call rather than copying them. Group rows show
 * a title, an icon chosen by group position, and a down or right arrow depending on whether the
 * group is expanded. Child rows show the child's toString text. Both kinds of row are inflated
 * once and then reused through convertView.
 */
package com.mitetor.finance.activitys;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mitetor.finance.R;

class NewsExpandableAdapter extends BaseExpandableListAdapter {
	final Tab_NewsA activity;
	private LayoutInflater inflater;

	public NewsExpandableAdapter(final Tab_NewsA activity, final Context context) {
		this.activity = activity;
        this.inflater = LayoutInflater.from(context);
	}

	@Override
	public Object getChild (final int groupPosition, final int childPosition) {
		// children must hold one inner list per group, in the same order as groups, because
		// groupPosition indexes both.
		return this.activity.children.get(groupPosition).get(childPosition);
	}

	@Override
	public long getChildId (final int groupPosition, final int childPosition) {
		// IDs are simply positions within each level.
		return childPosition;
	}

	@Override
	public int getChildrenCount (final int groupPosition) {
		return this.activity.children.get(groupPosition).size();
	}

	@Override
	public View getChildView (final int groupPosition, final int childPosition, final boolean isLastChild, View convertView, final ViewGroup parent) {
		// A recycled child row is reused as is, because it only ever holds the one text view set
		// below.
		if (convertView == null) {
			convertView = this.inflater.inflate(R.layout.tabnews_channel_child, null);
		}
		((TextView)convertView.findViewById(R.id.newsChannelChild)).setText(getChild(groupPosition, childPosition).toString());
		return convertView;
	}

	@Override
	public Object getGroup (final int groupPosition) {
		return this.activity.groups.get(groupPosition);
	}

	@Override
	public int getGroupCount () {
		return this.activity.groups.size();
	}

	@Override
	public long getGroupId (final int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView (final int groupPosition, final boolean isExpanded, View convertView, final ViewGroup parent) {
        NewsGroupViewHolder holder;
        // The holder is stored as the row's tag, so a recycled row skips the three findViewById
        // lookups.
        if (convertView == null) {
            holder = new NewsGroupViewHolder(this.activity);
            convertView = this.inflater.inflate(R.layout.tabnews_channel_group, null);
            holder.title = (TextView)convertView.findViewById(R.id.newsChannelLabel);
            holder.indicator = (ImageView)convertView.findViewById(R.id.newsChannelIndicator);
            holder.icon = (ImageView)convertView.findViewById(R.id.newsChannelIcon);
            convertView.setTag(holder);
        } else {
            holder = (NewsGroupViewHolder) convertView.getTag();
        }
		holder.title.setText(getGroup(groupPosition).toString());
		// drawerIcons needs at least as many entries as groups, or this index goes out of bounds.
		holder.icon.setImageResource(this.activity.drawerIcons[groupPosition]);
		// The arrow is set on every call, because a recycled row may carry the other group's
		// state.
		if (isExpanded) {
			holder.indicator.setImageResource(R.drawable.ic_drawer_down);
		} else {
			holder.indicator.setImageResource(R.drawable.ic_drawer_right);
		}
		return convertView;
	}

	@Override
	public boolean hasStableIds () {
		return true;
	}

	@Override
	public boolean isChildSelectable (final int groupPosition, final int childPosition) {
		return true;
	}
}
