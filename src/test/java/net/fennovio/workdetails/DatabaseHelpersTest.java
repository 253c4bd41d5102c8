/*
 * Checks, under Robolectric, that WorkDatabase and InstallNoteDatabase keep rows and read them
 * back filtered by the current car (and, for notes, the current part) held in AppState. Each test
 * sets those AppState fields first, then inserts rows for the wanted car and for other cars. It
 * then checks that the list, the get, an update and a delete all act on the one matching row. The
 * row helpers turn a record into its columns, in the order its constructor takes them, so that one
 * assertEquals compares every field.
 */
package net.fennovio.workdetails;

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
        // Each test opens its helpers on the Application that AppHost.prepare returns.
        app = AppHost.prepare();
    }


    @Test
    public void workDatabaseKeepsTheCurrentCarsWork() {
        // getAllWorks is expected to return only rows whose car id equals this value, so it must
        // be set before the query.
        AppState.carId = "41";
        WorkDatabase db = new WorkDatabase(app);
        db.addWork(new WorkInfo("Oil change", "5w30", "41", "05/01/2017", "12000", "t1"));
        db.addWork(new WorkInfo("Other", "", "7", "", "", "t2"));
        // "141" contains "41", so this row shows that the filter matches the whole id: the
        // expected count below is 1, not 2.
        db.addWork(new WorkInfo("Car 141", "", "141", "", "", "t4"));

        List<WorkInfo> works = db.getAllWorks();
        assertEquals(1, works.size());
        // The id is assigned on insert, so it is read back from the listed record rather than
        // assumed.
        int id = works.get(0).getId();
        assertEquals(asList("Oil change", "5w30", "41", "05/01/2017", "12000", "t1"), row(works.get(0)));
        assertEquals(asList("Oil change", "5w30", "41", "05/01/2017", "12000", "t1"), row(db.getWork(id)));

        // The update is expected to report 1, the number of rows it changed.
        assertEquals(1, db.updateWork(id, "Brakes", "pads", "41", "06/02/2017", "13000", "t3"));
        assertEquals(asList("Brakes", "pads", "41", "06/02/2017", "13000", "t3"), row(db.getWork(id)));

        db.deleteWork(db.getWork(id));
        assertTrue(db.getAllWorks().isEmpty());
    }

    @Test
    public void installNoteDatabaseKeepsNotesByCarAndByPart() {
        AppState.carId = "41";
        AppState.editPartId = "9";
        // Both car-41 notes are for part "9", and only one of them has type "cam", so this value
        // is what narrows getAllByPart to a single note.
        AppState.conditionOther = "cam";
        InstallNoteDatabase db = new InstallNoteDatabase(app);
        db.insertNote(new InstallNote("41", "9", "degreed at 106", "cam", "photo", "video"));
        db.insertNote(new InstallNote("41", "9", "torqued", "piston", "", ""));
        db.insertNote(new InstallNote("7", "3", "other car", "cam", "", ""));
        // "141" and "19" contain "41" and "9", so this note checks that car and part ids are
        // matched whole.
        db.insertNote(new InstallNote("141", "19", "car 141, part 19", "cam", "", ""));

        // Two notes: the ones for car "41". The notes for cars "7" and "141" are left out.
        assertEquals(2, db.getAllByCar().size());
        List<InstallNote> notes = db.getAllByPart();
        assertEquals(1, notes.size());
        int id = notes.get(0).getId();
        assertEquals(asList("41", "9", "degreed at 106", "cam", "photo", "video"), row(notes.get(0)));
        assertEquals(asList("41", "9", "degreed at 106", "cam", "photo", "video"), row(db.getNote(id)));

        assertEquals(1, db.updateNote(id, "41", "9", "degreed at 108", "cam", "photo2", "video2"));
        assertEquals(asList("41", "9", "degreed at 108", "cam", "photo2", "video2"), row(db.getNote(id)));

        db.deleteNote(db.getNote(id));
        assertTrue(db.getAllByPart().isEmpty());
    }

    /**
     * Columns in WorkInfo constructor order, so they can be compared with the values passed in.
     */
    private static List<String> row(WorkInfo r) {
        return asList(r.getWorkName(), r.getWorkDesc(), r.getCarId(), r.getWorkDate(),
                r.getWorkMiles(), r.getWorkTimestamp());
    }

    /**
     * Columns in InstallNote constructor order.
     */
    private static List<String> row(InstallNote r) {
        return asList(r.getCarId(), r.getPartId(), r.getNoteInstall(), r.getPartType(),
                r.getPhotoUri(), r.getVideoUri());
    }
}
