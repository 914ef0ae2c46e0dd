/*
 * Builds match list rows that show series, place, team names, status, time, up to two innings per
 * team, and team icons. Each row is inflated once with its views cached in a MatchViewHolder tag,
 * then filled again from the MatchItem at its position. In modes 11 and 12 a row also has a state
 * header, shown only when its display group differs from the previous row's, so the list reads as
 * ONGOING, UPCOMMING and COMPLETED sections. Clicks on headers outside state 1 go to the
 * constructor's listener. setMatches supplies the list; the ArrayAdapter base holds no data.
 */
package com.elnono.cricketlivetv.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elnono.cricketlivetv.R;
import com.elnono.cricketlivetv.SutlejCricketApp;
import com.elnono.cricketlivetv.holder.MatchViewHolder;
import com.elnono.cricketlivetv.launch.AppLinkHelper;
import com.elnono.cricketlivetv.scorecard.MatchItem;
import com.elnono.cricketlivetv.scorecard.MatchTeams;
import com.elnono.cricketlivetv.scorecard.SplitName;

import java.util.ArrayList;

public class MatchListAdapter extends ArrayAdapter {

    private LayoutInflater inflater;
    private int greenColor;
    private Resources resources;
    /**
     * Fixed at construction. Values 11 and 12 select the row layout with a header; any other value
     * selects the plain row.
     */
    private int mode;
    /**
     * Receives clicks on state headers; the clicked header's tag holds the MatchItem that starts
     * that section.
     */
    private View.OnClickListener clickListener;
    /**
     * Raw list of MatchItem objects; it stays null until setMatches, and getCount is 0 while it is
     * null.
     */
    private ArrayList items;

    public MatchListAdapter(Context context, int resource, int mode, View.OnClickListener listener) {
        super(context, resource);

        inflater = LayoutInflater.from(context);
        greenColor = context.getResources().getColor(R.color.green);
        resources = SutlejCricketApp.getAppResources();

        this.mode = mode;
        clickListener = listener;
    }

    /**
     * Shows the score and overs views only when their text is non-empty, and sets that text; a
     * null innings hides both. For example, an innings with a name but an empty detail shows only
     * the score view.
     */
    private void bindInnings(TextView scoreView, TextView oversView, SplitName innings) {

        if (innings != null) {

            if (TextUtils.isEmpty(innings.name)) {
                AppLinkHelper.setVisibilityIfChanged(scoreView, View.GONE);
            } else {
                AppLinkHelper.setVisibilityIfChanged(scoreView, View.VISIBLE);
                setTextIfNotNull(scoreView, innings.name);
            }

            if (TextUtils.isEmpty(innings.detail)) {
                AppLinkHelper.setVisibilityIfChanged(oversView, View.GONE);
            } else {
                AppLinkHelper.setVisibilityIfChanged(oversView, View.VISIBLE);
                setTextIfNotNull(oversView, innings.detail);
            }

        } else {
            AppLinkHelper.setVisibilityIfChanged(scoreView, View.GONE);
            AppLinkHelper.setVisibilityIfChanged(oversView, View.GONE);
        }

    }

    /**
     * Returns the item before index, or null when there is no list or index - 1 is out of range;
     * for index 0 it looks at -1 and gets null.
     */
    private MatchItem getPreviousMatch(int index) {

        index -= 1;
        return (items != null && index < items.size() && index > -1) ? (MatchItem) items.get(index) : null;
    }

    /**
     * Maps display groups 1, 2 and 3 to header titles; any other value gives null, and
     * setTextIfNotNull then leaves the header's old text in place.
     */
    private String statusText(int state) {

        String txt = null;

        switch (state) {
            case 1:
                txt = "ONGOING";
                break;

            case 2:
                txt = "UPCOMMING";
                break;

            case 3:
                txt = "COMPLETED";
                break;
        }

        return txt;
    }

    /**
     * There is no lower bound check here; a negative index makes items.get throw, and the catch
     * turns that into null.
     */
    public MatchItem getMatchAt(int index) {

        try {
            return (items != null && index < items.size()) ? (MatchItem) items.get(index) : null;
        } catch (Exception e) {
        }

        return null;
    }

    /**
     * A null view or null string is skipped, so a field missing from the item or the layout keeps
     * its previous text.
     */
    protected void setTextIfNotNull(TextView view, String string) {

        if (view != null && string != null)
            view.setText(string);

    }

    /**
     * Stores the list as given, null included, without copying it or calling notifyDataSetChanged.
     */
    public void setMatches(ArrayList matches) {
        items = matches;
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return getMatchAt(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View v;

        // mode never changes after construction, so a recycled convertView already has the right
        // layout and holder.
        if (convertView == null) {

            // These stay null outside modes 11 and 12. The holder then carries nulls that getView
            // never reads, because it checks the same mode before using them.
            View headerLayout = null;
            TextView headerTextView = null;
            View headerMoreView = null;

            // modes 11 and 12 group matches under state headers
            if (mode == 11 || mode == 12) {

                v = inflater.inflate(R.layout.matchitem_with_header, parent, false);
                headerLayout = v.findViewById(R.id.match_header_rlayout);
                headerTextView = (TextView) v.findViewById(R.id.txt_match_header_title);
                headerMoreView = v.findViewById(R.id.txt_match_haeder_more);

            } else {
                v = inflater.inflate(R.layout.matchlistitem, parent, false);
            }

            TextView seriesName = (TextView) v.findViewById(R.id.txt_series_name);
            TextView placeName = (TextView) v.findViewById(R.id.txt_place);
            TextView team1Name = (TextView) v.findViewById(R.id.txt_team1_name);
            TextView team2Name = (TextView) v.findViewById(R.id.team2_name);
            TextView statusView = (TextView) v.findViewById(R.id.txt_status);
            ImageView team1Icon = (ImageView) v.findViewById(R.id.img_team1_icon);
            ImageView team2Icon = (ImageView) v.findViewById(R.id.img_team2_icon);
            TextView timeView = (TextView) v.findViewById(R.id.txt_time);

            View team1Inn1 = v.findViewById(R.id.team1_inn1_score);
            View team1Inn2 = v.findViewById(R.id.team1_inn2_score);
            View team2Inn1 = v.findViewById(R.id.team2_inn1_score);
            View team2Inn2 = v.findViewById(R.id.team2_inn2_score);

            // Each innings block reuses the ids team_score and team_over, so every lookup is made
            // inside its own block view.
            TextView team1Inn1ScoreView = (TextView) team1Inn1.findViewById(R.id.team_score);
            TextView team2Inn1ScoreView = (TextView) team2Inn1.findViewById(R.id.team_score);
            TextView team1Inn1OverView = (TextView) team1Inn1.findViewById(R.id.team_over);
            TextView team2Inn1OverView = (TextView) team2Inn1.findViewById(R.id.team_over);

            TextView team1Inn2ScoreView = (TextView) team1Inn2.findViewById(R.id.team_score);
            TextView team2Inn2ScoreView = (TextView) team2Inn2.findViewById(R.id.team_score);
            TextView team1Inn2OverView = (TextView) team1Inn2.findViewById(R.id.team_over);
            TextView team2Inn2OverView = (TextView) team2Inn2.findViewById(R.id.team_over);

            TextView team1DefaultTextView = (TextView) v.findViewById(R.id.txt_teama_deafult_txt);
            TextView team2DefaultTextView = (TextView) v.findViewById(R.id.txt_teamb_deafult_txt);

            // The holder keeps every lookup, so binding a recycled row needs no findViewById.
            MatchViewHolder viewHolder = new MatchViewHolder(seriesName, placeName, team1Name, team1Inn1ScoreView,
                    team2Name, team2Inn1ScoreView, team1Icon, team2Icon, statusView, timeView, team1Inn1OverView,
                    team2Inn1OverView, team1DefaultTextView, team2DefaultTextView, team1Inn2ScoreView,
                    team2Inn2ScoreView, team1Inn2OverView, team2Inn2OverView, headerLayout, headerTextView,
                    headerMoreView);

            v.setTag(viewHolder);

        } else {
            v = convertView;
        }

        // Any exception while binding is caught and dropped, and the row is returned with whatever
        // had been set up to that point.
        try {

            MatchItem item = getMatchAt(position);

            if (item != null) {

                MatchViewHolder viewHolder = (MatchViewHolder) v.getTag();

                // teams must be non-null; otherwise the first read of its fields throws, and
                // binding for this row stops in the catch below.
                MatchTeams teams = item.getTeams();

                setTextIfNotNull(viewHolder.seriesName, item.getSeriesName());
                setTextIfNotNull(viewHolder.placeName, item.getPlace());
                setTextIfNotNull(viewHolder.team1Name, teams.summary);
                setTextIfNotNull(viewHolder.team2Name, teams.seriesTitle);
                setTextIfNotNull(viewHolder.statusView, item.getStatus());
                setTextIfNotNull(viewHolder.timeView, item.getTime());

                // All four innings are bound on every call, so a recycled row hides the blocks the
                // new match lacks.
                bindInnings(viewHolder.team1Inn1Score, viewHolder.team1Inn1Over, teams.team1Innings1);
                bindInnings(viewHolder.team2Inn1Score, viewHolder.team2Inn1Over, teams.team2Innings1);
                bindInnings(viewHolder.team1Inn2Score, viewHolder.team1Inn2Over, teams.team1Innings2);
                bindInnings(viewHolder.team2Inn2Score, viewHolder.team2Inn2Over, teams.team2Innings2);

                if (mode == 11 || mode == 12) {

                    // With display groups [1, 1, 2, 3], headers appear at positions 0, 2 and 3;
                    // position 0 always gets one because it has no previous item.
                    MatchItem previous = getPreviousMatch(position);

                    // a header is shown where the match state changes
                    if (previous == null || previous.getDisplayGroup() != item.getDisplayGroup()) {

                        AppLinkHelper.setVisibilityIfChanged(viewHolder.headerLayout, View.VISIBLE);

                        setTextIfNotNull(viewHolder.headerTitle, statusText(item.getDisplayGroup()));

                        // State 1 gets no "more" view, and a recycled header loses its click. Other
                        // states make the header clickable and pass the match to clickListener
                        // through the header's tag.
                        if (item.getDisplayGroup() == 1) {
                            AppLinkHelper.setVisibilityIfChanged(viewHolder.moreView, View.GONE);
                            viewHolder.headerLayout.setOnClickListener(null);
                            viewHolder.headerLayout.setClickable(false);
                        } else {
                            AppLinkHelper.setVisibilityIfChanged(viewHolder.moreView, View.VISIBLE);

                            viewHolder.headerLayout.setTag(item);
                            viewHolder.headerLayout.setOnClickListener(clickListener);
                        }

                    } else {
                        // The header is hidden again here because a recycled row may have shown
                        // one for an earlier position.
                        AppLinkHelper.setVisibilityIfChanged(viewHolder.headerLayout, View.GONE);
                    }
                }

                // A positive icon resource id shows team 1's image and hides its default text;
                // otherwise a circle tinted with team1Color is shown, with the team's default text
                // on it.
                if (item.getTeam1IconResId() > 0) {

                    viewHolder.team1Icon.setImageResource(item.getTeam1IconResId());
                    AppLinkHelper.setVisibilityIfChanged(viewHolder.team1DefaultView, View.GONE);

                } else {

                    Drawable team1Circle = resources.getDrawable(R.drawable.circular_bg);
                    team1Circle.setColorFilter(teams.team1Color, PorterDuff.Mode.MULTIPLY);

                    viewHolder.team1Icon.setImageDrawable(team1Circle);
                    AppLinkHelper.setVisibilityIfChanged(viewHolder.team1DefaultView, View.VISIBLE);
                    setTextIfNotNull(viewHolder.team1DefaultView, item.getTeam1DefaultText());
                }

                // Team 2 follows the same rule, using its own icon id, colour and default text.
                if (item.getTeam2IconResId() > 0) {

                    viewHolder.team2Icon.setImageResource(item.getTeam2IconResId());
                    AppLinkHelper.setVisibilityIfChanged(viewHolder.team2DefaultView, View.GONE);

                } else {

                    Drawable team2Circle = resources.getDrawable(R.drawable.circular_bg);
                    team2Circle.setColorFilter(teams.team2Color, PorterDuff.Mode.MULTIPLY);

                    viewHolder.team2Icon.setImageDrawable(team2Circle);
                    AppLinkHelper.setVisibilityIfChanged(viewHolder.team2DefaultView, View.VISIBLE);
                    setTextIfNotNull(viewHolder.team2DefaultView, item.getTeam2DefaultText());
                }
            }

        } catch (Exception e) {
        }

        return v;
    }
}
