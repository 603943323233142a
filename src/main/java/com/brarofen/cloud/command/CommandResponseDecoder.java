package com.brarofen.cloud.command;

import com.squareup.wire.Preconditions;
import com.squareup.wire.Wire;
import com.squareup.wire.WireInput;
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
  protected final Object ___15(ChannelHandlerContext ctx, final Channel channel,
      final ChannelBuffer buffer) throws IOException {
    if (buffer.ˎ() < 2 * Short.SIZE / 8 + Integer.SIZE / 8) {
      // 8字节的头部（长度和标志）尚未到齐
      return null;
    }
    buffer.ˏ();
    final int length = buffer.ι();
    final int flags = buffer.ι();

    if (buffer.ˎ() >= length) {
      final byte[] data = new byte[length];
      buffer.___12(data);

      final int STATUS_OK = 0x10000000; 
      if ((flags & STATUS_OK) != 0) {
        final Wire wire = new Wire();
        Preconditions.__(data, "bytes");
        Preconditions.__(CommandResponse.class, "messageClass");
       
        final WireInput input = WireInput.__(data);
        return wire.__(CommandResponse.class)
            .___15(input);
      }
      return null;
    }
    // need more data
    buffer.ᐝ();
    return null;
  }
}
