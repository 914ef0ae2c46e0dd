/*
 * List adapter that shows each StreamSource by its name, using one inflated row layout. getView
 * reuses a recycled row when one is offered and inflates a new one otherwise.
 */
package com.elnono.cricketlivetv;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.elnono.cricketlivetv.scorecard.StreamSource;

import java.util.List;

class MediaLinkAdapter extends ArrayAdapter {
    final SutlejMediaIntermediateScreen screen;

    private LayoutInflater inflater;
    
    public MediaLinkAdapter(SutlejMediaIntermediateScreen screen, Context context, int resource, int textResource, List objects) {
        super(context, resource, textResource, objects);
        this.screen = screen;
        // The inflater is created once here so that getView does not have to look it up for every
        // row.
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView == null) {
            // The parent is passed with attachToRoot false, so the row gets its layout params but
            // is left for the list to attach.
            convertView = inflater.inflate(R.layout.cricketlinks_layout_item, parent, false);
        }
        
        TextView description = (TextView)convertView.findViewById(R.id.txt_view_name);
        // Items must be StreamSource instances; any other type throws at this cast.
        StreamSource source = (StreamSource)getItem(position);
        // If the source or its name is null, no text is set, so a recycled row keeps the text from
        // its earlier use.
        if(source != null && source.getName() != null) {
            description.setText(source.getName());
        }

        return convertView;
    }
}
