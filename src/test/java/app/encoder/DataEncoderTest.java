/*
 * Checks DataEncoder's JSON output for strings, booleans, dates, numbers, lists, primitive arrays
 * and a registered custom type. It also checks that ignoreNullValues drops null fields and that an
 * unregistered type raises EncodeException naming that type. Each encode builds a DataEncoder from
 * the EncoderConfig it is given.
 */
package app.encoder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import encoding.EncodeException;
import encoding.TypeEncoder;

import java.io.IOException;
import java.io.StringWriter;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DataEncoderTest {
    static final class Point {
        int x = 1;
        String label;
    }

    private static String encode(EncoderConfig config, Object data) throws IOException {
        StringWriter out = new StringWriter();
        new DataEncoder(config).encode(data, out);
        return out.toString();
    }

    @Test
    public void encodesToJson() throws IOException {
        EncoderConfig config = new EncoderConfig();
        config.registerEncoder(Point.class,
                (TypeEncoder<Point>) (p, context) -> context.add("x", p.x).add("label", p.label));
        // LinkedHashMap keeps insertion order, and the expected string depends on it: keys must
        // come out as s, b, d, n, l, a, p.
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("s", "a\"b");
        data.put("b", true);
        // Date(0) is the epoch, which the expected output shows as an ISO-8601 UTC string with
        // milliseconds.
        data.put("d", new Date(0));
        data.put("n", 2.5);
        // A null list element is written as JSON null, not skipped.
        data.put("l", Arrays.asList(1, null));
        data.put("a", new long[]{3});
        data.put("p", new Point());
        assertEquals("{\"s\":\"a\\\"b\",\"b\":true,\"d\":\"1970-01-01T00:00:00.000Z\",\"n\":2.5,"
                + "\"l\":[1,null],\"a\":[3],\"p\":{\"x\":1,\"label\":null}}", encode(config, data));

        // With null values ignored, Point's unset label is left out and only x remains.
        config.ignoreNullValues = true;
        assertEquals("{\"x\":1}", encode(config, new Point()));
    }

    @Test
    public void unregisteredTypeThrows() throws IOException {
        try {
            encode(new EncoderConfig(), new Point());
            fail();
        } catch (EncodeException e) {
            assertEquals("Couldn't find encoder for type app.encoder.DataEncoderTest.Point", e.getMessage());
        }
    }
}
