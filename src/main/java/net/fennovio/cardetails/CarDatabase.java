/*
 * Stores car records in a single SQLite table and converts rows to and from CarDetails objects.
 * SQLiteOpenHelper calls onCreate on first open and onUpgrade when DATABASE_VERSION rises;
 * onUpgrade drops and recreates the table. insertCar adds a row whose id the database assigns,
 * updateCar rewrites a row by id, getAllCars returns every row with the highest id first, and
 * getCar loads one row by id. Rows are read by column position, so both readers depend on the
 * column order in the CREATE TABLE statement.
 */
package net.fennovio.cardetails;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabaseLockedException;
import android.database.sqlite.SQLiteOpenHelper;

import com.crashlytics.android.answers.CustomEvent;

import java.util.ArrayList;
import java.util.List;

public class CarDatabase extends SQLiteOpenHelper {

    // Database Version
    private static final int DATABASE_VERSION = 7;

    // Database Name
    private static final String DATABASE_NAME = "carinfo";

    // Car table name
    private static final String TABLE_CAR = "carinfo";

    // Car table column names
    private static final String KEY_ID = "id";
    /**
     * Every car field is stored as TEXT, so year, cylinders and HP goal come back as the exact
     * strings that were saved.
     */
    private static final String KEY_YEAR = "caryear";
    private static final String KEY_MAKE = "carmake";
    private static final String KEY_MODEL = "carmodel";
    private static final String KEY_VIN = "carvin";
    private static final String KEY_CYLINDERS = "carcylinders";
    private static final String KEY_HP = "carhpgoal";


    public CarDatabase(Context context){
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    // Creating Tables
    @Override
    public void onCreate(SQLiteDatabase db) {

        // This column order fixes the cursor indexes the readers use: id 0, year 1, make 2, model
        // 3, vin 4, cylinders 5, HP goal 6. INTEGER PRIMARY KEY makes id the rowid, so SQLite
        // assigns it when insertCar leaves it out.
        String CREATE_ENTRIES_TABLE = "CREATE TABLE " + TABLE_CAR + "("
                + KEY_ID + " INTEGER PRIMARY KEY, " + KEY_YEAR + " TEXT, " + KEY_MAKE
                + " TEXT, " + KEY_MODEL + " TEXT, " + KEY_VIN + " TEXT, "
                + KEY_CYLINDERS + " TEXT, " + KEY_HP + " TEXT "
                + " )";
        db.execSQL(CREATE_ENTRIES_TABLE);

    }


    // Upgrading database
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // Drop older table if existed
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_CAR);

        // Create tables again
        onCreate(db);
    }

    // Updating single car
    public int updateCar(int carID, String year, String make, String model, String vin, String cylinders, String hp) {

        // The WHERE clause matches the unique id, so the returned count is 1 when the car exists
        // and 0 when it does not. Every column except id is overwritten, and a null argument
        // stores NULL.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();

        values.put(KEY_YEAR, year);
        values.put(KEY_MAKE, make);
        values.put(KEY_MODEL, model);
        values.put(KEY_VIN, vin);
        values.put(KEY_CYLINDERS, cylinders);
        values.put(KEY_HP, hp);

        // updating row
        return db.update(TABLE_CAR, values, KEY_ID + " = ?",
                new String[] { String.valueOf(carID) });
    }

    // Getting All cars
    public List<CarDetails> getAllCars() {

        List<CarDetails> carList = new ArrayList<CarDetails>();

        // Select All Query
        String selectQuery = "SELECT  * FROM " + TABLE_CAR + " ORDER BY id DESC";

        // With ORDER BY id DESC, rows saved with ids 1, 2 and 3 come back as 3, 2, 1. An empty
        // table gives an empty list, because moveToFirst returns false.
        SQLiteDatabase db = this.getWritableDatabase();

        try {
            // The read runs inside a transaction. In the finally block, endTransaction commits
            // only if setTransactionSuccessful was reached, and the database is closed in the same
            // place.
            db.beginTransaction();
            Cursor cursor = db.rawQuery(selectQuery, null);

            // looping through all rows and adding to list
            if (cursor.moveToFirst()) {
                do {
                    CarDetails car = new CarDetails();
                    car.setId(Integer.parseInt(cursor.getString(0)));
                    car.setYear(cursor.getString(1));
                    car.setMake(cursor.getString(2));
                    car.setModel(cursor.getString(3));
                    car.setVin(cursor.getString(4));
                    car.setCylinders(cursor.getString(5));
                    car.setHpGoal(cursor.getString(6));

                    // Adding car to list
                    carList.add(car);
                } while (cursor.moveToNext());
            }
            cursor.close();

            db.setTransactionSuccessful();
        } finally {
            if (db.inTransaction()) {
                db.endTransaction();
                db.close();
            }
        }

        // return car list
        return carList;

    }


    // Getting single car
    CarDetails getCar(int id) {
        // The id must exist: with no match, moveToFirst leaves the cursor without a current row
        // and reading column 0 throws. Unlike getAllCars, this method does not close the database,
        // so callers such as the adapter close it themselves.
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.query(TABLE_CAR, new String[] { KEY_ID,
                        KEY_YEAR, KEY_MAKE, KEY_MODEL, KEY_VIN, KEY_CYLINDERS, KEY_HP }, KEY_ID + "=?",
                new String[] { String.valueOf(id) }, null, null, null, null);
        if (cursor != null)
            cursor.moveToFirst();

        CarDetails car = new CarDetails(Integer.parseInt(cursor.getString(0)),
                cursor.getString(1), cursor.getString(2), cursor.getString(3),
                cursor.getString(4), cursor.getString(5), cursor.getString(6));
        cursor.close();
        // return car
        return car;
    }


    // Adding new car
    public void insertCar(CarDetails car) {

        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_YEAR, car.getYear());
        values.put(KEY_MAKE, car.getMake());
        values.put(KEY_MODEL, car.getModel());
        values.put(KEY_VIN, car.getVin());
        values.put(KEY_CYLINDERS, car.getCylinders());
        values.put(KEY_HP, car.getHpGoal());

        try {
            db.beginTransaction();
            // Inserting Row
            db.insert(TABLE_CAR, null, values);
            db.setTransactionSuccessful();

        } catch(IllegalStateException ise) {
            // An IllegalStateException or a locked database is logged as a custom analytics event
            // and not rethrown, so the caller cannot tell whether the row was stored.
            com.crashlytics.android.answers.Answers.getInstance().logCustom(new CustomEvent("Add AG IllegalStateException")
                    .putCustomAttribute("Custom String", "My String")
                    .putCustomAttribute("Custom Number", 25));

        } catch(SQLiteDatabaseLockedException ldb) {
            com.crashlytics.android.answers.Answers.getInstance().logCustom(new CustomEvent("Add AG SQLDBLockedException")
                    .putCustomAttribute("Custom String", "My String")
                    .putCustomAttribute("Custom Number", 25));
        } finally {
            if (db.inTransaction()) {
                db.endTransaction();
                db.close();
            }
        }

        db.close(); // Closing database connection

    }
}
