/*
 * Each test sets AppState.carId to "41" and then stores three records through one helper: one for
 * car 41, one for car 7, and one for car 412, whose id begins with "41". The helper's list must
 * return only the first of these, which shows that it matches the whole car id and not a prefix. A
 * private row method turns a record into its values in constructor order, so a single list can
 * check insert, list, get and update alike. The id read from the listed record is then used for
 * get, update and delete, in that order.
 */
package net.fennovio.rotating;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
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
 * Each helper keeps what it is given: a record added for the current car (and not one of a car
 * whose id contains it) comes back from its list and its get, an update changes every column,
 * and a delete removes it.
 */
@RunWith(RobolectricTestRunner.class)
public class DatabaseHelpersTest {

    /**
     * The Application from AppHost.prepare, passed to each helper as its context.
     */
    private Application app;

    @Before
    public void setUp() {
        app = AppHost.prepare();
    }


    /**
     * A crank row has 13 values, so the expected list, the update call and row(CrankEntry) must
     * all keep those 13 in the same order.
     */
    @Test
    public void crankDatabaseHelperKeepsTheCurrentCarsCranks() {
        AppState.carId = "41";
        CrankDatabaseHelper db = new CrankDatabaseHelper(app);
        db.insertPart(new CrankEntry("Stroker", "4340", "41", "Scat", "S-1", "900", "ordered",
                "clevite", "arp", "forged", "t1", "3.750", "sae"));
        db.insertPart(new CrankEntry("Other", "", "7", "", "", "99", "sitting", "", "", "", "t2",
                "", ""));
        db.insertPart(new CrankEntry("Car 412", "", "412", "", "", "99", "sitting", "", "", "", "t2",
                "", ""));

        List<CrankEntry> cranks = db.listParts();
        // A size of exactly 1 shows that both the car 7 row and the car 412 row were left out.
        assertEquals(1, cranks.size());
        // The constructor takes no id, so the id the store assigned is read back from the listed
        // record.
        int id = cranks.get(0).getId();
        List<String> stored = asList("Stroker", "4340", "41", "Scat", "S-1", "900", "ordered",
                "clevite", "arp", "forged", "t1", "3.750", "sae");
        assertEquals(stored, row(cranks.get(0)));
        assertEquals(stored, row(db.getPart(id)));

        // updatePart takes the id and then every column in constructor order, and it returns 1
        // because exactly one row matched. Every expected value differs from the stored one, so a
        // column the update skips would be caught by the next assertion.
        assertEquals(1, db.updatePart(id, "Billet", "billet", "41", "Callies", "C-2", "2500",
                "installed", "king", "studs", "billet", "t3", "95.25", "metric"));
        assertEquals(asList("Billet", "billet", "41", "Callies", "C-2", "2500",
                "installed", "king", "studs", "billet", "t3", "95.25", "metric"), row(db.getPart(id)));

        // Delete is given the record read back by id. Afterwards the list is empty and get returns
        // null for the missing id instead of throwing.
        db.deletePart(db.getPart(id));
        assertTrue(db.listParts().isEmpty());
        assertNull(db.getPart(id));
    }

    @Test
    public void pistonDatabaseHelperKeepsTheCurrentCarsPistons() {
        // Same sequence as for cranks with 18 values, the five extra ones being the piston's bore,
        // compression distance, head volume, pin and style columns.
        AppState.carId = "41";
        PistonDatabaseHelper db = new PistonDatabaseHelper(app);
        db.insertPart(new PistonRecord("Forged", "2618", "41", "JE", "J-1", "700", "sitting",
                "rings", "locks", "2618", "t1", "4.030", "1.125", "12", "floating", "0.927", "dished",
                "sae"));
        db.insertPart(new PistonRecord("Other", "", "7", "", "", "99", "sitting", "", "", "", "t2",
                "", "", "", "", "", "", ""));
        db.insertPart(new PistonRecord("Car 412", "", "412", "", "", "99", "sitting", "", "", "", "t2",
                "", "", "", "", "", "", ""));

        List<PistonRecord> pistons = db.listParts();
        assertEquals(1, pistons.size());
        int id = pistons.get(0).getId();
        List<String> stored = asList("Forged", "2618", "41", "JE", "J-1", "700", "sitting",
                "rings", "locks", "2618", "t1", "4.030", "1.125", "12", "floating", "0.927", "dished",
                "sae");
        assertEquals(stored, row(pistons.get(0)));
        assertEquals(stored, row(db.getPart(id)));

        assertEquals(1, db.updatePart(id, "Hyper", "4032", "41", "KB", "K-2", "400", "installed",
                "moly", "clips", "4032", "t3", "102.4", "30.2", "5", "pressed", "23.5", "domed",
                "metric"));
        assertEquals(asList("Hyper", "4032", "41", "KB", "K-2", "400", "installed",
                "moly", "clips", "4032", "t3", "102.4", "30.2", "5", "pressed", "23.5", "domed",
                "metric"), row(db.getPart(id)));

        db.deletePart(db.getPart(id));
        assertTrue(db.listParts().isEmpty());
        assertNull(db.getPart(id));
    }

    /**
     * Same sequence with 19 values, but this helper's methods are named insert, getAll and
     * updateRecord.
     */
    @Test
    public void connectRodDbHelperKeepsTheCurrentCarsRods() {
        AppState.carId = "41";
        ConnectRodDbHelper db = new ConnectRodDbHelper(app);
        db.insert(new ConnectRod("H-beam", "4340", "41", "Eagle", "E-6", "450", "wish list",
                "none", "arp 2000", "forged", "t1", "6.000", "h-beam", "floating", "yes", "2.225",
                "0.927", "0.940", "sae"));
        db.insert(new ConnectRod("Other", "", "7", "", "", "99", "sitting", "", "", "", "t2",
                "", "", "", "", "", "", "", ""));
        db.insert(new ConnectRod("Car 412", "", "412", "", "", "99", "sitting", "", "", "", "t2",
                "", "", "", "", "", "", "", ""));

        List<ConnectRod> rods = db.getAll();
        assertEquals(1, rods.size());
        int id = rods.get(0).getId();
        List<String> stored = asList("H-beam", "4340", "41", "Eagle", "E-6", "450", "wish list",
                "none", "arp 2000", "forged", "t1", "6.000", "h-beam", "floating", "yes", "2.225",
                "0.927", "0.940", "sae");
        assertEquals(stored, row(rods.get(0)));
        assertEquals(stored, row(db.getPart(id)));

        assertEquals(1, db.updateRecord(id, "I-beam", "5140", "41", "Scat", "S-7", "300", "installed",
                "bearing", "arp 8740", "powdered", "t3", "152.4", "i-beam", "pressed", "no", "56.5",
                "23.5", "24.0", "metric"));
        assertEquals(asList("I-beam", "5140", "41", "Scat", "S-7", "300", "installed",
                "bearing", "arp 8740", "powdered", "t3", "152.4", "i-beam", "pressed", "no", "56.5",
                "23.5", "24.0", "metric"), row(db.getPart(id)));

        db.deletePart(db.getPart(id));
        assertTrue(db.getAll().isEmpty());
        assertNull(db.getPart(id));
    }

    /**
     * The values follow CrankEntry's constructor order, so a new column must be added here, to the
     * constructor calls and to the expected lists alike.
     */
    private static List<String> row(CrankEntry r) {
        return asList(r.getPartName(), r.getPartDesc(), r.getCarId(), r.getPartSupplier(),
                r.getPartNumber(), r.getPartPrice(), r.getPartStatus(), r.getPartGasket(),
                r.getPartBolt(), r.getPartMaterial(), r.getTimeAdded(), r.getCrankStroke(),
                r.getMetricSae());
    }

    /**
     * PistonRecord's 18 getters, in the order that its constructor and updatePart take their
     * arguments.
     */
    private static List<String> row(PistonRecord r) {
        return asList(r.getPartName(), r.getPartDesc(), r.getCarId(), r.getPartSupplier(),
                r.getPartNumber(), r.getPartPrice(), r.getPartStatus(), r.getPartGasket(),
                r.getPartBolt(), r.getPartMaterial(), r.getTimeAdded(), r.getPistonBore(),
                r.getCompressionDist(), r.getHeadVolume(), r.getPinStyle(), r.getPinDiam(),
                r.getPistonStyle(), r.getMetricSae());
    }

    /**
     * ConnectRod's 19 getters, in the order that its constructor and updateRecord take their
     * arguments; several names here differ from the other records' getters, such as getSupplier
     * and getUnitSystem.
     */
    private static List<String> row(ConnectRod r) {
        return asList(r.getPartName(), r.getPartDesc(), r.getCarId(), r.getSupplier(),
                r.getPartNumber(), r.getPrice(), r.getStatus(), r.getGasket(), r.getBolt(),
                r.getMaterial(), r.getTimeAdded(), r.getLength(), r.getStyle(), r.getWristPin(),
                r.getRodFlag(), r.getCrankEndBore(), r.getWristEndBore(), r.getCrankEndWidth(),
                r.getUnitSystem());
    }
}
