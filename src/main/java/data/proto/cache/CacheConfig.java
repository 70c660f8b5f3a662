/*
 * Protobuf-lite message describing a cache: name and text fields, size and time limits, an
 * eviction policy number and a repeated list of KeyMessage entries. parseFrom hands bytes to the
 * lite runtime, which calls dynamicMethod with MERGE_FROM_STREAM to fill fields tag by tag.
 * getSerializedSize and writeTo must skip the same default-valued fields, in ascending
 * field-number order 1 to 13, or the computed length and the written bytes disagree. The shared
 * DEFAULT_INSTANCE is frozen at class load and serves as the prototype for parsing, builders and
 * the parser.
 */
package data.proto.cache;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;

public final class CacheConfig extends GeneratedMessageLite<CacheConfig, CacheConfigBuilder> implements CacheConfigOrBuilder {
    private static volatile Parser<CacheConfig> PARSER;
    /**
     * During a merge it is OR-ed with the other message's bits.
     */
    private int bitField0_;
    /**
     * The three long fields treat 0 as unset: a 0 is neither counted nor written.
     */
    private long idleTimeMillis_;
    private long maxSize_;
    /**
     * Holds the raw enum number rather than an EvictionPolicy, so any number read from the wire is
     * kept as is; 0 (POLICY_UNSPECIFIED) is not written.
     */
    private int policy_;
    private long ttlMillis_;
    /**
     * The string fields default to empty, and an empty string is treated as absent when merging,
     * sizing and writing.
     */
    private String name_ = "";
    private String prefix_ = "";
    private String suffix_ = "";
    private String detail_ = "";
    private String note_ = "";
    private String summary_ = "";
    private String comment_ = "";
    private String remark_ = "";
    /**
     * Starts as the shared empty immutable list and is replaced by a mutable copy on the first
     * parsed entry.
     */
    private Internal.ProtobufList<KeyMessage> entries_ = emptyProtobufList();
    static final CacheConfig DEFAULT_INSTANCE = new CacheConfig();

    static {
        // Freezes the default instance's entry list so the shared prototype cannot be modified
        // through it.
        DEFAULT_INSTANCE.makeImmutable();
    }

    /**
     * Instances come only from NEW_MUTABLE_INSTANCE, parsing or the builder, never from outside
     * code directly.
     */
    private CacheConfig() {
    }

    /**
     * Throws InvalidProtocolBufferException when the bytes are not a valid encoding of this
     * message.
     */
    public static CacheConfig parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return (CacheConfig) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public String getName() {
        return this.name_;
    }

    public String getPrefix() {
        return this.prefix_;
    }

    public long getMaxSize() {
        return this.maxSize_;
    }

    public String getSuffix() {
        return this.suffix_;
    }

    public long getTtlMillis() {
        return this.ttlMillis_;
    }

    public long getIdleTimeMillis() {
        return this.idleTimeMillis_;
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
        Parser<CacheConfig> parser;
        switch (methodToInvoke) {
            case IS_INITIALIZED:
                // A non-null result reports the message as initialized; having no required fields,
                // it always is.
                return DEFAULT_INSTANCE;
            case VISIT: {
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                CacheConfig other = (CacheConfig) arg1;
                // With the merge visitor, a non-empty or non-zero value from other replaces this
                // one, e.g. name "a" merged with "" stays "a", merged with "b" becomes "b".
                this.name_ = visitor.visitString(!this.name_.isEmpty(), this.name_, !other.name_.isEmpty(), other.name_);
                this.prefix_ = visitor.visitString(!this.prefix_.isEmpty(), this.prefix_, !other.prefix_.isEmpty(), other.prefix_);
                this.maxSize_ = visitor.visitLong(this.maxSize_ != 0L, this.maxSize_, other.maxSize_ != 0L, other.maxSize_);
                this.suffix_ = visitor.visitString(!this.suffix_.isEmpty(), this.suffix_, !other.suffix_.isEmpty(), other.suffix_);
                this.ttlMillis_ = visitor.visitLong(this.ttlMillis_ != 0L, this.ttlMillis_, other.ttlMillis_ != 0L, other.ttlMillis_);
                this.idleTimeMillis_ = visitor.visitLong(this.idleTimeMillis_ != 0L, this.idleTimeMillis_, other.idleTimeMillis_ != 0L, other.idleTimeMillis_);
                this.detail_ = visitor.visitString(!this.detail_.isEmpty(), this.detail_, !other.detail_.isEmpty(), other.detail_);
                this.note_ = visitor.visitString(!this.note_.isEmpty(), this.note_, !other.note_.isEmpty(), other.note_);
                this.summary_ = visitor.visitString(!this.summary_.isEmpty(), this.summary_, !other.summary_.isEmpty(), other.summary_);
                this.comment_ = visitor.visitString(!this.comment_.isEmpty(), this.comment_, !other.comment_.isEmpty(), other.comment_);
                this.remark_ = visitor.visitString(!this.remark_.isEmpty(), this.remark_, !other.remark_.isEmpty(), other.remark_);
                this.policy_ = visitor.visitInt(this.policy_ != 0, this.policy_, other.policy_ != 0, other.policy_);
                // With the merge visitor the other message's entries are added to this list rather
                // than replacing it.
                this.entries_ = visitor.visitList(this.entries_, other.entries_);
                // Bits are combined only for a real merge, not for other visitors.
                if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                    this.bitField0_ |= other.bitField0_;
                }
                return this;
            }
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                boolean done = false;
                while (!done) {
                    try {
                        // A tag is the field number shifted left by 3 plus the wire type: 10 is
                        // field 1 length-delimited, 24 is field 3 varint, 96 is field 12 varint,
                        // 106 is field 13 length-delimited.
                        int tag = input.readTag();
                        switch (tag) {
                            // Tag 0 means the input is exhausted.
                            case 0:
                                done = true;
                                break;
                            case 10:
                                // Fails with an exception if the bytes are not valid UTF-8.
                                this.name_ = input.readStringRequireUtf8();
                                break;
                            case 18:
                                this.prefix_ = input.readStringRequireUtf8();
                                break;
                            case 24:
                                this.maxSize_ = input.readInt64();
                                break;
                            case 34:
                                this.suffix_ = input.readStringRequireUtf8();
                                break;
                            case 40:
                                this.ttlMillis_ = input.readInt64();
                                break;
                            case 48:
                                this.idleTimeMillis_ = input.readInt64();
                                break;
                            case 58:
                                this.detail_ = input.readStringRequireUtf8();
                                break;
                            case 66:
                                this.note_ = input.readStringRequireUtf8();
                                break;
                            case 74:
                                this.summary_ = input.readStringRequireUtf8();
                                break;
                            case 82:
                                this.comment_ = input.readStringRequireUtf8();
                                break;
                            case 90:
                                this.remark_ = input.readStringRequireUtf8();
                                break;
                            case 96:
                                this.policy_ = input.readEnum();
                                break;
                            case 106:
                                // The list may still be the shared immutable empty list, so it is
                                // copied before the first add.
                                if (!this.entries_.isModifiable()) {
                                    this.entries_ = GeneratedMessageLite.mutableCopy(this.entries_);
                                }
                                // Each occurrence of field 13 parses one nested KeyMessage and
                                // appends it, so repeated entries accumulate in wire order.
                                this.entries_.add((KeyMessage) input.readMessage(KeyMessage.parser(), extensionRegistry));
                                break;
                            default:
                                // Unknown fields are skipped; skipField returns false on an
                                // end-group tag, which stops the loop.
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Errors are wrapped in RuntimeException with the partly filled message
                        // attached, so what was read before the failure travels with the error.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage())
                                .setUnfinishedMessage(this));
                    }
                }
                // After the loop, control reaches the final return of the default instance.
                break;
            }
            case MAKE_IMMUTABLE:
                // Only the list needs freezing, since the other fields are primitives or Strings.
                this.entries_.makeImmutable();
                return null;
            case NEW_MUTABLE_INSTANCE:
                return new CacheConfig();
            case NEW_BUILDER:
                return new CacheConfigBuilder();
            case GET_DEFAULT_INSTANCE:
                // Falls through to the final return, which yields DEFAULT_INSTANCE.
                break;
            case GET_PARSER:
                // Double-checked locking on the volatile PARSER field creates at most one shared
                // parser, even with concurrent callers.
                Parser<CacheConfig> parser2 = PARSER;
                if (parser2 == null) {
                    synchronized (CacheConfig.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                    return parser;
                }
                return parser2;
            default:
                // Any other request is not supported by this message.
                throw new UnsupportedOperationException();
        }
        return DEFAULT_INSTANCE;
    }

    @Override // com.google.protobuf.MessageLite
    public int getSerializedSize() {
        // A value of -1 means not yet computed; after the first call the cached size is returned
        // without recounting.
        int memoizedSerializedSize = this.memoizedSerializedSize;
        if (memoizedSerializedSize != -1) {
            return memoizedSerializedSize;
        }
        int size = 0;
        // Each size term covers tag, length prefix and bytes, e.g. name "abc" costs 1 tag byte, 1
        // length byte and 3 bytes, 5 in all.
        if (!this.name_.isEmpty()) {
            size = 0 + CodedOutputStream.computeStringSize(1, this.name_);
        }
        if (!this.prefix_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(2, this.prefix_);
        }
        long j = this.maxSize_;
        if (j != 0) {
            size += CodedOutputStream.computeInt64Size(3, j);
        }
        if (!this.suffix_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(4, this.suffix_);
        }
        long j2 = this.ttlMillis_;
        if (j2 != 0) {
            size += CodedOutputStream.computeInt64Size(5, j2);
        }
        long j3 = this.idleTimeMillis_;
        if (j3 != 0) {
            size += CodedOutputStream.computeInt64Size(6, j3);
        }
        if (!this.detail_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(7, this.detail_);
        }
        if (!this.note_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(8, this.note_);
        }
        if (!this.summary_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(9, this.summary_);
        }
        if (!this.comment_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(10, this.comment_);
        }
        if (!this.remark_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(11, this.remark_);
        }
        // Compared against POLICY_UNSPECIFIED's number 0, the same condition writeTo uses.
        if (this.policy_ != EvictionPolicy.POLICY_UNSPECIFIED.getNumber()) {
            size += CodedOutputStream.computeEnumSize(12, this.policy_);
        }
        for (int i = 0; i < this.entries_.size(); i++) {
            // Each entry adds its own tag, length prefix and nested size, one term per element.
            size += CodedOutputStream.computeMessageSize(13, this.entries_.get(i));
        }
        this.memoizedSerializedSize = size;
        return size;
    }

    @Override // com.google.protobuf.MessageLite
    public void writeTo(CodedOutputStream output) throws IOException {
        // Fields are written in ascending field-number order under exactly the conditions used by
        // getSerializedSize.
        if (!this.name_.isEmpty()) {
            output.writeString(1, this.name_);
        }
        if (!this.prefix_.isEmpty()) {
            output.writeString(2, this.prefix_);
        }
        long j = this.maxSize_;
        if (j != 0) {
            output.writeInt64(3, j);
        }
        if (!this.suffix_.isEmpty()) {
            output.writeString(4, this.suffix_);
        }
        long j2 = this.ttlMillis_;
        if (j2 != 0) {
            output.writeInt64(5, j2);
        }
        long j3 = this.idleTimeMillis_;
        if (j3 != 0) {
            output.writeInt64(6, j3);
        }
        if (!this.detail_.isEmpty()) {
            output.writeString(7, this.detail_);
        }
        if (!this.note_.isEmpty()) {
            output.writeString(8, this.note_);
        }
        if (!this.summary_.isEmpty()) {
            output.writeString(9, this.summary_);
        }
        if (!this.comment_.isEmpty()) {
            output.writeString(10, this.comment_);
        }
        if (!this.remark_.isEmpty()) {
            output.writeString(11, this.remark_);
        }
        if (this.policy_ != EvictionPolicy.POLICY_UNSPECIFIED.getNumber()) {
            output.writeEnum(12, this.policy_);
        }
        // Each entry is written as its own field-13 record, which parsing turns back into one list
        // element each.
        for (int i = 0; i < this.entries_.size(); i++) {
            output.writeMessage(13, this.entries_.get(i));
        }
    }
}
