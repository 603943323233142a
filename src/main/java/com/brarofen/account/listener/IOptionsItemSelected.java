package com.brarofen.account.listener;

/** A page that acts on the account screen's menu items, by their titles. */
public interface IOptionsItemSelected {
  /**
   * Items are told apart only by title, so equal titles act alike.
   */
  void onOptionsItemMenuSelected(String menuTitle);
}
