/*
 * Runs one UpdateSource refresh on a background thread: run calls performUpdate, which first
 * reports any cached copy and then uses stored versions to decide whether to download the data URL
 * again. A downloaded body that passes source.isValid is cached under the data URL and announced
 * with onFetched(source, false); a cache hit is announced with true. Version strings are kept in
 * UpdatePrefs under the request's pref key, fetched from a version URL or taken from the request
 * itself. Failures and unchanged versions go to onFailed with an integer code, and a failed
 * version check can retry through request.getFallback().
 */
package com.elnono.cricketlivetv.update;

import android.content.Context;

import java.io.IOException;
import java.net.HttpURLConnection;

public class UpdateCheckThread
  extends Thread
{
  private FetchListener listener;
  private Context context;
  private Finishable finishListener;
  private RequestParams request;
  private UpdateSource source;
  
  public UpdateCheckThread( Context context, RequestParams request,UpdateSource source,  FetchListener listener)
  {
    this.request = request;
    this.context = context;
    this.source = source;
    this.listener = listener;
  }
  
  /**
   * Any exception becomes null, so callers treat it like a non-200 response.
   */
  private UpdateResponse fetchUrl( String url)
  {
    UpdateResponse ur = null;
    try
    {
      ur = NetworkUtils.httpRequest(url, null, null, null);
    }
    catch (Exception e) {}
    return ur;
  }
  
  // Serves cached data first, then checks the version URL to decide whether to download again.
  private void  performUpdate( UpdateSource source,  RequestParams request)
  {
    boolean cacheValid = false;
    try
    {
      // The cache is read only when needsRefresh is true; otherwise cacheValid stays false and
      // every branch below goes straight to a download.
      if (source.needsRefresh()) {
        String data = NetworkUtils.readCache(context, request.getDataUrl(), source.getCacheKey());
        if (data != null)
        {
          cacheValid = source.isValid(data);
          if (listener != null) {
            // This fires whenever a cached copy exists, even one isValid rejected; only cacheValid
            // records the verdict.
            listener.onFetched(source, true);
          }
        }
      }
    }
    catch (Exception ex) {}
    try
    {
      if (finishListener != null) {
        finishListener.onDone();
      }
      // Without a listener no network work is done at all.
      if (listener != null)
      {
        if (request.getVersionUrl() != null)
        {
          String storedVersion = UpdatePrefs.getPref(context, request.getPrefKey());
          UpdateResponse ur;
          // A version check runs only with both a stored version and a valid cache; otherwise the
          // data is downloaded first and the version fetched afterwards.
          if ((storedVersion != null) && (cacheValid))
          {
            ur = fetchUrl(request.getVersionUrl());
            if ((ur != null) && (ur.getStatusCode() == HttpURLConnection.HTTP_OK))
            {
              String remoteVersion = ur.getBody();
              // The comparison ignores case; the new version is stored only after a download
              // succeeds, so a rejected body triggers another download next time.
              if ((remoteVersion != null) && (!remoteVersion.equalsIgnoreCase(storedVersion)))
              {
                if (fetchIfChanged(request.getDataUrl())) {
                  UpdatePrefs.putPref(context, request.getPrefKey(), remoteVersion);
                }
              }
              else if (listener != null) {
                listener.onFailed(ur, 5, source);
              }
            }
            else if (listener != null)
            {
              // On a non-200 or failed version fetch, code 6 is reported and performUpdate reruns
              // with the fallback request, rereading its cache.
              RequestParams nextReq = request.getFallback();
              if (nextReq != null)
              {
                listener.onFailed(ur, 6, null);
                performUpdate(source, nextReq);
              }
              else
              {
                listener.onFailed(ur, 1, null);
              }
            }
          }
          else if (fetchIfChanged(request.getDataUrl()))
          {
            ur = fetchUrl(request.getVersionUrl());
            // A non-200 version response has a null body, so no version is stored and the next run
            // downloads again.
            if ((ur != null) && (ur.getBody() != null)) {
              UpdatePrefs.putPref(context, request.getPrefKey(), ur.getBody());
            }
          }
        }
        else if (request.getPrefKey() != null)
        {
          String storedVersion = UpdatePrefs.getPref(context, request.getPrefKey());
          if ((request.getVersion() != null) && (storedVersion != null) && (request.getVersion().equalsIgnoreCase(storedVersion)) && (cacheValid))
          {
            UpdateResponse unchangedResponse = new UpdateResponse();
            unchangedResponse.setBody(storedVersion);
            listener.onFailed(unchangedResponse, 5, source);
          }
          else if (fetchIfChanged(request.getDataUrl()))
          {
            UpdatePrefs.putPref(context, request.getPrefKey(), request.getVersion());
            // The timestamp goes under the pref key plus "time", next to the version string.
            UpdatePrefs.putTimestamp(context, request.getPrefKey(), System.currentTimeMillis());
          }
        }
        else
        {
          // With neither a version URL nor a pref key, every run downloads.
          fetchIfChanged(request.getDataUrl());
        }
      }
    }
    catch (Exception ex)
    {
      if (listener != null) {
        // Any exception from the network phase, including an IOException thrown through
        // httpRequest, ends here as code 2 with no response.
        listener.onFailed(null, 2, null);
      }
    }
  }
  
  /**
   * Always downloads and returns true only for a body that passes isValid; the listener is told
   * before the cache file is written.
   */
  private boolean fetchIfChanged( String url)
    throws IOException
  {
    boolean valid;
    UpdateResponse ur = NetworkUtils.httpRequest(url, null, null, null);
    
    // httpRequest returns a response or throws, so ur is non-null here; a null body means a
    // non-200 status (code 4), and an invalid body gives code 3.
    String data = ur.getBody();
    if (data != null)
    {
      valid = source.isValid(data);
      if (valid)
      {
        if (listener != null) {
          listener.onFetched(source, false);
        }
        NetworkUtils.writeCache(context, data, url, source.getCacheKey());
        return valid;
      }
      if (listener != null)
      {
        listener.onFailed(ur, 3, null);
      }
    }
    else if (listener != null)
    {
      listener.onFailed(ur, 4, null);
    }
    return false;
  }
  
  @Override
  public void run()
  {
    performUpdate(source, request);
  }
}
