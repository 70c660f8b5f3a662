/*
 * Interface shared by KeyMessage and its builder; it declares no accessors.
 */
package data.proto.cache;

import com.google.protobuf.MessageLiteOrBuilder;

public interface KeyMessageOrBuilder extends MessageLiteOrBuilder {
}
