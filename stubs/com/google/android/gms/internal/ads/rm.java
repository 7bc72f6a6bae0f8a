// Stands in for the ad SDK's copy of Tink's ECIES-AEAD-HKDF private key manager (obfuscated name): its key
// formats, built on Tink's protos.
package com.google.android.gms.internal.ads;

import app.crypto.AeadKeyTemplate;

import com.google.crypto.tink.proto.EcPointFormat;
import com.google.crypto.tink.proto.EciesAeadDemParams;
import com.google.crypto.tink.proto.EciesAeadHkdfKeyFormat;
import com.google.crypto.tink.proto.EciesAeadHkdfParams;
import com.google.crypto.tink.proto.EciesHkdfKemParams;
import com.google.crypto.tink.proto.EllipticCurveType;
import com.google.crypto.tink.proto.HashType;
import com.google.protobuf.ByteString;

public final class rm {

    /** No HKDF salt. */
    public static final byte[] d = new byte[0];

    /**
     * A key format. The curve, hash and point format codes are the protobuf enum numbers plus 2
     * (curve 4 = NIST_P256, hash 5 = SHA256, point format 3 = UNCOMPRESSED, 4 = COMPRESSED).
     */
    public static kn.KeyFormat i(int curve, int hash, int pointFormat, AeadKeyTemplate dem,
                                 byte[] salt, int outputPrefix) {
        EciesAeadHkdfParams.Builder params = EciesAeadHkdfParams.newBuilder()
                .setKemParams(EciesHkdfKemParams.newBuilder()
                        .setCurveType(EllipticCurveType.forNumber(curve - 2))
                        .setHkdfHashType(HashType.forNumber(hash - 2))
                        .setHkdfSalt(ByteString.copyFrom(salt)))
                .setDemParams(EciesAeadDemParams.newBuilder().setAeadDem(dem.proto))
                .setEcPointFormat(EcPointFormat.forNumber(pointFormat - 2));
        return new kn.KeyFormat(new gp(EciesAeadHkdfKeyFormat.newBuilder().setParams(params)), outputPrefix);
    }
}
