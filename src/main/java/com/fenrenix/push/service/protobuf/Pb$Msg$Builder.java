package com.fenrenix.push.service.protobuf;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessage;

/**
 * Builder of Pb$Msg. Besides what callers use, FieldAccessorTable binds getX, setX, hasX and
 * clearX of every field here by reflection, so each field has all four.
 */
public final class Pb$Msg$Builder extends GeneratedMessage.Builder<Pb$Msg$Builder> {

    /**
     * Presence bits, the same as in Pb$Msg: 1 id, 2 app, 4 tp, 8 desc, 16 d, 32 ct.
     */
    private int bitField0_;
    /**
     * id, app and desc hold a String or a ByteString; the getters decode a ByteString as UTF-8.
     */
    private Object id_ = "";
    private Object app_ = "";
    /**
     * UNKNOWN is also the cleared value; only hasTp tells whether tp was set.
     */
    private Pb$Msg$Type tp_ = Pb$Msg$Type.UNKNOWN;
    private Object desc_ = "";
    private ByteString d_ = ByteString.EMPTY;
    private long ct_;

    private Pb$Msg$Builder() {
        super();
    }

    /**
     * GeneratedMessage.BuilderParent is protected, so only subclasses of GeneratedMessage can name
     * it: the parent comes in as Object and ParentCast hands it to super.
     */
    Pb$Msg$Builder(Object parent) {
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

    static Pb$Msg$Builder create() {
        return new Pb$Msg$Builder();
    }

    @Override
    protected final GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
        // Binds the accessors on first use by the method names of both classes, so renaming a
        // getX, setX, hasX or clearX breaks reflection.
        return Pb.msgFieldAccessorTable.ensureFieldAccessorsInitialized(Pb$Msg.class, Pb$Msg$Builder.class);
    }

    @Override
    public final Pb$Msg getDefaultInstanceForType() {
        return Pb$Msg.getDefaultInstance();
    }

    /**
     * Throws UninitializedMessageException when a required field is unset.
     */
    @Override
    public final Pb$Msg build() {
        Pb$Msg result = this.buildPartial();
        if(!result.isInitialized()) {
            throw newUninitializedMessageException(result);
        }

        return result;
    }

    @Override
    public final Pb$Msg buildPartial() {
        // Values are shared, not copied; String, ByteString, the enum and long are immutable, so
        // later builder changes don't reach result.
        Pb$Msg result = new Pb$Msg(this);
        result.id_ = this.id_;
        result.app_ = this.app_;
        result.tp_ = this.tp_;
        result.desc_ = this.desc_;
        result.d_ = this.d_;
        result.ct_ = this.ct_;
        // Presence bits go over as they are, so has* on the result matches this builder.
        result.bitField0_ = this.bitField0_;
        this.onBuilt();
        return result;
    }

    /**
     * Copies the fields that are set in other, and its unknown fields.
     */
    public final Pb$Msg$Builder mergeFrom(Pb$Msg other) {
        // Identity check: the default instance has nothing set, so merging it changes nothing.
        if(other == Pb$Msg.getDefaultInstance()) {
            return this;
        }

        // Only set fields overwrite; a field unset in other keeps this builder's value.
        if(other.hasId()) {
            this.bitField0_ |= 1;
            // Copied raw, so a ByteString stays undecoded until a getter reads it.
            this.id_ = other.id_;
        }

        if(other.hasApp()) {
            this.bitField0_ |= 2;
            this.app_ = other.app_;
        }

        if(other.hasTp()) {
            // Through the setter, which sets bit 4 itself.
            this.setTp(other.getTp());
        }

        if(other.hasDesc()) {
            this.bitField0_ |= 8;
            this.desc_ = other.desc_;
        }

        if(other.hasD()) {
            this.setD(other.getD());
        }

        if(other.hasCt()) {
            this.setCt(other.getCt());
        }

        // Fields with tags this message doesn't define survive the merge.
        this.mergeUnknownFields(other.getUnknownFields());
        return this;
    }

    public final String getId() {
        Object ref = this.id_;
        if(ref instanceof String) {
            return ((String)ref);
        }

        // Decoded again on every call; the String is not stored back.
        return ((ByteString)ref).toStringUtf8();
    }

    public final boolean hasId() {
        // Presence, not value: setId("") still makes hasId true.
        return (this.bitField0_ & 1) == 1;
    }

    public final Pb$Msg$Builder setId(String value) {
        this.bitField0_ |= 1;
        this.id_ = value;
        this.onChanged();
        return this;
    }

    public final Pb$Msg$Builder clearId() {
        // Resets the value to "" as well as the bit, so an unset field reads as the default.
        this.bitField0_ &= ~1;
        this.id_ = "";
        this.onChanged();
        return this;
    }

    public final String getApp() {
        Object ref = this.app_;
        if(ref instanceof String) {
            return ((String)ref);
        }

        return ((ByteString)ref).toStringUtf8();
    }

    public final boolean hasApp() {
        return (this.bitField0_ & 2) == 2;
    }

    public final Pb$Msg$Builder setApp(String value) {
        this.bitField0_ |= 2;
        this.app_ = value;
        this.onChanged();
        return this;
    }

    public final Pb$Msg$Builder clearApp() {
        this.bitField0_ &= ~2;
        this.app_ = "";
        this.onChanged();
        return this;
    }

    public final Pb$Msg$Type getTp() {
        return this.tp_;
    }

    public final boolean hasTp() {
        return (this.bitField0_ & 4) == 4;
    }

    public final Pb$Msg$Builder setTp(Pb$Msg$Type value) {
        this.bitField0_ |= 4;
        this.tp_ = value;
        this.onChanged();
        return this;
    }

    public final Pb$Msg$Builder clearTp() {
        this.bitField0_ &= ~4;
        this.tp_ = Pb$Msg$Type.UNKNOWN;
        this.onChanged();
        return this;
    }

    public final String getDesc() {
        Object ref = this.desc_;
        if(ref instanceof String) {
            return ((String)ref);
        }

        return ((ByteString)ref).toStringUtf8();
    }

    public final boolean hasDesc() {
        return (this.bitField0_ & 8) == 8;
    }

    public final Pb$Msg$Builder setDesc(String value) {
        this.bitField0_ |= 8;
        this.desc_ = value;
        this.onChanged();
        return this;
    }

    public final Pb$Msg$Builder clearDesc() {
        this.bitField0_ &= ~8;
        this.desc_ = "";
        this.onChanged();
        return this;
    }

    public final ByteString getD() {
        return this.d_;
    }

    public final boolean hasD() {
        return (this.bitField0_ & 16) == 16;
    }

    public final Pb$Msg$Builder setD(ByteString value) {
        this.bitField0_ |= 16;
        this.d_ = value;
        this.onChanged();
        return this;
    }

    public final Pb$Msg$Builder clearD() {
        this.bitField0_ &= ~16;
        this.d_ = ByteString.EMPTY;
        this.onChanged();
        return this;
    }

    public final long getCt() {
        return this.ct_;
    }

    public final boolean hasCt() {
        return (this.bitField0_ & 32) == 32;
    }

    public final Pb$Msg$Builder setCt(long value) {
        this.bitField0_ |= 32;
        this.ct_ = value;
        this.onChanged();
        return this;
    }

    public final Pb$Msg$Builder clearCt() {
        this.bitField0_ &= ~32;
        this.ct_ = 0;
        this.onChanged();
        return this;
    }
}
