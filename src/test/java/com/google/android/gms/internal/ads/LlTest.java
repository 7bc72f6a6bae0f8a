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
        ll.a.clear();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void firstSupportingClientElseThrows() throws GeneralSecurityException {
        kl none = () -> false;
        kl first = () -> true;
        ll.a.add(none);
        ll.a.add(first);
        ll.a.add((kl) () -> true);
        assertSame(first, ll.a("gcp-kms://key"));

        ll.a.retainAll(java.util.List.of(none));
        try {
            ll.a("gcp-kms://key");
            fail();
        } catch (GeneralSecurityException e) {
            assertEquals("No KMS client does support: gcp-kms://key", e.getMessage());
        }
    }
}
