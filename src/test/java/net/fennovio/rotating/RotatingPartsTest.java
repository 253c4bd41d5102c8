/*
 * Drives the crankshaft, connecting rod and piston screens under Robolectric through their own
 * buttons, and checks what lands in each part's database helper. A test builds a list activity,
 * clicks through to the form that the list starts, then reads rows back through cranks(), rods()
 * or pistons(). Each of these opens a helper, lists its rows and closes it. The AppState values
 * set in setUp give the car id, default status and unit system that a new part saves with. The
 * last test also walks back to MainTabActivity, runs the BackSummaryService it starts and reads
 * totals from its tabs after a poll wait.
 */
package net.fennovio.rotating;

import static net.fennovio.rideplanfree.Screens.card;
import static net.fennovio.rideplanfree.Screens.deleteAndRecycle;
import static net.fennovio.rideplanfree.Screens.openCard;
import static net.fennovio.rideplanfree.Screens.pad;
import static net.fennovio.rideplanfree.Screens.runService;
import static net.fennovio.rideplanfree.Screens.rv;
import static net.fennovio.rideplanfree.Screens.saveAndGoBack;
import static net.fennovio.rideplanfree.Screens.selectTab;
import static net.fennovio.rideplanfree.Screens.start;
import static net.fennovio.rideplanfree.Screens.tapGoneCard;
import static net.fennovio.rideplanfree.Screens.text;
import static net.fennovio.rideplanfree.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;

import java.util.List;
import java.util.concurrent.TimeUnit;

import net.fennovio.backgserv.BackSummaryService;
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
import org.robolectric.shadows.ShadowLooper;

/**
 * The crankshaft, connecting rod and piston screens as the user reaches them (list, FAB, form,
 * cards, install-note and Service buttons), and the Budget and Details tabs after a part change.
 */
@RunWith(RobolectricTestRunner.class)
public class RotatingPartsTest {

    /**
     * Taken from AppHost.prepare and passed to every helper constructor, so the tests read and
     * seed the same databases the screens write.
     */
    private Application app;

    @Before
    public void setUp() {
        app = AppHost.prepare();
        // The car id every saved part carries, as the last field of the crank, rod and piston row
        // assertions shows.
        AppState.carId = "7";
        // A rod saved with no status radio picked takes this status, which is the "wish list" in
        // the rod row assertion.
        AppState.editPartStatus = "wish list";
        // New rods and pistons save with this unit system; a crank whose switch is clicked once
        // from it saves as metric.
        AppState.standardType = "sae";
    }

    @Test
    public void crankListFabFormSaveEditDelete() {
        Activity list = Robolectric.buildActivity(CrankListActivity.class).setup().get();
        // An empty list here means the crank saved below is the only row, which the get(0) after
        // saving relies on.
        assertEquals(0, rv(list).getAdapter().getItemCount());
        // The FAB starts the form; getNextStartedActivity pops that intent, so each later read
        // sees only intents started after it.
        list.findViewById(R.id.fab).performClick();
        Activity form = start(shadowOf(list).getNextStartedActivity());
        type(form, R.id.ed_part_name, "Forged 4340");
        type(form, R.id.ed_part_price, "900");
        type(form, R.id.ed_crank_stroke, "88.9");
        // The gasket is left empty.
        form.findViewById(R.id.switchMetricSae).performClick();
        form.findViewById(R.id.radio_ordered).performClick();
        // saveAndGoBack stores the form and leaves it; the row is then read straight from the
        // database rather than from any screen.
        saveAndGoBack(form);
        CrankEntry saved = cranks().get(0);
        // Fields in getter order: name, price 900, the empty gasket between two bars, stroke 88.9,
        // metric after one switch click from the sae default, ordered from the radio, and car 7.
        assertEquals("Forged 4340|900||88.9|metric|ordered|7", saved.getPartName() + "|" + saved.getPartPrice() + "|"
                + saved.getPartGasket() + "|" + saved.getCrankStroke() + "|" + saved.getMetricSae() + "|"
                + saved.getPartStatus() + "|" + saved.getCarId());

        // A fresh list activity is built so its adapter loads the saved row rather than the first
        // list's state.
        list = Robolectric.buildActivity(CrankListActivity.class).setup().get();
        View card = card(list, 0);
        assertEquals("Forged 4340 88.9", text(card, R.id.tvPartName) + " " + text(card, R.id.tvCrankStroke));
        // Tapping the card's cv view starts the form for that part, filled from the row as the
        // next two asserts show.
        card.findViewById(R.id.cv).performClick();
        form = start(shadowOf(list).getNextStartedActivity());
        assertEquals("88.9", text(form, R.id.ed_crank_stroke));
        // Checked stands for metric here, the unit the crank was saved with.
        assertTrue(((CompoundButton) form.findViewById(R.id.switchMetricSae)).isChecked());
        type(form, R.id.ed_crank_stroke, "3.500");
        form.findViewById(R.id.switchMetricSae).performClick();
        // The form's FAB saves in place: the count stays 1 while the stroke and unit change, so an
        // edit updates the row and adds none.
        form.findViewById(R.id.fab).performClick();
        assertEquals(1, cranks().size());
        assertEquals("3.500 sae", cranks().get(0).getCrankStroke() + " " + cranks().get(0).getMetricSae());
        // A second click and save bring the unit back to metric, so each click toggles the switch
        // and each save writes its current state.
        form.findViewById(R.id.switchMetricSae).performClick();
        form.findViewById(R.id.fab).performClick();
        assertEquals("metric", cranks().get(0).getMetricSae());

        // The Activity overload clicks delete, then confirm, and checks that the card hides; the
        // row count then drops to 0.
        deleteFirstCard(Robolectric.buildActivity(CrankListActivity.class).setup().get());
        assertEquals(0, cranks().size());
    }

    @Test
    public void connectRodListFabFormSaveEditDelete() {
        // This form gets no status radio click, so the saved status must come from the default.
        Activity list = Robolectric.buildActivity(ConnectRodListActivity.class).setup().get();
        list.findViewById(R.id.fab).performClick();
        Activity form = start(shadowOf(list).getNextStartedActivity());
        type(form, R.id.ed_part_name, "H-beam");
        type(form, R.id.ed_part_supplier, "Scat");
        type(form, R.id.ed_part_price, "450");
        type(form, R.id.edConnectingRodLength, "6.125");
        type(form, R.id.edConRodWristPinStyle, "floating");
        type(form, R.id.edConRodCrankEndWidth, "0.940");
        // No status is picked, and the crank end bore is left empty.
        saveAndGoBack(form);
        ConnectRod saved = rods().get(0);
        // Getter order: name, supplier, price, length, wrist pin, the empty crank end bore, width,
        // default status, default unit, car 7.
        assertEquals("H-beam|Scat|450|6.125|floating||0.940|wish list|sae|7", saved.getPartName() + "|" + saved.getSupplier()
                + "|" + saved.getPrice() + "|" + saved.getLength() + "|" + saved.getWristPin() + "|" + saved.getCrankEndBore()
                + "|" + saved.getCrankEndWidth() + "|" + saved.getStatus() + "|" + saved.getUnitSystem() + "|" + saved.getCarId());

        list = Robolectric.buildActivity(ConnectRodListActivity.class).setup().get();
        View card = card(list, 0);
        // The card joins name, rod length and status: "H-beam 6.125 wish list".
        assertEquals("H-beam 6.125 wish list", text(card, R.id.tvPartName) + " " + text(card, R.id.tvRodLength)
                + " " + text(card, R.id.tvPartStatus));
        card.findViewById(R.id.cv).performClick();
        form = start(shadowOf(list).getNextStartedActivity());
        assertEquals("6.125", text(form, R.id.edConnectingRodLength));
        assertEquals("0.940", text(form, R.id.edConRodCrankEndWidth));
        // Only the bore is typed and sitting is picked; the assertion below shows the length 6.125
        // is kept from the row.
        type(form, R.id.edConRodCrankEndBore, "2.2500");
        form.findViewById(R.id.radio_sitting).performClick();
        // Saving the edit leaves one row, updated rather than added.
        form.findViewById(R.id.fab).performClick();
        assertEquals(1, rods().size());
        assertEquals("2.2500 sitting 6.125", rods().get(0).getCrankEndBore() + " " + rods().get(0).getStatus()
                + " " + rods().get(0).getLength());

        deleteFirstCard(Robolectric.buildActivity(ConnectRodListActivity.class).setup().get());
        assertEquals(0, rods().size());
    }

    @Test
    public void pistonListFabFormSaveEditDelete() {
        // What an earlier piston edit leaves in the pad's AppState fields.
        AppState.editPistonHeadVolume = "12";
        AppState.editPinDiameter = "0.990";
        // The saved row below has an empty head volume and a 0.927 pin, so neither leftover value
        // reaches a part started from the FAB.
        Activity list = Robolectric.buildActivity(PistonListActivity.class).setup().get();
        assertEquals(0, rv(list).getAdapter().getItemCount());
        list.findViewById(R.id.fab).performClick();
        Activity form = start(shadowOf(list).getNextStartedActivity());
        type(form, R.id.ed_part_name, "Forged flat top");
        type(form, R.id.ed_piston_pin_style, "floating");
        // Price, bore and pin diameter are entered with pad rather than type, so their saved
        // values are trimmed in the assertion below.
        pad(form, R.id.ed_part_price, "699");
        pad(form, R.id.tv_piston_bore, "4.03");
        pad(form, R.id.ed_piston_pin_diam, "0.927");
        // The head volume is left empty.
        form.findViewById(R.id.radio_piston_flat).performClick();
        form.findViewById(R.id.radio_installed).performClick();
        saveAndGoBack(form);
        // Expected in getter order: name, price 699, bore 4.03, empty head volume, pin style, pin
        // 0.927, flat from the radio, installed, sae from setUp, car 7.
        PistonRecord saved = pistons().get(0);
        // The pad's values start as a space, which parses away.
        assertEquals("Forged flat top|699|4.03||floating|0.927|flat|installed|sae|7", saved.getPartName() + "|"
                + saved.getPartPrice().trim() + "|" + saved.getPistonBore().trim() + "|" + saved.getHeadVolume() + "|"
                + saved.getPinStyle() + "|" + saved.getPinDiam().trim() + "|" + saved.getPistonStyle() + "|" + saved.getPartStatus() + "|"
                + saved.getMetricSae() + "|" + saved.getCarId());

        list = Robolectric.buildActivity(PistonListActivity.class).setup().get();
        View card = card(list, 0);
        // The card shows the bore through tvPistonBore, trimmed like the stored value.
        assertEquals("Forged flat top 4.03", text(card, R.id.tvPartName) + " " + text(card, R.id.tvPistonBore).trim());
        card.findViewById(R.id.cv).performClick();
        form = start(shadowOf(list).getNextStartedActivity());
        // On the edit form the bore shows in tv_piston_bore_size, while the new-part form took it
        // in tv_piston_bore.
        assertEquals("4.03", text(form, R.id.tv_piston_bore_size).trim());
        assertEquals("699", text(form, R.id.ed_part_price).trim());
        // Padding 0 onto the shown 4.03 saves 4.030, so pad adds the digit to what is shown; the
        // head volume, empty before, becomes 5.
        pad(form, R.id.tv_piston_bore_size, "0");
        pad(form, R.id.ed_piston_head_vol, "5");
        // The edit keeps a single row and leaves style and status as first saved.
        form.findViewById(R.id.fab).performClick();
        assertEquals(1, pistons().size());
        assertEquals("4.030 5 flat installed", pistons().get(0).getPistonBore().trim() + " " + pistons().get(0).getHeadVolume()
                + " " + pistons().get(0).getPistonStyle() + " " + pistons().get(0).getPartStatus());

        // A fresh list holds the one piston as card 0, so this delete leaves the table empty.
        deleteFirstCard(Robolectric.buildActivity(PistonListActivity.class).setup().get());
        assertEquals(0, pistons().size());
    }

    @Test
    public void aNewPartSavedAgainAfterEditIsOneRow() {
        // A single row per table with the " II" name shows that the second save updated the row
        // the first save made.
        saveTwice(CrankListActivity.class, "Forged");
        assertEquals("1 Forged II", cranks().size() + " " + cranks().get(0).getPartName());
        saveTwice(ConnectRodListActivity.class, "H-beam");
        assertEquals("1 H-beam II", rods().size() + " " + rods().get(0).getPartName());
        saveTwice(PistonListActivity.class, "Flat top");
        assertEquals("1 Flat top II", pistons().size() + " " + pistons().get(0).getPartName());
    }

    @Test
    public void deletedCardsLeaveTheListAndRecycledCardsShowTheirPart() {
        // Stock then Forged go into each table, so the Class overload of deleteFirstCard removes
        // Forged, the newest card.
        seedTwoOfEach();
        deleteFirstCard(CrankListActivity.class);
        deleteFirstCard(ConnectRodListActivity.class);
        deleteFirstCard(PistonListActivity.class);
    }

    @Test
    public void aCardWhosePartWasDeletedOnAnotherListOpensNoForm() {
        // In staleCard the stale list is built before the delete, so its adapter still holds the
        // deleted part at index 0.
        seedTwoOfEach();
        staleCard(CrankListActivity.class);
        staleCard(ConnectRodListActivity.class);
        staleCard(PistonListActivity.class);
    }

    @Test
    public void crankInstallNoteAndServiceButtons() {
        // Forged is inserted first, so under newest-first order it is card 1, the card buttons
        // opens.
        CrankDatabaseHelper db = new CrankDatabaseHelper(app);
        db.insertPart(new CrankEntry("Forged 4340", "", "7", "", "", "900", "ordered", "", "", "", "1", "3.5", "sae"));
        db.insertPart(new CrankEntry("Stock", "", "7", "", "", "0", "installed", "", "", "", "2", "3.4", "sae"));
        db.close();
        // Expected work text is the renamed part plus the picked status: "Forged 4340" + " II" + "
        // sitting".
        buttons(CrankListActivity.class, R.id.radio_sitting, R.id.btnGoInstallNote, "Forged 4340 II sitting");
    }

    @Test
    public void connectRodInstallNoteAndServiceButtons() {
        ConnectRodDbHelper db = new ConnectRodDbHelper(app);
        db.insert(new ConnectRod("H-beam", "", "7", "", "", "450", "ordered", "", "", "", "1", "6.125", "", "", "yes", "", "", "", "sae"));
        db.insert(new ConnectRod("Stock", "", "7", "", "", "0", "installed", "", "", "", "2", "5.956", "", "", "yes", "", "", "", "sae"));
        db.close();
        // Same check for rods, whose form has btnInstallNote as its install-note button.
        buttons(ConnectRodListActivity.class, R.id.radio_sitting, R.id.btnInstallNote, "H-beam II sitting");
    }

    @Test
    public void pistonInstallNoteAndServiceButtons() {
        PistonDatabaseHelper db = new PistonDatabaseHelper(app);
        db.insertPart(new PistonRecord("Forged", "", "7", "", "", "699", "ordered", "", "", "", "1", "4.030", "0", "5", "", "", "flat", "sae"));
        db.insertPart(new PistonRecord("Stock", "", "7", "", "", "0", "installed", "", "", "", "2", "4.000", "0", "7", "", "", "dished", "sae"));
        db.close();
        // 0 means no radio is clicked, so the Service text carries the seeded status "ordered".
        buttons(PistonListActivity.class, 0, R.id.btnInstallNote, "Forged II ordered");
    }

    @Test
    public void budgetAndDetailsFollowPartChanges() {
        AppState.partStatus = "installed";
        AppState.editCarMake = "7";
        // The tabs' pollers loop on the main looper from the process start; Robolectric empties
        // that looper between tests, so they are started again as a new process would have them.
        AppState.summaryCollector.startPolling();
        AppState.summaryStore.startPolling();
        Activity list = Robolectric.buildActivity(PistonListActivity.class).setup().get();
        list.findViewById(R.id.fab).performClick();
        Activity form = start(shadowOf(list).getNextStartedActivity());
        type(form, R.id.ed_part_name, "Forged");
        pad(form, R.id.ed_part_price, "600");
        pad(form, R.id.tv_piston_bore, "4.000");
        pad(form, R.id.ed_piston_head_vol, "5");
        form.findViewById(R.id.radio_piston_flat).performClick();
        form.findViewById(R.id.radio_installed).performClick();
        // The FAB saves the installed piston before btnGoBack; mainScreen checks that the intent
        // it leaves targets MainTabActivity.
        form.findViewById(R.id.fab).performClick();
        form.findViewById(R.id.btnGoBack).performClick();
        ActivityController<MainTabActivity> main = mainScreen(shadowOf(form).getNextStartedActivity());
        // The piston total is the installed piston's 600 price; the crank total is 0.0 because no
        // crank is saved yet.
        assertEquals("600.0 0.0", budget(main, R.id.tvTotalPiston) + " " + budget(main, R.id.tvTotalCrank));

        // The crank is added from the main screen's launcher panel.
        main.get().findViewById(R.id.draweeCrank).performClick();
        // draweeCrank starts the crank list, and start opens it from that intent.
        list = start(shadowOf(main.get()).getNextStartedActivity());
        list.findViewById(R.id.fab).performClick();
        form = start(shadowOf(list).getNextStartedActivity());
        // The crank gets no name, only price, stroke and installed status.
        type(form, R.id.ed_part_price, "900");
        type(form, R.id.ed_crank_stroke, "3.5");
        form.findViewById(R.id.radio_installed).performClick();
        form.findViewById(R.id.fab).performClick();
        form.findViewById(R.id.btnGoBack).performClick();
        main = mainScreen(shadowOf(form).getNextStartedActivity());
        // Stroke 3.5 and bore 4.000 over 8 cylinders give 352 cubic inches and 10.82:1.
        assertEquals("352.0 10.82", details(main, R.id.tvEngineCid) + " " + details(main, R.id.tvEngineCompression));
        // Both installed parts now count: 600 for the piston and 900 for the crank.
        assertEquals("600.0 900.0", budget(main, R.id.tvTotalPiston) + " " + budget(main, R.id.tvTotalCrank));

        list = Robolectric.buildActivity(PistonListActivity.class).setup().get();
        // openCard on card 0 returns the controller for the form of the only piston.
        form = openCard(list, 0).get();
        pad(form, R.id.tv_piston_bore_size, "<<<100");
        form.findViewById(R.id.fab).performClick();
        form.findViewById(R.id.btnGoBack).performClick();
        main = mainScreen(shadowOf(form).getNextStartedActivity());
        // With the 3.5 stroke and 8 cylinders, 370 matches a 4.100 bore: 0.7854 × 4.100² × 3.5 × 8
        // ≈ 369.7.
        assertEquals("370.0", details(main, R.id.tvEngineCid));

        // Deleted from the list; Back then returns to the main screen.
        deleteFirstCard(Robolectric.buildActivity(CrankListActivity.class).setup().get());
        // Clearing first makes getNextStartedService below return the summary service started by
        // the restarted main screen, not an earlier one.
        shadowOf(app).clearStartedServices();
        // This is the lifecycle path back to a stopped activity; runSummary asserts it starts
        // BackSummaryService again.
        main.pause().stop().restart().start().resume();
        runSummary(shadowOf(app).getNextStartedService());
        // With stroke 3.4 and bore 4.100 over 8 cylinders, 0.7854 × 16.81 × 3.4 × 8 ≈ 359.1, the
        // 359.0 checked next.
        assertEquals("0.0", budget(main, R.id.tvTotalCrank));
        // Without a crank the default 3.4 stroke applies.
        assertEquals("359.0", details(main, R.id.tvEngineCid));
    }

    /**
     * On the form of the first part, renamed "... II" and saved (with the status radio clicked, if
     * one is given): Service prefills the work entry with the part's name and status, and the
     * form still shows the edit when it comes back; a note added through the install-note button
     * is listed for this part and not for the other one.
     */
    private static void buttons(Class<? extends Activity> listType, int statusRadio, int noteButton, String service) {
        // Cards are newest first: the first part is the second card.
        ActivityController<?> controller = openCard(Robolectric.buildActivity(listType).setup().get(), 1);
        Activity form = controller.get();
        // Appends " II" to the name the form already shows.
        type(form, R.id.ed_part_name, text(form, R.id.ed_part_name) + " II");
        if (statusRadio != 0) {
            form.findViewById(statusRadio).performClick();
        }
        // The FAB saves the renamed part before Service is tapped, and the work text then carries
        // the " II" name.
        form.findViewById(R.id.fab).performClick();
        form.findViewById(R.id.btnGoService).performClick();
        Activity work = start(shadowOf(form).getNextStartedActivity());
        // Service must start WorkAddActivity, whose description box holds the prefill.
        assertEquals(WorkAddActivity.class, work.getClass());
        assertEquals(service, text(work, R.id.ed_work_desc));
        // Back from the work entry: the form stops (saving) and comes to the front again.
        controller.pause().stop().restart().start().resume();
        // Cutting at the last space drops the status word: "Forged 4340 II sitting" gives "Forged
        // 4340 II", the name the form must still show.
        assertEquals(service.substring(0, service.lastIndexOf(' ')), text(form, R.id.ed_part_name));
        if (statusRadio != 0) {
            // The picked radio is still checked after the stop and restart.
            assertTrue(((CompoundButton) form.findViewById(statusRadio)).isChecked());
        }

        // After the save the part's install-note button is shown.
        assertEquals(View.VISIBLE, form.findViewById(noteButton).getVisibility());
        form.findViewById(noteButton).performClick();
        Activity notes = start(shadowOf(form).getNextStartedActivity());
        assertEquals(InstallListActivity.class, notes.getClass());
        // The notes list's FAB starts the add screen, where the note is typed and saved with its
        // own FAB.
        notes.findViewById(R.id.fab).performClick();
        Activity add = start(shadowOf(notes).getNextStartedActivity());
        type(add, R.id.ed_install_note, "torque to spec");
        add.findViewById(R.id.fab).performClick();
        // Listed again through the form's own install-note button, shown in edit mode.
        form.findViewById(R.id.btnInstallNote).performClick();
        notes = start(shadowOf(form).getNextStartedActivity());
        // Exactly one note for this part, the one just added.
        assertEquals(1, rv(notes).getAdapter().getItemCount());
        assertEquals("torque to spec", text(card(notes, 0), R.id.tvPartInstallNote));

        // Card 0 is the other seeded part; its form's FAB is clicked before its note button, and
        // its empty note list shows notes are kept per part.
        Activity other = openCard(Robolectric.buildActivity(listType).setup().get(), 0).get();
        other.findViewById(R.id.fab).performClick();
        other.findViewById(noteButton).performClick();
        assertEquals(0, rv(start(shadowOf(other).getNextStartedActivity())).getAdapter().getItemCount());
    }

    /** From the list's FAB, saves a new part, taps Edit, renames it and saves again. */
    private static void saveTwice(Class<? extends Activity> listType, String name) {
        Activity list = Robolectric.buildActivity(listType).setup().get();
        list.findViewById(R.id.fab).performClick();
        // start opens the form from the intent the FAB started.
        Activity form = start(shadowOf(list).getNextStartedActivity());
        type(form, R.id.ed_part_name, name);
        // The first save creates the row.
        form.findViewById(R.id.fab).performClick();
        // btnGoEdit makes the same form editable again, so the next save acts on the row just
        // made.
        form.findViewById(R.id.btnGoEdit).performClick();
        type(form, R.id.ed_part_name, name + " II");
        form.findViewById(R.id.fab).performClick();
    }

    private void seedTwoOfEach() {
        // Stock goes in first and Forged second, so Forged is newest and is card 0 on every list;
        // each helper is opened and closed around its one insert.
        for (String name : new String[] {"Stock", "Forged"}) {
            CrankDatabaseHelper cranks = new CrankDatabaseHelper(app);
            cranks.insertPart(new CrankEntry(name, "", "7", "", "", "0", "installed", "", "", "", "1", "3.4", "sae"));
            cranks.close();
            ConnectRodDbHelper rods = new ConnectRodDbHelper(app);
            rods.insert(new ConnectRod(name, "", "7", "", "", "0", "installed", "", "", "", "1", "5.956", "", "", "yes", "", "", "", "sae"));
            rods.close();
            PistonDatabaseHelper pistons = new PistonDatabaseHelper(app);
            pistons.insertPart(new PistonRecord(name, "", "7", "", "", "0", "installed", "", "", "", "1", "4.000", "0", "7", "", "", "dished", "sae"));
            pistons.close();
        }
    }

    /** Deletes the first card; its holder, bound to the next part, shows that part whole. */
    private static void deleteFirstCard(Class<? extends Activity> listType) {
        Activity list = Robolectric.buildActivity(listType).setup().get();
        // deleteAndRecycle gets the list's RecyclerView, its first card and the delete button id.
        deleteAndRecycle(rv(list), card(list, 0), R.id.btnDeletePart);
    }

    /** A list left open while its first part is deleted from another one opens nothing for it. */
    private static void staleCard(Class<? extends Activity> listType) {
        // Built before the delete, so this list's adapter has already loaded the part that goes
        // away.
        Activity stale = Robolectric.buildActivity(listType).setup().get();
        // The delete runs through a second list of the same type.
        deleteFirstCard(Robolectric.buildActivity(listType).setup().get());
        tapGoneCard(stale, 0);
    }

    /** Starts the main screen the form went back to, and runs the summary service it starts. */
    private ActivityController<MainTabActivity> mainScreen(Intent intent) {
        // The form must have gone back to MainTabActivity.
        assertEquals(MainTabActivity.class.getName(), intent.getComponent().getClassName());
        // Cleared so the service fetched next is the one this main screen's setup starts.
        shadowOf(app).clearStartedServices();
        // setup drives create, start and resume with the form's intent.
        ActivityController<MainTabActivity> main = Robolectric.buildActivity(MainTabActivity.class, intent).setup();
        runSummary(shadowOf(app).getNextStartedService());
        return main;
    }

    private static void runSummary(Intent started) {
        // The started service must be BackSummaryService before it is run.
        assertEquals(BackSummaryService.class.getName(), started.getComponent().getClassName());
        runService(BackSummaryService.class, started);
    }

    private static String budget(ActivityController<MainTabActivity> main, int id) {
        // Budget is tab index 2.
        return tab(main, 2, id);
    }

    private static String details(ActivityController<MainTabActivity> main, int id) {
        // Details is tab index 0.
        return tab(main, 0, id);
    }

    /** Selects the main screen's tab, waits one poll of its figures, and reads one of them. */
    private static String tab(ActivityController<MainTabActivity> main, int index, int id) {
        selectTab(main.get(), index);
        // The 2400 ms idle runs main-looper tasks due in that window, and the assertions rely on
        // it including a poll that writes the figures.
        ShadowLooper.idleMainLooper(2400, TimeUnit.MILLISECONDS);
        return text(main.get(), id);
    }

    private static void deleteFirstCard(Activity list) {
        View card = card(list, 0);
        // Delete shows a confirm button, and only confirm removes the part.
        card.findViewById(R.id.btnDeletePart).performClick();
        card.findViewById(R.id.btnDeletePartConfirm).performClick();
        // After confirm the card's cv goes INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, card.findViewById(R.id.cv).getVisibility());
    }

    private List<CrankEntry> cranks() {
        // A new helper on each call, closed after listing, so each read sees the latest writes of
        // the screens.
        CrankDatabaseHelper db = new CrankDatabaseHelper(app);
        List<CrankEntry> all = db.listParts();
        db.close();
        return all;
    }

    private List<ConnectRod> rods() {
        ConnectRodDbHelper db = new ConnectRodDbHelper(app);
        // The rod helper lists through getAll rather than listParts.
        List<ConnectRod> all = db.getAll();
        db.close();
        return all;
    }

    private List<PistonRecord> pistons() {
        PistonDatabaseHelper db = new PistonDatabaseHelper(app);
        // Same open, list, close pattern as cranks().
        List<PistonRecord> all = db.listParts();
        db.close();
        return all;
    }
}
