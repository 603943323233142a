/*
 * An ImageView with no added behaviour; each constructor forwards its arguments to the matching
 * ImageView constructor, so it inflates and draws like a plain ImageView.
 */
package me.imid.purekeyguard.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ShortcutView extends ImageView {

  public ShortcutView(Context context) {
    super(context);
  }

  public ShortcutView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public ShortcutView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }
}
