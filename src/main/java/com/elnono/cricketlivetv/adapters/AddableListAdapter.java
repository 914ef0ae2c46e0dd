/*
 * Shows CricketItem entries as rows, each with a title and an expand icon; the icon is hidden for
 * item types 1 and 5. A row is inflated once and then reused, and its title and icon views are
 * cached in a ViewHolder stored as the row's tag. getCount, getItem and getView all read the list
 * passed to the constructor, and out-of-range positions give null.
 */
package com.elnono.cricketlivetv.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.elnono.cricketlivetv.R;
import com.elnono.cricketlivetv.launch.AppLinkHelper;
import com.elnono.cricketlivetv.scorecard.CricketItem;

import java.util.ArrayList;

public class AddableListAdapter extends ArrayAdapter {

    /**
     * Raw list of CricketItem objects; getEntry casts each element.
     */
    private ArrayList items;
    private LayoutInflater inflater;

    public AddableListAdapter(Context context, ArrayList items) {
        super(context, R.layout.addable_list_item, items);
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    public CricketItem getEntry(int index) {

        // Returns null instead of throwing when items is null, when the index is negative, or when
        // it is at or past the end.
        return (items != null && index < items.size() && index > -1) ? (CricketItem) items.get(index) : null;
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return getEntry(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Only a new row builds a ViewHolder; a recycled convertView already has one in its tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.addable_list_item, parent, false);

            View expandView = convertView.findViewById(R.id.img_addable_expand_more);
            TextView titleView = (TextView) convertView.findViewById(R.id.txt_addable_title);

            ViewHolder entry = new ViewHolder(titleView, expandView);
            convertView.setTag(entry);
        }

        ViewHolder entry = (ViewHolder) convertView.getTag();

        CricketItem cricketItem = getEntry(position);

        // When there is no entry, a recycled row keeps the title and icon state it had before.
        if (cricketItem != null) {

            // types 5 and 1 cannot be expanded
            if (cricketItem.getItemType() == 5 ||
                    cricketItem.getItemType() == 1) {

                AppLinkHelper.setVisibilityIfChanged(entry.expandView, View.GONE);

            } else {
                AppLinkHelper.setVisibilityIfChanged(entry.expandView, View.VISIBLE);
            }

            entry.titleView.setText(cricketItem.getName());
        }

        return convertView;
    }

}
