// Stand-in for LitePal's LitePalSupport (org.litepal): the base of a model that saves itself to
// its own table. id is the row's id, 0 while the model is not saved.
package org.litepal.crud;

import android.database.sqlite.SQLiteDatabase;

import org.litepal.LitePal;

public class LitePalSupport {

    private long id;

    /**
     * Inserts the model, or updates its row once saved. Returns whether it was stored.
     */
    public synchronized boolean save() {
        SQLiteDatabase db = LitePal.getDatabase();
        String table = ModelTable.ensure(db, getClass());
        if (id > 0 && db.update(table, ModelTable.values(this), "id = ?", new String[]{String.valueOf(id)}) > 0) {
            return true;
        }
        // Not saved yet, or its row has gone: store it as a new row.
        long rowId = db.insert(table, null, ModelTable.values(this));
        id = Math.max(rowId, 0);
        return rowId > 0;
    }

    /**
     * Deletes the model's row; the model then counts as not saved. Returns the rows deleted.
     */
    public synchronized int delete() {
        if (id <= 0) {
            return 0;
        }
        SQLiteDatabase db = LitePal.getDatabase();
        String table = ModelTable.ensure(db, getClass());
        int rows = db.delete(table, "id = ?", new String[]{String.valueOf(id)});
        id = 0;
        return rows;
    }

    void assignId(long id) {
        this.id = id;
    }
}
