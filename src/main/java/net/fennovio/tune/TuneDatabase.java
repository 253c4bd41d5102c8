/*
 * Stores tune records in one SQLite table that has the same name as its database, with every value
 * column held as text. Screens read a car's tunes through getTunesForCurrentCar, which filters by
 * the shared AppState.detailsCarId. They load one row by id with getTune, and add or remove rows
 * with insertTune and deleteTune. The list, insert and delete methods open the database themselves
 * and close it before returning, while getTune leaves closing to its caller. Mapping rows to
 * records depends on the column order fixed in onCreate, where column 0 is id and column 11 is
 * boostlevel.
 */
package net.fennovio.tune;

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

public class TuneDatabase extends SQLiteOpenHelper{

    // Database Version
    private static final int DATABASE_VERSION = 10;

    // Database Name
    private static final String DATABASE_NAME = "tuneinfo";

    /**
     * Nothing is opened here; the database file is created or upgraded on the first
     * getReadableDatabase or getWritableDatabase call.
     */
    public TuneDatabase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    // Creating Tables
    @Override
    public void onCreate(SQLiteDatabase db) {

        // Only id is an INTEGER; the other eleven columns are TEXT, so miles, rpm and ratios come
        // back as strings and sort as text. The cursor reads in this class use fixed indices that
        // depend on this column order.
        String CREATE_CONTACTS_TABLE = "CREATE TABLE tuneinfo"
                + "(id INTEGER PRIMARY KEY, workname TEXT, workdesc TEXT, carid TEXT, workdate TEXT, workmiles TEXT, worktimestamp TEXT, airfuelratio TEXT, volumetrice TEXT, basesfc TEXT, selectedrpm TEXT, boostlevel TEXT  )";

        db.execSQL(CREATE_CONTACTS_TABLE);
    }

    // Upgrading database
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop older table if existed
        db.execSQL("DROP TABLE IF EXISTS tuneinfo" );
        //Create tables again
        onCreate(db);
    }

    // Getting all tunes whose car id is the current category
    public List<TuneRecord> getTunesForCurrentCar() {
        // The result is an empty list, never null, when the car has no tunes; an exception from
        // the query passes to the caller instead.
        List<TuneRecord> cts = new ArrayList<TuneRecord>();
        // Select the current car's tunes, newest first
        String selectQuery = "SELECT id, workname, workdesc, carid, workdate, workmiles, worktimestamp, airfuelratio, volumetrice, basesfc, selectedrpm, boostlevel FROM tuneinfo" + " WHERE carid LIKE ? ORDER BY worktimestamp DESC";

        SQLiteDatabase db = this.getWritableDatabase();

        try{
            // looping through all ROWS and adding to list
            db.beginTransaction();
            // LIKE with the bound car id matches ASCII letters without regard to case, and any %
            // or _ in the id acts as a wildcard, so an id "a_1" also matches "ab1".
            Cursor cct = db.rawQuery(selectQuery, new String[]{AppState.detailsCarId});
            // moveToFirst is false for an empty result, so the do-while body runs only when there
            // is at least one row.
            if (cct.moveToFirst()) {
                do {
                    TuneRecord ct = new TuneRecord();
                    // The INTEGER id is read as a string and parsed back into an int.
                    ct.setId(Integer.parseInt(cct.getString(0)));
                    ct.setWorkName(cct.getString(1));
                    ct.setWorkDesc(cct.getString(2));
                    ct.setCarId(cct.getString(3));
                    ct.setWorkDate(cct.getString(4));
                    ct.setWorkMiles(cct.getString(5));
                    // Because worktimestamp is TEXT, the DESC order compares characters, not
                    // numbers, so "9" sorts ahead of "10".
                    ct.setWorkTimestamp(cct.getString(6));
                    ct.setAirFuelRatio(cct.getString(7));
                    ct.setVolumetricEfficiency(cct.getString(8));
                    ct.setBaseSfc(cct.getString(9));
                    ct.setSelectedRpm(cct.getString(10));
                    ct.setBoostLevel(cct.getString(11));
                    // Adding tune to list
                    cts.add(ct);
                } while (cct.moveToNext());
            }
            // Marking success lets endTransaction commit rather than roll back; the read itself
            // changes nothing.
            db.setTransactionSuccessful();
        } finally {
            if (db.inTransaction()) {
                db.endTransaction();
                db.close();
            }
        }
        // return tune list
        return cts;
    }


    /**
     * Looks up one row by primary key through a readable database. It returns null when no row has
     * the id, and otherwise a record built with the full constructor in column order. The database
     * stays open here; the adapters close the helper after use.
     */
    TuneRecord getTune(final int theid) {
        SQLiteDatabase qb = this.getReadableDatabase();

        Cursor cursor = qb.query(DATABASE_NAME, new String[]{"id", "workname", "workdesc", "carid", "workdate", "workmiles", "worktimestamp", "airfuelratio", "volumetrice", "basesfc", "selectedrpm", "boostlevel"}, "id=?", new String[]{String.valueOf(theid)}, null, null, null, null);
        // No row with this id (e.g. deleted from another screen) gives null.
        if (cursor == null || !cursor.moveToFirst())
            return null;
        // Index 0 is id, parsed from its string form, and indices 1 to 11 follow the column list
        // given to query.
        TuneRecord cct1 = new TuneRecord(Integer.parseInt(cursor.getString(0)), cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getString(4), cursor.getString(5), cursor.getString(6), cursor.getString(7), cursor.getString(8), cursor.getString(9), cursor.getString(10), cursor.getString(11));
        return cct1;
    }

    // Adding new tune
    public void insertTune(final TuneRecord ccct) {

        // The id is left out of the values, so SQLite assigns the next INTEGER PRIMARY KEY and any
        // id already set on ccct is ignored.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("workname", ccct.getWorkName()); // Tune work name
        values.put("workdesc", ccct.getWorkDesc()); // Tune work description
        values.put("carid", ccct.getCarId());

        //  Two fields that are specific to work order:  these are dates and service advise.
        values.put("workdate", ccct.getWorkDate());
        values.put("workmiles", ccct.getWorkMiles());
        values.put("worktimestamp", ccct.getWorkTimestamp());

        //  Engine configuration values
        values.put("airfuelratio", ccct.getAirFuelRatio());
        values.put("volumetrice", ccct.getVolumetricEfficiency());
        values.put("basesfc", ccct.getBaseSfc());
        values.put("selectedrpm", ccct.getSelectedRpm());
        values.put("boostlevel", ccct.getBoostLevel());


        //  Makes sure that the transaction gets rolled back if things go wrong.
        try {
            db.beginTransaction();
            // DATABASE_NAME doubles as the table name because the table and the database are both
            // called tuneinfo.
            db.insert(DATABASE_NAME, null, values);
            db.setTransactionSuccessful();
        } catch(IllegalStateException ise2ar){
            // Only IllegalStateException and SQLiteDatabaseLockedException are caught. Each is
            // logged as an Answers custom event with fixed attributes and then dropped, so the
            // caller sees no error. The transaction then ends without being marked successful, so
            // nothing is committed. Any other exception reaches the caller after the finally block
            // runs.
            CustomEvent event = new CustomEvent("Add AG IllegalStateException")
                    .putCustomAttribute("Custom String", "My String")
                    .putCustomAttribute("Custom Number", Integer.valueOf(25));
            com.crashlytics.android.answers.Answers.getInstance().logCustom(event);
        } catch(SQLiteDatabaseLockedException sdlemess2){
            CustomEvent event = new CustomEvent("Add AG SQLDBLockedException")
                    .putCustomAttribute("Custom String", "My String")
                    .putCustomAttribute("Custom Number", Integer.valueOf(25));
            com.crashlytics.android.answers.Answers.getInstance().logCustom(event);
        } finally {
            // endTransaction commits only if setTransactionSuccessful was reached; otherwise the
            // insert is rolled back.
            if (db.inTransaction()) {
                db.endTransaction();
                db.close();
            }
        }
        db.close(); // Closing database connection

    }

    /**
     * Unlike getTunesForCurrentCar, this has no car filter and returns every stored tune in text
     * order of worktimestamp, newest first.
     */
    public List<TuneRecord> getAllTunes() {
        List<TuneRecord> cts = new ArrayList<TuneRecord>();
        // Select All Query
        String selectQuery = "SELECT  * FROM tuneinfo ORDER BY worktimestamp DESC";

        SQLiteDatabase db = this.getWritableDatabase();

        try{
            // looping through all ROWS and adding to list
            db.beginTransaction();
            // SELECT * yields the columns in their CREATE TABLE order, which is what the fixed
            // indices below rely on.
            Cursor cct = db.rawQuery(selectQuery, null);
            if (cct.moveToFirst()) {
                do {
                    TuneRecord ct = new TuneRecord();
                    ct.setId(Integer.parseInt(cct.getString(0)));
                    ct.setWorkName(cct.getString(1));
                    ct.setWorkDesc(cct.getString(2));
                    ct.setCarId(cct.getString(3));
                    ct.setWorkDate(cct.getString(4));
                    ct.setWorkMiles(cct.getString(5));
                    ct.setWorkTimestamp(cct.getString(6));
                    ct.setAirFuelRatio(cct.getString(7));
                    ct.setVolumetricEfficiency(cct.getString(8));
                    ct.setBaseSfc(cct.getString(9));
                    ct.setSelectedRpm(cct.getString(10));
                    ct.setBoostLevel(cct.getString(11));
                    // Adding tune to list
                    cts.add(ct);
                } while (cct.moveToNext());
            }
            db.setTransactionSuccessful();
        } finally {
            if (db.inTransaction()) {
                db.endTransaction();
                db.close();
            }
        }
        // return tune list
        return cts;
    }


    // Deleting single tune
    public void deleteTune(final TuneRecord ccct) {
        // The row is deleted by the record's id alone. A null ccct throws NullPointerException
        // from getId, which the calling adapters catch, and an id with no row deletes nothing.
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(DATABASE_NAME, "id = ?",
                new String[]{String.valueOf(ccct.getId())});
        db.close();
    }


}
