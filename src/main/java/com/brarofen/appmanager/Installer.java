/*
 * Bundles a Context, a single-thread executor and a RedstoneInstaller built from that Context, all
 * created once in the constructor.
 */
package com.brarofen.appmanager;

import android.content.Context;

import com.redstone.monitor.RedstoneInstaller;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Installer {

  private final Context context;
  private final ExecutorService executor;
  private RedstoneInstaller installer;

  public Installer(Context context) {
    this.context = context;
    // One worker thread runs submitted tasks one at a time, in order.
    this.executor = Executors.newSingleThreadExecutor();
    this.installer = new RedstoneInstaller(context);
  }
}
