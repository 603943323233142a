/*
 * Follows a wallpaper from MainActivity's grid into PreviewBgActivity and on to the lock screen.
 * It uses NATIVE graphics so that bitmap pixels can be read. A WallpaperServer stub serves three
 * solid-colour wallpapers in a known order, and centerColor reads the middle pixel of the image a
 * view shows, so each page can be matched to the colour its wallpaper was added with. Tests tap a
 * grid item and open the intent it starts, then drive the pager, the info popup, a gallery pick
 * and the OK button. They check the image shown, toasts, preferences, the KeyguardService start
 * intent and the saved wallpaper path.
 */
package me.imid.purekeyguard.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import me.imid.purekeyguard.Host;
import me.imid.purekeyguard.R;
import me.imid.purekeyguard.keyguard.KeyguardManager;
import me.imid.purekeyguard.service.KeyguardService;
import me.imid.purekeyguard.ui.fragment.PreviewBgFragment;
import me.imid.purekeyguard.ui.widget.SwipeBackLayout;
import me.imid.purekeyguard.util.PreferenceUtils;
import me.imid.purekeyguard.util.ViewPagerUtils;
import me.imid.purekeyguard.wallpaper.WallpaperHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import stubs.WallpaperServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PreviewBgActivityTest {
  /**
   * RGB values without alpha, to compare with centerColor, which masks alpha off.
   */
  private static final int BLUE = 0x3366cc;
  private static final int SAND = 0xcc9933;
  private static final int GREEN = 0x339955;
  private final Application app = RuntimeEnvironment.getApplication();
  private WallpaperServer server;

  @Before
  public void startServer() throws Exception {
    server = new WallpaperServer();
    // The order of adding sets grid positions: 0 Aurora, 1 Dunes, 2 Forest.
    server.add("Aurora", "Lin", BLUE);
    server.add("Dunes", "Ma", SAND);
    server.add("Forest", "Zhou", GREEN);
    System.setProperty("wallpaper.server", server.url());
    Host.network(ConnectivityManager.TYPE_WIFI, "WIFI");
  }

  @After
  public void stopServer() {
    server.stop();
  }

  /** The main screen, with the served list loaded. */
  private MainActivity mainScreen() throws Exception {
    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    GridView grid = (GridView) main.findViewById(R.id.photoGrid);
    // Returns only once all three served items are in the grid.
    Host.until(() -> grid.getCount() == 3);
    return main;
  }

  /** Taps a wallpaper of the main grid and opens the preview it asks for. */
  private PreviewBgActivity tapWallpaper(MainActivity main, int position) {
    GridView grid = (GridView) main.findViewById(R.id.photoGrid);
    // The position is passed as both the position and the id of the clicked item.
    grid.performItemClick(grid.getChildAt(position), position, position);
    return open(shadowOf(main).getNextStartedActivity());
  }

  private static PreviewBgActivity open(Intent intent) {
    // Checks that the started intent targets PreviewBgActivity, then builds the activity with that
    // intent and its extras.
    assertEquals(PreviewBgActivity.class.getName(), intent.getComponent().getClassName());
    return Robolectric.buildActivity(PreviewBgActivity.class, intent).setup().get();
  }

  private static PreviewBgFragment page(PreviewBgActivity activity) {
    ViewPager pager = (ViewPager) activity.findViewById(R.id.viewPager);
    // Gets the fragment that the pager's adapter holds for the current item.
    return (PreviewBgFragment) ViewPagerUtils.instantiatePage(
        (PreviewBgActivity.PagerAdapter) pager.getAdapter(), pager, pager.getCurrentItem());
  }

  /** The colour at the middle of the image that a view shows, -1 while it shows none. */
  private static int centerColor(ImageView view) {
    // Only a BitmapDrawable yields pixels; any other drawable, or none, counts as no image.
    Bitmap bitmap = view.getDrawable() instanceof BitmapDrawable
        ? ((BitmapDrawable) view.getDrawable()).getBitmap() : null;
    if (bitmap == null) {
      return -1;
    }
    // Alpha is masked off, so an opaque pixel 0xff3366cc compares equal to BLUE, 0x3366cc.
    return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2) & 0xffffff;
  }

  @Test
  public void tapOpensThePagerAtTheTappedWallpaperWithItsAuthor() throws Exception {
    PreviewBgActivity activity = tapWallpaper(mainScreen(), 1);
    ViewPager pager = (ViewPager) activity.findViewById(R.id.viewPager);
    assertEquals(1, pager.getCurrentItem());
    // Waits for the page's attacher to be set before reading its pixels.
    Host.until(() -> page(activity).attacher != null);
    assertEquals(SAND, centerColor(page(activity).mPhotoView));
    // The wallpaper at position 1 must have been fetched from the stub as /image/1.png.
    assertTrue(server.requests.contains("/image/1.png"));

    // The info popup must show the current wallpaper's author and title.
    activity.findViewById(R.id.ic_info).performClick();
    View info = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    assertEquals("Ma", ((TextView) info.findViewById(R.id.author)).getText().toString());
    assertEquals("Dunes", ((TextView) info.findViewById(R.id.title)).getText().toString());

    // Moving to item 2 must update the same popup to Forest's author, Zhou, without opening it
    // again.
    pager.setCurrentItem(2);
    Host.until(() -> page(activity).attacher != null);
    assertEquals(GREEN, centerColor(page(activity).mPhotoView));
    assertEquals("Zhou", ((TextView) info.findViewById(R.id.author)).getText().toString());
  }

  @Test
  public void withFullScreenOffThePreviewIsNotFullScreen() throws Exception {
    // The preference is set before the preview opens, so the preview's window must lack
    // FLAG_FULLSCREEN.
    PreferenceUtils.putBoolean("pref_key_full_screen", false);
    PreviewBgActivity activity = tapWallpaper(mainScreen(), 0);
    assertEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
  }

  @Test
  public void galleryPickOpensOneFileWithoutInfo() throws Exception {
    File file = new File(app.getCacheDir(), "picked.png");
    // Writes a 90x160 opaque green PNG to the cache directory for the pick result to point at.
    Bitmap picked = Bitmap.createBitmap(90, 160, Bitmap.Config.ARGB_8888);
    picked.eraseColor(0xff000000 | GREEN);
    try (FileOutputStream out = new FileOutputStream(file)) {
      picked.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    MainActivity main = mainScreen();
    main.findViewById(R.id.btn_pick_from_gallery).performClick();
    Intent pick = shadowOf(main).getNextStartedActivity();
    assertEquals(Intent.ACTION_PICK, pick.getAction());
    // Sends a file URI back as the pick result, after which the main screen must start the
    // preview.
    shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    PreviewBgActivity activity = open(shadowOf(main).getNextStartedActivity());
    // A picked file shows in a single fragment in R.id.container, with the info icon and the pager
    // hidden.
    assertEquals(View.GONE, activity.findViewById(R.id.ic_info).getVisibility());
    assertEquals(View.GONE, activity.findViewById(R.id.viewPager).getVisibility());
    PreviewBgFragment fragment = (PreviewBgFragment) activity.getFragmentManager().findFragmentById(R.id.container);
    assertEquals(file.getPath(), fragment.path);
    assertEquals(GREEN, centerColor(fragment.mPhotoView));
  }

  @Test
  public void okSetsTheShownWallpaperAndTheLockShowsIt() throws Exception {
    // KeyguardManager.init runs first, so that KeyguardManager.show further down can add a lock
    // window.
    KeyguardManager.init();
    PreviewBgActivity activity = tapWallpaper(mainScreen(), 0);
    Host.until(() -> page(activity).attacher != null);
    // OK on page 0 must show the success toast, raise the set-background count to 1, start the
    // service with key_show_immediately, finish, and store a wallpaper path.
    activity.findViewById(R.id.btn_ok).performClick();

    assertEquals(app.getString(R.string.preview_success), ShadowToast.getTextOfLatestToast());
    assertEquals(1, PreferenceUtils.getInt("pref_key_set_background_times"));
    Intent service = Host.nextStartedService(KeyguardService.class);
    assertTrue(service.getBooleanExtra("key_show_immediately", false));
    assertTrue(activity.isFinishing());
    assertNotNull(WallpaperHelper.getWallpaperPath());

    // the lock screen, told by WallpaperHelper, loads the new wallpaper
    KeyguardManager.show();
    ImageView background = null;
    // If more than one SwipeBackLayout is present, the last one in the list is used.
    for (View view : ((ShadowWindowManagerImpl) shadowOf((WindowManager) app.getSystemService(Context.WINDOW_SERVICE))).getViews()) {
      if (view instanceof SwipeBackLayout) {
        background = (ImageView) view.findViewById(R.id.image_background);
      }
    }
    // Copied into an effectively final local so the lambda can use it.
    ImageView lockBackground = background;
    // The lock background must come to show Aurora's blue.
    Host.until(() -> centerColor(lockBackground) == BLUE);
  }

  @Test
  public void okWithoutAnImageFails() throws Exception {
    // With the stub's images missing the page gets no image, so the test waits only for its
    // progress view to become GONE.
    server.imagesMissing = true;
    PreviewBgActivity activity = tapWallpaper(mainScreen(), 0);
    Host.until(() -> page(activity).getView().findViewById(R.id.progress).getVisibility() == View.GONE);
    // OK then shows the failure toast, finishes, stores no path and starts no service.
    activity.findViewById(R.id.btn_ok).performClick();
    assertEquals(app.getString(R.string.preview_fail), ShadowToast.getTextOfLatestToast());
    assertTrue(activity.isFinishing());
    assertNull(WallpaperHelper.getWallpaperPath());
    assertNull(Host.nextStartedService(KeyguardService.class));
  }
}
