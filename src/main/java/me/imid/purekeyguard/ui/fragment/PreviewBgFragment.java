/*
 * Shows one wallpaper for the preview. The image is either decoded at screen size from a gallery
 * file or fetched by Picasso from its server URL through target. The loaded bitmap outlives the
 * view, so a recreated view shows it at once, and downloadImage may run before any view exists.
 * The downloading flag stops a second fetch while one runs. Each view gets its own
 * PhotoViewAttacher, made for the first image shown and cleaned up with the view.
 */
package me.imid.purekeyguard.ui.fragment;

import android.app.Fragment;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import me.imid.purekeyguard.R;
import me.imid.purekeyguard.app.AppData;
import me.imid.purekeyguard.io.bean.KeyguardBgInfo;
import me.imid.purekeyguard.util.ImageUtils;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * One wallpaper in the preview: a gallery file or a server image, zoomable once it is shown.
 */
public class PreviewBgFragment extends Fragment {

  /** The gallery file, null for server images. */
  public String path;
  /**
   * Null while the fragment has no view.
   */
  public ImageView mPhotoView;
  /** Set once an image is shown. */
  public PhotoViewAttacher attacher;

  private KeyguardBgInfo bgInfo;
  private Bitmap bitmap;
  private boolean downloading;
  private View progress;

  // Picasso keeps its targets weakly, so the fragment holds this one.
  private final Target target = new Target() {
    @Override
    public void onBitmapLoaded(Bitmap loaded, Picasso.LoadedFrom from) {
      // The flag is cleared before the image is shown, so from then on the bitmap check alone
      // blocks another download.
      downloading = false;
      showBitmap(loaded);
    }

    @Override
    public void onBitmapFailed(Drawable errorDrawable) {
      // On failure bitmap stays null and the flag is cleared, so a later downloadImage call tries
      // again.
      downloading = false;
      if (progress != null) {
        progress.setVisibility(View.GONE);
      }
    }

    @Override
    public void onPrepareLoad(Drawable placeHolderDrawable) {
    }
  };

  /**
   * The path goes into the arguments as well as the field. onCreate reads it back from them, so a
   * fragment rebuilt from its arguments shows the same file.
   */
  public static PreviewBgFragment newInstanceWithPath(String path) {
    PreviewBgFragment fragment = new PreviewBgFragment();
    Bundle args = new Bundle();
    args.putString("key_path", path);
    fragment.setArguments(args);
    fragment.path = path;
    return fragment;
  }

  public static PreviewBgFragment newInstanceWithBgInfo(KeyguardBgInfo bgInfo) {
    PreviewBgFragment fragment = new PreviewBgFragment();
    Bundle args = new Bundle();
    args.putSerializable("key_bg_info", bgInfo);
    fragment.setArguments(args);
    fragment.bgInfo = bgInfo;
    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The factory that was used set only one of the two keys; the other one reads as null.
    path = getArguments().getString("key_path");
    bgInfo = (KeyguardBgInfo) getArguments().getSerializable("key_bg_info");
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_preview_bg, container, false);
    mPhotoView = (ImageView) view.findViewById(R.id.image);
    progress = view.findViewById(R.id.progress);
    // A gallery file is decoded once, sampled to the screen's pixel size; later views reuse the
    // bitmap.
    if (path != null && bitmap == null) {
      DisplayMetrics metrics = getResources().getDisplayMetrics();
      bitmap = ImageUtils.decodeSampledFile(metrics.widthPixels, metrics.heightPixels, path);
    }
    if (bitmap != null) {
      showBitmap(bitmap);
    } else if (!downloading) {
      progress.setVisibility(View.GONE);
    }
    return view;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    if (attacher != null) {
      attacher.cleanup();
      attacher = null;
    }
    // The view references are dropped, so a bitmap that arrives without a view is only stored.
    mPhotoView = null;
    progress = null;
  }

  /**
   * Fetches the server image; works before the fragment has a view, which shows it when made.
   */
  public void downloadImage() {
    // This does nothing for a gallery fragment, an image already loaded or a fetch in flight, so
    // it may be called repeatedly.
    if (bgInfo == null || bitmap != null || downloading) {
      return;
    }
    downloading = true;
    if (progress != null) {
      progress.setVisibility(View.VISIBLE);
    }
    // Loading with the application context keeps the load independent of the fragment's activity.
    Picasso.with(AppData.getContext()).load(bgInfo.getUrl()).into(target);
  }

  private void showBitmap(Bitmap loaded) {
    bitmap = loaded;
    if (mPhotoView == null) {
      return;
    }
    progress.setVisibility(View.GONE);
    mPhotoView.setImageBitmap(loaded);
    // The first image on a view gets a new attacher; a later one only updates the attacher already
    // there.
    if (attacher == null) {
      attacher = new PhotoViewAttacher(mPhotoView);
    } else {
      attacher.update();
    }
  }
}
