/*
 * Uses a ViewDragHelper to turn touches into drags of the first child. DragCallback captures that
 * child only when a touch starts on an edge, records the edge in trackingEdge, and limits movement
 * to that edge's axis and direction. Each move stores the offset in contentLeft and contentTop so
 * that a layout pass keeps it. It then works out scrollPercent against the content size plus the
 * shadow and tells the listeners. drawChild paints the shadow on the side facing the uncovered
 * area, and on release the threshold chooses between slideOutTarget and the origin.
 */
package me.imid.purekeyguard.ui.widget;

import static android.support.v4.widget.ViewDragHelper.EDGE_BOTTOM;
import static android.support.v4.widget.ViewDragHelper.EDGE_LEFT;
import static android.support.v4.widget.ViewDragHelper.EDGE_RIGHT;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import me.imid.purekeyguard.R;

/**
 * A layout whose content can be dragged away from a tracked edge (1 left, 2 right, 8 bottom).
 * Released past a third of the way it slides off, and listeners see the swipe reach 1; released
 * before, it slides back and listeners see the cancel.
 */
public class SwipeBackLayout extends FrameLayout {

  /**
   * Compared with scrollPercent on release; a percent of exactly 0.3 still slides back.
   */
  private static final float SCROLL_THRESHOLD = 0.3f;
  /**
   * Extra pixels past the shadow, so nothing of the content or the shadow stays on screen at the
   * end of the slide.
   */
  private static final int OVERSCROLL_DISTANCE = 10;

  public View contentView;
  public int edgeFlags;
  /**
   * Set when a drag is captured. The clamps, the shadow drawing, the percent and the slide target
   * all read it.
   */
  public int trackingEdge;
  public Drawable shadowLeft;
  public Drawable shadowRight;
  public Drawable shadowTop;
  public ViewDragHelper dragHelper;

  /**
   * The offset along the edge's axis divided by the content size plus the shadow; 0 at rest.
   */
  private float scrollPercent;
  private int contentLeft;
  private int contentTop;
  private final List<SwipeListener> listeners = new ArrayList<>();

  public SwipeBackLayout(Context context) {
    this(context, null);
  }

  public SwipeBackLayout(Context context, AttributeSet attrs) {
    this(context, attrs, R.attr.SwipeBackLayoutStyle);
  }

  public SwipeBackLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    dragHelper = ViewDragHelper.create(this, new DragCallback());
    TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SwipeBackLayout, defStyleAttr,
        R.style.SwipeBackLayout);
    // The edge size comes from the style attribute and defaults to 0; the tracked edges default to
    // the left one.
    setEdgeSize(a.getDimensionPixelSize(R.styleable.SwipeBackLayout_edge_size, 0));
    setEdgeTrackingEnabled(a.getInt(R.styleable.SwipeBackLayout_edge_flag, EDGE_LEFT));
    shadowLeft = a.getDrawable(R.styleable.SwipeBackLayout_shadow_left);
    shadowRight = a.getDrawable(R.styleable.SwipeBackLayout_shadow_right);
    // shadowTop holds the shadow that is drawn below the content during bottom drags.
    shadowTop = a.getDrawable(R.styleable.SwipeBackLayout_shadow_bottom);
    a.recycle();
  }

  public void setEdgeTrackingEnabled(int edgeFlags) {
    this.edgeFlags = edgeFlags;
    dragHelper.setEdgeTrackingEnabled(edgeFlags);
  }

  public void setEdgeSize(int size) {
    dragHelper.setEdgeSize(size);
  }

  public void addSwipeListener(SwipeListener listener) {
    listeners.add(listener);
  }

  /**
   * Puts the content back in place and stops any slide.
   */
  public void resetState() {
    // The abort comes first, so no settle still in progress moves the content after it is put
    // back.
    dragHelper.abort();
    scrollPercent = 0;
    contentLeft = 0;
    contentTop = 0;
    if (contentView != null) {
      // Offsetting by minus the current left and top puts the content at 0, 0, wherever the drag
      // left it.
      contentView.offsetLeftAndRight(-contentView.getLeft());
      contentView.offsetTopAndBottom(-contentView.getTop());
    }
    invalidate();
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    // contentView is set only here, so it stays null for a layout built in code, and the null
    // checks then skip the offsets.
    contentView = getChildAt(0);
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent ev) {
    return dragHelper.shouldInterceptTouchEvent(ev);
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    dragHelper.processTouchEvent(event);
    // Returning true keeps the rest of the gesture coming to the drag helper.
    return true;
  }

  @Override
  protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    super.onLayout(changed, left, top, right, bottom);
    // a layout pass keeps the content where the drag left it
    if (contentView != null) {
      contentView.offsetLeftAndRight(contentLeft - contentView.getLeft());
      contentView.offsetTopAndBottom(contentTop - contentView.getTop());
    }
  }

  @Override
  protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
    boolean ret = super.drawChild(canvas, child, drawingTime);
    // The shadow is drawn only while the content is off its origin.
    if (child == contentView && scrollPercent > 0) {
      Drawable shadow =
          trackingEdge == EDGE_LEFT ? shadowRight : trackingEdge == EDGE_RIGHT ? shadowLeft : shadowTop;
      if (trackingEdge == EDGE_LEFT) {
        // A left-edge drag moves the content right, so the shadow sits against the content's left
        // side, as wide as the drawable.
        shadow.setBounds(child.getLeft() - shadow.getIntrinsicWidth(), child.getTop(),
            child.getLeft(), child.getBottom());
      } else if (trackingEdge == EDGE_RIGHT) {
        shadow.setBounds(child.getRight(), child.getTop(),
            child.getRight() + shadow.getIntrinsicWidth(), child.getBottom());
      } else {
        shadow.setBounds(child.getLeft(), child.getBottom(), child.getRight(),
            child.getBottom() + shadow.getIntrinsicHeight());
      }
      shadow.draw(canvas);
    }
    return ret;
  }

  /** The offset at which the content and its shadow are fully off screen along the edge. */
  private int[] slideOutTarget() {
    // Example: a width of 1080 and a 20 px shadow give 1110 for a left-edge drag, or -1110 for a
    // right-edge one. Bottom drags go up by the height plus the shadow plus 10.
    int width = contentView.getWidth();
    int height = contentView.getHeight();
    if (trackingEdge == EDGE_LEFT) {
      return new int[] {width + shadowRight.getIntrinsicWidth() + OVERSCROLL_DISTANCE, 0};
    } else if (trackingEdge == EDGE_RIGHT) {
      return new int[] {-width - shadowLeft.getIntrinsicWidth() - OVERSCROLL_DISTANCE, 0};
    }
    return new int[] {0, -height - shadowTop.getIntrinsicHeight() - OVERSCROLL_DISTANCE};
  }

  /**
   * onSwipeStart comes at capture, onSwipeProcess at each move, and onSwipeCancel on a release at
   * or below the threshold.
   */
  public interface SwipeListener {
    /** How far the content has gone, 1 when it is off screen. */
    void onSwipeProcess(float percent);

    void onSwipeStart();

    void onSwipeCancel();
  }

  private class DragCallback extends ViewDragHelper.Callback {

    @Override
    public boolean tryCaptureView(View child, int pointerId) {
      // Only the content can be captured. The loop checks left, right and bottom in that order,
      // and the first touched edge becomes the tracked one.
      if (child != contentView) {
        return false;
      }
      for (int edge : new int[] {EDGE_LEFT, EDGE_RIGHT, EDGE_BOTTOM}) {
        if (dragHelper.isEdgeTouched(edge)) {
          trackingEdge = edge;
          for (SwipeListener listener : listeners) {
            listener.onSwipeStart();
          }
          return true;
        }
      }
      return false;
    }

    @Override
    public int clampViewPositionHorizontal(View child, int left, int dx) {
      if (trackingEdge == EDGE_LEFT) {
        // Left-edge drags are kept between 0 and the width, so the content can only move right;
        // right-edge drags mirror this to the left.
        return Math.min(child.getWidth(), Math.max(left, 0));
      } else if (trackingEdge == EDGE_RIGHT) {
        return Math.min(0, Math.max(left, -child.getWidth()));
      }
      // Bottom drags get no horizontal movement.
      return 0;
    }

    @Override
    public int clampViewPositionVertical(View child, int top, int dy) {
      if (trackingEdge == EDGE_BOTTOM) {
        // Bottom drags only go up, by at most the full height.
        return Math.min(0, Math.max(top, -child.getHeight()));
      }
      return 0;
    }

    @Override
    public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
      contentLeft = left;
      contentTop = top;
      if (trackingEdge == EDGE_LEFT) {
        // Example: with a width of 1080, a 20 px shadow and left at 550, the percent is 550 / 1100
        // = 0.5.
        scrollPercent = Math.abs((float) left / (contentView.getWidth() + shadowRight.getIntrinsicWidth()));
      } else if (trackingEdge == EDGE_RIGHT) {
        scrollPercent = Math.abs((float) left / (contentView.getWidth() + shadowLeft.getIntrinsicWidth()));
      } else {
        scrollPercent = Math.abs((float) top / (contentView.getHeight() + shadowTop.getIntrinsicHeight()));
      }
      invalidate();
      // A copy is iterated, so a listener may add listeners during the callback without breaking
      // the loop.
      for (SwipeListener listener : new ArrayList<>(listeners)) {
        listener.onSwipeProcess(scrollPercent);
      }
    }

    @Override
    public void onViewReleased(View releasedChild, float xvel, float yvel) {
      // With the 0.5 above, the content slides out. At left 330, which gives 0.3, it slides back
      // to 0, 0 and the listeners get onSwipeCancel.
      if (scrollPercent > SCROLL_THRESHOLD) {
        int[] target = slideOutTarget();
        dragHelper.settleCapturedViewAt(target[0], target[1]);
      } else {
        dragHelper.settleCapturedViewAt(0, 0);
        for (SwipeListener listener : listeners) {
          listener.onSwipeCancel();
        }
      }
      // Redraws after the settle has been started.
      invalidate();
    }
  }
}
