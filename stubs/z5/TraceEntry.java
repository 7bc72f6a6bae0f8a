// Stands in for a library's trace class under a renamed package; only its canonical name is read.
package z5;

public final class TraceEntry {
}
