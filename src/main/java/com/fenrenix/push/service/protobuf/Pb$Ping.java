/*
 * Holds a ping with two int64 fields, seq and ct, and converts it to and from the protobuf wire
 * format. Parsing goes through PARSER into the tag-reading constructor, which records each field
 * it sees in bitField0_ and keeps anything else in unknownFields. Building goes through
 * Pb$Ping$Builder. The descriptor and accessor table are read from Pb's static fields, which
 * DescriptorAssigner fills when Pb initializes. Serialized size and the initialization check are
 * computed once and cached.
 */
package com.fenrenix.push.service.protobuf;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;

public final class Pb$Ping extends GeneratedMessage implements Pb$PingOrBuilder {

    /**
     * Shared by every parse method and by getParserForType. The static block sets it before it
     * builds the default instance.
     */
    public static Parser PARSER;
    public static final int CT_FIELD_NUMBER = 2;
    private static final Pb$Ping defaultInstance;
    public static final int SEQ_FIELD_NUMBER = 1;
    private static final long serialVersionUID = 0x0L;
    /**
     * -1 means not yet checked, 0 means seq is missing, and 1 means complete.
     */
    private byte memoizedIsInitialized;
    private int memoizedSerializedSize;
    private final UnknownFieldSet unknownFields;
    /**
     * Bit 1 marks seq and bit 2 marks ct as present. Serialization and the has methods read these
     * bits rather than the values.
     */
    int bitField0_;
    long ct_;
    long seq_;

    static {
        Pb$Ping.PARSER = new PingParser();
        // Built with the constructor that skips initFields, then given zero defaults. Its
        // bitField0_ stays 0, so hasSeq is false and it does not count as initialized.
        defaultInstance = new Pb$Ping(true);
        Pb$Ping.defaultInstance.initFields();
    }

    /**
     * Loops over tags until readTag returns 0 at end of input or an end-group tag stops it. A
     * repeated field keeps its last value.
     */
    Pb$Ping(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        super();
        this.memoizedIsInitialized = -1;
        this.memoizedSerializedSize = -1;
        // Zero defaults are set first, so an absent field reads as 0 with its presence bit clear.
        this.initFields();
        boolean done = false;
        UnknownFieldSet.Builder unknownFieldsBuilder = UnknownFieldSet.newBuilder();
        try {
            while(!done) {
                int tag = input.readTag();
                switch(tag) {
                    case 0: {
                        done = true;
                        continue;
                    }
                    default: {
                        // Any other tag is stored as an unknown field and written back out by
                        // writeTo.
                        if(!this.parseUnknownField(input, unknownFieldsBuilder, extensionRegistry, tag)) {
                            done = true;
                        }

                        continue;
                    }
                    // Tag 8 is field 1 with varint wire type 0, that is 1 * 8 + 0. Tag 16 below is
                    // field 2.
                    case 8: {
                        this.bitField0_ |= 1;
                        this.seq_ = input.readInt64();
                        continue;
                    }
                    case 16: {
                        this.bitField0_ |= 2;
                        this.ct_ = input.readInt64();
                        continue;
                    }
                }
            }
        }
        catch(InvalidProtocolBufferException e) {
            throw e.setUnfinishedMessage(this);
        }
        catch(IOException e) {
            // Other I/O errors are rewrapped, with the partial message attached as in the case
            // above.
            throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
        }
        finally {
            // Assigns the final unknownFields even when parsing throws.
            this.unknownFields = unknownFieldsBuilder.build();
            this.makeExtensionsImmutable();
        }
    }

    /**
     * Only the caches and the unknown fields are set here. This constructor assigns no field
     * values or presence bits.
     */
    Pb$Ping(GeneratedMessage.Builder builder) {
        super(builder);
        this.memoizedIsInitialized = -1;
        this.memoizedSerializedSize = -1;
        this.unknownFields = builder.getUnknownFields();
    }

    private Pb$Ping(boolean noInit) {
        super();
        this.memoizedIsInitialized = -1;
        this.memoizedSerializedSize = -1;
        this.unknownFields = UnknownFieldSet.getDefaultInstance();
    }

    public static Pb$Ping getDefaultInstance() {
        return Pb$Ping.defaultInstance;
    }

    @Override
    public final Pb$Ping getDefaultInstanceForType() {
        return Pb$Ping.defaultInstance;
    }

    public static final Descriptors.Descriptor getDescriptor() {
        return Pb.pingDescriptor;
    }

    private void initFields() {
        this.seq_ = 0;
        this.ct_ = 0;
    }

    public static Pb$Ping$Builder newBuilder() {
        return Pb$Ping$Builder.create();
    }

    public static Pb$Ping$Builder newBuilder(Pb$Ping prototype) {
        return Pb$Ping.newBuilder().mergeFrom(prototype);
    }

    /**
     * Reads a varint length prefix first, then exactly that many bytes as one Pb$Ping.
     */
    public static Pb$Ping parseDelimitedFrom(InputStream input) throws InvalidProtocolBufferException {
        return (Pb$Ping)Pb$Ping.PARSER.parseDelimitedFrom(input);
    }

    public static Pb$Ping parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (Pb$Ping)Pb$Ping.PARSER.parseDelimitedFrom(input, extensionRegistry);
    }

    public static Pb$Ping parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return (Pb$Ping)Pb$Ping.PARSER.parseFrom(data);
    }

    public static Pb$Ping parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (Pb$Ping)Pb$Ping.PARSER.parseFrom(data, extensionRegistry);
    }

    public static Pb$Ping parseFrom(CodedInputStream input) throws InvalidProtocolBufferException {
        return (Pb$Ping)Pb$Ping.PARSER.parseFrom(input);
    }

    public static Pb$Ping parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (Pb$Ping)Pb$Ping.PARSER.parseFrom(input, extensionRegistry);
    }

    public static Pb$Ping parseFrom(InputStream input) throws InvalidProtocolBufferException {
        return (Pb$Ping)Pb$Ping.PARSER.parseFrom(input);
    }

    public static Pb$Ping parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (Pb$Ping)Pb$Ping.PARSER.parseFrom(input, extensionRegistry);
    }

    public static Pb$Ping parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return (Pb$Ping)Pb$Ping.PARSER.parseFrom(data);
    }

    public static Pb$Ping parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (Pb$Ping)Pb$Ping.PARSER.parseFrom(data, extensionRegistry);
    }

    @Override
    public final long getCt() {
        return this.ct_;
    }

    @Override
    public final Parser getParserForType() {
        return Pb$Ping.PARSER;
    }

    @Override
    public final long getSeq() {
        return this.seq_;
    }

    /**
     * Adds the varint size of each set field plus the unknown fields and caches the total. A seq
     * of 1 alone gives 1 tag byte and 1 value byte, 2 in all. A negative seq takes 10 value bytes,
     * 11 in all.
     */
    @Override
    public final int getSerializedSize() {
        int total;
        int size = this.memoizedSerializedSize;
        if(size != -1) {
            total = size;
        }
        else {
            total = 0;
            if((this.bitField0_ & 1) == 1) {
                total += CodedOutputStream.computeInt64Size(1, this.seq_);
            }

            if((this.bitField0_ & 2) == 2) {
                total += CodedOutputStream.computeInt64Size(2, this.ct_);
            }

            total += this.getUnknownFields().getSerializedSize();
            this.memoizedSerializedSize = total;
        }

        return total;
    }

    @Override
    public final UnknownFieldSet getUnknownFields() {
        return this.unknownFields;
    }

    @Override
    public final boolean hasCt() {
        if((this.bitField0_ & 2) == 2) {
            return true;
        }

        return false;
    }

    @Override
    public final boolean hasSeq() {
        if((this.bitField0_ & 1) == 1) {
            return true;
        }

        return false;
    }

    @Override
    protected final GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
        // Binds the accessor table built by DescriptorAssigner to this class and its builder on
        // first use.
        return Pb.pingFieldAccessorTable.ensureFieldAccessorsInitialized(Pb$Ping.class, Pb$Ping$Builder.class);
    }

    /**
     * Only seq is checked, so ct may be absent. The outcome is cached in memoizedIsInitialized.
     */
    @Override
    public final boolean isInitialized() {
        boolean result = true;
        byte isInitialized = this.memoizedIsInitialized;
        if(isInitialized != -1) {
            if(isInitialized == 1) {
                return result;
            }

            return false;
        }

        if(!this.hasSeq()) {
            this.memoizedIsInitialized = 0;
            return false;
        }

        this.memoizedIsInitialized = 1;
        return result;
    }

    @Override
    public final Pb$Ping$Builder newBuilderForType() {
        return Pb$Ping.newBuilder();
    }

    @Override
    protected final Pb$Ping$Builder newBuilderForType(GeneratedMessage.BuilderParent parent) {
        return new Pb$Ping$Builder(parent);
    }

    @Override
    public final Pb$Ping$Builder toBuilder() {
        return Pb$Ping.newBuilder(this);
    }

    @Override
    protected final Object writeReplace() throws java.io.ObjectStreamException {
        return super.writeReplace();
    }

    @Override
    public final void writeTo(CodedOutputStream output) throws IOException {
        // Fills the size cache before the fields are written.
        this.getSerializedSize();
        // Writes seq, then ct, each only when its presence bit is set.
        if((this.bitField0_ & 1) == 1) {
            output.writeInt64(1, this.seq_);
        }

        if((this.bitField0_ & 2) == 2) {
            output.writeInt64(2, this.ct_);
        }

        // Unknown fields from parsing are written last so they round-trip.
        this.getUnknownFields().writeTo(output);
    }
}
