/*
 * Base class for commands sent to the server. Each instance takes the next id from one counter
 * shared by all subclasses, and each subclass turns its fields into a CommandRequest in
 * buildRequest.
 */
package com.brarofen.cloud.command;

import com.brarofen.cloud.protocol.CommandRequest;
import com.brarofen.cloud.protocol.ErrorCode;

public abstract class BaseCommand {
  private static int nextTransactionId = 1;

  /**
   * 命令的transactionId，每个实例依次递增分配。
   */
  public int transactionId;

  /**
   * 命令监听器
   *
   */
  public static interface Listener {
    /**
     * 命令执行出错时会调用此方法。
     * @param errorCode
     */
    public void onError(ErrorCode errorCode);
  }

  public Listener listener;

  /**
   * 构造{@link CommandRequest}实例。
   * 
   */
  abstract public CommandRequest buildRequest();

  /**
   * 构造命令实例。
   * 
   * @param listener
   */
  public BaseCommand(Listener listener) {
    super();
    // The first command built gets 1 and the next gets 2, whatever their subclasses.
    transactionId = nextTransactionId++;
    this.listener = listener;
  }

  public BaseCommand() {
    super();
    transactionId = nextTransactionId++;
  }
}
