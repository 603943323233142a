/*
 * A Volley request that turns the response body into a string using the charset named in the
 * response headers, then has Gson parse that string into the given type. Parse and charset
 * failures become a ParseError for the error listener. Query parameters are kept apart from the
 * base URL and joined to it each time Volley asks for the URL. A successful result goes straight
 * to the listener.
 */
package me.imid.purekeyguard.io.net;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

/**
 * 基于Volley的{@link com.android.volley.Request}实现的一个可以使用Gson库解析于JSON的网络请求
 */
public class GsonRequest<T> extends Request<T> {
  private final Response.Listener<T> listener;
  private final Gson gson;
  private final Type type;
  /**
   * Stays null until the first parameter is added, so a request with no parameters keeps its base
   * URL untouched.
   */
  private List<BasicNameValuePair> queryParams;

  public GsonRequest(int method, String url, Type jsonType, Response.Listener<T> listener,
                     Response.ErrorListener errorListener, Gson gson) {
    super(method, url, errorListener);
    this.type = jsonType;
    this.listener = listener;
    this.gson = gson;
  }

  /**
   * Returns this so calls can be chained. Adding the same name twice keeps both pairs.
   */
  public GsonRequest addQueryParameter(String name, String value) {
    if (queryParams == null) {
      queryParams = new ArrayList<>();
    }
    queryParams.add(new BasicNameValuePair(name, value));

    return this;
  }

  @Override
  public String getUrl() {
    String url = super.getUrl();

    if (queryParams != null) {
      StringBuilder urlBuilder = new StringBuilder(url);
      // The string is rebuilt on each call, so parameters added later still appear. For example,
      // page 2 and page_size 50 on base /api give /api?page=2&page_size=50.
      String param = URLEncodedUtils.format(queryParams, "UTF-8");
      urlBuilder.append("?").append(param);

      url = urlBuilder.toString();
    }

    return url;
  }

  @Override
  protected void deliverResponse(T response) {
    this.listener.onResponse(response);
  }

  @Override
  protected Response<T> parseNetworkResponse(NetworkResponse response) {
    try {
      String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers));

      // The cache entry is built from the response headers, so Volley caches according to what the
      // server sent.
      return Response.success(gson.<T>fromJson(json, type),
          HttpHeaderParser.parseCacheHeaders(response));
    } catch (UnsupportedEncodingException e) {
      return Response.error(new ParseError(e));
    } catch (JsonSyntaxException e) {
      return Response.error(new ParseError(e));
    }
  }
}
