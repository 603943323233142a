/*
 * Tests MessageAdapter.toFieldMap, which flattens a Wire message's fields, including those of
 * nested messages, into a map from field name to text value. The first test sets two fields of a
 * nested NormalInfo and expects exactly those two keys, with values such as 99 and false written
 * as strings. The other two build messages in which one field name would appear twice and expect a
 * RuntimeException.
 */
package com.brarofen.log.utils;

import static org.junit.Assert.assertEquals;

import com.brarofen.satellite.log.model.ActiveInfo;
import com.brarofen.satellite.log.model.packages.NormalInfo;
import com.squareup.wire.Message;

import java.util.HashMap;

import org.junit.Test;

public class MessageAdapterTest {
  @Test
  public void nestedFieldsAreFlattened() {
    HashMap<String, String> map = MessageAdapter.toFieldMap(new ActiveInfo.Builder()
        .extras(new NormalInfo.Builder().create_date(99L).is_new(false).build()).build());
    assertEquals("99", map.get("create_date"));
    assertEquals("false", map.get("is_new"));
    // Only the two set NormalInfo fields appear: the extras field adds no entry of its own and
    // unset fields add none, so the size is 2.
    assertEquals(2, map.size());
  }

  /** A message whose own field has the name of one in the message nested before it. */
  static final class Clashing extends Message {
    /**
     * The nested ActiveInfo brings a create_date through its extras, and the field below adds a
     * second create_date with the value 1.
     */
    final ActiveInfo info;
    final Long create_date = 1L;

    Clashing(ActiveInfo info) {
      // Message must be constructed with a builder; an empty ActiveInfo builder is passed because
      // this class has none of its own.
      super(new ActiveInfo.Builder());
      this.info = info;
    }
  }

  /** A message with two nested messages whose fields share their names. */
  static final class TwoNested extends Message {
    /**
     * Both fields have the same type, so both nested messages carry the same field names.
     */
    final ActiveInfo first;
    final ActiveInfo second;

    TwoNested(ActiveInfo first, ActiveInfo second) {
      super(new ActiveInfo.Builder());
      this.first = first;
      this.second = second;
    }
  }

  @Test(expected = RuntimeException.class)
  public void aNameInTwoNestedMessagesIsAnError() {
    // The two nested messages set create_date to 1 and 2, so flattening them into one map would
    // need the key create_date twice.
    MessageAdapter.toFieldMap(new TwoNested(
        new ActiveInfo.Builder().extras(new NormalInfo.Builder().create_date(1L).build()).build(),
        new ActiveInfo.Builder().extras(new NormalInfo.Builder().create_date(2L).build()).build()));
  }

  @Test(expected = RuntimeException.class)
  public void aNameAlreadyFlattenedIsAnError() {
    // Here create_date is 99 in the nested NormalInfo and 1 in Clashing's own field.
    MessageAdapter.toFieldMap(new Clashing(new ActiveInfo.Builder()
        .extras(new NormalInfo.Builder().create_date(99L).build()).build()));
  }
}
