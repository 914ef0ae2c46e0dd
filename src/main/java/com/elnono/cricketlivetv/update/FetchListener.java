/*
 * Receives UpdateCheckThread results: cached or fresh data, or a failure code.
 */
package com.elnono.cricketlivetv.update;

public interface FetchListener {
  public void onFetched(UpdateSource source,boolean justCache);
  public void onFailed(UpdateResponse response,int code,UpdateSource source);
}
