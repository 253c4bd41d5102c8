/*
 * Stores exhaust part records in one SQLite table, headerinfo, where every column except the
 * integer id is TEXT. Rows are added by insertHeader and listed per car by getAllHeaders, which
 * filters on AppState.carId. getHeader, updateHeader and deleteHeader read, rewrite or remove one
 * row at a time by its id. The helper creates the table on first open. On a version upgrade it
 * drops the table with all its rows and builds it again. insertHeader and deleteHeader close the
 * shared handle after use, and so does getAllHeaders when its transaction was still open; each
 * later call reopens it through getWritableDatabase or getReadableDatabase.
 */
package net.fennovio.exhaust;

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

/**
 * SQLiteOpenHelper opens the database file lazily, on the first getWritableDatabase or
 * getReadableDatabase call, and runs onCreate or onUpgrade at that moment.
 */
public class HeaderDatabase extends SQLiteOpenHelper {

    // Database version
    private static final int DATABASE_VERSION = 15;

    // Database Name
    private static final String DATABASE_NAME = "headerinfo";

    /**
     * Passes DATABASE_VERSION, 15, and a null cursor factory, which gives the default cursor. A
     * file stored under a lower version makes SQLiteOpenHelper call onUpgrade on the next open,
     * and onUpgrade discards every stored row.
     */
    public HeaderDatabase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    // Field names
    private static final String KEY_PART_NAME = "partname";
    /**
     * onCreate, the SELECT in getAllHeaders, the projection in getHeader and the ContentValues in
     * insertHeader and updateHeader are all built from these constants. Renaming one changes every
     * statement, but not an existing file, which keeps its old column until the table is
     * recreated.
     */
    private static final String KEY_PART_DESC = "partdesc";
    private static final String KEY_PART_SUPPLIER = "partsupplier";
    private static final String KEY_PART_NUMBER = "partnumber";
    private static final String KEY_PART_PRICE = "partprice";
    private static final String KEY_PART_STATUS = "partstatus";
    private static final String KEY_PART_GASKET = "partgasket";
    private static final String KEY_PART_BOLT = "partbolt";
    private static final String KEY_PART_MATERIAL = "partmaterial";
    private static final String KEY_CAR_ID = "carid";
    /**
     * INTEGER PRIMARY KEY makes this column SQLite's rowid. insertHeader leaves it out, so SQLite
     * assigns it and db.insert returns it.
     */
    private static final String KEY_ID = "id";
    private static final String KEY_TIME_ADDED = "timeadded";
    private static final String KEY_PRIMARY_SIZE = "primarysize";
    private static final String KEY_COLLECTOR_SIZE = "collectorsize";
    private static final String KEY_HEADER_STYLE = "headerstyle";
    private static final String KEY_EXHAUST_PART = "exhaustpart";

    // Table name
    private static final String TABLE_HEADERINFO = "headerinfo";

    /**
     * Overwrites every column except id in the row whose id equals rowId. Returns the number of
     * rows changed: 1 when the row exists, 0 when it does not. A null argument is stored as SQL
     * NULL. Unlike insertHeader, this method leaves the handle open.
     */
    public int updateHeader(int rowId,String partName, String partDesc, String carId, String partSupplier, String partNumber, String partPrice,
                            String partStatus, String partGasket, String partBolt, String partMaterial, String timeAdded, String primarySize, String collectorSize,
                            String headerStyle, String exhaustPart) {

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();


        values.put(KEY_PART_NAME, partName);
        values.put(KEY_PART_DESC, partDesc);
        values.put(KEY_CAR_ID, carId);
        values.put(KEY_PART_SUPPLIER, partSupplier);
        values.put(KEY_PART_NUMBER, partNumber);
        values.put(KEY_PART_PRICE, partPrice);
        values.put(KEY_PART_STATUS, partStatus);
        values.put(KEY_PART_GASKET, partGasket);
        values.put(KEY_PART_BOLT, partBolt);
        values.put(KEY_PART_MATERIAL, partMaterial);
        values.put(KEY_TIME_ADDED, timeAdded);
        values.put(KEY_PRIMARY_SIZE, primarySize);
        values.put(KEY_COLLECTOR_SIZE, collectorSize);
        values.put(KEY_HEADER_STYLE, headerStyle);
        values.put(KEY_EXHAUST_PART, exhaustPart);

        // updating row
        return db.update(TABLE_HEADERINFO, values, KEY_ID + " = ?",
                new String[] { String.valueOf(rowId) });
    }

    // Creating Tables
    @Override
    public void onCreate(SQLiteDatabase db) {


        // Builds the schema from the KEY constants: id as INTEGER PRIMARY KEY and the fifteen
        // other columns as TEXT, so sizes and prices are stored and read back as strings.
        String CREATE_MANIFOLD_TABLE = "CREATE TABLE " + TABLE_HEADERINFO + "(" + KEY_ID + " INTEGER PRIMARY KEY, " +
                KEY_PART_NAME + " TEXT, "+ KEY_PART_DESC +" TEXT, " + KEY_CAR_ID + " TEXT, "
                + KEY_PART_SUPPLIER + " TEXT, " + KEY_PART_NUMBER + " TEXT, " + KEY_PART_PRICE + " TEXT, "
                + KEY_PART_STATUS + " TEXT, " + KEY_PART_GASKET + " TEXT, " + KEY_PART_BOLT + " TEXT, "
                + KEY_PART_MATERIAL + " TEXT, " + KEY_TIME_ADDED + " TEXT, " + KEY_PRIMARY_SIZE + " TEXT, "
                + KEY_COLLECTOR_SIZE + " TEXT, " + KEY_HEADER_STYLE + " TEXT, " + KEY_EXHAUST_PART + " TEXT "
                + " )";

        db.execSQL(CREATE_MANIFOLD_TABLE);


    }

    /**
     * Ignores oldVersion and newVersion. Any upgrade drops the table, losing every stored part,
     * and onCreate recreates it empty.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // Drop older table if existed
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_HEADERINFO);

        // Create tables again
        onCreate(db);
    }

    // ================== Database functions to manage parts =============


    // Query database to return all header records associated with car record ID
    public List<ExhaustManifoldRecord> getAllHeaders() {
        // The list stays empty if nothing matches. If an exception is thrown partway, the rows
        // already read are still returned.
        List<ExhaustManifoldRecord> headerList = new ArrayList<>();

        // Returns the rows whose carid is AppState.carId, with the newest id first. The cursor
        // indices below follow this SELECT list, so a new column must be added in both places at
        // the same position.
        String selectAllIds = "SELECT " +  KEY_ID + ", " + KEY_PART_NAME + ", "
                + KEY_PART_DESC + ", " + KEY_CAR_ID + ", " + KEY_PART_SUPPLIER + ", "
                + KEY_PART_NUMBER + ", " + KEY_PART_PRICE + ", " + KEY_PART_STATUS + ", "
                + KEY_PART_GASKET + ", " + KEY_PART_BOLT + ", " + KEY_PART_MATERIAL + ", "
                + KEY_TIME_ADDED + ", " + KEY_PRIMARY_SIZE + ", " + KEY_COLLECTOR_SIZE + ", "
                + KEY_HEADER_STYLE + ", " + KEY_EXHAUST_PART
                + " FROM " + TABLE_HEADERINFO + " WHERE " + KEY_CAR_ID + " LIKE ?" + " ORDER BY " + KEY_ID + " DESC" ;

        SQLiteDatabase db = this.getWritableDatabase();

        try {
            db.beginTransaction();
            // carId is passed as a bound argument, so quotes in it cannot break the SQL. With
            // no wildcard around it, car 1 does not match car 12.
            Cursor cursor = db.rawQuery(selectAllIds, new String[] { AppState.carId });

            // moveToFirst returns false for an empty result, so the loop is skipped and the empty
            // list is returned.
            if (cursor.moveToFirst()) {
                // read each row into a record and move the pointer to the next row
                do {

                    ExhaustManifoldRecord newRec = new ExhaustManifoldRecord();
                    // The integer key is read as its decimal string and parsed back, so 42 is read
                    // as "42" and becomes 42 again.
                    newRec.setId(Integer.parseInt(cursor.getString(0)));
                    newRec.setPartName(cursor.getString(1));
                    newRec.setPartDesc(cursor.getString(2));
                    newRec.setCarId(cursor.getString(3));
                    newRec.setPartSupplier(cursor.getString(4));
                    newRec.setPartNumber(cursor.getString(5));
                    newRec.setPartPrice(cursor.getString(6));
                    newRec.setPartStatus(cursor.getString(7));
                    newRec.setPartGasket(cursor.getString(8));
                    newRec.setPartBolt(cursor.getString(9));
                    newRec.setPartMaterial(cursor.getString(10));
                    newRec.setTimeAdded(cursor.getString(11));
                    newRec.setPrimarySize(cursor.getString(12));
                    newRec.setCollectorSize(cursor.getString(13));
                    newRec.setHeaderStyle(cursor.getString(14));
                    newRec.setExhaustPart(cursor.getString(15));
                    headerList.add(newRec);

                } while (cursor.moveToNext());
            }
            // transaction success
            db.setTransactionSuccessful();
        } catch (Exception e) {
            // Any exception, including a parse failure inside the loop, ends the read early. The
            // finally block still runs before this value is returned.
            return headerList;
        } finally {
            // close the transaction
            if (db.inTransaction()) {
                // endTransaction commits only if setTransactionSuccessful was reached and rolls
                // back otherwise; this transaction holds only a query, so neither outcome changes
                // the table. The handle is then closed, and the next call reopens it.
                db.endTransaction();
                db.close();
            }
        }
        return headerList;
    }


    // fetch record associated with header row id
    ExhaustManifoldRecord getHeader(int id) {
        // Leaves both the handle and the cursor open. The card listener in PartAdapter closes the
        // helper itself after using the result.
        SQLiteDatabase db = this.getReadableDatabase();

        // The projection lists the columns in the same order as the record constructor's
        // parameters below, so index 0 is id and index 15 is exhaustpart.
        Cursor cursor = db.query(TABLE_HEADERINFO,
                new String[] { KEY_ID, KEY_PART_NAME, KEY_PART_DESC, KEY_CAR_ID,
                KEY_PART_SUPPLIER, KEY_PART_NUMBER, KEY_PART_PRICE,
                KEY_PART_STATUS, KEY_PART_GASKET, KEY_PART_BOLT,KEY_PART_MATERIAL, KEY_TIME_ADDED,
                KEY_PRIMARY_SIZE,KEY_COLLECTOR_SIZE, KEY_HEADER_STYLE, KEY_EXHAUST_PART
                }, KEY_ID + "=?",
                new String[] { String.valueOf(id) }, null, null, null, null);
        // No row with this id (e.g. deleted from another screen) gives null.
        if (cursor == null || !cursor.moveToFirst())
            return null;

        // A column stored as NULL comes back from getString as null, so the record can hold null
        // fields.
        ExhaustManifoldRecord header = new ExhaustManifoldRecord(Integer.parseInt(cursor.getString(0)),
                cursor.getString(1), cursor.getString(2), cursor.getString(3),
                cursor.getString(4),cursor.getString(5),cursor.getString(6),cursor.getString(7),
                cursor.getString(8),cursor.getString(9),cursor.getString(10),cursor.getString(11),
                cursor.getString(12),cursor.getString(13),cursor.getString(14),cursor.getString(15));

        return header;



    }


    // Inserting a header; returns the new row id, or -1 when nothing was inserted
    public long insertHeader(ExhaustManifoldRecord noteRecord) {

        // Copies each getter of the record into its column. The record's own id is not copied, so
        // SQLite picks the new key.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();


        values.put(KEY_PART_NAME, noteRecord.getPartName());
        values.put(KEY_PART_DESC, noteRecord.getPartDesc());
        values.put(KEY_CAR_ID, noteRecord.getCarId());

        values.put(KEY_PART_SUPPLIER, noteRecord.getPartSupplier());
        values.put(KEY_PART_NUMBER, noteRecord.getPartNumber());
        values.put(KEY_PART_PRICE, noteRecord.getPartPrice());

        values.put(KEY_PART_STATUS, noteRecord.getPartStatus());
        values.put(KEY_PART_GASKET, noteRecord.getPartGasket());
        values.put(KEY_PART_BOLT, noteRecord.getPartBolt());

        values.put(KEY_PART_MATERIAL, noteRecord.getPartMaterial());
        values.put(KEY_TIME_ADDED, noteRecord.getTimeAdded());
        values.put(KEY_PRIMARY_SIZE, noteRecord.getPrimarySize());

        values.put(KEY_COLLECTOR_SIZE, noteRecord.getCollectorSize());
        values.put(KEY_HEADER_STYLE, noteRecord.getHeaderStyle());
        values.put(KEY_EXHAUST_PART, noteRecord.getExhaustPart());

        // Inserting Row

        long rowId = -1;
        // rowId stays -1 unless db.insert returns a value. db.insert itself returns -1 when the
        // row could not be inserted.
        try {
            db.beginTransaction();

            rowId = db.insert(TABLE_HEADERINFO, null, values);

            db.setTransactionSuccessful();
        } catch (IllegalStateException ise) {
            // Both caught exception types only log an analytics event with constant attributes,
            // then fall through and return whatever rowId holds. Other exceptions reach the caller
            // after the finally block runs.
            com.crashlytics.android.answers.Answers.getInstance().logCustom(new CustomEvent("Add AG IllegalStateException")
                    .putCustomAttribute("Custom String", "My String")
                    .putCustomAttribute("Custom Number", 25));
        } catch (SQLiteDatabaseLockedException se) {
            com.crashlytics.android.answers.Answers.getInstance().logCustom(new CustomEvent("Add AG SQLDBLockedException")
                    .putCustomAttribute("Custom String", "My String")
                    .putCustomAttribute("Custom Number", 25));

        } finally {

            // A transaction still open here is ended, committing only if setTransactionSuccessful
            // ran, and the handle is closed.
            if (db.inTransaction()) {
                db.endTransaction();
                db.close();
            }
        }

        db.close(); // Closing database connection
        return rowId;
    }


    /**
     * Removes the row whose id matches the record's id; a record with no matching row deletes
     * nothing. The record must not be null, because its id is read first. PartAdapter's confirm
     * listener passes getHeader's null result here and catches the NullPointerException that
     * follows.
     */
    public void deleteHeader(ExhaustManifoldRecord deleteRecord) {
        SQLiteDatabase db = this.getWritableDatabase();

        db.delete(TABLE_HEADERINFO, KEY_ID + " = ?",
                new String[] { String.valueOf(deleteRecord.getId()) });
        db.close();


    }
}
