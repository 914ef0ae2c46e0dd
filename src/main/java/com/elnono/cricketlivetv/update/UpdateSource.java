package com.elnono.cricketlivetv.update;

/**
 * needsRefresh decides whether the cache is read, isValid decides what gets cached, and
 * getCacheKey names the cache directory.
 */
public abstract interface UpdateSource {
  public abstract boolean needsRefresh();
  public abstract boolean isValid(String input);
  public abstract String getCacheKey();
}
