package com.fenrenix.push.service.protobuf;

/**
 * Plain copy of a received Pb$Msg; d holds the payload as UTF-8 JSON text.
 */
public class Msg {
    public String id;
    public String app;
    public Pb$Msg$Type tp;
    public String desc;
    /**
     * A payload that isn't valid UTF-8 had its bad bytes replaced with U+FFFD when copied.
     */
    public String d;
    public long ct;
}
