/*
 * Holds one push message with six fields and converts it to and from the protobuf wire format.
 * Parsing enters through the static parse methods, which delegate to PARSER. The tag-reading
 * constructor fills the fields, marks each one it sees in bitField0_, and keeps unrecognized data
 * in unknownFields. Building goes through Pb$Msg$Builder, which feeds the builder constructor. The
 * descriptor and accessor table are read from Pb's static fields, and reading them first runs Pb's
 * static initializer, which fills them through DescriptorAssigner. Serialized size and the
 * initialization check are computed once and cached.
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

public final class Pb$Msg extends GeneratedMessage implements Pb$MsgOrBuilder {

    /**
     * Shared parser used by every static parse method and by getParserForType. The static block
     * assigns it before it builds the default instance.
     */
    public static Parser PARSER;
    public static final int APP_FIELD_NUMBER = 2;
    public static final int CT_FIELD_NUMBER = 6;
    public static final int DESC_FIELD_NUMBER = 4;
    public static final int D_FIELD_NUMBER = 5;
    private static final Pb$Msg defaultInstance;
    public static final int ID_FIELD_NUMBER = 1;
    private static final long serialVersionUID = 0x0L;
    public static final int TP_FIELD_NUMBER = 3;
    /**
     * Cached result of isInitialized: -1 means not yet computed, 0 means a checked field is
     * missing, and 1 means complete.
     */
    private byte memoizedIsInitialized;
    /**
     * Cached byte length from getSerializedSize, with -1 meaning not yet computed.
     */
    private int memoizedSerializedSize;
    private final UnknownFieldSet unknownFields;
    /**
     * Presence bits, one per field in field-number order: 1 id, 2 app, 4 tp, 8 desc, 16 d, 32 ct.
     * writeTo, getSerializedSize and the has methods read only these bits, so a set value with a
     * clear bit is never written.
     */
    int bitField0_;
    /**
     * app_, desc_ and id_ hold either a String or a ByteString, and their getters convert between
     * the two on demand and cache the result.
     */
    Object app_;
    long ct_;
    ByteString d_;
    Object desc_;
    Object id_;
    Pb$Msg$Type tp_;

    static {
        Pb$Msg.PARSER = new MsgParser();
        // The default instance is built with the constructor that skips initFields, so its
        // defaults are set on the next line. Its bitField0_ stays 0, so every has method returns
        // false on it.
        defaultInstance = new Pb$Msg(true);
        Pb$Msg.defaultInstance.initFields();
    }

    /**
     * Reads fields until end of input or an end-group tag. A field repeated in the input
     * overwrites the earlier value, since each case only assigns.
     */
    Pb$Msg(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        super();
        this.memoizedIsInitialized = -1;
        this.memoizedSerializedSize = -1;
        // Defaults are set first so that fields absent from the input keep them while their
        // presence bits stay clear.
        this.initFields();
        boolean done = false;
        UnknownFieldSet.Builder unknownFieldsBuilder = UnknownFieldSet.newBuilder();
        try {
            while(!done) {
                // Each tag packs field number and wire type as number * 8 + type. For example, 10
                // is field 1 with length-delimited type 2, and 48 is field 6 as varint type 0.
                int tag = input.readTag();
                switch(tag) {
                    case 0: {
                        done = true;
                        continue;
                    }
                    default: {
                        // Unrecognized tags are copied into unknownFieldsBuilder so they survive
                        // reserialization. A false return means an end-group tag, which stops the
                        // loop.
                        if(!this.parseUnknownField(input, unknownFieldsBuilder, extensionRegistry, tag)) {
                            done = true;
                        }

                        continue;
                    }
                    case 10: {
                        this.bitField0_ |= 1;
                        // Stored as raw bytes, and UTF-8 decoding waits until getId is called.
                        this.id_ = input.readBytes();
                        continue;
                    }
                    case 18: {
                        this.bitField0_ |= 2;
                        this.app_ = input.readBytes();
                        continue;
                    }
                    case 24: {
                        int rawValue = input.readEnum();
                        Pb$Msg$Type value = Pb$Msg$Type.valueOf(rawValue);
                        // A number with no matching constant, such as 7, is kept as unknown varint
                        // field 3. tp_ then stays UNKNOWN and hasTp stays false.
                        if(value == null) {
                            unknownFieldsBuilder.mergeVarintField(3, rawValue);
                            continue;
                        }

                        this.bitField0_ |= 4;
                        this.tp_ = value;
                        continue;
                    }
                    case 34: {
                        this.bitField0_ |= 8;
                        this.desc_ = input.readBytes();
                        continue;
                    }
                    case 42: {
                        this.bitField0_ |= 16;
                        this.d_ = input.readBytes();
                        continue;
                    }
                    case 48: {
                        this.bitField0_ |= 32;
                        this.ct_ = input.readInt64();
                        continue;
                    }
                }
            }
        }
        catch(InvalidProtocolBufferException e) {
            // Attaches the partly filled message to the error so callers can see what was read
            // before the failure.
            throw e.setUnfinishedMessage(this);
        }
        catch(IOException e) {
            // Other I/O errors are rewrapped, so this constructor throws only
            // InvalidProtocolBufferException.
            throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
        }
        finally {
            // Runs on success and on failure alike, so the final unknownFields is assigned even
            // when an exception carries this object out.
            this.unknownFields = unknownFieldsBuilder.build();
            this.makeExtensionsImmutable();
        }
    }

    /**
     * Only the caches and the unknown fields are set here. This constructor assigns no field
     * values or presence bits.
     */
    Pb$Msg(GeneratedMessage.Builder builder) {
        super(builder);
        this.memoizedIsInitialized = -1;
        this.memoizedSerializedSize = -1;
        this.unknownFields = builder.getUnknownFields();
    }

    private Pb$Msg(boolean noInit) {
        super();
        this.memoizedIsInitialized = -1;
        this.memoizedSerializedSize = -1;
        this.unknownFields = UnknownFieldSet.getDefaultInstance();
    }

    public static Pb$Msg getDefaultInstance() {
        return Pb$Msg.defaultInstance;
    }

    @Override
    public final Pb$Msg getDefaultInstanceForType() {
        return Pb$Msg.defaultInstance;
    }

    public static final Descriptors.Descriptor getDescriptor() {
        return Pb.msgDescriptor;
    }

    /**
     * Defaults for an unset message: empty strings, the UNKNOWN type, empty bytes and zero ct.
     */
    private void initFields() {
        this.id_ = "";
        this.app_ = "";
        this.tp_ = Pb$Msg$Type.UNKNOWN;
        this.desc_ = "";
        this.d_ = ByteString.EMPTY;
        this.ct_ = 0;
    }

    public static Pb$Msg$Builder newBuilder() {
        return Pb$Msg$Builder.create();
    }

    public static Pb$Msg$Builder newBuilder(Pb$Msg prototype) {
        // Merges prototype into an empty builder, giving an editable copy of it.
        return Pb$Msg.newBuilder().mergeFrom(prototype);
    }

    public static Pb$Msg parseDelimitedFrom(InputStream input) throws InvalidProtocolBufferException {
        return (Pb$Msg)Pb$Msg.PARSER.parseDelimitedFrom(input);
    }

    public static Pb$Msg parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (Pb$Msg)Pb$Msg.PARSER.parseDelimitedFrom(input, extensionRegistry);
    }

    public static Pb$Msg parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return (Pb$Msg)Pb$Msg.PARSER.parseFrom(data);
    }

    public static Pb$Msg parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (Pb$Msg)Pb$Msg.PARSER.parseFrom(data, extensionRegistry);
    }

    public static Pb$Msg parseFrom(CodedInputStream input) throws InvalidProtocolBufferException {
        return (Pb$Msg)Pb$Msg.PARSER.parseFrom(input);
    }

    public static Pb$Msg parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (Pb$Msg)Pb$Msg.PARSER.parseFrom(input, extensionRegistry);
    }

    public static Pb$Msg parseFrom(InputStream input) throws InvalidProtocolBufferException {
        return (Pb$Msg)Pb$Msg.PARSER.parseFrom(input);
    }

    public static Pb$Msg parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (Pb$Msg)Pb$Msg.PARSER.parseFrom(input, extensionRegistry);
    }

    public static Pb$Msg parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return (Pb$Msg)Pb$Msg.PARSER.parseFrom(data);
    }

    public static Pb$Msg parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (Pb$Msg)Pb$Msg.PARSER.parseFrom(data, extensionRegistry);
    }

    @Override
    public final String getApp() {
        // Bytes left by parsing are decoded here. The String replaces the bytes only when they are
        // valid UTF-8, so invalid input keeps its original bytes for writeTo while callers get the
        // lossy decoded text.
        Object ref = this.app_;
        if(ref instanceof String) {
            return ((String)ref);
        }

        ByteString bs = (ByteString)ref;
        String s = bs.toStringUtf8();
        if(bs.isValidUtf8()) {
            this.app_ = s;
        }

        return s;
    }

    @Override
    public final ByteString getAppBytes() {
        Object ref = this.app_;
        if(ref instanceof String) {
            // Encodes the String once and caches the ByteString, so later serialization does not
            // encode it again.
            ByteString b = ByteString.copyFromUtf8(((String)ref));
            this.app_ = b;
            return b;
        }

        return (ByteString)ref;
    }

    @Override
    public final long getCt() {
        return this.ct_;
    }

    @Override
    public final ByteString getD() {
        return this.d_;
    }

    @Override
    public final String getDesc() {
        Object ref = this.desc_;
        if(ref instanceof String) {
            return ((String)ref);
        }

        ByteString bs = (ByteString)ref;
        String s = bs.toStringUtf8();
        if(bs.isValidUtf8()) {
            this.desc_ = s;
        }

        return s;
    }

    @Override
    public final ByteString getDescBytes() {
        Object ref = this.desc_;
        if(ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8(((String)ref));
            this.desc_ = b;
            return b;
        }

        return (ByteString)ref;
    }

    @Override
    public final String getId() {
        Object ref = this.id_;
        if(ref instanceof String) {
            return ((String)ref);
        }

        ByteString bs = (ByteString)ref;
        String s = bs.toStringUtf8();
        if(bs.isValidUtf8()) {
            this.id_ = s;
        }

        return s;
    }

    @Override
    public final ByteString getIdBytes() {
        Object ref = this.id_;
        if(ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8(((String)ref));
            this.id_ = b;
            return b;
        }

        return (ByteString)ref;
    }

    @Override
    public final Parser getParserForType() {
        return Pb$Msg.PARSER;
    }

    /**
     * Sums the encoded size of each field whose presence bit is set, adds the unknown fields and
     * caches the total. For example, an id of "ab" alone costs 1 tag byte, 1 length byte and 2
     * data bytes, so 4 in all.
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
                total += CodedOutputStream.computeBytesSize(1, this.getIdBytes());
            }
        if((this.bitField0_ & 2) == 2) {
            total += CodedOutputStream.computeBytesSize(2, this.getAppBytes());
        }
        if((this.bitField0_ & 4) == 4) {
            // An enum is encoded as its wire number, so TXT costs one tag byte plus one value
            // byte.
            total += CodedOutputStream.computeEnumSize(3, this.tp_.getNumber());
        }
        if((this.bitField0_ & 8) == 8) {
            total += CodedOutputStream.computeBytesSize(4, this.getDescBytes());
        }
        if((this.bitField0_ & 16) == 16) {
            total += CodedOutputStream.computeBytesSize(5, this.d_);
        }
        if((this.bitField0_ & 32) == 32) {
            total += CodedOutputStream.computeInt64Size(6, this.ct_);
        }
            total += this.getUnknownFields().getSerializedSize();
            this.memoizedSerializedSize = total;
        }

        return total;
    }

    @Override
    public final Pb$Msg$Type getTp() {
        return this.tp_;
    }

    @Override
    public final UnknownFieldSet getUnknownFields() {
        return this.unknownFields;
    }

    @Override
    public final boolean hasApp() {
        if((this.bitField0_ & 2) == 2) {
            return true;
        }

        return false;
    }

    @Override
    public final boolean hasCt() {
        if((this.bitField0_ & 32) == 32) {
            return true;
        }

        return false;
    }

    @Override
    public final boolean hasD() {
        if((this.bitField0_ & 16) == 16) {
            return true;
        }

        return false;
    }

    @Override
    public final boolean hasDesc() {
        if((this.bitField0_ & 8) == 8) {
            return true;
        }

        return false;
    }

    @Override
    public final boolean hasId() {
        if((this.bitField0_ & 1) == 1) {
            return true;
        }

        return false;
    }

    @Override
    public final boolean hasTp() {
        if((this.bitField0_ & 4) == 4) {
            return true;
        }

        return false;
    }

    @Override
    protected final GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
        // Binds the shared accessor table built by DescriptorAssigner to this class and its
        // builder for reflective field access.
        return Pb.msgFieldAccessorTable.ensureFieldAccessorsInitialized(Pb$Msg.class, Pb$Msg$Builder.class);
    }

    /**
     * Reports whether id, app, tp, d and ct are all present; desc is not checked. The answer is
     * cached, so a message parsed without id reports false on every call.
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

        if(!this.hasId()) {
            this.memoizedIsInitialized = 0;
            return false;
        }

        if(!this.hasApp()) {
            this.memoizedIsInitialized = 0;
            return false;
        }

        if(!this.hasTp()) {
            this.memoizedIsInitialized = 0;
            return false;
        }

        if(!this.hasD()) {
            this.memoizedIsInitialized = 0;
            return false;
        }

        if(!this.hasCt()) {
            this.memoizedIsInitialized = 0;
            return false;
        }

        this.memoizedIsInitialized = 1;
        return result;
    }

    @Override
    public final Pb$Msg$Builder newBuilderForType() {
        return Pb$Msg.newBuilder();
    }

    @Override
    protected final Pb$Msg$Builder newBuilderForType(GeneratedMessage.BuilderParent parent) {
        return new Pb$Msg$Builder(parent);
    }

    @Override
    public final Pb$Msg$Builder toBuilder() {
        return Pb$Msg.newBuilder(this);
    }

    @Override
    protected final Object writeReplace() throws java.io.ObjectStreamException {
        return super.writeReplace();
    }

    @Override
    public final void writeTo(CodedOutputStream output) throws IOException {
        // Fills the size cache first. On the first call this also turns the String fields into
        // cached ByteStrings through the byte getters used below.
        this.getSerializedSize();
        // Fields are written in field-number order, each only when its presence bit is set.
        if((this.bitField0_ & 1) == 1) {
            output.writeBytes(1, this.getIdBytes());
        }

        if((this.bitField0_ & 2) == 2) {
            output.writeBytes(2, this.getAppBytes());
        }

        if((this.bitField0_ & 4) == 4) {
            output.writeEnum(3, this.tp_.getNumber());
        }

        if((this.bitField0_ & 8) == 8) {
            output.writeBytes(4, this.getDescBytes());
        }

        if((this.bitField0_ & 16) == 16) {
            output.writeBytes(5, this.d_);
        }

        if((this.bitField0_ & 32) == 32) {
            output.writeInt64(6, this.ct_);
        }

        // Unknown fields kept from parsing are appended last, so data this class does not
        // recognize passes through.
        this.getUnknownFields().writeTo(output);
    }
}
