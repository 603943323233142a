/*
 * Decides whether a standard push entity should be handled in the given context.
 */
package com.brarofen.push;

import android.content.Context;

import com.brarofen.push.protocol.StandardPushEntity;

public abstract interface PushEntityProcessor
{
  public abstract boolean shouldProcess(Context context, StandardPushEntity entity);
}
