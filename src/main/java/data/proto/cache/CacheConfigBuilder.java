/*
 * Builder for CacheConfig, seeded from its default instance and created through the NEW_BUILDER
 * request.
 */
package data.proto.cache;

import com.google.protobuf.GeneratedMessageLite;

public final class CacheConfigBuilder extends GeneratedMessageLite.Builder<CacheConfig, CacheConfigBuilder> implements CacheConfigOrBuilder {
    CacheConfigBuilder() {
        super(CacheConfig.DEFAULT_INSTANCE);
    }
}
