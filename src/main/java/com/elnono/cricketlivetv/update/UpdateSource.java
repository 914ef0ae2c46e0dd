/*
 * Describes one updatable dataset: whether its cache is read, how text is validated, and its cache
 * folder.
 */
package com.elnono.cricketlivetv.update;

public interface UpdateSource {
  public boolean needsRefresh();
  public boolean isValid(String input);
  public String getCacheKey();
}
