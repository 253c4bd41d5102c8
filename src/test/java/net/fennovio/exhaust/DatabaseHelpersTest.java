/*
 * Checks HeaderDatabase on its own, with no screens. Three records are inserted while the current
 * car is "41", one each for cars "41", "7" and "412", and only the first must come back. That
 * record is then read by its generated id, updated in all fifteen columns and deleted, and both
 * the list and the single get are checked afterwards. The private row helper turns a record into a
 * list of its fifteen values, so one assertEquals compares every column.
 */
package net.fennovio.exhaust;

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
     * Built fresh in setUp before each test and passed to the helper's constructor.
     */
    private Application app;

    @Before
    public void setUp() {
        app = AppHost.prepare();
    }

    @Test
    public void headerDatabaseKeepsTheCurrentCarsExhaust() {
        AppState.carId = "41";
        HeaderDatabase db = new HeaderDatabase(app);
        db.insertHeader(new ExhaustManifoldRecord("Long tubes", "ceramic", "41", "BBK", "BK-1", "400",
                "ordered", "MLS", "ARP", "steel", "t1", "1.625", "3.0", "long tube", "header"));
        db.insertHeader(new ExhaustManifoldRecord("Other", "", "7", "", "", "99", "sitting",
                "", "", "", "t2", "", "", "", ""));
        // The id "412" starts with "41", so a match on part of the id rather than the whole would
        // list two rows and fail the size check below.
        db.insertHeader(new ExhaustManifoldRecord("Car 412", "", "412", "", "", "99", "sitting",
                "", "", "", "t2", "", "", "", ""));

        List<ExhaustManifoldRecord> headers = db.getAllHeaders();
        assertEquals(1, headers.size());
        int id = headers.get(0).getId();
        List<String> stored = asList("Long tubes", "ceramic", "41", "BBK", "BK-1", "400",
                "ordered", "MLS", "ARP", "steel", "t1", "1.625", "3.0", "long tube", "header");
        assertEquals(stored, row(headers.get(0)));
        assertEquals(stored, row(db.getHeader(id)));

        // Expects 1 as the update's result, for the one row with this id.
        assertEquals(1, db.updateHeader(id, "Shorty", "coated", "41", "JBA", "JB-2", "350",
                "installed", "copper", "stud", "stainless", "t3", "1.5", "2.5", "shorty", "midpipe"));
        assertEquals(asList("Shorty", "coated", "41", "JBA", "JB-2", "350",
                "installed", "copper", "stud", "stainless", "t3", "1.5", "2.5", "shorty", "midpipe"),
                row(db.getHeader(id)));

        db.deleteHeader(db.getHeader(id));
        assertTrue(db.getAllHeaders().isEmpty());
        // After the delete, a get by the old id yields null rather than a record.
        assertNull(db.getHeader(id));
    }

    private static List<String> row(ExhaustManifoldRecord r) {
        return asList(r.getPartName(), r.getPartDesc(), r.getCarId(), r.getPartSupplier(),
                r.getPartNumber(), r.getPartPrice(), r.getPartStatus(), r.getPartGasket(),
                r.getPartBolt(), r.getPartMaterial(), r.getTimeAdded(), r.getPrimarySize(),
                r.getCollectorSize(), r.getHeaderStyle(), r.getExhaustPart());
    }
}
