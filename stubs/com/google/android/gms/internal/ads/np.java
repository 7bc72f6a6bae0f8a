// Stands in for the ad SDK's copy of Tink's HmacKeyFormat message (obfuscated name); hands on to Tink's proto.
package com.google.android.gms.internal.ads;

import app.crypto.ParseRegistry;
import app.crypto.ProtoMessage;
import app.crypto.ProtoParseException;

import com.google.crypto.tink.proto.HmacKeyFormat;
import com.google.protobuf.InvalidProtocolBufferException;

public final class np extends ProtoMessage {

    final HmacKeyFormat.Builder p;

    np(HmacKeyFormat.Builder p) {
        super(p);
        this.p = p;
    }

    /** The key size in bytes. */
    public int z() {
        return p.getKeySize();
    }

    public op E() {
        return new op(p.getParams().toBuilder());
    }

    public static np D(ir bytes, ParseRegistry registry) throws ProtoParseException {
        try {
            return new np(HmacKeyFormat.parseFrom(bytes.a, registry.extensions).toBuilder());
        } catch (InvalidProtocolBufferException e) {
            throw new ProtoParseException(e);
        }
    }
}
