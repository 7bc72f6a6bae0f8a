// Stands in for the ad SDK's copy of Tink's KmsClient (obfuscated name): a key management service client.
package com.google.android.gms.internal.ads;

public interface kl {
    /** Whether this client serves the key URI being looked up. */
    boolean zza(String keyUri);
}
