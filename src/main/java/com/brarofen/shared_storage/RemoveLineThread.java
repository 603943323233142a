/*
 * Removes one keyed line from an AppIgnoreUpdateStorage's stored JSON on a new thread; its loaded
 * lines map stays unchanged.
 */
package com.brarofen.shared_storage;

public class RemoveLineThread extends Thread {
  final ListSharedStorage storage;
  final String key;

  public RemoveLineThread(AppIgnoreUpdateStorage s, String key) {
    storage = s;
    this.key = key;
  }

  @Override
  public void run() {
    storage.removeLine(key);
  }

}
