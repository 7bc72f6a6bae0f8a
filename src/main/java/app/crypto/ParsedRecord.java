/*
 * Maps a decoded record, keyed by the integers 0 to 4, onto five public fields and back, with "E"
 * or -1 standing for any value that is absent.
 */
package app.crypto;

import java.util.HashMap;

public final class ParsedRecord extends RecordBase {
    public String name = "E";
    public long timestamp = -1;
    public String region = "E";
    public String zone = "E";
    public String label = "E";

    public ParsedRecord() {
    }

    public ParsedRecord(String record) {
        // When decode returns null, every field keeps its initializer default. Otherwise any key
        // missing from the map also falls back to its default, and a value of the wrong type
        // throws ClassCastException.
        HashMap<Integer, Object> decodedMap = RecordBase.decode(record);
        if (decodedMap != null) {
            this.name = decodedMap.get(0) == null ? "E" : (String) decodedMap.get(0);
            this.timestamp = decodedMap.get(1) != null ? ((Long) decodedMap.get(1)).longValue() : -1L;
            this.region = decodedMap.get(2) == null ? "E" : (String) decodedMap.get(2);
            this.zone = decodedMap.get(3) == null ? "E" : (String) decodedMap.get(3);
            this.label = decodedMap.get(4) != null ? (String) decodedMap.get(4) : "E";
        }
    }

    @Override // app.crypto.RecordBase
    public final HashMap<Integer, Object> toMap() {
        // Every field is written, defaults included, under the same keys the parsing constructor
        // reads, with the timestamp boxed as a Long.
        HashMap<Integer, Object> map = new HashMap<>();
        map.put(0, this.name);
        map.put(4, this.label);
        map.put(3, this.zone);
        map.put(2, this.region);
        map.put(1, Long.valueOf(this.timestamp));
        return map;
    }
}
