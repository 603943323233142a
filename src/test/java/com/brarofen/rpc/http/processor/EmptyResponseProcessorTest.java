/*
 * Checks that EmptyResponseProcessor rejects a 204 response with no entity by throwing an
 * ExecutionException whose cause is an HttpException carrying status 204.
 */
package com.brarofen.rpc.http.processor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.brarofen.rpc.http.exception.HttpException;

import java.util.concurrent.ExecutionException;

import org.apache.http.HttpVersion;
import org.apache.http.message.BasicHttpResponse;
import org.junit.Test;

public class EmptyResponseProcessorTest {
  @Test
  public void aStatusWithoutABodyIsAnExecutionException() {
    try {
      new EmptyResponseProcessor().process(new BasicHttpResponse(HttpVersion.HTTP_1_1, 204, "No Content"));
      // This line runs only if process returned normally, and that fails the test.
      fail();
    } catch (ExecutionException e) {
      assertEquals(204, ((HttpException) e.getCause()).getStatus());
    }
  }
}
