/*
 * Interface shared by CacheConfig and its builder; it declares no accessors of its own.
 */
package data.proto.cache;

import com.google.protobuf.MessageLiteOrBuilder;

public interface CacheConfigOrBuilder extends MessageLiteOrBuilder {
}
