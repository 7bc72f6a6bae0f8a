/*
 * Base for records kept as flat JSON objects: decode turns such text into an Integer-keyed map,
 * and each subclass builds its own map through toMap.
 */
package app.crypto;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * A record stored as a JSON object whose names are integer keys and whose values are strings or
 * whole numbers, e.g. {"0":"name","1":1700000000}.
 */
public abstract class RecordBase {

    /**
     * Numbers come back as Long and everything else as String. Returns null when the text is not
     * such an object.
     */
    public static HashMap<Integer, Object> decode(String record) {
        try {
            HashMap<Integer, Object> map = new HashMap<>();
            Set<Map.Entry<String, JsonElement>> entries =
                    JsonParser.parseString(record).getAsJsonObject().entrySet();
            for (Map.Entry<String, JsonElement> entry : entries) {
                JsonPrimitive value = entry.getValue().getAsJsonPrimitive();
                // Any bad entry voids the whole record. A non-integer key fails Integer.valueOf, a
                // nested object, array or null fails getAsJsonPrimitive, and 1.5 or a number past
                // Long.MAX_VALUE fails longValueExact; all of these are caught below and return
                // null. A JSON true is stored as the String "true".
                map.put(Integer.valueOf(entry.getKey()), value.isNumber()
                        ? (Object) value.getAsBigDecimal().longValueExact() : value.getAsString());
            }
            return map;
        } catch (RuntimeException e) {
            return null;
        }
    }

    public abstract HashMap<Integer, Object> toMap();
}
