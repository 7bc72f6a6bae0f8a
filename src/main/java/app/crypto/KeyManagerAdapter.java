/*
 * Acts as a key manager with three behaviours, chosen by which constructor overload is used. The
 * final variant field then steers every method through a switch. c() returns a read-only map from
 * template names to templates, and a() builds a new key message from a format parsed by b(). d()
 * accepts or rejects a format. Variants 0 and 2 fill key material with random bytes of the length
 * the format asks for. Variant 1 generates an elliptic-curve key pair and stores its coordinates
 * and private scalar.
 */
package app.crypto;

import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.interfaces.ECPrivateKey;
import java.security.interfaces.ECPublicKey;
import java.security.spec.ECParameterSpec;
import java.security.spec.ECPoint;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Each constructor passes keyClass to the superclass and records which of the three behaviours
 * this instance uses.
 */
public final class KeyManagerAdapter extends com.google.android.gms.internal.ads.kn {
    // 0 = AES-GCM, 1 = ECIES, 2 = HMAC
    public final int variant;
    /**
     * Choosing this overload is what selects variant 0, as the next two select 1 and 2.
     */
    public KeyManagerAdapter(AesGcmTemplates format, Class keyClass) {
        super(keyClass);
        this.variant = 0;
    }
    public KeyManagerAdapter(com.google.android.gms.internal.ads.rm format, Class keyClass) {
        super(keyClass);
        this.variant = 1;
    }
    public KeyManagerAdapter(com.google.android.gms.internal.ads.do_ format, Class keyClass) {
        super(keyClass);
        this.variant = 2;
    }

    @Override
    public final Map c() throws GeneralSecurityException {
        switch (this.variant) {
            case 0: {
                HashMap templates = new HashMap<>();
                // The first argument is 16 for AES128 names and 32 for AES256 names; each pair
                // differs only in the last argument, 1 for the plain name and 3 for its _RAW twin.
                templates.put("AES128_GCM", AesGcmTemplates.template(16, 1));
                templates.put("AES128_GCM_RAW", AesGcmTemplates.template(16, 3));
                templates.put("AES256_GCM", AesGcmTemplates.template(32, 1));
                templates.put("AES256_GCM_RAW", AesGcmTemplates.template(32, 3));
                return Collections.unmodifiableMap(templates);
            } case 1: {
                HashMap templates = new HashMap<>();
                // One template is fetched up front for the first entry; every later entry fetches
                // its own by name inside its put.
                AeadKeyTemplate aes128TagSize12 = com.google.android.gms.internal.ads.il.a("AES128_GCM");
                byte[] empty = com.google.android.gms.internal.ads.rm.d;
                // All nine entries pass 4 and 5 first. The third argument is 4 for names
                // containing COMPRESSED and 3 otherwise. The last is 3 for _RAW and
                // COMPRESSED_WITHOUT_PREFIX names and 1 for the rest.
                templates.put("ECIES_P256_HKDF_HMAC_SHA256_AES128_GCM", com.google.android.gms.internal.ads.rm.i(4, 5, 3, aes128TagSize12, empty, 1));
                templates.put("ECIES_P256_HKDF_HMAC_SHA256_AES128_GCM_RAW", com.google.android.gms.internal.ads.rm.i(4, 5, 3, com.google.android.gms.internal.ads.il.a("AES128_GCM"), empty, 3));
                templates.put("ECIES_P256_COMPRESSED_HKDF_HMAC_SHA256_AES128_GCM", com.google.android.gms.internal.ads.rm.i(4, 5, 4, com.google.android.gms.internal.ads.il.a("AES128_GCM"), empty, 1));
                templates.put("ECIES_P256_COMPRESSED_HKDF_HMAC_SHA256_AES128_GCM_RAW", com.google.android.gms.internal.ads.rm.i(4, 5, 4, com.google.android.gms.internal.ads.il.a("AES128_GCM"), empty, 3));
                templates.put("ECIES_P256_HKDF_HMAC_SHA256_AES128_GCM_COMPRESSED_WITHOUT_PREFIX", com.google.android.gms.internal.ads.rm.i(4, 5, 4, com.google.android.gms.internal.ads.il.a("AES128_GCM"), empty, 3));
                templates.put("ECIES_P256_HKDF_HMAC_SHA256_AES128_CTR_HMAC_SHA256", com.google.android.gms.internal.ads.rm.i(4, 5, 3, com.google.android.gms.internal.ads.il.a("AES128_CTR_HMAC_SHA256"), empty, 1));
                templates.put("ECIES_P256_HKDF_HMAC_SHA256_AES128_CTR_HMAC_SHA256_RAW", com.google.android.gms.internal.ads.rm.i(4, 5, 3, com.google.android.gms.internal.ads.il.a("AES128_CTR_HMAC_SHA256"), empty, 3));
                templates.put("ECIES_P256_COMPRESSED_HKDF_HMAC_SHA256_AES128_CTR_HMAC_SHA256", com.google.android.gms.internal.ads.rm.i(4, 5, 4, com.google.android.gms.internal.ads.il.a("AES128_CTR_HMAC_SHA256"), empty, 1));
                templates.put("ECIES_P256_COMPRESSED_HKDF_HMAC_SHA256_AES128_CTR_HMAC_SHA256_RAW", com.google.android.gms.internal.ads.rm.i(4, 5, 4, com.google.android.gms.internal.ads.il.a("AES128_CTR_HMAC_SHA256"), empty, 3));
                return Collections.unmodifiableMap(templates);
            } default: {
                HashMap templates = new HashMap<>();
                // The first argument is 32 for SHA256 names and 64 for SHA512 names. The second is
                // the tag size from the name in bytes: 16 for 128BITTAG, 32 for 256BITTAG, 64 for
                // 512BITTAG. The third is 5 for SHA256 and 6 for SHA512. The last is 3 for _RAW
                // names and 1 otherwise.
                templates.put("HMAC_SHA256_128BITTAG", com.google.android.gms.internal.ads.do_.j(32, 16, 5, 1));
                templates.put("HMAC_SHA256_128BITTAG_RAW", com.google.android.gms.internal.ads.do_.j(32, 16, 5, 3));
                templates.put("HMAC_SHA256_256BITTAG", com.google.android.gms.internal.ads.do_.j(32, 32, 5, 1));
                templates.put("HMAC_SHA256_256BITTAG_RAW", com.google.android.gms.internal.ads.do_.j(32, 32, 5, 3));
                templates.put("HMAC_SHA512_128BITTAG", com.google.android.gms.internal.ads.do_.j(64, 16, 6, 1));
                templates.put("HMAC_SHA512_128BITTAG_RAW", com.google.android.gms.internal.ads.do_.j(64, 16, 6, 3));
                templates.put("HMAC_SHA512_256BITTAG", com.google.android.gms.internal.ads.do_.j(64, 32, 6, 1));
                templates.put("HMAC_SHA512_256BITTAG_RAW", com.google.android.gms.internal.ads.do_.j(64, 32, 6, 3));
                templates.put("HMAC_SHA512_512BITTAG", com.google.android.gms.internal.ads.do_.j(64, 64, 6, 1));
                templates.put("HMAC_SHA512_512BITTAG_RAW", com.google.android.gms.internal.ads.do_.j(64, 64, 6, 3));
                return Collections.unmodifiableMap(templates);
            }
        }
    }

    @Override
    public final ProtoMessage a(ProtoMessage format) throws GeneralSecurityException {
        switch (this.variant) {
            case 0: {
                com.google.android.gms.internal.ads.yo ctrHmacFormat = (com.google.android.gms.internal.ads.yo) format;
                com.google.android.gms.internal.ads.wr keyBuilder = com.google.android.gms.internal.ads.xo.A();
                // Key material is z() random bytes taken from the format. With z() of 16, the key
                // value wraps a 16-byte array from offset 0 over its full length.
                byte[] keyPiece0 = RandomBytes.generate(ctrHmacFormat.z());
                com.google.android.gms.internal.ads.ir key = com.google.android.gms.internal.ads.ir.z(keyPiece0, 0, keyPiece0.length);
                keyBuilder.j();
                com.google.android.gms.internal.ads.xo.F((com.google.android.gms.internal.ads.xo) keyBuilder.d, key);
                keyBuilder.j();
                com.google.android.gms.internal.ads.xo.E((com.google.android.gms.internal.ads.xo) keyBuilder.d);
                return (com.google.android.gms.internal.ads.xo) keyBuilder.h();
            } case 1: {
                com.google.android.gms.internal.ads.gp eciesFormat = (com.google.android.gms.internal.ads.gp) format;
                com.google.android.gms.internal.ads.hp eciesParams = eciesFormat.C();
                // Curve parameters are derived from the format's nested parameters, and a key pair
                // is then generated on that curve; the casts below assume the generated pair is
                // elliptic-curve.
                ECParameterSpec params = com.google.android.gms.internal.ads.pq.f(com.google.android.gms.internal.ads.vm.c(eciesParams.D().E()));
                KeyPair keyPair = com.google.android.gms.internal.ads.pq.a(params);
                ECPublicKey pubKey = (ECPublicKey) keyPair.getPublic();
                ECPrivateKey privKey = (ECPrivateKey) keyPair.getPrivate();
                ECPoint publicPoint = pubKey.getW();
                com.google.android.gms.internal.ads.wr publicKeyBuilder = com.google.android.gms.internal.ads.jp.B();
                publicKeyBuilder.j();
                com.google.android.gms.internal.ads.jp.H((com.google.android.gms.internal.ads.jp) publicKeyBuilder.d);
                com.google.android.gms.internal.ads.hp publicKeyParams = eciesFormat.C();
                publicKeyBuilder.j();
                com.google.android.gms.internal.ads.jp.I((com.google.android.gms.internal.ads.jp) publicKeyBuilder.d, publicKeyParams);
                // BigInteger.toByteArray gives minimal two's-complement big-endian bytes. A
                // coordinate whose top bit is set gains a leading zero byte (33 bytes for a
                // 32-byte value), and one with leading zero bytes comes out shorter.
                com.google.android.gms.internal.ads.ir x = com.google.android.gms.internal.ads.ir.y(publicPoint.getAffineX().toByteArray());
                publicKeyBuilder.j();
                com.google.android.gms.internal.ads.jp.J((com.google.android.gms.internal.ads.jp) publicKeyBuilder.d, x);
                com.google.android.gms.internal.ads.ir y = com.google.android.gms.internal.ads.ir.y(publicPoint.getAffineY().toByteArray());
                publicKeyBuilder.j();
                com.google.android.gms.internal.ads.jp.K((com.google.android.gms.internal.ads.jp) publicKeyBuilder.d, y);
                // The public key message is finished first, because the private key message embeds
                // it.
                com.google.android.gms.internal.ads.jp publicKey = (com.google.android.gms.internal.ads.jp) publicKeyBuilder.h();
                com.google.android.gms.internal.ads.wr privateKeyBuilder = com.google.android.gms.internal.ads.ip.A();
                privateKeyBuilder.j();
                com.google.android.gms.internal.ads.ip.F((com.google.android.gms.internal.ads.ip) privateKeyBuilder.d);
                privateKeyBuilder.j();
                com.google.android.gms.internal.ads.ip.G((com.google.android.gms.internal.ads.ip) privateKeyBuilder.d, publicKey);
                // The private scalar is stored with the same toByteArray encoding as the
                // coordinates, so the same length variations apply.
                BigInteger s = privKey.getS();
                privateKeyBuilder.j();
                com.google.android.gms.internal.ads.ip.H((com.google.android.gms.internal.ads.ip) privateKeyBuilder.d, com.google.android.gms.internal.ads.ir.y(s.toByteArray()));
                return (com.google.android.gms.internal.ads.ip) privateKeyBuilder.h();
            } default: {
                // The format's parameters are set on the key before its random value of z() bytes;
                // d() refuses any z() below 16 for this variant.
                com.google.android.gms.internal.ads.np hmacFormat = (com.google.android.gms.internal.ads.np) format;
                com.google.android.gms.internal.ads.wr keyBuilder = com.google.android.gms.internal.ads.lp.A();
                keyBuilder.j();
                com.google.android.gms.internal.ads.lp.G((com.google.android.gms.internal.ads.lp) keyBuilder.d);
                com.google.android.gms.internal.ads.op hmacParams = hmacFormat.E();
                keyBuilder.j();
                com.google.android.gms.internal.ads.lp.H((com.google.android.gms.internal.ads.lp) keyBuilder.d, hmacParams);
                byte[] keyPiece = RandomBytes.generate(hmacFormat.z());
                com.google.android.gms.internal.ads.ir keyValue = com.google.android.gms.internal.ads.ir.z(keyPiece, 0, keyPiece.length);
                keyBuilder.j();
                com.google.android.gms.internal.ads.lp.I((com.google.android.gms.internal.ads.lp) keyBuilder.d, keyValue);
                return (com.google.android.gms.internal.ads.lp) keyBuilder.h();
            }
        }
    }

    @Override
    public final ProtoMessage b(com.google.android.gms.internal.ads.ir key) throws ProtoParseException {
        switch (this.variant) {
            case 0: {
                return com.google.android.gms.internal.ads.yo.C(key, ParseRegistry.DEFAULT);
            } case 1: {
                return com.google.android.gms.internal.ads.gp.B(key, ParseRegistry.DEFAULT);
            } default: {
                return com.google.android.gms.internal.ads.np.D(key, ParseRegistry.DEFAULT);
            }
        }
    }

    @Override
    public final void d(ProtoMessage key) throws GeneralSecurityException {
        switch (this.variant) {
            case 0: {
                com.google.android.gms.internal.ads.yo gcmFormat = (com.google.android.gms.internal.ads.yo) key;
                // For this variant only the size from z() is passed on to be checked.
                com.google.android.gms.internal.ads.cr.a(gcmFormat.z());
                return;
            } case 1: {
                com.google.android.gms.internal.ads.gp eciesKey = (com.google.android.gms.internal.ads.gp) key;
                com.google.android.gms.internal.ads.vm.a(eciesKey.C());
                return;
            } default: {
                com.google.android.gms.internal.ads.np hmacFormat = (com.google.android.gms.internal.ads.np) key;
                // Sizes below 16 are refused before any parameter check: 15 throws "key too
                // short", while 16 goes on to the parameter check.
                if (hmacFormat.z() < 16) {
                    throw new GeneralSecurityException("key too short");
                }
                com.google.android.gms.internal.ads.do_.k(hmacFormat.E());
                return;
            }
        }
    }
}
