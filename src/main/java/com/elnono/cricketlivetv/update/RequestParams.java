/*
 * An immutable triple handed to the update thread. getVersion and getFallback always return null,
 * whatever was passed in.
 */
package com.elnono.cricketlivetv.update;

/**
 * What UpdateCheckThread fetches: the data URL, the URL of its version string, and the
 * preference key the version is stored under.
 */
public class RequestParams {
  private String prefKey;
  private String dataUrl;
  private String versionUrl;
  
  /**
   * The preference key comes first, ahead of the URLs. Arguments are stored unchecked, so a null
   * versionUrl stays null.
   */
  public RequestParams( String prefKey, String dataUrl, String versionUrl) {
    this.prefKey = prefKey;
    this.dataUrl = dataUrl;
    this.versionUrl = versionUrl;
  }
  
  public String getPrefKey() {
    return prefKey;
  }
  
  public String getDataUrl() {
    return dataUrl;
  }
  
  public String getVersionUrl() {
    return versionUrl;
  }
  
  /**
   * Null: no constructor argument gives a version, so without a version URL the data is fetched
   * each time.
   */
  public String getVersion() {
    return null;
  }
  
  /**
   * Null: no fallback params, so a failed version fetch ends with code 1.
   */
  public RequestParams getFallback() {
    return null;
  }
}
