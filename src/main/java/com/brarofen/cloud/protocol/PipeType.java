package com.brarofen.cloud.protocol;

import com.squareup.wire.ProtoEnum;

/**
 * The kinds of pipe of the cloud protocol; the numbers are what travel on the wire.
 */
public enum PipeType implements ProtoEnum {
    /**
     * The number is fixed by the protocol; peers read it as is.
     */
    PT_PIPE(1);

    private final int value;

    private PipeType(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }
}
