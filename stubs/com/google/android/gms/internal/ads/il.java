// Stands in for the ad SDK's copy of Tink's KeyTemplates (obfuscated name); hands on to Tink's.
package com.google.android.gms.internal.ads;

import app.crypto.AeadKeyTemplate;

import com.google.crypto.tink.KeyTemplates;
import com.google.crypto.tink.aead.AeadConfig;
import com.google.crypto.tink.internal.KeyTemplateProtoConverter;

import java.security.GeneralSecurityException;

public final class il {
    /** The AEAD key template of that name, e.g. "AES128_GCM". */
    public static AeadKeyTemplate a(String name) throws GeneralSecurityException {
        AeadConfig.register();
        return new AeadKeyTemplate(KeyTemplateProtoConverter.toProto(KeyTemplates.get(name)));
    }
}
