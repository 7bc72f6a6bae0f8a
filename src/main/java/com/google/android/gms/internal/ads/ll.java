package com.google.android.gms.internal.ads;

import java.security.GeneralSecurityException;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A registry of {@link kl} clients.
 */
public final class ll {

    /** Registered KMS clients. */
    public static final CopyOnWriteArrayList a = new CopyOnWriteArrayList();

    /**
     * Returns the first registered {@link kl} that reports support for the key URI.
     *
     * @throws GeneralSecurityException
     *             if no registered client does
     */
    public static kl a(String keyUri) throws GeneralSecurityException {
        // Clients are checked in registration order. The copy-on-write list lets iteration run on
        // a snapshot while other threads register clients.
        Iterator it = a.iterator();
        while (it.hasNext()) {
            kl client = (kl) it.next();
            // Each client is asked whether it serves this key URI.
            if (client.zza(keyUri)) {
                return client;
            }
        }
        throw new GeneralSecurityException("No KMS client does support: ".concat(String.valueOf(keyUri)));
    }
}
