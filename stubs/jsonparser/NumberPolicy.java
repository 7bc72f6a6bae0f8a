// Stands in for Gson's ToNumberPolicy under a renamed name (the values used).
package jsonparser;

import com.google.gson.ToNumberPolicy;

public enum NumberPolicy {
    DOUBLE(ToNumberPolicy.DOUBLE),
    LAZILY_PARSED_NUMBER(ToNumberPolicy.LAZILY_PARSED_NUMBER);

    public final ToNumberPolicy policy;

    NumberPolicy(ToNumberPolicy policy) {
        this.policy = policy;
    }
}
