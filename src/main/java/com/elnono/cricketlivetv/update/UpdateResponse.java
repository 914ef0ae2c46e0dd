/*
 * Holds a status code and text body; the body stays null unless set, as for non-200 responses.
 */
package com.elnono.cricketlivetv.update;

public class UpdateResponse {
  private String body;
  private int statusCode;
  
  public int getStatusCode() {
    return statusCode;
  }
  
  public void setStatusCode( int statusCode) {
    this.statusCode = statusCode;
  }
  
  public void setBody( String body)
  {
    this.body = body;
  }
  
  public String getBody() {
    return body;
  }
}
