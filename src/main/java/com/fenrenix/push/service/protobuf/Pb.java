package com.fenrenix.push.service.protobuf;

import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedMessage;

public final class Pb {
    static Descriptors.Descriptor msgDescriptor;
    static GeneratedMessage.FieldAccessorTable msgFieldAccessorTable;
    static Descriptors.Descriptor pingDescriptor;
    static GeneratedMessage.FieldAccessorTable pingFieldAccessorTable;
    static Descriptors.FileDescriptor fileDescriptor;
    public static Descriptors.FileDescriptor getFileDescriptor() {
        return Pb.fileDescriptor;
    }
    static {
        String[] descriptorData = { "\n\u000bkodec.proto\"z\n\u0003Msg\u0012\n\n\u0002id\u0018\u0001 \u0002(\t\u0012\u000b\n\u0003app\u0018\u0002 \u0002(\t\u0012\u0015\n\u0002tp\u0018\u0003 \u0002(\u000e2\t.Msg.Type\u0012\u000e\n\u0004desc\u0018\u0004 \u0001(\t:\0\u0012\t\n\u0001d\u0018\u0005 \u0002(\f\u0012\n\n\u0002ct\u0018\u0006 \u0002(\u0003\"\u001c\n\u0004Type\u0012\u000b\n\u0007UNKNOWN\u0010\0\u0012\u0007\n\u0003TXT\u0010\u0001\"\u001f\n\u0004Ping\u0012\u000b\n\u0003seq\u0018\u0001 \u0002(\u0003\u0012\n\n\u0002ct\u0018\u0002 \u0001(\u0003B\u0016\n\u0010com.mrocker.pushB\u0002Pb" };
        DescriptorAssigner assigner = new DescriptorAssigner();
        Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData, new Descriptors.FileDescriptor[0], assigner);
    }
}
