package com.brarofen.base.http;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * Readies an HTTP client for the SDK's requests: bounded connect and read times.
 */
public class HttpClientWrapper {

  /**
   * 30 s to connect, and 30 s at most between reads.
   */
  private static final int TIMEOUT_MILLIS = 30 * 1000;

  /**
   * Sets the timeouts on the given client itself and returns that same client.
   */
  public static HttpClient newInstance(DefaultHttpClient client) {
    HttpParams params = client.getParams();
    HttpConnectionParams.setConnectionTimeout(params, TIMEOUT_MILLIS);
    HttpConnectionParams.setSoTimeout(params, TIMEOUT_MILLIS);
    return client;
  }
}
