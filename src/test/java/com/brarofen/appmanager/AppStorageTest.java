/*
 * Tests AppStorage, the singleton store of installed-app records: saving and querying apps with
 * their upgrade info, keeping the upgrade-ignored flag across a fresh instance, and working again
 * after the database could not be opened. Before each test, the static instance field is cleared
 * through reflection, so getInstance builds a new storage over the same context.
 */
package com.brarofen.appmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.database.sqlite.SQLiteException;

import com.brarofen.base.config.GlobalConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import me.imid.purekeyguard.Host;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AppStorageTest {

  @Before
  public void newStorage() {
    GlobalConfig.setContext(RuntimeEnvironment.getApplication());
    // Without this reset, a storage made by an earlier test would be reused.
    ReflectionHelpers.setStaticField(AppStorage.class, "instance", null);
  }

  private static LocalAppInfo app(String packageName, int versionCode, boolean ignored) {
    LocalAppInfo info = new LocalAppInfo();
    info.packageName = packageName;
    info.title = packageName.toUpperCase();
    // Size is derived from the version, so each record's size can be checked after reading; for
    // example, versionCode 3 gives 1003.
    info.size = 1000 + versionCode;
    info.versionCode = versionCode;
    info.isUpgradeIgnored = ignored;
    return info;
  }

  @Test
  public void savedAppsComeBackWithTheirUpgradeInfo() {
    LocalAppInfo mail = app("com.example.mail", 3, false);
    mail.upgradeInfo = new LocalAppInfo.UpgradeInfo();
    mail.upgradeInfo.versionCode = 4;
    mail.upgradeInfo.versionName = "4.0";
    AppStorage storage = AppStorage.getInstance();
    assertTrue(storage.saveAppInfos(Arrays.asList(mail, app("com.example.maps", 7, false))));

    List<LocalAppInfo> found = storage.queryAppInfos(Collections.singletonList("com.example.mail"));
    assertEquals(1, found.size());
    assertEquals("COM.EXAMPLE.MAIL", found.get(0).getTitle());
    assertEquals(1003, found.get(0).getSize());
    assertEquals("4.0", found.get(0).getUpgradeInfo().versionName);
    assertEquals(2, storage.queryAllAppInfos().size());
  }

  @Test
  public void ignoringAnUpdateSurvivesANewStorage() throws Exception {
    AppStorage.getInstance().saveAppInfos(Arrays.asList(app("com.example.game", 1, true),
        app("com.example.chat", 1, false)));
    // Drops the instance again, so the next getInstance has to read what the first one saved.
    ReflectionHelpers.setStaticField(AppStorage.class, "instance", null);
    // The condition repeats the query until both apps come back with the game still ignored.
    Host.until(() -> {
      ArrayList<LocalAppInfo> apps = AppStorage.getInstance().queryAllAppInfos();
      return apps.size() == 2 && ignored(apps, "com.example.game");
    });
    assertFalse(ignored(AppStorage.getInstance().queryAllAppInfos(), "com.example.chat"));
  }

  @Test
  public void aFailedOpenIsTriedAgainByTheNextCall() throws Exception {
    File database = RuntimeEnvironment.getApplication().getDatabasePath("localapps.db");
    // a folder where the database file belongs: the open fails
    assertTrue(database.mkdirs());
    try {
      // The call is expected to throw SQLiteException; fail() is reached only if it doesn't.
      AppStorage.getInstance().queryAllAppInfos();
      fail();
    } catch (SQLiteException expected) {
    }
    assertTrue(database.delete());
    // The retry runs on a separate thread with a 10 s bound, so a second call that never returns
    // fails the test instead of hanging it.
    Future<Integer> again = Executors.newSingleThreadExecutor()
        .submit(() -> AppStorage.getInstance().queryAllAppInfos().size());
    // A newly created, empty database gives 0 records.
    assertEquals(0, (int) again.get(10, TimeUnit.SECONDS));
  }

  private static boolean ignored(List<LocalAppInfo> apps, String packageName) {
    for (LocalAppInfo app : apps) {
      if (app.getPackageName().equals(packageName)) {
        // Returns the flag of the first matching record; a package that is absent counts as not
        // ignored.
        return app.isUpgradeIgnored();
      }
    }
    return false;
  }
}
