// Stands in for Gson's check for the java.sql types under a renamed name.
package jsonsql;

public class SqlTypeSupport {
    public static final boolean supported = present();

    private static boolean present() {
        try {
            Class.forName("java.sql.Date");
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }
}
