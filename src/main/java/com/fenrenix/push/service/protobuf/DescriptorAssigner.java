/*
 * Receives the file descriptor that Pb's static initializer builds, stores it in Pb, and derives
 * the message descriptors and reflection accessor tables that Pb$Msg and Pb$Ping later read from
 * Pb.
 */
package com.fenrenix.push.service.protobuf;

import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.GeneratedMessage;

 class DescriptorAssigner implements Descriptors.FileDescriptor.InternalDescriptorAssigner {
 
    @Override
    public ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor root) {
        Pb.fileDescriptor = root;
        // Message types are taken by position, so index 0 must stay the one for Pb$Msg and index 1
        // the one for Pb$Ping.
        Pb.msgDescriptor = Pb.getFileDescriptor().getMessageTypes().get(0);
        String[] msgFieldNames = { "Id", "App", "Tp", "Desc", "D", "Ct" };
        // The camel-case names are paired with the descriptor's fields by position, so this list
        // must keep field order.
        Pb.msgFieldAccessorTable = new GeneratedMessage.FieldAccessorTable(Pb.msgDescriptor, msgFieldNames);
        Pb.pingDescriptor = Pb.getFileDescriptor().getMessageTypes().get(1);
        String[] pingFieldNames = { "Seq", "Ct" };
        Pb.pingFieldAccessorTable = new GeneratedMessage.FieldAccessorTable(Pb.pingDescriptor, pingFieldNames);
        return null;
    }
    
}
