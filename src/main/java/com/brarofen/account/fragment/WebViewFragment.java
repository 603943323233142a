/*
 * Shows the URL passed to newInstance in a WebView, with a progress view shown while a page loads.
 * An optional webViewFragmentListener gets the WebView before the first load and is then told of
 * each page start and finish.
 */
package com.brarofen.account.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.brarofen.account.R;
import com.brarofen.account.dto.WandouResponse;

/**
 * A web page of the account service (the forgot-password pages) in the account screen.
 */
public class WebViewFragment extends AccountBaseFragment {

  private WebView webview;
  private View progress;

  public static WebViewFragment newInstance(String url) {
    WebViewFragment fragment = new WebViewFragment();
    Bundle args = new Bundle();
    // Read back under the same key when the view is created.
    args.putString("url", url);
    fragment.setArguments(args);
    return fragment;
  }

  public WebView getWebview() {
    return webview;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    contentView = inflater.inflate(R.layout.account_sdk_webview, container, false);
    onInflated();
    setActionBarTitle(getString(R.string.account_sdk_forget_password_title));
    webview = (WebView) contentView.findViewById(R.id.account_sdk_web);
    progress = contentView.findViewById(R.id.account_sdk_web_loading_progress);
    webview.setWebViewClient(new WebViewClient() {
      @Override
      public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // Shown at each page start and hidden at each finish, so redirects and link clicks show it
        // too.
        progress.setVisibility(View.VISIBLE);
        if (webViewFragmentListener != null) {
          webViewFragmentListener.onPageStart(view);
        }
      }

      @Override
      public void onPageFinished(WebView view, String url) {
        progress.setVisibility(View.GONE);
        if (webViewFragmentListener != null) {
          webViewFragmentListener.onPageFinished(view);
        }
      }
    });
    if (webViewFragmentListener != null) {
      // Told before loadUrl so it can set up the WebView before the first page loads.
      webViewFragmentListener.onStart(webview);
    }
    webview.loadUrl(getArguments().getString("url"));
    return contentView;
  }

  @Override
  void showErrorMsg(WandouResponse response) {
  }
}
