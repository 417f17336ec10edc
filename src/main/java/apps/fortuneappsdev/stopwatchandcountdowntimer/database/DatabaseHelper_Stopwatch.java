/*
 * Stores stopwatch laps in one SQLite table of three text columns and reads them back as a list of
 * Contact_Stopwatch objects. Each public method opens the writable database, does one insert,
 * delete-all or full select, and then closes it, so no connection is kept between calls. Schema
 * changes drop the table and create it again, which removes all saved laps.
 */
package apps.fortuneappsdev.stopwatchandcountdowntimer.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import apps.fortuneappsdev.stopwatchandcountdowntimer.model.Contact_Stopwatch;

import java.util.ArrayList;
import java.util.List;

public class DatabaseHelper_Stopwatch extends SQLiteOpenHelper {

	public static final String DB_NAME = "stopwatch";

	/**
	 * When this number is raised, SQLiteOpenHelper calls onUpgrade on the next open, and every
	 * stored lap is dropped.
	 */
	public static final int DB_VERSION = 3;

	public static final String KEY_TABLE_NAME = "watch";

	public static final String KEY_LAPNO = "lapno";
	public static final String KEY_LAPTIME = "laptime";
	/**
	 * getallData reads this column at index 2, so the column order in onCreate must stay lapno,
	 * laptime, totallap.
	 */
	private static final String KEY_TOTALLAP = "totallap";

	public DatabaseHelper_Stopwatch(Context context) {
		super(context, DB_NAME, null, DB_VERSION);

	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		String CREATE_TABLE_SCRIPT = "CREATE TABLE " + KEY_TABLE_NAME + "("
				+ KEY_LAPNO + " TEXT," + KEY_LAPTIME + " TEXT," + KEY_TOTALLAP
				+ " TEXT)";
		db.execSQL(CREATE_TABLE_SCRIPT);
	}

	public void removeAll() {

		SQLiteDatabase db = this.getWritableDatabase();
		// A null where clause deletes every row but keeps the table.
		db.delete(KEY_TABLE_NAME, null, null);
		if (db.isOpen()) {
			db.close();
		}
	}

	public void addcontact(Contact_Stopwatch input) {
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();

		values.put(KEY_LAPNO, input.getLapno());
		values.put(KEY_LAPTIME, input.getLaptime());
		values.put(KEY_TOTALLAP, input.getLaptotal());

		// No column is a key, so inserting the same lap twice stores two rows.
		db.insert(KEY_TABLE_NAME, null, values);
		if (db.isOpen()) {
			db.close();
		}
	}

	/**
	 * Returns rows in whatever order SQLite yields them, with no ORDER BY; an empty table gives an
	 * empty list, never null.
	 */
	public List<Contact_Stopwatch> getallData() {
		SQLiteDatabase db = this.getWritableDatabase();
		List<Contact_Stopwatch> list = new ArrayList<Contact_Stopwatch>();
		String selectQuery = "SELECT * FROM " + KEY_TABLE_NAME;

		Cursor cursor = db.rawQuery(selectQuery, null);
		try {

			// moveToFirst is false for an empty result, which skips the do-while so it does not
			// read a row that does not exist.
			if (cursor.moveToFirst()) {
				do {
					Contact_Stopwatch stopwatch = new Contact_Stopwatch();
					stopwatch.setLapno(cursor.getString(0));
					stopwatch.setLaptime(cursor.getString(1));
					stopwatch.setLaptotal(cursor.getString(2));
					list.add(stopwatch);
				} while (cursor.moveToNext());
			}

		} catch (Exception e) {
			// An exception while reading is only logged, and the rows read before it are still
			// returned.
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
		db.execSQL("DROP TABLE IF EXISTS " + KEY_TABLE_NAME);
		onCreate(db);
	}

}
