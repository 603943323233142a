package com.brarofen.account.listener;

import com.brarofen.account.dto.AccountBean;

/** Told when the account logs in or out. */
public interface IAccountListener {
  void onLogin(AccountBean account);

  /**
   * No account is passed on logout.
   */
  void onLogout();
}
