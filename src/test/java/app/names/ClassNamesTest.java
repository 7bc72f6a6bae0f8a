/*
 * Pins the two fully qualified trace class names that the ClassNames singleton returns, in order.
 */
package app.names;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ClassNamesTest {
    @Test
    public void givesTheTraceClassNames() {
        assertEquals("z5.TraceAnchor", ClassNames.INSTANCE.getFirstClassName());
        assertEquals("z5.TraceEntry", ClassNames.INSTANCE.getSecondClassName());
    }
}
