package com.brarofen.account.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.brarofen.account.AccountParams;
import com.brarofen.account.R;
import com.brarofen.account.dto.WandouResponse;

/**
 * The account screen's first fragment: it puts the page that the params ask for (login or
 * register) in its place.
 */
public class AccountFragment extends AccountBaseFragment {

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // On recreation the fragment manager restores the page that was shown, so a replace here would
    // reset it to the first page.
    if (savedInstanceState != null) {
      return;
    }
    boolean login = accountParams.getPage() == AccountParams.Page.LOGIN;
    // Both register pages open the register fragment, with the same arguments.
    Fragment page = login ? AccountLoginFragment.newInstance(getArguments())
        : AccountRegisterFragment.newInstance(getArguments());
    getFragmentManager().beginTransaction()
        .replace(R.id.account_fragment_layout, page, login ? "login" : "register").commit();
  }

  /**
   * Left empty, because this fragment makes no requests of its own.
   */
  @Override
  void showErrorMsg(WandouResponse response) {
  }
}
