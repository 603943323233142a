/*
 * One conversion step from U to V that may throw E.
 */
package com.brarofen.rpc.http.processor;

public interface Processor<U, V, E extends Exception> {

  public V process(U t) throws E;

}
