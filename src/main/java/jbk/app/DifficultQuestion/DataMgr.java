/*
 * Manages the SQLite file "DifficultQuestion.db", which holds question text per language and a
 * small CurId table of numbered values. Row _id 1 of CurId stores the count that DamListActivity
 * uses as its number of rows, and row _id 2 stores a 0/1 talk flag. Question reads choose their
 * table from the device language captured when the helper is created. Every method opens the
 * database, runs one query or update, and closes it again.
 */
package jbk.app.DifficultQuestion;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.Locale;

public class DataMgr extends SQLiteOpenHelper {

    Locale locale = Locale.getDefault();
    String languages = locale.getLanguage();
    String KOREAN = "ko";
    String JAPAN = "ja";
    String CHINA = "zh";


    public DataMgr(Context context) {
        super(context, "DifficultQuestion.db", null, 110);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // There is one table per language: the unsuffixed table for Korean and EN, JA and ZH
        // suffixes for the others, all with the columns _id, body, img and dam.
        db.execSQL("CREATE TABLE DifficultQuestion(_id INTEGER PRIMARY KEY AUTOINCREMENT, body TEXT, img INTEGER, dam TEXT);");
        db.execSQL("CREATE TABLE DifficultQuestionEN(_id INTEGER PRIMARY KEY AUTOINCREMENT, body TEXT, img INTEGER, dam TEXT);");
        db.execSQL("CREATE TABLE DifficultQuestionJA(_id INTEGER PRIMARY KEY AUTOINCREMENT, body TEXT, img INTEGER, dam TEXT);");
        db.execSQL("CREATE TABLE DifficultQuestionZH(_id INTEGER PRIMARY KEY AUTOINCREMENT, body TEXT, img INTEGER, dam TEXT);");
        db.execSQL("CREATE TABLE CurId(_id INTEGER, id INTEGER);");

        ContentValues values = new ContentValues();
        // Seeds row _id 1 with the value 1, so getCurId returns 1 on a fresh install.
        values.put("_id", 1);
        values.put("id", 1);
        db.insert("CurId", null, values);
    }

    /**
     * Left empty, so raising the version number leaves an existing file's tables and rows
     * unchanged.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public boolean isTalk() {
        boolean ret = false;
        SQLiteDatabase db = this.getReadableDatabase();
        // SELECT * returns _id first and then id, so column index 1 below is the stored value.
        Cursor cursor = db.rawQuery("SELECT * FROM CurId WHERE _id = 2", null);
        while (cursor.moveToNext()) {
            if (cursor.getInt(1) == 1)
                ret = true;
        }
        cursor.close();
        db.close();
        return ret;
    }

    public void addTalk() {
        // Writes 1 into row _id 2, inserting the row when isTalk reports false and updating it
        // otherwise.
        boolean ret = isTalk();

        if (ret == false) {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("_id", 2);
            values.put("id", 1);
            db.insert("CurId", null, values);
            db.close();
        } else {
            SQLiteDatabase db = this.getReadableDatabase();
            ContentValues values = new ContentValues();
            values.put("id", 1);
            db.update("CurId", values, "_id = 2", null);
            db.close();
        }
    }
    public void deleteTalk() {
        boolean ret = isTalk();

        // Clears the flag to 0 only when it is currently 1.
        if (ret == true) {
            SQLiteDatabase db = this.getReadableDatabase();
            ContentValues values = new ContentValues();
            values.put("id", 0);
            db.update("CurId", values, "_id = 2", null);
            db.close();
        }
    }

    public int getCurId() {
        int ret = 0;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM CurId WHERE _id = 1", null);
        // Returns 0 when row _id 1 is missing.
        while (cursor.moveToNext()) {
            ret = cursor.getInt(1);
        }
        cursor.close();
        db.close();
        return ret;
    }

    public void setCurId(int nId) {
        SQLiteDatabase db = this.getReadableDatabase();
        ContentValues values = new ContentValues();
        values.put("id", nId);
        db.update("CurId", values, "_id = 1", null);
        db.close();
    }

    public int getDataCount() {
        int ret = 0;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = null;

        // "ko" reads the unsuffixed table, "ja" and "zh" read their own tables, and every other
        // language reads the EN table.
        if (languages.equals(KOREAN)){
            cursor = db.rawQuery("SELECT * FROM DifficultQuestion", null);
        }else if (languages.equals(JAPAN))
            cursor = db.rawQuery("SELECT * FROM DifficultQuestionJA", null);
        else if (languages.equals(CHINA))
            cursor = db.rawQuery("SELECT * FROM DifficultQuestionZH", null);
        else
            cursor = db.rawQuery("SELECT * FROM DifficultQuestionEN", null);


        // The count of an unfiltered SELECT is the number of rows in the chosen table.
        ret = cursor.getCount();
        cursor.close();
        db.close();
        return ret;
    }

    public BodyData getData(int nID) {
        BodyData ret = new BodyData();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = null;

        if (languages.equals(KOREAN)){
            // nID is an int joined into the SQL text, so only digits and a possible minus sign
            // enter the query.
            cursor = db.rawQuery("SELECT * FROM DifficultQuestion WHERE _id =" + nID, null);
        }else if (languages.equals(JAPAN))
            cursor = db.rawQuery("SELECT * FROM DifficultQuestionJA WHERE _id =" + nID, null);
        else if (languages.equals(CHINA))
            cursor = db.rawQuery("SELECT * FROM DifficultQuestionZH WHERE _id =" + nID, null);
        else
            cursor = db.rawQuery("SELECT * FROM DifficultQuestionEN WHERE _id =" + nID, null);


        // When no row has this _id, the loop never runs and the returned BodyData keeps the values
        // of a newly created one.
        while(cursor.moveToNext()) {
            ret.sBody = cursor.getString(1);
            ret.nImg = cursor.getInt(2);
            ret.sDam = cursor.getString(3);
        }
        cursor.close();
        db.close();
        return ret;
    }
}
