/*
 * Holds the child views of one league standings row, so LeagueStandingsAdapter looks them up once
 * per inflated row and reuses them from the row tag on later binds.
 */
package com.elnono.cricketlivetv.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

	class StandingsRowHolder 
	{
		final LeagueStandingsAdapter adapter;
		TextView rankView;
		TextView teamNameView;
		TextView playedView;
		TextView winView;
		TextView lossView;
		TextView netRunRateView;
		TextView tieView;
		TextView pointsView;
		ImageView logoView;
		/**
		 * Lives inside the header layout and shows the team name only when the standing has no
		 * flag image.
		 */
		TextView headerTeamNameView;
		View headerLayout;
		TextView groupNameView;
		
		/**
		 * The argument order differs from the field order: headerLayout comes before the group
		 * name view, and that value is stored in groupNameView. Callers must pass the arguments in
		 * exactly this sequence.
		 */
		public StandingsRowHolder(LeagueStandingsAdapter adapter, TextView rankView, TextView teamNameView, TextView playedView, TextView winView, TextView lossView, TextView netRunRateView, TextView tieView, TextView pointsView, ImageView logoView, View headerLayout, TextView headerGroupNameView, TextView headerTeamNameView) {
			
			this.adapter = adapter;
			this.rankView = rankView;
			this.teamNameView = teamNameView;
			this.playedView = playedView;
			this.winView = winView;
			this.lossView = lossView;
			this.netRunRateView = netRunRateView;
			this.tieView = tieView;
			this.pointsView = pointsView;
			this.logoView = logoView;
			this.headerLayout = headerLayout;
			this.groupNameView = headerGroupNameView;
			this.headerTeamNameView = headerTeamNameView;
		}
	}
