package com.fenrenix.push.service.protobuf;

import com.google.protobuf.GeneratedMessage;

/**
 * Builder of Pb$Ping. Besides setSeq, FieldAccessorTable binds getX, setX, hasX and clearX of
 * both fields here by reflection.
 */
public final class Pb$Ping$Builder extends GeneratedMessage.Builder<Pb$Ping$Builder> {

    /**
     * Presence bits, the same as in Pb$Ping: 1 seq, 2 ct.
     */
    private int bitField0_;
    /**
     * Both default to 0; only the bits tell 0 from unset.
     */
    private long seq_;
    private long ct_;

    private Pb$Ping$Builder() {
        super();
    }

    /**
     * GeneratedMessage.BuilderParent is protected, so only subclasses of GeneratedMessage can name
     * it: the parent comes in as Object and ParentCast hands it to super.
     */
    Pb$Ping$Builder(Object parent) {
        super(ParentCast.of(parent));
    }

    /**
     * Abstract and never created; it only lets BuilderParent be named.
     */
    private abstract static class ParentCast extends GeneratedMessage {
        static BuilderParent of(Object parent) {
            return (BuilderParent)parent;
        }
    }

    static Pb$Ping$Builder create() {
        return new Pb$Ping$Builder();
    }

    @Override
    protected final GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
        // Binds accessors by method name, so each field needs getX, setX, hasX and clearX here.
        return Pb.pingFieldAccessorTable.ensureFieldAccessorsInitialized(Pb$Ping.class, Pb$Ping$Builder.class);
    }

    @Override
    public final Pb$Ping getDefaultInstanceForType() {
        return Pb$Ping.getDefaultInstance();
    }

    /**
     * Throws UninitializedMessageException when seq is unset.
     */
    @Override
    public final Pb$Ping build() {
        Pb$Ping result = this.buildPartial();
        if(!result.isInitialized()) {
            throw newUninitializedMessageException(result);
        }

        return result;
    }

    @Override
    public final Pb$Ping buildPartial() {
        Pb$Ping result = new Pb$Ping(this);
        // Longs are copied by value; later setSeq or setCt don't change result.
        result.seq_ = this.seq_;
        result.ct_ = this.ct_;
        result.bitField0_ = this.bitField0_;
        this.onBuilt();
        return result;
    }

    /**
     * Copies the fields that are set in other, and its unknown fields.
     */
    public final Pb$Ping$Builder mergeFrom(Pb$Ping other) {
        // Identity check: the default instance has nothing set, so merging it changes nothing.
        if(other == Pb$Ping.getDefaultInstance()) {
            return this;
        }

        if(other.hasSeq()) {
            this.setSeq(other.getSeq());
        }

        if(other.hasCt()) {
            this.setCt(other.getCt());
        }

        this.mergeUnknownFields(other.getUnknownFields());
        return this;
    }

    public final long getSeq() {
        return this.seq_;
    }

    public final boolean hasSeq() {
        // setSeq(0) still sets bit 1; presence doesn't depend on the value.
        return (this.bitField0_ & 1) == 1;
    }

    public final Pb$Ping$Builder setSeq(long value) {
        this.bitField0_ |= 1;
        this.seq_ = value;
        this.onChanged();
        return this;
    }

    public final Pb$Ping$Builder clearSeq() {
        this.bitField0_ &= ~1;
        // Clearing resets both the bit and the value to 0.
        this.seq_ = 0;
        this.onChanged();
        return this;
    }

    public final long getCt() {
        return this.ct_;
    }

    public final boolean hasCt() {
        return (this.bitField0_ & 2) == 2;
    }

    public final Pb$Ping$Builder setCt(long value) {
        this.bitField0_ |= 2;
        this.ct_ = value;
        this.onChanged();
        return this;
    }

    public final Pb$Ping$Builder clearCt() {
        this.bitField0_ &= ~2;
        this.ct_ = 0;
        this.onChanged();
        return this;
    }
}
