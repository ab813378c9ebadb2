/*
 * Keeps one process-wide SQLite helper for "filter.db", which holds a single table pairing a
 * filter type name with a favorite name. Callers share it through getInstance, and the platform
 * runs onCreate or onUpgrade when the database is first opened.
 */
package app.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class FilterDbHelper extends SQLiteOpenHelper {
    public static FilterDbHelper instance;

    public FilterDbHelper(Context context) {
        super(context, "filter.db", null, 1);
    }

    /**
     * The helper wraps the application context rather than the one passed in, so the static
     * instance does not keep a short-lived context alive.
     */
    public static FilterDbHelper getInstance(Context context) {
        if(instance==null) {
            synchronized (FilterDbHelper.class) {
                if(instance==null) {
                    instance = new FilterDbHelper(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL("CREATE TABLE filter_table (filter_type_name varchar(20) , filter_favorite_name varchar(20));");
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        // An upgrade drops every saved row and recreates the same empty table.
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS filter_table");
        sqLiteDatabase.execSQL("CREATE TABLE filter_table (filter_type_name varchar(20) , filter_favorite_name varchar(20));");
    }
}
