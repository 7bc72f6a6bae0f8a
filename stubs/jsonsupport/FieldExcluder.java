// Stands in for Gson's default field excluder under a renamed name (Gson builds its own).
package jsonsupport;

public class FieldExcluder {
    public static final FieldExcluder DEFAULT = new FieldExcluder();
}
