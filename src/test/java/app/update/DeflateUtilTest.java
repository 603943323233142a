/*
 * Checks that DeflateUtil.compress produces a zlib stream that a default Inflater turns back into
 * the same UTF-8 text, and that empty text gives null.
 */
package app.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.zip.Inflater;

import org.junit.Test;

public class DeflateUtilTest {
  @Test
  public void outputInflatesBack() throws Exception {
    String text = "lock screen log line, lock screen log line, lock screen log line";
    byte[] compressed = DeflateUtil.compress(text, "UTF-8");
    Inflater inflater = new Inflater();
    inflater.setInput(compressed);
    // 1024 bytes hold the whole text, so one inflate call returns all of it.
    byte[] out = new byte[1024];
    int n = inflater.inflate(out);
    assertEquals(text, new String(out, 0, n, "UTF-8"));
    assertNull(DeflateUtil.compress("", "UTF-8"));
  }
}
