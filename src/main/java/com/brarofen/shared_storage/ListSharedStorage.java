package com.brarofen.shared_storage;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Keeps stored lines as a JSON collection, mirrored in memory by key; a key seen twice keeps the
 * last line read.
 */
public abstract class ListSharedStorage<T extends StorageLine> extends BaseSharedStorage {

  public final HashMap<String, T> lines = new HashMap<String, T>();

  /**
   * Must describe a collection of T that Gson can both read and write.
   */
  protected abstract Type getCollectionType();

  @Override
  protected final void load() {
    synchronized(this) {
      // Lines added before this first load are newer than the stored ones, so they are kept and
      // the stored lines fill in only the other keys.
      try {
        Gson gson = new Gson();
        Type type = getCollectionType();
        Collection<T> items = gson.fromJson(readStorage(), type);
        if (items != null) {
          for (T item : items) {
            if (!lines.containsKey(item.getKey())) {
              lines.put(item.getKey(), item);
            }
          }
        }
      } catch (JsonSyntaxException e) {
        // Malformed JSON resets storage; any other failure is silently ignored.
        restoreDefault();
      } catch (Exception e){
      }
    }
  }

  protected ListSharedStorage() {
    // Loading runs off the caller's thread, so lines may still be empty right after construction.
    Thread t = new Thread() {
      @Override
      public void run() {
        load();
      }
    };
    t.start();
  }

  protected final void addLines(ArrayList<T> newLines) {
    synchronized(this) {
      for (T line : newLines) {
        lines.put(line.getKey(), line);
      }
    }

    // The map is updated at once; persisting happens later on a separate thread.
    Thread t = new Thread() {
      @Override
      public void run() {
        mergeLines(newLines);
      }
    };
    t.start();
  }

  /**
   * Merges the given lines into the stored list; stored lines with the same key are replaced.
   *
   * @param newLines : the lines to be saved.
   */
  private synchronized void mergeLines(Collection<T> newLines) {
    try {
      // read the stored lines.
      Gson gson = new Gson();
      Type type = getCollectionType();
      Collection<T> rows = gson.fromJson(readStorage(), type);
      // merge old lines with new lines
      Collection<T> aRows = new ArrayList<T>();
      // Keys of the new lines; stored lines sharing one are dropped, so new lines win.
      HashSet<String> temp = new HashSet<String>();
      for (T newline : newLines) {
        temp.add(newline.getKey());
      }
      // New lines go first, ahead of the surviving stored lines.
      aRows.addAll(newLines);
      if (rows != null) {
        for (T rline : rows) {
          if (!temp.contains(rline.getKey()))
            aRows.add(rline);
        }
      }

      String result = gson.toJson(aRows, type);
      writeStorage(result);
    } catch (JsonSyntaxException e) {
      restoreDefault();
    } catch (Exception e) {
    }
  }

  /**
   * Stores the line, replacing any stored line with the same key.
   *
   * @param line
   */
  synchronized void saveLine(T line) {
    try {
      Gson gson = new Gson();
      Type type = getCollectionType();
      Collection<T> rows = gson.fromJson(readStorage(), type);

      Collection<T> aRows = new ArrayList<T>();
      // The saved line goes first, and every stored line with its key is dropped.
      aRows.add((T) line);
      if (rows != null) {
        for (T rline : rows) {
          if (!rline.getKey().equals(line.getKey())) {
            aRows.add(rline);
          }
        }
      }

      String result = gson.toJson(aRows, type);
      writeStorage(result);
    } catch (JsonSyntaxException e) {
      restoreDefault();
    } catch (Exception e) {
    }
  }

  /**
  * Removes the stored line with the given key.
  */
  protected final synchronized void removeLine(String lineKey) {
    try {
      Gson gson = new Gson();
      Type type = getCollectionType();
      Collection<T> rows = gson.fromJson(readStorage(), type);

      Collection<T> aRows = new ArrayList<T>();

      if (rows != null) {
        for (T rline : rows) {
          // All stored lines with this key are dropped; an absent key rewrites storage unchanged.
          if (!rline.getKey().equals(lineKey)) {
            aRows.add(rline);
          }
        }
      }

      // An empty list is still written, so storage holds an empty collection rather than nothing.
      String result = gson.toJson(aRows, type);

      writeStorage(result);
    } catch (JsonSyntaxException e) {
      // storage corrupted: restore to default value
      restoreDefault();
    } catch (Exception e) {
    }
  }

  /**
   * Returns the keys of the loaded lines.
   */
  public final Set<String> getKeys() {
    Set<String> keys;
    synchronized(this) {
      // A copy, so later map changes on other threads do not show through it.
      keys = new HashSet<String>(lines.keySet());
    }

    return keys;
  }
}
