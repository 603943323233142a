/*
 * Round-trips a LogReportEvent through Wire's encoding, checking that the message is equal and
 * that a value three levels down, the click event's extra package's URL package, survives.
 */
package com.brarofen.logv3.model.packages;

import static org.junit.Assert.assertEquals;

import com.squareup.wire.Wire;

import org.junit.Test;

public class LogReportEventTest {
  @Test
  public void nestedPackagesRoundTrip() throws Exception {
    // The common package is built empty, so the round trip also covers a field that is present but
    // has nothing set.
    LogReportEvent event = new LogReportEvent.Builder()
        .random_id(42L)
        .common_package(new CommonPackage.Builder().build())
        .click_event(new ClickEvent.Builder().extra_package(new ExtraPackage.Builder()
            .url_package(new UrlPackage.Builder().url("http://a/b").build()).build()).build())
        .build();
    LogReportEvent parsed = new Wire().parseFrom(event.toByteArray(), LogReportEvent.class);
    assertEquals(event, parsed);
    assertEquals("http://a/b", parsed.click_event.extra_package.url_package.url);
  }
}
