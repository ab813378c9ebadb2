/*
 * Opens a one-table SQLite database of favorites. Each row is keyed by a path and holds a time and
 * a duration. getInstance lazily builds one shared helper on the application context. On any
 * schema upgrade the table is dropped and recreated, so every stored favorite is lost.
 */
package app.favorites;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class FavoriteDbHelper extends SQLiteOpenHelper {
    public static FavoriteDbHelper instance;

    public FavoriteDbHelper(Context context) {
        super(context, "gallery_favorite.db", null, 1);
    }

    public static FavoriteDbHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (FavoriteDbHelper.class) {
                if (instance == null) {
                    // Building on the application context means the shared helper never holds a
                    // reference to whichever activity first asked for it.
                    instance = new FavoriteDbHelper(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // favorite_path is the primary key, so SQLite rejects a second row with the same path
        // unless the insert uses a conflict clause that replaces it.
        db.execSQL("CREATE TABLE favorite_table (favorite_path varchar(20) primary key, favorite_time integer, favorite_duration integer);");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS favorite_table");
        db.execSQL("CREATE TABLE favorite_table (favorite_path varchar(20) primary key, favorite_time integer, favorite_duration integer);");
    }
}
