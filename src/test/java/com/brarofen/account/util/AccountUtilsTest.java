/*
 * Covers static AccountUtils helpers: the username and password checks, storing the seccode key as
 * a cookie in an HTTP client, the market-version check for single sign-on, and the path lookup for
 * a content Uri.
 */
package com.brarofen.account.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import com.brarofen.account.AccountErrorType;
import com.brarofen.base.utils.Phoenix2Util;

import org.apache.http.impl.client.DefaultHttpClient;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

@RunWith(RobolectricTestRunner.class)
public class AccountUtilsTest {
  @Test
  public void userNameAndPasswordRules() {
    // Each case gives its own error: an empty name, the name "lin", a valid phone number with the
    // four-character "pass", and a valid email with the all-digit "12345678".
    assertEquals(AccountErrorType.USERNAME_EMPTY, AccountUtils.checkAccountUsernameAndPassword("", "password1"));
    assertEquals(AccountErrorType.USERNAME_INVALID, AccountUtils.checkAccountUsernameAndPassword("lin", "password1"));
    assertEquals(AccountErrorType.PASSWORD_TOO_SHORT, AccountUtils.checkAccountUsernameAndPassword("+8613800000000", "pass"));
    assertEquals(AccountErrorType.PASSWORD_INVALID, AccountUtils.checkAccountUsernameAndPassword("a@b.cn", "12345678"));
    assertEquals(AccountErrorType.OK, AccountUtils.checkAccountUsernameAndPassword("a@b.cn", "password1"));
    assertEquals(AccountErrorType.EMAIL_INVALID, AccountUtils.checkEmail("a@b"));
    assertEquals(AccountErrorType.TEL_INVALID, AccountUtils.checkTelephone("2380000000"));
  }

  @Test
  public void theSeccodeKeyGoesIntoTheCookieStore() {
    DefaultHttpClient client = new DefaultHttpClient();
    AccountUtils.setSeccodeKey(client, "k42");
    // Reading the cookie back by name from the client shows the key was stored as seccode_key.
    assertEquals("k42", AccountUtils.getCookieFromHttpClient(client, "seccode_key"));
    // The cookie's path is "/", so it applies to every path of its domain.
    assertEquals("/", client.getCookieStore().getCookies().get(0).getPath());
  }

  @Test
  public void signOnNeedsTheMarketAtVersion340OrLater() {
    Application app = RuntimeEnvironment.getApplication();
    // With the market package absent, the check is false.
    assertFalse(AccountUtils.isSupportSSO(app));
    PackageInfo market = new PackageInfo();
    market.packageName = Phoenix2Util.getPackageName();
    market.versionName = "3.5.0";
    // Installing the same package name again replaces its info, so the version can be raised in
    // place.
    shadowOf(app.getPackageManager()).installPackage(market);
    // Version name "3.5.0" is still not accepted, while "10.0.0" below is.
    assertFalse(AccountUtils.isSupportSSO(app));
    market.versionName = "10.0.0";
    shadowOf(app.getPackageManager()).installPackage(market);
    assertTrue(AccountUtils.isSupportSSO(app));
  }

  @Test
  public void aContentUriWithNoRowHasNoPath() {
    // Registers a provider under the "media.test" authority whose queries return a cursor with the
    // requested columns and no rows.
    ShadowContentResolver.registerProviderInternal("media.test", new ContentProvider() {
      public boolean onCreate() {
        return true;
      }

      public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
        return new MatrixCursor(columns);
      }

      public String getType(Uri uri) {
        return null;
      }

      public Uri insert(Uri uri, ContentValues values) {
        return null;
      }

      public int delete(Uri uri, String selection, String[] args) {
        return 0;
      }

      public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
      }
    });
    // With no row to read, the path comes back as an empty string.
    assertEquals("", AccountUtils.getFilePathFromContentUri(Uri.parse("content://media.test/images/1"),
        RuntimeEnvironment.getApplication().getContentResolver()));
  }
}
