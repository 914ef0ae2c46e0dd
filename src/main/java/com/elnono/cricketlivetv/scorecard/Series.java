/*
 * Maps a series onto ListItem: id and name are reordered into ListItem's argument order, the short
 * name becomes the code, and the flag is 0.
 */
package com.elnono.cricketlivetv.scorecard;

/**
 * A series in the series picker. Its short name fills the circle, and it never has an icon. The
 * dates and type are read by SeriesListParser's filter only, so they are not kept.
 */
public class Series extends ListItem {

	public Series(String name, String id, String shname, String sdate, String edate, int type) {
		super(id, name, shname, 0);
	}
}
