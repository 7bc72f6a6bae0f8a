// Stands in for the ad SDK's copy of Tink's EciesAeadHkdfPrivateKey message (obfuscated name); hands on to
// Tink's proto.
package com.google.android.gms.internal.ads;

import app.crypto.ProtoMessage;

import com.google.crypto.tink.proto.EciesAeadHkdfPrivateKey;

public final class ip extends ProtoMessage {

    final EciesAeadHkdfPrivateKey.Builder p;

    ip(EciesAeadHkdfPrivateKey.Builder p) {
        super(p);
        this.p = p;
    }

    public static wr A() {
        return new wr(new ip(EciesAeadHkdfPrivateKey.newBuilder()));
    }

    /** Sets the version to 0. */
    public static void F(ip key) {
        key.p.setVersion(0);
    }

    public static void G(ip key, jp publicKey) {
        key.p.setPublicKey(publicKey.p);
    }

    public static void H(ip key, ir value) {
        key.p.setKeyValue(value.a);
    }
}
