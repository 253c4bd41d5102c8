package net.fennovio.workdetails;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabaseLockedException;
import android.database.sqlite.SQLiteOpenHelper;

import com.crashlytics.android.answers.CustomEvent;

import net.fennovio.rideplanfree.AppState;

import java.util.ArrayList;
import java.util.List;

/**
 * SQLiteOpenHelper for the single "workinfo" table. Callers create one per use and close it
 * afterwards.
 */
public class WorkDatabase extends SQLiteOpenHelper {

    /**
     * Opens the "workinfo" database, schema version 6.
     * @param context
     */
    public WorkDatabase(Context context) {
        // Version 6. Raising this number runs onUpgrade, which drops the table and every saved
        // entry.
        super(context, "workinfo", null, 6);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // An INTEGER PRIMARY KEY column aliases the SQLite rowid, so an insert without id gets one
        // assigned.
        String CREATE_WORK_TABLE = "CREATE TABLE " + "workinfo" + "("
                                  +"id" + " INTEGER PRIMARY KEY, "
                                  + "workname" + " TEXT, "
                                  + "workdesc" + " TEXT, "
                                  + "carid" + " TEXT, "
                                  + "workdate" + " TEXT, "
                                  + "workmiles" + " TEXT, "
                                  + "worktimestamp" + " TEXT "
                                  +" )";

        db.execSQL(CREATE_WORK_TABLE);
    }

    /**
     * Overwrites every column of the row, so a null argument clears that column. Returns the
     * number of rows changed: 1 if the id exists, 0 if not.
     */
    public int updateWork(int id, String workName, String workDesc, String carId, String workDate, String workMiles, String workTimestamp) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("workname", workName);
        values.put("workdesc", workDesc);
        values.put("carid", carId);
        values.put("workdate", workDate);
        values.put("workmiles", workMiles);
        values.put("worktimestamp", workTimestamp);

        // updating row
        return db.update("workinfo", values, "id = ?",
                new String[]{String.valueOf(id)});
    }

    /**
     * Matches carid against AppState.carId as a whole, so car "1" does not list car "12". Under
     * LIKE, % and _ in carId act as wildcards, and ASCII letters match case-insensitively. Rows
     * with a NULL carid never match.
     */
    public List<WorkInfo> getAllWorks() {
        List<WorkInfo> workList = new ArrayList<>();
        // entries whose carid is AppState.carId, newest first
        String workQuery = "SELECT id, workname, workdesc, carid, workdate, workmiles, worktimestamp FROM "+"workinfo"+" WHERE carid LIKE ? ORDER BY id DESC";

        SQLiteDatabase db = this.getWritableDatabase();
        try {
            db.beginTransaction();
            Cursor workCursor = db.rawQuery(workQuery, new String[]{AppState.carId});
            // looping through all rows and adding to list
            if (workCursor.moveToFirst()) {
                do {
                    WorkInfo work = new WorkInfo();
                    // id comes back as text and is parsed. INTEGER PRIMARY KEY guarantees it holds
                    // digits.
                    work.setId(Integer.parseInt(workCursor.getString(0)));  // id
                    work.setWorkName(workCursor.getString(1));              // work name
                    work.setWorkDesc(workCursor.getString(2));              // description
                    work.setCarId(workCursor.getString(3));                 // carid
                    work.setWorkDate(workCursor.getString(4));             // work date
                    work.setWorkMiles(workCursor.getString(5));             // work miles
                    work.setWorkTimestamp(workCursor.getString(6));        // work timestamp
                    // Adding work to list
                    workList.add(work);
                } while (workCursor.moveToNext());
            }
            db.setTransactionSuccessful();
        } finally {
            if (db.inTransaction()) {
                db.endTransaction();
                db.close();
            }
        }
        // return work list
        return workList;
    }

    /**
     * Returns null when no row has this id.
     */
    WorkInfo getWork(int id) {
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.query(
                "workinfo",
                new String[] {
                        "id",
                        "workname",
                        "workdesc",
                        "carid",
                        "workdate",
                        "workmiles",
                        "worktimestamp"
                },
                "id=?",
                new String[]{ String.valueOf(id)},
                null,             // group by
                null,            // having
                null,            // sort order
                null);             // limit

        // No row with this id (e.g. deleted from another screen) gives null.
        if (cursor == null || !cursor.moveToFirst())
            return null;

        WorkInfo work = new WorkInfo(
                Integer.parseInt(cursor.getString(0)),   // id
                cursor.getString(1),                           // workname
                cursor.getString(2),                           // workdesc
                cursor.getString(3),                           // carid
                cursor.getString(4),                           // workdate
                cursor.getString(5),                           // workmiles
                cursor.getString(6)                       // worktimestamp
        );
        return work;
    }

    /**
     *
     * @param work WorkInfo
     */
    public void addWork(WorkInfo work) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("workname", work.getWorkName());                  // 0
        values.put("workdesc", work.getWorkDesc());                  // 1
        values.put("carid", work.getCarId());                        // 2
        values.put("workdate", work.getWorkDate());                  // 3
        values.put("workmiles", work.getWorkMiles());                // 4
        values.put("worktimestamp", work.getWorkTimestamp());        // 5
        try  {
            db.beginTransaction();
            // id is left out of values so SQLite assigns the next rowid.
            db.insert("workinfo",null   , values);
            db.setTransactionSuccessful();
        } catch (IllegalStateException e) {
            // Both caught failures are passed to Answers and not rethrown. addWork returns
            // normally either way, so callers cannot tell whether the row was saved.
            com.crashlytics.android.answers.Answers.getInstance().logCustom(new CustomEvent("Add AG IllegalStateException")
                    .putCustomAttribute("Custom String", "My String")
                    .putCustomAttribute("Custom Number", 25));

        } catch (SQLiteDatabaseLockedException e) {
            com.crashlytics.android.answers.Answers.getInstance().logCustom(new CustomEvent("Add AG SQLDBLockedException")
                    .putCustomAttribute("Custom String", "My String")
                    .putCustomAttribute("Custom Number", 25));

        }
        finally {
            if (db.inTransaction()) {
                db.endTransaction();
                db.close();
            }
        }
        db.close();
    }

    /**
     * Only work.getId() is used. A WorkInfo built without an id has id 0 and deletes nothing
     * unless a row has id 0.
     */
    public void deleteWork(WorkInfo work) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("workinfo", "id = ?",
                new String[]{String.valueOf(work.getId())});
        db.close();
    }

    /**
     * Any version change discards all stored entries. No data is carried over to the new schema.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // Drop table if exists
        db.execSQL("DROP TABLE IF EXISTS " + "workinfo");
        // create tables again
        onCreate(db);

    }
}
