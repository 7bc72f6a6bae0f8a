// Stands in for the ad SDK's copy of protobuf's message builder (obfuscated name): the message d is
// filled in place by its static setters, then handed back by h().
package com.google.android.gms.internal.ads;

import app.crypto.ProtoMessage;

public final class wr {

    public final ProtoMessage d;

    wr(ProtoMessage message) {
        this.d = message;
    }

    /** Makes d writable; d is never shared before h(), so there is nothing to copy. */
    public void j() {
    }

    /**
     * d itself is returned, not frozen, so later setters on it still change it; protobuf's build()
     * makes further builder writes copy first.
     */
    public ProtoMessage h() {
        return d;
    }
}
