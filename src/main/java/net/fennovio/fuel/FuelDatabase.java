/*
 * Stores fuel injector part records in one SQLite table, with every column except the integer id
 * kept as TEXT. SQLiteOpenHelper creates the table on first open, and when DATABASE_VERSION is
 * raised above the stored version it drops and rebuilds the table, so stored rows do not survive
 * an upgrade. Callers can insert a FuelInjectorRecord, update a row by id with one argument per
 * column, read one row by id, delete by a record's id, or list the rows whose car id matches the
 * shared AppState.carId. loadParts and insertPart run inside a transaction and close the handle in
 * their finally block, and deletePart closes it after deleting.
 */
package net.fennovio.fuel;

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

public class FuelDatabase extends SQLiteOpenHelper {

    // All Static variables
    // Database Version
    private static final int DATABASE_VERSION = 12;

    // Database Name
    private static final String DATABASE_NAME = "fuelinfo";

    // Table name
    private static final String TABLE_CONTACTS = "fuelinfo";

    // Table column names
    private static final String KEY_ID = "id";
    /**
     * Each KEY_ constant names a column. onCreate, updatePart, insertPart and getPart build their
     * SQL and ContentValues from these constants, but loadParts spells the same names out
     * literally, so renaming a column here also needs its query string changed.
     */
    private static final String KEY_PARTNAME = "partname";
    private static final String KEY_PARTDESC = "partdesc";
    private static final String KEY_CARID = "carid";
    private static final String KEY_PARTSUPPLIER = "partsupplier";
    private static final String KEY_PARTNUMBER = "partnumber";
    private static final String KEY_PARTPRICE = "partprice";
    private static final String KEY_PARTSTATUS = "partstatus";
    private static final String KEY_PARTGASKET = "partgasket";
    private static final String KEY_PARTBOLT = "partbolt";
    private static final String KEY_PARTMATERIAL = "partmaterial";
    private static final String KEY_TIMEADDED = "timeadded";
    /**
     * The five injector columns come after the general part columns, and getPart and loadParts
     * both read them at cursor indexes 12 to 16 because they are listed last in each select list.
     */
    private static final String KEY_FUELINJECTORSIZE = "fuelinjectorsize";
    private static final String KEY_FUELINJECTORSIZECC = "fuelinjectorsizecc";
    private static final String KEY_FUELINJECTORSIZEPSI = "fuelinjectorsizepsi";
    private static final String KEY_DUTYCYCLE = "dutycycle";
    private static final String KEY_INJECTORCOUNT = "injectorcount";

    /**
     * Nothing is opened here. The file is created or upgraded only on the first
     * getWritableDatabase or getReadableDatabase call.
     */
    public FuelDatabase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    // Creating Tables
    @Override
    public void onCreate(SQLiteDatabase db) {
        // Because id is INTEGER PRIMARY KEY, SQLite assigns a rowid when insertPart leaves it out.
        // Every other column, prices and sizes included, is TEXT and holds exactly the string the
        // caller passed, or NULL.
        String CREATE_TABLE = "CREATE TABLE " + TABLE_CONTACTS + "("
                + KEY_ID + " INTEGER PRIMARY KEY, " + KEY_PARTNAME + " TEXT, "
                + KEY_PARTDESC + " TEXT, "
                + KEY_CARID + " TEXT, "
                + KEY_PARTSUPPLIER + " TEXT, "
                + KEY_PARTNUMBER + " TEXT, "
                + KEY_PARTPRICE + " TEXT, "
                + KEY_PARTSTATUS + " TEXT, "
                + KEY_PARTGASKET + " TEXT, "
                + KEY_PARTBOLT + " TEXT, "
                + KEY_PARTMATERIAL + " TEXT, "
                + KEY_TIMEADDED + " TEXT, "
                + KEY_FUELINJECTORSIZE + " TEXT, "
                + KEY_FUELINJECTORSIZECC + " TEXT, "
                + KEY_FUELINJECTORSIZEPSI + " TEXT, "
                + KEY_DUTYCYCLE + " TEXT, "
                + KEY_INJECTORCOUNT + " TEXT "
                + " )";
        db.execSQL(CREATE_TABLE);
    }

    // Upgrading database
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop older table if existed
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_CONTACTS);

        // Create tables again
        onCreate(db);
    }

    //Update multiple columns
    public int updatePart(int id, String partName, String partDesc, String carID, String partSupplier, String partNumber,
                           String partPrice, String partStatus, String partGasket, String partBolt, String partMaterial, String timeAdded, String fuelinjectorsize, String fuelinjectorsizecc,String fuelinjectorsizepsi, String dutycycle, String injectorcount) {
        // The return value is the number of rows
        // changed, 0 when no row has the id.
        SQLiteDatabase db = this.getWritableDatabase();
        // All sixteen data columns are overwritten, so a caller that wants to keep a value must
        // pass its current value back. A null argument stores SQL NULL.
        ContentValues values = new ContentValues();
        values.put(KEY_PARTNAME, partName);
        values.put(KEY_PARTDESC, partDesc);
        values.put(KEY_CARID, carID);
        values.put(KEY_PARTSUPPLIER, partSupplier);
        values.put(KEY_PARTNUMBER, partNumber);
        values.put(KEY_PARTPRICE, partPrice);
        values.put(KEY_PARTSTATUS, partStatus);
        values.put(KEY_PARTGASKET, partGasket);
        values.put(KEY_PARTBOLT, partBolt);
        values.put(KEY_PARTMATERIAL, partMaterial);
        values.put(KEY_TIMEADDED, timeAdded);
        values.put(KEY_FUELINJECTORSIZE, fuelinjectorsize);
        values.put(KEY_FUELINJECTORSIZECC, fuelinjectorsizecc);
        values.put(KEY_FUELINJECTORSIZEPSI, fuelinjectorsizepsi);
        values.put(KEY_DUTYCYCLE, dutycycle);
        values.put(KEY_INJECTORCOUNT, injectorcount);

        // updating row
        return db.update(TABLE_CONTACTS, values, KEY_ID + " = ?",
                new String[] { String.valueOf(id) });
    }

    // Getting all parts whose car id matches the current one
    public List<FuelInjectorRecord> loadParts() {
        List<FuelInjectorRecord> partList = new ArrayList<FuelInjectorRecord>();
        // The column order here fixes the cursor indexes read below: 0 is id, 3 carid, 11
        // timeadded, and 12 to 16 are the injector fields. With id DESC, the highest id comes
        // first.
        String selectQuery = "SELECT id, partname, partdesc, carid, partsupplier, partnumber, partprice, partstatus, partgasket, partbolt, partmaterial,"
                + " timeadded, fuelinjectorsize, fuelinjectorsizecc, fuelinjectorsizepsi, dutycycle, injectorcount FROM " + TABLE_CONTACTS + " WHERE "
                + KEY_CARID + " LIKE ?"
                + " ORDER BY id DESC";

        SQLiteDatabase db = this.getWritableDatabase();
        try {
            // The read runs inside a transaction, and the handle is closed only from the finally
            // block below.
            db.beginTransaction();
            // Bound without wildcards, LIKE matches this car id only, so car id "12" does not
            // match "112". A null carId makes rawQuery throw, and the list comes back empty.
            Cursor cursor = db.rawQuery(selectQuery, new String[] { AppState.carId });

            // looping through all rows and adding to list
            if (cursor.moveToFirst()) {
                do {
                    FuelInjectorRecord part = new FuelInjectorRecord();
                    // The integer key comes back from getString as a decimal string and is parsed
                    // back. An INTEGER PRIMARY KEY is never NULL, so parseInt gets digits.
                    part.setId(Integer.parseInt(cursor.getString(0)));
                    part.setPartName(cursor.getString(1));
                    part.setPartDesc(cursor.getString(2));
                    part.setCarId(cursor.getString(3));
                    part.setPartSupplier(cursor.getString(4));
                    part.setPartNumber(cursor.getString(5));
                    part.setPartPrice(cursor.getString(6));
                    part.setPartStatus(cursor.getString(7));
                    part.setPartGasket(cursor.getString(8));
                    part.setPartBolt(cursor.getString(9));
                    part.setPartMaterial(cursor.getString(10));
                    part.setTimeAdded(cursor.getString(11));
                    part.setInjectorSize(cursor.getString(12));
                    part.setInjectorSizeCc(cursor.getString(13));
                    part.setInjectorSizePsi(cursor.getString(14));
                    part.setDutyCycle(cursor.getString(15));
                    part.setInjectorCount(cursor.getString(16));
                    // Adding part to list
                    partList.add(part);
                } while (cursor.moveToNext());
            }
            // Nothing was written, but marking success lets endTransaction commit rather than roll
            // back.
            db.setTransactionSuccessful();
        } catch (Exception e) {
            // return what was read so far
        } finally {

            // endTransaction and close are paired under inTransaction, so the handle is closed
            // here only when beginTransaction succeeded.
            if (db.inTransaction()) {
                db.endTransaction();
                db.close();
            }
        }

        // return part list
        return partList;
    }

    // Getting single record
    FuelInjectorRecord getPart(int id) {
        // The handle is not closed here. Callers close the helper when done, as FuelPartAdapter
        // does after each lookup.
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.query(TABLE_CONTACTS, new String[] { KEY_ID,
                        KEY_PARTNAME, KEY_PARTDESC, KEY_CARID, KEY_PARTSUPPLIER, KEY_PARTNUMBER, KEY_PARTPRICE, KEY_PARTSTATUS, KEY_PARTGASKET, KEY_PARTBOLT, KEY_PARTMATERIAL, KEY_TIMEADDED,
                        KEY_FUELINJECTORSIZE, KEY_FUELINJECTORSIZECC, KEY_FUELINJECTORSIZEPSI, KEY_DUTYCYCLE, KEY_INJECTORCOUNT }, KEY_ID + "=?",
                new String[] { String.valueOf(id) }, null, null, null, null);
        // No row with this id (e.g. deleted from another screen) gives null.
        if (cursor == null || !cursor.moveToFirst())
            return null;

        // Index 0 is parsed to an int for the id. Indexes 1 to 16 go to the constructor in the
        // same order as the column array above.
        FuelInjectorRecord record = new FuelInjectorRecord(Integer.parseInt(cursor.getString(0)),
                cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getString(4),
                cursor.getString(5), cursor.getString(6), cursor.getString(7), cursor.getString(8),
                cursor.getString(9), cursor.getString(10), cursor.getString(11), cursor.getString(12),
                cursor.getString(13), cursor.getString(14), cursor.getString(15), cursor.getString(16));
        // return record
        return record;
    }


    // Adding new part
    public long insertPart(FuelInjectorRecord part) {
        SQLiteDatabase db = this.getWritableDatabase();

        // id is not put, so the record's own id field is ignored and SQLite picks the new row's
        // id.
        ContentValues values = new ContentValues();
        values.put(KEY_PARTNAME, part.getPartName());
        values.put(KEY_PARTDESC, part.getPartDesc());
        values.put(KEY_CARID, part.getCarId());
        values.put(KEY_PARTSUPPLIER, part.getPartSupplier());
        values.put(KEY_PARTNUMBER, part.getPartNumber());
        values.put(KEY_PARTPRICE, part.getPartPrice());
        values.put(KEY_PARTSTATUS, part.getPartStatus());
        values.put(KEY_PARTGASKET, part.getPartGasket());
        values.put(KEY_PARTBOLT, part.getPartBolt());
        values.put(KEY_PARTMATERIAL, part.getPartMaterial());
        values.put(KEY_TIMEADDED, part.getTimeAdded());
        values.put(KEY_FUELINJECTORSIZE, part.getInjectorSize());
        values.put(KEY_FUELINJECTORSIZECC, part.getInjectorSizeCc());
        values.put(KEY_FUELINJECTORSIZEPSI, part.getInjectorSizePsi());
        values.put(KEY_DUTYCYCLE, part.getDutyCycle());
        values.put(KEY_INJECTORCOUNT, part.getInjectorCount());

        // The result stays -1 when beginTransaction or insert throws one of the two caught
        // exceptions. insert itself also returns -1 when SQLite rejects the row.
        long id = -1;
        try {
            db.beginTransaction();
            // Inserting Row
            id = db.insert(TABLE_CONTACTS, null, values);
            db.setTransactionSuccessful();
        }
        catch(IllegalStateException ise) {
            // Both failures are caught here, so the caller gets -1 and the row is not
            // added.
            com.crashlytics.android.answers.Answers.getInstance()
                    .logCustom(new CustomEvent("Add AG IllegalStateException")
                            .putCustomAttribute("Custom String", "My String")
                            .putCustomAttribute("Custom Number", 25));

        }
        catch(SQLiteDatabaseLockedException sdblx) {
            // The locked case logs its own event name, so the two failure kinds can be told apart
            // in the Answers events.
            com.crashlytics.android.answers.Answers.getInstance()
                    .logCustom(new CustomEvent("Add AG SQLDBLockedException")
                            .putCustomAttribute("Custom String", "My String")
                            .putCustomAttribute("Custom Number", 25));
        }

        finally {

            if (db.inTransaction()) {
                db.endTransaction();
                db.close();
            }
        }

        // This also runs after the finally block has closed the handle. When beginTransaction
        // threw, no transaction was open, so this is the only close on that path.
        db.close(); // Closing database connection
        // This is the new row id. Callers can compare it with -1 to detect failure.
        return id;
    }



    // Deleting single record
    public void deletePart(FuelInjectorRecord part) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Only the record's id is used. A missing id deletes nothing, and a null record throws
        // NullPointerException before the delete; FuelPartAdapter's confirm handler catches that
        // when getPart found no row.
        db.delete(TABLE_CONTACTS, KEY_ID + " = ?",
                new String[] { String.valueOf(part.getId()) });
        db.close();
    }




}
