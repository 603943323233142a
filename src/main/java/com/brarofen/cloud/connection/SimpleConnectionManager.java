/*
 * Netty channel handler that pairs outgoing commands with server responses and reacts to
 * server-initiated messages. A BaseCommand written to the channel is recorded under its
 * transactionId and replaced by its built request. An incoming CommandResponse whose transactionId
 * is pending is consumed here and reports errors to the command's listener. Any other response
 * goes to the command handler, and a reconnect response first redirects the shared CloudConnection
 * and closes the channel. Connected channels join the channel group and get a session id, which
 * later marks them for the reset callback on disconnect.
 */
package com.brarofen.cloud.connection;

import android.text.TextUtils;

import com.squareup.wire.Wire;
import com.brarofen.cloud.command.BaseCommand;
import com.brarofen.cloud.command.CloudCommandHandler;
import com.brarofen.cloud.protocol.CommandResponse;
import com.brarofen.cloud.protocol.ErrorCode;
import com.brarofen.cloud.protocol.KeyValue;
import com.brarofen.cloud.protocol.LongValue;
import com.brarofen.comm.SessionIdGenerator;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.concurrent.ConcurrentHashMap;

import org.jboss.netty.channel.Channel;
import org.jboss.netty.channel.ChannelHandlerContext;
import org.jboss.netty.channel.ChannelStateEvent;
import org.jboss.netty.channel.DownstreamMessageEvent;
import org.jboss.netty.channel.ExceptionEvent;
import org.jboss.netty.channel.MessageEvent;
import org.jboss.netty.channel.SimpleChannelHandler;
import org.jboss.netty.channel.group.ChannelGroup;

public class SimpleConnectionManager extends SimpleChannelHandler {

  /**
   * Values read from a reconnect response; fields with no matching key stay null or 0.
   */
  static class ReconnectParameter {
    public String host;
    public int port;
    public long delay;

    private ReconnectParameter() {
    }
  }

  /**
   * Filled in writeRequested and emptied in messageReceived; a second command with the same
   * transactionId replaces the first, which then never gets its response.
   */
  private final ConcurrentHashMap<Integer, BaseCommand> pendingCommands = new ConcurrentHashMap<Integer, BaseCommand>();
  private final ChannelGroup channelGroup;
  private final CloudConnection connection;
  private final CloudCommandHandler commandHandler;

  public SimpleConnectionManager(final ChannelGroup channelGroup, final CloudConnection connection,
      final CloudCommandHandler commandHandler) {
    this.channelGroup = channelGroup;
    this.connection = connection;
    this.commandHandler = commandHandler;
  }

  @Override
  public final void channelConnected(final ChannelHandlerContext ctx, final ChannelStateEvent e) throws Exception {
    // A channel that opens after stopping is closed without a session id, so channelDisconnected
    // later skips onReset for it.
    if (connection.stopped.get()) {
      e.getChannel().close();
      return;
    }
    synchronized (channelGroup) {
      channelGroup.add(e.getChannel());
    }
    Integer sessionId = SessionIdGenerator.generate();
    // The attachment marks the channel as fully opened; channelDisconnected tests only whether it
    // is non-null.
    e.getChannel().setAttachment(sessionId);
    if (commandHandler != null) {
      commandHandler.onChannelOpened(e.getChannel());
    }
    super.channelConnected(ctx, e);
  }

  @Override
  public final void channelDisconnected(final ChannelHandlerContext ctx, final ChannelStateEvent e) throws Exception {
    // Only channels that got a session id in channelConnected trigger onReset, and the event is
    // passed on before the handler is told.
    if (e.getChannel().getAttachment() != null) {
      super.channelDisconnected(ctx, e);
      if (commandHandler != null) {
        commandHandler.onReset();
      }
    } else {
      super.channelDisconnected(ctx, e);
    }
  }

  @Override()
  public final void exceptionCaught(final ChannelHandlerContext ctx, final ExceptionEvent e) throws Exception {
    super.exceptionCaught(ctx, e);
  }

  @Override
  public final void messageReceived(final ChannelHandlerContext ctx, final MessageEvent e) throws Exception {
    CommandResponse response = (CommandResponse) e.getMessage();

    if (pendingCommands.containsKey(response.transactionId)) {
      // Removal is checked for null in case the entry disappeared after containsKey.
      BaseCommand command = pendingCommands.remove(response.transactionId);
      if (command != null) {
        if (command.listener != null) {
          // The listener is called only on failure; a successful matching response just clears the
          // pending entry.
          if (response.errorCode != ErrorCode.EC_SUCCESS) {
            command.listener.onError(response.errorCode);
          }
        }
      }
    } else {
      // Responses without a pending command are treated as sent by the server on its own.
      Channel channel = e.getChannel();
      switch (response.type) {
        case CT_RECONNECT:
          ReconnectParameter reconnectParameter = parseReconnectParameter(response);
          // Needs a non-empty host and a positive port, so "srv:0" or a response without a server
          // key leaves the connection unchanged.
          if (!TextUtils.isEmpty(reconnectParameter.host) && reconnectParameter.port > 0) {
            connection.host = reconnectParameter.host;
            connection.port = reconnectParameter.port;
            // Copied unchecked; a missing wait time gives 0, which ConnectTask raises to 2000
            // after its next failure.
            connection.retryDelay = reconnectParameter.delay;
            channel.close();
          }
          break;
        default:
          break;
      }
      // The handler also receives reconnect responses, after the redirect has been applied.
      if (commandHandler != null) {
        commandHandler.onResponse(channel, response);
      }
    }
    super.messageReceived(ctx, e);
  }

  @Override
  public final void writeRequested(final ChannelHandlerContext ctx, final MessageEvent e) throws Exception {
    Object message = e.getMessage();
    if (message instanceof BaseCommand) {
      BaseCommand command = (BaseCommand) message;
      // Recorded before the write so that a response arriving quickly can still be matched.
      pendingCommands.put(command.transactionId, command);
      // The event is rebuilt with the same channel, future and remote address, so the caller's
      // write future still reports the outcome.
      super.writeRequested(ctx, new DownstreamMessageEvent(
              e.getChannel(),
              e.getFuture(),
              command.buildRequest(),
              e.getRemoteAddress()));
    } else {
      super.writeRequested(ctx, e);
    }
  }

  /**
   * Scans all parameters; if a key repeats, the later value overwrites the earlier one.
   */
  private static ReconnectParameter parseReconnectParameter(CommandResponse response) {
    ReconnectParameter p = new ReconnectParameter();
    Wire wire = new Wire();
    for (KeyValue keyValue : response.parameters) {
      switch (keyValue.key) {
        case KEY_RECONNECT_SERVER:
          try {
            String address = new String(keyValue.value.toByteArray(), "utf-8");
            if (!TextUtils.isEmpty(address) && address.contains(":")) {
              // "host:8080" yields host "host" and port 8080; only the first two parts are used.
              String[] ss = address.split(":");
              p.host = ss[0];
              p.port = Integer.parseInt(ss[1]);
            }
          } catch (UnsupportedEncodingException e) {
          }
          break;
        case KEY_WAIT_TIME:
          try {
            byte[] bytes = keyValue.value.toByteArray();
            // The wait time is encoded as a LongValue message; a parse failure leaves delay at 0.
            LongValue delayValue = wire.parseFrom(bytes, LongValue.class);
            p.delay = delayValue.val;
          } catch (IOException e) {
          }
          break;
        default:
          break;
      }
    }
    return p;
  }
}
