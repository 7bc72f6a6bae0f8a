// Stands in for the ad SDK's copy of Tink's EllipticCurves (obfuscated name); hands on to Tink's.
package com.google.android.gms.internal.ads;

import com.google.crypto.tink.subtle.EllipticCurves;

import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.spec.ECParameterSpec;

public final class pq {
    public static ECParameterSpec f(EllipticCurves.CurveType curve) throws GeneralSecurityException {
        return EllipticCurves.getCurveSpec(curve);
    }

    public static KeyPair a(ECParameterSpec spec) throws GeneralSecurityException {
        return EllipticCurves.generateKeyPair(spec);
    }
}
