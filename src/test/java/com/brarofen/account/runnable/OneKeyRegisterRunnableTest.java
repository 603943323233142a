/*
 * Checks one-key phone registration from start to finish. The manager registers a number on the
 * stub server, and the server's outbox then holds an activation code. A fake SMS inbox provider
 * serves a message built from that code. Once the registration has put its observer on the sms
 * content Uri, the test notifies a change there and waits until the server marks the phone
 * validated.
 */
package com.brarofen.account.runnable;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.ConnectivityManager;
import android.net.Uri;

import com.brarofen.account.AccountParams;
import com.brarofen.account.helper.AccountHelper;
import com.brarofen.account.manage.WDJAccountManager;

import me.imid.purekeyguard.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.AccountServer;

@RunWith(RobolectricTestRunner.class)
public class OneKeyRegisterRunnableTest {

  /** The phone's SMS inbox, holding the last text the account server sent. */
  public static class Inbox extends ContentProvider {
    /**
     * Volatile because the test thread writes it, while the provider reads it when the observer
     * queries, possibly on another thread.
     */
    static volatile String body;

    @Override
    public boolean onCreate() {
      return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
      // Always returns one row whose body is the current text; the address and the other columns
      // are fixed.
      MatrixCursor cursor = new MatrixCursor(new String[] {"_id", "address", "person", "body", "date", "type"});
      cursor.addRow(new Object[] {1, "10690000", null, body, System.currentTimeMillis(), 1});
      return cursor;
    }

    @Override
    public String getType(Uri uri) {
      return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
      return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
      return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
      return 0;
    }
  }

  @Test
  public void theTextedLinkActivatesThePhone() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    AccountServer server = AccountServer.shared();
    Host.network(ConnectivityManager.TYPE_WIFI, "WIFI");
    Robolectric.setupContentProvider(Inbox.class, "sms");
    AccountHelper.init(app, AccountParams.Type.APP);
    WDJAccountManager manager = new WDJAccountManager("demo", "", null, null);
    // nanoTime % 100000000 + 100000000 is a nine-digit number from 100000000 to 199999999, so the
    // id has twelve characters.
    String phone = "137" + (System.nanoTime() % 100000000L + 100000000L);
    manager.oneKeyRegisterAsync(phone, "password1", "svc", "token", null);
    Host.until(() -> server.accounts.containsKey(phone) && !server.outbox.isEmpty()
        && server.outbox.get(server.outbox.size() - 1).startsWith(phone));
    String link = server.url() + "/a/" + server.outbox.get(server.outbox.size() - 1).split(" ")[1];
    // The message starts with the observer's MSG_SPECIAL_TAG, followed by a space and the
    // activation link.
    Inbox.body = OneKeyRegisterRunnable.SMSContentObserver.MSG_SPECIAL_TAG + " " + link;
    Uri sms = Uri.parse("content://sms");
    // A change notified before the observer is registered would reach nobody, so the test first
    // waits for one on the sms Uri.
    Host.until(() -> !shadowOf(app.getContentResolver()).getContentObservers(sms).isEmpty());
    app.getContentResolver().notifyChange(sms, null);
    Host.until(() -> server.accounts.get(phone).member.get("telephoneValidated").getAsBoolean());
  }
}
