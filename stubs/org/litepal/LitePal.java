// Stand-in for LitePal (org.litepal): models kept in one SQLite database, "litepal.db", with a
// table per model class; see crud.ModelTable for how fields map to columns.
package org.litepal;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.litepal.crud.ModelTable;

import java.util.List;

public class LitePal {

    private static final String DATABASE_NAME = "litepal.db";

    private static Context context;
    private static SQLiteOpenHelper helper;

    private LitePal() {
    }

    /**
     * Binds LitePal to the app's context; a later call (a new app) closes the database of the
     * previous one.
     */
    public static synchronized void initialize(Context appContext) {
        if (helper != null) {
            helper.close();
            helper = null;
        }
        Context app = appContext.getApplicationContext();
        context = app != null ? app : appContext;
        ModelTable.forget();
    }

    public static synchronized SQLiteDatabase getDatabase() {
        if (context == null) {
            throw new IllegalStateException("LitePal.initialize(Context) has not been called");
        }
        if (helper == null) {
            // The name and version 1 are fixed here, unlike LitePal, which reads both from
            // litepal.xml and upgrades tables when the version rises.
            helper = new SQLiteOpenHelper(context, DATABASE_NAME, null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    // Tables are made on first use of each model class.
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
        }
        return helper.getWritableDatabase();
    }

    /**
     * Every saved row of the model's table, in the order they were first saved.
     */
    public static <T> List<T> findAll(Class<T> modelClass) {
        return ModelTable.findAll(getDatabase(), modelClass);
    }
}
