/*
 * Runs PushService with the long-lived connection option on against a CommandServer on this
 * machine and checks the protocol: login carries the device udid, a pushed item becomes a
 * notification, a reconnect order moves the client to a second server, and an idle connection
 * sends a heartbeat. Before each test the push module's static state is reset, the option is
 * turned on in the default preferences, the network is set to Wi-Fi and a server starts on port
 * 10482. Each test then calls start(), which builds the service and returns its CloudClient. After
 * each test the service is destroyed and the servers stopped.
 */
package com.brarofen.satellite.push;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;

import com.brarofen.cloud.CloudClient;
import com.brarofen.cloud.protocol.ClientInfo;
import com.brarofen.cloud.protocol.CommandRequest;
import com.brarofen.cloud.protocol.CommandType;
import com.brarofen.push.handler.PushEntityHandler;
import com.brarofen.udid.UDIDUtil;
import com.squareup.wire.Wire;

import me.imid.purekeyguard.Host;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.util.ReflectionHelpers;

import stubs.CommandServer;

@RunWith(RobolectricTestRunner.class)
public class PushServiceLongLivedTest {
  private final Application app = RuntimeEnvironment.getApplication();
  private CommandServer server;
  private ServiceController<PushService> service;

  @Before
  public void startServer() throws Exception {
    // PushConfig and PushEntityHandler keep these values in static fields across tests in one JVM;
    // setting them to null drops what an earlier test left there.
    ReflectionHelpers.setStaticField(PushConfig.class, "preferences", null);
    ReflectionHelpers.setStaticField(PushEntityHandler.class, "looperThread", null);
    PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("use_long_lived_connection", true).commit();
    Host.network(ConnectivityManager.TYPE_WIFI, "WIFI");
    // command.server below gives only the host, so the client is expected to connect on this fixed
    // port.
    server = new CommandServer(10482);
    System.setProperty("command.server", "127.0.0.1");
  }

  @After
  public void stopServer() throws Exception {
    // service is set by start(), which every test calls, so it is never null here.
    service.destroy();
    System.clearProperty("command.server");
    server.stop();
  }

  /** Starts the service, as the app's start does; returns its cloud client. */
  private CloudClient start() {
    // The intent carries the start action; create then startCommand runs onCreate and
    // onStartCommand with flags 0 and start id 1.
    service = Robolectric.buildService(PushService.class,
        new Intent(app, PushService.class).setAction("com.brarofen.push.start")).create().startCommand(0, 1);
    // cloudClient is read by reflection so a test can change its settings before the connection is
    // made.
    return ReflectionHelpers.getField(service.get(), "cloudClient");
  }

  private void loggedIn(CommandServer on) throws Exception {
    // Waits until exactly one login request has reached that server.
    Host.until(() -> on.count(CommandType.CT_LOGIN) == 1);
  }

  @Test
  public void connectsAndLogsInWithTheUdid() throws Exception {
    start();
    loggedIn(server);
    CommandRequest login = server.requests.get(0);
    // The login request's first parameter holds an encoded ClientInfo whose id must be the device
    // udid.
    ClientInfo info = new Wire().parseFrom(login.parameter.get(0).value.toByteArray(), ClientInfo.class);
    assertEquals(UDIDUtil.getUDID(app), info.id);
  }

  @Test
  public void aPushedItemShowsItsNotification() throws Exception {
    start();
    loggedIn(server);
    // The pushed payload is a JSON array of items; this one carries a notification with a title
    // and a description.
    server.push("[{\"msgType\": 1, \"destType\": 2, \"notification\": {\"type\": \"notify\","
        + " \"title\": \"Pushed live\", \"desc\": \"over the connection\"}}]");
    NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    // The item arrives on another thread, so the main looper is run until one notification is
    // posted.
    Host.until(() -> shadowOf(notifications).size() == 1);
    assertEquals("Pushed live",
        shadowOf(shadowOf(notifications).getAllNotifications().get(0)).getContentTitle().toString());
  }

  @Test
  public void aReconnectOrderMovesTheClient() throws Exception {
    // Port 0 lets the system pick a free port, which port() then reads back.
    CommandServer second = new CommandServer(0);
    try {
      start();
      loggedIn(server);
      // The order names the second server's address with a wait time of 0; a login reaching the
      // second server shows that the client moved.
      server.reconnect("127.0.0.1:" + second.port(), 0);
      loggedIn(second);
    } finally {
      // finally stops the second server even when the wait fails; the first is stopped by the
      // @After method.
      second.stop();
    }
  }

  @Test
  public void anIdleConnectionSendsAHeartbeat() throws Exception {
    // the writer idle time, 300 s in the app, shortened before the connection is made
    start().idleTimeSeconds = 1;
    loggedIn(server);
    // With a 1-second idle time, Host.until's at least 5 seconds of waiting, 500 rounds of a 10 ms
    // sleep, leave room for a heartbeat.
    Host.until(() -> server.count(CommandType.CT_HEARTBEAT) >= 1);
  }
}
