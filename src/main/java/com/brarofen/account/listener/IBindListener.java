package com.brarofen.account.listener;

import com.brarofen.account.dto.AccountBean;
import com.brarofen.account.dto.WandouResponse;

/** The progress of a social sign-in or bind. */
public interface IBindListener {
  /**
   * Called as the sign-in or bind starts, before its success or failure.
   */
  void onBinding();

  void onBindSuccess(AccountBean resObject);

  void onBindFailure(WandouResponse response);
}
