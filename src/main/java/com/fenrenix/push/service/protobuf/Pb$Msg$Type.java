/*
 * Enumerates the values of the Pb$Msg type field. Each constant is tied to its wire number and to
 * its position in the enum descriptor, which is the first enum type nested in Pb$Msg's descriptor.
 */
package com.fenrenix.push.service.protobuf;

import com.google.protobuf.Descriptors;
import com.google.protobuf.Internal;
import com.google.protobuf.ProtocolMessageEnum;

public enum Pb$Msg$Type implements ProtocolMessageEnum {
    UNKNOWN(0, 0),
    TXT(1, 1);

    public static final int UNKNOWN_VALUE = 0;
    public static final int TXT_VALUE = 1;
    private static Internal.EnumLiteMap internalValueMap = new MsgTypeMap();
    private static final Pb$Msg$Type[] VALUES = Pb$Msg$Type.values();
    /**
     * Position in the descriptor's value list, which getValueDescriptor indexes by.
     */
    private final int index;
    /**
     * Number written on the wire and returned by getNumber.
     */
    private final int value;

    private Pb$Msg$Type(int index, int value) {
        this.index = index;
        this.value = value;
    }

    public static final Descriptors.EnumDescriptor getDescriptor() {
        return Pb$Msg.getDescriptor().getEnumTypes().get(0);
    }

    @Override
    public final Descriptors.EnumDescriptor getDescriptorForType() {
        return Pb$Msg$Type.getDescriptor();
    }

    public static Internal.EnumLiteMap internalGetValueMap() {
        return Pb$Msg$Type.internalValueMap;
    }

    @Override
    public final int getNumber() {
        return this.value;
    }

    @Override
    public final Descriptors.EnumValueDescriptor getValueDescriptor() {
        return Pb$Msg$Type.getDescriptor().getValues().get(this.index);
    }

    /**
     * Any number other than 0 or 1 gives null, and the Pb$Msg parser then keeps that number as an
     * unknown field.
     */
    public static Pb$Msg$Type valueOf(int value) {
        switch(value) {
            case 0: {
                return Pb$Msg$Type.UNKNOWN;
            }
            case 1: {
                return Pb$Msg$Type.TXT;
            }
            default: {
                return null;
            }
        }
    }

    public static Pb$Msg$Type valueOf(Descriptors.EnumValueDescriptor descriptor) {
        // Rejects a value descriptor from any other enum, since its index would pick an unrelated
        // constant from VALUES.
        if(descriptor.getType() != Pb$Msg$Type.getDescriptor()) {
            throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
        }

        return Pb$Msg$Type.VALUES[descriptor.getIndex()];
    }
}
