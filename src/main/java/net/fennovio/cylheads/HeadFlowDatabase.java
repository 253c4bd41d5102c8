/*
 * Stores cylinder-head flow records in a single SQLite table, headflowinfo, through
 * SQLiteOpenHelper. Every column but id is TEXT, so CFM readings, bore size and price go in and
 * come out as strings. listHeadFlows returns all rows for the head id held in AppState.flowHeadId.
 * getHeadFlow, updateHeadFlow and deleteHeadFlow act on one row by its integer id, and
 * insertHeadFlow lets SQLite choose that id. The query methods map cursor columns to record fields
 * by position, so the select lists, the table's columns and the setter or constructor order must
 * stay aligned.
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

public class HeadFlowDatabase extends SQLiteOpenHelper {

    public HeadFlowDatabase(Context context) {
        // The database file and the table share the name headflowinfo. Raising the version above
        // 16 makes onUpgrade drop the table and recreate it empty.
        super(context, "headflowinfo", null, 16);
    }


    /**
     * Overwrites every column of the row whose id matches and returns the number of rows changed:
     * 1 for an existing id, 0 when none matches. A null argument stores NULL in its column rather
     * than keeping the old value.
     */
    public int updateHeadFlow(int id, String partName,String descText,String carId, String supplier,
                              String partNumber,String price,String status,String gasketType,
                              String boltType,String matType,String timeData,String cfm100,String cfm200,
                              String cfm300, String cfm400,String cfm500, String cfm600, String cfm700,
                              String whichHead, String exhaustFlow,String boreSize) {

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("partname", partName);
        values.put("partdesc", descText);
        values.put("carid", carId);
        values.put("partsupplier", supplier);
        values.put("partnumber", partNumber);
        values.put("partprice", price);
        values.put("partstatus", status);
        values.put("partgasket", gasketType);
        values.put("partbolt", boltType);
        values.put("partmaterial", matType);
        values.put("timeadded",timeData);
        values.put("cfm100",cfm100);
        values.put("cfm200",cfm200);
        values.put("cfm300", cfm300);
        values.put("cfm400", cfm400);
        values.put("cfm500",cfm500);
        values.put("cfm600",cfm600);
        values.put("cfm700",cfm700);
        values.put("headid",whichHead);
        values.put("exhaustintake",exhaustFlow);
        values.put("boresize",boreSize);
         return db.update("headflowinfo", values, "id = ?", new String[]{String.valueOf(id)});
    }
/**
 * Reads every flow row for the current head, highest id first; new rows get the next higher id, so
 * the newest come first. The select list fixes the cursor indexes 0 to 21 used below, so the two
 * must change together. Any exception is caught, and the returned list holds the rows read before
 * it. A null AppState.flowHeadId throws inside the try and yields an empty list.
 */
public List<CylinderHeadFlowRecord> listHeadFlows() {
    List<CylinderHeadFlowRecord> headFlowList = new ArrayList<CylinderHeadFlowRecord>();
    String selectQuery = "SELECT id, partname, partdesc, carid, partsupplier, partnumber, partprice, partstatus," +
            " partgasket,partbolt," +
            " partmaterial," +
            " timeadded," +
            " cfm100," +
            " cfm200," +
            " cfm300," +
            " cfm400," +
            " cfm500," +
            " cfm600," +
            " cfm700," +
            " headid," +
            " exhaustintake," +
            " boresize FROM headflowinfo WHERE headid LIKE ? ORDER BY id DESC";

    SQLiteDatabase db = this.getWritableDatabase();


    try {
        db.beginTransaction();
        // Matches rows whose headid is AppState.flowHeadId, so head 12 does not list the
        // flows of head 112. An empty value matches every non-null headid.
        Cursor cursor = db.rawQuery(selectQuery, new String[]{AppState.flowHeadId.isEmpty() ? "%" : AppState.flowHeadId});

        if (cursor.moveToFirst()) {
            do {
                CylinderHeadFlowRecord personInfo = new CylinderHeadFlowRecord();
                // id is an INTEGER column. getString returns its decimal text, which parseInt
                // turns back into the int, so "7" becomes 7.
                personInfo.setId(Integer.parseInt(cursor.getString(0)));;
                personInfo.setPartName(cursor.getString(1));
                personInfo.setPartDesc(cursor.getString(2));
                personInfo.setCarId(cursor.getString(3));
                personInfo.setPartSupplier(cursor.getString(4));
                personInfo.setPartNumber(cursor.getString(5));
                personInfo.setPartPrice(cursor.getString(6));
                personInfo.setPartStatus(cursor.getString(7));
                personInfo.setPartGasket(cursor.getString(8));
                personInfo.setPartBolt(cursor.getString(9));
                personInfo.setPartMaterial(cursor.getString(10));
                personInfo.setTimeAdded(cursor.getString(11));
                personInfo.setCfm100(cursor.getString(12));
                personInfo.setCfm200(cursor.getString(13));
                personInfo.setCfm300(cursor.getString(14));
                personInfo.setCfm400(cursor.getString(15));
                personInfo.setCfm500(cursor.getString(16));
                personInfo.setCfm600(cursor.getString(17));
                personInfo.setCfm700(cursor.getString(18));
                personInfo.setHeadId(cursor.getString(19));
                personInfo.setExhaustIntake(cursor.getString(20));
                personInfo.setBoreSize(cursor.getString(21));

                headFlowList.add(personInfo);
            }
            while (cursor.moveToNext());
        }
        cursor.close();
        db.setTransactionSuccessful();
    }
    catch(Exception e){}
    finally
    {
        // endTransaction commits because setTransactionSuccessful ran after the cursor was read.
        // If an exception skipped that call, the read-only transaction is rolled back, which loses
        // nothing.
        if (db.inTransaction())
        {
            db.endTransaction();
            db.close();
        }

    }

    return headFlowList;

	}
	/**
	 * Returns the row with the given id, or null if none exists.
	 */
	CylinderHeadFlowRecord getHeadFlow(int id) {
    // Selects the same 22 columns, in the same order, as listHeadFlows. At most one row can match,
    // because id is the primary key.
    SQLiteDatabase db = this.getReadableDatabase();

    Cursor cursor = db.query("headflowinfo",new String[] { "id",
             "partname",
                    "partdesc",
                    "carid",
                    "partsupplier",
                    "partnumber",
                    "partprice",
                    "partstatus",
                    "partgasket",
                    "partbolt",
                    "partmaterial",
                    "timeadded",
                    "cfm100",
                    "cfm200",
                    "cfm300",
                    "cfm400",
                    "cfm500",
                    "cfm600",
                    "cfm700",
                    "headid",
                    "exhaustintake",
                    "boresize"}, "id=?",
            new String[] { String.valueOf(id) }, null, null, null, null);

    // No row with this id (e.g. deleted from another screen) gives null.
    if (cursor == null || !cursor.moveToFirst())
        return null;

     // Constructor arguments follow the query's column order: id, then the twenty-one text columns
     // from partname to boresize.
     CylinderHeadFlowRecord owner = new CylinderHeadFlowRecord(
             Integer.parseInt(cursor.getString(0)),
             cursor.getString(1),
             cursor.getString(2),
             cursor.getString(3),
             cursor.getString(4),
             cursor.getString(5),
             cursor.getString(6),
             cursor.getString(7),
             cursor.getString(8),
             cursor.getString(9),
             cursor.getString(10),
             cursor.getString(11),
             cursor.getString(12),
             cursor.getString(13),
             cursor.getString(14),
             cursor.getString(15),
             cursor.getString(16),
             cursor.getString(17),
             cursor.getString(18),
             cursor.getString(19),
             cursor.getString(20),
             cursor.getString(21));
cursor.close();
return owner;
}

	/**
	 * Returns the new row's id, or -1 when nothing was written.
	 */
	public long insertHeadFlow(CylinderHeadFlowRecord owner) {
	    // id is left out of values, so SQLite assigns the next integer primary key, and insert
	    // returns it.
	    SQLiteDatabase db = this.getWritableDatabase();
	    ContentValues values = new ContentValues();

	    values.put("partname", owner.getPartName());
		values.put("partdesc", owner.getPartDesc());
		values.put("carid", owner.getCarId());
		values.put("partsupplier", owner.getPartSupplier());
		values.put("partnumber", owner.getPartNumber());
        values.put("partprice", owner.getPartPrice());
		values.put("partstatus", owner.getPartStatus());
		values.put("partgasket", owner.getPartGasket());
		values.put("partbolt", owner.getPartBolt());
		values.put("partmaterial", owner.getPartMaterial());
		values.put("timeadded",owner.getTimeAdded());
        values.put("cfm100",owner.getCfm100());
        values.put("cfm200",owner.getCfm200());
		values.put("cfm300", owner.getCfm300());
		values.put("cfm400", owner.getCfm400());
		values.put("cfm500", owner.getCfm500());
		values.put("cfm600", owner.getCfm600());
		values.put("cfm700", owner.getCfm700());
		values.put("headid", owner.getHeadId());
        values.put("exhaustintake",owner.getExhaustIntake());
        values.put("boresize", owner.getBoreSize());

// Stays -1 when an exception below stops the insert. db.insert also returns -1 by itself when the
// row cannot be written.
long id = -1;
try {
	db.beginTransaction();
	id = db.insert("headflowinfo", null, values);
	// Marking the transaction successful makes the endTransaction in finally commit the row.
	// Without it, the insert would be rolled back even though id already holds the new value.
	db.setTransactionSuccessful();

}
catch (IllegalStateException i) {
	// Failures are reported as Answers custom events instead of being rethrown, so the caller only
	// sees -1. The two event names separate an illegal database state from a locked database.
	Answers.getInstance().logCustom(new CustomEvent("Add AG IllegalStateException")
		    .putCustomAttribute("Custom String", "My String")
		    .putCustomAttribute("Custom Number", 25));	;
}
catch (SQLiteDatabaseLockedException d) {
Answers.getInstance().logCustom(new CustomEvent("Add AG SQLDBLockedException")
	    .putCustomAttribute("Custom String", "My String")
	    .putCustomAttribute("Custom Number", 25));
		}
finally {
	if (db.inTransaction())
	{db.endTransaction();
db.close();
	}
}

    db.close();
    return id;
	}

	/**
	 * Deletes by the record's id alone. An id with no row deletes nothing, and a null record
	 * throws NullPointerException, which the adapter's confirm handler catches.
	 */
	public void deleteHeadFlow(CylinderHeadFlowRecord owner)
	{
		SQLiteDatabase db = this.getWritableDatabase();
		db.delete("headflowinfo", "id = ?",
				new String[] { String.valueOf(owner.getId()) });
		db.close();
	}

	/**
	 * Runs when the database file is first created, and from onUpgrade. Declaring id as INTEGER
	 * PRIMARY KEY makes it the row id that insert returns.
	 */
	@Override
	public void onCreate(SQLiteDatabase sqLiteDatabase) {
	   
	String CREATE_TABLE = "CREATE TABLE headflowinfo(id INTEGER PRIMARY KEY, partname TEXT, partdesc TEXT, carid TEXT, partsupplier TEXT, partnumber TEXT, partprice TEXT, partstatus TEXT, partgasket TEXT, partbolt TEXT," +
            " partmaterial TEXT," +
            " timeadded TEXT," +
            " cfm100 TEXT," +
            " cfm200 TEXT," +
            " cfm300 TEXT," +
            " cfm400 TEXT," +
            " cfm500 TEXT," +
            " cfm600 TEXT," +
            " cfm700 TEXT," +
            " headid TEXT," +
            " exhaustintake TEXT," +
            " boresize TEXT " +
            " )";
		sqLiteDatabase.execSQL(CREATE_TABLE);
	}

	@Override
	public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
		// Every upgrade discards all stored rows, whatever oldVersion was, before onCreate
		// rebuilds the empty table.
		sqLiteDatabase.execSQL("DROP TABLE IF EXISTS headflowinfo");
		onCreate(sqLiteDatabase);
	}

}
