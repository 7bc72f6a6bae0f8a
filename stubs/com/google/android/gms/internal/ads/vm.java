// Stands in for the ad SDK's copy of Tink's hybrid encryption helpers (obfuscated name): the curve of an
// ECIES key and the check of its params, on Tink's protos and EllipticCurves.
package com.google.android.gms.internal.ads;

import com.google.crypto.tink.proto.EcPointFormat;
import com.google.crypto.tink.proto.EciesHkdfKemParams;
import com.google.crypto.tink.proto.EllipticCurveType;
import com.google.crypto.tink.subtle.EllipticCurves;

import java.security.GeneralSecurityException;

public final class vm {

    public static EllipticCurves.CurveType c(EllipticCurveType curve) throws GeneralSecurityException {
        switch (curve) {
            case NIST_P256: return EllipticCurves.CurveType.NIST_P256;
            case NIST_P384: return EllipticCurves.CurveType.NIST_P384;
            case NIST_P521: return EllipticCurves.CurveType.NIST_P521;
            default: throw new GeneralSecurityException("unknown curve type: " + curve);
        }
    }

    /** The curve must be a NIST curve, the HKDF hash an SHA and the point format known. */
    public static void a(hp params) throws GeneralSecurityException {
        EciesHkdfKemParams kem = params.p.getKemParams();
        c(kem.getCurveType());
        switch (kem.getHkdfHashType()) {
            case SHA1: case SHA224: case SHA256: case SHA384: case SHA512: break;
            default: throw new GeneralSecurityException("unknown hash type: " + kem.getHkdfHashType());
        }
        EcPointFormat format = params.p.getEcPointFormat();
        if (format != EcPointFormat.UNCOMPRESSED && format != EcPointFormat.COMPRESSED) {
            throw new GeneralSecurityException("unknown EC point format: " + format);
        }
    }
}
