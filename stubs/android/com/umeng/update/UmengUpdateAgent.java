/*
 * Stand-in for the Umeng update SDK (no registry serves it). The update service is not rebuilt:
 * update(Context) asks no server and shows nothing.
 */
package com.umeng.update;

import android.content.Context;

public class UmengUpdateAgent {

  private UmengUpdateAgent() { }

  public static void update(Context context) {
  }
}
