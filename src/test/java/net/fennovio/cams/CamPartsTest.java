/*
 * Walks through the cam screens under Robolectric the way a user reaches them: the list activity,
 * the form opened from its FAB or from a card, the form's number-pad fields, and its Service and
 * install-note buttons. Each test works on car 7, which setUp writes into the shared AppState.
 * Results are read back either from the views or from the database through cams(). A click must
 * come before the getNextStartedActivity call that collects the intent it started, and
 * Screens.start then brings that intent up as a live activity, so the steps only work in the order
 * written.
 */
package net.fennovio.cams;

import static net.fennovio.rideplanfree.Screens.card;
import static net.fennovio.rideplanfree.Screens.deleteAndRecycle;
import static net.fennovio.rideplanfree.Screens.openCard;
import static net.fennovio.rideplanfree.Screens.pad;
import static net.fennovio.rideplanfree.Screens.rv;
import static net.fennovio.rideplanfree.Screens.saveAndGoBack;
import static net.fennovio.rideplanfree.Screens.start;
import static net.fennovio.rideplanfree.Screens.tapGoneCard;
import static net.fennovio.rideplanfree.Screens.text;
import static net.fennovio.rideplanfree.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;

import java.util.List;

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

/**
 * The cam screens as the user reaches them: the list, its FAB and cards, the form with its number
 * pad, and the form's install-note and Service buttons.
 */
@RunWith(RobolectricTestRunner.class)
public class CamPartsTest {

    @Before
    public void setUp() {
        AppHost.prepare();
        // The cam list and getAllCams show only rows whose car id matches AppState.carId, so every
        // record inserted in these tests uses "7".
        AppState.carId = "7";
        AppState.editPartStatus = "wish list";
    }

    @Test
    public void listFabFormSaveEditDelete() {
        // What an earlier cam edit leaves in a pad field's AppState value.
        AppState.editExhaustLift = "0.600";

        // Nothing has been saved for car 7 yet in this test, so the adapter starts with no items.
        Activity list = Robolectric.buildActivity(CamListActivity.class).setup().get();
        assertEquals(0, rv(list).getAdapter().getItemCount());
        list.findViewById(R.id.fab).performClick();
        // start() takes the intent the FAB click queued and builds the form activity from it.
        Activity form = start(shadowOf(list).getNextStartedActivity());
        // Opening a new cam from the FAB leaves "new" in AppState.conditionNew.
        assertEquals("new", AppState.conditionNew);

        type(form, R.id.ed_part_name, "XE268");
        type(form, R.id.ed_part_price, "250");
        type(form, R.id.ed_grind_number, "268H");
        // pad enters digits through the form's number pad rather than typing straight into the
        // field.
        pad(form, R.id.ed_cam_rpm, "6500");
        pad(form, R.id.ed_intake_lift, "0.54");
        // Saved, then back to the form: the next save updates the cam saved first.
        form.findViewById(R.id.fab).performClick();
        form.findViewById(R.id.btnGoEdit).performClick();
        // This radio button replaces the "wish list" status seeded in setUp; the saved row reads
        // "installed".
        form.findViewById(R.id.radio_installed).performClick();
        // The exhaust lift is left empty.
        saveAndGoBack(form);

        assertEquals(1, cams().size());
        CamRecord saved = cams().get(0);
        assertEquals("7", saved.getCarId());
        // Fields are joined with "|" in getter order. The trailing empty field is the exhaust
        // lift, which stays empty even though AppState.editExhaustLift held "0.600", so an earlier
        // edit's pad value does not reach a new cam.
        assertEquals("XE268|250|268H|6500|0.54|installed|", saved.getPartName() + "|" + saved.getPartPrice() + "|"
                + saved.getGrindNumber() + "|" + saved.getCamRpm() + "|" + saved.getIntakeLift() + "|"
                + saved.getPartStatus() + "|" + saved.getExhaustLift());

        // A fresh list activity reads the database again, so its card shows the saved row.
        list = Robolectric.buildActivity(CamListActivity.class).setup().get();
        View card = card(list, 0);
        assertEquals("XE268", text(card, R.id.tvPartName));
        assertEquals("6500", text(card, R.id.tvCamRpm));
        // Tapping the card body opens the form, filled from that cam.
        card.findViewById(R.id.cv).performClick();
        form = start(shadowOf(list).getNextStartedActivity());
        assertEquals("XE268", text(form, R.id.ed_part_name));
        assertEquals("6500", text(form, R.id.ed_cam_rpm));
        type(form, R.id.ed_part_name, "XE274");
        // Each "<" on the pad removes the last digit: "6500" loses three digits to become "6",
        // then "800" is appended, giving "6800".
        pad(form, R.id.ed_cam_rpm, "<<<800");
        form.findViewById(R.id.fab).performClick();
        // Saving a cam opened from its card updates it, so the count stays at one.
        assertEquals(1, cams().size());
        assertEquals("XE274 6800", cams().get(0).getPartName() + " " + cams().get(0).getCamRpm());

        list = Robolectric.buildActivity(CamListActivity.class).setup().get();
        card = card(list, 0);
        // Delete only reveals a confirm button; the row goes when btnDeletePartConfirm is clicked,
        // and the card is then hidden with INVISIBLE.
        card.findViewById(R.id.btnDeleteCam).performClick();
        card.findViewById(R.id.btnDeletePartConfirm).performClick();
        assertEquals(View.INVISIBLE, card.findViewById(R.id.cv).getVisibility());
        assertEquals(0, cams().size());
        assertEquals(0, rv(Robolectric.buildActivity(CamListActivity.class).setup().get()).getAdapter().getItemCount());
    }

    @Test
    public void installNoteAndServiceButtons() {
        CamDbHelper db = new CamDbHelper(AppHost.prepare());
        // Arguments follow the order checked by row() in DatabaseHelpersTest: name, description,
        // car id, supplier, part number, price, status and so on, ending with the time added ("1"
        // here, "2" for the next cam).
        db.insertCam(new CamRecord("XE268", "", "7", "", "", "250", "ordered", "", "", "", "", "", "", "", "1"));
        db.insertCam(new CamRecord("Stock", "", "7", "", "", "0", "installed", "", "", "", "", "", "", "", "2"));
        db.close();

        // Cards are newest first: XE268 is the second one.
        ActivityController<?> controller = editFromList(1);
        Activity form = controller.get();
        type(form, R.id.ed_part_name, "XE268H");
        form.findViewById(R.id.radio_sitting).performClick();
        form.findViewById(R.id.fab).performClick();
        form.findViewById(R.id.btnGoService).performClick();
        // The Service button opens a work entry whose description joins the cam name and the
        // chosen status with a space.
        Activity work = start(shadowOf(form).getNextStartedActivity());
        assertEquals(WorkAddActivity.class, work.getClass());
        assertEquals("XE268H sitting", text(work, R.id.ed_work_desc));
        // Back from the work entry: the form stops (saving) and comes to the front again.
        controller.pause().stop().restart().start().resume();
        // The new name and the checked status are both still on the form after the stop and
        // restart.
        assertEquals("XE268H", text(form, R.id.ed_part_name));
        assertTrue(((CompoundButton) form.findViewById(R.id.radio_sitting)).isChecked());

        // The install-note button opens the note list; that list's FAB opens the note form.
        form.findViewById(R.id.btnGoInstallNote).performClick();
        Activity notes = start(shadowOf(form).getNextStartedActivity());
        assertEquals(InstallListActivity.class, notes.getClass());
        notes.findViewById(R.id.fab).performClick();
        Activity add = start(shadowOf(notes).getNextStartedActivity());
        assertEquals(InstallNoteAddActivity.class, add.getClass());
        type(add, R.id.ed_install_note, "degree at 106");
        add.findViewById(R.id.fab).performClick();
        // The note list is started again with a plain intent, so it reads its notes afresh and
        // shows the one just added.
        notes = start(new Intent(form, InstallListActivity.class));
        assertEquals(1, rv(notes).getAdapter().getItemCount());
        assertEquals("degree at 106", text(card(notes, 0), R.id.tvPartInstallNote));

        // The other cam, at position 0, has an empty note list, so the note added above stays with
        // the cam it was added under.
        form = editFromList(0).get();
        form.findViewById(R.id.fab).performClick();
        form.findViewById(R.id.btnGoInstallNote).performClick();
        notes = start(shadowOf(form).getNextStartedActivity());
        assertEquals(0, rv(notes).getAdapter().getItemCount());
    }

    @Test
    public void confirmedDeleteDropsTheCardAndACamThatCannotBeReadOrIsGoneOpensNoForm() {
        CamDbHelper db = new CamDbHelper(AppHost.prepare());
        db.insertCam(new CamRecord("XE268", "", "7", "", "", "250", "ordered", "", "", "", "", "", "", "", "1"));
        // Only this cam has a null description; the other one uses the empty string.
        db.insertCam(new CamRecord("Stock", null, "7", "", "", "0", "installed", "", "", "", "", "", "", "", "2"));
        db.close();

        // Newest first: the Stock cam, whose description is missing, opens no form.
        Activity list = Robolectric.buildActivity(CamListActivity.class).setup().get();
        card(list, 0).findViewById(R.id.cv).performClick();
        // No intent was started, so tapping that card opened no form.
        assertNull(shadowOf(list).getNextStartedActivity());

        // Built before the delete, this second list still holds a card for the cam that is about
        // to be removed.
        Activity stale = Robolectric.buildActivity(CamListActivity.class).setup().get();
        // deleteAndRecycle uses the first card's delete button in list and returns a view from its
        // recycler afterwards; that view now shows the cam that is left.
        View v = deleteAndRecycle(rv(list), card(list, 0), R.id.btnDeleteCam);
        assertEquals("XE268", text(v, R.id.tvPartName));
        // tapGoneCard taps position 0 in stale, whose cam is no longer in the database.
        tapGoneCard(stale, 0);
    }

    /**
     * Returns the form's controller rather than the activity, so callers can drive its lifecycle
     * as the Service step does.
     */
    private static ActivityController<?> editFromList(int position) {
        return openCard(Robolectric.buildActivity(CamListActivity.class).setup().get(), position);
    }

    /**
     * Opens a new helper on each call, so it sees the table as it is now, scoped to car 7 by
     * AppState.carId.
     */
    private static List<CamRecord> cams() {
        CamDbHelper db = new CamDbHelper(AppHost.prepare());
        List<CamRecord> all = db.getAllCams();
        db.close();
        return all;
    }
}
