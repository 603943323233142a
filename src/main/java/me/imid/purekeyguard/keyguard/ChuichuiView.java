/*
 * Builds the keyguard's content: a themed SwipeBackLayout with a background image, an unlock hint
 * and a breathing dock. A bottom-edge swipe that reaches full distance hides the keyguard through
 * the owning KeyguardImpl; starting or cancelling a swipe fades the hint and drives the dock. The
 * wallpaper loads at construction and again on each WallpaperHelper notification, which arrives
 * only between onAttach and onDetach. Each show resets the swipe and starts breathing.
 * startSlideAnimation moves the content off screen for an animated unlock.
 */
package me.imid.purekeyguard.keyguard;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.support.v4.widget.ViewDragHelper;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import java.util.Observable;
import java.util.Observer;

import me.imid.purekeyguard.R;
import me.imid.purekeyguard.app.AppData;
import me.imid.purekeyguard.ui.widget.BreatheLayout;
import me.imid.purekeyguard.ui.widget.SwipeBackLayout;
import me.imid.purekeyguard.util.ImageUtils;
import me.imid.purekeyguard.wallpaper.WallpaperHelper;

public class ChuichuiView extends KeyguardViewImpl implements Observer,
    IKeyguard.OnStateChangeListener {

  /**
   * Duration passed to breatheIn when a swipe starts.
   */
  private static int unlockDuration = 600;
  /**
   * Read from the platform's short animation time when the class loads, and used for the hint
   * fade-in.
   */
  private static int shortAnimTime = AppData.getContext().getResources().getInteger(
      android.R.integer.config_shortAnimTime);

  private SwipeBackLayout swipeLayout;

  @InjectView(R.id.text_unlock)
  View mTextUnlock;
  @InjectView(R.id.dockHolder)
  BreatheLayout mDockHolder;
  @InjectView(R.id.image_background)
  ImageView mBackgroundImage;

  public ChuichuiView(KeyguardImpl keyguard) {
    super(keyguard);

    ContextThemeWrapper context =
        new ContextThemeWrapper(AppData.getContext(), R.style.Theme_App_Keyguard);
    swipeLayout = (SwipeBackLayout) LayoutInflater.from(context)
        .inflate(R.layout.keyguard_chuichui, null);
    // Must run before the listeners below, because mTextUnlock and mDockHolder stay null until
    // injection.
    ButterKnife.inject(this, swipeLayout);

    // track the bottom edge
    swipeLayout.setEdgeTrackingEnabled(ViewDragHelper.EDGE_BOTTOM);
    // The layout has no height before it is measured, so the edge size is set on the first
    // pre-draw. The listener then removes itself so this runs once, and the tracked bottom band
    // spans the whole layout height.
    swipeLayout.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
      @Override
      public boolean onPreDraw() {
        swipeLayout.getViewTreeObserver().removeOnPreDrawListener(this);
        swipeLayout.setEdgeSize(swipeLayout.getHeight());

        return true;
      }
    });

    // The hint starts invisible and fades in only when a swipe begins.
    mTextUnlock.setAlpha(0f);
    swipeLayout.addSwipeListener(new SwipeBackLayout.SwipeListener() {
      @Override
      public final void onSwipeProcess(float percent) {
        // Reaching 1 means the swipe completed. hide(false) removes the window and sends
        // STATE_HIDE, and the reset readies the layout for the next show.
        if (percent >= 1f) {
          keyguard.hide(false);
          swipeLayout.resetState();

          mDockHolder.stopBreathing();
        }
      }

      @Override
      public final void onSwipeStart() {
        // show the unlock hint and start breathing
        mTextUnlock.animate().setDuration(shortAnimTime).alpha(1f).start();
        mDockHolder.breatheIn(unlockDuration, false);
      }

      @Override
      public final void onSwipeCancel() {
        // hide the unlock hint
        mTextUnlock.animate().alpha(0f).start();
        mDockHolder.breatheOut();
      }
    });

    loadWallpaper();
  }

  /**
   * Clears the old image first. With a saved path, the file is decoded on an AsyncTask and set on
   * the main thread; without one, the bundled resource is decoded right here at the screen width.
   */
  private void loadWallpaper() {
    // show wallpaper
    mBackgroundImage.setImageBitmap(null);
    String wallpaperPath = WallpaperHelper.getWallpaperPath();

    if (!TextUtils.isEmpty(wallpaperPath)) {
      new AsyncTask<Void, Void, Bitmap>() {
        @Override
        protected Bitmap doInBackground(Void... voids) {
          return ImageUtils.decodeSampledFile(0, 0, WallpaperHelper.getWallpaperPath());
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
          super.onPostExecute(bitmap);
          mBackgroundImage.setImageBitmap(bitmap);
        }
      }.execute();
    } else {
      mBackgroundImage.setImageBitmap(ImageUtils.decodeSampledResource(mBackgroundImage.getResources().getDisplayMetrics().widthPixels, mBackgroundImage.getResources()));
    }
  }

  /**
   * Paired with onDetach. KeyguardImpl.attach calls this method, and KeyguardImpl.destroy calls
   * onDetach.
   */
  @Override
  public final void onAttach() {
    WallpaperHelper.addObserver(this);
    keyguard.addOnStateChangeListener(this);
  }

  @Override
  public final void onDetach() {
    WallpaperHelper.removeObserver(this);
    keyguard.removeOnStateChangeListener(this);
  }

  @Override
  public final void startSlideAnimation() {
    // slide the content view off screen along the tracked edge
    swipeLayout.post(new Runnable() {
      @Override
      public void run() {
        int width = swipeLayout.contentView.getWidth();
        int height = swipeLayout.contentView.getHeight();

        int x = 0, y = 0;
        // Only the first set flag is used, in the order left, right, bottom; with none set, the view
        // slides to 0,0.
        if ((swipeLayout.edgeFlags & ViewDragHelper.EDGE_LEFT) != 0) {
          // The shadow width plus 10 px carries the view fully past the edge. For example, width
          // 1080 with a 20 px shadow gives x = 1110.
          x = width + swipeLayout.shadowRight.getIntrinsicWidth()
              + 10;
          swipeLayout.trackingEdge = ViewDragHelper.EDGE_LEFT;
        } else if ((swipeLayout.edgeFlags & ViewDragHelper.EDGE_RIGHT) != 0) {
          x = -width - swipeLayout.shadowLeft.getIntrinsicWidth()
              - 10;
          swipeLayout.trackingEdge = ViewDragHelper.EDGE_RIGHT;
        } else if ((swipeLayout.edgeFlags & ViewDragHelper.EDGE_BOTTOM) != 0) {
          // A negative y moves the content upward by its height plus the top shadow, so bottom
          // tracking slides it off the top.
          y = -height - swipeLayout.shadowTop.getIntrinsicHeight()
              - 10;
          swipeLayout.trackingEdge = ViewDragHelper.EDGE_BOTTOM;
        }

        // smoothSlideViewTo starts a settle, and postInvalidate requests the redraw through which
        // the layout can advance it.
        swipeLayout.dragHelper.smoothSlideViewTo(swipeLayout.contentView, x, y);
        swipeLayout.postInvalidate();
      }
    });
  }

  @Override
  public final SwipeBackLayout getSwipeLayout() {
    return swipeLayout;
  }

  @Override
  public void update(Observable observable, Object data) {
    // WallpaperHelper calls this when the wallpaper changes, and it reloads the image from
    // scratch.
    loadWallpaper();
  }

  @Override
  public final void onStateChanged(int state) {
    switch (state) {
      case IKeyguard.OnStateChangeListener.STATE_SHOW:
        // STATE_SHOW arrives right after the layout is added to the window manager, so the reset
        // and breathing are posted to run after that.
        swipeLayout.post(new Runnable() {
          @Override
          public void run() {
            swipeLayout.resetState();
            mDockHolder.breatheIn(BreatheLayout.defaultDuration, true);
          }
        });
        break;
      case IKeyguard.OnStateChangeListener.STATE_HIDE:
        break;
      case IKeyguard.OnStateChangeListener.STATE_DESTROY:
        break;
    }
  }

}
