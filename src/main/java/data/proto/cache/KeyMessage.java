/*
 * Protobuf-lite message holding one string key, used as the repeated entries of CacheConfig, whose
 * stream merge parses each entry through parser(). Stream parsing fills key_ from field 1, merging
 * takes the other message's key when it is non-empty, and getSerializedSize and writeTo emit the
 * key only when it is non-empty. The frozen DEFAULT_INSTANCE is the prototype for new instances,
 * builders and the shared parser.
 */
package data.proto.cache;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;

public final class KeyMessage extends GeneratedMessageLite<KeyMessage, KeyMessageBuilder> implements KeyMessageOrBuilder {
    private static volatile Parser<KeyMessage> PARSER;
    /**
     * Frozen at class load; it backs the parser, new builders and the GET_DEFAULT_INSTANCE result.
     */
    static final KeyMessage DEFAULT_INSTANCE = new KeyMessage();
    private String key_ = "";

    static {
        DEFAULT_INSTANCE.makeImmutable();
    }

    private KeyMessage() {
    }

    /**
     * Obtained through GET_PARSER, so every caller shares the one lazily created parser.
     */
    public static Parser<KeyMessage> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
        switch (methodToInvoke) {
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            case VISIT: {
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                KeyMessage other = (KeyMessage) arg1;
                // With the merge visitor, a non-empty key from other replaces this one; an empty
                // one leaves the current key in place.
                this.key_ = visitor.visitString(!this.key_.isEmpty(), this.key_, !other.key_.isEmpty(), other.key_);
                if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                    // this message has no bit field to merge
                }
                return this;
            }
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                boolean done = false;
                while (!done) {
                    try {
                        // Tag 10 is field 1 with the length-delimited wire type; tag 0 marks the
                        // end of input.
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            case 10:
                                this.key_ = input.readStringRequireUtf8();
                                break;
                            default:
                                // Unknown fields are skipped; skipField returns false on an
                                // end-group tag, which ends the loop.
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Wrapped with the partly read message attached, so what was parsed before
                        // the error is not lost.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage())
                                .setUnfinishedMessage(this));
                    }
                }
                break;
            }
            case MAKE_IMMUTABLE:
                // Nothing to freeze: the only field is an immutable String.
                return null;
            case NEW_MUTABLE_INSTANCE:
                return new KeyMessage();
            case NEW_BUILDER:
                return new KeyMessageBuilder();
            case GET_DEFAULT_INSTANCE:
                break;
            case GET_PARSER:
                // Double-checked locking on the volatile field creates at most one parser, even
                // when several threads ask at once.
                Parser<KeyMessage> parser = PARSER;
                if (parser == null) {
                    synchronized (KeyMessage.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            default:
                throw new UnsupportedOperationException();
        }
        return DEFAULT_INSTANCE;
    }

    @Override // com.google.protobuf.MessageLite
    public int getSerializedSize() {
        int memoizedSerializedSize = this.memoizedSerializedSize;
        if (memoizedSerializedSize != -1) {
            return memoizedSerializedSize;
        }
        // An empty key costs 0 bytes; key "k" costs 1 tag byte, 1 length byte and 1 data byte, 3
        // in all, and the result is cached.
        int computeStringSize = !this.key_.isEmpty() ? 0 + CodedOutputStream.computeStringSize(1, this.key_) : 0;
        this.memoizedSerializedSize = computeStringSize;
        return computeStringSize;
    }

    @Override // com.google.protobuf.MessageLite
    public void writeTo(CodedOutputStream output) throws IOException {
        // Same condition as getSerializedSize, so the written length always matches the size
        // computed there.
        if (!this.key_.isEmpty()) {
            output.writeString(1, this.key_);
        }
    }
}
