/*
 * Builds a fresh default Gson on every call; no settings are shared.
 */
package json;

import com.google.gson.Gson;

/**
 * Turns an object (e.g. a parsed response body) back into JSON text.
 */
public class JsonConverter {
    public String serialize(Object value) {
        return new Gson().toJson(value);
    }
}
