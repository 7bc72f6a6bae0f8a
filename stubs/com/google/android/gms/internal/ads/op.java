// Stands in for the ad SDK's copy of Tink's HmacParams message (obfuscated name); hands on to Tink's proto.
package com.google.android.gms.internal.ads;

import app.crypto.ProtoMessage;

import com.google.crypto.tink.proto.HmacParams;

public final class op extends ProtoMessage {

    final HmacParams.Builder p;

    op(HmacParams.Builder p) {
        super(p);
        this.p = p;
    }
}
