package com.brarofen.base.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * A {@link WebView} that hands the application context instead of the context it is
 * given in its constructor to its super class. This combats memory leaks since the
 * view holds on to the context passed to it.
 *
 */
public class NonLeakingWebView extends WebView {

  /**
   * Returning false keeps every URL loading inside this view rather than handing it to another
   * app.
   */
  public class NonLeakingWebViewClient extends WebViewClient {
    protected NonLeakingWebViewClient() {}

    @Override
    public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
      return false;
    }
  }

  @SuppressWarnings("deprecation")
  public NonLeakingWebView(Context context) {
    super(context.getApplicationContext());
    // The three constructors repeat the same setup steps, so a change to one must be made in all
    // of them.
    setWebViewClient(new NonLeakingWebViewClient());
    // setSavePassword is deprecated, which is why each constructor suppresses deprecation
    // warnings.
    getSettings().setSavePassword(false);
    setScrollBarStyle(SCROLLBARS_INSIDE_OVERLAY);
  }

  @SuppressWarnings("deprecation")
  public NonLeakingWebView(Context context, AttributeSet attrs) {
    super(context.getApplicationContext(), attrs);
    setWebViewClient(new NonLeakingWebViewClient());
    getSettings().setSavePassword(false);
    setScrollBarStyle(SCROLLBARS_INSIDE_OVERLAY);
  }

  @SuppressWarnings("deprecation")
  public NonLeakingWebView(Context context, AttributeSet attrs, int defStyle) {
    super(context.getApplicationContext(), attrs, defStyle);
    setWebViewClient(new NonLeakingWebViewClient());
    getSettings().setSavePassword(false);
    setScrollBarStyle(SCROLLBARS_INSIDE_OVERLAY);
  }

  /**
   * Ignores a bad window token or an illegal argument raised while drawing.
   */
  @Override
  protected void onDraw(Canvas canvas) {
    try {
      super.onDraw(canvas);
    } catch (WindowManager.BadTokenException e) {
    } catch (IllegalArgumentException e) {
    }
  } 
}
