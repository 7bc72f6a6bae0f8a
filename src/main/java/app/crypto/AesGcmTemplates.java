/*
 * Builds a kn.KeyFormat from an AesGcmKeyFormat builder with only the key size set, wrapped in yo
 * and paired with the given output prefix.
 */
package app.crypto;

import com.google.android.gms.internal.ads.kn;
import com.google.android.gms.internal.ads.yo;
import com.google.crypto.tink.proto.AesGcmKeyFormat;

/**
 * The AES-GCM key type, whose key formats give only the key size.
 */
public final class AesGcmTemplates {

    public static kn.KeyFormat template(int keySize, int outputPrefix) {
        return new kn.KeyFormat(new yo(AesGcmKeyFormat.newBuilder().setKeySize(keySize)), outputPrefix);
    }
}
