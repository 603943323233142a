/*
 * Turns decoded push entities into app actions. handleRedirect passes an optional download to a
 * handler chosen by download type, falling back to the one given at construction. It then rebuilds
 * an Android Intent from the entity to start an activity or service or send a broadcast.
 * handleNotification, for the notify type, first saves the icon to a file through
 * PushIconDownloader and then posts onNotification to every registered consumer on the main
 * thread. The public consumers list is the shared state and is locked while a notification is
 * dispatched, so code that changes it should synchronize on the same list.
 */
package com.brarofen.push;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.brarofen.push.protocol.PushEntityV1;
import com.brarofen.satellite.push.DefaultDownloadHandler;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DefaultPushEntityParser
  implements PushEntityParser
{
  private final Context context;
  private final PushEntityParser.DownloadHandler defaultDownloadHandler;
  /**
   * Starts empty, so until entries are added every download goes to the default handler.
   */
  private Map<String, PushEntityParser.DownloadHandler> downloadHandlers;
  /**
   * Bound to the main looper, so consumer callbacks run on the UI thread whatever thread delivers
   * the push.
   */
  private Handler mainHandler = new Handler(Looper.getMainLooper());
  private String token;
  public List<PushEntityConsumer> consumers;

  public DefaultPushEntityParser(Context context, String token, DefaultDownloadHandler downloadHandler)
  {
    this.context = context;
    this.token = token;
    this.defaultDownloadHandler = downloadHandler;
    this.downloadHandlers = new HashMap<>();
    this.consumers = new ArrayList<>();
  }

  private boolean launchIntent(PushEntityV1.Intent pushIntent)
  {
    Intent intent = new Intent();
    // The component string is parsed as a flattened package/class name. When it is empty, the
    // intent stays implicit and is resolved by action, category and data.
    if (!TextUtils.isEmpty(pushIntent.getComponent()))
    {
      ComponentName componentName = ComponentName.unflattenFromString(pushIntent.getComponent());
      intent.setComponent(componentName);
    }
    intent.setAction(pushIntent.getAction());
    if (!TextUtils.isEmpty(pushIntent.getCategory()))
      intent.addCategory(pushIntent.getCategory());
    Uri data = null;
    String mimeType = null;
    if (!TextUtils.isEmpty(pushIntent.getData()))
      data = Uri.parse(pushIntent.getData());
    if (!TextUtils.isEmpty(pushIntent.getType()))
      mimeType = pushIntent.getType();
    // Data and type must be set together, because setData clears a type already set and setType
    // clears the data; each is set alone only when the other is absent.
    if ((data != null) && (mimeType != null))
      intent.setDataAndType(data, mimeType);
    else if (data != null)
      intent.setData(data);
    else if (mimeType != null)
      intent.setType(mimeType);
    if (pushIntent.getExtras() != null)
    {
      for (PushEntityV1.Intent.Extra extra : pushIntent.getExtras())
      {
        // extras without a type are treated as strings
        String extraType;
        if (extra.getType() == null)
          extraType = "string";
        else
          extraType = extra.getType().toLowerCase();
        // Type names match case-insensitively, and an unknown type is skipped. Numeric parsing
        // runs outside the try below, so a value like "12a" for an int extra throws
        // NumberFormatException out of this method. The boolean case never throws: any text other
        // than true, in any letter case, gives false.
        if ("string".equals(extraType))
          intent.putExtra(extra.getKey(), extra.getValue());
        else if ("int".equals(extraType))
          intent.putExtra(extra.getKey(), Integer.valueOf(extra.getValue()));
        else if ("double".equals(extraType))
          intent.putExtra(extra.getKey(), Double.valueOf(extra.getValue()));
        else if ("boolean".equals(extraType))
          intent.putExtra(extra.getKey(), Boolean.valueOf(extra.getValue()));
        else if ("long".equals(extraType))
          intent.putExtra(extra.getKey(), Long.parseLong(extra.getValue()));
      }
    }
    String target;
    // A missing target means activity, and matching is case-insensitive.
    if (pushIntent.getTarget() == null)
      target = "activity";
    else
      target = pushIntent.getTarget().toLowerCase();
    try
    {
      if ("activity".equals(target))
      {
        // Starting an activity from a non-activity context requires a new task. launch_from marks
        // the source unless the push already supplied one.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (!intent.hasExtra("launch_from"))
          intent.putExtra("launch_from", "notification_push");
        this.context.startActivity(intent);
      }
      else if ("service".equals(target))
      {
        this.context.startService(intent);
      }
      else
      {
        // An unrecognised target launches nothing and reports false.
        if (!"broadcast".equals(target))
          return false;
        this.context.sendBroadcast(intent);
      }
      return true;
    }
    catch (Exception e)
    {
      // Any launch failure, such as no matching activity or a missing permission, is reported as
      // false instead of thrown.
      return false;
    }
  }

  /**
   * Returns a bit set: 1 if the download was handled, 2 if the intent was launched.
   */
  @Override
  public final int handleRedirect(PushEntityV1.Redirect redirect)
  {
    // For example, a handled download plus a launched intent gives 3, and a launched intent alone
    // gives 2. A download whose handler returns false, with no intent, gives 0.
    int result = 0;
    if (redirect.getDownload() != null)
    {
      PushEntityV1.Download download = redirect.getDownload();
      String type = download.getType();
      // Handlers are looked up by the download's type string; with no match and a null default,
      // the download stays unhandled.
      PushEntityParser.DownloadHandler downloadHandler = this.downloadHandlers.get(type);
      if (downloadHandler == null)
        downloadHandler = this.defaultDownloadHandler;
      if ((downloadHandler != null) && (downloadHandler.handleDownload(download)))
        result = 1;
    }
    // The intent is tried even when the download failed, so the two bits are independent.
    if ((redirect.getIntent() != null) && (launchIntent(redirect.getIntent())))
      return result | 2;
    return result;
  }

  @Override
  public final boolean handleNotification(final PushEntityV1.Notification notification)
  {
    // Only notify does real work here; any other type, including null, still leaves the call
    // returning true.
    String type = notification.getType();
    if ("notify".equals(type))
    {
      // The lock covers the whole icon download, so another thread using the consumer list under
      // the same lock waits for the network transfer.
      synchronized (this.consumers)
      {
        String icon = notification.getIcon();
        if (!TextUtils.isEmpty(icon))
        {
          PushIconDownloader downloader = new PushIconDownloader(this.context, icon);
          // The file is null when external storage is unavailable, and only a well-formed URL is
          // fetched; otherwise consumers are notified without a saved icon.
          if ((downloader.file != null) && (URLUtil.isValidUrl(icon)))
          {
            InputStream inputStream = null;
            FileOutputStream outputStream = null;
            try
            {
              inputStream = new URL(icon).openStream();
              downloader.file.getParentFile().mkdirs();
              outputStream = new FileOutputStream(downloader.file);
              byte[] buffer = new byte[1024];
              int read;
              // Copies in 1024-byte chunks until read returns -1 at the end of the stream.
              while ((read = inputStream.read(buffer, 0, 1024)) >= 0)
                outputStream.write(buffer, 0, read);
            }
            catch (IOException e)
            {
              // the icon is optional; consumers are notified either way
            }
            finally
            {
              if (inputStream != null)
                try
                {
                  inputStream.close();
                }
                catch (IOException e)
                {
                }
              if (outputStream != null)
                try
                {
                  outputStream.close();
                }
                catch (IOException e)
                {
                }
            }
          }
        }
        for (final PushEntityConsumer consumer : this.consumers)
        {
          // Each consumer is posted separately and runs later on the main thread, in list order,
          // after this method has returned; this is why notification is declared final for
          // capture.
          this.mainHandler.post(new Runnable()
          {
            @Override
            public void run()
            {
              consumer.onNotification(notification);
            }
          });
        }
      }
    }
    else if ("tip".equals(type))
    {
      synchronized (this.consumers)
      {
        for (PushEntityConsumer consumer : this.consumers)
        {
          this.mainHandler.post(new Runnable()
          {
            @Override
            public void run()
            {
            }
          });
        }
      }
    }
    else if ("msg".equals(type))
    {
      synchronized (this.consumers)
      {
        for (PushEntityConsumer consumer : this.consumers)
        {
          this.mainHandler.post(new Runnable()
          {
            @Override
            public void run()
            {
            }
          });
        }
      }
    }
    // Always true, whether or not a type matched or the icon was saved.
    return true;
  }
}
