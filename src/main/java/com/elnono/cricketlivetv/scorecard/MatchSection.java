/*
 * Serializable description of one group of streams: a title, optional captions and a message, a
 * store URL, a priority and an enabled flag. The constructor derives display colors from the title
 * and the captions. Getters expose the values, and the text fields have no setters.
 */
package com.elnono.cricketlivetv.scorecard;

import com.elnono.cricketlivetv.launch.UrlBuilder;

import java.io.Serializable;
import java.util.ArrayList;

public class MatchSection implements Serializable {
    private String primaryCaption;
    private String secondaryCaption;
    /**
     * The StreamSource entries of the group; the list passed in is kept as it is, not copied.
     */
    private ArrayList items;
    private String title;
    private boolean collapsible;
    private String url;
    /**
     * LiveFeedParser passes zp or 1000 for m/u entries, 0 for m2/u2 entries and 1000 for
     * single-link entries.
     */
    private int priority;

    /**
     * Colors come from UrlBuilder.getColorForTeam once, in the constructor. The text fields have no
     * setters, so the colors stay matched to them.
     */
    public int primaryCaptionColor;
    public int secondaryCaptionColor;
    public int titleColor;

    private String message;

    public MatchSection(ArrayList items, String title, boolean collapsible, String url,
                        int priority, String primaryCaption, String secondaryCaption,
                        String message, boolean enabled) {
        super();

        this.items = items;
        this.title = title;
        this.collapsible = collapsible;
        this.url = url;
        this.priority = priority;

        this.titleColor = UrlBuilder.getColorForTeam(this.title);

        this.primaryCaption = primaryCaption;
        this.secondaryCaption = secondaryCaption;

        this.primaryCaptionColor = UrlBuilder.getColorForTeam(this.primaryCaption);
        this.secondaryCaptionColor = UrlBuilder.getColorForTeam(this.secondaryCaption);

        this.message = message;
        // enabled is the isAllowed result from LiveFeedParser, separate from the enabled flag of
        // each stream.
        this.enabled = enabled;
    }

    private boolean enabled;

    public boolean isEnabled() {
        return enabled;
    }

    public String getMessage() {
        return message;
    }

    public String getPrimaryCaption() {
        return primaryCaption;
    }

    public String getSecondaryCaption() {
        return secondaryCaption;
    }

    public ArrayList getItems() {
        return items;
    }

    public String getTitle() {
        return title;
    }

    public boolean isCollapsible() {
        return collapsible;
    }
}
