/*
 * Stand-in for the drag helper that support-v4 r7 does not ship: it captures a child of its parent
 * on a touch at a tracked edge, moves it with the pointer within the callback's bounds, and
 * settles it to a target position with a scroller that drives itself on animation frames.
 */
package android.support.v4.widget;

import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

public class ViewDragHelper {
  public static final int STATE_IDLE = 0;
  public static final int STATE_DRAGGING = 1;
  public static final int STATE_SETTLING = 2;

  public static final int EDGE_LEFT = 1;
  public static final int EDGE_RIGHT = 2;
  public static final int EDGE_TOP = 4;
  public static final int EDGE_BOTTOM = 8;

  private static final int SETTLE_DURATION = 300;

  /**
   * Lacks onViewCaptured, onViewDragStateChanged and the edge callbacks of the library's Callback,
   * so none of these are ever reported.
   */
  public abstract static class Callback {
    public abstract boolean tryCaptureView(View child, int pointerId);

    public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
    }

    public void onViewReleased(View releasedChild, float xvel, float yvel) {
    }

    public int clampViewPositionHorizontal(View child, int left, int dx) {
      return 0;
    }

    public int clampViewPositionVertical(View child, int top, int dy) {
      return 0;
    }
  }

  private final ViewGroup parent;
  private final Callback callback;
  private final Scroller scroller;
  private int trackingEdges;
  private int edgeSize;
  private int edgesTouched;
  private int state = STATE_IDLE;
  private View capturedView;
  private float lastX;
  private float lastY;
  private VelocityTracker velocityTracker;

  private final Runnable settleRunnable = new Runnable() {
    @Override
    public void run() {
      if (continueSettling(false)) {
        parent.postOnAnimation(this);
      }
    }
  };

  private ViewDragHelper(ViewGroup parent, Callback callback) {
    this.parent = parent;
    this.callback = callback;
    scroller = new Scroller(parent.getContext(), new DecelerateInterpolator());
    edgeSize = (int) (20 * parent.getResources().getDisplayMetrics().density);
  }

  public static ViewDragHelper create(ViewGroup parent, Callback callback) {
    return new ViewDragHelper(parent, callback);
  }

  public void setEdgeTrackingEnabled(int edgeFlags) {
    trackingEdges = edgeFlags;
  }

  public void setEdgeSize(int size) {
    edgeSize = size;
  }

  /** Whether the touch that started the current gesture was at one of these edges. */
  public boolean isEdgeTouched(int edges) {
    return (edgesTouched & edges) != 0;
  }

  public int getViewDragState() {
    return state;
  }

  public boolean shouldInterceptTouchEvent(MotionEvent ev) {
    processTouchEvent(ev);
    return state == STATE_DRAGGING;
  }

  public void processTouchEvent(MotionEvent ev) {
    if (velocityTracker == null) {
      velocityTracker = VelocityTracker.obtain();
    }
    velocityTracker.addMovement(ev);
    float x = ev.getX();
    float y = ev.getY();
    switch (ev.getActionMasked()) {
      case MotionEvent.ACTION_DOWN:
        if (state == STATE_DRAGGING) {
          break;
        }
        lastX = x;
        lastY = y;
        edgesTouched = touchedEdges(x, y) & trackingEdges;
        View child = findChildUnder(x, y);
        if (edgesTouched != 0 && child != null && callback.tryCaptureView(child, ev.getPointerId(0))) {
          abort();
          capturedView = child;
          state = STATE_DRAGGING;
        }
        break;
      case MotionEvent.ACTION_MOVE:
        if (state == STATE_DRAGGING) {
          int dx = (int) (x - lastX);
          int dy = (int) (y - lastY);
          lastX += dx;
          lastY += dy;
          moveTo(callback.clampViewPositionHorizontal(capturedView, capturedView.getLeft() + dx, dx),
              callback.clampViewPositionVertical(capturedView, capturedView.getTop() + dy, dy));
        }
        break;
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL:
        if (state == STATE_DRAGGING) {
          velocityTracker.computeCurrentVelocity(1000);
          float xvel = ev.getActionMasked() == MotionEvent.ACTION_UP ? velocityTracker.getXVelocity() : 0;
          float yvel = ev.getActionMasked() == MotionEvent.ACTION_UP ? velocityTracker.getYVelocity() : 0;
          callback.onViewReleased(capturedView, xvel, yvel);
          if (state == STATE_DRAGGING) {
            state = STATE_IDLE;
          }
        }
        velocityTracker.recycle();
        velocityTracker = null;
        break;
    }
  }

  /** Animates the child from where it is to the given position. */
  public boolean smoothSlideViewTo(View child, int finalLeft, int finalTop) {
    capturedView = child;
    return settleCapturedViewAt(finalLeft, finalTop);
  }

  /** Animates the captured child from where it is to the given position. */
  public boolean settleCapturedViewAt(int finalLeft, int finalTop) {
    // Unlike the library, this does not throw when called outside onViewReleased.
    int dx = finalLeft - capturedView.getLeft();
    int dy = finalTop - capturedView.getTop();
    if (dx == 0 && dy == 0) {
      scroller.abortAnimation();
      state = STATE_IDLE;
      return false;
    }
    scroller.startScroll(capturedView.getLeft(), capturedView.getTop(), dx, dy, SETTLE_DURATION);
    state = STATE_SETTLING;
    parent.removeCallbacks(settleRunnable);
    parent.postOnAnimation(settleRunnable);
    return true;
  }

  /** Moves a settling child one step; true while it has further to go. */
  public boolean continueSettling(boolean deferCallbacks) {
    if (state != STATE_SETTLING) {
      return false;
    }
    boolean more = scroller.computeScrollOffset();
    moveTo(scroller.getCurrX(), scroller.getCurrY());
    if (!more && state == STATE_SETTLING) {
      state = STATE_IDLE;
    }
    return state == STATE_SETTLING;
  }

  /** Stops any drag or settle where it is. */
  public void abort() {
    // The library's abort instead jumps a settling child to the scroller's end position and
    // reports that move.
    scroller.abortAnimation();
    parent.removeCallbacks(settleRunnable);
    state = STATE_IDLE;
  }

  private void moveTo(int left, int top) {
    int dx = left - capturedView.getLeft();
    int dy = top - capturedView.getTop();
    if (dx == 0 && dy == 0) {
      return;
    }
    capturedView.offsetLeftAndRight(dx);
    capturedView.offsetTopAndBottom(dy);
    callback.onViewPositionChanged(capturedView, left, top, dx, dy);
  }

  private int touchedEdges(float x, float y) {
    int edges = 0;
    if (x < edgeSize) {
      edges |= EDGE_LEFT;
    }
    if (x > parent.getWidth() - edgeSize) {
      edges |= EDGE_RIGHT;
    }
    if (y < edgeSize) {
      edges |= EDGE_TOP;
    }
    if (y > parent.getHeight() - edgeSize) {
      edges |= EDGE_BOTTOM;
    }
    return edges;
  }

  private View findChildUnder(float x, float y) {
    for (int i = parent.getChildCount() - 1; i >= 0; i--) {
      View child = parent.getChildAt(i);
      if (x >= child.getLeft() && x < child.getRight() && y >= child.getTop() && y < child.getBottom()) {
        return child;
      }
    }
    return null;
  }
}
