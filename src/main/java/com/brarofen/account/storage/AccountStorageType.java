package com.brarofen.account.storage;

/** Where the account state is kept: the system's account store, the SDK's own, or plain preferences. */
public enum AccountStorageType {
  SYSTEM, SDK, SHARED_PREFERENCE
}
