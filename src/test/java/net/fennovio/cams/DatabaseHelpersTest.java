/*
 * Exercises CamDbHelper directly, with no screens: insert, list, get by id, update and delete,
 * comparing all fifteen columns through row(). AppState.carId is set first because getAllCams
 * returns only that car's cams.
 */
package net.fennovio.cams;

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
    public void camDbHelperKeepsTheCurrentCarsCams() {
        AppState.carId = "41";
        CamDbHelper db = new CamDbHelper(app);
        db.insertCam(new CamRecord("XE274", "street cam", "41", "Comp", "CC-1", "300", "installed",
                "XE", "roller", "6000", "274", "280", "0.505", "0.534", "t1"));
        // Car "141" contains "41", so the size check below would fail if cams were matched on part
        // of the car id rather than on the whole value.
        db.insertCam(new CamRecord("Other", "", "141", "", "", "99", "sitting",
                "", "", "", "", "", "", "", "t2"));

        List<CamRecord> cams = db.getAllCams();
        assertEquals(1, cams.size());
        // The id is given by the database on insert, so it is read back from the listed record.
        int id = cams.get(0).getId();
        List<String> stored = asList("XE274", "street cam", "41", "Comp", "CC-1", "300", "installed",
                "XE", "roller", "6000", "274", "280", "0.505", "0.534", "t1");
        assertEquals(stored, row(cams.get(0)));
        assertEquals(stored, row(db.getCam(id)));

        // updateCam returns the number of rows it changed, which is 1 for this id.
        assertEquals(1, db.updateCam(id, "XE284", "race cam", "41", "Crane", "CC-2", "350", "ordered",
                "XR", "flat", "6500", "284", "290", "0.540", "0.560", "t3"));
        assertEquals(asList("XE284", "race cam", "41", "Crane", "CC-2", "350", "ordered",
                "XR", "flat", "6500", "284", "290", "0.540", "0.560", "t3"), row(db.getCam(id)));

        // deleteCam is given the record read back from the database, which carries the stored id.
        db.deleteCam(db.getCam(id));
        assertTrue(db.getAllCams().isEmpty());
    }

    /**
     * Getter order follows the constructor's argument order, so a list built from the constructor
     * arguments compares equal.
     */
    private static List<String> row(CamRecord r) {
        return asList(r.getPartName(), r.getPartDesc(), r.getCarId(), r.getPartSupplier(),
                r.getPartNumber(), r.getPartPrice(), r.getPartStatus(), r.getGrindNumber(),
                r.getCamStyle(), r.getCamRpm(), r.getIntakeDuration(), r.getExhaustDuration(),
                r.getIntakeLift(), r.getExhaustLift(), r.getTimeAdded());
    }
}
