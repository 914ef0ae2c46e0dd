/*
 * Single completion hook that UpdateCheckThread calls between its cache and network phases.
 */
package com.elnono.cricketlivetv.update;

public interface Finishable
{
  public void onDone();
}
