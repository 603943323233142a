/*
 * Fetches the captcha image from AccountCore on a background thread and sets it on an ImageView.
 * The view is held only weakly, so the task does not keep it alive.
 */
package com.brarofen.account.asynctask;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.brarofen.account.core.AccountCore;

import java.lang.ref.WeakReference;

public class FetchVCodePicTask extends AsyncTask<Void, Integer, Bitmap> {

  private final WeakReference<ImageView> mImageViewReference;

  public FetchVCodePicTask(ImageView imageView) {
    mImageViewReference = new WeakReference<>(imageView);
  }

  @Override
  protected Bitmap doInBackground(Void... params) {
    return new AccountCore().fetchCaptcha();
  }

  @Override
  protected void onProgressUpdate(Integer... values) {

  }

  @Override
  protected void onPostExecute(Bitmap bitmap) {
    // A null bitmap, such as from a failed fetch, leaves the current image in place. A view that
    // has already been collected is skipped.
    if (bitmap != null) {
      final ImageView imageView = mImageViewReference.get();
      if (imageView != null) {
        imageView.setImageBitmap(bitmap);
      }
    }

  }

}
