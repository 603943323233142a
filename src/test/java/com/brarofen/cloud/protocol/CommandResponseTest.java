/*
 * Encodes a CommandResponse holding a repeated list of KeyValue parameters, decodes it with Wire
 * and checks that the whole message is equal and that the second parameter's key comes back.
 */
package com.brarofen.cloud.protocol;

import static org.junit.Assert.assertEquals;

import com.squareup.wire.ByteString;
import com.squareup.wire.Wire;

import java.util.Arrays;

import org.junit.Test;

public class CommandResponseTest {
  @Test
  public void repeatedNestedParametersRoundTrip() throws Exception {
    // Each KeyValue value is plain bytes: the first holds the bytes of a text, the second an
    // encoded LongValue, so a reader must know from the key which type to decode.
    CommandResponse response = new CommandResponse.Builder()
        .type(CommandType.CT_RECONNECT).transactionId(7).errorCode(ErrorCode.EC_SUCCESS)
        .parameters(Arrays.asList(
            new KeyValue.Builder().key(KEY.KEY_RECONNECT_SERVER).value(ByteString.of("h:1".getBytes())).build(),
            new KeyValue.Builder().key(KEY.KEY_WAIT_TIME)
                .value(ByteString.of(new LongValue.Builder().val(5L).build().toByteArray())).build()))
        .build();
    CommandResponse parsed = new Wire().parseFrom(response.toByteArray(), CommandResponse.class);
    assertEquals(response, parsed);
    assertEquals(KEY.KEY_WAIT_TIME, parsed.parameters.get(1).key);
  }
}
