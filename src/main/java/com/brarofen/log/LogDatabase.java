package com.brarofen.log;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPOutputStream;

/**
 * Keeps the events that are not uploaded yet in SQLite, one JSON line each.
 */
class LogDatabase extends SQLiteOpenHelper implements LogStorage {

  private final Context context;
  /** The last row that writeCompressed wrote. */
  private long lastWrittenId;

  LogDatabase(Context context, String profileName) {
    // Each profile gets its own database file, such as "log_main.db" for profile "main". The
    // upload-time preferences below reuse this name, so a profile's rows and its last upload time
    // stay paired.
    super(context, "log_" + profileName + ".db", null, 1);
    this.context = context;
  }

  @Override
  public void onCreate(SQLiteDatabase db) {
    // AUTOINCREMENT keeps _id rising and never reuses one. deleteWrittenLogs depends on this,
    // because it deletes by "_id <= lastWrittenId".
    db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY AUTOINCREMENT, time INTEGER, line TEXT)");
  }

  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
  }

  @Override
  public synchronized void addEvent(LogEventModel eventModel) {
    ContentValues values = new ContentValues();
    values.put("time", eventModel.time);
    values.put("line", eventModel.toJson());
    getWritableDatabase().insert("events", null, values);
  }

  /** Appends every stored event as a line; returns how many, -1 when they could not be written. */
  @Override
  public synchronized long writeCompressed(GZIPOutputStream appendTo) {
    long count = 0;
    // Rows are read in _id order, so lastWrittenId ends at the highest id written.
    Cursor cursor = getReadableDatabase().query("events", new String[] {"_id", "line"}, null, null, null, null, "_id");
    try {
      while (cursor.moveToNext()) {
        appendTo.write((cursor.getString(1) + "\n").getBytes(StandardCharsets.UTF_8));
        // This is set only after the line was written. If a later write throws, it still holds the
        // last row that went out in full.
        lastWrittenId = cursor.getLong(0);
        count++;
      }
    } catch (IOException e) {
      return -1;
    } finally {
      cursor.close();
    }
    // This is 0 for an empty table, and lastWrittenId then keeps its earlier value.
    return count;
  }

  @Override
  public void setLastUploadTime(long uploadTime) {
    // The time goes into preferences named after the database file, so it persists per profile
    // across restarts.
    context.getSharedPreferences(getDatabaseName(), Context.MODE_PRIVATE).edit()
        .putLong("last_upload_time", uploadTime).apply();
  }

  long getLastUploadTime() {
    return context.getSharedPreferences(getDatabaseName(), Context.MODE_PRIVATE)
        .getLong("last_upload_time", 0);
  }

  /** Deletes the rows that the last writeCompressed wrote, and no row stored since. */
  synchronized void deleteWrittenLogs() {
    getWritableDatabase().delete("events", "_id <= ?", new String[] {String.valueOf(lastWrittenId)});
  }

  @Override
  public synchronized void deleteLogsBefore(long deleteRequestTime) {
    // Rows are chosen by event time, not by _id. A row whose time equals deleteRequestTime is
    // kept.
    getWritableDatabase().delete("events", "time < ?", new String[] {String.valueOf(deleteRequestTime)});
  }
}
