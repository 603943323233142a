package com.brarofen.shared_storage;

/**
 * One line of a shared list storage, known by its key.
 */
public interface StorageLine {
  /**
   * The key that tells this line apart from the other lines of the list.
   */
  String getKey();
}
