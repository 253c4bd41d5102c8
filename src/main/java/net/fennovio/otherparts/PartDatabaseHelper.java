/*
 * Stores parts in one SQLite table named partinfo, one row per part with an integer id and text
 * columns, and converts rows to and from Part objects. getAllParts reads the rows whose carid
 * matches AppState.carId, highest id first, while getPart, updatePart and deletePart each address
 * a single row by id. The list fragments create a helper, call getAllParts and then close the
 * helper. Raising the version number passed to the constructor makes onUpgrade drop the table, and
 * with it every stored part.
 */
package net.fennovio.otherparts;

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

public class PartDatabaseHelper extends SQLiteOpenHelper {

    /**
     * Version 8: opening a database stored with a lower version runs onUpgrade, while a database
     * that does not exist yet runs onCreate.
     */
    public PartDatabaseHelper(Context context){
        super(context, "partinfo",null, 8);
    }

    /**
     * Overwrites every column except id with the given values, so a null argument stores NULL.
     * Returns the number of rows changed: 1 when the id exists, 0 when it does not, since id is
     * the primary key.
     */
    public int updatePart(int id,String pname, String desc, String carid, String partsupp, String partnum, String partpr, String partst, String partgas, String partbo, String partmat, String timea){
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("partname", pname);
        values.put("partdesc", desc);
        values.put("carid", carid);
        values.put("partsupplier", partsupp);
        values.put("partnumber", partnum);
        values.put("partprice", partpr);
        values.put("partstatus", partst);
        values.put("partgasket", partgas);
        values.put("partbolt", partbo);
        values.put("partmaterial", partmat);
        values.put("timeadded", timea);

        return db.update("partinfo", values, "id = ?",new String[]{String.valueOf(id)});
    }

    public List<Part> getAllParts(){
        List<Part> tProducts = new ArrayList<Part>();
        // 1. build the query for the parts of the current car
        String query = "SELECT id, partname, partdesc, carid, partsupplier, partnumber, partprice, partstatus, partgasket, partbolt, partmaterial, timeadded FROM partinfo WHERE carid LIKE ? ORDER BY id DESC" ;

        // 2. get reference to writable DB
        SQLiteDatabase db = this.getWritableDatabase();

        try {
            // The read runs inside a transaction; the finally block ends it and closes the handle.
            db.beginTransaction();

            // Bound without wildcards, LIKE matches this car id only, so a car id contained in a
            // longer one does not match.
            Cursor c = db.rawQuery(query, new String[]{AppState.carId});

            // 3. go over each row, build part and add it to list
            Part part = null;
            // moveToFirst is false for an empty result, which leaves the list empty.
            if (c.moveToFirst()) {
                do {
                    part = new Part();
                    // id is read as text and parsed back to int; as an INTEGER PRIMARY KEY the
                    // column holds whole numbers.
                    part.setId(Integer.parseInt(c.getString(0)));
                    part.setPartName(c.getString(1));
                    part.setPartDesc(c.getString(2));
                    part.setCarId(c.getString(3));
                    part.setPartSupplier(c.getString(4));
                    part.setPartNumber(c.getString(5));
                    part.setPartPrice(c.getString(6));
                    part.setPartStatus(c.getString(7));
                    part.setPartGasket(c.getString(8));
                    part.setPartBolt(c.getString(9));
                    part.setPartMaterial(c.getString(10));
                    part.setTimeAdded(c.getString(11));
                    tProducts.add(part);
                } while (c.moveToNext());
            }

            db.setTransactionSuccessful();

        }
        catch(Exception e) {
            // On an exception the parts read so far are returned: if the fifth row fails, the list
            // holds the first four.
            return tProducts;
        }

        finally{
            // The handle is closed here only while a transaction is open, which holds once
            // beginTransaction has succeeded.
            if(db.inTransaction()){
                db.endTransaction();
                db.close();
            }
        }

        return tProducts;
    }

    /**
     * Returns null when no row has this id.
     */
    Part getPart(int id) {
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.query(
                "partinfo",
                new String[] { "id", "partname", "partdesc", "carid", "partsupplier", "partnumber", "partprice", "partstatus", "partgasket", "partbolt", "partmaterial", "timeadded" },
                "id=?",
                new String[] { String.valueOf(id) },
                null,
                null,
                null,
                null);

        // No row with this id (e.g. deleted from another screen) gives null.
        if (cursor == null || !cursor.moveToFirst())
            return null;

        // Constructor arguments follow the column order of the query above: id, name, description,
        // car id, supplier, number, price, status, gasket, bolt, material, time added.
        Part part = new Part(Integer.parseInt(cursor.getString(0)), cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getString(4), cursor
                .getString(5), cursor.getString(6), cursor.getString(7), cursor.getString(8), cursor.getString(9), cursor.getString(10), cursor.getString(11));

        return part;
    }

    /**
     * id is left out of the values, so SQLite assigns the next rowid, which is returned. After
     * either caught exception a custom event is sent, the part is not stored and -1 is returned.
     * Any other exception reaches the caller.
     */
    public long insertPart(Part product) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("partname", product.getPartName());
        values.put("partdesc", product.getPartDesc());
        values.put("carid", product.getCarId());
        values.put("partsupplier", product.getPartSupplier());
        values.put("partnumber", product.getPartNumber());
        values.put("partprice", product.getPartPrice());
        values.put("partstatus", product.getPartStatus());
        values.put("partgasket", product.getPartGasket());
        values.put("partbolt", product.getPartBolt());
        values.put("partmaterial", product.getPartMaterial());
        values.put("timeadded", product.getTimeAdded());

        // Stays -1 if insert throws; insert itself also returns -1 when SQLite rejects the row.
        long id = -1;
        try {
            db.beginTransaction();
            id = db.insert("partinfo", null, values);
            db.setTransactionSuccessful();
        }
        catch (IllegalStateException isex) {
            // report the failure as a custom event
            com.crashlytics.android.answers.Answers.getInstance().logCustom(new CustomEvent("Add AG IllegalStateException")
                    .putCustomAttribute("Custom String", "My String")
                    .putCustomAttribute("Custom Number", 25));
        }
        catch (SQLiteDatabaseLockedException sqlex) {
            com.crashlytics.android.answers.Answers.getInstance().logCustom(new CustomEvent("Add AG SQLDBLockedException")
                    .putCustomAttribute("Custom String", "My String")
                    .putCustomAttribute("Custom Number", 25));
        }

        finally {
            if(db.inTransaction()){
                db.endTransaction();
                db.close();
            }
        }

        db.close();
        return id;
    }

    /**
     * Deletes by the part's id only; the other fields of product are not read. When no row has
     * that id, nothing is deleted.
     */
    public void deletePart(Part product) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("partinfo", "id = ?", new String[]{String.valueOf(product.getId())});
        db.close();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // id INTEGER PRIMARY KEY makes id an alias of the rowid, which is why insertPart can leave
        // it out. Price, status and time added are TEXT, so they are stored and compared as text.
        String CREATE_TABLE = "CREATE TABLE partinfo(" +
                "id INTEGER PRIMARY KEY, " +
                "partname TEXT, " +
                "partdesc TEXT, " +
                "carid TEXT, " +
                "partsupplier TEXT, " +
                "partnumber TEXT, " +
                "partprice TEXT, " +
                "partstatus TEXT, " +
                "partgasket TEXT, " +
                "partbolt TEXT, " +
                "partmaterial TEXT, " +
                "timeadded TEXT " +
                " )";

        db.execSQL(CREATE_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // No columns are migrated: a version 7 database opened by this helper comes back with an
        // empty table.
        db.execSQL("DROP TABLE IF EXISTS partinfo");
        onCreate(db);
    }

}
