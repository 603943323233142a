/*
 * Shared behaviour of the form pages. A subclass supplies submit, which sends its form with a
 * captcha text, and finishType, which names the finish and chooses the failure dialog's title. The
 * page is the process listener for its own request. On success it closes the progress dialog and
 * finishes, and a NEED_CAPTCHA failure asks for the captcha and calls submit again with its text.
 * Any other failure shows the server's message, and a cancel shows a network error toast.
 * showError puts a field's check result on that field.
 */
package com.brarofen.account.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import com.brarofen.account.AccountErrorType;
import com.brarofen.account.R;
import com.brarofen.account.constants.AccountParamConstants.FinishType;
import com.brarofen.account.dto.AccountBean;
import com.brarofen.account.dto.AccountError;
import com.brarofen.account.dto.WandouResponse;
import com.brarofen.account.listener.IAccountProcessListener;
import com.brarofen.account.util.AccountDialogUtils;

/**
 * What the login and register pages share: the error of a field, the captcha asked for by the
 * server, the server's message on a failure, and the finish on success.
 */
abstract class AccountFormFragment extends AccountBaseFragment implements IAccountProcessListener {

  /** Sends the form again, with the captcha's text. */
  abstract void submit(String captcha);

  /** The finish that a success brings. */
  abstract FinishType finishType();

  /** Shows the rule that the field breaks, true when it breaks one. */
  boolean showError(EditText field, AccountErrorType error) {
    // OK leaves the field untouched and returns false, so callers go on to submit only when this
    // returns false.
    if (error == AccountErrorType.OK) {
      return false;
    }
    field.setError(getString(message(error)));
    // Focus moves to the field, so the error text is shown where the user types.
    field.requestFocus();
    return true;
  }

  private static int message(AccountErrorType error) {
    switch (error) {
      case USERNAME_EMPTY:
        return R.string.account_sdk_username_empty;
      case USERNAME_INVALID:
        return R.string.account_sdk_username_invalid;
      case USERNAME_TOO_LONG:
        return R.string.account_sdk_username_too_long;
      case PASSWORD_EMPTY:
        return R.string.account_sdk_password_empty;
      case PASSWORD_TOO_SHORT:
        return R.string.account_sdk_password_least_length;
      case PASSWORD_TOO_LONG:
        return R.string.account_sdk_password_too_long;
      case PASSWORD_INVALID:
        return R.string.account_sdk_password_invalid;
      case EMAIL_EMPTY:
        return R.string.account_sdk_email_empty;
      case EMAIL_INVALID:
        return R.string.account_sdk_email_invalid;
      case TEL_EMPTY:
        return R.string.account_sdk_tel_empty;
      // The default covers TEL_INVALID. OK does not reach here, because showError returns before
      // calling this.
      default:
        return R.string.account_sdk_tel_invalid;
    }
  }

  @Override
  void showErrorMsg(WandouResponse response) {
    // The dialog's title depends on finishType: the login failure text for LOGIN, and the register
    // failure text for any other finish.
    AccountDialogUtils.createAlertDialog(getActivity(), response.getMsg(),
        getString(finishType() == FinishType.LOGIN ? R.string.account_sdk_login_failure
            : R.string.account_sdk_register_failure), new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
          }
        }).show();
  }

  @Override
  public void onSuccess(AccountBean bean) {
    // The one-argument form has no type and finishes the same way as the two-argument form.
    onSuccess(bean, null);
  }

  @Override
  public void onSuccess(AccountBean bean, String type) {
    if (submitDialog != null) {
      submitDialog.dismiss();
    }
    onFinish(finishType());
  }

  @Override
  public void onFailure(WandouResponse response) {
    if (submitDialog != null) {
      submitDialog.dismiss();
    }
    // Once the fragment is detached, no activity is left to host a dialog, so the failure is
    // dropped after the progress dialog is closed.
    if (getActivity() == null) {
      return;
    }
    // Only NEED_CAPTCHA leads to the captcha dialog; any other code shows the server's message.
    if (response.getError() != AccountError.NEED_CAPTCHA.getError()) {
      showErrorMsg(response);
      return;
    }
    AccountDialogUtils.createCaptchaDialog(getActivity(), new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        // The text is read before dismiss and then trimmed, and the form is sent again with it, so
        // " ab12 " is sent as "ab12".
        EditText captcha = (EditText) ((Dialog) dialog).findViewById(R.id.account_captcha_edit);
        dialog.dismiss();
        submit(captcha.getText().toString().trim());
      }
    }, new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
      }
    }).show();
  }

  @Override
  public void onCancel() {
    if (submitDialog != null) {
      submitDialog.dismiss();
    }
    // Same guard as in onFailure: no toast once the fragment has lost its activity.
    // AccountCore.active calls onCancel when no answer came back.
    if (getActivity() != null) {
      Toast.makeText(getActivity(), R.string.account_sdk_netop_network_error, Toast.LENGTH_SHORT).show();
    }
  }
}
