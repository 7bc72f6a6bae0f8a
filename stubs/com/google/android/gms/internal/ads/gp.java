// Stands in for the ad SDK's copy of Tink's EciesAeadHkdfKeyFormat message (obfuscated name); hands on to
// Tink's proto.
package com.google.android.gms.internal.ads;

import app.crypto.ParseRegistry;
import app.crypto.ProtoMessage;
import app.crypto.ProtoParseException;

import com.google.crypto.tink.proto.EciesAeadHkdfKeyFormat;
import com.google.protobuf.InvalidProtocolBufferException;

public final class gp extends ProtoMessage {

    final EciesAeadHkdfKeyFormat.Builder p;

    gp(EciesAeadHkdfKeyFormat.Builder p) {
        super(p);
        this.p = p;
    }

    /** The params. */
    public hp C() {
        return new hp(p.getParams().toBuilder());
    }

    public static gp B(ir bytes, ParseRegistry registry) throws ProtoParseException {
        try {
            return new gp(EciesAeadHkdfKeyFormat.parseFrom(bytes.a, registry.extensions).toBuilder());
        } catch (InvalidProtocolBufferException e) {
            throw new ProtoParseException(e);
        }
    }
}
