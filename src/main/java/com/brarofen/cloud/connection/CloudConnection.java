package com.brarofen.cloud.connection;

import java.util.Timer;
import java.util.concurrent.atomic.AtomicBoolean;

import org.jboss.netty.bootstrap.ClientBootstrap;
import org.jboss.netty.channel.Channel;

/**
 * Holds the reconnect state shared by the retry task and the channel handler: target address, stop
 * flag, current backoff delay and the live channel.
 */
public class CloudConnection {
  final ClientBootstrap bootstrap;
  String host;
  int port;

  public CloudConnection(ClientBootstrap bootstrap, String host, int port) {
    this.bootstrap = bootstrap;
    this.host = host;
    this.port = port;
  }

  public final Timer timer = new Timer();
  public AtomicBoolean stopped = new AtomicBoolean(false);
  public long retryDelay = 2000;
  Channel channel;
}
