/*
 * Writes one ignore-update entry into an AppIgnoreUpdateStorage's stored list on a new thread,
 * replacing any stored line with its key.
 */
package com.brarofen.shared_storage;

public class SaveLineThread extends Thread {
  final ListSharedStorage storage;
  final StorageLine line;

  public SaveLineThread(AppIgnoreUpdateStorage s, AppIgnoreUpdateStorage.IgnoreUpdateApp line) {
    storage = s;
    this.line = line;
  }

  @Override
  public void run() {
    storage.saveLine(line);
  }

}
