// Stands in for Gson's FieldNamingPolicy under a renamed name (the one value used).
package jsonparser;

import com.google.gson.FieldNamingPolicy;

public enum NamingPolicy {
    IDENTITY(FieldNamingPolicy.IDENTITY);

    public final FieldNamingPolicy policy;

    NamingPolicy(FieldNamingPolicy policy) {
        this.policy = policy;
    }
}
