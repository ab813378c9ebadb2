/*
 * Opens the SQLite database edit_sticker.db at schema version 1 and defines its single table,
 * sticker_table, whose primary key column sticker_path_name holds one row per sticker path name.
 * Callers reach it through getInstance, which shares one helper per process.
 */
package app.collage.listeners.color;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class StickerDatabaseHelper
extends SQLiteOpenHelper {
    public static StickerDatabaseHelper instance = null;

    public StickerDatabaseHelper(Context context) {
        super(context, "edit_sticker.db", null, 1);
    }

    /**
     * Lazily creates one shared helper from the application context, so callers may pass any
     * Context without the helper keeping an activity alive.
     */
    public static StickerDatabaseHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (StickerDatabaseHelper.class) {
                if (instance == null) {
                    instance = new StickerDatabaseHelper(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public void onCreate(SQLiteDatabase database) {
        database.execSQL("CREATE TABLE sticker_table (sticker_path_name varchar(20) primary key );");
    }

    /**
     * An upgrade drops sticker_table and recreates it empty, so every stored row is lost.
     */
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        database.execSQL("DROP TABLE IF EXISTS sticker_table");
        database.execSQL("CREATE TABLE sticker_table (sticker_path_name varchar(20) primary key );");
    }
}
