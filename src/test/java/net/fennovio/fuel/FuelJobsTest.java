package net.fennovio.fuel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import net.fennovio.rideplanfree.AppHost;
import net.fennovio.rideplanfree.AppState;
import net.fennovio.rideplanfree.R;
import net.fennovio.workdetails.InstallListActivity;
import net.fennovio.workdetails.InstallNoteAddActivity;
import net.fennovio.workdetails.WorkAddActivity;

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
        AppState.notesText = "3";
        AppState.wishListName = "wish list";
    }

    /** Starts the screen that the given activity started last, as Android would. */
    private static <T extends Activity> ActivityController<T> follow(Activity from, Class<T> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        ActivityController<T> c = Robolectric.buildActivity(expected, next).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return c;
    }

    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static RecyclerView list(Activity a) {
        RecyclerView rv = (RecyclerView) a.findViewById(R.id.rv);
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 6000);
        return rv;
    }

    private static List<FuelInjectorRecord> saved() {
        FuelDatabase db = new FuelDatabase(AppHost.prepare());
        List<FuelInjectorRecord> all = db.loadParts();
        db.close();
        return all;
    }

    @Test
    public void injectorsAreAddedEditedWithServiceAndNotesAndDeleted() {
        Activity listScreen = Robolectric.buildActivity(FuelListActivity.class).setup().get();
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
        c.pause().stop().destroy();

        List<FuelInjectorRecord> rows = saved();
        assertEquals(1, rows.size());
        FuelInjectorRecord r = rows.get(0);
        assertEquals("Bosch 42", r.getPartName());
        assertEquals("3", r.getCarId());
        assertEquals("installed", r.getPartStatus());
        assertEquals("42", r.getInjectorSize());
        assertEquals("440", r.getInjectorSizeCc());
        assertEquals("43.5", r.getInjectorSizePsi());
        assertEquals("0.80", r.getDutyCycle());
        assertEquals("8", r.getInjectorCount());

        listScreen = Robolectric.buildActivity(FuelListActivity.class).setup().get();
        View card = list(listScreen).getChildAt(0);
        assertEquals("Bosch 42", text(card, R.id.tvPartName));
        assertEquals("installed", text(card, R.id.tvPartStatus));
        card.findViewById(R.id.cv).performClick();
        c = follow(listScreen, FuelAddActivity.class);
        form = c.get();
        assertEquals("440", text(form.getWindow().getDecorView(), R.id.ed_fuel_injector_size_cc));
        type(form, R.id.ed_fuel_injector_count, "6");
        form.findViewById(R.id.radio_ordered).performClick();
        form.findViewById(R.id.fab).performClick();
        form.findViewById(R.id.btnGoService).performClick();
        c.pause().stop();
        assertEquals("Bosch 42 ordered", text(follow(form, WorkAddActivity.class).get().getWindow().getDecorView(), R.id.ed_work_desc));
        c.restart().resume();
        form.findViewById(R.id.btnGoInstallNote).performClick();
        c.pause().stop();
        Activity notes = follow(form, InstallListActivity.class).get();
        notes.findViewById(R.id.fab).performClick();
        Activity note = follow(notes, InstallNoteAddActivity.class).get();
        type(note, R.id.ed_install_note, "new o-rings");
        note.findViewById(R.id.fab).performClick();
        c.restart().resume();
        c.pause().stop().destroy();

        rows = saved();
        assertEquals(1, rows.size());
        assertEquals("6", rows.get(0).getInjectorCount());
        assertEquals("ordered", rows.get(0).getPartStatus());
        AppState.conditionOther = "fuelinjector";
        AppState.sourceText = String.valueOf(rows.get(0).getId());
        assertEquals(1, list(Robolectric.buildActivity(InstallListActivity.class).setup().get()).getAdapter().getItemCount());
        AppState.sourceText = String.valueOf(rows.get(0).getId() + 1);
        assertEquals(0, list(Robolectric.buildActivity(InstallListActivity.class).setup().get()).getAdapter().getItemCount());

        card.findViewById(R.id.btnDeletePart).performClick();
        assertEquals(1, saved().size());
        card.findViewById(R.id.btnDeletePartConfirm).performClick();
        assertEquals(0, saved().size());
    }
}
