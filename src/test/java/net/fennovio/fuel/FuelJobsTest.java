/*
 * Drives the fuel injector screens under Robolectric: FuelListActivity starts FuelAddActivity from
 * its add button, and saved() reads FuelDatabase to check what the form stored. setUp sets the
 * shared static AppState to car "3" and a "wish list" edit status, and the install-note list is
 * pointed at a part through AppState.conditionOther and editPartId. One test adds, edits, notes
 * and deletes a part through the screens. The other seeds two rows and checks a list card after a
 * delete.
 */
package net.fennovio.fuel;

import static net.fennovio.rideplanfree.Screens.card;
import static net.fennovio.rideplanfree.Screens.deleteAndRecycle;
import static net.fennovio.rideplanfree.Screens.follow;
import static net.fennovio.rideplanfree.Screens.list;
import static net.fennovio.rideplanfree.Screens.rows;
import static net.fennovio.rideplanfree.Screens.rv;
import static net.fennovio.rideplanfree.Screens.serviceThenNoteThenLeave;
import static net.fennovio.rideplanfree.Screens.tapGoneCard;
import static net.fennovio.rideplanfree.Screens.text;
import static net.fennovio.rideplanfree.Screens.type;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import net.fennovio.rideplanfree.AppHost;
import net.fennovio.rideplanfree.AppState;
import net.fennovio.rideplanfree.R;
import net.fennovio.workdetails.InstallListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FuelJobsTest {

    @Before
    public void setUp() {
        AppHost.prepare();
        AppState.carId = "3";
        AppState.editPartStatus = "wish list";
    }

    private static List<FuelInjectorRecord> saved() {
        // A new helper per call, closed after loading, so each check sees the rows the screens
        // have saved so far.
        FuelDatabase db = new FuelDatabase(AppHost.prepare());
        List<FuelInjectorRecord> all = db.loadParts();
        db.close();
        return all;
    }

    @Test
    public void injectorsAreAddedEditedWithServiceAndNotesAndDeleted() {
        Activity listScreen = Robolectric.buildActivity(FuelListActivity.class).setup().get();
        // The add button starts the form itself; there is no chooser step.
        listScreen.findViewById(R.id.fab).performClick();
        ActivityController<FuelAddActivity> c = follow(listScreen, FuelAddActivity.class);
        Activity form = c.get();
        type(form, R.id.ed_part_name, "Bosch 42");
        type(form, R.id.ed_part_price, "320");
        type(form, R.id.ed_fuel_injector_size, "42");
        type(form, R.id.ed_fuel_injector_size_cc, "440");
        type(form, R.id.ed_fuel_injector_psi, "43.5");
        type(form, R.id.ed_fuel_injector_duty_cycle, "0.80");
        type(form, R.id.ed_fuel_injector_count, "8");
        form.findViewById(R.id.radio_installed).performClick();
        form.findViewById(R.id.fab).performClick();
        assertEquals(View.VISIBLE, form.findViewById(R.id.linGoBack).getVisibility());
        // Keep editing the new part and save again: the same row is updated.
        form.findViewById(R.id.btnGoEdit).performClick();
        type(form, R.id.ed_part_price, "330");
        form.findViewById(R.id.fab).performClick();
        c.pause().stop().destroy();

        List<FuelInjectorRecord> rows = saved();
        // One row, priced "330": the second save updated the row the first save made.
        assertEquals(1, rows.size());
        FuelInjectorRecord r = rows.get(0);
        assertEquals("Bosch 42", r.getPartName());
        assertEquals("330", r.getPartPrice());
        // Car "3" comes from AppState.carId, not from the form.
        assertEquals("3", r.getCarId());
        assertEquals("installed", r.getPartStatus());
        assertEquals("42", r.getInjectorSize());
        assertEquals("440", r.getInjectorSizeCc());
        assertEquals("43.5", r.getInjectorSizePsi());
        assertEquals("0.80", r.getDutyCycle());
        assertEquals("8", r.getInjectorCount());

        listScreen = Robolectric.buildActivity(FuelListActivity.class).setup().get();
        // This card is kept and used again for the delete taps at the end of the test.
        View card = list(listScreen).getChildAt(0);
        assertEquals("Bosch 42", text(card, R.id.tvPartName));
        assertEquals("installed", text(card, R.id.tvPartStatus));
        card.findViewById(R.id.cv).performClick();
        c = follow(listScreen, FuelAddActivity.class);
        form = c.get();
        assertEquals("440", text(form, R.id.ed_fuel_injector_size_cc));
        type(form, R.id.ed_fuel_injector_count, "6");
        form.findViewById(R.id.radio_ordered).performClick();
        serviceThenNoteThenLeave(c, "Bosch 42 ordered", R.id.btnGoInstallNote, "new o-rings");

        rows = saved();
        assertEquals(1, rows.size());
        assertEquals("6", rows.get(0).getInjectorCount());
        assertEquals("ordered", rows.get(0).getPartStatus());
        // Notes for injectors are listed under the "fuelinjector" type; the part's own id gives
        // one note, the next id up gives none.
        AppState.conditionOther = "fuelinjector";
        AppState.editPartId = String.valueOf(rows.get(0).getId());
        assertEquals(1, list(Robolectric.buildActivity(InstallListActivity.class).setup().get()).getAdapter().getItemCount());
        AppState.editPartId = String.valueOf(rows.get(0).getId() + 1);
        assertEquals(0, list(Robolectric.buildActivity(InstallListActivity.class).setup().get()).getAdapter().getItemCount());

        // The first tap leaves the row saved; only the confirm tap deletes it.
        card.findViewById(R.id.btnDeletePart).performClick();
        assertEquals(1, saved().size());
        card.findViewById(R.id.btnDeletePartConfirm).performClick();
        assertEquals(0, saved().size());
    }

    @Test
    public void deletedCardLeavesTheListAndItsHolderShowsTheNextRowWholeAndOpensNoFormElsewhere() {
        FuelDatabase db = new FuelDatabase(AppHost.prepare());
        // Two rows for car "3", the current car, with time added "1" and "2".
        db.insertPart(new FuelInjectorRecord("Bosch 42", "", "3", "", "", "320", "wish list",
                "", "", "", "1", "", "", "", "", ""));
        db.insertPart(new FuelInjectorRecord("Siemens 60", "", "3", "", "", "410", "wish list",
                "", "", "", "2", "", "", "", "", ""));
        db.close();
        Activity listScreen = Robolectric.buildActivity(FuelListActivity.class).setup().get();
        // Built before the delete, so its cards still show both rows.
        Activity stale = Robolectric.buildActivity(FuelListActivity.class).setup().get();
        View v = deleteAndRecycle(rv(listScreen), card(listScreen, 0), R.id.btnDeletePart);
        assertEquals(1, saved().size());
        // The deleted card was Siemens 60; its reused holder now shows the remaining Bosch 42.
        assertEquals("Bosch 42", text(v, R.id.tvPartName));
        // tapGoneCard checks a tap on this list's first card, whose row is gone.
        tapGoneCard(stale, 0);
    }
}
