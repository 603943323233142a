/*
 * Makes the layout pulse by scaling itself. breatheIn grows it to 1.05 times its width and 1.1
 * times its height about its bottom centre. With repeat set, the end of that animation starts
 * breatheOut, which scales back to 1.0 and then posts breatheRunnable after a 1000 ms pause to
 * begin the next cycle. With defaultDuration at 2000, one cycle takes 5000 ms. stopBreathing, also
 * run on detach, cancels both animations and any pending restart.
 */
package me.imid.purekeyguard.ui.widget;

import android.animation.Animator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;

import me.imid.purekeyguard.util.CancelableAnimatorListener;

public class BreatheLayout extends FrameLayout {

  private ViewPropertyAnimator expandAnimator;
  private ViewPropertyAnimator shrinkAnimator;

  private Interpolator interpolator = new DecelerateInterpolator();

  /**
   * Static, so every instance shares it; it sets the shrink time and the expand time of repeated
   * cycles, while the first breatheIn uses its own argument.
   */
  public static int defaultDuration = 2000;

  public BreatheLayout(Context context) {
    super(context);
  }

  public BreatheLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public BreatheLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    stopBreathing();
  }

  public final void breatheIn(long duration, boolean repeat) {
    // A one-shot expand drops any queued restart, so a pause left over from an earlier cycle
    // cannot start breathing again.
    if (!repeat) {
      removeCallbacks(breatheRunnable);
    }
    if (expandAnimator != null) {
      expandAnimator.cancel();
    }
    if (shrinkAnimator != null) {
      shrinkAnimator.cancel();
    }
    // A pivot at the bottom centre keeps the bottom edge fixed; for a 400x200 view it is (200,
    // 200), so the view grows upward and sideways.
    setPivotX(getWidth() / 2);
    setPivotY(getHeight());
    expandAnimator = animate()
        .scaleX(1.05f)
        .scaleY(1.1f)
        .setDuration(duration)
        .setInterpolator(interpolator)
        .setListener(new CancelableAnimatorListener() {
          @Override public void onAnimationStart(Animator animation) {
            setLayerType(View.LAYER_TYPE_HARDWARE, null);
          }

          @Override public void onAnimationEnd(Animator animation) {
            // The hardware layer is dropped before the cancelled check, so a cancelled animation
            // does not leave it in place.
            setLayerType(View.LAYER_TYPE_NONE, null);
            if (cancelled) return;
            if (repeat) breatheOut();
          }
        });
    expandAnimator.start();
  }

  public final void stopBreathing() {
    if (expandAnimator != null) {
      expandAnimator.cancel();
    }
    if (shrinkAnimator != null) {
      shrinkAnimator.cancel();
    }
    removeCallbacks(breatheRunnable);
  }

  // Starts the next breathing cycle after the pause that follows a shrink.
  private Runnable breatheRunnable = new Runnable() {
    @Override public void run() {
      breatheIn(defaultDuration, true);
    }
  };

  public final void breatheOut() {
    if (expandAnimator != null) {
      expandAnimator.cancel();
    }
    if (shrinkAnimator != null) {
      shrinkAnimator.cancel();
    }
    shrinkAnimator = animate()
        .scaleX(1.0f)
        .scaleY(1.0f)
        .setDuration(defaultDuration)
        .setInterpolator(interpolator)
        .setListener(new CancelableAnimatorListener() {
          @Override public void onAnimationStart(Animator animation) {
            setLayerType(View.LAYER_TYPE_HARDWARE, null);
          }

          @Override public void onAnimationEnd(Animator animation) {
            setLayerType(View.LAYER_TYPE_NONE, null);
            if (cancelled) return;
            super.onAnimationEnd(animation);
            postDelayed(breatheRunnable, 1000);
          }
        });
    shrinkAnimator.start();
  }
}
