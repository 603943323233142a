package com.brarofen.satellite.utils;

import android.util.SparseBooleanArray;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class Timber {
  final static List<Tree> trees = new CopyOnWriteArrayList<Tree>();
  // Positions in 'trees' that hold a TaggedTree.
  final static SparseBooleanArray taggedTreeIndices = new SparseBooleanArray();
  // Forwards every call to all added trees.
  private static final Tree TREE_OF_SOULS = new Tree() {
    @Override
    public final void log(String message, Object... args) {
      // CopyOnWriteArrayList lets trees be added while a log call iterates, without
      // ConcurrentModificationException.
      for (Tree tree : trees) {
        tree.log(message, args);
      }
    }

  };

  public static void log(String message, Object... args) {
    TREE_OF_SOULS.log(message, args);
  }

  /**
   * The index is recorded before adding, so it equals the new tree's position; removing trees
   * would leave these indices stale.
   */
  public static void plant(CrashReportingTree tree) {
    if (tree instanceof TaggedTree) {
      taggedTreeIndices.append(trees.size(), true);
    }
    trees.add(tree);
  }

  public static class CrashReportingTree extends HollowTree {
  }

  /** A {@link Tree Tree} that ignores every message. */
  public static class HollowTree implements Tree {
    /**
     * Final so subclasses such as CrashReportingTree stay silent.
     */
    @Override
    public final void log(String message, Object... args) {
    }
  }
  
  public static interface TaggedTree extends Tree {
  }
  
  public static interface Tree {
    /** Log a message with optional format args. */
    public void log(String message, Object... args);
  }
}
