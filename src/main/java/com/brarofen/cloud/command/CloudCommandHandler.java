/*
 * Receives callbacks when a server channel opens, for each decoded response together with its
 * channel, and on a reset.
 */
package com.brarofen.cloud.command;

import com.brarofen.cloud.protocol.CommandResponse;

import org.jboss.netty.channel.Channel;

/**
 * 云端命令的数据接收 handler。
 * 
 */
public interface CloudCommandHandler {
  /**
   * 与服务器的通道连接建立后调用。
   * 
   * @param channel
   */
  public void onChannelOpened(Channel channel);

  public void onResponse(Channel channel, CommandResponse response);

  public void onReset();
}
