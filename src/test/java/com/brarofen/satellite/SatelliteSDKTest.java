/*
 * Runs the satellite SDK inside the Robolectric application, whose onCreate has already
 * initialised it, and checks what it records and sends. The tests cover the first-launch data in
 * Config, an application.start event when MainActivity opens, no second active event from a second
 * init, the repeating alarm, the first active event of a new install, and single delivery of an
 * event stored during an upload. One LogServer per class receives the events; its URL is put in
 * the log.server system property before any application is created. The tests share that server
 * and the SDK's static state, so several of them reset fields by reflection or only count events
 * timed after their own start.
 */
package com.brarofen.satellite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;

import com.brarofen.log.LogReporter;
import com.brarofen.log.LogReporterFactory;
import com.brarofen.satellite.alarm.AlarmService;
import com.brarofen.satellite.log.LaunchLogExecutor;
import com.google.gson.JsonObject;

import me.imid.purekeyguard.Host;
import me.imid.purekeyguard.ui.activity.MainActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.util.ReflectionHelpers;

import stubs.LogServer;

@RunWith(RobolectricTestRunner.class)
public class SatelliteSDKTest {
  /**
   * The application that Robolectric has created for this test, after running its onCreate.
   */
  private final Application app = RuntimeEnvironment.getApplication();
  private static LogServer server;

  /** Before the app starts, so that its start's logs go to the stand-in. */
  @BeforeClass
  public static void startServer() throws Exception {
    server = new LogServer();
    System.setProperty("log.server", server.url());
  }

  @AfterClass
  public static void stopServer() {
    // The property is cleared before the server stops, so later classes in the same run don't see
    // an address that no longer answers.
    System.clearProperty("log.server");
    server.stop();
  }

  @Before
  public void onWifi() {
    // Each test starts with a connected Wi-Fi network reported by the shadow ConnectivityManager.
    Host.network(ConnectivityManager.TYPE_WIFI, "WIFI");
  }

  @Test
  public void theAppsStartRecordsTheFirstLaunchOnce() {
    // AppData.onCreate has run init, which records the first launch
    assertFalse(Config.isFirstLaunch());
    // The create date must already be set by the app's start, so it is positive.
    long created = Config.getCreateDate();
    assertTrue(created > 0);
    assertEquals("wandoujia_debug", Config.getFirstSource());
    // A second call must leave the stored create date unchanged, which the next assertion checks
    // against the value read before it.
    SatelliteSDK.recordFirstLaunch(app);
    assertEquals(created, Config.getCreateDate());
  }

  @Test
  public void openingMainActivitySendsAnApplicationStartEvent() throws Exception {
    // a new process: no activity of the app is alive (the earlier tests' activities were never destroyed)
    ReflectionHelpers.setField(LaunchLogExecutor.getLogger(), "liveActivities", 0);
    // setup takes the activity through create, start, postCreate, resume and visible, as opening
    // it from the launcher would.
    Robolectric.buildActivity(MainActivity.class).setup();
    // Host.until runs the main looper in 10 ms steps for up to 500 rounds, so the upload on
    // another thread has time to reach the server.
    Host.until(() -> !server.events("application.start").isEmpty());
    JsonObject start = server.events("application.start").get(0).getAsJsonObject("params");
    assertEquals(MainActivity.class.getName(), start.get("activity").getAsString());
    // The first request's headers must include the device udid.
    assertTrue(server.headers.get(0).has("udid"));
  }

  @Test
  public void aSecondInitInsideTheIntervalLogsNoSecondActiveEvent() throws Exception {
    // the app's start logged the active event; this init is inside the interval
    long secondInit = System.currentTimeMillis();
    // secondInit is read before this call, so any active event that this init produced would have
    // a time at or after it.
    SatelliteSDK.init(app, "purekeyguard");
    // The active event from the app's start is enough to end this wait; the loop below is what
    // proves no event came from the second init.
    Host.until(() -> !server.events("application.active").isEmpty());
    for (JsonObject event : server.events("application.active")) {
      assertTrue(event.get("time").getAsLong() < secondInit);
    }
  }

  @Test
  public void theStartsAlarmRepeatsTheActiveCheck() {
    AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
    // The SDK's start has scheduled a repeating alarm, so the next alarm must have a positive
    // interval.
    ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).peekNextScheduledAlarm();
    assertTrue(alarm.getIntervalMs() > 0);
    // Firing the alarm sends its intent, and Host.nextStartedService skips the push service start
    // that the app's start also asked for.
    shadowOf(alarms).fireAlarm(alarm);
    assertEquals(AlarmService.class.getName(),
        Host.nextStartedService(AlarmService.class).getComponent().getClassName());
  }

  @Test
  public void theFirstActiveEventCarriesTheFirstLaunch() throws Exception {
    // a new install: nothing recorded, no active check yet
    SharedPreferences config = app.getSharedPreferences("satellit_app_config", 0);
    // The SDK's config file is cleared and Config's static prefs and editor are pointed at it, so
    // Config's next reads see a new install.
    config.edit().clear().commit();
    ReflectionHelpers.setStaticField(Config.class, "prefs", config);
    ReflectionHelpers.setStaticField(Config.class, "editor", config.edit());
    // The file named after the package is cleared as well, so no earlier active check is left.
    app.getSharedPreferences(app.getPackageName(), 0).edit().clear().commit();
    long newStart = System.currentTimeMillis();
    // Calling onCreate again runs the app's start, and with it the SDK's init, as in a new
    // process.
    app.onCreate();
    // A one-element array lets the lambda pass the event out, since a lambda can only capture
    // effectively final locals.
    JsonObject[] active = new JsonObject[1];
    Host.until(() -> {
      for (JsonObject event : server.events("application.active")) {
        // Only events timed at or after this start count, which skips the active events that
        // earlier tests left on the shared server.
        if (event.get("time").getAsLong() >= newStart) {
          active[0] = event.getAsJsonObject("params");
        }
      }
      return active[0] != null;
    });
    // The first active event of a new install carries the first-launch create date and first
    // source.
    assertTrue(active[0].get("create_date").getAsLong() > 0);
    assertEquals("wandoujia_debug", active[0].get("first_source").getAsString());
  }

  @Test
  public void anEventStoredDuringAnUploadIsSentOnce() throws Exception {
    LogReporter reporter = LogReporterFactory.getLogReporter();
    // The reporter's storage object is read by reflection so the test can hold its monitor, which
    // keeps the upload waiting for the stored rows.
    Object storage = ReflectionHelpers.getField(reporter, "storage");
    // the upload that the first event starts waits for the rows while the second is stored
    synchronized (storage) {
      reporter.onEvent("test.first", null);
      // The pause gives the first event's upload time to start and block on the monitor before the
      // second event is stored.
      Thread.sleep(200);
      reporter.onEvent("test.second", null);
    }
    Host.until(() -> !server.events("test.second").isEmpty());
    // uploads run one at a time: a third event arrives after any upload that the second started
    reporter.onEvent("test.third", null);
    Host.until(() -> !server.events("test.third").isEmpty());
    // If both the blocked upload and a later one had sent the second event, the server would count
    // it twice.
    assertEquals(1, server.events("test.second").size());
  }
}
