/*
 * Exercises HeadDatabase and HeadFlowDatabase directly, without screens. Each test inserts one row
 * that matches the current selection and one that doesn't. It reads the match back through both
 * the list and the get call, updates it and deletes it. Rows are compared as string lists that the
 * two row helpers build in constructor argument order.
 */
package net.fennovio.cylheads;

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
     * Application from AppHost.prepare(), handed to every database helper a test opens.
     */
    private Application app;

    @Before
    public void setUp() {
        app = AppHost.prepare();
    }


    @Test
    public void headDatabaseKeepsTheCurrentCarsHeads() {
        // Heads are listed for AppState.carId. The second head's car "141" contains "41", so only
        // an exact match keeps the list at one row.
        AppState.carId = "41";
        HeadDatabase db = new HeadDatabase(app);
        db.insertHead(new CylinderHead("AFR 185", "ported", "41", "AFR", "A-185", "1800", "ordered",
                "2.02", "1.60", "185", "2.10", "raised", "72", "1.20", "stock", "4.100", "ARP",
                "aluminum", "t1", "0.040", "0.010", "58", "sae", "1.05", "1.40"));
        db.insertHead(new CylinderHead("Other", "", "141", "", "", "99", "sitting", "", "", "", "", "",
                "", "", "", "", "", "", "t2", "", "", "", "", "", ""));

        List<CylinderHead> heads = db.getAllHeads();
        assertEquals(1, heads.size());
        // The id is assigned by the database and not passed in, so it is read from the listed row.
        int id = heads.get(0).getId();
        List<String> stored = asList("AFR 185", "ported", "41", "AFR", "A-185", "1800", "ordered",
                "2.02", "1.60", "185", "2.10", "raised", "72", "1.20", "stock", "4.100", "ARP",
                "aluminum", "t1", "0.040", "0.010", "58", "sae", "1.05", "1.40");
        assertEquals(stored, row(heads.get(0)));
        assertEquals(stored, row(db.getHead(id)));

        // updateHead returns 1 for the one changed row. Every value differs from the insert except
        // car "41".
        assertEquals(1, db.updateHead(id, "TFS 205", "cnc", "41", "TFS", "T-205", "2400", "installed",
                "2.08", "1.60", "205", "2.20", "stock", "80", "1.30", "raised", "4.155", "studs",
                "alloy", "t3", "0.051", "0.005", "61", "metric", "1.10", "1.45"));
        assertEquals(asList("TFS 205", "cnc", "41", "TFS", "T-205", "2400", "installed",
                "2.08", "1.60", "205", "2.20", "stock", "80", "1.30", "raised", "4.155", "studs",
                "alloy", "t3", "0.051", "0.005", "61", "metric", "1.10", "1.45"), row(db.getHead(id)));

        // deleteHead takes the record read back by getHead rather than a bare id.
        db.deleteHead(db.getHead(id));
        assertTrue(db.getAllHeads().isEmpty());
    }

    @Test
    public void headFlowDatabaseKeepsTheSelectedHeadsFlows() {
        // Flows are listed for AppState.flowHeadId. The other record's head "112" ends in "12" and
        // must still be left out.
        AppState.flowHeadId = "12";
        HeadFlowDatabase db = new HeadFlowDatabase(app);
        db.insertHeadFlow(new CylinderHeadFlowRecord("Bench", "28 in", "41", "shop", "F-1", "50",
                "installed", "g", "b", "m", "t1", "70", "140", "200", "245", "270", "285", "290",
                "12", "intake", "4.000"));
        db.insertHeadFlow(new CylinderHeadFlowRecord("Other head", "", "41", "", "", "", "installed",
                "", "", "", "t2", "", "", "", "", "", "", "", "112", "exhaust", ""));

        List<CylinderHeadFlowRecord> flows = db.listHeadFlows();
        assertEquals(1, flows.size());
        int id = flows.get(0).getId();
        List<String> stored = asList("Bench", "28 in", "41", "shop", "F-1", "50",
                "installed", "g", "b", "m", "t1", "70", "140", "200", "245", "270", "285", "290",
                "12", "intake", "4.000");
        assertEquals(stored, row(flows.get(0)));
        assertEquals(stored, row(db.getHeadFlow(id)));

        // All values change except car "41" and head "12". The return of 1 is the count of changed
        // rows.
        assertEquals(1, db.updateHeadFlow(id, "Bench 2", "10 in", "41", "lab", "F-2", "60", "sitting",
                "g2", "b2", "m2", "t3", "60", "130", "190", "230", "255", "265", "270",
                "12", "exhaust", "4.030"));
        assertEquals(asList("Bench 2", "10 in", "41", "lab", "F-2", "60", "sitting",
                "g2", "b2", "m2", "t3", "60", "130", "190", "230", "255", "265", "270",
                "12", "exhaust", "4.030"), row(db.getHeadFlow(id)));

        db.deleteHeadFlow(db.getHeadFlow(id));
        assertTrue(db.listHeadFlows().isEmpty());
    }

    /**
     * The getters follow the CylinderHead constructor's 25 arguments in order, so the list equals
     * the inserted arguments directly; a getter out of place shows up as a mismatch at that index.
     */
    private static List<String> row(CylinderHead r) {
        return asList(r.getPartName(), r.getPartDesc(), r.getCarId(), r.getPartSupplier(),
                r.getPartNumber(), r.getPartPrice(), r.getPartStatus(), r.getIntakeValve(),
                r.getExhaustValve(), r.getIntakePortVol(), r.getIntakePortDimension(),
                r.getIntakePortLocation(), r.getExhaustPortVol(), r.getExhaustPortDimension(),
                r.getExhaustPortLocation(), r.getHeadGasket(), r.getHeadBolt(), r.getHeadMaterial(),
                r.getTimeAdded(), r.getHeadGasketThickness(), r.getDeckHeight(),
                r.getCombustionChamber(), r.getMetricSae(), r.getIntakePortWidth(),
                r.getExhaustPortWidth());
    }

    /**
     * The getters follow the CylinderHeadFlowRecord constructor's 21 arguments in order, matching
     * the lists the flow test compares against.
     */
    private static List<String> row(CylinderHeadFlowRecord r) {
        return asList(r.getPartName(), r.getPartDesc(), r.getCarId(), r.getPartSupplier(),
                r.getPartNumber(), r.getPartPrice(), r.getPartStatus(), r.getPartGasket(),
                r.getPartBolt(), r.getPartMaterial(), r.getTimeAdded(), r.getCfm100(), r.getCfm200(),
                r.getCfm300(), r.getCfm400(), r.getCfm500(), r.getCfm600(), r.getCfm700(),
                r.getHeadId(), r.getExhaustIntake(), r.getBoreSize());
    }
}
