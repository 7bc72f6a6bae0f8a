// Stands in for Gson's LongSerializationPolicy under a renamed name (the value used).
package jsonparser;

import com.google.gson.LongSerializationPolicy;

public enum SerializationPolicy {
    DEFAULT(LongSerializationPolicy.DEFAULT);

    public final LongSerializationPolicy policy;

    SerializationPolicy(LongSerializationPolicy policy) {
        this.policy = policy;
    }
}
