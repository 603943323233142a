package com.brarofen.cloud.protocol;

import com.squareup.wire.ProtoEnum;

/**
 * The commands of the cloud protocol; the numbers are what travel on the wire.
 */
public enum CommandType implements ProtoEnum {
    /**
     * The numbers are fixed by the protocol; changing one breaks peers that read it.
     */
    CT_LOGIN(1),
    CT_HEARTBEAT(2),
    CT_RECONNECT(3),
    CT_PUSH(4);

    private final int value;

    private CommandType(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }
}
