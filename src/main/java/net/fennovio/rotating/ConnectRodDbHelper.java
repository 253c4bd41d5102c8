package net.fennovio.rotating;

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

/**
 * Opens the database file "connectrodinfo", which holds a single table of the same name. Every
 * column is TEXT except id.
 */
public class ConnectRodDbHelper extends SQLiteOpenHelper {

    public ConnectRodDbHelper(Context context) {
        // name of the database that will be created on the device
        super(context, "connectrodinfo", null, 1);
    }

    /**
     * Returns the rows whose carid is AppState.carId, as its sibling helpers match, highest
     * id first; with no wildcard around it, car 1 does not match car 12.
     * If anything throws, the rows read so far are returned.
     */
    public List<ConnectRod> getAll() {
        List<ConnectRod> rods = new ArrayList<>();
        String selectQuery = "SELECT id, partname, partdesc, carid, partsupplier, partnumber, partprice, partstatus, partgasket, partbolt, partmaterial, timeadded, rodlength, rodstyle, wristpin, rodflag, crankendbore, wristendbore, crankendwidth, metricsae FROM connectrodinfo WHERE carid LIKE ? ORDER BY id DESC";
        SQLiteDatabase db = this.getWritableDatabase();

        try {
            db.beginTransaction();
            Cursor cursor = db.rawQuery(selectQuery, new String[]{AppState.carId});
            if (cursor.moveToFirst()) {
                do {
                    rods.add(readRod(cursor));
                } while (cursor.moveToNext());
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            //Error in between database transaction
        } finally {
            if (db.inTransaction()) {
                db.endTransaction();
                db.close();
            }
        }
        return rods;
    }

    /**
     * Loads one row by id. If no row matches (e.g. deleted from another screen), returns null.
     */
    ConnectRod getPart(int id) {
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.query("connectrodinfo", new String[]{"id", "partname", "partdesc", "carid", "partsupplier", "partnumber", "partprice", "partstatus", "partgasket", "partbolt", "partmaterial", "timeadded", "rodlength", "rodstyle", "wristpin", "rodflag", "crankendbore", "wristendbore", "crankendwidth", "metricsae"}, "id=?",
                new String[]{String.valueOf(id)}, null, null, null, null);
        if (cursor == null || !cursor.moveToFirst()) {
            return null;
        }
        return readRod(cursor);
    }

    /**
     * The cursor columns follow the order of the table, from id through metricsae.
     */
    private ConnectRod readRod(Cursor cursor) {
        return new ConnectRod(Integer.parseInt(cursor.getString(0)),
                cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getString(4), cursor.getString(5), cursor.getString(6), cursor.getString(7), cursor.getString(8), cursor.getString(9), cursor.getString(10), cursor.getString(11), cursor.getString(12), cursor.getString(13), cursor.getString(14), cursor.getString(15), cursor.getString(16), cursor.getString(17), cursor.getString(18), cursor.getString(19));
    }

    /**
     * id is not put, so SQLite assigns the next rowid through the INTEGER PRIMARY KEY column.
     * Returns that id, or -1 when nothing was inserted.
     */
    public long insert(ConnectRod rod) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("partname", rod.getPartName());
        values.put("partdesc", rod.getPartDesc());
        values.put("carid", rod.getCarId());
        values.put("partsupplier", rod.getSupplier());
        values.put("partnumber", rod.getPartNumber());
        values.put("partprice", rod.getPrice());
        values.put("partstatus", rod.getStatus());
        values.put("partgasket", rod.getGasket());
        values.put("partbolt", rod.getBolt());
        values.put("partmaterial", rod.getMaterial());
        values.put("timeadded", rod.getTimeAdded());
        values.put("rodlength", rod.getLength());
        values.put("rodstyle", rod.getStyle());
        values.put("wristpin", rod.getWristPin());
        values.put("rodflag", rod.getRodFlag());
        values.put("crankendbore", rod.getCrankEndBore());
        values.put("wristendbore", rod.getWristEndBore());
        values.put("crankendwidth", rod.getCrankEndWidth());
        values.put("metricsae", rod.getUnitSystem());
        long rowId = -1;
        try {
            db.beginTransaction();
            rowId = db.insert("connectrodinfo", null, values);
            db.setTransactionSuccessful();
        } catch (IllegalStateException e) {
            Answers.getInstance().logCustom(new CustomEvent("Add AG IllegalStateException")
                    .putCustomAttribute("Custom String", "My String")
                    .putCustomAttribute("Custom Number", 25));
        } catch (SQLiteDatabaseLockedException ee) {
            Answers.getInstance().logCustom(new CustomEvent("Add AG SQLDBLockedException")
                    .putCustomAttribute("Custom String", "My String")
                    .putCustomAttribute("Custom Number", 25));
        } finally {
            if (db.inTransaction()) {
                db.endTransaction();
                db.close();
            }
        }
        db.close();
        return rowId;
    }

    /**
     * Overwrites every column of row idActual, in the order of the ConnectRod constructor. Returns
     * the number of rows changed, which is 0 when the id does not exist.
     */
    public int updateRecord(int idActual, String partname, String partdesc, String carid, String partsupplier, String partnumber, String partprice, String partstatus, String partgasket, String partbolt, String partmaterial, String timeadded, String rodlength, String rodstyle, String wristpin, String rodflag, String crankendbore, String wristendbore, String crankendwidth, String metricsae) {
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
        values.put("rodlength", rodlength);
        values.put("rodstyle", rodstyle);
        values.put("wristpin", wristpin);
        values.put("rodflag", rodflag);
        values.put("crankendbore", crankendbore);
        values.put("wristendbore", wristendbore);
        values.put("crankendwidth", crankendwidth);
        values.put("metricsae", metricsae);

        return db.update("connectrodinfo", values, "id = ?",
                new String[]{String.valueOf(idActual)});
    }

    /**
     * Matches on the rod's id only.
     */
    public void deletePart(ConnectRod rod) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("connectrodinfo", "id = ?",
                new String[]{String.valueOf(rod.getId())});
        db.close();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String CREATE_TABLE_STRING = "CREATE TABLE connectrodinfo(id INTEGER PRIMARY KEY, partname TEXT, partdesc TEXT, carid TEXT, partsupplier TEXT, partnumber TEXT, partprice TEXT, partstatus TEXT, partgasket TEXT, partbolt TEXT, partmaterial TEXT, timeadded TEXT, rodlength TEXT, rodstyle TEXT, wristpin TEXT, rodflag TEXT, crankendbore TEXT, wristendbore TEXT, crankendwidth TEXT, metricsae TEXT  )";
        db.execSQL(CREATE_TABLE_STRING);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int arg1, int arg2) {
        // Any version increase wipes the stored rods, because the table is dropped and recreated
        // empty.
        db.execSQL("DROP TABLE IF EXISTS connectrodinfo");
        onCreate(db);
    }
}
