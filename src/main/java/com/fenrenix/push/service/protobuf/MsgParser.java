package com.fenrenix.push.service.protobuf;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.InvalidProtocolBufferException;

 class MsgParser extends AbstractParser {
 
    /**
     * Builds the message straight from the stream; AbstractParser checks isInitialized() after.
     */
    @Override
    public Pb$Msg parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        // Reads all fields in the Pb$Msg constructor; a missing required field is not an error
        // yet.
        return new Pb$Msg(input, extensionRegistry);
    }
    
}
