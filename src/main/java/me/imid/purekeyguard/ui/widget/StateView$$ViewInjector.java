/*
 * Binds StateView's four state children by resource id. inject looks up normalView, progressView,
 * errorView and emptyView through the ButterKnife finder as optional views, so a missing id leaves
 * that field null instead of failing. reset sets all four references back to null.
 */
package me.imid.purekeyguard.ui.widget;

import butterknife.ButterKnife;

public class StateView$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final me.imid.purekeyguard.ui.widget.StateView target, Object source) {
    target.mNormalView = finder.findOptionalView(source, me.imid.purekeyguard.R.id.normalView);
    target.mProgressView = finder.findOptionalView(source, me.imid.purekeyguard.R.id.progressView);
    target.mErrorView = finder.findOptionalView(source, me.imid.purekeyguard.R.id.errorView);
    target.mEmptyView = finder.findOptionalView(source, me.imid.purekeyguard.R.id.emptyView);
  }

  public static void reset(me.imid.purekeyguard.ui.widget.StateView target) {
    target.mNormalView = null;
    target.mProgressView = null;
    target.mErrorView = null;
    target.mEmptyView = null;
  }
}
