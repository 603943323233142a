/*
 * Checks which child of the main screen's StateView is shown after MainActivity loads its
 * wallpaper list from a WallpaperServer stub. Before each test the stub's URL goes into the
 * wallpaper.server system property and Host.network sets the reported connection; the stub is
 * stopped after each test. Shown states are identified by the current child's view id.
 */
package me.imid.purekeyguard.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.net.ConnectivityManager;
import android.widget.GridView;
import android.widget.TextView;

import me.imid.purekeyguard.Host;
import me.imid.purekeyguard.R;
import me.imid.purekeyguard.ui.widget.StateView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.WallpaperServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
  private WallpaperServer server;

  @Before
  public void startServer() throws Exception {
    server = new WallpaperServer();
    // Set before any activity is built, so the screen's requests go to this stub, whose requests
    // list the tests then inspect.
    System.setProperty("wallpaper.server", server.url());
    Host.network(ConnectivityManager.TYPE_WIFI, "WIFI");
  }

  @After
  public void stopServer() {
    server.stop();
  }

  private StateView start() {
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    return (StateView) activity.findViewById(R.id.stateView);
  }

  private static int shown(StateView stateView) {
    // Returns the current child's id, such as R.id.normalView, R.id.emptyView or R.id.errorView.
    return stateView.getCurrentView().getId();
  }

  @Test
  public void startsToMainScreenWithServedWallpapers() throws Exception {
    server.add("Aurora", "Lin", 0x3366cc);
    server.add("Dunes", "Ma", 0xcc9933);
    final StateView stateView = start();
    final GridView grid = (GridView) stateView.findViewById(R.id.photoGrid);
    // Two added wallpapers give two grid items; item 1 is the second one added, Dunes.
    Host.until(() -> shown(stateView) == R.id.normalView && grid.getCount() == 2);
    assertEquals("Dunes", ((TextView) grid.getAdapter().getView(1, null, grid).findViewById(R.id.title)).getText().toString());
    // The first request the stub records must be the list path.
    assertEquals("/api/lock_screen", server.requests.get(0));
  }

  @Test
  public void emptyListShowsEmptyView() throws Exception {
    // No wallpapers are added, so the stub serves an empty list.
    final StateView stateView = start();
    Host.until(() -> shown(stateView) == R.id.emptyView);
  }

  @Test
  public void serverErrorShowsLoadError() throws Exception {
    // Stopping the stub before the screen starts makes the load fail, and the error view must show
    // the load_error text.
    server.stop();
    final StateView stateView = start();
    Host.until(() -> shown(stateView) == R.id.errorView);
    assertEquals(RuntimeEnvironment.getApplication().getString(R.string.load_error),
        ((TextView) stateView.getCurrentView()).getText().toString());
  }

  @Test
  public void aRecreatedScreenKeepsOneMainFragment() {
    Host.network(0, null);
    // Building, setting up and recreating must leave one fragment, not a restored one plus a new
    // one.
    MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().recreate().get();
    assertEquals(1, again.getFragmentManager().getFragments().size());
  }

  @Test
  public void noNetworkShowsLoadNoNetwork() {
    Host.network(0, null);
    StateView stateView = start();
    assertEquals(R.id.errorView, shown(stateView));
    assertEquals(RuntimeEnvironment.getApplication().getString(R.string.load_no_network),
        ((TextView) stateView.getCurrentView()).getText().toString());
    // With no network the screen shows load_no_network without sending any request to the stub,
    // and the gallery button stays shown.
    assertEquals(0, server.requests.size());
    assertTrue(stateView.getRootView().findViewById(R.id.btn_pick_from_gallery).isShown());
  }
}
