// Stands in for the ad SDK's copy of Tink's AesGcmKey message (obfuscated name); hands on to Tink's proto.
package com.google.android.gms.internal.ads;

import app.crypto.ProtoMessage;

import com.google.crypto.tink.proto.AesGcmKey;

public final class xo extends ProtoMessage {

    final AesGcmKey.Builder p;

    xo(AesGcmKey.Builder p) {
        super(p);
        this.p = p;
    }

    public static wr A() {
        return new wr(new xo(AesGcmKey.newBuilder()));
    }

    /** Sets the version to 0. */
    public static void E(xo key) {
        key.p.setVersion(0);
    }

    public static void F(xo key, ir value) {
        key.p.setKeyValue(value.a);
    }
}
