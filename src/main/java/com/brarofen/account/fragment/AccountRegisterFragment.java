/*
 * Builds the sign-up form, checks the name as an email or a phone number by the current mode,
 * checks the password, then asks the account manager to register. The register-type button flips
 * byEmail, which steers the hint, the name check, the finish type and the verify dialog. When
 * registration succeeds, onSuccess opens a verify dialog. For a phone number the typed code is
 * checked on a new thread, and the Verified listener either finishes the screen or shows the
 * dialog again with the error.
 */
package com.brarofen.account.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.brarofen.account.AccountConfig;
import com.brarofen.account.AccountErrorType;
import com.brarofen.account.AccountParams;
import com.brarofen.account.R;
import com.brarofen.account.constants.AccountParamConstants;
import com.brarofen.account.constants.AccountParamConstants.FinishType;
import com.brarofen.account.dto.AccountBean;
import com.brarofen.account.dto.WandouResponse;
import com.brarofen.account.listener.IAccountProcessListener;
import com.brarofen.account.runnable.VerifyActiveCodeRunnable;
import com.brarofen.account.util.AccountDialogUtils;
import com.brarofen.account.util.AccountUtils;
import com.brarofen.account.widget.AccountBaseAlertDialog;

/**
 * The register page, by phone or by email (the register type toggles them); a new account then
 * verifies its phone or email in the verify dialog.
 */
public class AccountRegisterFragment extends AccountFormFragment {

  private EditText username;
  private EditText password;
  private Button registerType;
  /**
   * True while registering by email. It is read again at each check, each result and each finish,
   * so toggling it changes all of them.
   */
  private boolean byEmail;
  private AccountBaseAlertDialog verifyDialog;

  public static AccountRegisterFragment newInstance(Bundle args) {
    AccountRegisterFragment fragment = new AccountRegisterFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    contentView = inflater.inflate(R.layout.account_sdk_aa_account_register, container, false);
    onInflated();
    setActionBarTitle(getString(R.string.account_sdk_register));
    username = (EditText) contentView.findViewById(R.id.account_username);
    password = (EditText) contentView.findViewById(R.id.account_password);
    registerType = (Button) contentView.findViewById(R.id.account_register_type);
    // The first mode comes from the launch page: EMAIL_REGISTER starts by email, and any other
    // page starts by phone.
    setByEmail(accountParams.getPage() == AccountParams.Page.EMAIL_REGISTER);
    registerType.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        setByEmail(!byEmail);
      }
    });
    contentView.findViewById(R.id.account_register).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        String name = username.getText().toString().trim();
        AccountErrorType nameError = byEmail ? AccountUtils.checkEmail(name) : AccountUtils.checkTelephone(name);
        // The password is checked only when the name passed, so at most one field shows an error.
        // submit runs only when neither showError call returns true.
        if (!showError(username, nameError)
            && !showError(password, AccountUtils.checkAccountPassword(password.getText().toString()))) {
          submit("");
        }
      }
    });
    return contentView;
  }

  private void setByEmail(boolean email) {
    byEmail = email;
    // The hint names the current mode, while the button names the other mode it switches to.
    username.setHint(email ? R.string.account_sdk_email_register_hint : R.string.account_sdk_tel_register_hint);
    registerType.setText(email ? R.string.account_sdk_register_tel : R.string.account_sdk_register_email);
  }

  @Override
  void submit(String captcha) {
    showProgressDialog(getString(R.string.account_sdk_netop_submitting_register));
    // The name is trimmed here as it was for the check, so the name sent is the one that passed;
    // the password goes as typed. This fragment receives the result.
    wdjAccountManager.registerAsync(username.getText().toString().trim(), password.getText().toString(),
        captcha, getSource(), this);
  }

  @Override
  FinishType finishType() {
    // Reads byEmail at call time, so it reports the mode shown when the screen finishes.
    return byEmail ? FinishType.EMAIL_REGISTER : FinishType.TEL_REGISTER;
  }

  /** The account is made: its phone or email is verified before the screen finishes. */
  @Override
  public void onSuccess(AccountBean bean, String type) {
    if (submitDialog != null) {
      submitDialog.dismiss();
    }
    // Fixed when registration succeeds and captured for the verify request.
    final String kind = byEmail ? AccountParamConstants.WDJ_EMAIL_TYPE : AccountParamConstants.WDJ_TEL_TYPE;
    verifyDialog = AccountDialogUtils.createVerifyDialog(getActivity(), kind, AccountConfig.getWDJAccount(),
        null, new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            EditText code = (EditText) verifyDialog.findViewById(R.id.account_captcha_edit);
            verifyDialog.dismiss();
            // By email the typed code is not sent and the screen finishes at once. By phone the
            // code goes to VerifyActiveCodeRunnable on a new thread, and Verified is told the
            // result.
            if (byEmail) {
              onFinish(finishType());
            } else {
              new Thread(new VerifyActiveCodeRunnable(kind, code.getText().toString().trim(), "verify",
                  new Verified(), wdjAccountManager)).start();
            }
          }
        }, new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            // The dialog's other listener finishes the screen without verifying.
            verifyDialog.dismiss();
            onFinish(finishType());
          }
        });
    verifyDialog.show();
  }

  /** The code's check: a success finishes, a failure shows the server's message and the dialog again. */
  private class Verified implements IAccountProcessListener {
    @Override
    public void onSuccess(AccountBean bean) {
      // This resolves to Verified's own two-argument onSuccess, not the fragment's, so it finishes
      // the screen instead of opening another verify dialog.
      onSuccess(bean, null);
    }

    @Override
    public void onSuccess(AccountBean bean, String type) {
      onFinish(finishType());
    }

    @Override
    public void onFailure(WandouResponse response) {
      // Shows the dismissed dialog again so the code can be retyped.
      verifyDialog.show();
      showErrorMsg(response);
    }

    @Override
    public void onCancel() {
      AccountRegisterFragment.this.onCancel();
    }
  }
}
