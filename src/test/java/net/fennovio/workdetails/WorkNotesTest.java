/*
 * Drives the main screen's Notes and Work tabs, the note and work forms, a part screen and the
 * stand-alone work list through Robolectric, mostly with the Screens helpers. Rows are seeded
 * through the database helpers, which are closed before a screen opens and reopened afterwards to
 * check what the screens saved. Each activity that a tap starts is taken with
 * shadowOf(...).getNextStartedActivity() and built from that same Intent, so the form receives
 * whatever the list put in it. AppState static fields carry the current car and the form mode
 * between screens, and setUp fixes the car as "1".
 */
package net.fennovio.workdetails;

import static net.fennovio.rideplanfree.Screens.card;
import static net.fennovio.rideplanfree.Screens.deleteAndRecycle;
import static net.fennovio.rideplanfree.Screens.idle;
import static net.fennovio.rideplanfree.Screens.open;
import static net.fennovio.rideplanfree.Screens.rv;
import static net.fennovio.rideplanfree.Screens.selectTab;
import static net.fennovio.rideplanfree.Screens.tapGoneCard;
import static net.fennovio.rideplanfree.Screens.text;
import static net.fennovio.rideplanfree.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import net.fennovio.rideplanfree.AppHost;
import net.fennovio.rideplanfree.AppState;
import net.fennovio.rideplanfree.MainTabActivity;
import net.fennovio.rideplanfree.R;
import net.fennovio.rideplanfree.WorkListFragment;
import net.fennovio.rideplanfree.WorkNotesFragment;
import net.fennovio.rotating.CrankAddedActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The main screen's Notes and Work tabs, the work form and the stand-alone work list.
 */
@RunWith(RobolectricTestRunner.class)
public class WorkNotesTest {

    private Application app;

    @Before
    public void setUp() {
        app = AppHost.prepare();
        // A chosen car (id "1"), so the main screen does not open the garage on top.
        AppState.editCarMake = "Ford";
        AppState.detailsCarId = "1";
        AppState.carId = "1";
    }

    /** Selects the tab as a user would and returns the list it shows. */
    private static RecyclerView openTab(MainTabActivity main, int position, Class<? extends Fragment> tab) {
        // The fragment is found by class rather than by index, because getFragments returns every
        // fragment the manager holds.
        selectTab(main, position);
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(fragment)) {
                return fragment.getView().findViewById(R.id.rv);
            }
        }
        // Fails the test, naming the class, when no fragment of that class was found.
        throw new AssertionError(tab + " not shown");
    }

    @Test
    public void notesTabListsTheCarsNotesEditsOneDeletesOneAfterConfirmAndAGoneNoteOpensNoForm() {
        InstallNoteDatabase notes = new InstallNoteDatabase(app);
        notes.insertNote(new InstallNote("1", "3", "Torque mains to 65", "crank", "", ""));
        notes.insertNote(new InstallNote("1", "4", "Gap rings", "piston", "", ""));
        // Car "2", so this note must not appear in the list.
        notes.insertNote(new InstallNote("2", "5", "Other car's cam", "cam", "", ""));
        // Closed before the screen opens, so the screen reads the rows that were just written.
        notes.close();

        MainTabActivity main = open(MainTabActivity.class, null);
        RecyclerView list = openTab(main, 3, WorkNotesFragment.class);
        assertEquals(2, list.getAdapter().getItemCount());
        // Newest first: "Gap rings" was inserted second and sits at position 0.
        View newest = list.getChildAt(0);
        assertEquals("Gap rings", text(newest, R.id.tvPartInstallNote));

        newest.findViewById(R.id.cv).performClick();
        Intent edit = shadowOf(main).getNextStartedActivity();
        // Built from the captured Intent, so the form opens prefilled with the tapped note.
        InstallNoteAddActivity form = Robolectric.buildActivity(InstallNoteAddActivity.class, edit).setup().get();
        assertEquals("Gap rings", text(form, R.id.ed_install_note));
        type(form, R.id.ed_install_note, "Gap rings 0.018");
        form.findViewById(R.id.fab).performClick();

        View older = list.getChildAt(1);
        // The first tap only reveals the confirm button; nothing is deleted yet.
        older.findViewById(R.id.btnDeletePart).performClick();
        assertEquals(View.VISIBLE, older.findViewById(R.id.btnDeletePartConfirm).getVisibility());
        deleteAndRecycle(list, older, R.id.btnDeletePart);

        // Set again so that getAllByCar reads car "1", whatever the screens left in AppState.
        AppState.carId = "1";
        notes = new InstallNoteDatabase(app);
        List<InstallNote> left = notes.getAllByCar();
        notes.close();
        assertEquals(1, left.size());
        assertEquals("Gap rings 0.018", left.get(0).getNoteInstall());
        // The edited note keeps its part type, so saving changed the text only.
        assertEquals("piston", left.get(0).getPartType());

        // The card left, once its note is deleted from another screen, opens no form.
        notes = new InstallNoteDatabase(app);
        // The note is deleted behind the list's back, so its card is still shown; tapping it must
        // start no activity.
        notes.deleteNote(left.get(0));
        notes.close();
        list.getChildAt(0).findViewById(R.id.cv).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void serviceButtonOfAPartOpensAPrefilledWorkFormThatSavesToTheWorkTab() {
        AppState.conditionNew = "new";
        // The form's description is expected to be the typed part name followed by this status:
        // "Forged" + " " + "ordered".
        AppState.editPartStatus = "ordered";
        CrankAddedActivity part = Robolectric.buildActivity(CrankAddedActivity.class).setup().get();
        type(part, R.id.ed_part_name, "Forged");
        part.findViewById(R.id.btnGoService).performClick();

        WorkAddActivity form = Robolectric.buildActivity(WorkAddActivity.class,
                shadowOf(part).getNextStartedActivity()).setup().get();
        assertEquals("Forged ordered", text(form, R.id.ed_work_desc));
        type(form, R.id.ed_work_name, "Crank install");
        type(form, R.id.ed_work_miles, "52000");
        form.findViewById(R.id.btn_select_date).performClick();
        // Runs pending main-looper work so that the dialog is showing before getLatestDialog is
        // read.
        idle();
        // The date picker builds an android.app.DatePickerDialog in onCreateDialog, which is why
        // this cast holds.
        android.app.DatePickerDialog picker = (android.app.DatePickerDialog) ShadowDialog.getLatestDialog();
        // Months are zero-based, as in Calendar.
        picker.updateDate(2021, Calendar.MAY, 17);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Calendar day = Calendar.getInstance();
        // clear() zeroes the time fields, so day is midnight at the start of the picked date in
        // the default time zone.
        day.clear();
        day.set(2021, Calendar.MAY, 17);
        // The expected text uses the same long, default-locale format as the screen, so the test
        // is not tied to one locale.
        String shownDate = DateFormat.getDateInstance(DateFormat.LONG, Locale.getDefault()).format(day.getTime());
        assertEquals(shownDate, text(form, R.id.ed_work_date));
        form.findViewById(R.id.fab).performClick();

        // Saving starts the main screen; it is opened from that Intent so that the Work tab shows
        // the new row.
        MainTabActivity main = open(MainTabActivity.class, shadowOf(form).getNextStartedActivity());
        RecyclerView list = openTab(main, 4, WorkListFragment.class);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Crank install", text(list.getChildAt(0), R.id.tvYear));
        WorkDatabase works = new WorkDatabase(app);
        WorkInfo saved = works.getAllWorks().get(0);
        works.close();
        assertEquals("Forged ordered", saved.getWorkDesc());
        assertEquals("1", saved.getCarId());
        assertEquals(shownDate, saved.getWorkDate());
        assertEquals("52000", saved.getWorkMiles());
        long seconds = Long.parseLong(saved.getWorkTimestamp());
        // The timestamp is in seconds and must fall in the picked day: from midnight
        // (getTimeInMillis()/1000) up to, but not including, 86400 seconds later.
        assertTrue(seconds >= day.getTimeInMillis() / 1000 && seconds < day.getTimeInMillis() / 1000 + 86400);
    }

    @Test
    public void workTabRowOpensPrefilledFormThatUpdatesItAndDeleteAfterConfirmRemovesIt() {
        WorkDatabase works = new WorkDatabase(app);
        works.addWork(new WorkInfo("Oil change", "5W-30", "1", "May 1, 2021", "50000", "1619827200"));
        works.addWork(new WorkInfo("Other car's work", "", "2", "", "", ""));
        works.close();

        MainTabActivity main = open(MainTabActivity.class, null);
        RecyclerView list = openTab(main, 4, WorkListFragment.class);
        assertEquals(1, list.getAdapter().getItemCount());
        View row = list.getChildAt(0);
        // Left over from another entry; the check on the saved timestamp below shows that the
        // update kept the row's own value instead of this one.
        AppState.workTimestamp = "1500000000"; // a date picked for another entry
        row.findViewById(R.id.cv).performClick();
        WorkAddActivity form = Robolectric.buildActivity(WorkAddActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals("Oil change", text(form, R.id.ed_work_name));
        assertEquals("5W-30", text(form, R.id.ed_work_desc));
        assertEquals("May 1, 2021", text(form, R.id.ed_work_date));
        type(form, R.id.ed_work_miles, "50500");
        form.findViewById(R.id.fab).performClick();

        works = new WorkDatabase(app);
        // The row's database id is read from its note_id view.
        int id = Integer.parseInt(text(row, R.id.note_id));
        WorkInfo updated = works.getWork(id);
        assertEquals("Oil change", updated.getWorkName());
        assertEquals("50500", updated.getWorkMiles());
        assertEquals("1619827200", updated.getWorkTimestamp());

        row.findViewById(R.id.btnDeletePart).performClick();
        // Still one row after the first tap: deletion waits for the confirm button.
        assertEquals(1, works.getAllWorks().size());
        row.findViewById(R.id.btnDeletePartConfirm).performClick();
        assertEquals(0, works.getAllWorks().size());
        works.close();
    }

    @Test
    public void workActivityListsTheCarsWorkAndItsFabOpensANewForm() {
        WorkDatabase works = new WorkDatabase(app);
        works.addWork(new WorkInfo("Oil change", "5W-30", "1", "May 1, 2021", "50000", "1619827200"));
        works.close();
        // Starts in edit mode so the test can show that the list's add button switches it to
        // "new".
        AppState.conditionNewAlt = "edit";
        AppState.workTimestamp = "1500000000"; // a date picked for another entry

        WorkActivity screen = Robolectric.buildActivity(WorkActivity.class).setup().get();
        RecyclerView list = rv(screen);
        assertEquals(1, list.getAdapter().getItemCount());
        screen.findViewById(R.id.fab).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(WorkAddActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("new", AppState.conditionNewAlt);
        WorkAddActivity form = Robolectric.buildActivity(WorkAddActivity.class, next).setup().get();
        // A new form opens with an empty name rather than a previous entry's.
        assertEquals("", text(form, R.id.ed_work_name));
        type(form, R.id.ed_work_name, "Plugs");
        form.findViewById(R.id.fab).performClick();
        works = new WorkDatabase(app);
        // The leftover workTimestamp is not carried into a new entry, so its timestamp is saved
        // empty.
        assertEquals("", works.getAllWorks().get(0).getWorkTimestamp());
        works.close();
    }

    @Test
    public void workListDeleteDropsTheRowAndTheRecycledCardShowsAgainAndItsCardElsewhereOpensNoForm() {
        WorkDatabase works = new WorkDatabase(app);
        works.addWork(new WorkInfo("Oil change", "5W-30", "1", "", "", ""));
        works.addWork(new WorkInfo("Brakes", "pads", "1", "", "", ""));
        works.close();

        WorkActivity screen = Robolectric.buildActivity(WorkActivity.class).setup().get();
        // A second list opened before the delete still shows the row; tapping that stale card
        // afterwards must open no form.
        WorkActivity stale = Robolectric.buildActivity(WorkActivity.class).setup().get();
        deleteAndRecycle(rv(screen), card(screen, 0), R.id.btnDeletePart);
        tapGoneCard(stale, 0);
    }
}
