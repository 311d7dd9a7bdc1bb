/*
 * Keeps a small SQLite store with two tables: config holds one row with the stored app version,
 * and flagData holds integer values under integer keys. setFlagData and getFlagData open the
 * database, run one lookup or write, and close it again. They are synchronized on the helper
 * instance. getVersion compares the stored version with BoomUp.Version and overwrites it when they
 * differ.
 */
package jbk.app.DifficultQuestion;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class Config extends SQLiteOpenHelper {

	public Config(Context context) {
        // Schema version 110 is what makes onUpgrade run on older databases.
        super(context, "Config.db", null, 110);
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		
		String sql = "CREATE TABLE config(_id INTEGER PRIMARY KEY AUTOINCREMENT, ver INTEGER);";
	    db.execSQL(sql);
	     sql = "CREATE TABLE if not exists flagData(_id INTEGER, val INTEGER);";
		 db.execSQL(sql);
	    ContentValues recordValues = new ContentValues();
	    
		recordValues.put("ver", 	0); 
				
		// Seeds the single config row with version 0, so the first getVersion call sees a
		// mismatch.
		db.insert("config", null, recordValues);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
		String sql;

		// Adds flagData to databases created before it existed and leaves config unchanged.
		sql = "CREATE TABLE if not exists flagData(_id INTEGER, val INTEGER);";
		db.execSQL(sql);

	}
	/**
	 * Keys into flagData's _id column for use with setFlagData and getFlagData.
	 */
	public static int FLAG_REVIEW_END = 1;
	public static int FLAG_APP_EXCUTE_CNT = 2;
	public static int AD_CNT = 3;
	public static int FLAG_LAST_AD = 4;
	public static int RWAD_CNT = 5;
	public static int FLAG_LAST_RWAD = 6;
	public synchronized void setFlagData(int key, int val){
		SQLiteDatabase db = this.getWritableDatabase();
		boolean found = false;
		Cursor result = db.rawQuery("SELECT * FROM flagData WHERE _id = '"+key+"'", null);
			// Only records whether any row matches; the loop drains the cursor.
			while ( result.moveToNext() )
				found = true;
		result.close();
		// Inserts a new row when the key is absent, otherwise updates every row with that key.
		if(!found){
			ContentValues values = new ContentValues(); 
			values.put("_id", key);
			values.put("val", val); 
			db.insert("flagData", null, values);
		}
		else{
			ContentValues values = new ContentValues();
			values.put("val", val);
			db.update("flagData", values, "_id =" + key, null);
		}
		db.close();
	}
	public synchronized int getFlagData(int key, int def){
		int val = def;
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor result = db.rawQuery("SELECT * FROM flagData WHERE _id = '"+key+"'", null);

			while ( result.moveToNext() ){
				// Column 1 is val, because the table's columns are (_id, val); with several
				// matches the last one wins, and with none def is returned.
				val = result.getInt(1);
			}


		result.close();
		db.close();
		return val;
	}
	public int getVersion(){
		int ver = 0,ii = 0;		
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor result = db.rawQuery("SELECT * FROM config", null);
			while ( result.moveToNext() ){
				ii  = result.getInt(0);
				ver = result.getInt(1); 
			}

		result.close();
		db.close();
		// Returns the previously stored version. On first run it returns 0 and stores 13, and
		// later calls return 13.
		if(ver != BoomUp.Version){
			db = this.getReadableDatabase();
			ContentValues values = new ContentValues();
			values.put("ver", BoomUp.Version);
			db.update("config", values, "_id =" +ii, null);
			db.close();
		}
		return  ver;
	}
}
