/*
 * Drives GZipHttpResponseProcessor.process with responses built in memory. A gzip body with a
 * Content-Encoding header comes back inflated, a GB2312 body is decoded with the charset named in
 * Content-Type, and a 404 throws an HttpException holding the status and the body text as its
 * message.
 */
package com.brarofen.rpc.http.processor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.brarofen.rpc.http.exception.HttpException;

import java.io.ByteArrayOutputStream;
import java.util.zip.GZIPOutputStream;

import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.message.BasicHttpResponse;
import org.junit.Test;

public class GZipHttpResponseProcessorTest {

  /**
   * Builds a response with this status, a reason phrase made from it and a byte-array entity; each
   * test adds its own headers.
   */
  private static HttpResponse response(int status, byte[] body) {
    HttpResponse response = new BasicHttpResponse(HttpVersion.HTTP_1_1, status, "status " + status);
    response.setEntity(new ByteArrayEntity(body));
    return response;
  }

  @Test
  public void gzipBodyIsInflated() throws Exception {
    ByteArrayOutputStream gzipped = new ByteArrayOutputStream();
    // Closing the gzip stream in try-with-resources writes the gzip trailer before gzipped is
    // read; without the close the bytes would be an incomplete gzip stream.
    try (GZIPOutputStream out = new GZIPOutputStream(gzipped)) {
      out.write("壁纸 wallpaper".getBytes("UTF-8"));
    }
    HttpResponse response = response(200, gzipped.toByteArray());
    response.addHeader("Content-Encoding", "gzip");
    assertEquals("壁纸 wallpaper", new GZipHttpResponseProcessor().process(response));
  }

  @Test
  public void gb2312BodyIsDecodedAsGb2312() throws Exception {
    // GB2312 bytes for these characters are not valid UTF-8 for the same text, so a matching
    // result shows that the charset from the header was used.
    HttpResponse response = response(200, "锁屏".getBytes("GB2312"));
    response.addHeader("Content-Type", "text/html; charset=GB2312");
    assertEquals("锁屏", new GZipHttpResponseProcessor().process(response));
  }

  @Test
  public void otherStatusThrowsWithTheBody() throws Exception {
    try {
      new GZipHttpResponseProcessor().process(response(404, "no such page".getBytes("UTF-8")));
      fail();
    } catch (HttpException e) {
      // The HttpException carries both the status and the body, so callers can read the server's
      // error text.
      assertEquals(404, e.getStatus());
      assertEquals("no such page", e.getMessage());
    }
  }
}
