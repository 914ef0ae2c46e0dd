package com.elnono.cricketlivetv.update;

public abstract interface FetchListener {
  /**
   * justCache is true when the data came from the disk cache.
   */
  public abstract void onFetched(UpdateSource action,boolean justCache);
  public abstract void onFailed(UpdateResponse err,int error,UpdateSource action);
}
