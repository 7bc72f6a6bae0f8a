// Stands in for the ad SDK's copy of Tink's Validators (obfuscated name); hands on to Tink's.
package com.google.android.gms.internal.ads;

import com.google.crypto.tink.subtle.Validators;

import java.security.GeneralSecurityException;

public final class cr {
    public static void a(int aesKeySize) throws GeneralSecurityException {
        Validators.validateAesKeySize(aesKeySize);
    }
}
