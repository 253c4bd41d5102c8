/*
 * Drives the other-parts screens under Robolectric, with AppState fixing car "7" and a default
 * status before each test. Every started activity is taken from the shadow's next-started intent
 * and brought up by hand. Each saved value is then checked in the database through a fresh
 * PartDatabaseHelper. The tab helper selects a tab and reads that fragment's static recyclerView,
 * so a list is only valid after its tab was selected.
 */
package net.fennovio.otherparts;

import static net.fennovio.rideplanfree.Screens.card;
import static net.fennovio.rideplanfree.Screens.deleteAndRecycle;
import static net.fennovio.rideplanfree.Screens.launch;
import static net.fennovio.rideplanfree.Screens.rv;
import static net.fennovio.rideplanfree.Screens.selectTab;
import static net.fennovio.rideplanfree.Screens.start;
import static net.fennovio.rideplanfree.Screens.text;
import static net.fennovio.rideplanfree.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;

import java.util.List;

import net.fennovio.rideplanfree.AppHost;
import net.fennovio.rideplanfree.AppState;
import net.fennovio.rideplanfree.MainTabActivity;
import net.fennovio.rideplanfree.R;
import net.fennovio.workdetails.InstallListActivity;
import net.fennovio.workdetails.WorkAddActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The other-parts screens as the user reaches them: the four status tabs, the FAB, the cards, the
 * form, and the form's install-note and Service buttons.
 */
@RunWith(RobolectricTestRunner.class)
public class OtherPartsTest {

    @Before
    public void setUp() {
        AppHost.prepare();
        AppState.carId = "7";
        // The form preselects this status for a new part, which is why the wish radio button is
        // expected checked after the FAB.
        AppState.editPartStatus = "wish list";
    }

    @Test
    public void tabsFabFormSaveEditDelete() {
        Activity tabs = Robolectric.buildActivity(PartListTabActivity.class).setup().get();
        TabLayout tabLayout = (TabLayout) tabs.findViewById(R.id.tabs);
        // Fixes the tab order that the index switch in tab() relies on: 0 installed, 1 sitting, 2
        // ordered, 3 wish list.
        assertEquals("Installed Sitting Ordered Wish List", tabLayout.getTabAt(0).getText() + " " + tabLayout.getTabAt(1).getText()
                + " " + tabLayout.getTabAt(2).getText() + " " + tabLayout.getTabAt(3).getText());
        tabs.findViewById(R.id.fab).performClick();
        Activity form = start(shadowOf(tabs).getNextStartedActivity());
        // The FAB path flags the form as a new part, so its first save inserts instead of
        // updating.
        assertEquals("new", AppState.conditionNew);
        assertTrue(((RadioButton) form.findViewById(R.id.radio_wish)).isChecked());

        type(form, R.id.ed_part_name, "Oil pan");
        type(form, R.id.ed_part_price, "120");
        type(form, R.id.ed_part_gasket, "cork");
        // The material is left empty.
        form.findViewById(R.id.radio_ordered).performClick();
        form.findViewById(R.id.fab).performClick();
        // Keep editing the new part and save again: the same row is updated.
        form.findViewById(R.id.btnGoEdit).performClick();
        type(form, R.id.ed_part_desc, "baffled");
        form.findViewById(R.id.fab).performClick();
        form.findViewById(R.id.btnGoBack).performClick();
        // Go back leads to the main tabs screen rather than the part list.
        assertEquals(MainTabActivity.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
        // One row after two saves shows the second save updated the inserted row; the later
        // description proves the update took.
        assertEquals(1, parts().size());
        Part saved = parts().get(0);
        assertEquals("baffled", saved.getPartDesc());
        assertEquals("Oil pan|120|cork||ordered|7", saved.getPartName() + "|" + saved.getPartPrice() + "|" + saved.getPartGasket()
                + "|" + saved.getPartMaterial() + "|" + saved.getPartStatus() + "|" + saved.getCarId());

        tabs = Robolectric.buildActivity(PartListTabActivity.class).setup().get();
        // Status "ordered" puts the part on tab 2 only, so the installed tab is empty.
        assertEquals(0, tab(tabs, 0).getAdapter().getItemCount());
        View card = card(tab(tabs, 2), 0);
        assertEquals("Oil pan", text(card, R.id.tvPartName));
        assertEquals("ordered", text(card, R.id.tvPartStatus));
        card.findViewById(R.id.cv).performClick();
        form = start(shadowOf(tabs).getNextStartedActivity());
        assertEquals("Oil pan", text(form, R.id.ed_part_name));
        assertTrue(((RadioButton) form.findViewById(R.id.radio_ordered)).isChecked());
        type(form, R.id.ed_part_name, "Oil pan, deep sump");
        form.findViewById(R.id.radio_installed).performClick();
        form.findViewById(R.id.fab).performClick();
        assertEquals(1, parts().size());
        // Still one row: opening from a card edits that part, and the new status and name replace
        // the old.
        assertEquals("Oil pan, deep sump installed", parts().get(0).getPartName() + " " + parts().get(0).getPartStatus());

        tabs = Robolectric.buildActivity(PartListTabActivity.class).setup().get();
        assertEquals(0, tab(tabs, 2).getAdapter().getItemCount());
        card = card(tab(tabs, 0), 0);
        card.findViewById(R.id.btnDeletePart).performClick();
        card.findViewById(R.id.btnDeletePartConfirm).performClick();
        // A confirmed delete hides the card at once and removes the row.
        assertEquals(View.INVISIBLE, card.findViewById(R.id.cv).getVisibility());
        assertEquals(0, parts().size());
    }

    @Test
    public void installNoteAndServiceButtons() {
        PartDatabaseHelper db = new PartDatabaseHelper(AppHost.prepare());
        // The last argument orders the cards: "2" is newer, so the dipstick shows at position 0
        // and the oil pan at 1.
        db.insertPart(new Part("Oil pan", "", "7", "", "", "120", "sitting", "", "", "", "1"));
        db.insertPart(new Part("Dipstick", "", "7", "", "", "15", "sitting", "", "", "", "2"));
        db.close();

        // Cards are newest first: the oil pan is the second one.
        ActivityController<?> controller = editFromTab(1);
        Activity form = controller.get();
        type(form, R.id.ed_part_name, "Oil pan, baffled");
        form.findViewById(R.id.radio_installed).performClick();
        form.findViewById(R.id.fab).performClick();
        form.findViewById(R.id.btnGoService).performClick();
        // Service opens a work entry whose description is the part name followed by its status.
        Activity work = start(shadowOf(form).getNextStartedActivity());
        assertEquals(WorkAddActivity.class, work.getClass());
        assertEquals("Oil pan, baffled installed", text(work, R.id.ed_work_desc));
        // Back from the work entry: the form stops (saving) and comes to the front again.
        controller.pause().stop().restart().start().resume();
        assertEquals("Oil pan, baffled", text(form, R.id.ed_part_name));
        assertTrue(((RadioButton) form.findViewById(R.id.radio_installed)).isChecked());

        form.findViewById(R.id.btnGoInstallNote).performClick();
        Activity notes = start(shadowOf(form).getNextStartedActivity());
        assertEquals(InstallListActivity.class, notes.getClass());
        notes.findViewById(R.id.fab).performClick();
        Activity add = start(shadowOf(notes).getNextStartedActivity());
        type(add, R.id.ed_install_note, "new gasket, RTV at corners");
        add.findViewById(R.id.fab).performClick();
        // The list is reopened from a fresh intent so it reads the note just saved.
        notes = start(new Intent(form, InstallListActivity.class));
        assertEquals(1, rv(notes).getAdapter().getItemCount());
        assertEquals("new gasket, RTV at corners", text(card(rv(notes), 0), R.id.tvPartInstallNote));

        // The dipstick's form, saved without changes, shows no notes, so install notes belong to
        // one part and not to every part of the car.
        form = editFromTab(0).get();
        form.findViewById(R.id.fab).performClick();
        form.findViewById(R.id.btnGoInstallNote).performClick();
        notes = start(shadowOf(form).getNextStartedActivity());
        assertEquals(0, rv(notes).getAdapter().getItemCount());
    }

    @Test
    public void deletedCardLeavesTheListAndItsHolderShowsTheNextRowWholeAndAGonePartOpensNoForm() {
        PartDatabaseHelper db = new PartDatabaseHelper(AppHost.prepare());
        db.insertPart(new Part("Oil pan", "", "7", "", "", "120", "sitting", "", "", "", "1"));
        db.insertPart(new Part("Dipstick", "", "7", "", "", "15", "sitting", "", "", "", "2"));
        db.close();

        PartListTabActivity screen = Robolectric.buildActivity(PartListTabActivity.class).setup().get();
        RecyclerView list = tab(screen, 1);
        // Deleting the newest card and recycling its holder must rebind it to the remaining row;
        // the helper returns the view that now shows the oil pan.
        View v = deleteAndRecycle(list, card(list, 0), R.id.btnDeletePart);
        // One row gone confirms the card's delete button removed the dipstick.
        assertEquals(1, parts().size());
        assertEquals("Oil pan", text(v, R.id.tvPartName));

        // The card left, once its part is deleted from another screen, opens no form.
        db = new PartDatabaseHelper(AppHost.prepare());
        db.deletePart(parts().get(0));
        db.close();
        card(list, 0).findViewById(R.id.cv).performClick();
        // Null means the click started nothing, because the card's part no longer exists.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void tabListsAreLetGoWithTheirViews() {
        ActivityController<PartListTabActivity> c = Robolectric.buildActivity(PartListTabActivity.class).setup();
        // Paging to the last tab drops the views of the first two, which are no longer next to it.
        for (int tab = 1; tab <= 3; tab++) {
            selectTab(c.get(), tab);
        }
        // The first two fragments drop their static list references once the pager destroys their
        // views.
        assertNull(InstalledPartsFragment.recyclerView);
        assertNull(SittingPartsFragment.recyclerView);
        c.pause().stop().destroy();
        // The last two keep theirs until the activity itself is destroyed.
        assertNull(OrderedPartsFragment.recyclerView);
        assertNull(WishListPartsFragment.recyclerView);
    }

    /** Opens the form of the card at this position on the Sitting tab. */
    private static ActivityController<?> editFromTab(int position) {
        // A new tab screen each call reads the current rows, so earlier edits show up in card
        // order.
        Activity tabs = Robolectric.buildActivity(PartListTabActivity.class).setup().get();
        card(tab(tabs, 1), position).findViewById(R.id.cv).performClick();
        return launch(shadowOf(tabs).getNextStartedActivity());
    }

    /** Selects the tab and returns the list its fragment shows. */
    private static RecyclerView tab(Activity tabs, int index) {
        selectTab(tabs, index);
        // Any index above 2 falls through to the wish list.
        switch (index) {
            case 0: return InstalledPartsFragment.recyclerView;
            case 1: return SittingPartsFragment.recyclerView;
            case 2: return OrderedPartsFragment.recyclerView;
            default: return WishListPartsFragment.recyclerView;
        }
    }

    /**
     * A helper is opened and closed on each read, so every assertion sees the database as it is
     * right then.
     */
    private static List<Part> parts() {
        PartDatabaseHelper db = new PartDatabaseHelper(AppHost.prepare());
        List<Part> all = db.getAllParts();
        db.close();
        return all;
    }
}
