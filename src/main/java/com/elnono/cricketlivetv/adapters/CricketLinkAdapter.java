/*
 * Adapter for the stream links of a match: it shows MatchSection rows that can be narrowed by a
 * title search. allItems holds the full list from setAllItems, while getCount, getItem and getView
 * read visibleItems, which starts empty and is replaced by LinkFilter's results. Each row shows
 * either two coloured team circles with captions or one coloured channel circle. When the player
 * is not installed, enabled links also show an external-player notice.
 */
package com.elnono.cricketlivetv.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elnono.cricketlivetv.R;
import com.elnono.cricketlivetv.SutlejCricketApp;
import com.elnono.cricketlivetv.launch.AppLinkHelper;
import com.elnono.cricketlivetv.scorecard.MatchSection;

import java.util.ArrayList;
import java.util.List;

public class CricketLinkAdapter extends ArrayAdapter {

    private LayoutInflater inflater;
    /**
     * Rows being shown. For an empty query LinkFilter sets this to allItems itself rather than a
     * copy.
     */
    ArrayList visibleItems;
    /**
     * Full unfiltered list that the filter searches; setAllItems ignores null and keeps the
     * previous list.
     */
    ArrayList allItems;
    private Resources resources;
    private LinkFilter filter;
    /**
     * Read once in the constructor, so installing the player later only takes effect in a new
     * adapter.
     */
    private boolean playerNotInstalled;

    /**
     * The objects list goes only to ArrayAdapter and is not copied into allItems or visibleItems,
     * so getCount starts at 0.
     */
    public CricketLinkAdapter(Context context, int resource, int textViewResourceId, List objects) {
        super(context, resource, textViewResourceId, objects);

        inflater = LayoutInflater.from(context);
        allItems = new ArrayList();
        visibleItems = new ArrayList();
        resources = SutlejCricketApp.getAppResources();
        playerNotInstalled = !SutlejCricketApp.isPlayerInstalled();
    }

    /**
     * position must be within visibleItems, or ArrayList.get throws.
     */
    public MatchSection getLinkAt(int position) {
        return (MatchSection) visibleItems.get(position);
    }

    public void setAllItems(ArrayList items) {
        if (items != null)
            allItems = items;
    }

    public boolean canSelect() {
        return false;
    }

    @Override
    public int getCount() {
        return visibleItems.size();
    }

    /**
     * Created on first use and then reused, so every call returns the same filter bound to this
     * adapter.
     */
    @Override
    public Filter getFilter() {
        if (filter == null)
            filter = new LinkFilter(this);
        return filter;
    }

    @Override
    public Object getItem(int position) {

        return getLinkAt(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // position indexes visibleItems, the filtered list, not allItems.
        MatchSection link = getLinkAt(position);
        View v = convertView;

        // A new row is inflated only when convertView is null. Recycled rows have every view below
        // set again, because they may have shown the other layout.
        if (v == null)
            v = inflater.inflate(R.layout.cricketlinks_layout_item, parent, false);

        // A null entry, which an empty query can pass through from allItems, leaves the recycled
        // row unchanged.
        if (link != null) {

            TextView titleTextView = (TextView) v.findViewById(R.id.txt_view_name);

            ImageView channelLogo = (ImageView) v.findViewById(R.id.img_tv_logo);
            TextView channelTextView = (TextView) v.findViewById(R.id.txt_tv_name);

            View teamsLayout = v.findViewById(R.id.ll_team_logo_vs_layout);
            View tvLayout = v.findViewById(R.id.rl_tv_logo_layout);

            View externalPlayerNotice = v.findViewById(R.id.txt_required_external_player);

            // The two-team layout is used only when both captions are non-empty; if either is null
            // or empty, the channel layout is used.
            if (!TextUtils.isEmpty(link.getPrimaryCaption())
                    && !TextUtils.isEmpty(link.getSecondaryCaption())) {

                AppLinkHelper.setVisibilityIfChanged(teamsLayout, View.VISIBLE);
                AppLinkHelper.setVisibilityIfChanged(tvLayout, View.GONE);

                // Each circle is a new drawable from circular_bg, tinted with the caption's colour
                // using PorterDuff MULTIPLY.
                Drawable background1 = resources.getDrawable(R.drawable.circular_bg);
                background1.setColorFilter(link.primaryCaptionColor, PorterDuff.Mode.MULTIPLY);

                ImageView team1Icon = (ImageView) v.findViewById(R.id.img_team1_icon);
                TextView team1DefaultText = (TextView) v.findViewById(R.id.txt_teama_deafult_txt);

                team1Icon.setImageDrawable(background1);
                team1DefaultText.setText(link.getPrimaryCaption());

                Drawable background2 = resources.getDrawable(R.drawable.circular_bg);
                background2.setColorFilter(link.secondaryCaptionColor, PorterDuff.Mode.MULTIPLY);

                ImageView team2Icon = (ImageView) v.findViewById(R.id.img_team2_icon);
                TextView team2DefaultText = (TextView) v.findViewById(R.id.txt_teamb_deafult_txt);

                team2Icon.setImageDrawable(background2);
                team2DefaultText.setText(link.getSecondaryCaption());

                if (link.getTitle() != null) {
                    // Gravity is set on every bind because the same TextView is left-aligned in
                    // the channel layout.
                    titleTextView.setGravity(Gravity.CENTER);
                    titleTextView.setText(link.getTitle());
                } else {
                    titleTextView.setText(null);
                }

            } else {

                AppLinkHelper.setVisibilityIfChanged(teamsLayout, View.GONE);
                AppLinkHelper.setVisibilityIfChanged(tvLayout, View.VISIBLE);

                // The channel circle and channel name are set only when the row layout contains
                // the logo view.
                if (channelLogo != null) {

                    Drawable background3 = resources.getDrawable(R.drawable.circular_bg);
                    background3.setColorFilter(link.titleColor, PorterDuff.Mode.MULTIPLY);

                    channelLogo.setImageDrawable(background3);

                    if (link.getTitle() != null) {
                        channelTextView.setText(link.getTitle());
                    } else {
                        channelTextView.setText(null);
                    }

                }

                if (link.getTitle() != null) {
                    titleTextView.setGravity(Gravity.LEFT);
                    titleTextView.setText(link.getTitle());
                } else {
                    titleTextView.setText(null);
                }

            }

            // When the player is installed, the notice's visibility is never set here and keeps
            // whatever it already had. When the player is missing, the notice shows for enabled
            // links and hides for disabled ones.
            if (playerNotInstalled) {

                if (link.isEnabled()) {
                    AppLinkHelper.setVisibilityIfChanged(externalPlayerNotice, View.VISIBLE);
                } else {
                    AppLinkHelper.setVisibilityIfChanged(externalPlayerNotice, View.GONE);
                }
            }

        }

        return v;
    }
}
