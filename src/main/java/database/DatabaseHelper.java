/*
 * Opens the local rooms.db through SQLiteOpenHelper, which calls onCreate to make the table only
 * when the file is first created.
 */
package database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The rooms database: table data holds one row per room category with its count.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    public DatabaseHelper(Context context) {
        super(context, "rooms.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE data (category TEXT, count INTEGER)");
    }

    /**
     * Empty, so raising the version above 1 keeps the first schema.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
