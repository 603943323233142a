/*
 * Fetches the push messages the server has queued for this device and passes them to the push
 * entity parser. A FetchPendingPushThread runs fetchPendingPush off the caller's thread and then
 * signals its callback. fetchPendingPush builds a list URL from the device id, app version and
 * network type, and sends one GET. It then passes each element of the returned JSON array to
 * PushEntityHandler.handlePushEntities.
 */
package com.brarofen.push.fecther;

import android.content.Context;
import android.text.TextUtils;

import com.brarofen.base.http.HttpClientWrapper;
import com.brarofen.base.utils.NetworkUtil;
import com.brarofen.base.utils.SystemUtil;
import com.brarofen.push.handler.PushEntityHandler;
import com.brarofen.satellite.push.PushService;

import java.net.URLEncoder;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;

public class OfflinePushFetcher {

  private Context       context;
  private String        deviceId;
  private PushEntityHandler entityHandler;

  public OfflinePushFetcher(PushService service, String deviceId, PushEntityHandler entityHandler) {
    context = service;
    this.deviceId = deviceId;
    this.entityHandler = entityHandler;
  }

  public static interface Callback {
    public void onFinished();
  }

  public class FetchPendingPushThread extends Thread {

    private String            auth;

    private Callback callback;

    public FetchPendingPushThread(String auth, PushService.OfflineCallback callback) {
      this.auth = auth;
      this.callback = callback;
    }

    @Override
    public void run() {
      // The boolean result is ignored here, so onFinished fires after a failed fetch as well as a
      // successful one.
      fetchPendingPush(auth);
      if (callback != null) {
        callback.onFinished();
      }
    }

  }

  public final boolean fetchPendingPush(String auth) {
    HttpClient httpClient = HttpClientWrapper.newInstance(new DefaultHttpClient());
    try {
      String networkStatus = NetworkUtil.isWifiConnected(context) ? "wifi" : "mobile";
      String version = SystemUtil.getVersionName(context);
      // The server base comes from the push.server system property when it is set. The device id
      // and version are URL-encoded because they go into the query string, while the network value
      // is always wifi or mobile.
      String pushUrl =
          System.getProperty("push.server", "https://push.service.example") + "/v3/list?status=0&did=" + URLEncoder.encode(deviceId, "UTF-8")
              + "&version=" + URLEncoder.encode(version, "UTF-8") + "&network=" + networkStatus;
      HttpGet request = new HttpGet(pushUrl);
      if (!TextUtils.isEmpty(auth)) {
        request.addHeader("Cookie", "wdj_auth=" + auth);
      }

      HttpResponse response = httpClient.execute(request);
      if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
        return false;
      }
      byte[] data = EntityUtils.toByteArray(response.getEntity());
      JSONArray array = new JSONArray(new String(data, "utf-8"));
      // An empty list counts as failure, so true means at least one element arrived, not that any
      // element was handled.
      if (array.length() == 0) return false;
      for (int i = 0; i < array.length(); i++) {
        // Each element is read as a string and must itself be JSON array text, because
        // handlePushEntities parses it as an array.
        String entityJson = array.getString(i);
        try {
          PushEntityHandler.handlePushEntities(entityJson);
        } catch (Exception ex) {
          // A rejected element is skipped, so one bad batch does not stop the rest.
          continue;
        }

      }
    } catch (Exception ex) {
      return false;
    } finally {
      // A new client is created on each call, and its connection manager is shut down on every
      // exit path, including the early returns.
      if (httpClient != null && httpClient.getConnectionManager() != null) {
        httpClient.getConnectionManager().shutdown();
      }
    }
    return true;
  }

}
