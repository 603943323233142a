/*
 * Holds one process-wide Volley queue and one Gson instance, and builds the keyguard background
 * list request. fetchKeyguardInfos queues a tagged GET whose JSON becomes a
 * KeyguardBgInfoResponse, and cancelAll drops requests by that tag.
 */
package me.imid.purekeyguard.io.net;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;

import me.imid.purekeyguard.app.AppData;
import me.imid.purekeyguard.io.bean.KeyguardBgInfoResponse;

/**
 * 网络请求管理器，提供获取远程数据的接口并集中管理网络相关的资源
 */
public class RequestManager {
  /**
   * Created when the class first loads, so AppData.getContext() must already return a context by
   * then.
   */
  private static final RequestQueue REQUEST_QUEUE = Volley.newRequestQueue(AppData.getContext());
  private static final Gson GSON = new Gson();

  private RequestManager() { }

  public static void cancelAll(final Object tag) {
    REQUEST_QUEUE.cancelAll(tag);
  }

  public static void  fetchKeyguardInfos(int page, Response.Listener<KeyguardBgInfoResponse> listener,
                                         Response.ErrorListener errorListener, Object tag) {
    // The server base comes from the system property wallpaper.server, with a built-in default.
    // page_size is fixed at 50.
    GsonRequest<KeyguardBgInfoResponse> request =
        new GsonRequest<KeyguardBgInfoResponse>(Request.Method.GET,
            System.getProperty("wallpaper.server", "http://lockscreen.example") + "/api/lock_screen",
            KeyguardBgInfoResponse.class, listener, errorListener, GSON);
    request.addQueryParameter("page", String.valueOf(page));
    request.addQueryParameter("page_size", "50");
    request.setTag(tag);

    REQUEST_QUEUE.add(request);
  }
}
