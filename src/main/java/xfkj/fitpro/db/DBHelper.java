/*
 * Reads models saved as JSON text in the info table of fitpro.db, keyed by a kind string. Each
 * getter passes its kind and class to read, which opens a fresh helper, queries the json column
 * for that kind and turns the first row into the model with Gson, or returns null when there is no
 * row. The helper creates the table on first open, with kind as primary key, so each kind has at
 * most one row.
 */
package xfkj.fitpro.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.blankj.utilcode.util.Utils;
import com.google.gson.Gson;

import xfkj.fitpro.model.ProductInfoModel;
import xfkj.fitpro.model.sever.body.ClockDialInfoBody;

/**
 * Models stored as JSON in one small table, one row per kind.
 */
public class DBHelper {
    private static final String DB_NAME = "fitpro.db";
    private static final String TABLE = "info";
    private static final String KIND_CLOCK_DIAL = "clock_dial_info";
    private static final String KIND_PRODUCT = "product_info";

    public static ClockDialInfoBody getClockDialInfo() {
        return read(KIND_CLOCK_DIAL, ClockDialInfoBody.class);
    }

    public static ProductInfoModel getProductInfo() {
        return read(KIND_PRODUCT, ProductInfoModel.class);
    }

    private static <T> T read(String kind, Class<T> type) {
        OpenHelper helper = new OpenHelper(Utils.getApp());
        try (Cursor cursor = helper.getReadableDatabase().query(TABLE, new String[]{"json"},
                "kind = ?", new String[]{kind}, null, null, null)) {
            return cursor.moveToFirst() ? new Gson().fromJson(cursor.getString(0), type) : null;
        } finally {
            // This runs in finally, after try-with-resources has closed the cursor, so a read
            // leaves no database open even when the query or Gson throws.
            helper.close();
        }
    }

    private static class OpenHelper extends SQLiteOpenHelper {
        OpenHelper(Context context) {
            super(context, DB_NAME, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE + " (kind TEXT PRIMARY KEY, json TEXT NOT NULL)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
