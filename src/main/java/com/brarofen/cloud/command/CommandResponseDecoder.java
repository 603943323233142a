/*
 * Splits inbound bytes into frames made of an 8-byte header (length, then flags) and a body, and
 * uses Wire to parse each body whose flags carry the status bit into a CommandResponse.
 */
package com.brarofen.cloud.command;

import com.squareup.wire.Wire;
import com.brarofen.cloud.protocol.CommandResponse;

import java.io.IOException;

import org.jboss.netty.buffer.ChannelBuffer;
import org.jboss.netty.channel.Channel;
import org.jboss.netty.channel.ChannelHandlerContext;
import org.jboss.netty.handler.codec.frame.FrameDecoder;

/**
 * {@link ChannelBuffer} 通道缓冲解码器，读取网络响应数据并解码为响应对象{@link CommandResponse}。
 * 
 */
public class CommandResponseDecoder extends FrameDecoder {
  @Override
  protected final Object decode(ChannelHandlerContext ctx, final Channel channel,
      final ChannelBuffer buffer) throws IOException {
    // 2*16/8 + 32/8 = 8 bytes, which covers the length and flags ints.
    if (buffer.readableBytes() < 2 * Short.SIZE / 8 + Integer.SIZE / 8) {
      // 8字节的头部（长度和标志）尚未到齐
      return null;
    }
    // The index is marked so that a partial body can rewind to the header and the whole frame can
    // be read on a later call.
    buffer.markReaderIndex();
    final int length = buffer.readInt();
    final int flags = buffer.readInt();

    if (buffer.readableBytes() >= length) {
      final byte[] data = new byte[length];
      buffer.readBytes(data);

      final int STATUS_OK = 0x10000000; 
      // A frame without this bit is consumed and dropped.
      if ((flags & STATUS_OK) != 0) {
        final Wire wire = new Wire();
        return wire.parseFrom(data, CommandResponse.class);
      }
      return null;
    }
    // need more data
    buffer.resetReaderIndex();
    return null;
  }
}
