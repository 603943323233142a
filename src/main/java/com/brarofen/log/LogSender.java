package com.brarofen.log;

import android.content.Context;

import com.brarofen.base.utils.NetworkUtil;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.GZIPOutputStream;

/**
 * Uploads the stored events to the log server under the send policy of the network: the header
 * as the first line, then the events, all gzip-compressed.
 */
public class LogSender {

  public enum TimePolicy {
    /** Sent as soon as logged. */
    REAL_TIME,
    /** Sent when the interval has passed since the last upload. */
    SCHEDULE
  }

  public static class SenderPolicyModel {
    final TimePolicy timePolicy;
    final long interval;

    public SenderPolicyModel(TimePolicy timePolicy, long interval) {
      this.timePolicy = timePolicy;
      this.interval = interval;
    }
  }

  private final Context context;
  private final LogConfiguration configuration;
  private final LogDatabase storage;
  /** One upload at a time in the process, whichever reporter asks. */
  private static final ExecutorService executor = Executors.newSingleThreadExecutor();

  LogSender(Context context, LogConfiguration configuration, LogDatabase storage) {
    this.context = context;
    this.configuration = configuration;
    this.storage = storage;
  }

  /** An event was stored: upload now if the policy of the current network says so. */
  void onEventAdded() {
    // Offline events stay stored and are only sent when a later event finds a network.
    if (!NetworkUtil.isNetworkConnected(context)) {
      return;
    }
    SenderPolicyModel policy = NetworkUtil.isWifiConnected(context)
        ? configuration.getWifiSendPolicy() : configuration.getMobileSendPolicy();
    // The interval is in milliseconds since the last successful upload. Before any success the
    // stored time is 0. Example: with interval 3600000, the next event upload happens an hour
    // after the last success.
    if (policy.timePolicy == TimePolicy.REAL_TIME
        || System.currentTimeMillis() - storage.getLastUploadTime() >= policy.interval) {
      executor.execute(new Runnable() {
        @Override
        public void run() {
          upload();
        }
      });
    }
  }

  private void upload() {
    // This time is saved as the last upload time only on HTTP 200.
    long uploadTime = System.currentTimeMillis();
    try {
      ByteArrayOutputStream body = new ByteArrayOutputStream();
      GZIPOutputStream gzip = new GZIPOutputStream(body);
      // The header must be the first line, ahead of every event.
      gzip.write((new Gson().toJson(configuration.buildHeaderParams(context)) + "\n")
          .getBytes(StandardCharsets.UTF_8));
      // With no rows, or a failed row write, nothing is posted and the rows stay stored.
      if (storage.writeCompressed(gzip) <= 0) {
        return;
      }
      // finish writes the gzip trailer into body. Without it the posted data is cut short.
      gzip.finish();
      // When the log.server system property is set, it replaces the default host.
      String url = System.getProperty("log.server", "http://log.appstore.example") + "/upload?profile="
          + configuration.getProfileName() + "&v=" + configuration.getKeyVersion();
      HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
      connection.setDoOutput(true);
      connection.setRequestMethod("POST");
      connection.setRequestProperty("Content-Encoding", "gzip");
      try (OutputStream out = connection.getOutputStream()) {
        body.writeTo(out);
      }
      // Any status other than 200 keeps the rows and the old upload time, so a later event tries
      // again.
      if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
        // Only rows up to the last one written are deleted. Events stored during the upload stay
        // for the next one.
        storage.deleteWrittenLogs();
        storage.setLastUploadTime(uploadTime);
      }
      connection.disconnect();
    } catch (IOException e) {
      // kept for the next upload
    }
  }
}
