/*
 * Stores manifold parts in a SQLite table, manifoldinfo, in a database file separate from the air
 * intake one. It shares the eleven common part columns and timeadded with that table, and adds
 * intakeupperlower, peakrpm, runnerlength and intakeheight, all as text. The open helper creates
 * the table, and on an upgrade drops and recreates it. insert and update write the same fifteen
 * columns. loadAll filters rows by AppState.carId, and loadById returns one row or null.
 * ManifoldAdapter loads and deletes rows through loadById and delete.
 */
package net.fennovio.intake;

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

public class ManifoldDatabase extends SQLiteOpenHelper {
    public ManifoldDatabase(Context context){
        // Version 12 is compared with the version stored on the device. A higher value runs
        // onUpgrade, which deletes every manifold row.
        super(context, "manifoldinfo", null, 12);
    }

    /**
     * id INTEGER PRIMARY KEY is filled in by SQLite on insert. The other fifteen columns are free
     * text with no constraints.
     */
    private static final String TABLE_CREATE =
            "CREATE TABLE manifoldinfo("
                    + "id INTEGER PRIMARY KEY, "
                    + "partname TEXT, "
                    + "partdesc TEXT, "
                    + "carid TEXT, "
                    + "partsupplier TEXT, "
                    + "partnumber TEXT, "
                    + "partprice TEXT, "
                    + "partstatus TEXT, "
                    + "partgasket TEXT, "
                    + "partbolt TEXT, "
                    + "partmaterial TEXT, "
                    + "timeadded TEXT, "

                    + "intakeupperlower TEXT, "
                    + "peakrpm TEXT, "
                    + "runnerlength TEXT, "
                    + "intakeheight TEXT "


                    + " )";

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Called when the database file is first created, and from onUpgrade after the table is
        // dropped.
        db.execSQL(TABLE_CREATE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The old rows are not copied forward. Moving from version 11 to 12, for example, leaves
        // an empty table.
        db.execSQL("DROP TABLE IF EXISTS " + "manifoldinfo");
        onCreate(db);
    }

    /**
     * The record's id is not written, so SQLite picks the new id. The method returns that id, or
     * -1 when nothing was inserted.
     */
    public long insert(IntakeRecord record) {

        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("partname", record.getPartName());
        values.put("partdesc", record.getPartDesc());
        values.put("carid", record.getCarId());
        values.put("partsupplier", record.getPartSupplier());
        values.put("partnumber", record.getPartNumber());
        values.put("partprice", record.getPartPrice());
        values.put("partstatus", record.getPartStatus());
        values.put("partgasket", record.getPartGasket());
        values.put("partbolt", record.getPartBolt());
        values.put("partmaterial", record.getPartMaterial());
        values.put("timeadded", record.getTimeAdded());

        values.put("intakeupperlower", record.getIntakeUpperLower());
        values.put("peakrpm", record.getPeakRpm());
        values.put("runnerlength", record.getRunnerLength());
        values.put("intakeheight", record.getIntakeHeight());


        // Remains -1 if the insert throws, and SQLiteDatabase.insert also returns -1 on its own
        // failure.
        long id = -1;
        try {
            db.beginTransaction();
            id = db.insert("manifoldinfo", null, values);
            // Without this call, endTransaction rolls back, which is what happens when the insert
            // throws.
            db.setTransactionSuccessful();
        } catch (IllegalStateException ex) {
            // The failure is reported through this call and swallowed. The caller gets -1, the
            // id of no row.
            com.crashlytics.android.answers.Answers.getInstance().logCustom(new CustomEvent("Add AG IllegalStateException")
                    .putCustomAttribute("Custom String", "My String")
                    .putCustomAttribute("Custom Number", 25));
        } catch (SQLiteDatabaseLockedException e) {
            com.crashlytics.android.answers.Answers.getInstance().logCustom(new CustomEvent("Add AG SQLDBLockedException")
                    .putCustomAttribute("Custom String", "My String")
                    .putCustomAttribute("Custom Number", 25));
        } finally {
            // Ends the transaction on both paths whenever beginTransaction succeeded. It is
            // skipped if beginTransaction threw.
            if (db.inTransaction()) {
                db.endTransaction();
                db.close();
            }
        }

        db.close(); // Closing database connection
        return id;
    }

    /**
     * Only the record's id selects the row. An id with no matching row deletes nothing.
     */
    public void delete(IntakeRecord wishRecord) {


        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("manifoldinfo", "id = ?",
                new String[] {String.valueOf(wishRecord.getId())});

        db.close();
    }

    /**
     * Replaces every column of row id with the given arguments, including carid and timeadded, and
     * a null argument stores NULL. The return value is the number of rows changed, 0 for an
     * unknown id.
     */
    public int update(int id, String partName, String partDesc, String carId,
                      String partSupplier, String partNumber, String partPrice,
                      String partStatus, String partGasket, String partBolt,
                      String partMaterial, String timeAdded,
                      String intakeUpperLower, String peakRpm, String runnerLength, String intakeHeight) {

        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();

        values.put("partname", partName);
        values.put("partdesc", partDesc);
        values.put("carid", carId);
        values.put("partsupplier", partSupplier);
        values.put("partnumber", partNumber);
        values.put("partprice", partPrice);
        values.put("partstatus", partStatus);
        values.put("partgasket", partGasket);
        values.put("partbolt", partBolt);
        values.put("partmaterial", partMaterial);
        values.put("timeadded", timeAdded);

        values.put("intakeupperlower", intakeUpperLower);
        values.put("peakrpm", peakRpm);
        values.put("runnerlength", runnerLength);
        values.put("intakeheight", intakeHeight);

        return db.update("manifoldinfo", values, "id = ?", new String[] {String.valueOf(id)});
    }

    public List<IntakeRecord> loadAll() {
        // Any exception is swallowed, and the rows gathered up to that point are returned. A
        // failed query therefore looks the same as a car with no manifold parts.
        List<IntakeRecord> wishRecords = new ArrayList<>();
        // This column order fixes the cursor indexes 0 to 15 read below. carid is bound without
        // wildcards, so car id "1" matches neither "12" nor "21", and a null carId makes
        // rawQuery throw, which leaves the list empty. Rows come highest id first.
        String selectQuery =
                "SELECT " +
                        "id, partname, partdesc, carid, partsupplier, partnumber, " +
                        "partprice, partstatus, partgasket, partbolt, partmaterial, " +
                        "timeadded, intakeupperlower, peakrpm, runnerlength, intakeheight" +
                        " FROM manifoldinfo " +
                        "WHERE carid LIKE ?" +
                        " ORDER BY id DESC";

        // The SELECT runs in a transaction that the finally block always ends. Because nothing is
        // written, commit and rollback have the same effect.
        SQLiteDatabase db = this.getWritableDatabase();

        try {
            db.beginTransaction();

            // the car id is bound as an argument instead of being spliced into the SQL
            Cursor cursor = db.rawQuery(selectQuery, new String[] {AppState.carId});
            if (cursor.moveToFirst()) {
                do {
                    IntakeRecord wishRecord = new IntakeRecord();
                    // The integer primary key comes back as a digit string such as "12", and
                    // parseInt makes it 12.
                    wishRecord.setId(Integer.parseInt(cursor.getString(0)));
                    wishRecord.setPartName(cursor.getString(1));
                    wishRecord.setPartDesc(cursor.getString(2));
                    wishRecord.setCarId(cursor.getString(3));
                    wishRecord.setPartSupplier(cursor.getString(4));
                    wishRecord.setPartNumber(cursor.getString(5));
                    wishRecord.setPartPrice(cursor.getString(6));
                    wishRecord.setPartStatus(cursor.getString(7));
                    wishRecord.setPartGasket(cursor.getString(8));
                    wishRecord.setPartBolt(cursor.getString(9));
                    wishRecord.setPartMaterial(cursor.getString(10));
                    wishRecord.setTimeAdded(cursor.getString(11));
                    wishRecord.setIntakeUpperLower(cursor.getString(12));
                    wishRecord.setPeakRpm(cursor.getString(13));
                    wishRecord.setRunnerLength(cursor.getString(14));
                    wishRecord.setIntakeHeight(cursor.getString(15));

                    wishRecords.add(wishRecord);
                } while (cursor.moveToNext());
            }
            db.setTransactionSuccessful();
        } catch (Exception ex) {
        } finally {
            if (db.inTransaction()) {
                db.endTransaction();
                db.close();
            }
        }
        return wishRecords;
    }

    /**
     * Returns null when no row has this id. Constructor arguments follow the projection order,
     * index 0 to 15.
     */
    IntakeRecord loadById(int wId) {

        // The id is bound as a string and matched against the integer column through SQLite's type
        // affinity, so "12" finds row 12.
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.query("manifoldinfo",
                new String[]{
                        "id", "partname", "partdesc", "carid", "partsupplier",
                        "partnumber", "partprice", "partstatus", "partgasket", "partbolt",
                        "partmaterial", "timeadded", "intakeupperlower", "peakrpm", "runnerlength",
                        "intakeheight"}
                , "id=?",
                new String[] { String.valueOf(wId) }, null, null, null, null);

        // No row with this id (e.g. deleted from another screen) gives null.
        if (cursor == null || !cursor.moveToFirst())
            return null;

        // Index 12 holds intakeupperlower and index 15 holds intakeheight, matching the projection
        // above. Any NULL column is passed as null.
        IntakeRecord record = new IntakeRecord(Integer.parseInt(cursor.getString(0)),
                cursor.getString(1), cursor.getString(2), cursor.getString(3),
                cursor.getString(4), cursor.getString(5), cursor.getString(6),
                cursor.getString(7), cursor.getString(8), cursor.getString(9),
                cursor.getString(10), cursor.getString(11), cursor.getString(12),
                cursor.getString(13), cursor.getString(14), cursor.getString(15));
        return record;
    }
}
