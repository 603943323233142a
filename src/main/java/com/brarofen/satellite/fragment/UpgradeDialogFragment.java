/*
 * Shows the result of an upgrade check passed in through the fragment's arguments. onCreate reads
 * the UpgradeResponse. onCreateDialog then shows either a no-upgrade notice with a confirm button,
 * or the response's message with buttons to start the upgrade or cancel.
 */
package com.brarofen.satellite.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentTransaction;

import com.brarofen.satellite_sdk.R;
import com.brarofen.upgradesdk.UpgradeManager;
import com.brarofen.upgradesdk.UpgradeResponse;
import com.brarofen.upgradesdk.UpgradeResponse.UpgradeType;

public class UpgradeDialogFragment extends DialogFragment {

  private UpgradeResponse upgradeResponse;
  private UpgradeDialogListener listener;


  /**
   * Android recreates fragments through a public no-argument constructor, so the response travels
   * in the arguments Bundle, which is restored on recreation.
   */
  public UpgradeDialogFragment() {

  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Bundle bundle = getArguments();
    if (bundle == null) {
      // With no arguments, upgradeResponse stays null and the dialog shows the no-upgrade notice.
      return;
    }
    // The key "UPGRADE_RESPONESE" must match the one the caller used when filling the arguments.
    upgradeResponse = (UpgradeResponse) bundle.getSerializable("UPGRADE_RESPONESE");
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
    builder.setTitle(R.string.upgrade);

    // A missing response, NONE and ERROR all lead to the same notice, so a failed check looks the
    // same to the user as no upgrade.
    if (upgradeResponse == null || UpgradeType.NONE.equals(upgradeResponse.getUpgradeType())
        || UpgradeType.ERROR.equals(upgradeResponse.getUpgradeType())) {
      builder.setPositiveButton(getString(R.string.confirm), new OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
          dismiss();
        }
      });

      builder.setMessage(R.string.no_upgrade);
    } else {
      builder.setMessage(upgradeResponse.getMessage()).setPositiveButton(R.string.upgrade, new OnClickListener() {

        @Override
        public void onClick(DialogInterface dialog, int which) {
          UpgradeManager.getInstance().startUpgrade();
          if (listener != null) {
          }
        }
      }).setNegativeButton(R.string.cancel, new OnClickListener() {

        @Override
        public void onClick(DialogInterface dialog, int which) {
          UpgradeDialogFragment.this.getDialog().dismiss();
        }
      });
    }

    return builder.create();
  }

  @Override
  public int show(FragmentTransaction transaction, String tag) {
    return super.show(transaction, tag);
  }

  @Override
  public void onDismiss(DialogInterface dialog) {
    super.onDismiss(dialog);
  }

  public static interface UpgradeDialogListener {
  }
}
