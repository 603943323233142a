/*
 * Keeps a table of per-app records in a local SQLite database that is opened lazily, while each
 * app's upgrade-ignored flag lives in a separate AppIgnoreUpdateStorage instead of the table. The
 * save and query methods all call awaitReady first, which opens the database once through the
 * nested open helper and makes other threads wait on a ready flag until that open finishes.
 * saveAppInfos wraps one update-then-insert per app in a single transaction. Reads turn rows into
 * LocalAppInfo objects and take the ignored flag from the storage's key set. The helper creates
 * the schema, steps older databases through per-version migrations and recreates the tables on
 * downgrade.
 */
package com.brarofen.appmanager;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Looper;
import android.text.TextUtils;

import com.brarofen.appmanager.config.Config;
import com.brarofen.base.config.GlobalConfig;
import com.brarofen.base.utils.FileUtil;
import com.brarofen.shared_storage.AppIgnoreUpdateStorage;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

public class AppStorage {

  private static final String TAG = AppStorage.class.getSimpleName();

  private Context context;
  private SQLiteDatabase database;
  /**
   * Set as soon as an open begins, so callers of awaitReady skip openDatabase; it is reset only
   * when the open throws.
   */
  private AtomicBoolean initialized;
  /**
   * Becomes true only after the database field is assigned, and also serves as the monitor that
   * awaitReady waits on.
   */
  private AtomicBoolean ready;
  /**
   * Source of the ignored flag on every read; the apps table has no column for it.
   */
  AppIgnoreUpdateStorage ignoreUpdateStorage;

  private static AppStorage instance;

  /**
   * Synchronized so that two threads cannot each build an instance; the instance always uses the
   * global Context.
   */
  public static synchronized AppStorage getInstance() {
    if (instance == null) {
      instance = new AppStorage(GlobalConfig.getContext());
    }
    return instance;
  }

  private AppStorage(Context context) {
    this.context = context;
    initialized = new AtomicBoolean();
    ready = new AtomicBoolean();
    ignoreUpdateStorage = new AppIgnoreUpdateStorage();
  }

  /**
   * Synchronized, so a thread that arrives while another is opening blocks here and then returns
   * at the initialized check.
   */
  private synchronized void openDatabase() {
    if (initialized.get()) {
      return;
    }
    initialized.set(true);
    SQLiteOpenHelper openHelper = new AppDatabaseOpenHelper(context);
    try {
      database = openHelper.getWritableDatabase();
    } catch (RuntimeException e) {
      // A failed open is tried again by the next caller instead of leaving it waiting for ever.
      initialized.set(false);
      throw e;
    }

    // The flag is set before notifyAll under the same monitor, so threads already waiting wake up
    // and later callers see true and never wait.
    synchronized (ready) {
      ready.set(true);
      ready.notifyAll();
    }
  }

  /**
   * Writes the ignored flag to the separate storage before touching the table, so that change
   * stays even if the SQL below fails. Returns false for a null record, an empty package name or
   * any SQLiteException, and true when a row was updated or inserted.
   */
  private boolean upsertAppInfo(LocalAppInfo appInfo) {
    awaitReady();
    if (appInfo != null && !TextUtils.isEmpty(appInfo.getPackageName())) {
      long ret = -1;
      try {
        String packageName = appInfo.getPackageName();
        boolean isIgnored = appInfo.isUpgradeIgnored();
        awaitReady();
        if (isIgnored) {
          AppIgnoreUpdateStorage.IgnoreUpdateApp app = new AppIgnoreUpdateStorage.IgnoreUpdateApp(packageName);
          ignoreUpdateStorage.add(app);
        } else {
          ignoreUpdateStorage.remove(packageName);
        }
        ContentValues cv = new ContentValues();
        cv.put(LocalAppTable.COLUMN_PACKAGENAME, appInfo.getPackageName());
        cv.put(LocalAppTable.COLUMN_TITLE, appInfo.getTitle());
        cv.put(LocalAppTable.COLUMN_TITLE_PINYIN_FIRST_CHAR, appInfo.getTitlePinyinFirstChar());
        cv.put(LocalAppTable.COLUMN_SIZE, appInfo.getSize());
        cv.put(LocalAppTable.COLUMN_VERSION_CODE, appInfo.getVersionCode());
        cv.put(LocalAppTable.COLUMN_MD5, appInfo.getMD5());

        LocalAppInfo.UpgradeInfo upgradeInfo = appInfo.getUpgradeInfo();
        // A missing upgrade info is stored as an empty string rather than SQL NULL, and reads pass
        // the stored text straight to parseFromJson.
        String upgradeInfoJson = upgradeInfo == null ? "" : upgradeInfo.toJson();
        cv.put(LocalAppTable.COLUMN_UPGRADE_INFO, upgradeInfoJson);

        // try to update first
        ret = database.update(LocalAppTable.TABLE_NAME,
            cv,
            LocalAppTable.COLUMN_PACKAGENAME + "=?",
            new String[] {
                appInfo.getPackageName()
            });
        // packagename is the primary key, so update reports 0 or 1 affected rows, and 0 means no
        // row exists yet for this app.
        if (ret > 0) {
          return true;
        }
        // update failure, try to insert
        ret = database.insert(LocalAppTable.TABLE_NAME, null, cv);
      } catch (SQLiteException e) {
        return false;
      }
      // insert reports -1 on failure and otherwise the new row id.
      return (ret != -1);
    }
    return false;
  }
  /**
   * Returns false for a null or empty collection. Otherwise it returns true after the loop even if
   * some upserts returned false, because each upsert catches its own SQLiteException.
   * Synchronized, so batches from different threads do not interleave.
   */
  public final synchronized boolean saveAppInfos(Collection<LocalAppInfo> appInfos) {
    awaitReady();
    if (appInfos == null || appInfos.isEmpty()) {
      return false;
    } else {
      database.beginTransaction();
      try {
        for (LocalAppInfo appInfo : appInfos) {
          upsertAppInfo(appInfo);
        }
        // Marked successful only after every record has been handled; if the loop throws,
        // endTransaction rolls the whole batch back.
        database.setTransactionSuccessful();
      } catch (SQLiteException e) {
        return false;
      } finally {
        try {
          database.endTransaction();
        } catch (SQLiteException e) {
        }
      }
      return true;
    }

  }

  /**
   * Returns an empty list for null or empty input and for any RuntimeException, including a
   * missing column. Rows with an empty package name are dropped.
   */
  public final List<LocalAppInfo> queryAppInfos(List<String> packageNames) {
    awaitReady();
    if (packageNames == null || packageNames.isEmpty()) {
      return Collections.emptyList();
    }
    // Builds one placeholder per name, so for ["a", "b", "c"] the selection is "packagename IN
    // (?,?,?)" and the three names are bound as arguments rather than spliced into the SQL.
    StringBuilder selection = new StringBuilder(LocalAppTable.COLUMN_PACKAGENAME).append(" IN (");
    Iterator<String> iterator = packageNames.iterator();
    while (iterator.hasNext()) {
      iterator.next();
      selection.append("?");
      if (iterator.hasNext()) {
        selection.append(",");
      } else {
        selection.append(")");
      }
    }
    String strSelection = selection.toString();
    String[] selectionArgs = packageNames.toArray(new String[0]);

    Cursor cursor = null;
    try {
      // The key set is read once per query, so each row's ignored flag is a set lookup.
      Set<String> ignoredApps = ignoreUpdateStorage.getKeys();
      cursor = database.query(LocalAppTable.TABLE_NAME, null, strSelection, selectionArgs, null, null, null);
      List<LocalAppInfo> appInfos = new ArrayList<LocalAppInfo>(cursor.getCount());
      // On an empty cursor moveToFirst leaves isAfterLast true, so the loop body never runs and an
      // empty list is returned.
      cursor.moveToFirst();
      while (!cursor.isAfterLast()) {
        LocalAppInfo appInfo = appInfoFromCursor(cursor, ignoredApps);
        if (appInfo != null) {
          appInfos.add(appInfo);
        }
        cursor.moveToNext();
      }
      return appInfos;
    } catch (RuntimeException e) {
      return Collections.emptyList();
    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }
  }

  /**
   * Unlike queryAppInfos it catches only SQLiteException, so other runtime errors reach the
   * caller. On a SQLiteException it returns the rows collected before the failure.
   */
  public final ArrayList queryAllAppInfos() {
    awaitReady();
    ArrayList appInfos = new ArrayList();

    Cursor cursor = null;
    try {
      Set<String> ignoredApps = ignoreUpdateStorage.getKeys();
      cursor = database.query(LocalAppTable.TABLE_NAME, null, null, null, null, null, null);
      cursor.moveToFirst();
      while (!cursor.isAfterLast()) {
        // As in queryAppInfos, rows with an empty package name are left out.
        LocalAppInfo appInfo = appInfoFromCursor(cursor, ignoredApps);
        if (appInfo != null) {
          appInfos.add(appInfo);
        }
        cursor.moveToNext();
      }
    } catch (SQLiteException e) {
    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }
    return appInfos;
  }

  /**
   * Maps the cursor's current row and does not move the cursor. getColumnIndexOrThrow throws
   * IllegalArgumentException when a column is absent. The md5 column is not read back.
   */
  private static LocalAppInfo appInfoFromCursor(Cursor cursor, Set<String> ignoredApps) {
    String packageName = cursor.getString(cursor
        .getColumnIndexOrThrow(LocalAppTable.COLUMN_PACKAGENAME));
    if (TextUtils.isEmpty(packageName)) {
      return null;
    }
    LocalAppInfo appInfo = new LocalAppInfo();
    appInfo.packageName = packageName;
    appInfo.title = cursor.getString(cursor
        .getColumnIndexOrThrow(LocalAppTable.COLUMN_TITLE));
    appInfo.titlePinyinFirstChar = cursor.getString(cursor
        .getColumnIndexOrThrow(LocalAppTable.COLUMN_TITLE_PINYIN_FIRST_CHAR));
    appInfo.size = cursor.getLong(cursor
        .getColumnIndexOrThrow(LocalAppTable.COLUMN_SIZE));
    // The flag comes from the separate storage, not from the row.
    appInfo.isUpgradeIgnored = ignoredApps.contains(packageName);
    appInfo.versionCode = cursor.getInt(cursor
        .getColumnIndexOrThrow(LocalAppTable.COLUMN_VERSION_CODE));
    String upgradeInfoJson = cursor.getString(cursor
        .getColumnIndexOrThrow(LocalAppTable.COLUMN_UPGRADE_INFO));
    appInfo.upgradeInfo = LocalAppInfo.UpgradeInfo.parseFromJson(upgradeInfoJson);
    return appInfo;
  }

  /**
   * The first check is unsynchronized and cheap; when it sees false, openDatabase's own lock makes
   * sure only one open happens.
   */
  private void awaitReady() {
    if (!initialized.get()) {
      openDatabase();
    }
    synchronized (ready) {
      // The loop re-checks the flag after every wake-up, and interrupts are swallowed so the
      // thread keeps waiting until the open finishes.
      while (!ready.get()) {
        try {
          Looper mainLooper = Looper.getMainLooper();
          Looper myLooper = Looper.myLooper();
          // Declares that this wait is meant for threads other than the main thread.
          assert (mainLooper != myLooper);
          ready.wait();
        } catch (InterruptedException e) {
        }
      }
    }
  }

  /**
   * Column names shared by the schema SQL, the writes and the reads. COLUMN_IGNORED is used only
   * by the version 3 migration to read the old per-row flag.
   */
  class LocalAppTable {
    public static final String TABLE_NAME = "apps";
    public static final String COLUMN_PACKAGENAME = "packagename";
    public static final String COLUMN_TITLE = "title";
    public static final String COLUMN_TITLE_PINYIN_FIRST_CHAR = "title_pinyin_first_char";
    public static final String COLUMN_SIZE = "size";
    public static final String COLUMN_MD5 = "md5";
    public static final String COLUMN_VERSION_CODE = "versioncode";
    public static final String COLUMN_UPGRADE_INFO = "upgrade_info";
    public static final String COLUMN_IGNORED = "ignored";
  }

  private static final String LOCAL_APP_DATABASE = "localapps.db";
  /**
   * Raising this value makes onUpgrade run one step for each version between the stored one and
   * this one.
   */
  private static final int LOCAL_APP_DATABASE_VERSION = 8; // modify for add title_pinyin_first_char

  /**
   * Database Open Helper.
   *
   */
  class AppDatabaseOpenHelper extends SQLiteOpenHelper {

    private AppDatabaseOpenHelper(Context context) {
      super(context, LOCAL_APP_DATABASE, null, LOCAL_APP_DATABASE_VERSION);
    }

    /**
     * A fresh install gets the newest apps schema directly, so no upgrade steps run.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
      createAppTable(db);
      createIgnoreUpgradeTable(db);
    }

    private void createAppTable(SQLiteDatabase db) {
      // The primary key on packagename gives one row per app, which the update-then-insert in
      // upsertAppInfo depends on.
      String appTableSql = "CREATE TABLE IF NOT EXISTS " + LocalAppTable.TABLE_NAME + " ("
          + LocalAppTable.COLUMN_PACKAGENAME + " TEXT NOT NULL PRIMARY KEY,"
          + LocalAppTable.COLUMN_TITLE + " TEXT,"
          + LocalAppTable.COLUMN_TITLE_PINYIN_FIRST_CHAR + " TEXT,"
          + " " + LocalAppTable.COLUMN_SIZE + " INTEGER,"
          + LocalAppTable.COLUMN_MD5 + " TEXT,"
          + LocalAppTable.COLUMN_VERSION_CODE + " INTEGER,"
          + LocalAppTable.COLUMN_UPGRADE_INFO + " TEXT"
          + ")";
      db.execSQL(appTableSql);
    }

    class IgnoreAppTable {
      public static final String TABLE_NAME = "ignore_upgrade";
      public static final String COLUMN_PACKAGENAME = "packagename";
    }

    private void createIgnoreUpgradeTable(SQLiteDatabase db) {
      String ignoreTableSql = "CREATE TABLE IF NOT EXISTS " + IgnoreAppTable.TABLE_NAME + " (" 
          + IgnoreAppTable.COLUMN_PACKAGENAME + " TEXT NOT NULL PRIMARY KEY" + ")";
      db.execSQL(ignoreTableSql); 
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
      // Steps run in ascending order and one at a time. From 5 to 8, version 6 recreates the apps
      // table with the current schema, version 7 falls to default, and version 8's ALTER fails
      // because the column already exists; that exception is swallowed.
      for (int version = oldVersion + 1; version <= newVersion; version++) {
        switch (version) {
        case 3:
          upgradeToVersion3(db);
          break;
        case 4:
          upgradeToVersion4(db);
          break;
        case 5:
          upgradeToVersion5(db);
          break;
        case 6:
          upgradeToVersion6(db);
          break;
        case 8:
          upgradeToVersion8(db);
          break;
        default:
          break;
        }
      }
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
      // Any downgrade discards every stored row and rebuilds both tables empty.
      db.execSQL("DROP TABLE IF EXISTS " + LocalAppTable.TABLE_NAME);
      db.execSQL("DROP TABLE IF EXISTS " + IgnoreAppTable.TABLE_NAME);
      createAppTable(db);
      createIgnoreUpgradeTable(db);
    }

    /**
     * The catch lets the step pass when the column is already there, as after the version 6 step.
     */
    private void upgradeToVersion8(SQLiteDatabase db) {
      try {
        db.execSQL("ALTER TABLE " + LocalAppTable.TABLE_NAME + " ADD "
            + LocalAppTable.COLUMN_TITLE_PINYIN_FIRST_CHAR + " TEXT");
      } catch (SQLiteException e) {
      }
    }

    /**
     * All stored app rows are lost here, and the table comes back with the current schema.
     */
    private void upgradeToVersion6(SQLiteDatabase db) {
      db.execSQL("DROP TABLE IF EXISTS " + LocalAppTable.TABLE_NAME);
      createAppTable(db);
    }

    private void upgradeToVersion5(SQLiteDatabase db) {
      try {
        db.execSQL("ALTER TABLE " + LocalAppTable.TABLE_NAME + " ADD "
            + LocalAppTable.COLUMN_UPGRADE_INFO + " TEXT");
      } catch (SQLiteException e) {
      }
    }

    /**
     * The ignored names must be copied out before the table holding them is dropped.
     */
    private void upgradeToVersion4(SQLiteDatabase db) {
      moveIgnoredAppsToStorage(db);
      db.execSQL("DROP TABLE IF EXISTS " + IgnoreAppTable.TABLE_NAME);
    }

    /**
     * If the query fails, an empty list is still passed to addAll, so nothing is carried over.
     */
    private void moveIgnoredAppsToStorage(SQLiteDatabase db) {
      ArrayList<String> ignoredPacknames = new ArrayList<String>();
      Cursor cursor = null;
      try {
        cursor = db.query(IgnoreAppTable.TABLE_NAME, null, null, null, null, null, null);
        if (cursor != null) {
          cursor.moveToFirst();
          while (!cursor.isAfterLast()) {
            String packageName = cursor.getString(cursor
                .getColumnIndexOrThrow(IgnoreAppTable.COLUMN_PACKAGENAME));
            if (!TextUtils.isEmpty(packageName)) {
              ignoredPacknames.add(packageName);
            }
            cursor.moveToNext();
          }
        }
      } catch (SQLiteException e) {
      } finally {
        if (cursor != null) {
          cursor.close();
        }
      }
      ignoreUpdateStorage.addAll(ignoredPacknames);
    }

    /**
     * Copies rows flagged ignored into the separate ignore table, then rebuilds the apps table
     * without the ignored column by copying through a backup table, and finally adds names from a
     * legacy file.
     */
    private void upgradeToVersion3(SQLiteDatabase db) {
      createIgnoreUpgradeTable(db);
      try {
        // This is swallowed when the old table has no ignored column, and the migration continues.
        db.execSQL("INSERT INTO " + IgnoreAppTable.TABLE_NAME
            + " SELECT " + LocalAppTable.COLUMN_PACKAGENAME
            + " FROM " + LocalAppTable.TABLE_NAME
            + " WHERE " + LocalAppTable.COLUMN_IGNORED + "=1");
      } catch (SQLiteException e) {
      }

      String appTableSql = "CREATE TABLE IF NOT EXISTS " + LocalAppTable.TABLE_NAME + " ("
          + LocalAppTable.COLUMN_PACKAGENAME + " TEXT NOT NULL PRIMARY KEY,"
          + LocalAppTable.COLUMN_TITLE + " TEXT,"
          + LocalAppTable.COLUMN_SIZE + " INTEGER,"
          + LocalAppTable.COLUMN_MD5 + " TEXT,"
          + LocalAppTable.COLUMN_VERSION_CODE + " INTEGER"
          + ")";

      String tempTableName = LocalAppTable.TABLE_NAME + "_backup";
      // The only occurrence of "apps" in this SQL is the table name, so the result creates
      // "apps_backup" with the same columns.
      String backupTableSql = appTableSql.replace(LocalAppTable.TABLE_NAME, tempTableName);
      db.execSQL(backupTableSql);

      try {
        db.execSQL("INSERT INTO " + tempTableName
            + " SELECT " + LocalAppTable.COLUMN_PACKAGENAME
            + "," + LocalAppTable.COLUMN_TITLE
            + "," + LocalAppTable.COLUMN_SIZE
            + "," + LocalAppTable.COLUMN_MD5
            + "," + LocalAppTable.COLUMN_VERSION_CODE
            + " FROM " + LocalAppTable.TABLE_NAME);
      } catch (SQLiteException e) {
      }

      // The drop comes only after the copy, and SELECT * below works because the backup and the
      // new table come from the same column list in the same order.
      db.execSQL("DROP TABLE " + LocalAppTable.TABLE_NAME);

      db.execSQL(appTableSql);
      try {
        db.execSQL("INSERT INTO " + LocalAppTable.TABLE_NAME
            + " SELECT * FROM " + tempTableName);
      } catch (SQLiteException e) {
      }
      db.execSQL("DROP TABLE " + tempTableName);

      importIgnoredApps(db);
    }

    /**
     * Reads one package name per line from a file in the data directory. The HashSet drops
     * duplicate lines, and read errors keep whatever names were read before them.
     */
    private static void importIgnoredApps(SQLiteDatabase db) {
      Set<String> ignoredApps = new HashSet<String>();
      String path = Config.getContentDirPath(Config.ContentDir.DATA);
      String ignoredAppFilePath = "";
      if (!TextUtils.isEmpty(path)) {
        ignoredAppFilePath = path + "ignored_apps";
      }
      if (FileUtil.exists(ignoredAppFilePath)) {
        BufferedReader reader = null;
        try {
          reader = new BufferedReader(new FileReader(ignoredAppFilePath));
          String packageName = null;
          while ((packageName = reader.readLine()) != null) {
            if (!TextUtils.isEmpty(packageName)) {
              ignoredApps.add(packageName);
            }
          }
        } catch (FileNotFoundException e) {
        } catch (IOException e) {
        } finally {
          if (reader != null) {
            try {
              reader.close();
            } catch (IOException e) {
            }
          }
        }
      }
      for (String packageName : ignoredApps) {
        if (!TextUtils.isEmpty(packageName)) {
          ContentValues contentValues = new ContentValues();
          contentValues.put(IgnoreAppTable.COLUMN_PACKAGENAME, packageName);
          try {
            // SQLiteDatabase.insert returns -1 instead of throwing when a name already exists
            // under the primary key, so duplicates from the version 3 copy are skipped.
            db.insert(IgnoreAppTable.TABLE_NAME, null, contentValues);
          } catch (SQLiteException e) {
            // ignore
          }
        }
      }
    }

  }
}
