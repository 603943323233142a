/*
 * Defines how push entities are acted on: showing notifications, following redirects whose int
 * result is a bit set, and delegating downloads to pluggable handlers.
 */
package com.brarofen.push;

import com.brarofen.push.protocol.PushEntityV1;

public abstract interface PushEntityParser
{
  public abstract boolean handleNotification(PushEntityV1.Notification notification);

  public abstract int handleRedirect(PushEntityV1.Redirect redirect);

  public static abstract interface DownloadHandler
  {
    public abstract boolean handleDownload(PushEntityV1.Download download);
  }
}
