/*
 * Stores install notes in one SQLite table of seven columns and turns rows into InstallNote
 * objects. Callers create a helper, call one method, then close it; each data method gets its own
 * handle through getWritableDatabase or getReadableDatabase. The two list queries choose rows by
 * values in static AppState fields rather than by parameters, so those fields must be set before
 * the call. Rows are found, updated and deleted by the integer id column, which SQLite fills on
 * insert.
 */
package net.fennovio.workdetails;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabaseLockedException;
import android.database.sqlite.SQLiteOpenHelper;

import com.crashlytics.android.answers.CustomEvent;

import java.util.ArrayList;
import java.util.List;

import net.fennovio.rideplanfree.AppState;

public class InstallNoteDatabase extends SQLiteOpenHelper {

    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade on the next open. That drops the
     * table along with every saved note.
     */
    private static final int DATABASE_VERSION = 8;

    private static final String DATABASE_NAME = "installinfo";

    private static final String TABLE_NOTE = "installinfo";

    /**
     * Column names in schema order. The cursor readers below rely on this order, mapping indexes 0
     * to 6 onto these seven columns.
     */
    private static final String KEY_ID = "id";
    private static final String KEY_REC_ID = "carid";
    private static final String KEY_LOG_ID = "partid";
    private static final String KEY_INSTALL = "noteinstall";
    private static final String KEY_UPDATENAME = "parttype";
    private static final String KEY_UPDATEDATE = "photouri";
    private static final String KEY_UPDATEMILE = "videouri";

    public InstallNoteDatabase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);

    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // An INTEGER PRIMARY KEY id is filled by SQLite when an insert leaves it out. All other
        // columns are TEXT, including the car and part ids.
        String CREATE_NOTE_TABLE = "CREATE TABLE " + TABLE_NOTE + "(" + KEY_ID + " INTEGER PRIMARY KEY, " + KEY_REC_ID +
                " TEXT, "
                + KEY_LOG_ID + " TEXT, " + KEY_INSTALL + " TEXT, " + KEY_UPDATENAME + " TEXT, " + KEY_UPDATEDATE + " TEXT, "
                + KEY_UPDATEMILE + " TEXT "
                + " )";
        db.execSQL(CREATE_NOTE_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change discards all rows and recreates an empty table rather than migrating
        // data.
        db.execSQL("DROP TABLE IF EXISTS "+TABLE_NOTE);
        this.onCreate(db);
    }

    /**
     * Overwrites all six text columns of the row with this id and returns the number of rows
     * changed: 1 if the id exists, 0 if not. Arguments follow the column order carid, partid,
     * noteinstall, parttype, photouri, videouri.
     */
    public int updateNote(int id, String recidd, String logidd, String statee, String updatenamee, String updatedatee, String updatemilee) {

        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_REC_ID, recidd);
        values.put(KEY_LOG_ID, logidd);
        values.put(KEY_INSTALL, statee);
        values.put(KEY_UPDATENAME, updatenamee);
        values.put(KEY_UPDATEDATE, updatedatee);
        values.put(KEY_UPDATEMILE, updatemilee);


        int i = db.update(TABLE_NOTE, values, KEY_ID + " = ?", new String[]{String.valueOf(id)});

        return i;
    }

    /**
     * Notes whose carid is AppState.carId, highest id first. The whole id is matched, so "12"
     * does not match "112"; an empty carId matches only an empty carid.
     */
    public List<InstallNote> getAllByCar() {
        List<InstallNote> logGroups = new ArrayList<InstallNote>();
        String selectQuery = "SELECT " + KEY_ID + ", " + KEY_REC_ID + ", " + KEY_LOG_ID + ", " +
                KEY_INSTALL  + ", " + KEY_UPDATENAME + ", " + KEY_UPDATEDATE + ", " + KEY_UPDATEMILE + " FROM " +
                TABLE_NOTE + " WHERE " + KEY_REC_ID +" LIKE ? ORDER BY " + KEY_ID + " DESC";

        SQLiteDatabase db = this.getWritableDatabase();
        try {
            db.beginTransaction();

            // Bind arguments must be non-null. A null AppState.carId makes the query binding throw
            // IllegalArgumentException before any row is read.
            Cursor cursor = db.rawQuery(selectQuery, new String[]{AppState.carId});

            if (cursor.moveToFirst()) {
                do {
                    InstallNote logGroup = new InstallNote();
                    // The id comes back as text and is parsed. An INTEGER PRIMARY KEY column can
                    // only hold integers, so the parse succeeds.
                    logGroup.setId(Integer.parseInt(cursor.getString(0)));
                    logGroup.setCarId(cursor.getString(1));
                    logGroup.setPartId(cursor.getString(2));
                    logGroup.setNoteInstall(cursor.getString(3));
                    logGroup.setPartType(cursor.getString(4));
                    logGroup.setPhotoUri(cursor.getString(5));
                    logGroup.setVideoUri(cursor.getString(6));
                    logGroups.add(logGroup);
                } while (cursor.moveToNext());
            }

            db.setTransactionSuccessful();


        } finally {
            if (db.inTransaction()) {

                db.endTransaction();
                db.close();
            }
        }
        return logGroups;
    }

    /**
     * Returns the note with this id, or null if no row has it.
     */
    InstallNote getNote(int id) {

        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.query(TABLE_NOTE, // a. table
                new String[]{KEY_ID, KEY_REC_ID, KEY_LOG_ID, KEY_INSTALL, KEY_UPDATENAME, KEY_UPDATEDATE, KEY_UPDATEMILE}, // b. column names
                KEY_ID + "=?", // c. selections
                new String[]{String.valueOf(id)}, // d. selections args
                null, // e. group by
                null, // f. having
                null, // g. order by
                null); // h. limit

        // No row with this id (e.g. deleted from another screen) gives null.
        if (cursor == null || !cursor.moveToFirst())
            return null;

        // Columns arrive in the projection order above, so indexes 0 to 6 line up with the
        // constructor's argument order.
        InstallNote note = new InstallNote(Integer.parseInt(cursor.getString(0)),
                cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getString(4), cursor.getString(5), cursor.getString(6));

        return note;
    }

    /**
     * Writes the note's six text fields as a new row and lets SQLite choose the id. An
     * IllegalStateException or SQLiteDatabaseLockedException is logged as an Answers custom event
     * and not rethrown. In that case the transaction ends without being marked successful, so
     * nothing is committed and the caller sees no error.
     */
    public void insertNote(InstallNote logGroup) {

        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_REC_ID, logGroup.getCarId());
        values.put(KEY_LOG_ID, logGroup.getPartId());
        values.put(KEY_INSTALL, logGroup.getNoteInstall());
        values.put(KEY_UPDATENAME, logGroup.getPartType());
        values.put(KEY_UPDATEDATE, logGroup.getPhotoUri());
        values.put(KEY_UPDATEMILE, logGroup.getVideoUri());


        try {
            db.beginTransaction();

            db.insert(TABLE_NOTE, // table
                    null, //nullColumnHack
                    values); // key/value -> keys = column names/ values = column values
            db.setTransactionSuccessful();
        } catch (IllegalStateException ie) {
            CustomEvent myEvent = new CustomEvent("Add AG IllegalStateException")
                    .putCustomAttribute("Custom String", "My String")
                    .putCustomAttribute("Custom Number", 25);
            com.crashlytics.android.answers.Answers.getInstance().logCustom(myEvent);
        } catch (SQLiteDatabaseLockedException se) {
            CustomEvent myEvent2 = new CustomEvent("Add AG SQLDBLockedException")
                    .putCustomAttribute("Custom String", "My String")
                    .putCustomAttribute("Custom Number", 25);
            com.crashlytics.android.answers.Answers.getInstance().logCustom(myEvent2);

        } finally {
            if (db.inTransaction()) {

                db.endTransaction();
                db.close();
            }
        }
        db.close();
    }

    /**
     * Notes whose partid is AppState.editPartId and whose parttype contains
     * AppState.conditionOther, highest id first. The part type is a substring match.
     */
    public List<InstallNote> getAllByPart() {
        List<InstallNote> logGroups = new ArrayList<InstallNote>();
        String selectQuery = "SELECT " + KEY_ID + ", " + KEY_REC_ID + ", " + KEY_LOG_ID + ", " +
                KEY_INSTALL + ", " + KEY_UPDATENAME + ", " + KEY_UPDATEDATE + ", " + KEY_UPDATEMILE + " FROM " +
                TABLE_NOTE + " WHERE "+ KEY_LOG_ID + " LIKE ? AND " + KEY_UPDATENAME + " LIKE ? ORDER BY " + KEY_ID + " DESC";

        SQLiteDatabase db = this.getWritableDatabase();
        try {
            db.beginTransaction();

            // The part type is wrapped in % signs, and SQLite's LIKE ignores ASCII case. For
            // example, a conditionOther of "cam" matches a part type of "Camshaft".
            Cursor cursor = db.rawQuery(selectQuery,
                    new String[]{AppState.editPartId, "%" + AppState.conditionOther + "%"});

            if (cursor.moveToFirst()) {
                do {
                    InstallNote logGroup = new InstallNote();
                    logGroup.setId(Integer.parseInt(cursor.getString(0)));
                    logGroup.setCarId(cursor.getString(1));
                    logGroup.setPartId(cursor.getString(2));
                    logGroup.setNoteInstall(cursor.getString(3));
                    logGroup.setPartType(cursor.getString(4));
                    logGroup.setPhotoUri(cursor.getString(5));
                    logGroup.setVideoUri(cursor.getString(6));
                    logGroups.add(logGroup);
                } while (cursor.moveToNext());
            }

            db.setTransactionSuccessful();
        } finally {
            if (db.inTransaction()) {

                db.endTransaction();
                db.close();
            }
        }
        return logGroups;
    }


    /**
     * Only the given note's id is used to pick the row. A null note throws NullPointerException
     * before anything is deleted.
     */
    public void deleteNote(InstallNote logGroup) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_NOTE, //table name
                KEY_ID + " = ?",  // selections
                new String[] { String.valueOf(logGroup.getId()) }); //selections args
        db.close();
    }
}
