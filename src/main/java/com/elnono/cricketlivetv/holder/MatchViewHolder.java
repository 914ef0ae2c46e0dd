package com.elnono.cricketlivetv.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches a match row's views so recycled rows skip findViewById. The header views are null for
 * rows without a state header.
 */
public class MatchViewHolder {

    public TextView seriesName;
    public TextView placeName;
    public TextView team1Name;
    public TextView team1Inn1Score;
    public TextView team2Name;
    public TextView team2Inn1Score;
    public ImageView team1Icon;
    public ImageView team2Icon;
    public TextView statusView;
    public TextView timeView;
    public TextView team1Inn1Over;
    public TextView team2Inn1Over;
    public TextView team1DefaultView;
    public TextView team2DefaultView;
    public TextView team1Inn2Score;
    public TextView team2Inn2Score;
    public TextView team1Inn2Over;
    public TextView team2Inn2Over;
    public View headerLayout;
    public TextView headerTitle;
    public View moreView;

    public MatchViewHolder(TextView seriesName, TextView placeName, TextView team1Name,
            TextView team1Inn1Score, TextView team2Name, TextView team2Inn1Score,
            ImageView team1Icon, ImageView team2Icon, TextView statusView, TextView timeView,
            TextView team1Inn1Over, TextView team2Inn1Over, TextView team1DefaultView,
            TextView team2DefaultView, TextView team1Inn2Score, TextView team2Inn2Score,
            TextView team1Inn2Over, TextView team2Inn2Over, View headerLayout,
            TextView headerTitle, View moreView) {
        this.seriesName = seriesName;
        this.placeName = placeName;
        this.team1Name = team1Name;
        this.team1Inn1Score = team1Inn1Score;
        this.team2Name = team2Name;
        this.team2Inn1Score = team2Inn1Score;
        this.team1Icon = team1Icon;
        this.team2Icon = team2Icon;
        this.statusView = statusView;
        this.timeView = timeView;
        this.team1Inn1Over = team1Inn1Over;
        this.team2Inn1Over = team2Inn1Over;
        this.team1DefaultView = team1DefaultView;
        this.team2DefaultView = team2DefaultView;
        this.team1Inn2Score = team1Inn2Score;
        this.team2Inn2Score = team2Inn2Score;
        this.team1Inn2Over = team1Inn2Over;
        this.team2Inn2Over = team2Inn2Over;
        this.headerLayout = headerLayout;
        this.headerTitle = headerTitle;
        this.moreView = moreView;
    }
}
