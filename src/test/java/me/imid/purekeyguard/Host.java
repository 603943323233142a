package me.imid.purekeyguard;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

/** What the host device does around the app: its network, and running the main looper. */
public final class Host {
  private Host() { }

  /**
   * Runs the main looper, its clock going on, until work from other threads (network, image
   * loads) has come back.
   */
  public static void until(Callable<Boolean> condition) throws Exception {
    // Up to 500 rounds, each moving the looper clock 10 ms and sleeping 10 ms of real time: about
    // 5 s of real waiting in all.
    for (int i = 0; i < 500; i++) {
      // The looper clock moves forward, so delayed messages posted by the app come due.
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
      if (condition.call()) {
        return;
      }
      // The real sleep gives other threads time to finish their work.
      Thread.sleep(10);
    }
    fail("condition not met in time");
  }

  /** Connects the device to a network of this type (ConnectivityManager.TYPE_WIFI, "WIFI"), or to none. */
  public static void network(int type, String typeName) {
    ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
        .getSystemService(Context.CONNECTIVITY_SERVICE);
    // A null typeName leaves info null, meaning no active network.
    NetworkInfo info = null;
    if (typeName != null) {
      info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true,
          NetworkInfo.State.CONNECTED);
      // newInstance takes no type name, so it is set on the field for code that reads getTypeName.
      ReflectionHelpers.setField(info, "mTypeName", typeName);
    }
    shadowOf(cm).setActiveNetworkInfo(info);
  }

  /**
   * The next service start of this class that the app asked for, past those of other services
   * (the app's start asks for its push service); null when there is none.
   */
  public static Intent nextStartedService(Class<?> service) {
    // Each call consumes the starts it passes over, so starts of other classes are lost;
    // getComponent assumes an explicit intent.
    for (Intent started; (started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
      if (started.getComponent().getClassName().equals(service.getName())) {
        return started;
      }
    }
    return null;
  }
}
