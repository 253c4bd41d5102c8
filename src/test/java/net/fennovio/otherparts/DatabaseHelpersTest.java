/*
 * Stores parts for car "41" through a PartDatabaseHelper and reads them back on a Robolectric
 * application from AppHost.prepare. Rows are compared as lists of column values in constructor
 * order. That way one assertion shows every column that differs.
 */
package net.fennovio.otherparts;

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
    public void partDatabaseHelperKeepsTheCurrentCarsParts() {
        // The list query reads AppState.carId, so it is set before any row is read; only rows
        // carrying this id should come back.
        AppState.carId = "41";
        PartDatabaseHelper db = new PartDatabaseHelper(app);
        db.insertPart(new Part("Radiator", "two core", "41", "Griffin", "G-2", "180", "wish list",
                "none", "m6", "aluminum", "t1"));
        db.insertPart(new Part("Other", "", "7", "", "", "99", "sitting", "", "", "", "t2"));
        // A row for car "141" contains "41" as text, so a count of one shows the filter matches
        // the whole id and not a substring.
        db.insertPart(new Part("Car 141's", "", "141", "", "", "99", "sitting", "", "", "", "t2"));

        List<Part> parts = db.getAllParts();
        assertEquals(1, parts.size());
        int id = parts.get(0).getId();
        List<String> stored = asList("Radiator", "two core", "41", "Griffin", "G-2", "180",
                "wish list", "none", "m6", "aluminum", "t1");
        assertEquals(stored, row(parts.get(0)));
        assertEquals(stored, row(db.getPart(id)));

        // The returned 1 is the count of rows changed, so exactly the row with this id was
        // rewritten.
        assertEquals(1, db.updatePart(id, "Fan", "electric", "41", "Spal", "S-1", "120", "installed",
                "foam", "zip tie", "plastic", "t3"));
        assertEquals(asList("Fan", "electric", "41", "Spal", "S-1", "120", "installed",
                "foam", "zip tie", "plastic", "t3"), row(db.getPart(id)));

        db.deletePart(db.getPart(id));
        assertTrue(db.getAllParts().isEmpty());
    }

    /**
     * The order of getters here is the Part constructor's argument order, so the expected lists
     * read like the insert calls.
     */
    private static List<String> row(Part r) {
        return asList(r.getPartName(), r.getPartDesc(), r.getCarId(), r.getPartSupplier(),
                r.getPartNumber(), r.getPartPrice(), r.getPartStatus(), r.getPartGasket(),
                r.getPartBolt(), r.getPartMaterial(), r.getTimeAdded());
    }
}
