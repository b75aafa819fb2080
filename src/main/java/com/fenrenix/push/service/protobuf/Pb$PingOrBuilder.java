/*
 * Read-only view of Pb$Ping's two int64 fields and whether each is set.
 */
package com.fenrenix.push.service.protobuf;

import com.google.protobuf.MessageOrBuilder;

public interface Pb$PingOrBuilder extends MessageOrBuilder {
    long getCt();

    long getSeq();

    boolean hasCt();

    boolean hasSeq();
    }
