// Stands in for the ad SDK's copy of protobuf's ByteString (obfuscated name); hands on to protobuf's.
package com.google.android.gms.internal.ads;

import com.google.protobuf.ByteString;

public final class ir {

    public final ByteString a;

    private ir(ByteString bytes) {
        this.a = bytes;
    }

    public static ir y(byte[] bytes) {
        return new ir(ByteString.copyFrom(bytes));
    }

    public static ir z(byte[] bytes, int offset, int length) {
        return new ir(ByteString.copyFrom(bytes, offset, length));
    }
}
