/*
 * Accepts a push entity only when its message type is one of the integers given at construction,
 * and keeps the push service itself as the context.
 */
package com.brarofen.push;

import android.content.Context;

import com.brarofen.push.protocol.StandardPushEntity;
import com.brarofen.satellite.push.PushService;

import java.util.Arrays;
import java.util.List;

public class DefaultPushEntityProcessor
  implements PushEntityProcessor
{
  public final Context context;
  public List<Integer> msgTypes;

  public DefaultPushEntityProcessor(PushService service, Integer... types)
  {
    this.context = service;
    // With no types passed, the list is empty and shouldProcess returns false for every entity;
    // the list has a fixed size.
    this.msgTypes = Arrays.asList(types);
  }

  @Override
  public final boolean shouldProcess(Context context, StandardPushEntity entity)
  {
    if (this.msgTypes == null)
      return false;
    return this.msgTypes.contains(entity.getMsgType());
  }
}
