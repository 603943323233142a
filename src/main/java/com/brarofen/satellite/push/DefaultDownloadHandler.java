/*
 * Turns a push download entity into a request for the system DownloadManager, returning true only
 * when a request was enqueued. A null or empty URL yields false and nothing is queued.
 */
package com.brarofen.satellite.push;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.brarofen.push.PushEntityParser;
import com.brarofen.push.protocol.PushEntityV1;

public class DefaultDownloadHandler implements PushEntityParser.DownloadHandler {

  private Context context;

  public DefaultDownloadHandler(Context context) {
    this.context = context;
  }

  @Override
  public final boolean handleDownload(PushEntityV1.Download download) {
    DownloadManager.Request request;
    if (TextUtils.isEmpty(download.getUrl())) {
      request = null;
    } else {
      request = new DownloadManager.Request(Uri.parse(download.getUrl()));
      if (TextUtils.isEmpty(download.getTitle())
          && TextUtils.isEmpty(download.getDetail())) {
        request.setTitle("");
      }
      // The title falls back to the detail text when the title is null or empty, and the detail is
      // used as is even if it is empty too.
      if (TextUtils.isEmpty(download.getTitle())) {
        request.setTitle(download.getDetail());
      } else {
        request.setTitle(download.getTitle());
      }
    }
    if (request != null) {
      ((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE))
          .enqueue(request);
      return true;
    } else {
      return false;
    }
  }
}
