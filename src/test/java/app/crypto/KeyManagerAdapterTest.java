/*
 * Checks KeyManagerAdapter against three Tink key formats: AES-GCM, ECIES-AEAD-HKDF and HMAC. The
 * first test expects fixed template counts, keys of the sizes and parameters their template names
 * promise, and ECIES keys that Tink's own hybrid primitives accept. The second feeds formats that
 * are each wrong in a chosen way, plus a single garbage byte, and expects every one to be refused
 * with the matching exception. Templates and bad formats alike pass through serialized bytes
 * before the adapter sees them.
 */
package app.crypto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.google.android.gms.internal.ads.do_;
import com.google.android.gms.internal.ads.ir;
import com.google.android.gms.internal.ads.kn;
import com.google.android.gms.internal.ads.rm;
import com.google.crypto.tink.HybridDecrypt;
import com.google.crypto.tink.HybridEncrypt;
import com.google.crypto.tink.InsecureSecretKeyAccess;
import com.google.crypto.tink.KeysetHandle;
import com.google.crypto.tink.TinkProtoKeysetFormat;
import com.google.crypto.tink.hybrid.HybridConfig;
import com.google.crypto.tink.proto.*;
import com.google.protobuf.Message;

import java.security.GeneralSecurityException;

import org.junit.Test;

public class KeyManagerAdapterTest {
    private final KeyManagerAdapter aes = new KeyManagerAdapter(new AesGcmTemplates(), AesGcmKeyFormat.class);
    private final KeyManagerAdapter ecies = new KeyManagerAdapter(new rm(), EciesAeadHkdfKeyFormat.class);
    private final KeyManagerAdapter hmac = new KeyManagerAdapter(new do_(), HmacKeyFormat.class);

    // A named template's format, serialized, parsed back and validated.
    private static ProtoMessage format(KeyManagerAdapter manager, String name) throws Exception {
        kn.KeyFormat template = (kn.KeyFormat) manager.c().get(name);
        ProtoMessage format = manager.b(ir.y(template.format.proto.build().toByteArray()));
        manager.d(format);
        return format;
    }

    @Test
    public void templatesMakeKeys() throws Exception {
        assertEquals(4, aes.c().size());
        assertEquals(9, ecies.c().size());
        assertEquals(10, hmac.c().size());
        // The RAW template keeps Tink's RAW output prefix, so its ciphertexts carry no key-id
        // prefix.
        assertEquals(OutputPrefixType.RAW, ((kn.KeyFormat) aes.c().get("AES256_GCM_RAW")).outputPrefix);

        AesGcmKey aesKey = (AesGcmKey) aes.a(format(aes, "AES256_GCM")).proto.build();
        // AES256 means a 32-byte key.
        assertEquals(32, aesKey.getKeyValue().size());

        HmacKey hmacKey = (HmacKey) hmac.a(format(hmac, "HMAC_SHA512_256BITTAG")).proto.build();
        // A 64-byte key with SHA-512, whose 64-byte output is cut to a 32-byte (256-bit) tag, as
        // the template name says.
        assertEquals(64, hmacKey.getKeyValue().size());
        assertEquals(HashType.SHA512, hmacKey.getParams().getHash());
        assertEquals(32, hmacKey.getParams().getTagSize());

        EciesAeadHkdfPrivateKey key = (EciesAeadHkdfPrivateKey) ecies.a(
                format(ecies, "ECIES_P256_COMPRESSED_HKDF_HMAC_SHA256_AES128_GCM")).proto.build();
        EciesAeadHkdfParams params = key.getPublicKey().getParams();
        // Compressed points, curve P-256 and SHA-256 for HKDF all follow from the template name.
        assertEquals(EcPointFormat.COMPRESSED, params.getEcPointFormat());
        assertEquals(EllipticCurveType.NIST_P256, params.getKemParams().getCurveType());
        assertEquals(HashType.SHA256, params.getKemParams().getHkdfHashType());

        // Every ECIES template validates and makes a key that Tink encrypts and decrypts with.
        HybridConfig.register();
        for (Object name : ecies.c().keySet()) {
            EciesAeadHkdfPrivateKey made = (EciesAeadHkdfPrivateKey) ecies.a(format(ecies, (String) name)).proto.build();
            // Wraps the made key as the only enabled key of a RAW keyset, id 1 and primary, typed
            // as an ECIES private key; parsing unencrypted secret material needs the
            // InsecureSecretKeyAccess token.
            KeysetHandle handle = TinkProtoKeysetFormat.parseKeyset(Keyset.newBuilder().setPrimaryKeyId(1)
                    .addKey(Keyset.Key.newBuilder().setKeyId(1).setStatus(KeyStatusType.ENABLED)
                            .setOutputPrefixType(OutputPrefixType.RAW).setKeyData(KeyData.newBuilder()
                                    .setTypeUrl("type.googleapis.com/google.crypto.tink.EciesAeadHkdfPrivateKey")
                                    .setValue(made.toByteString()).setKeyMaterialType(KeyData.KeyMaterialType.ASYMMETRIC_PRIVATE)))
                    .build().toByteArray(), InsecureSecretKeyAccess.get());
            // Encrypts with the derived public keyset and decrypts with the private one; the null
            // context info is the same on both sides.
            byte[] sealed = handle.getPublicKeysetHandle().getPrimitive(HybridEncrypt.class).encrypt("hi".getBytes(), null);
            // The template name is the failure message, so a broken template is named.
            assertEquals(name.toString(), "hi", new String(handle.getPrimitive(HybridDecrypt.class).decrypt(sealed, null)));
        }
    }

    @Test
    public void badFormatsAreRefused() throws Exception {
        // Each bad ECIES variant is cloned from the previous one and then edited, so earlier
        // builders stay as they were. badHash and badDem restore the field the previous variant
        // broke, so each of the first three differs in one field, while unknownDem keeps badDem's
        // 24-byte DEM and also changes its type URL.
        EciesAeadHkdfKeyFormat.Builder badCurve = ((EciesAeadHkdfKeyFormat) format(ecies,
                "ECIES_P256_HKDF_HMAC_SHA256_AES128_GCM").proto.build()).toBuilder();
        badCurve.getParamsBuilder().getKemParamsBuilder().setCurveType(EllipticCurveType.CURVE25519);
        EciesAeadHkdfKeyFormat.Builder badHash = badCurve.clone();
        badHash.getParamsBuilder().getKemParamsBuilder()
                .setCurveType(EllipticCurveType.NIST_P256).setHkdfHashType(HashType.UNKNOWN_HASH);
        EciesAeadHkdfKeyFormat.Builder badDem = badHash.clone();
        badDem.getParamsBuilder().getKemParamsBuilder().setHkdfHashType(HashType.SHA256);
        badDem.getParamsBuilder().getDemParamsBuilder().getAeadDemBuilder()
                .setValue(AesGcmKeyFormat.newBuilder().setKeySize(24).build().toByteString());
        EciesAeadHkdfKeyFormat.Builder unknownDem = badDem.clone();
        unknownDem.getParamsBuilder().getDemParamsBuilder().getAeadDemBuilder().setTypeUrl("type.googleapis.com/unknown");
        // The HMAC base is SHA-256 with a 16-byte tag; the rows below break it with an 8-byte key,
        // a 40-byte tag longer than SHA-256's 32-byte output, and an 8-byte tag.
        HmacParams sha256 = HmacParams.newBuilder().setHash(HashType.SHA256).setTagSize(16).build();
        // The AES row asks for a 24-byte key, which must be refused although AES itself allows
        // that size.
        Object[][] bad = {
                {aes, AesGcmKeyFormat.newBuilder().setKeySize(24)},
                {ecies, badCurve},
                {ecies, badHash},
                {ecies, badDem},
                {ecies, unknownDem},
                {hmac, HmacKeyFormat.newBuilder().setKeySize(8).setParams(sha256)},
                {hmac, HmacKeyFormat.newBuilder().setKeySize(32).setParams(sha256.toBuilder().setTagSize(40))},
                {hmac, HmacKeyFormat.newBuilder().setKeySize(32).setParams(sha256.toBuilder().setTagSize(8))},
        };
        for (Object[] row : bad) {
            KeyManagerAdapter manager = (KeyManagerAdapter) row[0];
            // Reading each bad row sits outside the try, so it must succeed; only the later check
            // may throw GeneralSecurityException, and the fail message names the builder that got
            // through.
            ProtoMessage format = manager.b(ir.y(((Message.Builder) row[1]).build().toByteArray()));
            try {
                manager.d(format);
                fail("accepted " + row[1]);
            } catch (GeneralSecurityException expected) {
            }
        }
        for (KeyManagerAdapter manager : new KeyManagerAdapter[]{aes, ecies, hmac}) {
            try {
                // A lone 0xff byte is no valid protobuf encoding, so every adapter must throw
                // ProtoParseException.
                manager.b(ir.y(new byte[]{(byte) 0xff}));
                fail("parsed malformed bytes");
            } catch (ProtoParseException expected) {
            }
        }
    }
}
