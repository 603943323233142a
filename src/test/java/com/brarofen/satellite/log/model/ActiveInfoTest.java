/*
 * Round-trips an ActiveInfo with a nested NormalInfo through Wire's encoding, checking equality
 * and the nested create date.
 */
package com.brarofen.satellite.log.model;

import static org.junit.Assert.assertEquals;

import com.brarofen.satellite.log.model.packages.NormalInfo;
import com.squareup.wire.Wire;

import org.junit.Test;

public class ActiveInfoTest {
  @Test
  public void nestedInfoRoundTrips() throws Exception {
    ActiveInfo info = new ActiveInfo.Builder()
        .extras(new NormalInfo.Builder().create_date(1234L).is_new(true).build()).build();
    ActiveInfo parsed = new Wire().parseFrom(info.toByteArray(), ActiveInfo.class);
    assertEquals(info, parsed);
    // Wire exposes optional scalars as boxed values, so the expected value is a Long too.
    assertEquals(Long.valueOf(1234L), parsed.extras.create_date);
  }
}
