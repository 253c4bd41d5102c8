/*
 * Keeps crank part records in a local SQLite database that holds one table, with an integer id and
 * text columns, and lets callers list, load, insert, update and delete them. listParts reads the
 * rows for the car held in the shared AppState.carId. getPart, updatePart and deletePart each
 * address a single row by id, so callers must carry that id between screens. Cursor indices in
 * both readers follow the order of their column lists. insertPart and updatePart write the same
 * thirteen non-id columns that onCreate defines. Each method opens its own connection from the
 * helper.
 */
package net.fennovio.rotating;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabaseLockedException;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

import net.fennovio.rideplanfree.AppState;

/**
 * Opening a connection through getWritableDatabase or getReadableDatabase is what runs onCreate on
 * first use, and onUpgrade when the stored version is below the one given to the constructor.
 */
public class CrankDatabaseHelper extends SQLiteOpenHelper {

    /**
     * Uses the default cursor factory (null) and schema version 11. Raising the 11 runs onUpgrade
     * on the next open, and onUpgrade empties the table.
     */
    public CrankDatabaseHelper(Context context) {
                            // name of the database that will be created on the device
        super(context, "crankinfo", null, 11);

    }

    /**
     * Returns the rows whose carid is AppState.carId, highest id first; with no wildcard
     * around it, car 1 does not match car 12.
     */
    public List<CrankEntry> listParts() {
        List<CrankEntry> partItems = new ArrayList<>();
        // The order of columns in this SELECT fixes the cursor indices 0 to 13 read below, so
        // adding or moving a column means renumbering every getString call.
        String selectQuery = "SELECT id, partname, partdesc, carid, partsupplier, partnumber, partprice, partstatus, partgasket, partbolt, partmaterial, timeadded, crankstroke, metricsae FROM crankinfo WHERE carid LIKE ? ORDER BY id DESC";
        // A writable handle is taken because the read runs inside a transaction, which the finally
        // block ends before closing the connection.
        SQLiteDatabase db = this.getWritableDatabase();

        try {
            db.beginTransaction();
            // Worked example: with AppState.carId "3" and rows 2, 5 and 9 stored under carid "3",
            // the cursor yields 9, 5, 2.
            Cursor cursor = db.rawQuery(selectQuery, new String[]{AppState.carId});
            // moveToFirst is false on an empty result, so the loop never runs and an empty list is
            // returned.
            if (cursor.moveToFirst()) {
                do {
                    CrankEntry partItem = new CrankEntry();
                    // The id comes back as text and is parsed; an INTEGER PRIMARY KEY value is
                    // never null, so the parse sees digits.
                    partItem.setId(Integer.parseInt(cursor.getString(0)));
                    partItem.setPartName(cursor.getString(1));
                    partItem.setPartDesc(cursor.getString(2));
                    partItem.setCarId(cursor.getString(3));
                    partItem.setPartSupplier(cursor.getString(4));
                    partItem.setPartNumber(cursor.getString(5));
                    partItem.setPartPrice(cursor.getString(6));
                    partItem.setPartStatus(cursor.getString(7));
                    partItem.setPartGasket(cursor.getString(8));
                    partItem.setPartBolt(cursor.getString(9));
                    partItem.setPartMaterial(cursor.getString(10));
                    partItem.setTimeAdded(cursor.getString(11));
                    partItem.setCrankStroke(cursor.getString(12));
                    partItem.setMetricSae(cursor.getString(13));

                    partItems.add(partItem);
                } while (cursor.moveToNext());
            }
            // Marks the transaction successful so that endTransaction commits it instead of
            // rolling it back; the query itself writes nothing either way.
            db.setTransactionSuccessful();
        } catch (Exception e) {
            //Error in between database transaction
        } finally {
            // Any exception in the try is swallowed by the catch above, and the list then holds
            // only the rows read before it. If beginTransaction itself failed, inTransaction is
            // false and this block neither ends nor closes anything.
            if (db.inTransaction()) {
                db.endTransaction();
                db.close();
            }
        }
        return partItems;
    }
    /**
     * Loads one row by id. If no row matches (e.g. deleted from another screen), returns null.
     */
    CrankEntry getPart(int id) {
        // A readable handle is enough because this method only queries.
        SQLiteDatabase db = this.getReadableDatabase();

        // The selection "id=?" with one bound argument matches at most one row, since id is the
        // primary key; for example, id 7 is bound as "7".
        Cursor cursor = db.query("crankinfo", new String[]{"id", "partname", "partdesc", "carid", "partsupplier", "partnumber", "partprice", "partstatus", "partgasket", "partbolt", "partmaterial", "timeadded", "crankstroke", "metricsae"}, "id=?",
                new String[]{String.valueOf(id)}, null, null, null, null);
        if (cursor == null || !cursor.moveToFirst()) {
            return null;
        }
        // The constructor arguments follow the column array above: index 0 is the parsed id and
        // indices 1 to 13 are the text columns in table order.
        CrankEntry crankEntry = new CrankEntry(Integer.parseInt(cursor.getString(0)),
                cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getString(4), cursor.getString(5), cursor.getString(6), cursor.getString(7), cursor.getString(8), cursor.getString(9), cursor.getString(10), cursor.getString(11), cursor.getString(12), cursor.getString(13));
        return crankEntry;
    }
    /**
     * id is not put, so SQLite assigns the next rowid through the INTEGER PRIMARY KEY column.
     * Returns that id, or -1 when nothing was inserted.
     */
    public long insertPart(CrankEntry crankEntry) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        // Each put names a table column; a null getter value is stored as SQL NULL.
        values.put("partname", crankEntry.getPartName());
        values.put("partdesc", crankEntry.getPartDesc());
        values.put("carid", crankEntry.getCarId());
        values.put("partsupplier", crankEntry.getPartSupplier());
        values.put("partnumber", crankEntry.getPartNumber());
        values.put("partprice", crankEntry.getPartPrice());
        values.put("partstatus", crankEntry.getPartStatus());
        values.put("partgasket", crankEntry.getPartGasket());
        values.put("partbolt", crankEntry.getPartBolt());
        values.put("partmaterial", crankEntry.getPartMaterial());
        values.put("timeadded", crankEntry.getTimeAdded());
        values.put("crankstroke", crankEntry.getCrankStroke());
        values.put("metricsae", crankEntry.getMetricSae());
        // Starts at -1 so that a caught exception before the insert finishes returns the same
        // value as a failed insert.
        long c = -1;
        try {
            db.beginTransaction();
            c = db.insert("crankinfo", null, values);
            // Without this mark, endTransaction in the finally would roll the insert back; it is
            // skipped whenever one of the catches fires.
            db.setTransactionSuccessful();
        } catch(IllegalStateException e){
            // Both catches only log a custom analytics event and leave c at -1; any other
            // exception passes through the finally to the caller.
            com.crashlytics.android.answers.Answers.getInstance().logCustom(new com.crashlytics.android.answers.CustomEvent("Add AG IllegalStateException")
                    .putCustomAttribute("Custom String", "My String")
                    .putCustomAttribute("Custom Number", 25));
        } catch (SQLiteDatabaseLockedException ee) {
            com.crashlytics.android.answers.Answers.getInstance().logCustom(new com.crashlytics.android.answers.CustomEvent("Add AG SQLDBLockedException")
                    .putCustomAttribute("Custom String", "My String")
                    .putCustomAttribute("Custom Number", 25));
        } finally {
                if (db.inTransaction()) {
                    db.endTransaction();
                    db.close();
                }
            }
        db.close(); // Closing database connection
        return c;
    }
    /**
     * Overwrites all thirteen non-id columns of the row whose id is idActual, so callers must pass
     * every value, including unchanged ones; a null argument stores NULL. Returns the number of
     * rows changed: 1 when the id exists, 0 otherwise.
     */
    public int updatePart(int idActual, String partname, String partdesc, String carid, String partsupplier, String partnumber, String partprice, String partstatus, String partgasket, String partbolt, String partmaterial, String timeadded, String crankstroke, String metricsae) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("partname", partname);
        values.put("partdesc", partdesc);
        values.put("carid", carid);
        values.put("partsupplier", partsupplier);
        values.put("partnumber", partnumber);
        values.put("partprice", partprice);
        values.put("partstatus", partstatus);
        values.put("partgasket", partgasket);
        values.put("partbolt", partbolt);
        values.put("partmaterial", partmaterial);
        values.put("timeadded", timeadded);
        values.put("crankstroke", crankstroke);
        values.put("metricsae", metricsae);


        // updating row
        return db.update("crankinfo", values, "id = ?",
                new String[]{String.valueOf(idActual)});
    }

    /**
     * Deletes by the entry's id alone, so the entry must be non-null; an id with no matching row
     * deletes nothing and raises no error.
     */
    public void deletePart(CrankEntry crankEntry) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("crankinfo", "id = ?",
                new String[]{String.valueOf(crankEntry.getId())});
        db.close();
    }



    @Override
    public void onCreate(SQLiteDatabase db) {
        // INTEGER PRIMARY KEY makes id an alias of SQLite's rowid, which supplies the ids that
        // insertPart returns; every other value, price and stroke included, is stored as TEXT.
        String CREATE_TABLE_STRING = "CREATE TABLE crankinfo(id INTEGER PRIMARY KEY, partname TEXT, partdesc TEXT, carid TEXT, partsupplier TEXT, partnumber TEXT, partprice TEXT, partstatus TEXT, partgasket TEXT, partbolt TEXT, partmaterial TEXT, timeadded TEXT, crankstroke TEXT, metricsae TEXT  )";
        db.execSQL(CREATE_TABLE_STRING);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int arg1, int arg2) {
        // On an upgrade the table is dropped with every stored crank row and then rebuilt empty by
        // onCreate; no data carries over.
        db.execSQL("DROP TABLE IF EXISTS crankinfo");
        // Create tables again
        onCreate(db);
    }
}
