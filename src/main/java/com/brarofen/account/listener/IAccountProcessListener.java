package com.brarofen.account.listener;

import com.brarofen.account.dto.AccountBean;
import com.brarofen.account.dto.WandouResponse;

/** The outcome of an account operation, on the main thread. */
public interface IAccountProcessListener {
  /**
   * AccountRegisterFragment forwards this form to the two-argument one with a null type.
   */
  void onSuccess(AccountBean wdjAccountBean);

  void onSuccess(AccountBean wdjAccountBean, String type);

  void onFailure(WandouResponse wandouResponse);

  /** Nothing was done: no network, or nothing came back. */
  void onCancel();
}
