/*
 * Binds a list of team standings into rows of a league table, with a group header above the first
 * row of each group. Callers hand the list over through setItems, and getCount, getItem and
 * getView all read that same list, so the table stays empty until it is set. Each inflated row
 * keeps its child views in a StandingsRowHolder stored as the row tag. getView fills that holder
 * from the entry at the position and compares it with the entry before it to decide whether the
 * header shows.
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
import com.elnono.cricketlivetv.scorecard.TeamStanding;
import com.elnono.cricketlivetv.launch.AppLinkHelper;

import java.util.ArrayList;

public class LeagueStandingsAdapter extends ArrayAdapter {

	private String leagueName;
	
	private ArrayList items;
	
	public LeagueStandingsAdapter(Context context, int resId, String leagueName) {
		super(context, resId);
		
		this.leagueName = leagueName;
	}

	/**
	 * Returns null when no list is set or pos is out of range. getView relies on this for the row
	 * above the first one: getEntry(-1) yields null, so row 0 always shows its header.
	 */
	public TeamStanding getEntry(int pos) {
		
		if(items!=null && pos<items.size() && pos>=0) {
			return (TeamStanding) items.get(pos);
		}
		
		return null;
	}
	
	/**
	 * Keeps the caller's list itself rather than a copy. Nothing here notifies the list view, so a
	 * redraw needs notifyDataSetChanged from the caller.
	 */
	public void setItems(ArrayList items) {
		this.items = items;
	}
	
	@Override
	public int getCount() {
		
		// Returns zero before setItems is called, so the table renders empty instead of failing.
		return items !=null ? items.size() : 0;
	}
	
    @Override
    public Object getItem(int position) {
        // Serves items from the list given to setItems rather than from ArrayAdapter's own
        // storage.
        return getEntry(position);
    }
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		StandingsRowHolder h = null;
		
		// Only a new row is inflated and has its views looked up. A recycled convertView already
		// carries its holder in the tag.
		if (row == null) {
			
			LayoutInflater inflater = LayoutInflater.from(getContext());
			row = inflater.inflate(R.layout.list_element_league_standings_row, null);
			
			TextView rankView = (TextView)row.findViewById( R.id.txt_standings_rank);
			TextView teamNameView = (TextView)row.findViewById( R.id.txt_standings_teamname);
			TextView playedView = (TextView)row.findViewById( R.id.txt_standings_played);
			TextView winView = (TextView)row.findViewById( R.id.txt_standings_win);
			TextView lossView = (TextView)row.findViewById( R.id.txt_standings_loss);
			TextView netRunRateView = (TextView)row.findViewById( R.id.txt_standings_goal_diff);
			TextView tieView = (TextView)row.findViewById( R.id.txt_standings_goals);
			TextView pointsView = (TextView)row.findViewById( R.id.txt_standings_points);
			ImageView logoView = (ImageView) row.findViewById(R.id.img_team_logo);
			
			View headerLayout = row.findViewById( R.id.llayout_league_standings_header );
			TextView headerGroupName = (TextView)headerLayout.findViewById( R.id.txt_league_standings_header_group_name);
			TextView headerTeamNameView = (TextView) headerLayout.findViewById( R.id.txt_team_name);
			
			h = new StandingsRowHolder(this, rankView, teamNameView, playedView, winView, lossView, netRunRateView, tieView, pointsView, logoView, headerLayout, headerGroupName, headerTeamNameView);
			row.setTag(h);
		}

		try {
			
			// The holder is read back from the tag so that new and recycled rows take the same
			// path below.
			h = (StandingsRowHolder) row.getTag();
			TeamStanding standingItem = getEntry(position);
			TeamStanding prevItem = getEntry(position-1);
			
			// When there is a previous row, the header shows only if both groups are non-null and
			// differ ignoring case. For example, "Group B" after "Group A" shows a header, while
			// "Group A" after "group a" does not.
			if(prevItem!=null) {

				// hide the header when a group is missing or matches the previous row's group
				boolean hideHeader = standingItem.getGroup()==null || prevItem.getGroup()==null || standingItem.getGroup().equalsIgnoreCase( prevItem.getGroup());
				if(hideHeader) {
					// Visibility is set in every branch because a recycled row may still carry the
					// other state from its last position.
					h.headerLayout.setVisibility(View.GONE);
				} else {
					h.headerLayout.setVisibility(View.VISIBLE);
					h.groupNameView.setText(standingItem.getGroup());
				}
				
			} else {
				
				// The first row has no previous entry, so it always opens with a header.
				h.headerLayout.setVisibility(View.VISIBLE);
				h.groupNameView.setText(standingItem.getGroup());
			}

			h.rankView.setText(standingItem.getPos());
			h.playedView.setText(standingItem.getPlayed());
			h.winView.setText(standingItem.getWon());
			h.lossView.setText(standingItem.getLost());
			h.netRunRateView.setText(standingItem.getNetRunRate());
			h.tieView.setText(standingItem.getTie());
			h.pointsView.setText(standingItem.getPoints());
			h.teamNameView.setText(standingItem.getTeamName());
			
			// A positive flag is used as a drawable resource id. Otherwise the logo becomes the
			// circular background tinted with the team colour, and the header team name view shows
			// the team name instead.
			if(standingItem.getFlag()>0) {
				h.logoView.setImageResource( standingItem.getFlag()); 
				AppLinkHelper.setVisibilityIfChanged(h.headerTeamNameView, View.GONE);
			} else {
				
				Drawable teamCircle = SutlejCricketApp.getAppResources().getDrawable(R.drawable.circular_bg);
				// MULTIPLY combines the team colour with the drawable's pixels, so a white circle
				// takes on exactly that colour.
				teamCircle.setColorFilter( standingItem.getTeamColor(), PorterDuff.Mode.MULTIPLY);
				h.logoView.setImageDrawable( teamCircle);

				AppLinkHelper.setVisibilityIfChanged(h.headerTeamNameView, View.VISIBLE);
				String teamName = standingItem.getTeamName();
				if(teamName!=null) {
					h.headerTeamNameView.setText(teamName);
				} else {
					h.headerTeamNameView.setText(null);
				}
			}
			
		} catch(Exception e) {
			
		}
		
		return row;
	}
	
}
