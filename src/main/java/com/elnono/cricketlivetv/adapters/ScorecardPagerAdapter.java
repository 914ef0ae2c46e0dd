/*
 * Shows one ViewPager page per innings of a match scorecard, each page listing batsmen, bowlers,
 * totals, extras and players yet to bat. The adapter starts without a scorecard, so getCount is
 * zero until refreshVisibleInnings stores one and rebinds the current page and its neighbours. It
 * finds those pages by the Integer tag that instantiateItem sets. Pages are zero-based while the
 * scorecard's innings map uses one-based string keys, so page 0 reads key "1". All text goes
 * through setViewText, which posts each update to the UI thread of the Activity context.
 */
package com.elnono.cricketlivetv.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elnono.cricketlivetv.R;
import com.elnono.cricketlivetv.scorecard.Batsman;
import com.elnono.cricketlivetv.scorecard.Bowler;
import com.elnono.cricketlivetv.scorecard.Extras;
import com.elnono.cricketlivetv.scorecard.Highlights;
import com.elnono.cricketlivetv.scorecard.HomeData;
import com.elnono.cricketlivetv.scorecard.MatchScorecard;
import com.elnono.cricketlivetv.scorecard.Team;
import com.elnono.cricketlivetv.scorecard.TeamInfo;
import com.elnono.cricketlivetv.launch.TextSetter;

import java.util.ArrayList;
import java.util.HashMap;

public class ScorecardPagerAdapter extends PagerAdapter {

	private Context context;
	/**
	 * Set only by refreshVisibleInnings. While it is null, getCount is 0, bindInnings does nothing
	 * and page titles are null.
	 */
	MatchScorecard scorecard;
	private Team firstTeam;
	private Team secondTeam;
	
	public ScorecardPagerAdapter(Context context,Team first,Team second) {
		
		this.context = context;
		this.firstTeam = first;
		this.secondTeam = second;
	}
	
	/**
	 * Maps a short team code to a full name. A case-insensitive match with the first team's name
	 * gives the first team's full name; anything else, including a null code, gives the second
	 * team's. For example, "ind" against a first team named "IND" yields the first team's full
	 * name. Returns an empty string while no scorecard is set.
	 */
	private String teamNameFor(String teamCode) {
		
		if (scorecard != null) {

			if(getFirstTeam()!=null && getFirstTeam().getName().equalsIgnoreCase(teamCode)) {
				return getFirstTeam().getFullName();
			}

			return getSecondTeam().getFullName();
		}

		return "";
	}

	/**
	 * Each value goes to a child view found by id inside one batsman slot. setViewText skips views
	 * that are missing or are not TextViews.
	 */
	private void fillBatsman(View view, Batsman batsman) {

		setViewText(view.findViewById(R.id.player_name), batsman.getName());
		setViewText(view.findViewById(R.id.player_status), batsman.getStatus());
		setViewText(view.findViewById(R.id.player_run), batsman.getRuns());
		setViewText(view.findViewById(R.id.player_ball), batsman.getBalls());
		setViewText(view.findViewById(R.id.player_fours), batsman.getFours());
		setViewText(view.findViewById(R.id.player_six), batsman.getSixes());
		setViewText(view.findViewById(R.id.player_strikerate), batsman.getStrikeRate());
	}

	/**
	 * Follows the same pattern as fillBatsman, but for one bowler slot and its bowler-specific
	 * ids.
	 */
	private void fillBowler(View view, Bowler bowler) {

		setViewText(view.findViewById(R.id.bowler_name), bowler.getName());
		setViewText(view.findViewById(R.id.bowler_runs), bowler.getRuns());
		setViewText(view.findViewById(R.id.bowler_overs), bowler.getOvers());
		setViewText(view.findViewById(R.id.bowler_wickets), bowler.getWickets());
		setViewText(view.findViewById(R.id.bowler_maiden), bowler.getMaidens());
		setViewText(view.findViewById(R.id.bowler_wide), bowler.getWides());
		setViewText(view.findViewById(R.id.bowler_noball), bowler.getNoBalls());
	}

	/**
	 * Fills up to 11 batsman slots and 11 bowler slots found by name, e.g. "batsmen_holder_0" to
	 * "batsmen_holder_10". Slots without a player are hidden, so a rebind with fewer players
	 * clears the leftovers; a missing list (null from the parser) hides them all.
	 */
	private void fillInnings(HomeData innings ,View parent) {

		ArrayList allBatsmen = innings.getBatsmen();

		// //Batsmen Start

		for (int i = 0; i < 11; i++) {

			Batsman batsman = null;

			// Slots past the end of the list, or every slot when the list is null, fall through to
			// the hiding branch below.
			if (allBatsmen != null && i < allBatsmen.size()) {
				batsman = (Batsman) allBatsmen.get(i);
			}

			if (batsman != null) {

				// getIdentifier returns 0 for a name the app's resources lack, so slot numbers
				// without a matching id are skipped.
				int batsmanholder = getResources().getIdentifier("batsmen_holder_" + i, "id", getPackageName());

				if (batsmanholder > 0) {

					View holder = findChild(parent, batsmanholder);

					setVisible(holder, View.VISIBLE);
					fillBatsman(findChild(parent, batsmanholder), batsman);

				}

			} else {

				int batsmanholder = getResources().getIdentifier("batsmen_holder_" + i, "id", getPackageName());

				if (batsmanholder > 0) {

					View holderview = findChild(parent, batsmanholder);

					if (holderview != null) {

						setVisible(holderview, View.GONE);
					}
				}
			}
		}

		// //Higlights

		Highlights highlight = innings.getScore();
		TeamInfo teamInfo = innings.getTeamInfo();

		// Empty runs or wickets show as "0" and empty overs as "-". For example, runs "120" with
		// no wickets gives "Total Score: 120/0", and with batting team "India" the top score view
		// reads "India 120/0".
		if (highlight != null) {

			setViewText(findChild(parent, R.id.total_score), "Total Score: " + (!TextUtils.isEmpty(highlight.getRuns()) ? highlight.getRuns() : "0") + "/" + (!TextUtils.isEmpty(highlight.getWickets()) ? highlight.getWickets() : "0"));
			setViewText(findChild(parent, R.id.total_overs), "Overs: " + (!TextUtils.isEmpty(highlight.getOvers()) ? highlight.getOvers() : "-"));

			setViewText(findChild(parent, R.id.top_score_txtview), (teamInfo != null ? teamInfo.getBattingTeam() + " " : "") + (!TextUtils.isEmpty(highlight.getRuns()) ? highlight.getRuns() : "0") + "/"
					+ (!TextUtils.isEmpty(highlight.getWickets()) ? highlight.getWickets() : "0"));
		}

		// //Extras

		Extras extras = innings.getExtras();

		// Empty parts default to zero. For example, lb "2", nb empty and wd "5" give "Extras:
		// lb:2, nb:0, wd:5", while empty wides end the text with "wd:0.".
		if (extras != null) {

			setVisible(findChild(parent, R.id.extras), View.VISIBLE);

			setViewText(findChild(parent, R.id.extras), "Extras: " + (!TextUtils.isEmpty(extras.getLegByes()) ? ("lb:" + extras.getLegByes() + ", ") : "lb:0, ")
					+ (!TextUtils.isEmpty(extras.getNoBalls()) ? ("nb:" + extras.getNoBalls() + ", ") : "nb:0, ") + (!TextUtils.isEmpty(extras.getWides()) ? ("wd:" + extras.getWides()) : "wd:0."));
		} else {

			setVisible(findChild(parent, R.id.extras), View.GONE);
		}

		// //Bowlers

		ArrayList allBowlers = innings.getBowlers();

		// Applies the same slot rule as for batsmen, over "bowler_holder_0" to "bowler_holder_10".
		for (int j = 0; j < 11; j++) {

			Bowler bowler = null;

			if (allBowlers != null && j < allBowlers.size()) {

				bowler = (Bowler) allBowlers.get(j);
			}

			if (bowler != null) {

				int bowlerholder = getResources().getIdentifier("bowler_holder_" + j, "id", getPackageName());

				if (bowlerholder > 0) {

					setVisible(findChild(parent, bowlerholder), View.VISIBLE);
					fillBowler(findChild(parent, bowlerholder), bowler);

				}

			} else {

				int bowlerholder = getResources().getIdentifier("bowler_holder_" + j, "id", getPackageName());

				if (bowlerholder > 0) {

					setVisible(findChild(parent, bowlerholder), View.GONE);
				}
			}
		}

		// Yet to bat

		String yetToBat = innings.getYetToBat();

		if (!TextUtils.isEmpty(yetToBat)) {

			setVisible(findChild(parent, R.id.yet_to_bat_parent), View.VISIBLE);
			setViewText(findChild(parent, R.id.yet_to_bat_txt), yetToBat);

            // Once the match status reads "Match Ended", the label becomes "Did not Bat: ";
            // otherwise the label keeps its existing text.
            if(isMatchEnded(scorecard)) {
                setViewText( findChild(parent,R.id.yet_to_bat_string),"Did not Bat: ");
            }

		} else {
			setVisible(findChild(parent, R.id.yet_to_bat_parent), View.GONE);
		}
	}

	private View findChild(View parent, int id) {

		return parent.findViewById(id);
	}

	private void setVisible(View view, int visibility) {

		if (view != null) {
			view.setVisibility(visibility);
		}
	}

	private Team getSecondTeam() {
		
		return secondTeam;
	}

	private Team getFirstTeam() {
		
		return firstTeam;
	}

	private String getPackageName() {
		return context.getPackageName();
	}

	private Resources getResources() {
		return context.getResources();
	}
	/**
	 * Builds the title for a zero-based page. For example, runs "145", wickets "3" and overs
	 * "18.2" give "<full team name>: 145/3(18.2)". Returns null when there is no scorecard or no
	 * innings under that key.
	 */
	public CharSequence getInningsSummary(int position) {
		
		position = position + 1;

		if (scorecard != null) {

			// Uses the one-based string key, the same as bindInnings.
			HomeData homeData = (HomeData) scorecard.getInnings().get("" + position);

			if (homeData != null) {

				// Without scorecard info the second team is named, and without highlights only the
				// team is given.
				String team = teamNameFor(homeData.getTeamInfo() != null
						? homeData.getTeamInfo().getBattingTeamId() : null);
				if (homeData.getScore() == null) {
					return team;
				}
				return team + ": " +
						 homeData.getScore().getRuns() + "/" +
						 homeData.getScore().getWickets() + "(" +
						 homeData.getScore().getOvers() + ")" ;
			}
		}
		
		return null;
	}
	
	@Override
	public Object instantiateItem(ViewGroup container, int position) {

		LayoutInflater layoutInflater = LayoutInflater.from(container.getContext());
		// The view is inflated without attaching to the container; addView attaches it once
		// bindInnings has filled it.
		View view = layoutInflater.inflate(R.layout.scorecard_innings_layout, container, false);

		// The Integer tag lets refreshVisibleInnings locate this page again with findViewWithTag.
		view.setTag( Integer.valueOf(position) );
		bindInnings(position, view);
		
		container.addView(view);
		
		return view;
	}

    /**
     * Leaves the view unchanged when there is no scorecard, no innings map or no innings under key
     * index+1.
     */
    public void bindInnings(int index, View view) {
        if(scorecard!=null) {
            HashMap inningMap = scorecard.getInnings();

            if (inningMap != null) {
                HomeData inning = (HomeData) inningMap.get(((index + 1) + ""));
                if (inning != null) {
                    fillInnings(inning, view);
                }
            }
        }
    }

	/**
	 * Only TextViews are updated, and the text is applied later on the UI thread rather than
	 * during this call.
	 */
	public void setViewText(View view, String value) {

		if (view instanceof TextView && view != null) {
			TextView textView = (TextView) view;
			TextSetter textsetter = new TextSetter(textView, value);
			postToUiThread(textsetter);
		}
	}

	/**
	 * instantiateItem returns the page view itself, so the object removed here is that view.
	 */
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {

		((ViewPager) container).removeView((View) object);
	}

    /**
     * Stores the new scorecard, then rebinds the current page and whichever neighbouring pages the
     * pager still holds. Pages not found by tag are filled by instantiateItem when they are
     * created. The innings count bounds the next page: with 2 innings and page 1 current, only
     * page 0 is rebound besides page 1.
     */
    public void refreshVisibleInnings(MatchScorecard match, ViewPager pager) {
        // get visible index, and refresh the adjacent innings
        if(match!=null && match.getInnings()!=null) {

            int noOfInnings = match.getInnings().size();
            scorecard = match;
            int currentIndex = pager.getCurrentItem();

            View currentView= pager.findViewWithTag( currentIndex);
            if(currentView!=null) {
                bindInnings(currentIndex, currentView);
            }

            if(currentIndex+1<noOfInnings) {
                View next = pager.findViewWithTag( currentIndex+1);
                if(next!=null) {
                    bindInnings(currentIndex+1, next);
                }
            }

            if(currentIndex-1>=0) {
                View prev = pager.findViewWithTag( currentIndex-1);
                if(prev!=null) {
                    bindInnings(currentIndex-1, prev);
                }
            }
        }
    }

	/**
	 * When the context is not an Activity, the TextSetter is not run and the view keeps its
	 * previous text.
	 */
	public void postToUiThread(TextSetter textsetter) {
		if (context instanceof Activity) {
			Activity act = (Activity) context;
			act.runOnUiThread(textsetter);
		}
	}

	@Override
	public boolean isViewFromObject(View view, Object obj) {
		// An identity check is enough because instantiateItem returns the page view as its key
		// object.
		return view == (View) obj;
	}
	
    /**
     * Returns true only when the status, trimmed and compared ignoring case, equals "Match Ended";
     * " match ended " also counts.
     */
    protected boolean isMatchEnded(MatchScorecard match) {
        
        if(match!=null && match.getMatchDetails()!=null && match.getMatchDetails().getStatus()!=null) {
            String status = match.getMatchDetails().getStatus();
            if(status!=null && status.trim().equalsIgnoreCase("Match Ended") ) {
                return true;
            }
        }
        
        return false;
    }

	@Override
	public int getCount() {

		if (scorecard != null && scorecard.getInnings()!=null) {

			return scorecard.getInnings().size();
		}

		return 0;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		
		return getInningsSummary(position);
	}
}
