/*
 * Builds the Netty pipeline for each new channel of a CloudClient and reads the client's idle
 * handler, timeout, channel group, connection and command handler on every call. Inbound bytes go
 * through the response decoder to the connection manager, and outbound requests are framed by the
 * request encoder.
 */
package com.brarofen.cloud;

import com.brarofen.cloud.command.CommandRequestEncoder;
import com.brarofen.cloud.command.CommandResponseDecoder;
import com.brarofen.cloud.connection.SimpleConnectionManager;

import org.jboss.netty.channel.ChannelPipelineFactory;
import org.jboss.netty.channel.Channels;
import org.jboss.netty.channel.ChannelPipeline;
import org.jboss.netty.handler.timeout.IdleStateHandler;
import org.jboss.netty.util.HashedWheelTimer;

public class ClientPipelineFactory implements ChannelPipelineFactory {
  /** One timer thread serves the idle handlers of every connection and reconnect. */
  private static final HashedWheelTimer IDLE_TIMER = new HashedWheelTimer();
  final CloudClient client;

  public ClientPipelineFactory(CloudClient client) {
    this.client = client;
  }

  @Override
  public final ChannelPipeline getPipeline() {
    // 判断是否有心跳包
    if (client.idleHandler != null) {
      // With an idle handler present, an IdleStateHandler is placed first. The zero reader and
      // all-idle times turn those checks off, so only a write-idle event fires, after
      // idleTimeSeconds (60 by default) with no writes, and it goes to the client's idle handler.
      return Channels.pipeline(new IdleStateHandler(IDLE_TIMER, 0,
          client.idleTimeSeconds, 0), client.idleHandler,
          new CommandResponseDecoder(), new CommandRequestEncoder(),
          new SimpleConnectionManager(client.channelGroup, client.connection,
              client.commandHandler));
    }
    return Channels.pipeline(new CommandResponseDecoder(),
        new CommandRequestEncoder(), new SimpleConnectionManager(
            client.channelGroup, client.connection, client.commandHandler));
  }
}
