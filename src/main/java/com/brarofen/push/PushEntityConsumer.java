/*
 * A callback that receives a notification entity; DefaultPushEntityParser invokes it on the main
 * thread.
 */
package com.brarofen.push;

import com.brarofen.push.protocol.PushEntityV1;

public abstract interface PushEntityConsumer
{
  public abstract void onNotification(PushEntityV1.Notification notification);
}
