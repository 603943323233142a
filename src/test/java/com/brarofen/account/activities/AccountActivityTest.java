/*
 * Drives the account screen in Robolectric against the shared stub AccountServer: login, a failed
 * login, email registration with a captcha, phone registration with its code countdown, a menu
 * entry with no manager, and the forgot-password web page. Each test opens the screen the way a
 * caller would, through AccountHelper.showAccountActivity. It then types into the fields, clicks,
 * and waits through Host.until for the dialog, server state or finishing the flow should reach.
 * One server instance serves all tests, so account names are made unique with System.nanoTime and
 * the captcha switch is reset after each test.
 */
package com.brarofen.account.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarofen.account.AccountConfig;
import com.brarofen.account.AccountParams;
import com.brarofen.account.R;
import com.brarofen.account.helper.AccountHelper;
import com.brarofen.account.manage.WDJAccountManager;
import com.brarofen.account.util.AccountActivityUtils;

import java.time.Duration;

import me.imid.purekeyguard.Host;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubs.AccountServer;

@RunWith(RobolectricTestRunner.class)
public class AccountActivityTest {
  private final Application app = RuntimeEnvironment.getApplication();
  private AccountServer server;
  private WDJAccountManager manager;

  @Before
  public void setUp() throws Exception {
    server = AccountServer.shared();
    Host.network(ConnectivityManager.TYPE_WIFI, "WIFI");
    AccountHelper.init(app, AccountParams.Type.APP);
    manager = new WDJAccountManager("screen", String.valueOf(System.nanoTime()), null, null);
  }

  @After
  public void tearDown() {
    server.captchaRequired = false;
  }

  /** Opens the account screen as a caller does, at this page. */
  private AccountActivity open(AccountParams.Page page) {
    // The caller must be a real, set-up activity so that its start request can be read back from
    // its shadow.
    Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
    AccountParams params = new AccountParams("screen");
    params.setPage(page);
    AccountHelper.showAccountActivity(caller, manager, params, AccountActivity.class);
    // Robolectric launches nothing here and only records the intent. The screen is then built from
    // that same intent, so it sees the extras the helper put there.
    Intent intent = shadowOf(caller).getNextStartedActivity();
    AccountActivity activity = Robolectric.buildActivity(AccountActivity.class, intent).setup().get();
    // Runs the work posted to the main looper during setup, so the page is ready before the test
    // touches it.
    shadowOf(Looper.getMainLooper()).idle();
    return activity;
  }

  private static void type(Activity activity, int id, String text) {
    ((EditText) activity.findViewById(id)).setText(text);
  }

  private static String user() {
    return "u" + System.nanoTime() + "@example.com";
  }

  /** The text of the newest dialog's view with this id. */
  private static String dialogText(int id) {
    return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
  }

  @Test
  public void logsInAndFinishesWithTheResult() throws Exception {
    String user = user();
    server.addAccount(user, "password1");
    AccountActivity activity = open(AccountParams.Page.LOGIN);
    type(activity, R.id.account_username, user);
    type(activity, R.id.account_password, "password1");
    activity.findViewById(R.id.account_login).performClick();
    // The login runs after the click, so the test waits until the screen is finishing before it
    // reads the result.
    Host.until(activity::isFinishing);
    assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    assertEquals(user, AccountConfig.getWDJAccount());
  }

  @Test
  public void aWrongPasswordShowsTheServersMessageAndAnEmptyFieldItsError() throws Exception {
    String user = user();
    server.addAccount(user, "password1");
    AccountActivity activity = open(AccountParams.Page.LOGIN);
    // With both fields empty, the click sets the username field's error, which is checked straight
    // after the click with no wait.
    activity.findViewById(R.id.account_login).performClick();
    assertEquals(app.getString(R.string.account_sdk_username_empty),
        ((EditText) activity.findViewById(R.id.account_username)).getError().toString());
    type(activity, R.id.account_username, user);
    type(activity, R.id.account_password, "password2");
    activity.findViewById(R.id.account_login).performClick();
    // The condition checks the dialog, then its message view, then the text, in that order. An
    // absent dialog or view ends the check before anything is dereferenced.
    Host.until(() -> ShadowDialog.getLatestDialog() != null
        && ShadowDialog.getLatestDialog().findViewById(R.id.base_alert_dialog_message) != null
        && dialogText(R.id.base_alert_dialog_message).equals("Wrong user name or password"));
    assertEquals(app.getString(R.string.account_sdk_login_failure), dialogText(R.id.base_alert_dialog_alertTitle));
    assertFalse(activity.isFinishing());
  }

  @Test
  public void registersByEmailWithTheCaptchaWhenAsked() throws Exception {
    // Makes the stub server ask for a captcha; tearDown turns this off again for later tests.
    server.captchaRequired = true;
    AccountActivity activity = open(AccountParams.Page.EMAIL_REGISTER);
    String user = user();
    type(activity, R.id.account_username, user);
    type(activity, R.id.account_password, "password1");
    activity.findViewById(R.id.account_register).performClick();
    Host.until(() -> ShadowDialog.getLatestDialog() != null
        && ShadowDialog.getLatestDialog().findViewById(R.id.account_captcha) != null);
    Dialog captcha = ShadowDialog.getLatestDialog();
    ImageView image = (ImageView) captcha.findViewById(R.id.account_captcha);
    // The answer is looked up in the server's captchas by the seccode that AccountConfig holds, so
    // the test first waits for the captcha picture to load.
    Host.until(() -> image.getDrawable() instanceof BitmapDrawable);
    ((EditText) captcha.findViewById(R.id.account_captcha_edit))
        .setText(server.captchas.get(AccountConfig.getWDJSeccode()));
    captcha.findViewById(R.id.base_alert_dialog_positiveButton).performClick();
    // Success shows in two places: the account exists on the server, and a verify dialog with its
    // confirm button is the newest dialog.
    Host.until(() -> server.accounts.containsKey(user)
        && ShadowDialog.getLatestDialog().findViewById(R.id.account_verify_confirm) != null);
    ShadowDialog.getLatestDialog().findViewById(R.id.account_verify_confirm).performClick();
    Host.until(activity::isFinishing);
  }

  @Test
  public void aPhoneIsVerifiedInTheVerifyDialogAfterItsCountdown() throws Exception {
    AccountActivity activity = open(AccountParams.Page.TEL_REGISTER);
    // Builds an 11-digit number. nanoTime % 90000000 is 0 to 89999999, and adding 10000000 makes
    // it eight digits. For example, 1234567890123 gives 37890123 + 10000000 = 47890123, so the
    // number is "13547890123".
    String phone = "135" + (System.nanoTime() % 90000000L + 10000000L);
    type(activity, R.id.account_username, phone);
    type(activity, R.id.account_password, "password1");
    activity.findViewById(R.id.account_register).performClick();
    Host.until(() -> ShadowDialog.getLatestDialog() != null
        && ShadowDialog.getLatestDialog().findViewById(R.id.account_verify_repeated) != null);
    Dialog verify = ShadowDialog.getLatestDialog();
    Button again = (Button) verify.findViewById(R.id.account_verify_repeated);
    assertFalse(again.isEnabled());
    // counting down from 30 s
    assertTrue(again.getText().toString().matches("Send again \\((29|30) s\\)"));
    // Advancing the paused main looper by 31 s runs the whole countdown, after which resending is
    // allowed again.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
    assertTrue(again.isEnabled());
    // a wrong code: the dialog is back, to type the code again
    ((EditText) verify.findViewById(R.id.account_captcha_edit)).setText("000000");
    verify.findViewById(R.id.account_verify_confirm).performClick();
    // A wrong code puts another dialog over the verify dialog while the verify dialog stays
    // showing; the wait ends once that happens.
    Host.until(() -> verify.isShowing() && ShadowDialog.getLatestDialog() != verify);
    // The code is the second space-separated word of the newest outbox entry; for example,
    // "13547890123 482913" gives "482913".
    String code = server.outbox.get(server.outbox.size() - 1).split(" ")[1];
    ((EditText) verify.findViewById(R.id.account_captcha_edit)).setText(code);
    verify.findViewById(R.id.account_verify_confirm).performClick();
    Host.until(activity::isFinishing);
    assertTrue(server.accounts.get(phone).member.get("telephoneValidated").getAsBoolean());
  }

  @Test
  public void theRenrenEntryWithoutAManagerDoesNothing() {
    // Uses a plain intent with no manager or params, unlike open(), which goes through the helper.
    AccountActivity activity = Robolectric.buildActivity(AccountActivity.class,
        new Intent(app, AccountActivity.class)).setup().get();
    shadowOf(Looper.getMainLooper()).idle();
    AccountActivityUtils.onOptionsItemSelected(activity, app.getString(R.string.account_sdk_renren_login));
    assertFalse(activity.isFinishing());
  }

  @Test
  public void forgotPasswordShowsItsPageAndBackReturnsToIt() {
    AccountActivity activity = open(AccountParams.Page.LOGIN);
    activity.findViewById(R.id.account_forget_password).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    WebView web = (WebView) activity.findViewById(R.id.account_sdk_web);
    String findPage = server.url() + "/account/?source=p3#find";
    assertEquals(findPage, shadowOf(web).getLastLoadedUrl());
    // the user follows a link of the page
    web.loadUrl("https://other.example/help");
    // Robolectric's WebView records no history from loadUrl. The find page and the followed link
    // are therefore pushed by hand, so that back has a page to return to.
    shadowOf(web).pushEntryToHistory(findPage);
    shadowOf(web).pushEntryToHistory("https://other.example/help");
    activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    // Back is expected to reload the find page with an empty username parameter before the anchor,
    // while the forgot-password fragment and its web view stay.
    assertEquals(server.url() + "/account/?source=p3&username=#find", shadowOf(web).getLastLoadedUrl());
    assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("forgetPassword"));
    assertEquals(View.VISIBLE, web.getVisibility());
  }
}
