/*
 * Shared base for fragments that show a "no network" panel inside their own view. The static
 * helpers work on any view that contains the panel. showRetryView makes the fragment itself the
 * panel's click listener. A tap therefore reaches onClick, which hides the panel and calls the
 * subclass's refresh(), so each subclass only supplies refresh().
 */
package com.elnono.cricketlivetv.fragments;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

public abstract class BaseFragment extends Fragment implements View.OnClickListener{
    public static void hideNoNetworkView(View view) {
        if (view != null) {
            View networkView = view.findViewById(com.elnono.cricketlivetv.R.id.ll_no_network_main);
            // The panel's visibility changes only when it isn't already gone, and a view without
            // the panel is left untouched.
            if (networkView != null && networkView.getVisibility() != View.GONE) {
                networkView.setVisibility(View.GONE);
            }
        }
    }
    public static void showNoNetworkView(View view, View.OnClickListener listener) {
        showNoNetworkMessage(view, listener, "NO DATA PRESENT");
    }

    /**
     * With a listener, tapping the refresh layout calls it. With null, the refresh image is
     * hidden, so the panel shows only the message text.
     */
    public static void showNoNetworkMessage(View view, View.OnClickListener listener, String message) {
        if (view != null) {
            View networkView = view.findViewById(com.elnono.cricketlivetv.R.id.ll_no_network_main);
            if (networkView != null) {
                View layout = networkView.findViewById(com.elnono.cricketlivetv.R.id.ll_no_network_refresh_layout);
                ((TextView) view.findViewById(com.elnono.cricketlivetv.R.id.txt_nonetwork_msg)).setText(message);
                if (listener != null) {
                    layout.setOnClickListener(listener);
                } else {
                    View refresh = view.findViewById(com.elnono.cricketlivetv.R.id.img_no_refreh);
                    if (refresh != null) {
                        refresh.setVisibility(View.GONE);
                    }
                }
                networkView.setVisibility(View.VISIBLE);
            }
        }
    }
    protected void showRetryView() {
        showNoNetworkView(getView(), this);
    }


    public abstract void refresh();

    /**
     * This is the retry path: hide the panel first, then reload. Subclasses that override onClick
     * hand unhandled clicks back here.
     */
    @Override
    public void onClick(View v) {
        hideNoNetworkView(getView());
        refresh();
    }
}
