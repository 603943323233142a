package com.brarofen.satellite.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.preference.PreferenceManager;

import com.brarofen.push.handler.PushEntityHandler;
import com.brarofen.satellite.notification.SatelliteNotificationService;

import me.imid.purekeyguard.Host;
import me.imid.purekeyguard.ui.activity.SettingsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import stubs.PushServer;

@RunWith(RobolectricTestRunner.class)
public class PushServiceTest {
  private final Application app = RuntimeEnvironment.getApplication();
  private PushServer server;

  @Before
  public void startServer() throws Exception {
    // a new process: the push config and the entity handler's thread are made afresh
    ReflectionHelpers.setStaticField(PushConfig.class, "preferences", null);
    ReflectionHelpers.setStaticField(PushEntityHandler.class, "looperThread", null);
    server = new PushServer();
    // Set before any pull, so the service lists from and calls back to this server.
    System.setProperty("push.server", server.url());
    // One entity: a callback with one parameter and one header, and a notification whose icon
    // comes from the same server and whose redirect opens SettingsActivity with a "from" extra.
    server.add("{\"msgType\": 1, \"destType\": 2, \"srcChannel\": \"spring\","
        + " \"callback\": {\"url\": \"" + server.url() + "/callback\","
        + " \"parameters\": [{\"key\": \"id\", \"value\": \"42\"}], \"headers\": [{\"key\": \"X-Push\", \"value\": \"v1\"}]},"
        + " \"notification\": {\"type\": \"notify\", \"title\": \"Spring wallpapers\", \"desc\": \"New this week\","
        + " \"icon\": \"" + server.url() + "/icon.png\", \"redirect\": {\"intent\": {"
        + "\"component\": \"me.imid.purekeyguard/me.imid.purekeyguard.ui.activity.SettingsActivity\","
        + " \"target\": \"activity\", \"extras\": [{\"key\": \"from\", \"value\": \"push\"}]}}}}");
  }

  @After
  public void stopServer() {
    System.clearProperty("push.server");
    server.stop();
  }

  private NotificationManager notifications() {
    return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
  }

  /** The alarm, or the app's start, starts the service to pull. */
  private void pull() {
    // The action is the same one that the app's start asks for, as theAppsStartAsksForAPull
    // checks.
    Robolectric.buildService(PushService.class,
        new Intent(app, PushService.class).setAction("com.brarofen.push.start")).create().startCommand(0, 1);
  }

  @Test
  public void theAppsStartAsksForAPull() {
    // This test's application has already started, so the request is already queued.
    assertEquals("com.brarofen.push.start", Host.nextStartedService(PushService.class).getAction());
  }

  @Test
  public void aPullShowsTheNotificationAndSendsTheCallback() throws Exception {
    Host.network(ConnectivityManager.TYPE_WIFI, "WIFI");
    // the device has external storage, where the icon is downloaded
    ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    pull();
    // The notification and the callback come from other threads, so the test waits for both.
    Host.until(() -> shadowOf(notifications()).size() == 1 && server.callbacks.size() == 1);
    Notification notification = shadowOf(notifications()).getAllNotifications().get(0);
    assertEquals("Spring wallpapers", shadowOf(notification).getContentTitle().toString());
    // A large icon shows that the icon was downloaded and loaded into the notification.
    assertNotNull(notification.getLargeIcon());
    // The list request reports the current network type.
    assertTrue(server.listRequests.get(0).contains("network=wifi"));
    // The callback goes out as a POST to its url, with its parameter and header.
    assertEquals("POST /callback id=42 v1", server.callbacks.get(0));
  }

  /** Taps the notification: its wrapper, then the redirect that the wrapper sends; returns the activity opened. */
  private Intent tap(Notification notification) throws Exception {
    // The content intent is a wrapper that starts SatelliteNotificationService, not the redirect
    // target itself.
    Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
    assertEquals(SatelliteNotificationService.class.getName(), tap.getComponent().getClassName());
    Robolectric.buildService(SatelliteNotificationService.class, tap).create().startCommand(0, 1);
    Intent[] redirect = new Intent[1];
    Host.until(() -> {
      // Drains every started service and keeps only the redirect; other starts are consumed and
      // lost.
      for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
        if ("com.brarofen.push.redirect".equals(started.getAction())) {
          redirect[0] = started;
        }
      }
      return redirect[0] != null;
    });
    // The redirect goes to PushService, which opens the target activity.
    Robolectric.buildService(PushService.class, redirect[0]).create().startCommand(0, 2);
    return shadowOf(app).getNextStartedActivity();
  }

  @Test
  public void aTapStartsTheRedirectsTarget() throws Exception {
    Host.network(ConnectivityManager.TYPE_WIFI, "WIFI");
    pull();
    Host.until(() -> shadowOf(notifications()).size() == 1);
    Intent opened = tap(shadowOf(notifications()).getAllNotifications().get(0));
    assertEquals(SettingsActivity.class.getName(), opened.getComponent().getClassName());
    assertEquals("push", opened.getStringExtra("from"));
  }

  @Test
  public void aTapOnAnOlderPushRunsItsOwnRedirect() throws Exception {
    Host.network(ConnectivityManager.TYPE_WIFI, "WIFI");
    pull();
    Host.until(() -> shadowOf(notifications()).size() == 1);
    Notification older = shadowOf(notifications()).getAllNotifications().get(0);
    // six hours on, a newer push with its own redirect
    app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE).edit().putLong("notification_last_time", 0).commit();
    // The newer push differs in its callback id and its "from" value, so the older notification
    // must still carry "push".
    server.entities.set(0, server.entities.get(0).replace("42", "43").replace("\"push\"", "\"newer\""));
    pull();
    Host.until(() -> shadowOf(notifications()).size() == 2);
    // Each notification keeps its own redirect, not the latest one.
    assertEquals("push", tap(older).getStringExtra("from"));
  }

  @Test
  public void aValidPushBehindOneOfAnUnknownTypeIsShown() throws Exception {
    Host.network(ConnectivityManager.TYPE_WIFI, "WIFI");
    // An entity of unknown type comes first; it must be skipped without stopping the one behind
    // it.
    server.entities.add(0, "{\"msgType\": 7, \"destType\": 2}");
    pull();
    Host.until(() -> shadowOf(notifications()).size() == 1);
  }

  @Test
  public void aSecondPullWithinSixHoursShowsNone() throws Exception {
    Host.network(ConnectivityManager.TYPE_WIFI, "WIFI");
    pull();
    Host.until(() -> shadowOf(notifications()).size() == 1);
    pull();
    Host.until(() -> server.listRequests.size() == 2);
    Host.until(() -> server.callbacks.size() == 2);
    // The second pull still lists and calls back, but it adds no notification.
    assertEquals(1, shadowOf(notifications()).size());
  }

  @Test
  public void wifiOnlyPullsOnWifiAndNotOnMobileData() throws Exception {
    PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("push_wifi_only", true).commit();
    Host.network(ConnectivityManager.TYPE_MOBILE, "MOBILE");
    pull();
    // A fixed wait, since there is no event to wait for when no request is expected.
    Thread.sleep(300);
    assertEquals(0, server.listRequests.size());
    Host.network(ConnectivityManager.TYPE_WIFI, "WIFI");
    pull();
    Host.until(() -> server.listRequests.size() == 1);
  }
}
