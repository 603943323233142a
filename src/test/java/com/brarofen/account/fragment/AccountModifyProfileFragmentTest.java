/*
 * Tests the profile-editing fragment for a signed-in user: saving a nickname, uploading a picked
 * picture as the avatar, and choosing the camera with no place to store its photo. Setup logs in
 * synchronously against the shared stub server. It then adds the fragment to a bare
 * FragmentActivity and runs the main looper, so the commit takes effect before any view is looked
 * up.
 */
package com.brarofen.account.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;

import com.brarofen.account.AccountConfig;
import com.brarofen.account.AccountParams;
import com.brarofen.account.R;
import com.brarofen.account.helper.AccountHelper;
import com.brarofen.account.manage.WDJAccountManager;

import java.io.File;
import java.io.FileOutputStream;

import me.imid.purekeyguard.Host;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.AccountServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AccountModifyProfileFragmentTest {
  private final Application app = RuntimeEnvironment.getApplication();
  private AccountServer server;
  private String user;
  private FragmentActivity host;

  @Before
  public void signedIn() throws Exception {
    server = AccountServer.shared();
    Host.network(ConnectivityManager.TYPE_WIFI, "WIFI");
    AccountHelper.init(app, AccountParams.Type.APP);
    WDJAccountManager manager = new WDJAccountManager("profile", String.valueOf(System.nanoTime()), null, null);
    user = "p" + System.nanoTime() + "@example.com";
    server.addAccount(user, "password1");
    // The login is synchronous, so the fragment is created for an account that already has a
    // session.
    manager.login(user, "password1", "", "", "svc");
    host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    host.getSupportFragmentManager().beginTransaction()
        .add(android.R.id.content, AccountModifyProfileFragment.newInstance(manager), "profile").commit();
    shadowOf(Looper.getMainLooper()).idle();
  }

  @Test
  public void theNicknameIsSaved() throws Exception {
    ((EditText) host.findViewById(R.id.account_nick)).setText("Neo");
    host.findViewById(R.id.account_confirm).performClick();
    // The wait ends only when both the server's copy and AccountConfig show the new nickname.
    Host.until(() -> "Neo".equals(server.accounts.get(user).member.get("nick").getAsString())
        && "Neo".equals(AccountConfig.getWDJNickName()));
  }

  @Test
  public void aPickedImageIsUploadedAndShown() throws Exception {
    File picked = new File(app.getCacheDir(), "picked.png");
    Bitmap image = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
    image.eraseColor(0xff3366cc);
    try (FileOutputStream out = new FileOutputStream(picked)) {
      image.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    String before = AccountConfig.getWDJAvatar();
    // Requests pile up on the shared server across tests, so uploads are counted first and only
    // the difference is checked.
    long uploadsBefore = server.requests.stream().filter(r -> r[0].equals("/v4/api/avatar")).count();
    host.findViewById(R.id.avatar).performClick();
    AlertDialog choose = ShadowAlertDialog.getLatestAlertDialog();
    // Item 1 of the chooser is expected to open the document picker; item 0 is the choice the last
    // test makes.
    shadowOf(choose).clickOnItem(1);
    Intent pick = shadowOf(host).getNextStartedActivityForResult().intent;
    assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.getAction());
    // Answers the picker with the file's Uri, as if the user had chosen that file.
    shadowOf(host).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
    Host.until(() -> app.getString(R.string.account_sdk_avatar_upload_success).equals(ShadowToast.getTextOfLatestToast()));
    // Expects exactly one new avatar request, with its body marked as JPEG even though the picked
    // file is a PNG.
    assertEquals(1, server.requests.stream().filter(r -> r[0].equals("/v4/api/avatar")
        && r[1].contains("Content-Type: image/jpeg")).count() - uploadsBefore);
    Host.until(() -> !before.equals(AccountConfig.getWDJAvatar()));
    // the user's own picture stays
    assertTrue(picked.exists());
  }

  @Test
  public void withoutStorageForThePhotoNoCameraStarts() {
    host.findViewById(R.id.avatar).performClick();
    shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
    // Null means no activity was started for a result.
    assertNull(shadowOf(host).getNextStartedActivityForResult());
  }
}
