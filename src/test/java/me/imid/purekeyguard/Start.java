/*
 * Command-line entry for running the app and some library examples in Robolectric. main picks a
 * nested class by its simple name, ignoring case and defaulting to Main, runs it with JUnitCore,
 * prints each failure's trace and exits with 0 on success, 1 on failure or 2 for an unknown name.
 * Each nested class is a Robolectric test whose run method sets up one example. The screen
 * examples call show, which prints the visible texts of a window's view tree and writes its
 * picture to a PNG under target/. Main starts local log, push and wallpaper servers and hands
 * their URLs to the app through system properties.
 */
package me.imid.purekeyguard;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.app.FragmentActivity;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarofen.account.AccountParams;
import com.brarofen.account.activities.AccountActivity;
import com.brarofen.account.dto.AccountBean;
import com.brarofen.account.dto.AccountResponse;
import com.brarofen.account.helper.AccountHelper;
import com.brarofen.account.manage.WDJAccountManager;
import com.brarofen.appmanager.AppStorage;
import com.brarofen.appmanager.LocalAppInfo;
import com.brarofen.base.config.GlobalConfig;
import com.brarofen.satellite.fragment.UpgradeDialogFragment;
import com.brarofen.satellite.push.PushService;
import com.brarofen.upgradesdk.UpgradeResponse;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import stubs.AccountServer;
import stubs.LogServer;
import stubs.PushServer;
import stubs.WallpaperServer;

import umeng.feedback.DeviceInfo;

/**
 * The README's start command: runs the app in Robolectric, its host here, as a launcher would, or
 * one of the examples by name. Prints what the screen shows and writes a PNG of it under target/.
 */
public final class Start {
  private Start() { }

  public static void main(String[] args) throws Exception {
    // With no argument the Main example runs.
    String name = args.length > 0 ? args[0] : "main";
    Class<?> example = null;
    // Every nested class is checked; if two names matched, a later match would replace an earlier
    // one.
    for (Class<?> c : Start.class.getDeclaredClasses()) {
      if (c.getSimpleName().equalsIgnoreCase(name)) {
        example = c;
      }
    }
    if (example == null) {
      System.out.println("no example named " + name);
      // Exit code 2 tells an unknown name apart from a failed run, which exits with 1.
      System.exit(2);
    }
    // runClasses honours each class's @RunWith, so Robolectric sets up an application for the
    // example.
    Result result = JUnitCore.runClasses(example);
    for (Failure failure : result.getFailures()) {
      System.out.println(failure.getTrace());
    }
    System.exit(result.wasSuccessful() ? 0 : 1);
  }

  /** Prints the texts of a view tree, in order. */
  static void printTexts(View view, List<String> out) {
    // A view that is not visible is skipped together with its whole subtree, so hidden texts are
    // not printed.
    if (view.getVisibility() != View.VISIBLE) {
      return;
    }
    // TextViews with empty text add nothing; this covers buttons and edit fields too, as they are
    // TextViews.
    if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
      out.add(((TextView) view).getText().toString());
    }
    // Children are visited depth-first in index order, so texts print in the order the view tree
    // holds them.
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        printTexts(((ViewGroup) view).getChildAt(i), out);
      }
    }
  }

  /** Prints the texts that a window shows and writes its picture to target/NAME.png. */
  static void show(Window window, String name) throws Exception {
    // let running animations (image fade-ins) end
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    // The decor view is the root of the window, so texts and picture include everything the window
    // shows.
    View decor = window.getDecorView();
    List<String> texts = new ArrayList<>();
    printTexts(decor, texts);
    System.out.println("Screen " + name + " shows:");
    for (String text : texts) {
      System.out.println("  " + text);
    }
    // The bitmap takes the decor's laid-out size; with the 360dp by 640dp xhdpi qualifier, where
    // 1dp is 2 px, a full-screen window gives 720 by 1280 pixels.
    Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
    // The screen examples use native graphics mode, so drawing onto this canvas produces real
    // pixels.
    decor.draw(new Canvas(bitmap));
    // FileOutputStream does not create directories, so target/ must already exist.
    File png = new File("target/" + name + ".png");
    try (FileOutputStream out = new FileOutputStream(png)) {
      // PNG is lossless, so the quality argument of 100 has no effect on the output.
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    System.out.println("Picture: " + png.getAbsolutePath());
  }

  /** The app from its launcher entry, against the stand-in wallpaper, log and push servers. */
  @RunWith(RobolectricTestRunner.class)
  @GraphicsMode(GraphicsMode.Mode.NATIVE)
  @Config(qualifiers = "w360dp-h640dp-xhdpi")
  public static class Main {
    private static LogServer logServer;
    private static PushServer pushServer;

    /** Before the app starts, so that its start's logs and pulls go to the stand-ins. */
    @BeforeClass
    public static void startStandIns() throws Exception {
      logServer = new LogServer();
      System.setProperty("log.server", logServer.url());
      pushServer = new PushServer();
      System.setProperty("push.server", pushServer.url());
    }

    @Test
    public void run() throws Exception {
      // Three wallpapers are added, each with a title, an author and a colour; the grid wait below
      // counts on one image request for each of them.
      WallpaperServer server = new WallpaperServer();
      server.add("Aurora over the lake", "Lin", 0x3366cc);
      server.add("Dunes at noon", "Ma", 0xcc9933);
      server.add("Forest rain", "Zhou", 0x339955);
      // The wallpaper URL is set before the launcher activity is built below.
      System.setProperty("wallpaper.server", server.url());
      Host.network(ConnectivityManager.TYPE_WIFI, "WIFI");

      // The activity is found as a launcher finds it, by resolving MAIN with the LAUNCHER category
      // inside this package, so the manifest decides which class starts.
      Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
          .setPackage(RuntimeEnvironment.getApplication().getPackageName());
      ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager()
          .resolveActivity(launcher, 0);
      // The launcher intent is passed on, so the activity receives the same intent a launcher
      // would send.
      final Activity activity = Robolectric.buildActivity(
          Class.forName(info.activityInfo.name).asSubclass(Activity.class), launcher).setup().get();
      // the system runs the push service that the app's start asked for
      Robolectric.buildService(PushService.class, Host.nextStartedService(PushService.class)).create().startCommand(0, 1);
      // the list, then the images of its items; the pull and the launch log
      Host.until(() -> server.requests.size() >= 4 && gridImagesShown(activity)
          && !pushServer.listRequests.isEmpty() && !logServer.events("application.start").isEmpty());
      // The screen is captured once the wallpaper server has seen at least four requests (the list
      // and one image for each of the three wallpapers), every grid cell has its image, and the
      // push and log servers have had their pull and their start event.
      show(activity.getWindow(), "main-screen");
      System.out.println("Log stand-in got " + logServer.events.size() + " events, push stand-in "
          + pushServer.listRequests.size() + " pull");
      // The wallpaper server is created by this test, so the test also stops it along with the
      // other two.
      server.stop();
      logServer.stop();
      pushServer.stop();
    }

    /**
     * Reports whether the grid holds at least one cell and every cell's image view has a drawable.
     */
    private static boolean gridImagesShown(Activity activity) {
      ViewGroup grid = (ViewGroup) activity.findViewById(R.id.photoGrid);
      for (int i = 0; i < grid.getChildCount(); i++) {
        // Each grid cell must contain an ImageView with the id image; a null drawable means that
        // cell has no image yet.
        if (((ImageView) grid.getChildAt(i).findViewById(R.id.image)).getDrawable() == null) {
          return false;
        }
      }
      // An empty grid counts as not shown, so the wait cannot end before the list has arrived.
      return grid.getChildCount() > 0;
    }
  }

  /** A caller of the satellite SDK shows the upgrade prompt for an upgrade response. */
  @RunWith(RobolectricTestRunner.class)
  @GraphicsMode(GraphicsMode.Mode.NATIVE)
  @Config(qualifiers = "w360dp-h640dp-xhdpi")
  public static class Upgrade {
    @Test
    public void run() throws Exception {
      // Any FragmentActivity can host the dialog, so a plain one stands in for the SDK's caller.
      FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
      UpgradeDialogFragment dialog = new UpgradeDialogFragment();
      Bundle args = new Bundle();
      args.putSerializable("UPGRADE_RESPONESE",
          new UpgradeResponse(UpgradeResponse.UpgradeType.UPGRADE, "Version 2.0 is ready to install."));
      dialog.setArguments(args);
      dialog.show(host.getSupportFragmentManager().beginTransaction(), "upgrade");
      // Idling the main looper runs the fragment transaction, so the dialog exists before it is
      // captured.
      shadowOf(Looper.getMainLooper()).idle();
      // Passing the dialog's own window makes the picture show the dialog alone, not the activity
      // behind it.
      show(ShadowAlertDialog.getLatestDialog().getWindow(), "upgrade-dialog");
    }
  }

  /** A caller of the feedback helpers builds a feedback id and the device-info JSON. */
  @RunWith(RobolectricTestRunner.class)
  public static class Feedback {
    @Test
    public void run() throws Exception {
      // Both helpers take the application context and print their results directly.
      System.out.println("Feedback id: " + DeviceInfo.createFeedbackId(RuntimeEnvironment.getApplication()));
      // toString(2) prints the JSON indented by two spaces.
      System.out.println("Device info: " + DeviceInfo.getDeviceInfo(RuntimeEnvironment.getApplication()).toString(2));
    }
  }

  /** A caller of the app manager saves the installed apps it knows of, then lists them. */
  @RunWith(RobolectricTestRunner.class)
  public static class AppManager {
    @Test
    public void run() {
      // GlobalConfig gets the application context before any AppStorage call.
      GlobalConfig.setContext(RuntimeEnvironment.getApplication());
      List<LocalAppInfo> apps = new ArrayList<>();
      for (String name : new String[] {"com.example.mail", "com.example.maps"}) {
        LocalAppInfo app = new LocalAppInfo();
        app.packageName = name;
        // The title is the text after the last dot, so com.example.mail gets the title mail.
        app.title = name.substring(name.lastIndexOf('.') + 1);
        app.versionCode = 3;
        // Only the maps app has its updates ignored, which the listing below marks.
        app.isUpgradeIgnored = name.endsWith("maps");
        apps.add(app);
      }
      AppStorage.getInstance().saveAppInfos(apps);
      System.out.println("Saved apps:");
      // queryAllAppInfos gives plain objects, so each one is cast back to LocalAppInfo.
      for (Object saved : AppStorage.getInstance().queryAllAppInfos()) {
        LocalAppInfo app = (LocalAppInfo) saved;
        System.out.println("  " + app.getPackageName() + " \"" + app.getTitle() + "\" version "
            + app.getVersionCode() + (app.isUpgradeIgnored() ? " (updates ignored)" : ""));
      }
    }
  }

  /** A caller of the account SDK logs in against the stand-in account server, then reads the profile. */
  @RunWith(RobolectricTestRunner.class)
  public static class Account {
    @Test
    public void run() throws Exception {
      // shared() gives one account server for the run; the account is added to it before the login
      // below.
      AccountServer server = AccountServer.shared();
      server.addAccount("lin@example.com", "password1");
      Host.network(ConnectivityManager.TYPE_WIFI, "WIFI");
      AccountHelper.init(RuntimeEnvironment.getApplication(), AccountParams.Type.APP);
      WDJAccountManager manager = new WDJAccountManager("demo", "",
          AccountHelper.createDeviceBean("udid-1", "1.0", "1", "demo"), null);
      // login returns its response directly, so the error code and the manager's auth can be
      // printed right after it.
      AccountResponse login = manager.login("lin@example.com", "password1", "", "", "example");
      System.out.println("Login: error " + login.getError() + ", auth " + manager.getWDJAuth());
      // The profile request goes through the same manager, so it uses the login just made.
      AccountBean profile = manager.getProfile("example").getMember();
      System.out.println("Profile: uid " + profile.getUid() + ", user " + profile.getUsername()
          + ", nick " + profile.getNick() + ", register source " + profile.getRegisterSource());
    }
  }

  /** A caller of the account SDK opens its screen at the login page. */
  @RunWith(RobolectricTestRunner.class)
  @GraphicsMode(GraphicsMode.Mode.NATIVE)
  @Config(qualifiers = "w360dp-h640dp-xhdpi")
  public static class AccountScreen {
    @Test
    public void run() throws Exception {
      // Called only so that the shared account server is running before the account screen opens.
      AccountServer.shared();
      Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
      AccountHelper.init(caller, AccountParams.Type.APP);
      WDJAccountManager manager = new WDJAccountManager("demo", "", null, null);
      // showAccountActivity only asks to start the activity; Robolectric does not start it by
      // itself.
      AccountHelper.showAccountActivity(caller, manager, new AccountParams("demo"), AccountActivity.class);
      // The started intent is taken from the caller's shadow and used to build the account
      // activity, so the screen opens with what the SDK put in it.
      Activity screen = Robolectric.buildActivity(AccountActivity.class,
          shadowOf(caller).getNextStartedActivity()).setup().get();
      // The account activity's window is captured as account-screen.png.
      show(screen.getWindow(), "account-screen");
    }
  }
}
