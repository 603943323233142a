/*
 * Talks to the account server. Each public request method builds a form from key-value pairs, and
 * post sends it with a cookie made of the stored auth and, when one is present, the last captcha
 * key, then parses the JSON answer into an AccountResponse. When an answer has the SUCCESS code
 * and a member, that member is saved with the auth from the response (or the current auth), and
 * each registered listener gets onLogin. Captcha and avatar images go through fetchBitmap, while
 * social sign-in and binding open a web page instead of posting. The network calls block the
 * calling thread and give null when no parsable answer arrives.
 */
package com.brarofen.account.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;

import com.brarofen.account.AccountConfig;
import com.brarofen.account.constants.AccountParamConstants;
import com.brarofen.account.constants.V4ApiConstants;
import com.brarofen.account.dto.AccountError;
import com.brarofen.account.dto.AccountResponse;
import com.brarofen.account.dto.DeviceBean;
import com.brarofen.account.dto.FIELDS;
import com.brarofen.account.dto.Platform;
import com.brarofen.account.dto.WandouResponse;
import com.brarofen.account.http.HttpClientFactory;
import com.brarofen.account.listener.IAccountListener;
import com.brarofen.account.listener.IAccountProcessListener;
import com.brarofen.account.listener.IBindListener;
import com.brarofen.account.util.AccountUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.weibo.sdk.android.sso.SsoHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

/**
 * The account server's client: each call is one blocking request that sends the signed-in
 * account's auth and the captcha key as cookies, and reads {"error", "msg", "member"} back. A
 * member that comes back is saved as the signed-in account; null means no answer.
 */
public class AccountCore {

  /**
   * One value, 15,000 ms, passed as both timeout arguments of the client factory.
   */
  private static final int TIMEOUT = 15 * 1000;
  private static final Gson GSON = new Gson();

  /**
   * Iteration works on a snapshot, so a listener can register or remove a listener during onLogin
   * or onLogout without a ConcurrentModificationException.
   */
  private final List<IAccountListener> listeners = new CopyOnWriteArrayList<IAccountListener>();
  /**
   * Set only by openSocialPage, for a Sina page opened from an activity. It keeps the handler from
   * the last such call and is null before one.
   */
  private SsoHandler sinaSsoHandler;

  public void registerListener(IAccountListener listener) {
    listeners.add(listener);
  }

  public void removeListener(IAccountListener listener) {
    listeners.remove(listener);
  }

  public String getWdjAuth() {
    return AccountConfig.getWDJAuth();
  }

  public void setWdjAuth(String wdjAuth) {
    // Only the auth changes; the stored user name is written back unchanged.
    AccountConfig.replaceWDJAuth(AccountConfig.getWDJAccount(), wdjAuth);
  }

  /**
   * Arguments alternate key, value, key, value. A pair whose value is null is dropped, so an
   * optional field such as a captcha is left out of the form, while an empty string is kept.
   * Insertion order is preserved, and a repeated key keeps the later value: params("a", "1", "b",
   * null) gives {a=1}.
   */
  private static Map<String, String> params(String... keysAndValues) {
    Map<String, String> params = new LinkedHashMap<String, String>();
    for (int i = 0; i < keysAndValues.length; i += 2) {
      if (keysAndValues[i + 1] != null) {
        params.put(keysAndValues[i], keysAndValues[i + 1]);
      }
    }
    return params;
  }

  /**
   * Device fields are added after the call's own fields, and a device key equal to one already
   * present replaces its value.
   */
  private static Map<String, String> withDevice(Map<String, String> params, DeviceBean deviceBean) {
    if (deviceBean != null) {
      params.putAll(deviceBean.toParams());
    }
    return params;
  }

  /** Sends the request with the account's cookies; the response, or null when it failed. */
  private HttpResponse execute(DefaultHttpClient client, HttpRequestBase request) {
    // The auth cookie is sent even when nothing is stored and its value is empty. The captcha key
    // is added only when one is stored, giving for example "<auth name>=T; seccode_key=K".
    String cookie = AccountParamConstants.WDJ_AUTH_PARAM + "=" + getWdjAuth();
    if (!TextUtils.isEmpty(AccountConfig.getWDJSeccode())) {
      cookie += "; seccode_key=" + AccountConfig.getWDJSeccode();
    }
    request.addHeader(AccountParamConstants.COOKIE, cookie);
    try {
      // An IOException here means no answer, which callers pass on as null.
      return client.execute(request);
    } catch (IOException e) {
      return null;
    }
  }

  /** Posts the form; a member in a successful answer becomes the signed-in account. */
  private AccountResponse post(String url, Map<String, String> params) {
    // Each call gets a new client, which the finally block shuts down, so no connection outlives
    // the request.
    DefaultHttpClient client = HttpClientFactory.newInstance(TIMEOUT, TIMEOUT);
    try {
      HttpPost post = new HttpPost(url);
      List<NameValuePair> form = new ArrayList<NameValuePair>();
      for (Map.Entry<String, String> param : params.entrySet()) {
        form.add(new BasicNameValuePair(param.getKey(), param.getValue()));
      }
      // The form is URL-encoded as UTF-8, in the order the params map kept.
      post.setEntity(new UrlEncodedFormEntity(form, "UTF-8"));
      HttpResponse response = execute(client, post);
      if (response == null) {
        return null;
      }
      // A body that is not JSON raises JsonSyntaxException, which gives null. An empty body parses
      // to null, which is returned as it is.
      AccountResponse result = GSON.fromJson(EntityUtils.toString(response.getEntity(), "UTF-8"),
          AccountResponse.class);
      // Any call whose answer carries a member resaves the account and fires onLogin, including a
      // nick change or password change as well as a login.
      if (result != null && result.getError() == AccountError.SUCCESS.getError()
          && result.getMember() != null) {
        String auth = AccountUtils.getWDJAuthFromResponse(response);
        // The auth from the response takes over when there is one; otherwise the stored auth is
        // kept with the new member.
        AccountUtils.saveAccount(result.getMember(), TextUtils.isEmpty(auth) ? getWdjAuth() : auth);
        for (IAccountListener listener : listeners) {
          listener.onLogin(result.getMember());
        }
      }
      // An answer with a nonzero error comes back unsaved, so the caller can read its error code
      // and msg.
      return result;
    } catch (IOException e) {
      return null;
    } catch (JsonSyntaxException e) {
      return null;
    } finally {
      client.getConnectionManager().shutdown();
    }
  }

  private Bitmap fetchBitmap(String url, boolean keepSeccode) {
    DefaultHttpClient client = HttpClientFactory.newInstance(TIMEOUT, TIMEOUT);
    try {
      HttpResponse response = execute(client, new HttpGet(url));
      if (response == null) {
        return null;
      }
      // Only the captcha fetch stores the key from the response, so the next post sends it back as
      // the seccode_key cookie. An avatar fetch leaves the stored key alone.
      if (keepSeccode) {
        AccountConfig.setWDJSeccode(AccountUtils.getSeccodeKeyFromResponse(response));
      }
      byte[] image = EntityUtils.toByteArray(response.getEntity());
      // decodeByteArray returns null for bytes that are not an image, so a non-image answer also
      // gives null.
      return BitmapFactory.decodeByteArray(image, 0, image.length);
    } catch (IOException e) {
      return null;
    } finally {
      client.getConnectionManager().shutdown();
    }
  }

  public AccountResponse login(String account, String password, String captcha, String source,
      DeviceBean deviceBean) {
    return post(V4ApiConstants.LOGIN_URL, withDevice(params(AccountParamConstants.USERNAME, account,
        AccountParamConstants.PASSWORD, password, AccountParamConstants.SECCODE, captcha,
        AccountParamConstants.SOURCE, source), deviceBean));
  }

  /** Registers by email or telephone (the type says which; null: from the account's form). */
  public AccountResponse register(String account, String password, String nick, String captcha,
      String source, String type, DeviceBean deviceBean) {
    if (type == null) {
      // A null type is inferred: an account that passes isEmail registers as email, and anything
      // else registers as telephone.
      type = AccountUtils.isEmail(account) ? AccountParamConstants.WDJ_EMAIL_TYPE
          : AccountParamConstants.WDJ_TEL_TYPE;
    }
    return post(V4ApiConstants.REGISTER_URL, withDevice(params(AccountParamConstants.USERNAME, account,
        AccountParamConstants.PASSWORD, password, AccountParamConstants.NICK, nick,
        AccountParamConstants.SECCODE, captcha, AccountParamConstants.SOURCE, source,
        AccountParamConstants.TYPE, type), deviceBean));
  }

  /** Registers the phone at once; the server texts it the code that activates it. */
  public AccountResponse oneKeyRegister(String phoneNumber, String password, String source,
      DeviceBean deviceBean) {
    // The one-key type is passed explicitly, so isEmail is not consulted. Nick and captcha are
    // null, so both are dropped from the form.
    return register(phoneNumber, password, null, null, source, AccountParamConstants.ONE_KEY_REGISTER,
        deviceBean);
  }

  public AccountResponse getProfile(String source, DeviceBean deviceBean, FIELDS... fields) {
    StringBuilder names = new StringBuilder();
    for (FIELDS field : fields) {
      // Names are joined in lower case with commas: BASIC and BASIC_SOCIAL give
      // "basic,basic_social". Passing no fields gives an empty string, which is still sent.
      names.append(names.length() == 0 ? "" : ",").append(field.name().toLowerCase());
    }
    return post(V4ApiConstants.PROFILE_URL, withDevice(params("fields", names.toString(),
        AccountParamConstants.SOURCE, source), deviceBean));
  }

  public AccountResponse changePassword(String oldPassword, String newPassword) {
    return post(V4ApiConstants.CHANGE_PASSWORD_ACCOUNT_URL, params(AccountParamConstants.OLD_PASSWORD,
        oldPassword, AccountParamConstants.NEW_PASSWORD, newPassword));
  }

  /** Sets a new password where the account has none to give (a social or one-key account). */
  public AccountResponse securityChangePassword(String password) {
    return post(V4ApiConstants.SECURITY_CHANGE_PASSWORD_ACCOUNT_URL,
        params(AccountParamConstants.PASSWORD, password));
  }

  public AccountResponse modifyNick(String nick) {
    return post(V4ApiConstants.COMPLETE_PROFILE_URL, params(AccountParamConstants.NICK, nick));
  }

  /** Activates the phone with the code that the server texted. */
  public AccountResponse activeTelephone(String passcode) {
    return post(V4ApiConstants.ACTIVE_TEL_URL, params(AccountParamConstants.PASSCODE, passcode));
  }

  /** Asks the server to send an activation code to the email or phone (type email or tel). */
  public boolean active(String type, String account, IAccountProcessListener listener) {
    AccountResponse response = post(V4ApiConstants.ACTIVE_ACCOUNT_URL,
        params(AccountParamConstants.TYPE, type, AccountParamConstants.ACCOUNT, account));
    // The outcome reaches the listener in one of three ways: success sends onSuccess with no bean
    // and the type, no answer sends onCancel, and a server error sends onFailure with its code and
    // message.
    boolean sent = response != null && response.getError() == AccountError.SUCCESS.getError();
    if (listener != null) {
      if (sent) {
        listener.onSuccess(null, type);
      } else if (response == null) {
        listener.onCancel();
      } else {
        listener.onFailure(new WandouResponse(response.getError(), response.getMsg()));
      }
    }
    return sent;
  }

  public AccountResponse verifyActiveCode(String type, String code) {
    return post(V4ApiConstants.VERIFY_ACTIVE_ACCOUNT_CODE_URL,
        params(AccountParamConstants.TYPE, type, AccountParamConstants.CODE, code));
  }

  public AccountResponse tryBindAccount(String account, String password, String originPassword,
      String type) {
    return post(V4ApiConstants.BIND_ACCOUNT_URL, params(AccountParamConstants.ACCOUNT, account,
        AccountParamConstants.PASSWORD, password, AccountParamConstants.ORIGIN_PASSWORD, originPassword,
        AccountParamConstants.TYPE, type));
  }

  public AccountResponse unbind(String platId) {
    // The platform id is appended to the URL and the form is empty, so only the cookies identify
    // the account.
    return post(V4ApiConstants.UNBIND_ACCOUNT_URL + platId, params());
  }

  /** Signs in through the platform's web page; a Sina sign-in also takes the Weibo app's result. */
  public void socialLogin(Platform platform, Context context, IBindListener listener, String source,
      DeviceBean deviceBean) {
    openSocialPage(platform, context, listener,
        String.format(V4ApiConstants.SOCIAL_WDJ_URL, platform.name().toLowerCase()));
  }

  /** Binds the platform's account to the signed-in one, through the platform's web page. */
  public void bind(Platform platform, Context context, IBindListener listener, String source,
      DeviceBean deviceBean) {
    openSocialPage(platform, context, listener,
        String.format(V4ApiConstants.SOCIAL_WDJ_BIND_URL, platform.name().toLowerCase(), getWdjAuth()));
  }

  private void openSocialPage(Platform platform, Context context, IBindListener listener, String url) {
    // The Weibo handler needs an activity, so a Sina page opened from any other kind of context
    // creates no handler, and getSinaSsoHandler keeps returning its earlier value.
    if (platform == Platform.SINA && context instanceof Activity) {
      sinaSsoHandler = new SsoHandler((Activity) context);
    }
    // The listener hears onBinding before the page is started.
    listener.onBinding();
    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    if (!(context instanceof Activity)) {
      // Starting an activity from a context that is not an activity requires
      // FLAG_ACTIVITY_NEW_TASK.
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
    context.startActivity(intent);
  }

  public SsoHandler getSinaSsoHandler() {
    return sinaSsoHandler;
  }

  /** Opens the forgot-password page in the browser. */
  public void forgetPassword(Context context) {
    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(V4ApiConstants.FORGET_PASSWORD));
    if (!(context instanceof Activity)) {
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
    context.startActivity(intent);
  }

  public String getCaptchaUrl() {
    return V4ApiConstants.CAPTCHA_URL;
  }

  /** The captcha image; its key is kept to be sent back with the captcha text. */
  public Bitmap fetchCaptcha() {
    return fetchBitmap(getCaptchaUrl(), true);
  }

  /** The avatar of the account with this uid. */
  public Bitmap fetchAvatar(String uid) {
    return fetchBitmap(V4ApiConstants.AVATAR_URL + uid, false);
  }

  /** Forgets the signed-in account on this device; with isNeedAuth the auth token is kept. */
  public void logoutInLocal(boolean isNeedAuth) {
    // The auth is read before clearAccount erases it, so that isNeedAuth can write it back under
    // an empty user name.
    String auth = getWdjAuth();
    AccountConfig.clearAccount();
    if (isNeedAuth) {
      AccountConfig.replaceWDJAuth("", auth);
    }
    // Listeners hear onLogout whether or not the auth was kept.
    for (IAccountListener listener : listeners) {
      listener.onLogout();
    }
  }
}
