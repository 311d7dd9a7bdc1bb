/*
 * Holds only the unlock position in "DQ3.db", as one CurId row with _id 3 seeded at 1.
 * DamListActivity reads it to choose the locked row and adds one to it after each paid unlock.
 */
package jbk.app.DifficultQuestion;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DataMgr3 extends SQLiteOpenHelper {

    public DataMgr3(Context context) {
        super(context, "DQ3.db", null, 110);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE CurId(_id INTEGER, id INTEGER);");

        ContentValues values = new ContentValues();
        values.put("_id", 3);
        values.put("id", 1);		//오픈된 목차 (1부터 시작)
        db.insert("CurId", null, values);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public int getLockId3() {
        int ret = 0;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM CurId WHERE _id = 3", null);
        while (cursor.moveToNext()) {
            // Returns 0 when the _id 3 row is missing, and a lock of 0 matches no list row.
            ret = cursor.getInt(1);
        }
        cursor.close();
        db.close();
        return ret;
    }

    public void setLockId3(int nId) {
        SQLiteDatabase db = this.getReadableDatabase();
        ContentValues values = new ContentValues();
        values.put("id", nId);
        db.update("CurId", values, "_id = 3", null);
        db.close();
    }
}
