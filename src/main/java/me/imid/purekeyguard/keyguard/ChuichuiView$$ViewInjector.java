/*
 * Binds the three annotated fields of a ChuichuiView to views found by id in the given source,
 * casting each to its field's type. Reset sets all three back to null. findRequiredView receives a
 * field description to use in its messages.
 */
package me.imid.purekeyguard.keyguard;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import me.imid.purekeyguard.R;
import me.imid.purekeyguard.ui.widget.BreatheLayout;

public class ChuichuiView$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final me.imid.purekeyguard.keyguard.ChuichuiView target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_unlock, "field 'mTextUnlock'");
    target.mTextUnlock = view;
    view = finder.findRequiredView(source, R.id.dockHolder, "field 'mDockHolder'");
    target.mDockHolder = (BreatheLayout) view;
    view = finder.findRequiredView(source, R.id.image_background, "field 'mBackgroundImage'");
    target.mBackgroundImage = (ImageView) view;
  }

  public static void reset(me.imid.purekeyguard.keyguard.ChuichuiView target) {
    target.mTextUnlock = null;
    target.mDockHolder = null;
    target.mBackgroundImage = null;
  }
}
