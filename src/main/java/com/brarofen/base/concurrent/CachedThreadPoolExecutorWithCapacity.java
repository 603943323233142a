package com.brarofen.base.concurrent;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * At most this many named threads, each ended when idle for the keep-alive time; tasks beyond
 * them wait in order.
 */
public class CachedThreadPoolExecutorWithCapacity extends ThreadPoolExecutor {

  public CachedThreadPoolExecutorWithCapacity(int capacity, long keepAliveMillis, final String name) {
    // With an unbounded queue no thread beyond the core ever starts, so the capacity sets both
    // bounds.
    super(capacity, capacity, keepAliveMillis, TimeUnit.MILLISECONDS,
        new LinkedBlockingQueue<Runnable>(), new ThreadFactory() {
          private final AtomicInteger count = new AtomicInteger();

          @Override
          public Thread newThread(Runnable r) {
            // Threads are named name-1, name-2, ... in creation order; the count goes on past
            // threads that ended.
            return new Thread(r, name + "-" + count.incrementAndGet());
          }
        });
    // Core threads end when idle too, so an idle pool holds no thread.
    allowCoreThreadTimeOut(true);
  }
}
