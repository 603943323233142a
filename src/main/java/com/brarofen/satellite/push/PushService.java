/*
 * Runs the background push service, which can deliver pushes two ways that may run together: a
 * long-lived command-server connection, built only when PushConfig enables it, and an offline
 * fetch of pending pushes. A start action builds the connection, arms a short timer, re-arms its
 * own start alarm and launches the fetch thread. The fetch callback posts to the main-thread
 * handler, which counts down remainingCountdown. In offline-only mode the service stops itself
 * when either the timer finishes or that count reaches zero. Redirect intents built by
 * createRedirectIntent come back through onStartCommand and are handed to
 * SatellitePushEntityParser.
 */
package com.brarofen.satellite.push;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;

import com.brarofen.base.utils.JsonSerializer;
import com.brarofen.base.utils.NetworkUtil;
import com.brarofen.base.utils.SystemUtil;
import com.brarofen.cloud.CloudClient;
import com.brarofen.cloud.ClientPipelineFactory;
import com.brarofen.cloud.command.BaseCommand;
import com.brarofen.cloud.command.CloudCommandHandler;
import com.brarofen.cloud.command.LoginCommand;
import com.brarofen.cloud.connection.CloudConnection;
import com.brarofen.cloud.protocol.CommandResponse;
import com.brarofen.cloud.protocol.ErrorCode;
import com.brarofen.cloud.protocol.KeyValue;
import com.brarofen.cloud.protocol.LongValue;
import com.google.gson.Gson;
import com.brarofen.push.fecther.OfflinePushFetcher;
import com.brarofen.push.handler.PushEntityHandler;
import com.brarofen.push.protocol.PushEntityV1;
import com.brarofen.udid.UDIDUtil;
import com.squareup.wire.Wire;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.concurrent.Executors;

import org.jboss.netty.bootstrap.ClientBootstrap;
import org.jboss.netty.channel.Channel;
import org.jboss.netty.channel.ChannelHandlerContext;
import org.jboss.netty.channel.group.DefaultChannelGroup;
import org.jboss.netty.channel.socket.nio.NioClientSocketChannelFactory;
import org.jboss.netty.handler.timeout.IdleState;
import org.jboss.netty.handler.timeout.IdleStateAwareChannelHandler;
import org.jboss.netty.handler.timeout.IdleStateEvent;

public class PushService extends Service {
  /**
   * Set once the countdown timer finishes, so that onTick does not run the finish path a second
   * time.
   */
  private boolean timerExpired = false;
  // offline fetches still pending
  private Integer remainingCountdown = 1;
  /**
   * Fetch callbacks post message 1000 here, so remainingCountdown is decremented only on the
   * thread that owns this handler.
   */
  private final Handler messageHandler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      switch (msg.what) {
        case 1000: // an offline fetch has finished
          --remainingCountdown;
          // In long-lived mode the service keeps running for the connection, so a finished fetch
          // does not stop it.
          if (remainingCountdown == 0 && !PushConfig.isUseLongLivedConnection(PushService.this)) {
            stopSelf();
          }
          break;
      }
    }
  };

  // things below are for long-conn mode
  private CloudClient cloudClient;
  /**
   * Created only when the long-lived connection is set up.
   */
  private PushEntityHandler pushEntityHandler;

  // things below are for offline-pulling mode
  private CountDownTimer countDownTimer;
  private OfflinePushFetcher offlinePushFetcher;

  @Override
  public IBinder onBind(Intent intent) {
    return null;
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    // A sticky restart can redeliver a null intent; with no action there is nothing to do, and
    // START_STICKY keeps the service eligible for restart.
    if (intent == null || intent.getAction() == null || TextUtils.isEmpty(intent.getAction())) {
      return Service.START_STICKY;
    }
    String action = intent.getAction();
    if (action.equals("com.brarofen.push.start")) {
      if (PushConfig.isUseLongLivedConnection(this)) {
        // A repeated start action must not open a second connection, so an existing client is kept
        // and the offline path below is skipped as well.
        if (cloudClient != null) {
          return START_STICKY;
        }
        // The host can be overridden with the command.server system property; the command handler
        // receives channel events and responses, and the idle handler sends heartbeats.
        cloudClient =
            new CloudClient(System.getProperty("command.server", "command-directory.services.example"), 10482, new PushCloudCommandHandler(this),
                new IdleStateAwareChannelHandler() {
                  @Override
                  public void channelIdle(ChannelHandlerContext ctx, IdleStateEvent e)
                      throws Exception {
                    // keep the connection alive while nothing has been written
                    if (e.getState() == IdleState.WRITER_IDLE) {
                      // A heartbeat is written whenever the channel has been write-idle for
                      // idleTimeSeconds; errors from it are ignored by the empty listener.
                      e.getChannel().write(new HeartbeatCommand(new BaseCommand.Listener() {
                        @Override
                        public void onError(ErrorCode errorCode) {}
                      }));

                    }
                    // Passing the event on lets later handlers in the pipeline still see it.
                    super.channelIdle(ctx, e);
                  }
                });
        // Writer idle time in seconds after which the heartbeat above is sent.
        cloudClient.idleTimeSeconds = WRITER_IDLE_TIME_SECONDS;
        // The client's transport state is rebuilt in order: drop any old channel, then a fresh
        // channel group and bootstrap, then the connection, which takes the bootstrap and so must
        // come after it.
        cloudClient.disconnect();
        cloudClient.channelGroup = new DefaultChannelGroup();
        // NIO client channels with cached boss and worker pools and a single worker thread.
        cloudClient.bootstrap = new ClientBootstrap(new NioClientSocketChannelFactory(
            Executors.newCachedThreadPool(), Executors.newCachedThreadPool(), 1));
        cloudClient.connection =
            new CloudConnection(cloudClient.bootstrap, cloudClient.clientKey, cloudClient.port);
        if (USE_SSL) {
          // The bootstrap builds each channel from the factory.
          cloudClient.bootstrap.setPipelineFactory(
              cloudClient.new SuperConnectCommandClientSslPipelineFactory());
        } else {
          cloudClient.bootstrap.setPipelineFactory(new ClientPipelineFactory(cloudClient));
        }
        CloudConnection connection = cloudClient.connection;
        // Connecting is deferred to the connection timer after retryDelay rather than done
        // inline.
        if (!connection.stopped.get()) {
          connection.timer.schedule(new CloudConnection.ConnectTask(connection), connection.retryDelay);
        }
        pushEntityHandler =
            new PushEntityHandler(this, new SatellitePushEntityProcessor(PushService.this));
      }

      // Runs once per service instance: later start actions find the timer or fetcher already set
      // and only return.
      if (countDownTimer == null && offlinePushFetcher == null) {
        // Calls onFinish after FIRST_FETCH_DELAY_TIME (5 s), which bounds how long an offline-only
        // service stays alive for the fetch.
        countDownTimer = new CountDownTimer(FIRST_FETCH_DELAY_TIME, INTERVAL_MILLIS) {
          public void onTick(long millisUntilFinished) {
            // If the fetch already finished, the timer is cut short and the finish path runs now.
            if (!timerExpired && remainingCountdown == 0) {
              cancel();
              onFinish();
            }
          }

          // Both this and the handler stop the service in offline-only mode; whichever happens
          // first ends it.
          public void onFinish() {
            timerExpired = true;
            if (!PushConfig.isUseLongLivedConnection(PushService.this)) {
              stopSelf();
            }
          }
        };
        countDownTimer.start();
        // The alarm re-sends the start action after the configured offline fetch interval, so the
        // next fetch happens even after the service has stopped.
        AlarmServiceUtils.scheduleService(this, PushConfig.getOfflineFetchInterval(this),
            PushService.class, "com.brarofen.push.start");
        // The fetch is skipped only when Wi-Fi-only is set and wifi is not connected.
        if (!PushConfig.isPushWifiOnly(PushService.this)
            || NetworkUtil.isWifiConnected(PushService.this)) {
          // The fetcher gets its own PushEntityHandler, separate from the one built for the
          // long-lived connection.
          offlinePushFetcher =
              new OfflinePushFetcher(this, UDIDUtil.getUDID(this), new PushEntityHandler(this,
                  new SatellitePushEntityProcessor(PushService.this)));
          // The fetch runs on its own thread; OfflineCallback reports completion to the handler,
          // which drops remainingCountdown from 1 to 0.
          offlinePushFetcher.new FetchPendingPushThread("", new OfflineCallback(this)).start();
        }
      }
      return START_STICKY;
    } else if (action.equals("com.brarofen.push.stop")) {
      // Stopping disconnects the long-lived client first; onDestroy disconnects it again and
      // clears the field.
      if (cloudClient != null) cloudClient.disconnect();
      stopSelf();
    } else if (action.equals("com.brarofen.push.redirect")) {
      // These extras are the ones written by createRedirectIntent: the redirect as JSON and the
      // push channel, named bucket here.
      String redirectJson = intent.getStringExtra("redirect");
      String bucket = intent.getStringExtra("channel");
      PushEntityV1.Redirect redirect = new Gson().fromJson(redirectJson, PushEntityV1.Redirect.class);
      new SatellitePushEntityParser(PushService.this, bucket).handleRedirect(redirect);
    }

    return START_STICKY;
  }

  @Override
  public void onDestroy() {
    if (cloudClient != null) cloudClient.disconnect();
    cloudClient = null;
    super.onDestroy();
    // Keeps the periodic start alarm armed after the service dies so fetching resumes; it is not
    // scheduled again when one is already pending.
    if (!AlarmServiceUtils.isServiceScheduled(this, PushService.class, "com.brarofen.push.start")) {
      AlarmServiceUtils.scheduleService(this, PushConfig.getOfflineFetchInterval(this),
          PushService.class, "com.brarofen.push.start");
    }
    offlinePushFetcher = null;
    countDownTimer = null;
    super.onDestroy();
  }

  /**
   * Receives command-server callbacks while holding the service weakly, so the network layer does
   * not keep a destroyed service reachable; onResponse and onReset return early once it is gone.
   */
  public static class PushCloudCommandHandler implements CloudCommandHandler {
    private WeakReference<PushService> serviceRef;

    public PushCloudCommandHandler(PushService service) {
      serviceRef = new WeakReference<PushService>(service);
    }

    @Override
    public void onResponse(Channel channel, CommandResponse response) {
      PushService service = serviceRef.get();
      if (service == null) return;
      switch (response.type) {
        case CT_RECONNECT:
          String address = "";
          long waitTime = 0;
          String[] addressArray;
          try {
            // Parameter values are raw bytes: the server address as UTF-8 text and the wait time
            // as a Wire-encoded LongValue; any parsing failure leaves the defaults, an empty
            // address and zero wait.
            for (KeyValue keyValue : response.parameters) {
              switch (keyValue.key) {
                case KEY_RECONNECT_SERVER:
                  address = new String(keyValue.value.toByteArray(), "utf-8");
                  break;
                case KEY_WAIT_TIME:
                  waitTime = new Wire().parseFrom(keyValue.value.toByteArray(), LongValue.class).val;
                  break;
                default:
                  break;
              }
            }
          } catch (Exception e) {
          }
          // A reconnect needs a non-negative wait and a host:port address, for example
          // "push.example:10482" splits into host and port; otherwise the current channel is kept.
          if (waitTime < 0 || TextUtils.isEmpty(address) || !address.contains(":")) return;
          addressArray = address.split(":");
          Integer.parseInt(addressArray[1]);
          if (service.cloudClient == null) return;
          // Only a valid reconnect request with a live client closes the current channel.
          channel.close();
          break;
        case CT_PUSH:
          // Each KEY_PUSH_ITEM value is UTF-8 text holding push entities; decoding or format
          // errors skip that item and the loop goes on.
          for (KeyValue keyValue : response.parameters) {
            switch (keyValue.key) {
              case KEY_PUSH_ITEM:
                try {
                  PushEntityHandler.handlePushEntities(new String(keyValue.value.toByteArray(),
                      "utf-8"));
                } catch (UnsupportedEncodingException e) {
                } catch (PushEntityHandler.UnknownPushEntityFormatException e) {
                }
                break;
              default:
                break;
            }
          }
          break;
        default:
          break;
      }
    }

    /**
     * Logs in as soon as the channel opens, sending the device UDID, the device model (empty if
     * unset) and the app version name.
     */
    @Override
    public void onChannelOpened(Channel channel) {
      PushService service = serviceRef.get();
      channel.write(new LoginCommand(service.getApplicationContext(), UDIDUtil
          .getUDID(service.getApplicationContext()), "", TextUtils.isEmpty(Build.MODEL) ? "" : Build.MODEL,
          SystemUtil.getVersionName(service.getApplicationContext()), new Listener()));
    }

    @Override
    public void onReset() {
      PushService service = serviceRef.get();
      if (service == null) return;
      if (service.cloudClient == null) return;
      // Schedules a reconnect only while the connection is not stopped.
      CloudConnection connection = service.cloudClient.connection;
      if (connection != null && !connection.stopped.get()) {
        connection.timer.schedule(new CloudConnection.ConnectTask(connection), connection.retryDelay);
      }

    }
  }

  /**
   * Bridges the fetch thread's completion to the service's handler, holding the service weakly; a
   * completion after the service is gone is dropped.
   */
  public static class OfflineCallback implements OfflinePushFetcher.Callback {
    private final WeakReference<PushService> serviceRef;

    public OfflineCallback(PushService service) {
      serviceRef = new WeakReference<PushService>(service);
    }

    @Override
    public void onFinished() {
      PushService service = serviceRef.get();
      if (service == null) return;
      service.messageHandler.sendEmptyMessage(1000);
    }
  }


  /**
   * Builds the intent that routes a notification tap back to this service's redirect action, with
   * the redirect serialised to JSON for onStartCommand to parse.
   */
  public static Intent createRedirectIntent(Context context, PushEntityV1.Redirect redirect, String channel) {
    Intent intent = new Intent(context, PushService.class);
    intent.setAction("com.brarofen.push.redirect");
    intent.putExtra("redirect", JsonSerializer.toJson(redirect));
    intent.putExtra("channel", channel);
    return intent;
  }

  /**
   * Tick interval of the countdown timer, 10 s.
   */
  private static final long INTERVAL_MILLIS = 10 * 1000;
  private static final long FIRST_FETCH_DELAY_TIME = 5 * 1000;
  private static final int WRITER_IDLE_TIME_SECONDS = 300; // 5 minutes
  /** The command server speaks plain TCP: the client builds its pipeline without SSL. */
  private static final boolean USE_SSL = false;

  /**
   * Error listener attached to the login command.
   */
  public static class Listener implements BaseCommand.Listener {

    @Override
    public void onError(ErrorCode errorCode) {
      new StringBuilder("Command received error, error code is ").append(errorCode.toString());
    }
  }
}
