/*
 * Drives the exhaust screens end to end under Robolectric: HeaderListActivity, its add chooser and
 * the three forms HeaderAddedActivity, MidPipeAddActivity and AxleBackAddActivity, with saved()
 * reading HeaderDatabase directly to check what each tap stored. The tests share static AppState
 * fields, which setUp sets to car "7" and a "wish list" edit status. The install-note list reads
 * AppState.conditionOther and editPartId. Parts reach the database either through add or
 * saveTwice, which tap through a form, or through seed, which inserts a row directly; fresh list
 * screens are then built to read the current rows.
 */
package net.fennovio.exhaust;

import static net.fennovio.rideplanfree.Screens.card;
import static net.fennovio.rideplanfree.Screens.deleteAndRecycle;
import static net.fennovio.rideplanfree.Screens.follow;
import static net.fennovio.rideplanfree.Screens.list;
import static net.fennovio.rideplanfree.Screens.rows;
import static net.fennovio.rideplanfree.Screens.rv;
import static net.fennovio.rideplanfree.Screens.serviceThenNoteThenLeave;
import static net.fennovio.rideplanfree.Screens.text;
import static net.fennovio.rideplanfree.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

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
public class ExhaustJobsTest {

    @Before
    public void setUp() {
        AppHost.prepare();
        // Forms save the part under this car, so every row checked below has car id "7", and
        // seeded rows use it too so the list shows them.
        AppState.carId = "7";
        AppState.editPartStatus = "wish list";
    }

    private static List<ExhaustManifoldRecord> saved() {
        // A new helper per call, closed after reading, so each check sees what the screens have
        // saved up to that point.
        HeaderDatabase db = new HeaderDatabase(AppHost.prepare());
        List<ExhaustManifoldRecord> all = db.getAllHeaders();
        db.close();
        return all;
    }

    /** From the list's add chooser, opens one kind's form, fills and saves it. */
    private static void add(int chooser, Class<? extends Activity> form, String name, int type, int status) {
        Activity listScreen = Robolectric.buildActivity(HeaderListActivity.class).setup().get();
        listScreen.findViewById(R.id.fab).performClick();
        // The add button only shows the chooser panel; a form is started by the chooser button
        // tapped next.
        assertEquals(View.VISIBLE, listScreen.findViewById(R.id.linSelectExhaust).getVisibility());
        listScreen.findViewById(chooser).performClick();
        ActivityController<? extends Activity> c = follow(listScreen, form);
        Activity a = c.get();
        type(a, R.id.ed_part_name, name);
        type(a, R.id.ed_part_price, "450");
        type(a, R.id.ed_primary_size, "1.75");
        type(a, R.id.ed_size_collector, "3.0");
        // type and status are view ids of radio buttons whose clicks set the style and status the
        // form saves; for example, radio_long_tube gives "long tube".
        a.findViewById(type).performClick();
        a.findViewById(status).performClick();
        a.findViewById(R.id.fab).performClick();
        // Runs the form through pause, stop and destroy so it is finished before the next add
        // builds another list screen.
        c.pause().stop().destroy();
    }

    @Test
    public void eachExhaustKindIsAddedEditedFromItsOwnFormAndDeleted() {
        add(R.id.btnHeaders, HeaderAddedActivity.class, "Long tubes", R.id.radio_long_tube, R.id.radio_installed);
        add(R.id.btnMidPipe, MidPipeAddActivity.class, "X crossover", R.id.radio_x_pipe, R.id.radio_ordered);
        add(R.id.btnAxleBack, AxleBackAddActivity.class, "Flowmaster", R.id.radio_glass_packs, R.id.radio_sitting);

        List<ExhaustManifoldRecord> rows = saved();
        assertEquals(3, rows.size());
        // Rows come back newest first, so the axle-back added last is index 0 and the header added
        // first is index 2; the second column is the exhaust-part value each form writes for its
        // own kind.
        String[][] expected = {{"Flowmaster", "axleback", "glass pack", "sitting"},
                {"X crossover", "midpipe", "x-pipe", "ordered"}, {"Long tubes", "header", "long tube", "installed"}};
        for (int i = 0; i < 3; i++) {
            ExhaustManifoldRecord r = rows.get(i);
            assertEquals(expected[i][0], r.getPartName());
            assertEquals(expected[i][1], r.getExhaustPart());
            assertEquals(expected[i][2], r.getHeaderStyle());
            assertEquals(expected[i][3], r.getPartStatus());
            // The car id is not typed on the form; it comes from AppState.carId set in setUp.
            assertEquals("7", r.getCarId());
            assertEquals("1.75", r.getPrimarySize());
        }

        // Each card opens its own kind's form, filled with the saved part.
        Class<?>[] forms = {AxleBackAddActivity.class, MidPipeAddActivity.class, HeaderAddedActivity.class};
        // Same order as expected: card i shows row i, so forms[i] is the kind each card must open.
        for (int i = 0; i < 3; i++) {
            Activity listScreen = Robolectric.buildActivity(HeaderListActivity.class).setup().get();
            View card = list(listScreen).getChildAt(i);
            assertEquals(expected[i][0], text(card, R.id.tvPartName));
            assertEquals(expected[i][3], text(card, R.id.tvPartStatus));
            card.findViewById(R.id.cv).performClick();
            // asSubclass turns the Class<?> entry into the Activity subclass type that follow
            // takes.
            Activity form = follow(listScreen, forms[i].asSubclass(Activity.class)).get();
            assertEquals(expected[i][0], text(form, R.id.ed_part_name));
            assertEquals("3.0", text(form, R.id.ed_size_collector));
        }

        // Edit the mid pipe: the change is kept through the Service and install-note trips.
        Activity listScreen = Robolectric.buildActivity(HeaderListActivity.class).setup().get();
        // Card 1 is the mid pipe, between the newer axle-back and the older header.
        list(listScreen).getChildAt(1).findViewById(R.id.cv).performClick();
        ActivityController<MidPipeAddActivity> c = follow(listScreen, MidPipeAddActivity.class);
        Activity form = c.get();
        type(form, R.id.ed_part_name, "H crossover");
        form.findViewById(R.id.radio_h_pipe).performClick();
        form.findViewById(R.id.radio_installed).performClick();
        serviceThenNoteThenLeave(c, "H crossover installed", R.id.btnGoInstallNote, "new hangers");

        rows = saved();
        // Still three rows with the mid pipe at index 1, so the edit changed the row in place
        // instead of adding one.
        assertEquals(3, rows.size());
        assertEquals("H crossover", rows.get(1).getPartName());
        assertEquals("h-pipe", rows.get(1).getHeaderStyle());
        assertEquals("installed", rows.get(1).getPartStatus());
        assertEquals("midpipe", rows.get(1).getExhaustPart());
        // The mid pipe's note is found under the "header" part type, not a mid-pipe one, with
        // editPartId naming the row.
        AppState.conditionOther = "header";
        AppState.editPartId = String.valueOf(rows.get(1).getId());
        assertEquals(1, list(Robolectric.buildActivity(InstallListActivity.class).setup().get()).getAdapter().getItemCount());
        // The axle-back row at index 0 has no notes, so notes are matched by part id, not by type
        // alone.
        AppState.editPartId = String.valueOf(rows.get(0).getId());
        assertEquals(0, list(Robolectric.buildActivity(InstallListActivity.class).setup().get()).getAdapter().getItemCount());

        // Delete takes two taps.
        listScreen = Robolectric.buildActivity(HeaderListActivity.class).setup().get();
        View card = list(listScreen).getChildAt(0);
        card.findViewById(R.id.btnDeletePart).performClick();
        // All three rows remain after the first tap; only the confirm button removes one.
        assertEquals(3, saved().size());
        card.findViewById(R.id.btnDeletePartConfirm).performClick();
        rows = saved();
        assertEquals(2, rows.size());
        // With Flowmaster gone, the edited mid pipe moves up to index 0.
        assertEquals("H crossover", rows.get(0).getPartName());
    }

    /** Adds a saved part of this kind, as the list's card click reads it back. */
    private static void seed(String name, String status, String kind) {
        // Inserted for car "7", matching setUp, with time added "1" and style "muffler"; kind
        // fills the exhaust-part column.
        HeaderDatabase db = new HeaderDatabase(AppHost.prepare());
        db.insertHeader(new ExhaustManifoldRecord(name, "", "7", "", "", "300", status, "", "", "",
                "1", "1.75", "3.0", "muffler", kind));
        db.close();
    }

    /** From the list's add chooser: saves a new part, taps Edit, renames it and saves again. */
    private static void saveTwice(int chooser, Class<? extends Activity> formType, String name) {
        Activity listScreen = Robolectric.buildActivity(HeaderListActivity.class).setup().get();
        listScreen.findViewById(R.id.fab).performClick();
        listScreen.findViewById(chooser).performClick();
        Activity form = follow(listScreen, formType).get();
        type(form, R.id.ed_part_name, name);
        type(form, R.id.ed_part_gasket, "MLS");
        type(form, R.id.ed_part_bolt, "ARP");
        form.findViewById(R.id.fab).performClick();
        // btnGoEdit is tapped on the same form after its first save, so the rename and second save
        // happen without leaving it.
        form.findViewById(R.id.btnGoEdit).performClick();
        type(form, R.id.ed_part_name, name + " II");
        form.findViewById(R.id.fab).performClick();
    }

    @Test
    public void aNewPartSavedAgainAfterEditIsOneRowWithItsGasketAndBolt() {
        saveTwice(R.id.btnHeaders, HeaderAddedActivity.class, "Long tubes");
        saveTwice(R.id.btnMidPipe, MidPipeAddActivity.class, "X crossover");
        saveTwice(R.id.btnAxleBack, AxleBackAddActivity.class, "Flowmaster");
        List<ExhaustManifoldRecord> rows = saved();
        // Three rows, not six: each form's second save updated the row its first save made.
        assertEquals(3, rows.size());
        String[] names = {"Flowmaster II", "X crossover II", "Long tubes II"};
        for (int i = 0; i < 3; i++) {
            ExhaustManifoldRecord r = rows.get(i);
            // Joins three columns so one assertion checks them, for example "Flowmaster II MLS
            // ARP"; the gasket and bolt typed before the first save survive the second.
            assertEquals(names[i] + " MLS ARP", r.getPartName() + " " + r.getPartGasket() + " " + r.getPartBolt());
        }
    }

    @Test
    public void anAxleBackEditIsKeptThroughTheServiceAndNoteTrips() {
        seed("Flowmaster", "sitting", "axleback");
        Activity listScreen = Robolectric.buildActivity(HeaderListActivity.class).setup().get();
        // Card 0 is the only row, the seeded axle-back, and it opens the axle-back form.
        list(listScreen).getChildAt(0).findViewById(R.id.cv).performClick();
        ActivityController<AxleBackAddActivity> c = follow(listScreen, AxleBackAddActivity.class);
        type(c.get(), R.id.ed_part_name, "Magnaflow");
        serviceThenNoteThenLeave(c, "Magnaflow sitting", R.id.btnGoInstallNote, "new clamps");
        assertEquals("Magnaflow", saved().get(0).getPartName());
    }

    @Test
    public void aDeletedCardLeavesTheListAndItsRecycledHolderShowsTheNextPart() {
        seed("Dual tips", "ordered", "axleback");
        seed("Turbo muffler", "sitting", "axleback");
        Activity listScreen = Robolectric.buildActivity(HeaderListActivity.class).setup().get();
        // Card 0 of the two seeded axle-backs is deleted; deleteAndRecycle gets the list's
        // RecyclerView, the card and the delete button's id.
        deleteAndRecycle(rv(listScreen), card(listScreen, 0), R.id.btnDeletePart);

        // A list left open while its part is deleted from another one opens nothing for it, not
        // the form it opened before.
        Activity stale = Robolectric.buildActivity(HeaderListActivity.class).setup().get();
        // While its row exists, a tap on this list's card does open the axle-back form, which is
        // then closed.
        card(stale, 0).findViewById(R.id.cv).performClick();
        follow(stale, AxleBackAddActivity.class).pause().stop().destroy();
        // A separate, newly built list deletes the same remaining part with its two taps.
        View other = card(Robolectric.buildActivity(HeaderListActivity.class).setup().get(), 0);
        other.findViewById(R.id.btnDeletePart).performClick();
        other.findViewById(R.id.btnDeletePartConfirm).performClick();
        card(stale, 0).findViewById(R.id.cv).performClick();
        assertNull(shadowOf(stale).getNextStartedActivity());
    }
}
