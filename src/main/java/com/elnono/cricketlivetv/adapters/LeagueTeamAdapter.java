/*
 * Lists league teams as rows with a name and either a drawable icon or a coloured circle with the
 * short name. The ArrayAdapter base gets no data; setItems supplies the list that getCount,
 * getItem and getView read. getView gets a row from ensureView, reusing or inflating it, and then
 * fills it in bindView.
 */
package com.elnono.cricketlivetv.adapters;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elnono.cricketlivetv.R;
import com.elnono.cricketlivetv.SutlejCricketApp;
import com.elnono.cricketlivetv.launch.AppLinkHelper;
import com.elnono.cricketlivetv.scorecard.ListItem;

import java.util.ArrayList;

public class LeagueTeamAdapter extends ArrayAdapter {

    private ArrayList items;

    /**
     * No list is given to the base class, so getCount returns 0 until setItems is called with a
     * list.
     */
    public LeagueTeamAdapter(Context context, int textViewResourceId) {
        super(context, textViewResourceId);
    }

    protected View ensureView(View cachedView) {

        if (cachedView == null) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            // The row is inflated without a parent, so the layout params of the layout's root are
            // not applied.
            cachedView = inflater.inflate(R.layout.list_element_league_teams, null);
        }

        return cachedView;
    }

    public ListItem getTeamAt(int index) {

        // Gives null for a negative or too-large index, or when no list has been set.
        return (items != null && index < items.size() && index > -1) ? (ListItem) items.get(index) : null;
    }

    /**
     * position must be in range; otherwise getTeamAt returns null and team.getName() throws.
     */
    protected void bindView(View view, int position) {

        TextView nameView = (TextView) view.findViewById(R.id.txt_league_team_name);
        ImageView iconView = (ImageView) view.findViewById(R.id.imgview_league_team_icon);
        TextView shortNameView = (TextView) view.findViewById(R.id.txt_league_team_short);

        ListItem team = getTeamAt(position);

        nameView.setText(team.getName());

        // An icon resource id above 0 shows that image and hides the short name. An id of 0 or
        // below shows a circle tinted with the team colour, with the short name on it.
        if (team.getIconResId() > 0) {

            iconView.setImageResource(team.getIconResId());
            AppLinkHelper.setVisibilityIfChanged(shortNameView, View.GONE);

        } else {

            Drawable teamCircle = SutlejCricketApp.getAppResources().getDrawable(R.drawable.circular_bg);
            teamCircle.setColorFilter(team.getColor(), PorterDuff.Mode.MULTIPLY);
            iconView.setImageDrawable(teamCircle);

            AppLinkHelper.setVisibilityIfChanged(shortNameView, View.VISIBLE);
            shortNameView.setText(team.getShortName());

        }
    }

    public void setItems(ArrayList items) {

        // A null list is ignored and the current one kept; notifyDataSetChanged is not called
        // here.
        if (items != null)
            this.items = items;

    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return getTeamAt(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View row = ensureView(convertView);
        bindView(row, position);
        return row;
    }
}
