package com.brarofen.comm;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Session ids for the connections of this process, each new one the next number.
 */
public class SessionIdGenerator {

  private static final AtomicInteger LAST = new AtomicInteger();

  public static Integer generate() {
    // Starts at 1 per process; past Integer.MAX_VALUE it wraps to negative.
    return LAST.incrementAndGet();
  }
}
