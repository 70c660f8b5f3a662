/*
 * Builder for KeyMessage, seeded from the default instance and created through the NEW_BUILDER
 * request.
 */
package data.proto.cache;

import com.google.protobuf.GeneratedMessageLite;

public final class KeyMessageBuilder extends GeneratedMessageLite.Builder<KeyMessage, KeyMessageBuilder> implements KeyMessageOrBuilder {
    KeyMessageBuilder() {
        super(KeyMessage.DEFAULT_INSTANCE);
    }
}
