/*
 * Checks FuelDatabase on its own, with no screens. While the current car is "41", three injector
 * records are inserted for cars "41", "7" and "141", and loadParts must return only the first.
 * That record is then read by its generated id, updated in all sixteen columns and deleted. The
 * private row helper lists a record's sixteen values in constructor order, so one assertEquals
 * compares every column.
 */
package net.fennovio.fuel;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import net.fennovio.rideplanfree.AppHost;
import net.fennovio.rideplanfree.AppState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * Each helper keeps what it is given: a record added for the current car comes back from its
 * list and its get, an update changes every column, and a delete removes it.
 */
@RunWith(RobolectricTestRunner.class)
public class DatabaseHelpersTest {

    private Application app;

    @Before
    public void setUp() {
        app = AppHost.prepare();
    }

    @Test
    public void fuelDatabaseKeepsTheCurrentCarsInjectors() {
        AppState.carId = "41";
        FuelDatabase db = new FuelDatabase(app);
        db.insertPart(new FuelInjectorRecord("Injectors", "high impedance", "41", "Bosch", "B-30",
                "240", "sitting", "o-ring", "clip", "plastic", "t1", "30", "315", "43", "0.80", "8"));
        db.insertPart(new FuelInjectorRecord("Other", "", "7", "", "", "99", "sitting",
                "", "", "", "t2", "", "", "", "", ""));
        // The id "141" ends with "41", so only a whole-id match keeps this row out of the list.
        db.insertPart(new FuelInjectorRecord("Car 141's", "", "141", "", "", "99", "sitting",
                "", "", "", "t2", "", "", "", "", ""));

        List<FuelInjectorRecord> parts = db.loadParts();
        assertEquals(1, parts.size());
        int id = parts.get(0).getId();
        List<String> stored = asList("Injectors", "high impedance", "41", "Bosch", "B-30",
                "240", "sitting", "o-ring", "clip", "plastic", "t1", "30", "315", "43", "0.80", "8");
        assertEquals(stored, row(parts.get(0)));
        assertEquals(stored, row(db.getPart(id)));

        // Expects 1 as the update's result, for the one row with this id.
        assertEquals(1, db.updatePart(id, "Injectors 42", "EV14", "41", "Siemens", "S-42",
                "320", "installed", "viton", "rail", "metal", "t3", "42", "441", "58", "0.85", "6"));
        assertEquals(asList("Injectors 42", "EV14", "41", "Siemens", "S-42",
                "320", "installed", "viton", "rail", "metal", "t3", "42", "441", "58", "0.85", "6"),
                row(db.getPart(id)));

        db.deletePart(db.getPart(id));
        assertTrue(db.loadParts().isEmpty());
    }

    /**
     * The getters must follow the constructor argument order, since the expected lists are written
     * in that order.
     */
    private static List<String> row(FuelInjectorRecord r) {
        return asList(r.getPartName(), r.getPartDesc(), r.getCarId(), r.getPartSupplier(),
                r.getPartNumber(), r.getPartPrice(), r.getPartStatus(), r.getPartGasket(),
                r.getPartBolt(), r.getPartMaterial(), r.getTimeAdded(), r.getInjectorSize(),
                r.getInjectorSizeCc(), r.getInjectorSizePsi(), r.getDutyCycle(), r.getInjectorCount());
    }
}
