// Stands in for the ad SDK's copy of Tink's hybrid encryption helpers (obfuscated name): the curve of an
// ECIES key and the check of its params, on Tink's protos and EllipticCurves.
package com.google.android.gms.internal.ads;

import com.google.crypto.tink.TinkProtoParametersFormat;
import com.google.crypto.tink.hybrid.HybridConfig;
import com.google.crypto.tink.proto.EcPointFormat;
import com.google.crypto.tink.proto.EciesAeadHkdfKeyFormat;
import com.google.crypto.tink.proto.EciesHkdfKemParams;
import com.google.crypto.tink.proto.EllipticCurveType;
import com.google.crypto.tink.proto.KeyTemplate;
import com.google.crypto.tink.proto.OutputPrefixType;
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

    /**
     * The curve must be a NIST curve, the HKDF hash an SHA and the point format known; the DEM's AEAD
     * template is handed to Tink's own ECIES parameters, which refuse a DEM they can't use.
     */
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
        HybridConfig.register();
        TinkProtoParametersFormat.parse(KeyTemplate.newBuilder()
                .setTypeUrl("type.googleapis.com/google.crypto.tink.EciesAeadHkdfPrivateKey")
                .setValue(EciesAeadHkdfKeyFormat.newBuilder().setParams(params.p).build().toByteString())
                .setOutputPrefixType(OutputPrefixType.RAW).build().toByteArray());
    }
}
