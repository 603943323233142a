/*
 * Exercises WDJAccountManager against the shared stub AccountServer: async login and registration,
 * email binding and activation, profile reads, password and nickname changes, platform binding,
 * logout, and the no-network and no-answer cases. Async calls report to one listener that turns
 * each callback into a line of text in told. next() waits for the first line and removes it, so
 * each read gets callbacks in arrival order. Synchronous calls are checked through their returned
 * responses, the server's recorded requests and outbox, and what AccountConfig holds afterwards.
 */
package com.brarofen.account.manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.brarofen.account.AccountConfig;
import com.brarofen.account.AccountParams;
import com.brarofen.account.dto.AccountBean;
import com.brarofen.account.dto.AccountResponse;
import com.brarofen.account.dto.Platform;
import com.brarofen.account.dto.WandouResponse;
import com.brarofen.account.helper.AccountHelper;
import com.brarofen.account.listener.IAccountProcessListener;
import com.brarofen.account.listener.IBindListener;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import me.imid.purekeyguard.Host;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.AccountServer;

@RunWith(RobolectricTestRunner.class)
public class WDJAccountManagerTest {
  private final Application app = RuntimeEnvironment.getApplication();
  private AccountServer server;
  private WDJAccountManager manager;
  /** What the listener was told: "success nick", "failure code msg" or "cancel". */
  private final List<String> told = new CopyOnWriteArrayList<>();
  private final IAccountProcessListener listener = new IAccountProcessListener() {
    @Override
    public void onSuccess(AccountBean bean) {
      told.add("success " + bean.getNick());
    }

    @Override
    public void onSuccess(AccountBean bean, String type) {
      // This success may carry no bean; it is then recorded as "success null".
      told.add("success " + (bean == null ? null : bean.getNick()));
    }

    @Override
    public void onFailure(WandouResponse response) {
      told.add("failure " + response.getError() + " " + response.getMsg());
    }

    @Override
    public void onCancel() {
      told.add("cancel");
    }
  };

  @Before
  public void setUp() throws Exception {
    server = AccountServer.shared();
    // The server is shared, so a captcha switch left on elsewhere is cleared before each test.
    server.captchaRequired = false;
    Host.network(ConnectivityManager.TYPE_WIFI, "WIFI");
    AccountHelper.init(app, AccountParams.Type.APP);
    // "demo" is the source prefix that appears later as "demo,lockscreen" and "demo,svc" in the
    // recorded forms.
    manager = new WDJAccountManager("demo", "", AccountHelper.createDeviceBean("udid-1", "1.0", "1", "demo"), null);
  }

  @After
  public void tearDown() {
    server.broken = false;
  }

  private String next() throws Exception {
    Host.until(() -> !told.isEmpty());
    // Takes the oldest line, so two calls to next() see two callbacks in arrival order.
    return told.remove(0);
  }

  private static String unique(String name) {
    return name + System.nanoTime() + "@example.com";
  }

  @Test
  public void logsInWithTheServiceAsSource() throws Exception {
    String user = unique("lin");
    server.addAccount(user, "password1");
    manager.loginAsync(user, "password1", "", "captcha-token", "lockscreen", listener);
    assertEquals("success " + user.split("@")[0], next());
    // The server's last login form shows the manager's source and the service joined by a comma.
    assertEquals("demo,lockscreen", server.last("/v4/api/login").get("source"));
    assertTrue(AccountConfig.getWDJAuth().startsWith("t"));
    assertEquals(user, AccountConfig.getWDJAccount());
  }

  @Test
  public void registersByEmailWithTheCaptchaAndSource() throws Exception {
    String user = unique("wu");
    manager.registerAsync(user, "password1", "c123", "svc", listener);
    assertTrue(next().startsWith("success"));
    Map<String, String> form = server.last("/v4/api/register");
    assertEquals("c123", form.get("seccode"));
    assertEquals("demo,svc", form.get("source"));
    assertEquals("email", form.get("type"));
  }

  @Test
  public void aBoundEmailActivatesWithItsCode() throws Exception {
    String phone = "137" + (System.nanoTime() % 90000000L + 10000000L);
    server.addAccount(phone, "password1");
    // A phone account logs in synchronously first; the binding and activation below act on that
    // session.
    manager.login(phone, "password1", "", "", "svc");
    String email = unique("qian");
    assertEquals(email, manager.tryBindAccount(email, "password1", "password1", "email").getMember().getEmail());
    assertTrue(manager.activeAccount("email", email));
    // The code just sent is the second space-separated word of the newest outbox entry.
    String code = server.outbox.get(server.outbox.size() - 1).split(" ")[1];
    // A wrong code comes back as a response carrying WRONG_CODE, which the next line reads.
    AccountResponse wrong = manager.verifyActiveCode("email", "000000");
    assertEquals(AccountServer.WRONG_CODE, wrong.getError());
    assertTrue(manager.verifyActiveCode("email", code).getMember().isEmailValidated());
  }

  @Test
  public void profileIsReadAndADeniedSessionLogsOutLocally() throws Exception {
    String user = unique("sun");
    server.addAccount(user, "password1");
    manager.login(user, "password1", "", "", "svc");
    assertEquals(user, manager.getProfile("svc").getMember().getUsername());
    // Replaces the stored auth with one the server rejects. After verifyAccount, the local auth is
    // expected to become empty, so the test waits for that.
    manager.setWdjAuth("expired");
    manager.verifyAccount("");
    Host.until(() -> AccountConfig.getWDJAuth().isEmpty());
  }

  @Test
  public void changesThePasswordAndTheNickname() throws Exception {
    String user = unique("li");
    server.addAccount(user, "password1");
    manager.login(user, "password1", "", "", "svc");
    assertEquals(AccountServer.WRONG_PASSWORD, manager.changePassword("nope", "password2").getError());
    // Error 0 is success. changePassword needs the old password to match, while
    // securityChangePassword below takes only the new one.
    assertEquals(0, manager.changePassword("password1", "password2").getError());
    assertEquals(0, manager.securityChangePassword("password3").getError());
    assertEquals("password3", server.accounts.get(user).password);
    manager.modifyNickName("Neo");
    assertEquals("Neo", AccountConfig.getWDJNickName());
  }

  @Test
  public void bindsUnbindsAndTryBinds() throws Exception {
    String user = unique("zhao");
    server.addAccount(user, "password1");
    manager.login(user, "password1", "", "", "svc");
    List<String> binding = new CopyOnWriteArrayList<>();
    manager.bind(Platform.QQ, app, new IBindListener() {
      @Override
      public void onBinding() {
        binding.add("binding");
      }

      @Override
      public void onBindSuccess(AccountBean resObject) {
      }

      @Override
      public void onBindFailure(WandouResponse response) {
      }
    }, "svc");
    // Checked straight after bind returns, with no wait, so onBinding has already run by then.
    assertEquals("[binding]", binding.toString());
    Intent page = shadowOf(app).getNextStartedActivity();
    // Binding opens a web page whose URL carries the current auth token.
    assertEquals(server.url() + "/web/oauth2/qq/login?auth=" + AccountConfig.getWDJAuth(), page.getDataString());
    assertEquals(0, manager.unbindAccount(String.valueOf(Platform.QQ.getId())).getError());
    // The third element of the last recorded request holds the platform id sent as platid.
    assertEquals("platid=2", server.requests.get(server.requests.size() - 1)[2]);
    // A password and confirmation that differ fail with WRONG_PASSWORD; the matching pair on the
    // next line binds the number.
    assertEquals(AccountServer.WRONG_PASSWORD, manager.tryBindAccount("13800000000", "password1", "password2", "tel").getError());
    assertEquals("13800000000",
        manager.tryBindAccount("13800000000", "password1", "password1", "tel").getMember().getTelephone());
  }

  @Test
  public void logoutClearsTheLocalAccount() throws Exception {
    String user = unique("zheng");
    server.addAccount(user, "password1");
    manager.login(user, "password1", "", "", "svc");
    AccountHelper.logout(manager, app);
    assertEquals("", AccountConfig.getWDJAuth());
    assertEquals("", AccountConfig.getWDJAccount());
  }

  @Test
  public void noNetworkCancelsAndNoAnswerFails() throws Exception {
    // Network type 0 with no name: the async login is expected to cancel rather than fail.
    Host.network(0, null);
    manager.loginAsync("a@example.com", "password1", "", "", "svc", listener);
    assertEquals("cancel", next());
    Host.network(ConnectivityManager.TYPE_WIFI, "WIFI");
    // With the network back but the server broken, the call reports a failure whose line starts
    // with the asserted code.
    server.broken = true;
    manager.loginAsync("a@example.com", "password1", "", "", "svc", listener);
    assertTrue(next().startsWith("failure 1000003"));
  }
}
