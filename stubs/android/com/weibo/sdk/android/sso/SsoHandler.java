/*
 * Stand-in for the Weibo SDK's single sign-on handler (a sign-in service, not rebuilt): it is
 * made for the activity that signs in and takes that activity's results, and authorizes nobody.
 */
package com.weibo.sdk.android.sso;

import android.app.Activity;
import android.content.Intent;

public class SsoHandler {

  public SsoHandler(Activity activity) {
  }

  /** The result of the Weibo app's sign-in activity; the stand-in has none to take. */
  public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
  }
}
