/*
 * Frames each outbound CommandRequest as an 8-byte header followed by its serialized bytes; any
 * other message passes through unchanged.
 */
package com.brarofen.cloud.command;

import com.brarofen.cloud.protocol.CommandRequest;

import org.jboss.netty.buffer.ChannelBuffer;
import org.jboss.netty.buffer.ChannelBuffers;
import org.jboss.netty.channel.Channel;
import org.jboss.netty.channel.ChannelHandlerContext;
import org.jboss.netty.handler.codec.oneone.OneToOneEncoder;

/**
 * 通道编码器，将{@link CommandRequest}命令请求编码并封到{@link ChannelBuffer} 通道缓冲中去。
 * 
 */
public class CommandRequestEncoder extends OneToOneEncoder {

  @Override
  protected final Object encode(ChannelHandlerContext ctx, Channel channel, Object msg) {
    if (!(msg instanceof CommandRequest)) {
      return msg;
    }
    final byte[] packetBytes = ((CommandRequest) msg).toByteArray();

    final ChannelBuffer buf = ChannelBuffers.dynamicBuffer();
    // The header is the body length followed by a zero flags word, both big-endian ints, so a
    // 20-byte request becomes a 28-byte buffer.
    buf.writeInt(packetBytes.length);
    buf.writeInt(0);
    buf.writeBytes(packetBytes);
    return buf;
  }

}
