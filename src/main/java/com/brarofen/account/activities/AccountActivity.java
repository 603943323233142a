/*
 * Hosts the account screens by handing each lifecycle, result, configuration and key callback to
 * AccountActivityUtils, passing itself so the helper can act on this activity. It also serves as
 * the listener that account fragments report to. When a fragment says the flow is done, it simply
 * closes. It tells fragments to hide both the login and the register terms.
 */
package com.brarofen.account.activities;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.Menu;

import com.brarofen.account.AccountParams;
import com.brarofen.account.constants.AccountParamConstants;
import com.brarofen.account.fragment.AccountBaseFragment;
import com.brarofen.account.util.AccountActivityUtils;

public class AccountActivity extends FragmentActivity implements AccountBaseFragment.IAccountCycleListener,
    AccountBaseFragment.IAccountViewConfigure {

  @Override
  protected void onCreate(Bundle savedInstanceState) {

    super.onCreate(savedInstanceState);
    AccountActivityUtils.onCreate(AccountActivity.this);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    AccountActivityUtils.onActivityResult(AccountActivity.this, requestCode, resultCode, data);
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    AccountActivityUtils.onConfigurationChanged(AccountActivity.this);
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Key presses go to the helper first. The framework default runs only when the helper does not
    // consume the key.
    if (AccountActivityUtils.onKeyDown(AccountActivity.this, keyCode, event)) {
      return true;
    }

    return super.onKeyDown(keyCode, event);
  }

  @Override
  public boolean onPrepareOptionsMenu(Menu menu) {
    // Returns true without calling super, so the menu is always allowed to show and the default
    // preparation is skipped.
    return true;
  }

  @Override
  public void onDestroy() {
    // The helper runs before super.onDestroy(), so it still sees an activity that is not yet fully
    // destroyed.
    AccountActivityUtils.onDestroy(AccountActivity.this);
    super.onDestroy();
  }

  @Override
  public void onAccountFinish(Context context, AccountParamConstants.FinishType finishType,
      AccountParams accountParams) {
    // Closes the screen for every finish type, CANCEL included. The type and params are ignored
    // here.
    finish();
  }

  @Override
  public boolean isShowLoginTerms() {
    return false;
  }

  @Override
  public boolean isShowRegisterTerms() {
    return false;
  }
}
