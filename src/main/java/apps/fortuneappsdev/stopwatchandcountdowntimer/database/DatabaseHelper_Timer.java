/*
 * Keeps countdown timer entries in one four-column text table and returns them as Contact_Timer
 * objects. Callers can add one entry, delete the entries that match a number, clear the table or
 * read everything. Each call opens the writable database, does its single statement and closes it
 * again. Any version change drops the table, so stored timers do not survive an upgrade.
 */
package apps.fortuneappsdev.stopwatchandcountdowntimer.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import apps.fortuneappsdev.stopwatchandcountdowntimer.model.Contact_Timer;

import java.util.ArrayList;
import java.util.List;

public class DatabaseHelper_Timer extends SQLiteOpenHelper {

	public static final String DB_NAME = "timer";

	public static final int DB_VERSION = 3;

	public static final String KEY_TABLE_NAME = "time";

	public static final String KEY_TIMENO = "timeno";
	public static final String KEY_TIMETIME = "timecount";
	public static final String KEY_TIMEMILI = "timemilies";
	public static final String KEY_DISPLAY = "display";

	public DatabaseHelper_Timer(Context context) {
		super(context, DB_NAME, null, DB_VERSION);

	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// The column order here fixes the cursor indices 0 to 3 that getallData uses, so new
		// columns must go at the end or those indices must change with them.
		String CREATE_TABLE_SCRIPT = "CREATE TABLE " + KEY_TABLE_NAME + "("
				+ KEY_TIMENO + " TEXT," + KEY_TIMETIME + " TEXT,"
				+ KEY_TIMEMILI + " TEXT," + KEY_DISPLAY + " TEXT)";
		db.execSQL(CREATE_TABLE_SCRIPT);
	}

	public void addcontact(Contact_Timer input) {

		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();

		values.put(KEY_TIMENO, input.getTime_no());

		values.put(KEY_TIMETIME, input.getTimer_time());

		values.put(KEY_TIMEMILI, input.getTimer_milies());
		values.put(KEY_DISPLAY, input.getTimer_dispTime());
		db.insert(KEY_TABLE_NAME, null, values);

		if (db.isOpen()) {
			db.close();
		}
	}

	public void deleteContact(Contact_Timer del) {

		SQLiteDatabase db = this.getWritableDatabase();

		// The number is bound as a parameter and matched as text, so an entry numbered 2 deletes
		// every row whose timeno is "2". Duplicates are all removed because no column is unique.
		db.delete(KEY_TABLE_NAME, KEY_TIMENO + "=? ",
				new String[] { String.valueOf(del.getTime_no()) });
		if (db.isOpen()) {
			db.close();
		}

	}

	public void removeAll() {

		SQLiteDatabase db = this.getWritableDatabase();
		// A null where clause deletes every row but keeps the table.
		db.delete(KEY_TABLE_NAME, null, null);
		if (db.isOpen()) {
			db.close();
		}
	}

	public List<Contact_Timer> getallData() {
		SQLiteDatabase db = this.getWritableDatabase();

		List<Contact_Timer> list = new ArrayList<Contact_Timer>();
		String selectQuery = "SELECT * FROM " + KEY_TABLE_NAME;

		Cursor cursor = db.rawQuery(selectQuery, null);

		try {
			// For an empty table, moveToFirst is false and the loop never reads a row.
			if (cursor.moveToFirst()) {
				do {
					Contact_Timer timer = new Contact_Timer();
					timer.setTime_no(cursor.getString(0));
					timer.setTimer_time(cursor.getString(1));
					timer.setTimer_milies(cursor.getString(2));
					timer.setTimer_dispTime(cursor.getString(3));

					list.add(timer);
				} while (cursor.moveToNext());
			}

		} catch (Exception e) {
			// A read error is only logged, and the entries read so far are still returned.
			e.printStackTrace();
		} finally {

			if (cursor != null) {
				cursor.close();
			}
		}
		if (db.isOpen()) {
			db.close();
		}
		return list;

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// This runs for any version change, not only for specific old versions.
		db.execSQL("DROP TABLE IF EXISTS " + KEY_TABLE_NAME);
		onCreate(db);
	}

}
