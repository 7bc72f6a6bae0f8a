// Stands in for the ad SDK's copy of Tink's EciesAeadHkdfParams message (obfuscated name) and, as hp.Kem,
// its KEM params; hands on to Tink's protos.
package com.google.android.gms.internal.ads;

import app.crypto.ProtoMessage;

import com.google.crypto.tink.proto.EciesAeadHkdfParams;
import com.google.crypto.tink.proto.EllipticCurveType;

public final class hp extends ProtoMessage {

    final EciesAeadHkdfParams.Builder p;

    hp(EciesAeadHkdfParams.Builder p) {
        super(p);
        this.p = p;
    }

    /** The KEM params. */
    public Kem D() {
        return new Kem();
    }

    public final class Kem {
        /** The curve type. */
        public EllipticCurveType E() {
            return p.getKemParams().getCurveType();
        }
    }
}
