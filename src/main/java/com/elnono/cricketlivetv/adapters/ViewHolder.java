/*
 * Holds the title and expand icon views of an addable list row, so getView skips findViewById for
 * reused rows.
 */
package com.elnono.cricketlivetv.adapters;

import android.view.View;
import android.widget.TextView;

class ViewHolder {

    public TextView titleView;
    public View expandView;

    public ViewHolder(TextView titleView, View expandView) {
        this.titleView = titleView;
        this.expandView = expandView;
    }

}
