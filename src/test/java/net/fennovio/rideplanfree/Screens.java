package net.fennovio.rideplanfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import net.fennovio.workdetails.InstallListActivity;
import net.fennovio.workdetails.InstallNoteAddActivity;
import net.fennovio.workdetails.WorkAddActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * What the screen tests do the way a user and Android would: start screens and follow the ones
 * they start, type into and read their fields, reach the cards of their lists, tap number pads and
 * tabs, and run the services they start.
 */
public final class Screens {

    private Screens() {
    }

    /** Lets the main looper run what is due now. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the screen with this intent (null: none), as Android would. */
    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** The activity class that the intent names. */
    @SuppressWarnings("unchecked")
    public static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Starts the screen that the intent names, as Android would. */
    public static ActivityController<?> launch(Intent intent) {
        ActivityController<?> controller = Robolectric.buildActivity(activityClass(intent), intent).setup();
        idle();
        return controller;
    }

    /** Starts the screen that the intent names, as Android would. */
    public static Activity start(Intent intent) {
        return launch(intent).get();
    }

    /** Starts the screen that the given activity started last, which must be the expected one. */
    public static <T extends Activity> ActivityController<T> follow(Activity from, Class<T> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        ActivityController<T> c = Robolectric.buildActivity(expected, next).setup();
        idle();
        return c;
    }

    /** Starts whatever screen the given activity started last. */
    public static Activity follow(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from, next);
        return start(next);
    }

    public static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    public static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The screen's list, as it is. */
    public static RecyclerView rv(Activity a) {
        return (RecyclerView) a.findViewById(R.id.rv);
    }

    /** How many rows the screen's list has. */
    public static int rows(Activity a) {
        return rv(a).getAdapter().getItemCount();
    }

    /** The screen's list, measured and laid out so that its cards are its children. */
    public static RecyclerView list(Activity a) {
        RecyclerView rv = rv(a);
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 6000);
        return rv;
    }

    /** The card at this position, scrolled to. */
    public static View card(RecyclerView rv, int position) {
        rv.scrollToPosition(position);
        idle();
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The card at this position of the screen's list, scrolled to. */
    public static View card(Activity a, int position) {
        return card(rv(a), position);
    }

    /**
     * Deletes this card of the list through its delete button and then its confirm button, checks
     * that the list lost the row, and binds the card's holder to the first row, as a scroll that
     * recycles the holder would: the card must show whole again, its confirm button hidden.
     */
    @SuppressWarnings("unchecked")
    public static View deleteAndRecycle(RecyclerView rv, View card, int deleteButton) {
        RecyclerView.ViewHolder holder = rv.getChildViewHolder(card);
        int rows = rv.getAdapter().getItemCount();
        card.findViewById(deleteButton).performClick();
        card.findViewById(R.id.btnDeletePartConfirm).performClick();
        assertEquals(rows - 1, rv.getAdapter().getItemCount());
        ((RecyclerView.Adapter<RecyclerView.ViewHolder>) rv.getAdapter()).bindViewHolder(holder, 0);
        assertEquals(View.VISIBLE, card.findViewById(R.id.cv).getVisibility());
        assertEquals(View.GONE, card.findViewById(R.id.btnDeletePartConfirm).getVisibility());
        return card;
    }

    /** Taps the card at this position of the screen's list and starts the form it opens. */
    public static ActivityController<?> openCard(Activity list, int position) {
        card(list, position).findViewById(R.id.cv).performClick();
        return launch(shadowOf(list).getNextStartedActivity());
    }

    /**
     * Taps the card at this position of a screen that listed its row before the row was deleted
     * elsewhere: no screen opens.
     */
    public static void tapGoneCard(Activity stale, int position) {
        card(stale, position).findViewById(R.id.cv).performClick();
        assertNull(shadowOf(stale).getNextStartedActivity());
    }

    /** Taps a number-pad field, then the pad's keys, then Next. */
    public static void pad(Activity form, int field, int... keys) {
        form.findViewById(field).performClick();
        for (int key : keys) {
            form.findViewById(key).performClick();
        }
        form.findViewById(R.id.number_next).performClick();
    }

    /** Taps a number-pad field, presses its keys ('.' is the dot, '<' is back), then Next. */
    public static void pad(Activity form, int field, String keys) {
        int[] ids = new int[keys.length()];
        for (int i = 0; i < ids.length; i++) {
            char c = keys.charAt(i);
            ids[i] = c == '.' ? R.id.number_dot : c == '<' ? R.id.number_back
                    : form.getResources().getIdentifier("number_0" + c, "id", form.getPackageName());
        }
        pad(form, field, ids);
    }

    /** Saves the part form, whose Go back overlay then returns to the main screen and closes it. */
    public static void saveAndGoBack(Activity form) {
        form.findViewById(R.id.fab).performClick();
        assertEquals(View.VISIBLE, form.findViewById(R.id.linGoBack).getVisibility());
        form.findViewById(R.id.btnGoBack).performClick();
        assertEquals(MainTabActivity.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
        assertTrue(form.isFinishing());
    }

    /** Selects the screen's tab as a user would. */
    public static void selectTab(Activity a, int position) {
        ((TabLayout) a.findViewById(R.id.tabs)).getTabAt(position).select();
        idle();
    }

    /** Runs a started service as Android would and waits for its worker thread. */
    public static void runService(Class<? extends Service> type, Intent intent) {
        Robolectric.buildService(type, intent).create().startCommand(0, 1);
        for (Looper looper : ShadowLooper.getAllLoopers()) {
            if (looper != Looper.getMainLooper() && looper.getThread().isAlive()) {
                shadowOf(looper).idle();
            }
        }
    }

    /**
     * Saves the part form, opens Service (whose work entry must read serviceText), then the
     * install notes through noteButton and adds this note, then leaves the form.
     */
    public static void serviceThenNoteThenLeave(ActivityController<? extends Activity> c, String serviceText,
            int noteButton, String note) {
        Activity form = c.get();
        form.findViewById(R.id.fab).performClick();
        form.findViewById(R.id.btnGoService).performClick();
        c.pause().stop();
        assertEquals(serviceText, text(follow(form, WorkAddActivity.class).get(), R.id.ed_work_desc));
        c.restart().resume();
        form.findViewById(noteButton).performClick();
        c.pause().stop();
        Activity notes = follow(form, InstallListActivity.class).get();
        notes.findViewById(R.id.fab).performClick();
        Activity add = follow(notes, InstallNoteAddActivity.class).get();
        type(add, R.id.ed_install_note, note);
        add.findViewById(R.id.fab).performClick();
        c.restart().resume();
        c.pause().stop().destroy();
    }
}
