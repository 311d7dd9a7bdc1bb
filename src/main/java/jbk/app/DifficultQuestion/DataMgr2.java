/*
 * Keeps the ruby balance and a copy of the unlock position in its own file, "DQ.db", separate from
 * the question database. onCreate seeds the balance at 50 and the position at 1. addGold and
 * delGold read the balance with getGold and then write back the sum or the difference, so each
 * call opens the database twice.
 */
package jbk.app.DifficultQuestion;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DataMgr2 extends SQLiteOpenHelper {

    public DataMgr2(Context context) {
        super(context, "DQ.db", null, 110);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE CurId(_id INTEGER, id INTEGER);");
        db.execSQL("CREATE TABLE Gold(_id INTEGER, id INTEGER);");

        ContentValues values = new ContentValues();
        values.put("_id", 3);
        values.put("id", 1);		//오픈된 목차 (1부터 시작)
        db.insert("CurId", null, values);

        values = new ContentValues();
        values.put("_id", 1);
        values.put("id", 50);		//무료루비 개수
        db.insert("Gold", null, values);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Replaces the balance with nGold instead of adding to it.
     */
    public void resetGold(int nGold) {
        SQLiteDatabase db = this.getReadableDatabase();
        ContentValues values = new ContentValues();
        values.put("id", nGold);
        db.update("Gold", values, "_id = 1", null);
        db.close();
    }

    public void addGold(int nGold) {
        int nTotal = getGold();
        // For example, with a balance of 50, addGold(50) writes 100.
        nTotal = nTotal + nGold;

        SQLiteDatabase db = this.getReadableDatabase();
        ContentValues values = new ContentValues();
        values.put("id", nTotal);
        db.update("Gold", values, "_id = 1", null);
        db.close();
    }

    public void delGold(int nGold) {
        int nTotal = getGold();
        // For example, with a balance of 100, delGold(100) writes 0.
        nTotal = nTotal - nGold;

        SQLiteDatabase db = this.getReadableDatabase();
        ContentValues values = new ContentValues();
        values.put("id", nTotal);
        db.update("Gold", values, "_id = 1", null);
        db.close();
    }

    public int getGold() {
        int ret = 0;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM Gold WHERE _id = 1", null);
        while (cursor.moveToNext()) {
            // Column index 1 is the stored count; the method returns 0 if the Gold row is missing.
            ret = cursor.getInt(1);
        }
        cursor.close();
        db.close();
        return ret;
    }

    public int getLockId() {
        int ret = 0;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM CurId WHERE _id = 3", null);
        while (cursor.moveToNext()) {
            ret = cursor.getInt(1);
        }
        cursor.close();
        db.close();
        return ret;
    }

    /**
     * DamListActivity calls this right after DataMgr3.setLockId3, passing the same value.
     */
    public void setLockId(int nId) {
        SQLiteDatabase db = this.getReadableDatabase();
        ContentValues values = new ContentValues();
        values.put("id", nId);
        db.update("CurId", values, "_id = 3", null);
        db.close();
    }
}
