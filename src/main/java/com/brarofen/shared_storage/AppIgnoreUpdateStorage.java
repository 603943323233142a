/*
 * Keeps the package names whose updates are ignored, keyed by package name in the inherited lines.
 * add and remove change lines under the object's lock, then start a thread to persist the change,
 * so memory is updated before the file; addAll wraps names and passes them to addLines.
 */
package com.brarofen.shared_storage;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * The packages whose updates the user ignores, shared by the vendor's apps.
 */
public class AppIgnoreUpdateStorage extends ListSharedStorage<AppIgnoreUpdateStorage.IgnoreUpdateApp> {

  public static class IgnoreUpdateApp implements StorageLine {
    private final String packageName;

    public IgnoreUpdateApp(String packageName) {
      this.packageName = packageName;
    }

    @Override
    public String getKey() {
      return packageName;
    }
  }

  @Override
  protected Type getCollectionType() {
    return new TypeToken<ArrayList<IgnoreUpdateApp>>() { }.getType();
  }

  public void add(IgnoreUpdateApp app) {
    synchronized (this) {
      // Adding a package that is already present replaces its entry, so each name is kept once.
      lines.put(app.getKey(), app);
    }
    new SaveLineThread(this, app).start();
  }

  public void addAll(ArrayList<String> packageNames) {
    ArrayList<IgnoreUpdateApp> apps = new ArrayList<IgnoreUpdateApp>();
    for (String packageName : packageNames) {
      apps.add(new IgnoreUpdateApp(packageName));
    }
    addLines(apps);
  }

  public void remove(String packageName) {
    synchronized (this) {
      lines.remove(packageName);
    }
    new RemoveLineThread(this, packageName).start();
  }
}
