// Stands in for the ad SDK's copy of Tink's EciesAeadHkdfPublicKey message (obfuscated name); hands on to
// Tink's proto.
package com.google.android.gms.internal.ads;

import app.crypto.ProtoMessage;

import com.google.crypto.tink.proto.EciesAeadHkdfPublicKey;

public final class jp extends ProtoMessage {

    final EciesAeadHkdfPublicKey.Builder p;

    jp(EciesAeadHkdfPublicKey.Builder p) {
        super(p);
        this.p = p;
    }

    public static wr B() {
        return new wr(new jp(EciesAeadHkdfPublicKey.newBuilder()));
    }

    /** Sets the version to 0. */
    public static void H(jp key) {
        key.p.setVersion(0);
    }

    public static void I(jp key, hp params) {
        key.p.setParams(params.p);
    }

    public static void J(jp key, ir x) {
        key.p.setX(x.a);
    }

    public static void K(jp key, ir y) {
        key.p.setY(y.a);
    }
}
