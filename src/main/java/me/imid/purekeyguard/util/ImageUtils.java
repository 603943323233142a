/*
 * Decodes the background drawable or a file at a reduced size, and masks one bitmap by another.
 * Each sized decode first reads only the bounds, derives a target size with computeScaledSize,
 * picks a power-of-two sample size with computeSampleSize, decodes at that sample and then shrinks
 * the result with scaleBitmap. Both decoders hold one shared static lock, so only one of them runs
 * at a time; applyMask uses a shared paint and takes no lock.
 */
package me.imid.purekeyguard.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;

import me.imid.purekeyguard.R;

public class ImageUtils {

  private static final Object lock = new Object();

  private static final PorterDuffXfermode srcInXfermode = new PorterDuffXfermode(
    PorterDuff.Mode.SRC_IN);
  /**
   * Shared paint whose SRC_IN mode keeps source pixels only where the destination already has
   * alpha.
   */
  private static final Paint maskPaint = new Paint();

  static {
    maskPaint.setXfermode(srcInXfermode);
  }

  public static Bitmap applyMask(Bitmap src, Bitmap mask) {
    if (src == null || mask == null) {
      return src;
    }
    Bitmap bitmap = Bitmap.createBitmap(src.getWidth(), src.getHeight(),
      Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(bitmap);
    // The mask is stretched to the source's size first; drawing the source after it with SRC_IN
    // keeps the source only where the mask is opaque.
    canvas.drawBitmap(mask,
      new Rect(0, 0, mask.getWidth(), mask.getHeight()), new Rect(0, 0,
        src.getWidth(), src.getHeight()), null);
    canvas.drawBitmap(src, 0, 0, maskPaint);
    return bitmap;
  }

  public static Bitmap decodeSampledResource(int reqWidth, Resources res) {
    synchronized (lock) {
      BitmapFactory.Options options = new BitmapFactory.Options();
      // A zero width skips bounds reading and sampling and returns the drawable at its full
      // decoded size.
      if (reqWidth == 0) {
        return BitmapFactory.decodeResource(res, R.drawable.background,
          options);
      } else {
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, R.drawable.background, options);
        int srcWidth = options.outWidth;
        int srcHeight = options.outHeight;
        int dstWidth = computeScaledSize(reqWidth, 0, srcWidth, srcHeight);
        // Height uses the same factor as width: a 2000x1000 source with reqWidth 500 gives
        // 500x250.
        int dstHeight = computeScaledSize(0, reqWidth, srcHeight, srcWidth);

        options.inJustDecodeBounds = false;
        options.inSampleSize = computeSampleSize(srcWidth, srcHeight,
          dstWidth, dstHeight);
        Bitmap unscaledBitmap = BitmapFactory.decodeResource(res,
          R.drawable.background, options);
        return scaleBitmap(dstWidth, dstHeight, unscaledBitmap);
      }
    }
  }

  public static Bitmap decodeSampledFile(int reqWidth, int reqHeight,
    String filePath) {
    synchronized (lock) {
      BitmapFactory.Options options = new BitmapFactory.Options();
      if (reqWidth == 0 && reqHeight == 0) {
        return BitmapFactory.decodeFile(filePath, options);
      } else {
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        int srcWidth = options.outWidth;
        int srcHeight = options.outHeight;
        // The result fits inside reqWidth by reqHeight with the aspect ratio kept; when one side
        // is 0, the other side alone bounds it.
        int dstWidth = computeScaledSize(reqWidth, reqHeight, srcWidth,
          srcHeight);
        int dstHeight = computeScaledSize(reqHeight, reqWidth, srcHeight,
          srcWidth);

        options.inJustDecodeBounds = false;
        options.inSampleSize = computeSampleSize(srcWidth, srcHeight,
          dstWidth, dstHeight);
        Bitmap unscaledBitmap = BitmapFactory.decodeFile(filePath, options);
        return scaleBitmap(dstWidth, dstHeight, unscaledBitmap);
      }
    }
  }

  private static Bitmap scaleBitmap(int dstWidth, int dstHeight,
    Bitmap unscaledBitmap) {
    // Only shrinks: a null decode, or one already within the target on both sides, is returned as
    // is; otherwise the unscaled bitmap is recycled after the copy is made.
    if ((unscaledBitmap != null)
      && ((unscaledBitmap.getWidth() > dstWidth) || (unscaledBitmap
      .getHeight() > dstHeight))) {
      Bitmap scaledBitmap = Bitmap.createScaledBitmap(unscaledBitmap,
        dstWidth, dstHeight, true);
      unscaledBitmap.recycle();
      return scaledBitmap;
    }
    return unscaledBitmap;
  }

  private static int computeSampleSize(int srcWidth, int srcHeight,
    int dstWidth, int dstHeight) {
    double widthRatio = (double) srcWidth / dstWidth;
    double heightRatio = (double) srcHeight / dstHeight;
    // The smaller ratio keeps the sampled bitmap at least as large as the target on both sides;
    // ratios 4.2 and 3.5 give a sample size of 2.
    double ratio = Math.min(widthRatio, heightRatio);
    float n = 1.0f;
    while ((n * 2) <= ratio) {
      n *= 2;
    }
    return (int) n;
  }

  private static int computeScaledSize(int expectedWidth,
    int expectedHeight, int srcWidth, int srcHeight) {
    if (expectedWidth == 0 && expectedHeight == 0) {
      return srcWidth;
    } else if (expectedWidth == 0) {
      double scale = (double) expectedHeight / srcHeight;
      return (int) (srcWidth * scale);
    } else if (expectedHeight == 0) {
      return expectedWidth;
    } else {
      // With both sides given, width stays at expectedWidth unless the height it implies exceeds
      // expectedHeight; a 1000x2000 source into 400x400 gives 400/2 = 200.
      double scale = (double) srcHeight / srcWidth;
      if ((expectedWidth * scale) > expectedHeight) {
        return (int) (expectedHeight / scale);
      } else {
        return expectedWidth;
      }
    }
  }

}
