// Stands in for the ad SDK's copy of Tink's AesGcmKeyFormat message (obfuscated name); hands on to Tink's proto.
package com.google.android.gms.internal.ads;

import app.crypto.ParseRegistry;
import app.crypto.ProtoMessage;
import app.crypto.ProtoParseException;

import com.google.crypto.tink.proto.AesGcmKeyFormat;
import com.google.protobuf.InvalidProtocolBufferException;

public final class yo extends ProtoMessage {

    final AesGcmKeyFormat.Builder p;

    public yo(AesGcmKeyFormat.Builder p) {
        super(p);
        this.p = p;
    }

    /** The key size in bytes. */
    public int z() {
        return p.getKeySize();
    }

    public static yo C(ir bytes, ParseRegistry registry) throws ProtoParseException {
        try {
            return new yo(AesGcmKeyFormat.parseFrom(bytes.a, registry.extensions).toBuilder());
        } catch (InvalidProtocolBufferException e) {
            throw new ProtoParseException(e);
        }
    }
}
