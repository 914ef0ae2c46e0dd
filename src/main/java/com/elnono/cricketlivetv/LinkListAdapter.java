/*
 * Shows a list of link strings, one per row, by inflating the cricketlinks item layout and writing
 * each item into its name view. Rows are recycled through convertView, so a row is inflated only
 * when the list has no spare one.
 */
package com.elnono.cricketlivetv;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

class LinkListAdapter extends ArrayAdapter {
	final RtmpServerAdActivity activity;

	public LinkListAdapter(RtmpServerAdActivity activity, Context context,
			int resource, int textViewResourceId, List objects) {
		super(context, resource, textViewResourceId, objects);
		this.activity = activity;
		inflater = LayoutInflater.from(context);
	}

	private LayoutInflater inflater;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.cricketlinks_layout_item,
					parent, false);
		}

		TextView nameTv = (TextView) convertView
				.findViewById(R.id.txt_view_name);
		// The cast assumes every item in the list is a String.
		String linkUrl = (String) getItem(position);

		// A null item leaves a recycled row's previous text in place.
		if (linkUrl != null) {
			nameTv.setText(linkUrl);
		}
		return convertView;
	}
}
