package com.brarofen.cloud.protocol;

import com.squareup.wire.ProtoEnum;

/**
 * The result codes of the cloud protocol; the numbers are what travel on the wire.
 */
public enum ErrorCode implements ProtoEnum {
    /**
     * Success is 1, not 0; the number is fixed by the protocol.
     */
    EC_SUCCESS(1);

    private final int value;

    private ErrorCode(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }
}
