/*
 * Builds the heartbeat request for the cloud command layer, passing the listener to BaseCommand.
 */
package com.brarofen.satellite.push;

import com.brarofen.cloud.command.BaseCommand;
import com.brarofen.cloud.protocol.CommandRequest;
import com.brarofen.cloud.protocol.CommandType;

public class HeartbeatCommand extends BaseCommand {

  public HeartbeatCommand(BaseCommand.Listener commandListener) {
    super(commandListener);
  }

  @Override
  public final CommandRequest buildRequest() {
    // The request sets only the inherited transactionId and the CT_HEARTBEAT type.
    return new CommandRequest.Builder().transactionId(transactionId)
        .type(CommandType.CT_HEARTBEAT).build();
  }
}
