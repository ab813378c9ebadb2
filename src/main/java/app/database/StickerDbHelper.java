/*
 * Keeps one process-wide SQLite helper for "sticker.db" with five tables, one per sticker
 * category, each holding a size plus separate cn and us URL columns. The "new" table also stores a
 * red-point count and cn and us thumbnails. Callers share the instance from getInstance, and the
 * platform calls onCreate or onUpgrade when the database is first opened.
 */
package app.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class StickerDbHelper extends SQLiteOpenHelper {
    public static StickerDbHelper instance;

    public StickerDbHelper(Context context) {
        // Raising this version number triggers onUpgrade on the next open, which empties all five
        // tables.
        super(context, "sticker.db", null, 6);
    }

    public static StickerDbHelper getInstance(Context context) {
        if(instance == null) {
            synchronized (StickerDbHelper.class) {
                if(instance == null) {
                    instance = new StickerDbHelper(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL("CREATE TABLE glasses_table (glasses_size integer , glasses_cn_url varchar(20) , glasses_us_url varchar(20));");
        sqLiteDatabase.execSQL("CREATE TABLE scenes_table (scenes_size integer , scenes_cn_url varchar(20) , scenes_us_url varchar(20));");
        sqLiteDatabase.execSQL("CREATE TABLE frame_table (frame_size integer , frame_cn_url varchar(20) , frame_us_url varchar(20));");
        sqLiteDatabase.execSQL("CREATE TABLE summer_table (summer_size integer , summer_cn_url varchar(20) , summer_us_url varchar(20));");
        sqLiteDatabase.execSQL("CREATE TABLE new_table (new_size integer , new_red_point_count integer , new_cn_url varchar(20) , new_us_url varchar(20) , new_cn_thumbnail varchar(20) , new_us_thumbnail varchar(20));");
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        // Both version numbers are ignored: every upgrade drops all five tables with their rows,
        // then reuses onCreate so the schema is written in one place.
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS glasses_table");
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS scenes_table");
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS frame_table");
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS summer_table");
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS new_table");
        onCreate(sqLiteDatabase);
    }
}
