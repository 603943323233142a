package com.brarofen.account.http;

import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;

/** HTTP clients for the account server with the given timeouts (ms). */
public class HttpClientFactory {
  /**
   * Both in milliseconds; by the library's rule, 0 means no timeout.
   */
  public static DefaultHttpClient newInstance(int connectionTimeout, int socketTimeout) {
    DefaultHttpClient client = new DefaultHttpClient();
    HttpConnectionParams.setConnectionTimeout(client.getParams(), connectionTimeout);
    HttpConnectionParams.setSoTimeout(client.getParams(), socketTimeout);
    return client;
  }
}
