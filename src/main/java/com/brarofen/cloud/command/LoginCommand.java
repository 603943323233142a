/*
 * Builds the login request. The user id, client id, model, IP, an MD5 auth code and device
 * attributes go into a ClientInfo message, which is serialized and carried as the value of one
 * KEY_CLIENT_INFO parameter in a CT_LOGIN CommandRequest under this command's transaction id.
 */
package com.brarofen.cloud.command;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.squareup.wire.ByteString;
import com.brarofen.base.utils.MD5Utils;
import com.brarofen.base.utils.NetworkUtil;
import com.brarofen.cloud.protocol.ClientInfo;
import com.brarofen.cloud.protocol.ClientType;
import com.brarofen.cloud.protocol.CommandRequest;
import com.brarofen.cloud.protocol.CommandType;
import com.brarofen.cloud.protocol.KEY;
import com.brarofen.cloud.protocol.KeyValue;
import com.brarofen.cloud.protocol.NameValue;
import com.brarofen.satellite.push.PushService;

import java.io.IOException;
import java.util.Arrays;

public class LoginCommand extends BaseCommand {
  private String userId;
  private String model;
  private String clientId;
  private String ip;
  
  private String ssid;
  private Context context;

  public LoginCommand(Context context, String userId, String clientId, String model, String ip,
      PushService.Listener listener) {
    // The PushService listener is passed to BaseCommand, which keeps it as the command's error
    // listener.
    super(listener);
    
    this.context = context;
    this.userId = userId;
    this.clientId = clientId;
    this.model = model;
    this.ip = ip;
  }

  @Override
  public final CommandRequest buildRequest() {
    // The request is built again on each call, so acceptConnection and network_type reflect the
    // network state at that moment. An empty or null ip and a null ssid are sent as empty strings,
    // and the port is always the fixed string 10201.
    return new CommandRequest.Builder()
    .transactionId(transactionId)
    .type(CommandType.CT_LOGIN)
    .parameter(
        Arrays.asList(new KeyValue.Builder()
        .key(KEY.KEY_CLIENT_INFO)
        .value(ByteString.of(new ClientInfo.Builder()
        .id(userId)
        .acceptConnection(NetworkUtil.canAcceptConnection(context))
        .clientType(ClientType.CT_ANDROID)
        .clientId(clientId)
        .model(model)
        .ip(TextUtils.isEmpty(ip) ? "" : ip)
        .port("10201")
        .authcode(authCode())
        .attribute(
            Arrays.asList(
                new NameValue.Builder()
                .name("ssid")
                .value(ssid == null ? "" : ssid)
                .build(),
                new NameValue.Builder()
                .name("sdk_version")
                .value(Build.VERSION.RELEASE)
                .build(),
                new NameValue.Builder()
                .name("rom")
                .value(Build.DISPLAY)
                .build(),
                new NameValue.Builder()
                .name("network_type")
                .value(NetworkUtil.getNetworkType(context))
                .build()
                ))
        .build()
        .toByteArray()))
        .build()
    ))
    .build();
  }

  
  /*
   * 获得用户的authCode
   */
  private String authCode() {
    // The result starts empty, so an IOException from hashing leaves an empty auth code in the
    // request.
    String result = "";
    try {
      result = MD5Utils.md5(userId);
    } catch (IOException e) {
    }
    return result;
  }
}
