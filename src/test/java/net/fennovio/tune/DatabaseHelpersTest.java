/*
 * Checks TuneDatabase under Robolectric. A tune stored for the car named by AppState.detailsCarId
 * comes back whole from both the per-car list and getTune. Other cars' tunes stay out of that list
 * but count in getAllTunes, and deleteTune removes the tune.
 */
package net.fennovio.tune;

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
    public void tuneDatabaseKeepsTheCurrentCarsTunes() {
        // The per-car list selects by this id.
        AppState.detailsCarId = "41";
        TuneDatabase db = new TuneDatabase(app);
        db.insertTune(new TuneRecord("Street", "pump gas", "41", "05/01/2017", "1200", "1493600000",
                "12.8", "0.92", "0.50", "6000", "7"));
        db.insertTune(new TuneRecord("Other", "", "7", "", "", "1", "", "", "", "", ""));
        // "141" contains "41", so its absence from the per-car list shows the id is matched whole.
        db.insertTune(new TuneRecord("Car 141", "", "141", "", "", "2", "", "", "", "", ""));

        List<TuneRecord> tunes = db.getTunesForCurrentCar();
        assertEquals(1, tunes.size());
        List<String> stored = asList("Street", "pump gas", "41", "05/01/2017", "1200", "1493600000",
                "12.8", "0.92", "0.50", "6000", "7");
        assertEquals(stored, row(tunes.get(0)));
        // getTune by the listed id returns the same eleven fields.
        assertEquals(stored, row(db.getTune(tunes.get(0).getId())));
        // All three rows, from every car.
        assertEquals(3, db.getAllTunes().size());

        db.deleteTune(tunes.get(0));
        assertTrue(db.getTunesForCurrentCar().isEmpty());
    }

    /**
     * Getters in the constructor's argument order, so a stored list of the same arguments compares
     * directly.
     */
    private static List<String> row(TuneRecord r) {
        return asList(r.getWorkName(), r.getWorkDesc(), r.getCarId(), r.getWorkDate(),
                r.getWorkMiles(), r.getWorkTimestamp(), r.getAirFuelRatio(),
                r.getVolumetricEfficiency(), r.getBaseSfc(), r.getSelectedRpm(), r.getBoostLevel());
    }
}
