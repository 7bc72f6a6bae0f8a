/*
 * Checks that ll.a(uri) returns the first kl, in registration order, whose zza accepts the URI,
 * and throws naming the URI when none does.
 */
package com.google.android.gms.internal.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import java.security.GeneralSecurityException;

import org.junit.After;
import org.junit.Test;

public class LlTest {
    @After
    public void clear() {
        // ll.a is static, so without clearing it these clients would stay registered for later
        // tests.
        ll.a.clear();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void firstSupportingClientElseThrows() throws GeneralSecurityException {
        kl none = uri -> false;
        kl aws = uri -> uri.startsWith("aws-kms://");
        kl gcp = uri -> uri.startsWith("gcp-kms://");
        ll.a.add(none);
        ll.a.add(aws);
        ll.a.add(gcp);
        // Because the catch-all comes last, the asserts pass only if the lookup stops at the first
        // match.
        ll.a.add((kl) uri -> true);
        assertSame(gcp, ll.a("gcp-kms://key"));
        assertSame(aws, ll.a("aws-kms://key"));

        ll.a.retainAll(java.util.List.of(none));
        try {
            ll.a("gcp-kms://key");
            fail();
        } catch (GeneralSecurityException e) {
            assertEquals("No KMS client does support: gcp-kms://key", e.getMessage());
        }
    }
}
