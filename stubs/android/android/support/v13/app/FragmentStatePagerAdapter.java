/*
 * Stand-in for the support-v13 FragmentStatePagerAdapter, which support-v4 r7 does not ship: a
 * pager adapter over android.app fragments that creates each page from getItem, removes the pages
 * that the pager drops and keeps their saved state for when they come back.
 */
package android.support.v13.app;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Unlike the library class, it leaves out saveState/restoreState and setPrimaryItem and never
 * calls setMenuVisibility or setUserVisibleHint, so page states are not kept in the pager's saved
 * state and every page keeps its default menu and visibility.
 */
public abstract class FragmentStatePagerAdapter extends PagerAdapter {

  private final FragmentManager fragmentManager;
  private FragmentTransaction transaction;
  private final ArrayList<Fragment> fragments = new ArrayList<>();
  private final ArrayList<Fragment.SavedState> savedStates = new ArrayList<>();

  public FragmentStatePagerAdapter(FragmentManager fm) {
    fragmentManager = fm;
  }

  public abstract Fragment getItem(int position);

  @Override
  public Object instantiateItem(ViewGroup container, int position) {
    if (position < fragments.size() && fragments.get(position) != null) {
      return fragments.get(position);
    }
    if (transaction == null) {
      transaction = fragmentManager.beginTransaction();
    }
    Fragment fragment = getItem(position);
    if (position < savedStates.size() && savedStates.get(position) != null) {
      fragment.setInitialSavedState(savedStates.get(position));
    }
    while (fragments.size() <= position) {
      fragments.add(null);
    }
    fragments.set(position, fragment);
    transaction.add(container.getId(), fragment);
    return fragment;
  }

  @Override
  public void destroyItem(ViewGroup container, int position, Object object) {
    Fragment fragment = (Fragment) object;
    if (transaction == null) {
      transaction = fragmentManager.beginTransaction();
    }
    while (savedStates.size() <= position) {
      savedStates.add(null);
    }
    savedStates.set(position, fragment.isAdded()
        ? fragmentManager.saveFragmentInstanceState(fragment) : null);
    if (position < fragments.size()) {
      fragments.set(position, null);
    }
    transaction.remove(fragment);
  }

  @Override
  public void finishUpdate(ViewGroup container) {
    if (transaction != null) {
      transaction.commitAllowingStateLoss();
      transaction = null;
      fragmentManager.executePendingTransactions();
    }
  }

  @Override
  public boolean isViewFromObject(View view, Object object) {
    return ((Fragment) object).getView() == view;
  }
}
