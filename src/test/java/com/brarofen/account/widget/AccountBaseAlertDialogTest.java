/*
 * Builds an AccountBaseAlertDialog on the application context rather than on an activity, and
 * checks that show() returns the dialog without it being shown.
 */
package com.brarofen.account.widget;

import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AccountBaseAlertDialogTest {
  @Test
  public void aDialogOnTheApplicationContextIsCreatedButNotShown() {
    AccountBaseAlertDialog dialog = new AccountBaseAlertDialog.Builder(RuntimeEnvironment.getApplication())
        .setMessage("Saved").show();
    assertFalse(dialog.isShowing());
  }
}
