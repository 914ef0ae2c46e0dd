/*
 * Provides a blocking HTTP fetch and a small text file cache under the app's cache directory.
 * httpRequest sends a GET, or a form-encoded POST when pairs are given, and returns the status
 * code. For 200 responses it also returns the body as text, unzipped when the server reports gzip.
 * readCache and writeCache map a key to a file named by the key's hashCode inside a per-app
 * subfolder that ensureCacheDir creates, so the same key and app always reach the same file. Any
 * exception from httpRequest, checked or not, reaches the caller unwrapped through rethrow.
 */
package com.elnono.cricketlivetv.update;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.List;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;

public class NetworkUtils
{
  public static UpdateResponse httpRequest(String url, List<NameValuePair> post, HashMap<String, String> headers, String context)
  {
    try
    {
      HttpUriRequest r;
      // A non-null list, even an empty one, selects POST, and null selects GET.
      if (post != null)
      {
        HttpPost postRequest = new HttpPost(url);
        postRequest.setEntity(new UrlEncodedFormEntity(post));
        r = postRequest;
      }
      else
      {
        r = new HttpGet(url);
      }
      if (headers != null) {
        for (String header : headers.keySet()) {
          r.addHeader(header, headers.get(header));
        }
      }
      // Each call builds its own DefaultHttpClient, so nothing is reused between requests.
      HttpClient client = new DefaultHttpClient(new BasicHttpParams());
      HttpResponse res = client.execute(r);
      UpdateResponse result = new UpdateResponse();
      result.setStatusCode(res.getStatusLine().getStatusCode());
      // Only a 200 response gets a body; for any other status the body stays null, which
      // UpdateCheckThread reports as failure code 4.
      if (res.getStatusLine().getStatusCode() == HttpURLConnection.HTTP_OK)
      {
        InputStream in = res.getEntity().getContent();
        Header contentEncoding = res.getFirstHeader("Content-Encoding");
        if ((contentEncoding != null) && (contentEncoding.getValue().equalsIgnoreCase("gzip"))) {
          in = new GZIPInputStream(in);
        }
        StringBuilder sb = new StringBuilder();
        char[] buffer = new char[1024];
        
        Reader reader = new InputStreamReader(in);
        // read returns -1 at end of stream, which ends the loop; a zero-length read appends
        // nothing and the loop goes on.
        for (;;)
        {
          int len = reader.read(buffer, 0, buffer.length);
          if (len > 0) {
            sb.append(buffer, 0, len);
          }
          if (len < 0) {
            break;
          }
        }
        in.close();
        reader.close();
        result.setBody(sb.toString());
      }
      return result;
    }
    catch (Throwable t)
    {
      // Typing rethrow as RuntimeException lets a method with no throws clause throw t, so an
      // IOException, for example, reaches the caller as itself rather than wrapped.
      throw NetworkUtils.<RuntimeException>rethrow(t);
    }
  }
  
  // Lets checked exceptions pass through without declaring them.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown)
    throws T
  {
    // The cast is erased at runtime, so it never fails and the original exception object is
    // thrown.
    throw (T) thrown;
  }
  
  /**
   * Creates the cache-directory subfolder named by app if it is missing and ignores the mkdirs
   * result, so a failure only surfaces when the file is later opened.
   */
  private static String ensureCacheDir(Context context, String app)
  {
    File cache = context.getCacheDir();
    File targetDir = new File(cache.getAbsoluteFile() + "/" + app);
    if (!targetDir.exists()) {
      targetDir.mkdirs();
    }
    return targetDir.getAbsolutePath();
  }
  
  public static String readCache(Context context, String key, String app)
    throws IOException
  {
    String cacheDir = ensureCacheDir(context, app == null ? "LiveTVCSFocus" : app);
    
    // The file name is the key's hashCode in decimal, possibly negative, so two keys with equal
    // hash codes share one file.
    File targetFile = new File(cacheDir + "/" +key.hashCode());
    if (targetFile.exists())
    {
      FileInputStream fin = new FileInputStream(targetFile);
      char[] buffer = new char[1024];
      
      Reader reader = new InputStreamReader(fin);
      StringBuilder sb = new StringBuilder();
      for (;;)
      {
        int len = reader.read(buffer, 0, buffer.length);
        if (len > 0) {
          sb.append(buffer, 0, len);
        }
        if (len < 0) {
          break;
        }
      }
      fin.close();
      reader.close();
      return sb.toString();
    }
    // A missing cache file yields null, which UpdateCheckThread treats as no cached copy.
    return null;
  }
  
  public static void writeCache(Context context, String data, String key, String app)
    throws IOException
  {
    String cacheDir = ensureCacheDir(context, app == null ? "LiveTVCSFocus" : app);
    
    File targetFile = new File(cacheDir + "/" + key.hashCode());
    if (!targetFile.exists()) {
      targetFile.createNewFile();
    }
    // FileOutputStream truncates an existing file, so each write fully replaces the previous
    // content.
    FileOutputStream fos = new FileOutputStream(targetFile);
    // getBytes uses the platform default charset, the same one InputStreamReader uses in
    // readCache.
    fos.write(data.getBytes());
    fos.flush();
    fos.close();
  }
}
