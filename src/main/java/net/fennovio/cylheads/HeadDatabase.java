/*
 * Stores cylinder heads in one SQLite table, headinfo, inside a database file of the same name at
 * schema version 15; every column but the integer primary key id is TEXT. insertHead wraps its
 * write in a transaction and logs two exception types to Answers, getAllHeads wraps its read in a
 * transaction, and updateHead, deleteHead and getHead work directly. Reads build CylinderHead
 * objects whose cursor indexes follow each query's explicit column list. getAllHeads filters by
 * the static AppState.carId, so that value must be set before the list is loaded.
 */
package net.fennovio.cylheads;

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

public class HeadDatabase extends SQLiteOpenHelper {

    public HeadDatabase(Context context) {
        // Database name "headinfo", default cursor factory, version 15; raising the version makes
        // onUpgrade run on existing installs.
        super(context, "headinfo", null, 15);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Here headbolt comes before headgasket, the reverse of the read queries; reads stay
        // correct because every query names its columns, so cursor indexes follow the query list,
        // not this table order.
        String CREATE_TABLE = "CREATE TABLE headinfo(id INTEGER PRIMARY KEY, partname TEXT, partdesc TEXT, carid TEXT, partsupplier TEXT, partnumber TEXT, partprice TEXT, partstatus TEXT, intakevalve TEXT, exhaustvalve TEXT, intakeportvol TEXT, intakeportdimension TEXT, intakeportlocation TEXT, exhaustportvol TEXT, exhaustportdimension TEXT, exhaustportlocation TEXT, headbolt TEXT, headgasket TEXT, headmaterial TEXT, timeadded TEXT, headgasketthickness TEXT, deckheight TEXT, combustionchamber TEXT, metricsae TEXT, intakeportwidth TEXT, exhaustportwidth TEXT  )";
         db.execSQL(CREATE_TABLE);
     }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drops and recreates the table on any upgrade, whatever the old version, so every stored
        // head is lost; no data is carried over.
        db.execSQL("DROP TABLE IF EXISTS headinfo");
        onCreate(db);
    }


    /**
     * Writes every field except id and lets SQLite assign it; the passed head's id is not updated.
     * Returns the new row's id, or -1 when nothing was written.
     */
    public long insertHead(CylinderHead head) {

        // Opening may run onCreate or onUpgrade first; after an upgrade the table is new and empty
        // before this insert.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();

        values.put("partname", head.getPartName());
        values.put("partdesc", head.getPartDesc());
        values.put("carid", head.getCarId());
        values.put("partsupplier", head.getPartSupplier());
        values.put("partnumber", head.getPartNumber());
        values.put("partprice", head.getPartPrice());
        values.put("partstatus", head.getPartStatus());
        values.put("intakevalve", head.getIntakeValve());
        values.put("exhaustvalve", head.getExhaustValve());
        values.put("intakeportvol", head.getIntakePortVol());
        values.put("intakeportdimension", head.getIntakePortDimension());
        values.put("intakeportlocation", head.getIntakePortLocation());
        values.put("exhaustportvol", head.getExhaustPortVol());
        values.put("exhaustportdimension", head.getExhaustPortDimension());
        values.put("exhaustportlocation", head.getExhaustPortLocation());
        values.put("headgasket", head.getHeadGasket());
        values.put("headbolt", head.getHeadBolt());
        values.put("headmaterial", head.getHeadMaterial());
        values.put("timeadded", head.getTimeAdded());
        values.put("headgasketthickness", head.getHeadGasketThickness());
        values.put("deckheight", head.getDeckHeight());
        values.put("combustionchamber", head.getCombustionChamber());
        values.put("metricsae", head.getMetricSae());
        values.put("intakeportwidth", head.getIntakePortWidth());
        values.put("exhaustportwidth", head.getExhaustPortWidth());

        // Stays -1 when one of the caught exceptions stops the insert; insert itself also returns
        // -1 rather than throwing when SQLite rejects the row.
        long id = -1;
        try {
            // The transaction is committed only if setTransactionSuccessful runs; after a caught
            // exception, endTransaction in the finally rolls it back.
            db.beginTransaction();
            id = db.insert("headinfo", null, values);
            db.setTransactionSuccessful();
        } catch (IllegalStateException e) {
            // The event attributes are fixed values, so logged events differ only by their names.
            Answers.getInstance().logCustom(new CustomEvent("Add AG IllegalStateException")
                            .putCustomAttribute("Custom String", "My String")
                            .putCustomAttribute("Custom Number", 25)
            );
        } catch (SQLiteDatabaseLockedException e) {
            Answers.getInstance().logCustom(new CustomEvent("Add AG SQLDBLockedException")
                            .putCustomAttribute("Custom String", "My String")
                            .putCustomAttribute("Custom Number", 25)
            );
        } finally {
            // Once beginTransaction has succeeded, the database is still in the transaction here
            // on both the success and the caught-exception paths, so this block ends it and closes
            // the database; exceptions of other types propagate after it runs.
            if (db.inTransaction()) {
                db.endTransaction();
                db.close();
            }
        }
        db.close();
        return id;
    }

    /**
     * Overwrites all 25 data columns of the row with this id, so a null argument clears that
     * column; returns the count of rows changed, 1 when the id exists and 0 otherwise, since id is
     * the primary key.
     */
    public int updateHead(int id, String partName, String partDesc, String carId, String partSupplier, String partNumber, String partPrice,
                          String partStatus, String intakeValve, String exhaustValve, String intakePortVol, String intakePortDimension,
                          String intakePortLocation, String exhaustPortVol, String exhaustPortDimension, String exhaustPortLocation,
                          String headGasket, String headBolt, String headMaterial, String timeAdded, String headGasketThickness,
                          String deckHeight, String combustionChamber, String metricSae, String intakePortWidth, String exhaustPortWidth) {

        SQLiteDatabase db = this.getWritableDatabase();


        ContentValues values = new ContentValues();
        values.put("partname", partName);
        values.put("partdesc", partDesc);
        values.put("carid", carId);
        values.put("partsupplier", partSupplier);
        values.put("partnumber", partNumber);
        values.put("partprice", partPrice);
        values.put("partstatus", partStatus);
        values.put("intakevalve", intakeValve);
        values.put("exhaustvalve", exhaustValve);
        values.put("intakeportvol", intakePortVol);
        values.put("intakeportdimension", intakePortDimension);
        values.put("intakeportlocation", intakePortLocation);
        values.put("exhaustportvol", exhaustPortVol);
        values.put("exhaustportdimension", exhaustPortDimension);
        values.put("exhaustportlocation", exhaustPortLocation);
        values.put("headgasket", headGasket);
        values.put("headbolt", headBolt);
        values.put("headmaterial", headMaterial);
        values.put("timeadded", timeAdded);
        values.put("headgasketthickness", headGasketThickness);
        values.put("deckheight", deckHeight);
        values.put("combustionchamber", combustionChamber);
        values.put("metricsae", metricSae);
        values.put("intakeportwidth", intakePortWidth);
        values.put("exhaustportwidth", exhaustPortWidth);

        // The id is bound as text; the INTEGER PRIMARY KEY column's affinity turns "12" into 12
        // for the comparison.
        return db.update("headinfo", values, "id = ?",
                new String[] { String.valueOf(id) });


    }

    /**
     * Deletes the row whose id equals head.getId(), or no row if none does; a null head throws
     * NullPointerException, which the adapter's confirm handler catches.
     */
    public void deleteHead(CylinderHead head) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("headinfo", "id = ?",
                new String[]{String.valueOf(head.getId())});
        db.close();
    }



    /**
     * Returns the heads of the car whose id is AppState.carId, newest id first. For example,
     * carId 12 matches carid 12 but not 112 or 120.
     */
    public List<CylinderHead> getAllHeads() {

        List<CylinderHead> headList = new ArrayList<CylinderHead>();

        String selectQuery = "SELECT id, partname, partdesc, carid, partsupplier, partnumber, partprice, partstatus, intakevalve, exhaustvalve, intakeportvol, intakeportdimension, intakeportlocation, " +
                " exhaustportvol, exhaustportdimension, exhaustportlocation, headgasket, headbolt, headmaterial, timeadded, headgasketthickness, deckheight, combustionchamber, metricsae, intakeportwidth, exhaustportwidth FROM headinfo WHERE carid LIKE ? ORDER BY id DESC";

        SQLiteDatabase db = this.getWritableDatabase();
        try {

            db.beginTransaction();
            // AppState.carId is bound as the LIKE pattern; a null value makes rawQuery throw
            // IllegalArgumentException, and the finally still ends the transaction.
            Cursor cursor = db.rawQuery(selectQuery, new String[] { AppState.carId });

            // An empty cursor skips the loop and the method returns an empty list, not null.
            if (cursor.moveToFirst()) {
                do {
                    CylinderHead head = new CylinderHead();

                    // Column 0 is read as text and parsed back to int; the remaining indexes
                    // follow the SELECT list, so headgasket is 16 and headbolt 17.
                    head.setId(Integer.parseInt(cursor.getString(0)));
                    head.setPartName(cursor.getString(1));
                    head.setPartDesc(cursor.getString(2));
                    head.setCarId(cursor.getString(3));
                    head.setPartSupplier(cursor.getString(4));
                    head.setPartNumber(cursor.getString(5));
                    head.setPartPrice(cursor.getString(6));
                    head.setPartStatus(cursor.getString(7));
                    head.setIntakeValve(cursor.getString(8));
                    head.setExhaustValve(cursor.getString(9));
                    head.setIntakePortVol(cursor.getString(10));
                    head.setIntakePortDimension(cursor.getString(11));
                    head.setIntakePortLocation(cursor.getString(12));
                    head.setExhaustPortVol(cursor.getString(13));
                    head.setExhaustPortDimension(cursor.getString(14));
                    head.setExhaustPortLocation(cursor.getString(15));
                    head.setHeadGasket(cursor.getString(16));
                    head.setHeadBolt(cursor.getString(17));
                    head.setHeadMaterial(cursor.getString(18));
                    head.setTimeAdded(cursor.getString(19));
                    head.setHeadGasketThickness(cursor.getString(20));
                    head.setDeckHeight(cursor.getString(21));
                    head.setCombustionChamber(cursor.getString(22));
                    head.setMetricSae(cursor.getString(23));
                    head.setIntakePortWidth(cursor.getString(24));
                    head.setExhaustPortWidth(cursor.getString(25));


                    headList.add(head);
                } while (cursor.moveToNext());
            }
            cursor.close();
            db.setTransactionSuccessful();
        } finally {
            // The database is closed only inside this check, which is true whenever
            // beginTransaction succeeded.
            if(db.inTransaction()){
                db.endTransaction();
                db.close();
            }
        }
        return headList;
    }


    /**
     * Package-private; the adapter's click handlers use it. Returns null if no row has this id.
     */
    CylinderHead getHead(int id) {
        // The lookup is by primary key, so the cursor has zero rows or one.
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.query("headinfo",
                new String[] { "id",
                        "partname",
                        "partdesc",
                        "carid",
                        "partsupplier",
                        "partnumber",
                        "partprice",
                        "partstatus",
                        "intakevalve",
                        "exhaustvalve",
                        "intakeportvol",
                        "intakeportdimension",
                        "intakeportlocation",
                        "exhaustportvol",
                        "exhaustportdimension",
                        "exhaustportlocation",
                        "headgasket",
                        "headbolt",
                        "headmaterial",
                        "timeadded",
                        "headgasketthickness",
                        "deckheight",
                        "combustionchamber",
                        "metricsae",
                        "intakeportwidth",
                        "exhaustportwidth"
                },
                "id" + "=?",
                new String[] { String.valueOf(id) }, null, null, null,
                null);
        // No row with this id (e.g. deleted from another screen) gives null.
        if (cursor == null || !cursor.moveToFirst())
            return null;

        // Arguments go in projection order, which is also the full constructor's parameter order;
        // column 0 is parsed to int, and the other 25 pass through as text or null.
        CylinderHead head = new CylinderHead(Integer.parseInt(cursor.getString(0)),
                cursor.getString(1), cursor.getString(2), cursor.getString(3),
                cursor.getString(4), cursor.getString(5), cursor.getString(6),
                cursor.getString(7), cursor.getString(8), cursor.getString(9), cursor.getString(10),
                cursor.getString(11), cursor.getString(12), cursor.getString(13), cursor.getString(14),
                cursor.getString(15), cursor.getString(16), cursor.getString(17), cursor.getString(18),
                cursor.getString(19), cursor.getString(20), cursor.getString(21), cursor.getString(22),
                cursor.getString(23), cursor.getString(24), cursor.getString(25));
        cursor.close();

        return head;
    }

}
