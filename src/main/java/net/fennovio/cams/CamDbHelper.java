/*
 * Stores cam records in one SQLite table, caminfo, inside a database of the same name, and
 * converts rows to and from CamRecord objects. insertCam and updateCam write columns by name
 * through ContentValues. getAllCams and getCam read them back by position, so the order of the
 * selected columns is what ties each column to a record field. getAllCams filters on
 * AppState.carId, so that field must hold the current car before the list is read. Several methods
 * close the connection they used, so every call opens the database again through
 * getWritableDatabase or getReadableDatabase.
 */
package net.fennovio.cams;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabaseLockedException;
import android.database.sqlite.SQLiteOpenHelper;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;

import java.util.ArrayList;
import java.util.List;

import net.fennovio.rideplanfree.AppState;

public class CamDbHelper extends SQLiteOpenHelper {
    public CamDbHelper(Context context) {
        // Version 7; when an existing install has a lower version, opening the database runs
        // onUpgrade.
        super(context, "caminfo", null, 7);

    }

    /**
     * Rewrites every column of the row with this id, so any argument passed as null clears that
     * column. Returns the number of rows changed, 0 when no row has the id.
     */
    public int updateCam(int id, String partName, String partDesc, String carId, String partSupplier, String partNumber,
                         String partPrice, String partStatus, String grindNumber, String camStyle, String camRpm,
                         String intakeDuration, String exhaustDuration, String intakeLift, String exhaustLift,String time) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("partname", partName);
        values.put("partdesc", partDesc);
        values.put("carid", carId);
        values.put("partsupplier", partSupplier);
        values.put("partnumber", partNumber);
        values.put("partprice", partPrice);
        values.put("partstatus", partStatus);
        values.put("camgrind", grindNumber);
        values.put("camstyle", camStyle);
        values.put("camrpm", camRpm);
        values.put("camintakedur", intakeDuration);
        values.put("camexhaustdur", exhaustDuration);
        values.put("camintakelift", intakeLift);
        values.put("camexhaustlift", exhaustLift);
        values.put("timeadded", time);

            // updating row
        return db.update("caminfo", values, "id = ?",
                new String[]{String.valueOf(id)});
    }
    /**
     * Builds one CamRecord per row of the current car, highest id first, e.g. ids 3, 9 and 5 come
     * back as 9, 5, 3; a car with no cams gives an empty list.
     */
    public List<CamRecord> getAllCams() {
        List<CamRecord> cams = new ArrayList<CamRecord>();

        // LIKE with the plain id matches only the carid AppState.carId, so car 12 does not
        // list the cams of car 112. Columns are read by index below, so this order must stay in
        // step with those reads.
        String selectQuery = "SELECT id, partname, partdesc, carid, partsupplier, partnumber, partprice, partstatus, camgrind, camstyle, camrpm, camintakedur, camexhaustdur, camintakelift, camexhaustlift, timeadded FROM caminfo WHERE carid LIKE ? ORDER BY id DESC";
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            // setTransactionSuccessful is reached only after every row has converted;
            // endTransaction in the finally block runs either way.
            db.beginTransaction();
            Cursor cursor = db.rawQuery(selectQuery, new String[]{AppState.carId});
            // looping through all rows and adding to list
            if (cursor.moveToFirst()) {
                do {
                    CamRecord ag = new CamRecord();
                    // The INTEGER id column is read as a string and parsed back into an int.
                    ag.setId(Integer.parseInt(cursor.getString(0)));
                    ag.setPartName(cursor.getString(1));
                    ag.setPartDesc(cursor.getString(2));
                    ag.setCarId(cursor.getString(3));
                    ag.setPartSupplier(cursor.getString(4));
                    ag.setPartNumber(cursor.getString(5));
                    ag.setPartPrice(cursor.getString(6));
                    ag.setPartStatus(cursor.getString(7));
                    ag.setGrindNumber(cursor.getString(8));
                    ag.setCamStyle(cursor.getString(9));
                    ag.setCamRpm(cursor.getString(10));
                    ag.setIntakeDuration(cursor.getString(11));
                    ag.setExhaustDuration(cursor.getString(12));
                    ag.setIntakeLift(cursor.getString(13));
                    ag.setExhaustLift(cursor.getString(14));
                    ag.setTimeAdded(cursor.getString(15));

                    cams.add(ag);
                } while (cursor.moveToNext());
            }
            cursor.close();
            db.setTransactionSuccessful();
        } finally {
            // Ends the transaction and closes the connection this call opened.
            if (db.inTransaction()) {
                db.endTransaction();
                db.close();
            }
        }

        return cams;
    }
    /**
     * Package-private lookup by primary key; it reads the same sixteen columns as getAllCams, in
     * the same order.
     */
    CamRecord getCam(int id) {
        SQLiteDatabase db1 = this.getReadableDatabase();

        Cursor cursor = db1.query("caminfo", new String[] {
                        "id",
                        "partname",
                        "partdesc",
                        "carid",
                        "partsupplier",
                        "partnumber",
                        "partprice",
                        "partstatus",
                        "camgrind",
                        "camstyle",
                        "camrpm",
                        "camintakedur",
                        "camexhaustdur",
                        "camintakelift",
                        "camexhaustlift",
                        "timeadded"}, "id=?",
                new String[] { String.valueOf(id) }, null, null, null, null);
        // No row with this id (e.g. deleted from another screen) gives null.
        if (cursor == null || !cursor.moveToFirst())
            return null;

        // Values go to the constructor by position in the query's column order, with the id parsed
        // to an int first.
        CamRecord record = new CamRecord(Integer.parseInt(cursor.getString(0)),
                cursor.getString(1), cursor.getString(2), cursor.getString(3),
                cursor.getString(4), cursor.getString(5), cursor.getString(6),
                cursor.getString(7), cursor.getString(8), cursor.getString(9),
                cursor.getString(10), cursor.getString(11), cursor.getString(12),
                cursor.getString(13),cursor.getString(14),cursor.getString(15));
        cursor.close();
        return record;
    }
    /**
     * Returns the new row's id, or -1 when nothing was written.
     */
    public long insertCam(CamRecord record) {

        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("partname", record.getPartName());
        values.put("partdesc", record.getPartDesc());
        values.put("carid", record.getCarId());
        values.put("partsupplier", record.getPartSupplier());
        values.put("partnumber", record.getPartNumber());
        values.put("partprice", record.getPartPrice());
        values.put("partstatus", record.getPartStatus());
        values.put("camgrind", record.getGrindNumber());
        values.put("camstyle", record.getCamStyle());
        values.put("camrpm", record.getCamRpm());
        values.put("camintakedur", record.getIntakeDuration());
        values.put("camexhaustdur", record.getExhaustDuration());
        values.put("camintakelift", record.getIntakeLift());
        values.put("camexhaustlift", record.getExhaustLift());
        values.put("timeadded", record.getTimeAdded());

        // Starts at -1, so either caught exception below leaves that value as the result.
        long id = -1;
        try {
            db.beginTransaction();
            id = db.insert("caminfo", null, values);
            db.setTransactionSuccessful();
        }catch (IllegalStateException ex){
            // Logs a custom analytics event with fixed attributes and swallows the exception; the
            // caller learns of the failure only through the -1.
            Answers.getInstance().logCustom(new CustomEvent("Add AG IllegalStateException").putCustomAttribute("Custom String", "My String").putCustomAttribute("Custom Number", 25));

        }catch ( SQLiteDatabaseLockedException re){
            Answers.getInstance().logCustom(new CustomEvent("Add AG SQLDBLockedException").putCustomAttribute("Custom String", "My String").putCustomAttribute("Custom Number", 25));

        } finally {
            if (db.inTransaction()) {
                db.endTransaction();
                db.close();
            }
        }
        // Closes the connection again, whether or not the finally block already did.
        db.close(); // Closing database connection
        return id;
    }
    /**
     * Matches on record.getId() alone, so record must be non-null; an id with no row deletes
     * nothing.
     */
    public void deleteCam(CamRecord record) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("caminfo", "id = ?",
                new String[] { String.valueOf(record.getId()) });
        db.close();
    }
    @Override
    public void onCreate(SQLiteDatabase db) {
        // Every column except the INTEGER PRIMARY KEY id is TEXT, so prices, rpm and durations are
        // stored as strings. id gets an automatic value because insertCam never supplies it.
        String CREATE_TABLE = "CREATE TABLE caminfo("

                + "id INTEGER PRIMARY KEY, partname TEXT, "
                + "partdesc TEXT, carid TEXT, "
                + "partsupplier TEXT, partnumber TEXT, "
                + "partprice TEXT, partstatus TEXT, "
                + "camgrind TEXT, camstyle TEXT, "
                + "camrpm TEXT, camintakedur TEXT, "
                + "camexhaustdur TEXT, camintakelift TEXT, "
                + "camexhaustlift TEXT, timeadded TEXT "

                + " )";

        db.execSQL(CREATE_TABLE);
    }
    /**
     * Rebuilds the table empty, so a version change loses every stored cam.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop older table if existed
        db.execSQL("DROP TABLE IF EXISTS caminfo");

        // Create tables again
        onCreate(db);
    }
}
