/*
 * Encodes a BaseStrs message with a repeated string field through Wire and decodes it again,
 * checking that the message is equal and the element order is kept.
 */
package com.brarofen.base.models;

import static org.junit.Assert.assertEquals;

import com.squareup.wire.Wire;

import java.util.Arrays;

import org.junit.Test;

public class BaseModelsTest {
  @Test
  public void repeatedValuesRoundTrip() throws Exception {
    BaseStrs strs = new BaseStrs.Builder().val(Arrays.asList("a", "b", "c")).build();
    BaseStrs parsed = new Wire().parseFrom(strs.toByteArray(), BaseStrs.class);
    assertEquals(strs, parsed);
    assertEquals(Arrays.asList("a", "b", "c"), parsed.val);
  }
}
