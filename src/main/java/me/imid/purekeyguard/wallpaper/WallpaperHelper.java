package me.imid.purekeyguard.wallpaper;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Observable;
import java.util.Observer;

import me.imid.purekeyguard.app.AppData;

/**
 * Keeps the lock screen wallpaper in the app's files and tells its observers when it changes.
 */
public class WallpaperHelper {

  private static final WallpaperObservable observable = new WallpaperObservable();

  private WallpaperHelper() { }

  private static File getWallpaperFile() {
    return new File(AppData.getContext().getFilesDir(), "wallpaper.png");
  }

  /**
   * Null while no wallpaper has been set: the lock screen then shows the bundled background.
   */
  public static String getWallpaperPath() {
    File file = getWallpaperFile();
    return file.exists() ? file.getAbsolutePath() : null;
  }

  /**
   * False for a null bitmap or a failed write; observers are told on the main thread.
   */
  public static boolean setWallpaper(Bitmap bitmap) {
    if (bitmap == null) {
      return false;
    }
    File file = getWallpaperFile();
    // Written to a temp file and then renamed, so readers never see a half-written wallpaper; a
    // failure keeps the old one.
    File temp = new File(file.getPath() + ".tmp");
    try {
      FileOutputStream out = new FileOutputStream(temp);
      try {
        // PNG ignores the quality value; false means the bitmap could not be written.
        if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
          return false;
        }
      } finally {
        out.close();
      }
    } catch (IOException e) {
      return false;
    }
    if (!temp.renameTo(file)) {
      return false;
    }
    // Posted, so observers always run on the main thread, whichever thread saved.
    new Handler(Looper.getMainLooper()).post(new Runnable() {
      @Override
      public void run() {
        observable.changed();
      }
    });
    return true;
  }

  public static void addObserver(Observer observer) {
    observable.addObserver(observer);
  }

  public static void removeObserver(Observer observer) {
    observable.deleteObserver(observer);
  }

  private static class WallpaperObservable extends Observable {
    void changed() {
      // Without setChanged, notifyObservers tells no one.
      setChanged();
      notifyObservers();
    }
  }
}
