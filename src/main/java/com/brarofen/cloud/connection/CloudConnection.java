/*
 * Keeps a Netty client bootstrap, a target host and port, and the state for repeated connect
 * attempts. Each ConnectTask run makes one asynchronous connect. On success it stores the channel
 * and resets the delay to 2000 ms. On any failure it doubles the delay within 2000..600000 ms and
 * schedules a new task on the shared timer. The stopped flag, retryDelay, channel, host and port
 * are plain fields read at each attempt, so changing host or port redirects the next try.
 */
package com.brarofen.cloud.connection;

import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

import org.jboss.netty.bootstrap.ClientBootstrap;
import org.jboss.netty.channel.Channel;
import org.jboss.netty.channel.ChannelFuture;
import org.jboss.netty.channel.ChannelFutureListener;

public class CloudConnection {
  /**
   * Reused for every attempt; its "localAddress" option is passed as the local bind address of
   * each connect.
   */
  final ClientBootstrap bootstrap;
  /**
   * Read fresh by every ConnectTask; SimpleConnectionManager rewrites host, port and retryDelay
   * when the server sends a reconnect response.
   */
  String host;
  int port;

  public CloudConnection(ClientBootstrap bootstrap, String host, int port) {
    this.bootstrap = bootstrap;
    this.host = host;
    this.port = port;
  }

  /**
   * Every retry is scheduled on this single timer.
   */
  public final Timer timer = new Timer();
  /**
   * Checked before each attempt and again before each reschedule, so setting it ends the retry
   * chain within one step.
   */
  public AtomicBoolean stopped = new AtomicBoolean(false);
  /**
   * Delay in milliseconds before the next attempt after a failure; after any failure it lies in
   * 2000..600000.
   */
  public long retryDelay = 2000;
  /**
   * Set to the new channel on success and cleared to null after a failed attempt.
   */
  Channel channel;

  /**
   * One connect attempt, which reschedules itself through a new instance after failure.
   */
  public static class ConnectTask extends TimerTask {

    final CloudConnection connection;

    public ConnectTask(CloudConnection connection) {
      this.connection = connection;
    }

    @Override
    public void run() {
      if (connection.stopped.get()) {
        return;
      }
      try {
        ClientBootstrap bootstrap = connection.bootstrap;
        // The connect returns at once and its outcome arrives in the listener; only exceptions
        // thrown while starting the connect reach the catch below.
        bootstrap.connect(new InetSocketAddress(connection.host, connection.port),
            (SocketAddress) bootstrap.getOption("localAddress")).addListener(new ChannelFutureListener() {
          @Override
          public final void operationComplete(ChannelFuture future) {
            if (future.isSuccess()) {
              // reset
              connection.retryDelay = 2000;
              connection.channel = future.getChannel();
            } else {
              // double the delay
              connection.channel = null;
              // Starting from 2000 the delays run 4000, 8000, and so on; the ninth doubling gives
              // 1024000, which the next check caps at 600000.
              connection.retryDelay <<= 1;
              if (connection.retryDelay > 600000) {
                connection.retryDelay = 600000;
              }
              // Raises small values, such as a 0 delay from a reconnect response, which doubling
              // alone would keep at 0.
              if (connection.retryDelay < 2000) {
                connection.retryDelay = 2000;
              }
              if (!connection.stopped.get()) {
                // A fresh task is created because a TimerTask instance can be scheduled only once.
                connection.timer.schedule(new ConnectTask(connection), connection.retryDelay);
              }
            }
          }
        });
      } catch (Exception e) {
        // A synchronous connect failure grows the delay and schedules the next attempt like an
        // asynchronous one.
        connection.channel = null;
        connection.retryDelay <<= 1;
        if (connection.retryDelay > 600000) {
          connection.retryDelay = 600000;
        }
        if (connection.retryDelay < 2000) {
          connection.retryDelay = 2000;
        }
        if (!connection.stopped.get()) {
          connection.timer.schedule(new ConnectTask(connection), connection.retryDelay);
        }
      }
    }
  }
}
