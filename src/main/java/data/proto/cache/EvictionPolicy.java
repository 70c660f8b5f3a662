/*
 * Numbers stored in CacheConfig's policy field; POLICY_UNSPECIFIED's 0 is the default and is never
 * written, and UNRECOGNIZED carries -1.
 */
package data.proto.cache;

import com.google.protobuf.Internal;

public enum EvictionPolicy implements Internal.EnumLite {
    POLICY_UNSPECIFIED(0),
    DISCARD_OLDEST(1),
    IGNORE_NEWEST(2),
    UNRECOGNIZED(-1);

    private final int number;

    @Override // com.google.protobuf.Internal.EnumLite
    public final int getNumber() {
        return this.number;
    }

    EvictionPolicy(int value) {
        this.number = value;
    }
}
