/*
 * Offers two shared executors whose threads are named and given a priority by
 * PhoenixThreadFactory. Each pool hands a task straight to a thread through a fair
 * SynchronousQueue. A task therefore starts on an idle thread or on a new one, with no upper
 * limit, and threads above the core count exit after 10 idle seconds.
 */
package com.brarofen.satellite;

import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ThreadPool {

  public static enum Priority {
    NORMAL, LOW,
  }

  /**
   * The factory argument 1 becomes the thread priority, so these threads run at
   * Thread.MIN_PRIORITY.
   */
  public static final ThreadPoolExecutor singlePool =
      new ThreadPoolExecutor(1, Integer.MAX_VALUE, 10L, TimeUnit.SECONDS,
          new SynchronousQueue<Runnable>(true), new PhoenixThreadFactory(1));

  /**
   * Five core threads at priority 5, which is Thread.NORM_PRIORITY.
   */
  public static final ThreadPoolExecutor multiPool =
      new ThreadPoolExecutor(5, Integer.MAX_VALUE, 10L, TimeUnit.SECONDS,
          new SynchronousQueue<Runnable>(true), new PhoenixThreadFactory(5));

  static class PhoenixThreadFactory implements ThreadFactory {
    private static final AtomicInteger poolCounter = new AtomicInteger(1);
    private final ThreadGroup threadGroup;
    private final AtomicInteger threadCounter = new AtomicInteger(1);
    private final String namePrefix;
    private final int priority;

    PhoenixThreadFactory(int priority) {
      super();
      this.priority = priority;
      threadGroup = Thread.currentThread().getThreadGroup();
      // The pool counter is static and numbers factories in the order they are created, so threads
      // are named like pool-1-1-thread-1 for singlePool and pool-5-2-thread-3 for multiPool.
      namePrefix =
          new StringBuilder("pool-").append(priority).append("-")
              .append(poolCounter.getAndIncrement()).append("-thread-").toString();
    }

    @Override
    public Thread newThread(Runnable r) {
      Thread t =
          new Thread(threadGroup, r, namePrefix + threadCounter.getAndIncrement(), 0);
      t.setDaemon(false);
      t.setPriority(priority);
      return t;
    }
  }

}
