/*
 * Turns an HTTP response into its body text. On status 200 it reads the entity, unzips it when
 * Content-Encoding is exactly "gzip", and decodes it as GB2312 only for one exact Content-Type
 * value, otherwise as UTF-8. Any other status becomes an HttpException carrying the body text or,
 * when that is empty, the status line. The entity is consumed afterwards whether the method
 * returns or throws.
 */
package com.brarofen.rpc.http.processor;

import android.text.TextUtils;

import com.brarofen.base.utils.IOUtils;
import com.brarofen.rpc.http.exception.HttpException;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;

public class GZipHttpResponseProcessor implements Processor<HttpResponse, String, HttpException> {
  private static final String GB2312  = "text/html; charset=GB2312";
  private static final String GZIP    = "gzip";
  private static final String CONTENT_TYPE = "Content-Type";
  private static final String CONTENT_ENCODING = "Content-Encoding";

  @Override
  public String process(HttpResponse response) throws HttpException {
    try {
      switch (response.getStatusLine().getStatusCode()) {
        case HttpStatus.SC_OK:
          try {
            InputStream inputStream = response.getEntity().getContent();
            Header header = response.getFirstHeader(CONTENT_ENCODING);
            // The match is exact and case-sensitive, so any other encoding value leaves the stream
            // unwrapped.
            if (header != null && GZIP.equals(header.getValue())) {
              inputStream = new GZIPInputStream(inputStream);
            }
            header = response.getFirstHeader(CONTENT_TYPE);
            // Only this whole string matches; for example "text/html; charset=gb2312" falls
            // through to UTF-8.
            if (header != null && GB2312.equals(header.getValue())) {
              return IOUtils.toString(inputStream, "gb2312");
            } else {
              return IOUtils.toString(inputStream, "UTF-8");
            }
          } catch (IOException e) {
            // A read or unzip failure on a 200 response still reports status 200.
            throw new HttpException(response.getStatusLine().getStatusCode(), e.getMessage());
          }
        default: {
          String detail = null;
          // A failure reading the error body is ignored, so the status-based exception is still
          // thrown.
          try {
            detail = IOUtils.toString(response.getEntity().getContent(), "UTF-8");
          } catch (IOException ignored) {
          }
          if (TextUtils.isEmpty(detail)) {
            detail = response.getStatusLine().toString();
          }
          throw new HttpException(response.getStatusLine().getStatusCode(), detail);
        }
      }
    } finally {
      // This runs after the returned string or the exception has been built, so the body has
      // already been read.
      try {
        response.getEntity().consumeContent();
      } catch (IOException ignored) {
      }
    }
  }
}
