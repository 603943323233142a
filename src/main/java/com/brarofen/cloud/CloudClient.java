/*
 * Holds the state of one client link to the cloud server: the key, the port, the Netty bootstrap,
 * the channel group, the current CloudConnection and the handlers that the pipeline factories read
 * whenever a channel is built. disconnect tears this state down in a fixed order, and the inner
 * SSL factory builds a TLS pipeline from the same fields.
 */
package com.brarofen.cloud;

import com.brarofen.cloud.command.CloudCommandHandler;
import com.brarofen.cloud.command.CommandRequestEncoder;
import com.brarofen.cloud.command.CommandResponseDecoder;
import com.brarofen.cloud.connection.CloudConnection;
import com.brarofen.cloud.connection.SimpleConnectionManager;
import com.brarofen.satellite.push.PushService;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLEngine;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import org.jboss.netty.bootstrap.ClientBootstrap;
import org.jboss.netty.channel.ChannelPipelineFactory;
import org.jboss.netty.channel.Channels;
import org.jboss.netty.channel.ChannelPipeline;
import org.jboss.netty.channel.group.ChannelGroup;
import org.jboss.netty.handler.ssl.SslHandler;
import org.jboss.netty.handler.timeout.IdleStateAwareChannelHandler;

/**
 * 连接网络的客户端，管理网络连接。
 * 
 */
public class CloudClient {
  public final String clientKey;
  public final int port;
  public ClientBootstrap bootstrap;
  public ChannelGroup channelGroup;
  public CloudConnection connection;
  CloudCommandHandler commandHandler;
  public boolean connected;
  /**
   * 写空闲超时，默认60秒。
   */
  public int idleTimeSeconds = 60;
  /**
   * When this is non-null, ClientPipelineFactory puts idle detection ahead of the codecs; when it
   * is null, the pipeline has no idle detection.
   */
  IdleStateAwareChannelHandler idleHandler;

  /**
   * 创建客户端。端口固定为10482。
   * 
   * @param clientKey
   * @param port
   * @param handler
   * @param idleHandler
   */
  public CloudClient(final String clientKey, final int port,
      PushService.PushCloudCommandHandler handler, IdleStateAwareChannelHandler idleHandler) {
    this.clientKey = clientKey;
    connected = false;
    this.port = 10482;
    this.commandHandler = handler;
    this.idleHandler = idleHandler;
  }

  public final void disconnect() {
    // 判断通道组是否为空
    if (channelGroup == null) {
      return;
    }

    if (connection != null) {
      // The connection's timer is cancelled and its stopped flag is set before the client drops
      // its reference, so any other holder of the same object sees it as stopped.
      connection.timer.cancel();
      connection.stopped.set(true);
      connection = null;
    }
    if (channelGroup != null) {
      // Closing the group closes every channel registered in it.
      channelGroup.close();
      channelGroup = null;
    }
    if (bootstrap != null) {
      // This is released last, after the channels are closed. It frees the channel factory's
      // resources, so the bootstrap can't connect again and a new one is needed.
      bootstrap.releaseExternalResources();
      bootstrap = null;
    }
  }

  // 信任任何服务器证书的管理器
  static class TrustAnyTrustManager implements X509TrustManager {
    private TrustAnyTrustManager() {}

    @Override
    public void
        checkClientTrusted(final X509Certificate[] chain, final String authType) {}

    /**
     * Returns without throwing, so no server chain is rejected by this manager.
     */
    @Override
    public void
        checkServerTrusted(final X509Certificate[] chain, final String authType) {}

    @Override
    public X509Certificate[] getAcceptedIssuers() {
      return new X509Certificate[0];
    }
  }

  // 创建带SSL的命令通道管道
  public class SuperConnectCommandClientSslPipelineFactory implements ChannelPipelineFactory {
    public SuperConnectCommandClientSslPipelineFactory() {}

    /**
     * Each call creates a new TLS context and a new client-mode engine, so pipelines share no SSL
     * engine.
     */
    @Override
    public final ChannelPipeline getPipeline() throws KeyManagementException,
        NoSuchAlgorithmException {
      ChannelPipeline pipeline = Channels.pipeline();

      SSLContext sslContext = SSLContext.getInstance("TLS");
      // 初始化安全证书检查管理器, null表示使用安装的安全提供者
      sslContext.init(null, (TrustManager[]) null, new SecureRandom());
      SSLEngine ssl = sslContext.createSSLEngine();
      ssl.setUseClientMode(true);
      // The ssl handler comes first, so the codecs after it see plaintext inbound and their
      // outbound output is encrypted.
      pipeline.addLast("ssl", new SslHandler(ssl));
      pipeline.addLast("commandFrameDecoder", new CommandResponseDecoder());
      pipeline.addLast("commandRequestEncoder", new CommandRequestEncoder());
      // The connection field is read when the pipeline is built, so a pipeline built after
      // disconnect gets null.
      pipeline.addLast("commandHandler", new SimpleConnectionManager(channelGroup,
          CloudClient.this.connection, commandHandler));
      return pipeline;
    }
  }
}
