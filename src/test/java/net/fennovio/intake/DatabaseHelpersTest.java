/*
 * Checks the two intake helpers on their own, with no screens: AirIntakeDatabase holds
 * AirIntakeRecord rows and ManifoldDatabase holds IntakeRecord rows, and both tests take the same
 * steps. While the current car is "41", records for cars "41", "7" and "141" are inserted, and
 * only the first must come back from loadAll. It is then read by id, updated in all fifteen
 * columns and deleted. Each row overload lists a record's fifteen values in constructor order, so
 * one assertEquals compares every column.
 */
package net.fennovio.intake;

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

    /**
     * Set in setUp and shared by both helpers' constructors within a test.
     */
    private Application app;

    @Before
    public void setUp() {
        app = AppHost.prepare();
    }


    @Test
    public void airIntakeDatabaseKeepsTheCurrentCarsAirIntakes() {
        // Set before the helper is built and before any insert; the list below is expected to hold
        // only rows of car "41".
        AppState.carId = "41";
        AirIntakeDatabase db = new AirIntakeDatabase(app);
        db.insert(new AirIntakeRecord("Cold air", "4 in", "41", "K&N", "K-4", "300", "wish list",
                "coupler", "clamp", "plastic", "t1", "maf", "4.0", "30", "12"));
        db.insert(new AirIntakeRecord("Other", "", "7", "", "", "99", "sitting", "", "", "", "t2",
                "", "", "", ""));
        // The id "141" contains "41"; the size check of 1 fails if this row is listed.
        db.insert(new AirIntakeRecord("Car 141's", "", "141", "", "", "99", "sitting", "", "", "", "t2",
                "", "", "", ""));

        List<AirIntakeRecord> intakes = db.loadAll();
        assertEquals(1, intakes.size());
        int id = intakes.get(0).getId();
        List<String> stored = asList("Cold air", "4 in", "41", "K&N", "K-4", "300", "wish list",
                "coupler", "clamp", "plastic", "t1", "maf", "4.0", "30", "12");
        assertEquals(stored, row(intakes.get(0)));
        assertEquals(stored, row(db.loadById(id)));

        // Expects 1 for the single row with this id; every column, car id included, is given anew.
        assertEquals(1, db.update(id, "Ram air", "hood", "41", "Airaid", "A-5", "450", "installed",
                "silicone", "t-bolt", "carbon", "t3", "tb", "5.0", "42", "14"));
        assertEquals(asList("Ram air", "hood", "41", "Airaid", "A-5", "450", "installed",
                "silicone", "t-bolt", "carbon", "t3", "tb", "5.0", "42", "14"), row(db.loadById(id)));

        // Deletes by the record that loadById returns, not by the bare id.
        db.delete(db.loadById(id));
        assertTrue(db.loadAll().isEmpty());
    }

    @Test
    public void manifoldDatabaseKeepsTheCurrentCarsManifolds() {
        AppState.carId = "41";
        ManifoldDatabase db = new ManifoldDatabase(app);
        // The last four values are upper/lower, peak rpm, runner length and intake height, in the
        // order row reads them back.
        db.insert(new IntakeRecord("Air Gap", "dual plane", "41", "Edelbrock", "E-75", "260",
                "ordered", "felpro", "arp", "aluminum", "t1", "single", "6500", "7.0", "4.5"));
        db.insert(new IntakeRecord("Other", "", "7", "", "", "99", "sitting", "", "", "", "t2",
                "", "", "", ""));
        db.insert(new IntakeRecord("Car 141's", "", "141", "", "", "99", "sitting", "", "", "", "t2",
                "", "", "", ""));

        List<IntakeRecord> manifolds = db.loadAll();
        assertEquals(1, manifolds.size());
        int id = manifolds.get(0).getId();
        List<String> stored = asList("Air Gap", "dual plane", "41", "Edelbrock", "E-75", "260",
                "ordered", "felpro", "arp", "aluminum", "t1", "single", "6500", "7.0", "4.5");
        assertEquals(stored, row(manifolds.get(0)));
        assertEquals(stored, row(db.loadById(id)));

        // Changes upper/lower from "single" to "upper" along with every other column.
        assertEquals(1, db.update(id, "Super Victor", "single plane", "41", "Edelbrock", "E-29",
                "390", "installed", "mls", "studs", "cast", "t3", "upper", "7500", "6.0", "5.5"));
        assertEquals(asList("Super Victor", "single plane", "41", "Edelbrock", "E-29",
                "390", "installed", "mls", "studs", "cast", "t3", "upper", "7500", "6.0", "5.5"),
                row(db.loadById(id)));

        db.delete(db.loadById(id));
        assertTrue(db.loadAll().isEmpty());
    }

    /**
     * Air-intake values after time added: MAF or throttle body, airflow size, injector size and
     * intake height.
     */
    private static List<String> row(AirIntakeRecord r) {
        return asList(r.getPartName(), r.getPartDesc(), r.getCarId(), r.getPartSupplier(),
                r.getPartNumber(), r.getPartPrice(), r.getPartStatus(), r.getPartGasket(),
                r.getPartBolt(), r.getPartMaterial(), r.getTimeAdded(), r.getMafTb(),
                r.getAirflowSize(), r.getInjectorSize(), r.getIntakeHeight());
    }

    private static List<String> row(IntakeRecord r) {
        return asList(r.getPartName(), r.getPartDesc(), r.getCarId(), r.getPartSupplier(),
                r.getPartNumber(), r.getPartPrice(), r.getPartStatus(), r.getPartGasket(),
                r.getPartBolt(), r.getPartMaterial(), r.getTimeAdded(), r.getIntakeUpperLower(),
                r.getPeakRpm(), r.getRunnerLength(), r.getIntakeHeight());
    }
}
