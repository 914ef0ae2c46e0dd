/*
 * Callback that LeagueStandingsView invokes after each successful standings load.
 */
package com.elnono.cricketlivetv.listeners;

public interface Refreshable
{
  public void refresh();
}
