/*
 * Drives the air-intake and manifold screens under Robolectric: each list's add button starts its
 * form, and intakes() and manifolds() read AirIntakeDatabase and ManifoldDatabase to check what
 * was saved. setUp sets the shared static AppState to car "4" and a "wish list" edit status.
 * Before a new form opens, the tests also set AppState.editMafTb or editUpperLower to a value left
 * by an earlier edit. notesOf points the install-note list at a part type and id through AppState
 * and counts its rows. The last two tests seed rows directly, then check recycled and deleted
 * cards.
 */
package net.fennovio.intake;

import static net.fennovio.rideplanfree.Screens.card;
import static net.fennovio.rideplanfree.Screens.deleteAndRecycle;
import static net.fennovio.rideplanfree.Screens.follow;
import static net.fennovio.rideplanfree.Screens.list;
import static net.fennovio.rideplanfree.Screens.rows;
import static net.fennovio.rideplanfree.Screens.serviceThenNoteThenLeave;
import static net.fennovio.rideplanfree.Screens.tapGoneCard;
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
public class IntakeJobsTest {

    @Before
    public void setUp() {
        AppHost.prepare();
        AppState.carId = "4";
        AppState.editPartStatus = "wish list";
    }

    /**
     * Sets both AppState fields before building InstallListActivity, so the list is built for that
     * type and id; for example, notesOf("airintake", id + 1) counts notes of an id with no row and
     * expects 0.
     */
    private static int notesOf(String partType, int partId) {
        AppState.conditionOther = partType;
        AppState.editPartId = String.valueOf(partId);
        return list(Robolectric.buildActivity(InstallListActivity.class).setup().get()).getAdapter().getItemCount();
    }

    private static List<AirIntakeRecord> intakes() {
        // Opens and closes a helper per call so each check reads what the screens saved up to that
        // point.
        AirIntakeDatabase db = new AirIntakeDatabase(AppHost.prepare());
        List<AirIntakeRecord> all = db.loadAll();
        db.close();
        return all;
    }

    private static List<IntakeRecord> manifolds() {
        ManifoldDatabase db = new ManifoldDatabase(AppHost.prepare());
        List<IntakeRecord> all = db.loadAll();
        db.close();
        return all;
    }

    @Test
    public void airIntakeIsAddedAsShownEditedWithServiceAndNotesAndDeleted() {
        // Left by an earlier edit of a throttle-body part; the new form shows Mass Air Flow.
        AppState.editMafTb = "tb";
        // Built after editMafTb is set, so the list and the form it starts both run with the
        // leftover value.
        Activity listScreen = Robolectric.buildActivity(AirIntakeListActivity.class).setup().get();
        listScreen.findViewById(R.id.fab).performClick();
        ActivityController<AirIntakeAddedActivity> c = follow(listScreen, AirIntakeAddedActivity.class);
        Activity form = c.get();
        assertEquals("Mass Air Flow", text(form, R.id.switchMassThrottle));
        type(form, R.id.ed_part_name, "C&L 73mm");
        type(form, R.id.ed_part_price, "280");
        type(form, R.id.ed_air_flow_size, "73");
        type(form, R.id.ed_runner_length, "12");
        form.findViewById(R.id.radio_sitting).performClick();
        // This first save inserts the row; the save after btnGoEdit below updates it, so only one
        // row is found.
        form.findViewById(R.id.fab).performClick();
        // Keep editing the new part and save again: the same row is updated.
        form.findViewById(R.id.btnGoEdit).performClick();
        type(form, R.id.ed_part_price, "295");
        form.findViewById(R.id.fab).performClick();
        // Finishes the form's lifecycle before a new list screen is built to read the saved row.
        c.pause().stop().destroy();

        List<AirIntakeRecord> rows = intakes();
        assertEquals(1, rows.size());
        AirIntakeRecord r = rows.get(0);
        assertEquals("C&L 73mm", r.getPartName());
        assertEquals("295", r.getPartPrice());
        // Car "4" is AppState.carId from setUp, never typed on the form.
        assertEquals("4", r.getCarId());
        assertEquals("sitting", r.getPartStatus());
        // The untouched switch saves as "maf", matching the text the form showed.
        assertEquals("maf", r.getMafTb());
        assertEquals("73", r.getAirflowSize());

        listScreen = Robolectric.buildActivity(AirIntakeListActivity.class).setup().get();
        // This card is kept and reused for the two delete taps at the end.
        View card = list(listScreen).getChildAt(0);
        assertEquals("C&L 73mm", text(card, R.id.tvPartName));
        card.findViewById(R.id.cv).performClick();
        c = follow(listScreen, AirIntakeAddedActivity.class);
        form = c.get();
        assertEquals("12", text(form, R.id.ed_runner_length));
        type(form, R.id.ed_part_name, "C&L 80mm");
        // One click on the switch moves it from Mass Air Flow to throttle body, saved as "tb".
        form.findViewById(R.id.switchMassThrottle).performClick();
        form.findViewById(R.id.radio_installed).performClick();
        serviceThenNoteThenLeave(c, "C&L 80mm installed", R.id.btnGoInstallNote, "check clamps");

        rows = intakes();
        assertEquals(1, rows.size());
        assertEquals("C&L 80mm", rows.get(0).getPartName());
        assertEquals("tb", rows.get(0).getMafTb());
        assertEquals("installed", rows.get(0).getPartStatus());
        // Air-intake notes are filed under the "airintake" type; the part's own id finds the one
        // note, the next id none.
        assertEquals(1, notesOf("airintake", rows.get(0).getId()));
        assertEquals(0, notesOf("airintake", rows.get(0).getId() + 1));

        // The first tap leaves the row saved; only the confirm tap deletes it.
        card.findViewById(R.id.btnDeletePart).performClick();
        assertEquals(1, intakes().size());
        card.findViewById(R.id.btnDeletePartConfirm).performClick();
        assertEquals(0, intakes().size());
    }

    @Test
    public void manifoldIsAddedAsShownEditedWithServiceAndNotesAndDeleted() {
        // Left by an earlier edit of an upper manifold; the new form shows Lower.
        AppState.editUpperLower = "upper";
        Activity listScreen = Robolectric.buildActivity(ManifoldListActivity.class).setup().get();
        listScreen.findViewById(R.id.fab).performClick();
        ActivityController<ManifoldAddedActivity> c = follow(listScreen, ManifoldAddedActivity.class);
        Activity form = c.get();
        assertEquals("Lower", text(form, R.id.switchUpperLower));
        type(form, R.id.ed_part_name, "Performer RPM");
        type(form, R.id.ed_part_price, "350");
        type(form, R.id.ed_intake_peak_rpm, "6500");
        type(form, R.id.ed_runner_length, "9");
        type(form, R.id.ed_intake_height, "4.5");
        form.findViewById(R.id.radio_ordered).performClick();
        form.findViewById(R.id.fab).performClick();
        // Same add-then-edit sequence as the air intake: one row results, priced "365".
        form.findViewById(R.id.btnGoEdit).performClick();
        type(form, R.id.ed_part_price, "365");
        form.findViewById(R.id.fab).performClick();
        c.pause().stop().destroy();

        List<IntakeRecord> rows = manifolds();
        assertEquals(1, rows.size());
        IntakeRecord r = rows.get(0);
        assertEquals("Performer RPM", r.getPartName());
        assertEquals("365", r.getPartPrice());
        assertEquals("4", r.getCarId());
        assertEquals("ordered", r.getPartStatus());
        // The untouched switch saves as lowercase "lower", while its text read "Lower".
        assertEquals("lower", r.getIntakeUpperLower());
        assertEquals("6500", r.getPeakRpm());
        assertEquals("4.5", r.getIntakeHeight());

        listScreen = Robolectric.buildActivity(ManifoldListActivity.class).setup().get();
        View card = list(listScreen).getChildAt(0);
        assertEquals("ordered", text(card, R.id.tvPartStatus));
        card.findViewById(R.id.cv).performClick();
        c = follow(listScreen, ManifoldAddedActivity.class);
        form = c.get();
        assertEquals("6500", text(form, R.id.ed_intake_peak_rpm));
        type(form, R.id.ed_intake_peak_rpm, "7000");
        // One click flips lower to upper, as the check after the trips shows.
        form.findViewById(R.id.switchUpperLower).performClick();
        form.findViewById(R.id.radio_installed).performClick();
        serviceThenNoteThenLeave(c, "Performer RPM installed", R.id.btnGoInstallNote, "check clamps");

        rows = manifolds();
        assertEquals(1, rows.size());
        assertEquals("7000", rows.get(0).getPeakRpm());
        assertEquals("upper", rows.get(0).getIntakeUpperLower());
        assertEquals("installed", rows.get(0).getPartStatus());
        // Manifold notes use the "manifold" type key, matched by part id the same way.
        assertEquals(1, notesOf("manifold", rows.get(0).getId()));
        assertEquals(0, notesOf("manifold", rows.get(0).getId() + 1));

        card.findViewById(R.id.btnDeletePart).performClick();
        assertEquals(1, manifolds().size());
        card.findViewById(R.id.btnDeletePartConfirm).performClick();
        assertEquals(0, manifolds().size());
    }

    @Test
    public void deletedCardLeavesTheListAndItsHolderShowsTheNextRowWhole() {
        AirIntakeDatabase intakeDb = new AirIntakeDatabase(AppHost.prepare());
        // Two rows per helper for car "4"; after card 0 is deleted, the returned holder view shows
        // the row inserted first, C&L 73mm or Performer RPM.
        intakeDb.insert(new AirIntakeRecord("C&L 73mm", "", "4", "", "", "280", "sitting", "", "", "", "1", "maf", "73", "12", ""));
        intakeDb.insert(new AirIntakeRecord("C&L 80mm", "", "4", "", "", "310", "sitting", "", "", "", "2", "maf", "80", "12", ""));
        intakeDb.close();
        ManifoldDatabase manifoldDb = new ManifoldDatabase(AppHost.prepare());
        manifoldDb.insert(new IntakeRecord("Performer RPM", "", "4", "", "", "350", "ordered", "", "", "", "1", "lower", "6500", "9", "4.5"));
        manifoldDb.insert(new IntakeRecord("Air Gap", "", "4", "", "", "390", "ordered", "", "", "", "2", "lower", "7000", "9", "4.5"));
        manifoldDb.close();

        Activity listScreen = Robolectric.buildActivity(AirIntakeListActivity.class).setup().get();
        View v = deleteAndRecycle(list(listScreen), card(listScreen, 0), R.id.btnDeletePart);
        assertEquals("C&L 73mm", text(v, R.id.tvPartName));
        // One air-intake row is left; the manifold list is checked the same way next.
        assertEquals(1, intakes().size());
        listScreen = Robolectric.buildActivity(ManifoldListActivity.class).setup().get();
        v = deleteAndRecycle(list(listScreen), card(listScreen, 0), R.id.btnDeletePart);
        assertEquals("Performer RPM", text(v, R.id.tvPartName));
        assertEquals(1, manifolds().size());
    }

    @Test
    public void aCardWhoseRecordHasANullColumnOrIsGoneOpensNoForm() {
        AirIntakeDatabase intakeDb = new AirIntakeDatabase(AppHost.prepare());
        // partDesc, the second constructor argument, is null here instead of an empty string.
        intakeDb.insert(new AirIntakeRecord("C&L 73mm", null, "4", "", "", "280", "sitting", "", "", "", "1", "maf", "73", "12", ""));
        intakeDb.close();
        ManifoldDatabase manifoldDb = new ManifoldDatabase(AppHost.prepare());
        manifoldDb.insert(new IntakeRecord("Performer RPM", null, "4", "", "", "350", "ordered", "", "", "", "1", "lower", "6500", "9", "4.5"));
        manifoldDb.close();

        Activity listScreen = Robolectric.buildActivity(AirIntakeListActivity.class).setup().get();
        list(listScreen).getChildAt(0).findViewById(R.id.cv).performClick();
        assertNull(shadowOf(listScreen).getNextStartedActivity());
        // The same card once its record is deleted from another screen.
        intakeDb.delete(intakes().get(0));
        // tapGoneCard taps card 0 of the list still on screen after its only record was deleted.
        tapGoneCard(listScreen, 0);
        // The manifold card is tested the same two ways: first with its null column, then after
        // its record is deleted.
        listScreen = Robolectric.buildActivity(ManifoldListActivity.class).setup().get();
        list(listScreen).getChildAt(0).findViewById(R.id.cv).performClick();
        assertNull(shadowOf(listScreen).getNextStartedActivity());
        manifoldDb.delete(manifolds().get(0));
        tapGoneCard(listScreen, 0);
    }
}
