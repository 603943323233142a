/*
 * Shows UpgradeDialogFragment from a FragmentActivity with an UpgradeResponse in its arguments and
 * checks the AlertDialog it builds. For UPGRADE the dialog shows the response's message with
 * upgrade and cancel buttons, and pressing upgrade raises UpgradeManager's started count by one.
 * For NONE it shows the no_upgrade string with a confirm button.
 */
package com.brarofen.satellite.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import com.brarofen.satellite_sdk.R;
import com.brarofen.upgradesdk.UpgradeManager;
import com.brarofen.upgradesdk.UpgradeResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class UpgradeDialogFragmentTest {

  /**
   * Builds a host activity, puts the response in the fragment's arguments, shows the fragment and
   * returns the newest dialog.
   */
  private static AlertDialog show(UpgradeResponse response) {
    FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    UpgradeDialogFragment dialog = new UpgradeDialogFragment();
    Bundle args = new Bundle();
    // The fragment reads the response from its arguments under this key, so the test must use the
    // same spelling.
    args.putSerializable("UPGRADE_RESPONESE", response);
    dialog.setArguments(args);
    dialog.show(host.getSupportFragmentManager().beginTransaction(), "upgrade");
    // show only commits a fragment transaction; idling the main looper runs it, so the fragment
    // builds and shows its dialog before getLatestDialog is read.
    shadowOf(Looper.getMainLooper()).idle();
    return (AlertDialog) ShadowAlertDialog.getLatestDialog();
  }

  @Test
  public void upgradeShowsTheMessageAndConfirmStartsTheUpgrade() {
    AlertDialog dialog = show(new UpgradeResponse(UpgradeResponse.UpgradeType.UPGRADE, "Version 2 is out"));
    assertEquals("Version 2 is out", shadowOf(dialog).getMessage().toString());
    // Button labels are compared with strings from the dialog's own resources, so the check holds
    // in any locale.
    assertEquals(dialog.getContext().getString(R.string.upgrade),
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
    assertEquals(dialog.getContext().getString(R.string.cancel),
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
    // UpgradeManager is a singleton whose count may already have been raised, so the test compares
    // with the value read before the click.
    int before = UpgradeManager.getInstance().upgradesStarted;
    dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    // Work posted by the click handler runs only when the looper is idled, so this comes before
    // the count is checked.
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(before + 1, UpgradeManager.getInstance().upgradesStarted);
  }

  @Test
  public void noneShowsNoUpgrade() {
    // The message text "ignored" must not show; for NONE the dialog uses the no_upgrade string
    // instead.
    AlertDialog dialog = show(new UpgradeResponse(UpgradeResponse.UpgradeType.NONE, "ignored"));
    assertEquals(dialog.getContext().getString(R.string.no_upgrade), shadowOf(dialog).getMessage().toString());
    assertEquals(dialog.getContext().getString(R.string.confirm),
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
  }
}
