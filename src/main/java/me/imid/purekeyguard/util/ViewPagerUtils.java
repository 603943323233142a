/*
 * Forwards to the preview adapter's instantiateItem and returns whatever object it gives for the
 * position.
 */
package me.imid.purekeyguard.util;

import android.support.v4.view.ViewPager;

import me.imid.purekeyguard.ui.activity.PreviewBgActivity;

public class ViewPagerUtils {

  public static Object instantiatePage(PreviewBgActivity.PagerAdapter adapter, ViewPager container, int position) {
    return adapter.instantiateItem(container, position);
  }
}
