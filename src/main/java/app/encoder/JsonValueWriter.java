/*
 * Serializes a value tree through android.util.JsonWriter, with encoders calling back into it.
 * writeValue picks a strategy for each value. A TypeEncoder writes fields by calling add, which
 * writes the name and recurses into writeValue, while a ScalarEncoder writes through writeString
 * or writeBoolean. finish flushes the JsonWriter and the Writer beneath it.
 */
package app.encoder;

import android.util.JsonWriter;

import encoding.ScalarEncoder;
import encoding.ScalarEncoderContext;
import encoding.TypeEncoder;
import encoding.TypeEncoderContext;

import java.io.IOException;
import java.io.Writer;
import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;

/**
 * Writes one value as JSON: nulls, scalars through their ScalarEncoder, numbers, arrays,
 * collections and maps directly, and other objects through their TypeEncoder or the fallback.
 */
public final class JsonValueWriter implements ScalarEncoderContext, TypeEncoderContext {

    public final Writer output;
    private final JsonWriter json;
    private final Map<Class<?>, TypeEncoder<?>> typeEncoders;
    private final Map<Class<?>, ScalarEncoder<?>> valueEncoders;
    private final TypeEncoder<Object> fallbackEncoder;
    private final boolean ignoreNullValues;

    public JsonValueWriter(Writer output, Map<Class<?>, TypeEncoder<?>> typeEncoders,
                           Map<Class<?>, ScalarEncoder<?>> valueEncoders,
                           TypeEncoder<Object> fallbackEncoder, boolean ignoreNullValues) {
        this.output = output;
        this.json = new JsonWriter(output);
        // Lenient, so a bare scalar can be the whole document.
        this.json.setLenient(true);
        this.typeEncoders = typeEncoders;
        this.valueEncoders = valueEncoders;
        this.fallbackEncoder = fallbackEncoder;
        this.ignoreNullValues = ignoreNullValues;
    }

    /**
     * With inline set, an object's fields go into the object being written instead of a new one.
     */
    @SuppressWarnings("unchecked")
    public JsonValueWriter writeValue(Object value, boolean inline) throws IOException {
        if (value == null) {
            json.nullValue();
            return this;
        }
        // Lookups use the exact runtime class, so a subclass of a registered type misses its
        // parent's encoder and falls through to the later checks.
        ScalarEncoder<Object> scalar = (ScalarEncoder<Object>) valueEncoders.get(value.getClass());
        TypeEncoder<Object> type = (TypeEncoder<Object>) typeEncoders.get(value.getClass());
        // A ScalarEncoder wins over a TypeEncoder registered for the same class, and both win over
        // the built-in Number, array, Collection and Map handling; whatever is left goes to the
        // fallback encoder as an object.
        if (scalar != null) {
            scalar.encode(value, this);
        } else if (type != null) {
            writeObject(value, type, inline);
        } else if (value instanceof Number) {
            json.value((Number) value);
        } else if (value.getClass().isArray()) {
            json.beginArray();
            // Array.get boxes primitive elements, so an int[] of {1, 2} is written as [1,2]
            // through the Number branch, unless Integer has its own encoder.
            for (int i = 0; i < Array.getLength(value); i++) {
                writeValue(Array.get(value, i), false);
            }
            json.endArray();
        } else if (value instanceof Collection) {
            json.beginArray();
            for (Object item : (Collection<?>) value) {
                writeValue(item, false);
            }
            json.endArray();
        } else if (value instanceof Map) {
            json.beginObject();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                // String.valueOf names each key, so an Integer key 1 becomes "1" and a null key
                // becomes "null". Going through add drops null values when ignoreNullValues is
                // set.
                add(String.valueOf(entry.getKey()), entry.getValue());
            }
            json.endObject();
        } else {
            writeObject(value, fallbackEncoder, inline);
        }
        return this;
    }

    private void writeObject(Object value, TypeEncoder<Object> encoder, boolean inline)
            throws IOException {
        if (!inline) {
            json.beginObject();
        }
        encoder.encode(value, this);
        if (!inline) {
            json.endObject();
        }
    }

    @Override
    public TypeEncoderContext add(String name, Object value) throws IOException {
        // A skipped null writes neither the name nor a value; otherwise a null is written as JSON
        // null after its name.
        if (value == null && ignoreNullValues) {
            return this;
        }
        json.name(name);
        return writeValue(value, false);
    }

    @Override
    public void writeString(String value) throws IOException {
        json.value(value);
    }

    @Override
    public void writeBoolean(boolean value) throws IOException {
        json.value(value);
    }

    public void finish() throws IOException {
        json.flush();
    }
}
