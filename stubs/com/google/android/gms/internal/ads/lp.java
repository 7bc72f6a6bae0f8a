// Stands in for the ad SDK's copy of Tink's HmacKey message (obfuscated name); hands on to Tink's proto.
package com.google.android.gms.internal.ads;

import app.crypto.ProtoMessage;

import com.google.crypto.tink.proto.HmacKey;

public final class lp extends ProtoMessage {

    final HmacKey.Builder p;

    lp(HmacKey.Builder p) {
        super(p);
        this.p = p;
    }

    public static wr A() {
        return new wr(new lp(HmacKey.newBuilder()));
    }

    /** Sets the version to 0. */
    public static void G(lp key) {
        key.p.setVersion(0);
    }

    public static void H(lp key, op params) {
        key.p.setParams(params.p);
    }

    public static void I(lp key, ir value) {
        key.p.setKeyValue(value.a);
    }
}
