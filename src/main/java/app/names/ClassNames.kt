/*
 * Holds the canonical names of two classes as strings.
 */
package app.names

import z5.TraceAnchor
import z5.TraceEntry

object ClassNames {
    /**
     * The cast throws if canonicalName is null.
     */
    val firstClassName = TraceAnchor::class.java.canonicalName as String
    val secondClassName = TraceEntry::class.java.canonicalName as String
}
