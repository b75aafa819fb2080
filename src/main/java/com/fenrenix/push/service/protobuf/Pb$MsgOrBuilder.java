/*
 * Read-only view of Pb$Msg's six fields. Each text field gets both a String and a ByteString
 * getter, and every field has a has check.
 */
package com.fenrenix.push.service.protobuf;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageOrBuilder;

public interface Pb$MsgOrBuilder extends MessageOrBuilder {
    String getApp();

    ByteString getAppBytes();

    long getCt();

    ByteString getD();

    String getDesc();

    ByteString getDescBytes();

    String getId();

    ByteString getIdBytes();

    Pb$Msg$Type getTp();

    boolean hasApp();

    boolean hasCt();

    boolean hasD();

    boolean hasDesc();

    boolean hasId();

    boolean hasTp();
    }
