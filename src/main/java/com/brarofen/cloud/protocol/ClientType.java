package com.brarofen.cloud.protocol;

import com.squareup.wire.ProtoEnum;

/**
 * The kinds of client of the cloud protocol; the numbers are what travel on the wire.
 */
public enum ClientType implements ProtoEnum {
    /**
     * The numbers are fixed by the protocol; changing one breaks peers that use it.
     */
    CT_PC(1),
    CT_ANDROID(2);

    private final int value;

    private ClientType(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }
}
