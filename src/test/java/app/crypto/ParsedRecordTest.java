/*
 * Checks that ParsedRecord reads numbered JSON keys into name, timestamp and zone and fills absent
 * fields with "E". Null, empty, non-object, unknown-key or wrongly typed input must leave name "E"
 * and timestamp -1.
 */
package app.crypto;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;

import org.junit.Test;

public class ParsedRecordTest {
    @Test
    public void readsFieldsAndDefaults() {
        ParsedRecord record = new ParsedRecord("{\"0\":\"dev\",\"1\":1700000000000,\"3\":\"eu-1\"}");
        assertEquals("dev", record.name);
        assertEquals(1700000000000L, record.timestamp);
        assertEquals("E", record.region);
        assertEquals("eu-1", record.zone);
        assertEquals("E", record.label);
        // Encoding toMap with Gson and parsing it again must give an equal map, so every key toMap
        // writes must be one the constructor reads back.
        assertEquals(record.toMap(), new ParsedRecord(new Gson().toJson(record.toMap())).toMap());

        for (String unreadable : new String[]{null, "", "dev", "[1]", "{\"x\":\"a\"}", "{\"1\":1.5}"}) {
            ParsedRecord empty = new ParsedRecord(unreadable);
            assertEquals(unreadable, "E", empty.name);
            assertEquals(unreadable, -1, empty.timestamp);
        }
    }
}
