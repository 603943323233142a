/*
 * Turns push message JSON into typed entities and delivers each one to registered processors on a
 * dedicated looper thread. The constructor fills the type table and starts the shared
 * LooperThread, so an instance must exist before the static handlePushEntities is called.
 * handlePushEntities parses the entities on the caller's thread and posts them as one message. On
 * the looper thread the first accepting processor's entity has its HTTP callback sent, and a log
 * event is reported.
 */
package com.brarofen.push.handler;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.brarofen.base.http.HttpClientWrapper;
import com.google.gson.Gson;
import com.brarofen.log.LogReporterFactory;
import com.brarofen.push.PushEntityProcessor;
import com.brarofen.push.protocol.PushEntityV1;
import com.brarofen.push.protocol.StandardPushEntity;
import com.brarofen.satellite.push.PushService;
import com.brarofen.satellite.push.SatellitePushEntityProcessor;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;

public class PushEntityHandler {

  public static class UnknownPushEntityFormatException extends Exception {
    private static final long serialVersionUID = -1160467321419375499L;

    public UnknownPushEntityFormatException(String msg) {
      super(msg);
    }
  }

  /**
   * Synchronized because the type table and the looper thread are static. The guards register the
   * types and start the thread only once, while context and the processor list are set again for
   * each instance.
   */
  private synchronized void initialize(PushService service) {
    context = service;
    processors = new LinkedList<PushEntityProcessor>();
    if (!entityClasses.containsKey(0)) {
      entityClasses.put(0, PushEntityV1.class);
      entityClasses.put(1, PushEntityV1.class);
      entityClasses.put(2, PushEntityV1.class);
    }

    if (looperThread == null) {
      looperThread = new LooperThread();
      looperThread.start();
    }
  }

  public PushEntityHandler(PushService service, SatellitePushEntityProcessor processor) {
    initialize(service);
    processors.add(processor);
  }

  private static Map<Integer, Class<? extends StandardPushEntity>> entityClasses = new LinkedHashMap<Integer, Class<? extends StandardPushEntity>>();

  public static void handlePushEntities(String json) throws UnknownPushEntityFormatException {
    List<StandardPushEntity> entities = new LinkedList<StandardPushEntity>();
    boolean hasUnknownEntityJson = false;
    Gson gson = new Gson();
    try {
      JSONArray array = new JSONArray(json);
      for (int i = 0; i < array.length(); i++) {
        try {
          // Each element is first read as the base type only to learn its message type, then read
          // again into the registered class.
          StandardPushEntity entity = gson.fromJson(array.getString(i), StandardPushEntity.class);
          // A null result or a message type of 0 is flagged as unknown and left out of the list.
          if (entity == null || entity.getMsgType() == 0) {
            hasUnknownEntityJson = true;
          } else {
            if (!entityClasses.containsKey(entity.getMsgType())) {
              hasUnknownEntityJson = true;
            } else {
              entities.add(gson.fromJson(array.getString(i), entityClasses.get(entity.getMsgType())));
            }
          }
        } catch (Exception ex) {
          // A failure in any element aborts the whole batch; the outer catch rethrows it with its
          // own message.
          throw new UnknownPushEntityFormatException("Unknown entities json");
        }
      }
    } catch (Exception ex) {
      throw new UnknownPushEntityFormatException("Unknown entity json");
    }
    if (entities.isEmpty()) throw new UnknownPushEntityFormatException("Empty entities");
    // The usable entities are posted before the unknown-entity exception below is thrown, so a
    // mixed batch is still delivered while the caller sees a failure.
    Message msg = Message.obtain(looperThread.handler, LooperThread.MSG_ENTITIES, entities);
    if (!looperThread.handler.sendMessage(msg)) {
      if (!looperThread.isAlive()) {
        looperThread.start();
      }
    }
    if (hasUnknownEntityJson) {
      throw new UnknownPushEntityFormatException("Unknown entity json");
    }
  }

  private List<PushEntityProcessor> processors;
  private Context                           context;
  private static LooperThread               looperThread;

  /**
   * As an inner class, the thread's handler reads the processors and context of the instance that
   * created the thread.
   */
  class LooperThread extends Thread {
    static final int      MSG_ENTITIES = 10000;

    public Handler handler;

    @Override
    public void run() {
      // prepare must run before the Handler is created so the Handler binds to this thread's
      // looper; loop then blocks and dispatches messages.
      Looper.prepare();
      handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
          switch (msg.what) {
            case MSG_ENTITIES:
              @SuppressWarnings("unchecked")
              List<StandardPushEntity> entities = (List<StandardPushEntity>) msg.obj;
              nextEntity:
              for (StandardPushEntity entity : entities) {
                String channel = entity.getSrcChannel() == null ? "unknown" : entity.getSrcChannel();
                Map<String, String> logMap = new HashMap<String, String>();
                logMap.put("ver", "1");
                logMap.put("accept", "2");
                logMap.put("type", String.valueOf(entity.getMsgType()));
                logMap.put("channel", channel);
                // Processors are asked in list order. The first one that accepts the entity ends
                // its handling through continue nextEntity, and each one that declines logs a
                // received event before the next is tried.
                for (PushEntityProcessor processor : processors) {
                  if (processor.shouldProcess(context, entity)) {
                    StandardPushEntity.Callback callback = entity.getCallback();
                    // A failed callback logs an ignore event with reason CALLBACK_FAILED and skips
                    // the entity.
                    if (callback != null && !sendCallback(callback)) {
                      logMap.put("reason", "CALLBACK_FAILED");
                      LogReporterFactory.getLogReporter().onEvent("content", "push", "ignore", logMap);
                      continue nextEntity;
                    }
                    // bit 2 of the destination type marks a targeted push
                    if ((entity.getDestType() & 2) == 0) {
                      // For example, destType 1 gives 1 & 2 = 0 and takes this branch, while
                      // destType 3 gives 2 and reaches the next log call; both log the same event.
                      LogReporterFactory.getLogReporter().onEvent("content", "push", "received", logMap);
                      continue nextEntity;
                    }
                    LogReporterFactory.getLogReporter().onEvent("content", "push", "received", logMap);
                    continue nextEntity;
                  } else {
                    LogReporterFactory.getLogReporter().onEvent("content", "push", "received", logMap);
                  }
                }
              }

              break;
          }
        }

      };
      Looper.loop();
    }
  }

  /**
   * Sends a GET when the callback has no parameters, and otherwise a POST with the parameters
   * form-encoded as UTF-8; the headers apply to both. Returns true only for HTTP 200.
   */
  private static boolean sendCallback(StandardPushEntity.Callback callback) {
    HttpClient httpClient = null;
    HttpRequestBase request;
    if (callback.getParameters() == null) {
      request = new HttpGet(callback.getUrl());
    } else {
      HttpPost post = new HttpPost(callback.getUrl());
      List<NameValuePair> params = new ArrayList<NameValuePair>();
      for (StandardPushEntity.Callback.Pair pair : callback.getParameters()) {
        params.add(new BasicNameValuePair(pair.getKey(), pair.getValue()));
      }
      try {
        post.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
      } catch (UnsupportedEncodingException e) {
        return false;
      }
      request = post;
    }

    if (callback.getHeaders() != null) {
      for (StandardPushEntity.Callback.Pair header : callback.getHeaders()) {
        request.addHeader(header.getKey(), header.getValue());
      }
    }

    httpClient = HttpClientWrapper.newInstance(new DefaultHttpClient());
    try {
      HttpResponse response = httpClient.execute(request);
      return response.getStatusLine().getStatusCode() == HttpStatus.SC_OK;
    } catch (Exception e) {
    } finally {
      // Runs whether execute returns or throws; an exception falls through to the false below.
      httpClient.getConnectionManager().shutdown();
    }
    return false;
  }
}
