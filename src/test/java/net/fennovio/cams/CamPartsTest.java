package net.fennovio.cams;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import java.util.List;

import net.fennovio.rideplanfree.AppHost;
import net.fennovio.rideplanfree.AppState;
import net.fennovio.rideplanfree.MainTabActivity;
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
        AppState.notesText = "7";
        AppState.wishListName = "wish list";
    }

    @Test
    public void listFabFormSaveEditDelete() {
        // What an earlier cam edit leaves in a pad field's AppState value.
        AppState.sessionText = "0.600";

        Activity list = Robolectric.buildActivity(CamListActivity.class).setup().get();
        assertEquals(0, rv(list).getAdapter().getItemCount());
        list.findViewById(R.id.fab).performClick();
        Activity form = start(shadowOf(list).getNextStartedActivity());
        assertEquals("new", AppState.conditionNew);

        type(form, R.id.ed_part_name, "XE268");
        type(form, R.id.ed_part_price, "250");
        type(form, R.id.ed_grind_number, "268H");
        pad(form, R.id.ed_cam_rpm, "6500");
        pad(form, R.id.ed_intake_lift, "0.54");
        form.findViewById(R.id.radio_installed).performClick();
        // The exhaust lift is left empty.
        form.findViewById(R.id.fab).performClick();
        assertEquals(View.VISIBLE, form.findViewById(R.id.linGoBack).getVisibility());
        form.findViewById(R.id.btnGoBack).performClick();
        assertEquals(MainTabActivity.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
        assertTrue(form.isFinishing());

        CamRecord saved = cams().get(0);
        assertEquals("7", saved.getCarId());
        assertEquals("XE268|250|268H|6500|0.54|installed|", saved.getPartName() + "|" + saved.getPartPrice() + "|"
                + saved.getGrindNumber() + "|" + saved.getCamRpm() + "|" + saved.getIntakeLift() + "|"
                + saved.getPartStatus() + "|" + saved.getExhaustLift());

        list = Robolectric.buildActivity(CamListActivity.class).setup().get();
        View card = card(list, 0);
        assertEquals("XE268", text(card, R.id.tvPartName));
        assertEquals("6500", text(card, R.id.tvCamRpm));
        card.findViewById(R.id.cv).performClick();
        form = start(shadowOf(list).getNextStartedActivity());
        assertEquals("XE268", text(form, R.id.ed_part_name));
        assertEquals("6500", text(form, R.id.ed_cam_rpm));
        type(form, R.id.ed_part_name, "XE274");
        pad(form, R.id.ed_cam_rpm, "<<<800");
        form.findViewById(R.id.fab).performClick();
        assertEquals(1, cams().size());
        assertEquals("XE274 6800", cams().get(0).getPartName() + " " + cams().get(0).getCamRpm());

        list = Robolectric.buildActivity(CamListActivity.class).setup().get();
        card = card(list, 0);
        card.findViewById(R.id.btnDeleteCam).performClick();
        card.findViewById(R.id.btnDeletePartConfirm).performClick();
        assertEquals(View.INVISIBLE, card.findViewById(R.id.cv).getVisibility());
        assertEquals(0, cams().size());
        assertEquals(0, rv(Robolectric.buildActivity(CamListActivity.class).setup().get()).getAdapter().getItemCount());
    }

    @Test
    public void installNoteAndServiceButtons() {
        CamDbHelper db = new CamDbHelper(AppHost.prepare());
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
        Activity work = start(shadowOf(form).getNextStartedActivity());
        assertEquals(WorkAddActivity.class, work.getClass());
        assertEquals("XE268H sitting", text(work, R.id.ed_work_desc));
        // Back from the work entry: the form stops (saving) and comes to the front again.
        controller.pause().stop().restart().start().resume();
        assertEquals("XE268H", text(form, R.id.ed_part_name));
        assertTrue(((CompoundButton) form.findViewById(R.id.radio_sitting)).isChecked());

        form.findViewById(R.id.btnGoInstallNote).performClick();
        Activity notes = start(shadowOf(form).getNextStartedActivity());
        assertEquals(InstallListActivity.class, notes.getClass());
        notes.findViewById(R.id.fab).performClick();
        Activity add = start(shadowOf(notes).getNextStartedActivity());
        assertEquals(InstallNoteAddActivity.class, add.getClass());
        type(add, R.id.ed_install_note, "degree at 106");
        add.findViewById(R.id.fab).performClick();
        notes = start(new Intent(form, InstallListActivity.class));
        assertEquals(1, rv(notes).getAdapter().getItemCount());
        assertEquals("degree at 106", text(card(notes, 0), R.id.tvPartInstallNote));

        form = editFromList(0).get();
        form.findViewById(R.id.fab).performClick();
        form.findViewById(R.id.btnGoInstallNote).performClick();
        notes = start(shadowOf(form).getNextStartedActivity());
        assertEquals(0, rv(notes).getAdapter().getItemCount());
    }

    private static ActivityController<?> editFromList(int position) {
        Activity list = Robolectric.buildActivity(CamListActivity.class).setup().get();
        card(list, position).findViewById(R.id.cv).performClick();
        return launch(shadowOf(list).getNextStartedActivity());
    }

    private static List<CamRecord> cams() {
        CamDbHelper db = new CamDbHelper(AppHost.prepare());
        List<CamRecord> all = db.getAllCams();
        db.close();
        return all;
    }

    /** Taps a pad field, presses its keys on the form's number pad ('<' is back), then Next. */
    private static void pad(Activity form, int field, String digits) {
        form.findViewById(field).performClick();
        for (char c : digits.toCharArray()) {
            int key = c == '.' ? R.id.number_dot : c == '<' ? R.id.number_back : idOf(form, "number_0" + c);
            form.findViewById(key).performClick();
        }
        form.findViewById(R.id.number_next).performClick();
    }

    private static int idOf(Activity a, String name) {
        return a.getResources().getIdentifier(name, "id", a.getPackageName());
    }

    private static Activity start(Intent intent) {
        return launch(intent).get();
    }

    @SuppressWarnings("unchecked")
    private static ActivityController<?> launch(Intent intent) {
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<?> controller = Robolectric.buildActivity(type, intent).setup();
            shadowOf(Looper.getMainLooper()).idle();
            return controller;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static RecyclerView rv(Activity a) {
        return (RecyclerView) a.findViewById(R.id.rv);
    }

    private static View card(Activity a, int position) {
        rv(a).scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return rv(a).findViewHolderForAdapterPosition(position).itemView;
    }

    private static void type(Activity a, int id, String value) {
        ((EditText) a.findViewById(id)).setText(value);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }
}
