// Stands in for the ad SDK's copy of Tink's HMAC key manager (obfuscated name): its key formats and the
// check of their params, built on Tink's protos.
package com.google.android.gms.internal.ads;

import com.google.crypto.tink.proto.HashType;
import com.google.crypto.tink.proto.HmacKeyFormat;
import com.google.crypto.tink.proto.HmacParams;

import java.security.GeneralSecurityException;

public final class do_ {

    /** A key format. The hash code is the protobuf enum number plus 2 (5 = SHA256, 6 = SHA512). */
    public static kn.KeyFormat j(int keySize, int tagSize, int hash, int outputPrefix) {
        HmacKeyFormat.Builder format = HmacKeyFormat.newBuilder()
                .setParams(HmacParams.newBuilder().setHash(HashType.forNumber(hash - 2)).setTagSize(tagSize))
                .setKeySize(keySize);
        return new kn.KeyFormat(new np(format), outputPrefix);
    }

    /** The tag is 10 bytes at least and no longer than the hash's output. */
    public static void k(op params) throws GeneralSecurityException {
        int maxTagSize;
        switch (params.p.getHash()) {
            case SHA1: maxTagSize = 20; break;
            case SHA224: maxTagSize = 28; break;
            case SHA256: maxTagSize = 32; break;
            case SHA384: maxTagSize = 48; break;
            case SHA512: maxTagSize = 64; break;
            default: throw new GeneralSecurityException("unknown hash type");
        }
        int tagSize = params.p.getTagSize();
        if (tagSize < 10 || tagSize > maxTagSize) {
            throw new GeneralSecurityException("invalid tag size: " + tagSize);
        }
    }
}
