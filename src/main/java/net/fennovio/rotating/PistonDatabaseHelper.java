/*
 * Keeps piston part records in its own local SQLite database, which holds one table of text
 * columns keyed by an integer id, and lets callers list, load, insert, update and delete them.
 * listParts selects by the shared AppState.carId. getPart, updatePart and deletePart each address
 * a single row by id. The nineteen columns appear in the same order in the SELECT, the getPart
 * column array, the PistonRecord constructor call and the CREATE statement; a change to one of
 * these needs matching changes in the others. Each method opens its own connection through the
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
 * The schema version here is independent of the crank helper's, because each helper opens a
 * separate database file.
 */
public class PistonDatabaseHelper extends SQLiteOpenHelper {

    /**
     * Uses the default cursor factory (null) and schema version 7. Raising the 7 runs onUpgrade on
     * the next open, which discards every stored piston row.
     */
    public PistonDatabaseHelper(Context context) {
                            // name of the database that will be created on the device
        super(context, "pistoninfo", null, 7);

    }

    /**
     * Returns the rows whose carid is AppState.carId, highest id first; with no wildcard
     * around it, car 1 does not match car 12.
     */
    public List<PistonRecord> listParts() {
        List<PistonRecord> partItems = new ArrayList<>();
        // The query is built in two pieces. The second piece begins with a space, so the joined
        // text reads "... metricsae FROM pistoninfo". The column order here fixes cursor indices 0
        // to 18.
        String selectQuery = "SELECT id, partname, partdesc, carid, partsupplier, partnumber, partprice, partstatus, partgasket, partbolt, partmaterial, timeadded, pistonbore, compressiondist, headvolume, pinstyle, pindiam, pistonstyle, metricsae";
        selectQuery = selectQuery + " FROM pistoninfo WHERE carid LIKE ? ORDER BY id DESC";
        // A writable handle is taken because the read runs inside a transaction, which the finally
        // block ends and then closes.
        SQLiteDatabase db = this.getWritableDatabase();

        try {
            db.beginTransaction();
            // Worked example: with AppState.carId "4" and rows 3 and 8 stored under carid "4", the
            // list comes back as 8, then 3.
            Cursor cursor = db.rawQuery(selectQuery, new String[]{AppState.carId});
            // An empty result makes moveToFirst false, so the loop is skipped and an empty list is
            // returned.
            if (cursor.moveToFirst()) {
                do {
                    PistonRecord partItem = new PistonRecord();
                    // Index 0 is the rowid-backed id, which is never null, so parsing its text
                    // gives a valid int.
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
                    partItem.setPistonBore(cursor.getString(12));
                    partItem.setCompressionDist(cursor.getString(13));
                    partItem.setHeadVolume(cursor.getString(14));
                    partItem.setPinStyle(cursor.getString(15));
                    partItem.setPinDiam(cursor.getString(16));
                    partItem.setPistonStyle(cursor.getString(17));
                    // Index 18 is the last column of the SELECT; the piston-specific fields sit at
                    // indices 12 to 17.
                    partItem.setMetricSae(cursor.getString(18));
                    partItems.add(partItem);
                } while (cursor.moveToNext());
            }
            // Marks the read transaction successful so the finally commits it; nothing has been
            // written.
            db.setTransactionSuccessful();
        } catch (Exception e) {
            //Error in between database transaction
        } finally {
            // Any exception inside the try is swallowed by the catch above, so callers get the
            // rows read before the failure and cannot tell a failed read from a short one.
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
    PistonRecord getPart(int id) {
        SQLiteDatabase db = this.getReadableDatabase();
        // The bound argument is the decimal text of id; for example, 12 becomes "12". Because id
        // is the primary key, at most one row matches.
        Cursor cursor = db.query("pistoninfo", new String[]{"id", "partname", "partdesc", "carid", "partsupplier", "partnumber", "partprice", "partstatus", "partgasket", "partbolt", "partmaterial", "timeadded", "pistonbore", "compressiondist", "headvolume", "pinstyle", "pindiam", "pistonstyle", "metricsae"}, "id=?",
                new String[]{String.valueOf(id)}, null, null, null, null);
        if (cursor == null || !cursor.moveToFirst()) {
            return null;
        }
        // Arguments follow the column array above: the parsed id first, then the eighteen text
        // columns in table order.
        PistonRecord pistonRecord = new PistonRecord(Integer.parseInt(cursor.getString(0)),
                cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getString(4), cursor.getString(5), cursor.getString(6), cursor.getString(7), cursor.getString(8), cursor.getString(9), cursor.getString(10), cursor.getString(11), cursor.getString(12), cursor.getString(13), cursor.getString(14), cursor.getString(15), cursor.getString(16), cursor.getString(17), cursor.getString(18));
        return pistonRecord;
    }
    /**
     * id is not put, so SQLite assigns the next rowid through the INTEGER PRIMARY KEY column.
     * Returns that id, or -1 when nothing was inserted.
     */
    public long insertPart(PistonRecord pistonRecord) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        // Each put names a table column; id is left out, and a null getter value becomes SQL NULL.
        values.put("partname", pistonRecord.getPartName());
        values.put("partdesc", pistonRecord.getPartDesc());
        values.put("carid", pistonRecord.getCarId());
        values.put("partsupplier", pistonRecord.getPartSupplier());
        values.put("partnumber", pistonRecord.getPartNumber());
        values.put("partprice", pistonRecord.getPartPrice());
        values.put("partstatus", pistonRecord.getPartStatus());
        values.put("partgasket", pistonRecord.getPartGasket());
        values.put("partbolt", pistonRecord.getPartBolt());
        values.put("partmaterial", pistonRecord.getPartMaterial());
        values.put("timeadded", pistonRecord.getTimeAdded());
        values.put("pistonbore", pistonRecord.getPistonBore());
        values.put("compressiondist", pistonRecord.getCompressionDist());
        values.put("headvolume", pistonRecord.getHeadVolume());
        values.put("pinstyle", pistonRecord.getPinStyle());
        values.put("pindiam", pistonRecord.getPinDiam());
        values.put("pistonstyle", pistonRecord.getPistonStyle());
        values.put("metricsae", pistonRecord.getMetricSae());

        // Starting at -1 makes a caught exception return the same value as an insert that failed
        // inside SQLite.
        long c = -1;
        try {
            db.beginTransaction();
            // insert signals failure by returning -1 rather than throwing.
            c = db.insert("pistoninfo", null, values);
            // Without this mark, endTransaction would roll the new row back; a caught exception
            // skips it.
            db.setTransactionSuccessful();
        } catch(IllegalStateException e){
            // Each catch only records a custom analytics event and keeps c at -1; other exception
            // types pass through the finally to the caller.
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
     * Replaces all eighteen non-id columns of the row with id idActual, so each argument must hold
     * the final value, including unchanged ones. Returns 1 when that id exists and 0 when it does
     * not.
     */
    public int updatePart(int idActual, String partname, String partdesc, String carid, String partsupplier, String partnumber, String partprice, String partstatus, String partgasket, String partbolt, String partmaterial, String timeadded, String pistonbore, String compressiondist, String headvolume, String pinstyle, String pindiam, String pistonstyle, String metricsae) {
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
        values.put("pistonbore", pistonbore);
        values.put("compressiondist", compressiondist);
        values.put("headvolume", headvolume);
        values.put("pinstyle", pinstyle);
        values.put("pindiam", pindiam);
        values.put("pistonstyle", pistonstyle);
        values.put("metricsae", metricsae);


        // updating row
        return db.update("pistoninfo", values, "id = ?",
                new String[]{String.valueOf(idActual)});
    }

    /**
     * Only getId is read from the record, so it must be non-null; an id with no matching row
     * changes nothing.
     */
    public void deletePart(PistonRecord pistonRecord) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("pistoninfo", "id = ?",
                new String[]{String.valueOf(pistonRecord.getId())});
        db.close();
    }



    @Override
    public void onCreate(SQLiteDatabase db) {
        // id INTEGER PRIMARY KEY aliases the rowid that insertPart returns; bore, volume, pin
        // diameter and every other value are stored as TEXT.
        String CREATE_TABLE_STRING = "CREATE TABLE pistoninfo(id INTEGER PRIMARY KEY, partname TEXT, partdesc TEXT, carid TEXT, partsupplier TEXT, partnumber TEXT, partprice TEXT, partstatus TEXT, partgasket TEXT, partbolt TEXT, partmaterial TEXT, timeadded TEXT, pistonbore TEXT, compressiondist TEXT, headvolume TEXT, pinstyle TEXT, pindiam TEXT, pistonstyle TEXT, metricsae TEXT  )";
        db.execSQL(CREATE_TABLE_STRING);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int arg1, int arg2) {
        // The upgrade path keeps no rows: the table is dropped and onCreate recreates it empty.
        db.execSQL("DROP TABLE IF EXISTS pistoninfo");
        // Create tables again
        onCreate(db);
    }
}
