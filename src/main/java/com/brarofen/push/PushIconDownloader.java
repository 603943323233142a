/*
 * Maps an icon URL to a file under external storage and later decodes that file into a
 * notification large-icon bitmap. DefaultPushEntityParser writes the downloaded bytes to the
 * public file field, so loadScaledBitmap must run after that write completes.
 */
package com.brarofen.push;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.brarofen.base.utils.SystemUtil;

import java.io.File;
import java.io.FileInputStream;

public class PushIconDownloader
{
  private Context context;
  public File file;

  public PushIconDownloader(Context context, String url)
  {
    this.context = context;
    // Without external storage the file stays null, and the parser then skips the download.
    if (SystemUtil.isExternalStorageAvailable())
    {
      // The file name is derived from the URL text after its last slash, so two URLs ending in the
      // same name share one file.
      String fileName = url.substring(url.lastIndexOf("/") + 1, url.length() - 1);
      String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/wandoujia/" + fileName;
      this.file = new File(path);
    }
  }

  /**
   * Decodes the downloaded icon, subsampled and scaled to the notification large icon size.
   */
  public final Bitmap loadScaledBitmap()
  {
    try
    {
      Resources resources = this.context.getResources();
      BitmapFactory.Options boundsOptions = new BitmapFactory.Options();
      // The first pass reads only the dimensions, so no pixels are allocated.
      boundsOptions.inJustDecodeBounds = true;
      FileInputStream boundsStream = new FileInputStream(this.file);
      BitmapFactory.decodeStream(boundsStream, null, boundsOptions);
      boundsStream.close();
      int outWidth = boundsOptions.outWidth;
      int outHeight = boundsOptions.outHeight;
      int iconWidth = resources.getDimensionPixelSize(android.R.dimen.notification_large_icon_width);
      int iconHeight = resources.getDimensionPixelSize(android.R.dimen.notification_large_icon_height);
      // The larger of the two integer ratios becomes the sample size, with a minimum of 1. A
      // 512x256 image with a 64x64 icon gives ratios 8 and 4, so it is decoded at 64x32 and then
      // stretched to 64x64, since the final scale ignores aspect ratio.
      int scale = outWidth / iconWidth;
      int heightScale = outHeight / iconHeight;
      if (scale <= heightScale)
        scale = heightScale;
      int sampleSize = scale > 1 ? scale : 1;
      BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
      decodeOptions.inSampleSize = sampleSize;
      FileInputStream stream = new FileInputStream(this.file);
      Bitmap bitmap = BitmapFactory.decodeStream(stream, null, decodeOptions);
      stream.close();
      return Bitmap.createScaledBitmap(bitmap, iconWidth, iconHeight, false);
    }
    catch (Exception e)
    {
      // Any failure returns null, including a null file, a missing file or an image that cannot be
      // decoded.
      return null;
    }
  }
}
