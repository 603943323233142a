package com.brarofen.account.util;

import static org.junit.Assert.assertEquals;

import com.brarofen.account.AccountErrorType;

import org.apache.http.impl.client.DefaultHttpClient;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AccountUtilsTest {
  @Test
  public void userNameAndPasswordRules() {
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
    assertEquals("k42", AccountUtils.getCookieFromHttpClient(client, "seccode_key"));
  }
}
