/*
 * The login page builds its views and checks the user name and password when the login button is
 * pressed. It then sends them through submit with an empty captcha, and a NEED_CAPTCHA answer
 * leads back to submit, through the form base class, with the typed captcha. The register link and
 * the forgot-password page replace this page in the same container and go on the back stack, so
 * pressing back returns to login. The Sina and QQ buttons note the chosen platform and then start
 * a social sign-in.
 */
package com.brarofen.account.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.brarofen.account.AccountConfig;
import com.brarofen.account.AccountErrorType;
import com.brarofen.account.R;
import com.brarofen.account.constants.AccountParamConstants.FinishType;
import com.brarofen.account.constants.V4ApiConstants;
import com.brarofen.account.dto.Platform;
import com.brarofen.account.util.AccountUtils;

/**
 * The login page: user name and password, a link to register, the forgot-password page and the
 * social sign-ins.
 */
public class AccountLoginFragment extends AccountFormFragment {

  private EditText username;
  private EditText password;

  public static AccountLoginFragment newInstance(Bundle args) {
    AccountLoginFragment fragment = new AccountLoginFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    contentView = inflater.inflate(R.layout.account_sdk_aa_account_login, container, false);
    onInflated();
    setActionBarTitle(getString(R.string.account_sdk_login_title));
    username = (EditText) contentView.findViewById(R.id.account_username);
    password = (EditText) contentView.findViewById(R.id.account_password);
    contentView.findViewById(R.id.account_login).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The user name is trimmed, but the password is checked exactly as typed, spaces included.
        AccountErrorType error = AccountUtils.checkAccountUsernameAndPassword(
            username.getText().toString().trim(), password.getText().toString());
        // The error's name picks the field: a name starting with USERNAME marks the user name, and
        // any other marks the password, so PASSWORD_TOO_SHORT marks the password field.
        if (!showError(error.name().startsWith("USERNAME") ? username : password, error)) {
          // The first try sends an empty captcha; a captcha is asked for only when the server
          // answers NEED_CAPTCHA.
          submit("");
        }
      }
    });
    contentView.findViewById(R.id.account_register).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The transaction goes on the back stack, so back returns to this login page, and the
        // register page receives the same arguments.
        getFragmentManager().beginTransaction().replace(R.id.account_fragment_layout,
            AccountRegisterFragment.newInstance(getArguments()), "register").addToBackStack(null).commit();
      }
    });
    contentView.findViewById(R.id.account_forget_password).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Shows the forgot-password page inside this screen's container, rather than in an outside
        // browser as AccountCore.forgetPassword does.
        getFragmentManager().beginTransaction().replace(R.id.account_fragment_layout,
            WebViewFragment.newInstance(V4ApiConstants.FORGET_PASSWORD), "forgetPassword")
            .addToBackStack(null).commit();
      }
    });
    socialButton(R.id.account_login_sina, Platform.SINA);
    socialButton(R.id.account_login_qq, Platform.QQ);
    return contentView;
  }

  private void socialButton(int id, final Platform platform) {
    contentView.findViewById(id).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The chosen platform is stored on the page before the sign-in request starts.
        socialPlatform = platform;
        wdjAccountManager.socialLogin(platform, getActivity(), socialLoginListener, getSource());
      }
    });
  }

  @Override
  void submit(String captcha) {
    showProgressDialog(getString(R.string.account_sdk_netop_submitting_login));
    // The stored key from the last captcha fetch is passed along with the captcha text, and the
    // password is again sent untrimmed.
    wdjAccountManager.loginAsync(username.getText().toString().trim(), password.getText().toString(),
        captcha, AccountConfig.getWDJSeccode(), getSource(), this);
  }

  @Override
  FinishType finishType() {
    return FinishType.LOGIN;
  }
}
