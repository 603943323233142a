/*
 * A ViewAnimator that shows one child at a time, chosen by view id, and fades between children.
 * After inflation it binds the four state children and asks for the normal view. setState finds
 * the first child whose id matches and displays it, and skips the work when the id is already
 * current.
 */
package me.imid.purekeyguard.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ViewAnimator;

import butterknife.ButterKnife;
import butterknife.InjectView;

import me.imid.purekeyguard.R;

public class StateView extends ViewAnimator {

  @InjectView(R.id.normalView) View mNormalView;
  @InjectView(R.id.progressView) View mProgressView;
  @InjectView(R.id.errorView) View mErrorView;
  @InjectView(R.id.emptyView) View mEmptyView;

  private int stateId = R.id.normalView;

  public StateView(Context context) {
    this(context, null);
  }

  public StateView(final Context context, AttributeSet attrs) {
    super(context, attrs);
    setInAnimation(context, R.anim.activity_fadein);
    setOutAnimation(context, R.anim.activity_fadeout);
    // The initially shown child appears at once, without the fade-in.
    setAnimateFirstView(false);
  }

  @Override protected void onFinishInflate() {
    super.onFinishInflate();
    ButterKnife.inject(this);
    setState(R.id.normalView);
  }

  public void setState(int id) {
    if (stateId == id) {
      return;
    }
    stateId = id;
    int index = -1;
    for (int i = 0, count = getChildCount(); i < count; i++) {
      if (getChildAt(i).getId() == id) {
        index = i;
        break;
      }
    }
    // An id with no matching child still becomes the current stateId, but the displayed child
    // stays the same.
    if (index != -1) {
      this.setDisplayedChild(index);
    }
  }

  private OnStateChangeListener stateChangeListener;

  public void setOnStateChangeListener(OnStateChangeListener listener) {
    this.stateChangeListener = listener;
  }

  public interface OnStateChangeListener {

  }
}
