/*
 * Small replacement for Glide's RequestManager (not served here): starts a request for a URL.
 */
package com.bumptech.glide;

public class RequestManager {

  public RequestBuilder load(String url) {
    return new RequestBuilder(url);
  }
}
