package me.imid.purekeyguard.io.bean;

import java.util.ArrayList;

/**
 * One page of the wallpaper list.
 */
public class KeyguardBgInfoResponse {
  /**
   * May be null; MainFragment checks it before copying.
   */
  private ArrayList<KeyguardBgInfo> list;

  public ArrayList<KeyguardBgInfo> getList() {
    return list;
  }
}
