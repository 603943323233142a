/*
 * A SwipeBackLayout subclass that adds no behaviour of its own; its three constructors pass
 * context, attributes and default style straight to the parent.
 */
package me.imid.purekeyguard.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

public class ChuichuiLayout extends SwipeBackLayout {
  public ChuichuiLayout(Context context) {
    super(context);
  }

  public ChuichuiLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public ChuichuiLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }
}
