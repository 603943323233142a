package com.brarofen.shared_storage;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import me.imid.purekeyguard.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppIgnoreUpdateStorageTest {

  private static Set<String> reloaded() {
    AppIgnoreUpdateStorage storage = new AppIgnoreUpdateStorage();
    storage.load();
    return new HashSet<>(storage.lines.keySet());
  }

  @Test
  public void linesAreSavedMergedAndRemovedAcrossAReload() throws Exception {
    AppIgnoreUpdateStorage storage = new AppIgnoreUpdateStorage();
    storage.add(new AppIgnoreUpdateStorage.IgnoreUpdateApp("a.one"));
    Host.until(() -> reloaded().equals(new HashSet<>(Arrays.asList("a.one"))));
    storage.addAll(new java.util.ArrayList<>(Arrays.asList("b.two", "a.one", "c.three")));
    Host.until(() -> reloaded().equals(new HashSet<>(Arrays.asList("a.one", "b.two", "c.three"))));
    storage.remove("b.two");
    Host.until(() -> reloaded().equals(new HashSet<>(Arrays.asList("a.one", "c.three"))));
    assertEquals(new HashSet<>(Arrays.asList("a.one", "c.three")), storage.lines.keySet());
  }
}
