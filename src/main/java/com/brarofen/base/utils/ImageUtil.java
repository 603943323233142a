package com.brarofen.base.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public class ImageUtil {

  /** The drawable's bitmap, or the drawable drawn into a new one at its size (1x1 at least). */
  public static Bitmap drawableToBitmap(Drawable drawable) {
    // The drawable's own bitmap comes back, not a copy, so recycling it also empties the drawable.
    if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
      return ((BitmapDrawable) drawable).getBitmap();
    }
    // Intrinsic sizes are -1 for a drawable without one (a plain color); max(1, ...) keeps
    // createBitmap from throwing on 0 or less.
    Bitmap bitmap = Bitmap.createBitmap(Math.max(1, drawable.getIntrinsicWidth()),
        Math.max(1, drawable.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(bitmap);
    drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
    drawable.draw(canvas);
    return bitmap;
  }
}
