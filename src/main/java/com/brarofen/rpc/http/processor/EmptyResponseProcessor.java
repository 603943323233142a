package com.brarofen.rpc.http.processor;

import com.brarofen.rpc.http.exception.HttpException;

import java.io.IOException;
import java.util.concurrent.ExecutionException;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.util.EntityUtils;

/**
 * Succeeds only on status 200. Any other status becomes an ExecutionException wrapping an
 * HttpException with the code and status line. The body is always consumed.
 */
public class EmptyResponseProcessor implements Processor<HttpResponse, Void, ExecutionException> {
  @Override
  public Void process(HttpResponse response) throws ExecutionException {
    try {
      switch (response.getStatusLine().getStatusCode()) {
        case HttpStatus.SC_OK:
          break;
        default:
          throw new ExecutionException(
              new HttpException(response.getStatusLine().getStatusCode(), response.getStatusLine().toString()));
      }
    } finally {
      // Runs on the success path and the throw path alike, so the connection is released either
      // way; a response without a body has nothing to consume.
      try {
        EntityUtils.consume(response.getEntity());
      } catch (IOException ignored) {
      }
    }
    return null;
  }
}
