/*
 * Drives the cylinder head and head flow screens under Robolectric and checks what reaches the
 * databases, the lists and the main screen's totals. Before each test, setUp sets car 5 in the
 * shared AppState. A test then seeds rows through HeadDatabase or HeadFlowDatabase, or fills forms
 * with the Screens helpers, and reaches each newly started screen with follow. Several checks rely
 * on the lists and getAllHeads putting the newest head first. Flow queries depend on
 * AppState.flowHeadId, which flowsOf overwrites.
 */
package net.fennovio.cylheads;

import static net.fennovio.rideplanfree.Screens.card;
import static net.fennovio.rideplanfree.Screens.deleteAndRecycle;
import static net.fennovio.rideplanfree.Screens.follow;
import static net.fennovio.rideplanfree.Screens.idle;
import static net.fennovio.rideplanfree.Screens.list;
import static net.fennovio.rideplanfree.Screens.pad;
import static net.fennovio.rideplanfree.Screens.runService;
import static net.fennovio.rideplanfree.Screens.serviceThenNoteThenLeave;
import static net.fennovio.rideplanfree.Screens.tapGoneCard;
import static net.fennovio.rideplanfree.Screens.text;
import static net.fennovio.rideplanfree.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import net.fennovio.backgserv.BackSummaryService;
import net.fennovio.fuel.FuelAddActivity;
import net.fennovio.fuel.FuelListActivity;
import net.fennovio.rideplanfree.AppHost;
import net.fennovio.rideplanfree.AppState;
import net.fennovio.rideplanfree.MainTabActivity;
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
public class CylinderHeadJobsTest {

    /**
     * Sets these AppState fields before every test so values left by an earlier test don't carry
     * over. The car id "5" is what saved heads and flows are later asserted to carry.
     */
    @Before
    public void setUp() {
        AppHost.prepare();
        AppState.carId = "5";
        AppState.conditionNew = "new";
        AppState.editPartStatus = "wish list";
    }

    /**
     * Reads the heads back through a fresh HeadDatabase and closes it, so checks see what the
     * screens stored rather than what the form shows.
     */
    private static List<CylinderHead> heads() {
        HeadDatabase db = new HeadDatabase(AppHost.prepare());
        List<CylinderHead> all = db.getAllHeads();
        db.close();
        return all;
    }

    @Test
    public void headListNewFormPadSaveThenEditAndDelete() {
        // A list screen with no heads yet. Its fab opens an empty add form, reached through follow
        // as a user tap would reach it.
        Activity listScreen = Robolectric.buildActivity(CylinderHeadListActivity.class).setup().get();
        listScreen.findViewById(R.id.fab).performClick();
        ActivityController<CylinderHeadAddActivity> c = follow(listScreen, CylinderHeadAddActivity.class);
        CylinderHeadAddActivity form = c.get();

        // Opening the add form shows a popup. The assertion casts its content view to TextView, so
        // a popup with another layout fails with a ClassCastException rather than a text mismatch.
        PopupWindow tip = shadowOf(AppHost.prepare()).getLatestPopupWindow();
        assertEquals("Metric values supported in full version", ((TextView) tip.getContentView()).getText().toString());

        type(form, R.id.ed_part_name, "AFR 185");
        type(form, R.id.ed_part_price, "2100");
        type(form, R.id.ed_exhaust_port_width, "1.3");
        // Pad keys append to the field. 02, dot, 00, 08 give "2.08". 02, dot, 01 gives "2.1". 06,
        // 04, 09 followed by back drops the 9 and leaves "64". The saved head is checked against
        // these three values.
        pad(form, R.id.ed_intake_valve_size, R.id.number_02, R.id.number_dot, R.id.number_00, R.id.number_08);
        pad(form, R.id.ed_intake_port_dimension, R.id.number_02, R.id.number_dot, R.id.number_01);
        pad(form, R.id.ed_combustion, R.id.number_06, R.id.number_04, R.id.number_09, R.id.number_back);
        assertEquals("2.08", text(form, R.id.ed_intake_valve_size).trim());
        assertEquals(View.GONE, form.findViewById(R.id.linNumberSelect).getVisibility());
        form.findViewById(R.id.radio_installed).performClick();
        // The screen turns off and on again: the status picked stays.
        c.pause().stop().restart().resume();
        // No metric/SAE value is typed; a single tap of this switch is expected to store "metric".
        form.findViewById(R.id.switchMetricSae).performClick();
        // Saving keeps the form open and shows the linGoBack overlay. btnGoEdit returns to the
        // form, and btnGoBack, used by goBackToMain, leaves it.
        form.findViewById(R.id.fab).performClick();
        assertEquals(View.VISIBLE, form.findViewById(R.id.linGoBack).getVisibility());
        // Back to the form and saved again: the head saved first is updated, not added again.
        form.findViewById(R.id.btnGoEdit).performClick();
        form.findViewById(R.id.fab).performClick();

        List<CylinderHead> saved = heads();
        assertEquals(1, saved.size());
        CylinderHead head = saved.get(0);
        assertEquals("AFR 185", head.getPartName());
        // No car field is filled in; "5" matches AppState.carId from setUp.
        assertEquals("5", head.getCarId());
        assertEquals("2100", head.getPartPrice());
        assertEquals("installed", head.getPartStatus());
        // Pad-entered values are compared after trim, while typed fields such as the price and
        // exhaust port width are compared exactly.
        assertEquals("2.08", head.getIntakeValve().trim());
        assertEquals("2.1", head.getIntakePortDimension().trim());
        assertEquals("64", head.getCombustionChamber().trim());
        assertEquals("1.3", head.getExhaustPortWidth());
        assertEquals("metric", head.getMetricSae());

        // A new list screen is built because the first one was created before the save and its
        // adapter holds no row.
        listScreen = Robolectric.buildActivity(CylinderHeadListActivity.class).setup().get();
        RecyclerView rv = list(listScreen);
        assertEquals(1, rv.getAdapter().getItemCount());
        // card belongs to this list screen and is reused for the delete buttons after the edit
        // below.
        View card = rv.getChildAt(0);
        assertEquals("AFR 185", text(card, R.id.tvPartName));
        // Tapping the card's cv view opens the same head with its saved values loaded, not an
        // empty form.
        card.findViewById(R.id.cv).performClick();
        form = follow(listScreen, CylinderHeadAddActivity.class).get();
        assertEquals("AFR 185", text(form, R.id.ed_part_name));
        assertEquals("64", text(form, R.id.ed_combustion).trim());
        type(form, R.id.ed_part_name, "AFR 195");
        // Deck height was empty after the first save. The edit adds 9.5, while combustion 64 from
        // the first save must survive untouched.
        pad(form, R.id.ed_deck_height, R.id.number_09, R.id.number_dot, R.id.number_05);
        form.findViewById(R.id.fab).performClick();
        saved = heads();
        assertEquals(1, saved.size());
        assertEquals("AFR 195", saved.get(0).getPartName());
        assertEquals("9.5", saved.get(0).getDeckHeight().trim());
        assertEquals("64", saved.get(0).getCombustionChamber().trim());

        // Deleting takes two taps: btnDeleteHead alone leaves the row in place, and only
        // btnDeletePartConfirm removes it.
        card.findViewById(R.id.btnDeleteHead).performClick();
        assertEquals(1, heads().size());
        card.findViewById(R.id.btnDeletePartConfirm).performClick();
        assertEquals(0, heads().size());
    }

    /**
     * Inserts a fully filled head for car 5 and returns its id. The id is taken from index 0 of
     * getAllHeads, so the helper relies on the newest head being first; this gives two calls two
     * different ids.
     */
    private static int seedHead(String name) {
        HeadDatabase db = new HeadDatabase(AppHost.prepare());
        db.insertHead(new CylinderHead(name, "ported", "5", "AFR", "1010", "2000", "sitting", "2.02", "1.60",
                "185", "2.2", "std", "80", "1.25", "std", "4.100", "ARP", "alum", "1", "0.040", "9.5", "62",
                "sae", "1.1", "1.4"));
        int id = db.getAllHeads().get(0).getId();
        db.close();
        return id;
    }

    /** Opens the head at the given list position in its edit form, as a card tap does. */
    private static ActivityController<CylinderHeadAddActivity> openHead(int position) {
        // A fresh list screen each call, so heads saved since an earlier call are included.
        Activity listScreen = Robolectric.buildActivity(CylinderHeadListActivity.class).setup().get();
        list(listScreen).getChildAt(position).findViewById(R.id.cv).performClick();
        return follow(listScreen, CylinderHeadAddActivity.class);
    }

    /**
     * Selects the head through AppState.flowHeadId and lists its flows. The field is left set to
     * headId after the call.
     */
    private static List<CylinderHeadFlowRecord> flowsOf(String headId) {
        AppState.flowHeadId = headId;
        HeadFlowDatabase db = new HeadFlowDatabase(AppHost.prepare());
        List<CylinderHeadFlowRecord> all = db.listHeadFlows();
        db.close();
        return all;
    }

    @Test
    public void headFlowIsSavedEditedAndListedUnderItsOwnHead() {
        // Ids become strings because flow records take the head id as a String.
        String first = String.valueOf(seedHead("Stock E7"));
        String second = String.valueOf(seedHead("Twisted Wedge"));
        // Listed newest first: the first head is the second card.
        ActivityController<CylinderHeadAddActivity> headForm = openHead(1);
        // The head form is stopped, as when the flow list covers it, and kept so it can be resumed
        // at the end.
        headForm.get().findViewById(R.id.btnHeadFlow).performClick();
        headForm.pause().stop();
        HeadFlowListActivity flowList = follow(headForm.get(), HeadFlowListActivity.class).get();
        // A head with no flow records yet shows an empty flow list.
        assertEquals(0, list(flowList).getAdapter().getItemCount());
        flowList.findViewById(R.id.fab).performClick();
        ActivityController<HeadFlowAddActivity> flowForm = follow(flowList, HeadFlowAddActivity.class);
        Activity f = flowForm.get();
        type(f, R.id.ed_part_name, "E7 intake");
        // The seven lift fields get 60 + 30·k, from 60 at .100 up to 240 at .700; the first and
        // last are checked after the save.
        int[] lifts = {R.id.ed_100, R.id.ed_200, R.id.ed_300, R.id.ed_400, R.id.ed_500, R.id.ed_600, R.id.ed_700};
        for (int k = 0; k < 7; k++) {
            type(f, lifts[k], String.valueOf(60 + 30 * k));
        }
        type(f, R.id.ed_bore_size, "4.0");
        // One tap is expected to store "intake". The same record reopened later shows "Intake" on
        // the switch.
        f.findViewById(R.id.switchExhaustIntake).performClick();
        f.findViewById(R.id.radio_installed).performClick();
        f.findViewById(R.id.fab).performClick();
        // Back to the form and saved again: the flow saved first is updated, not added again.
        f.findViewById(R.id.btnGoEdit).performClick();
        f.findViewById(R.id.fab).performClick();
        flowForm.pause().stop().destroy();

        // The second head gets no flow, so the record went only to the head whose form opened the
        // flow list.
        assertEquals(0, flowsOf(second).size());
        List<CylinderHeadFlowRecord> flows = flowsOf(first);
        assertEquals(1, flows.size());
        CylinderHeadFlowRecord flow = flows.get(0);
        assertEquals("E7 intake", flow.getPartName());
        // The stored head id equals the first head's id as a String.
        assertEquals(first, flow.getHeadId());
        assertEquals("5", flow.getCarId());
        assertEquals("intake", flow.getExhaustIntake());
        assertEquals("installed", flow.getPartStatus());
        assertEquals("60", flow.getCfm100());
        assertEquals("240", flow.getCfm700());
        assertEquals("4.0", flow.getBoreSize());

        // The second head's flow list is empty; the first head's lists the record, which opens
        // for edit and is updated in place.
        ActivityController<CylinderHeadAddActivity> other = openHead(0);
        other.get().findViewById(R.id.btnHeadFlow).performClick();
        assertEquals(0, list(follow(other.get(), HeadFlowListActivity.class).get()).getAdapter().getItemCount());
        other = openHead(1);
        other.get().findViewById(R.id.btnHeadFlow).performClick();
        flowList = follow(other.get(), HeadFlowListActivity.class).get();
        RecyclerView rv = list(flowList);
        assertEquals(1, rv.getAdapter().getItemCount());
        // Tapping the flow card opens the saved record for edit, with its name and exhaust/intake
        // choice loaded.
        rv.getChildAt(0).findViewById(R.id.cv).performClick();
        flowForm = follow(flowList, HeadFlowAddActivity.class);
        f = flowForm.get();
        assertEquals("E7 intake", text(f, R.id.ed_part_name));
        assertEquals("Intake", text(f, R.id.switchExhaustIntake));
        type(f, R.id.ed_700, "251");
        // Another screen opens over the form and closes again: the form keeps the edit.
        flowForm.pause().stop().restart().resume();
        f.findViewById(R.id.fab).performClick();
        flowForm.pause().stop().destroy();
        flows = flowsOf(first);
        assertEquals(1, flows.size());
        // Only the .700 value was changed. The status and head id from the first save stay as they
        // were, and the count shows no second record was added.
        assertEquals("251", flows.get(0).getCfm700());
        assertEquals("installed", flows.get(0).getPartStatus());
        assertEquals(first, flows.get(0).getHeadId());

        // Back on the head form, the head keeps its own name and is still edited, not added.
        headForm.restart().resume();
        assertEquals("Stock E7", text(headForm.get(), R.id.ed_part_name));
        headForm.get().findViewById(R.id.fab).performClick();
        headForm.pause().stop().destroy();
        List<CylinderHead> all = heads();
        assertEquals(2, all.size());
        // Newest first, index 1 is the first seeded head; two rows in all show the fab tap updated
        // it instead of adding one.
        assertEquals("Stock E7", all.get(1).getPartName());
    }

    @Test
    public void confirmedDeleteDropsTheHeadCardAndAHeadThatCannotBeReadOrIsGoneOpensNoForm() {
        // Two heads: a full one, then one built with the no-argument constructor and only a name
        // and car id. The second is the newest, so it is card 0.
        seedHead("Edelbrock");
        HeadDatabase db = new HeadDatabase(AppHost.prepare());
        CylinderHead unread = new CylinderHead();
        unread.setPartName("No description");
        unread.setCarId("5");
        db.insertHead(unread);
        db.close();

        Activity listScreen = Robolectric.buildActivity(CylinderHeadListActivity.class).setup().get();
        RecyclerView rv = list(listScreen);
        // Tapping the head with unset fields must start no activity.
        card(rv, 0).findViewById(R.id.cv).performClick();
        assertNull(shadowOf(listScreen).getNextStartedActivity());
        // stale is built before the delete, so its list still holds the removed head at position
        // 0.
        Activity stale = Robolectric.buildActivity(CylinderHeadListActivity.class).setup().get();
        // After the confirmed delete, the card at position 0 shows the remaining head,
        // "Edelbrock".
        View v = deleteAndRecycle(rv, card(rv, 0), R.id.btnDeleteHead);
        assertEquals("Edelbrock", text(v, R.id.tvPartName));
        // Tapping the removed head's card on the older list must open no form.
        tapGoneCard(stale, 0);
    }

    @Test
    public void confirmedDeleteDropsTheFlowCardAndAGoneFlowOpensNoForm() {
        // Flow lists are read for AppState.flowHeadId "3". Both records carry head id "3" as their
        // nineteenth argument, so both are listed.
        AppState.flowHeadId = "3";
        HeadFlowDatabase db = new HeadFlowDatabase(AppHost.prepare());
        for (String name : new String[]{"E7 intake", "E7 exhaust"}) {
            db.insertHeadFlow(new CylinderHeadFlowRecord(name, "", "5", "", "", "", "installed", "", "", "", "1",
                    "60", "90", "120", "150", "180", "210", "240", "3", "intake", "4.0"));
        }
        db.close();

        Activity stale = Robolectric.buildActivity(HeadFlowListActivity.class).setup().get();
        RecyclerView rv = list(Robolectric.buildActivity(HeadFlowListActivity.class).setup().get());
        // Newest first, card 0 is "E7 exhaust". Flow cards delete through btnDeletePart, and
        // afterwards position 0 shows "E7 intake".
        View v = deleteAndRecycle(rv, card(rv, 0), R.id.btnDeletePart);
        assertEquals("E7 intake", text(v, R.id.tvPartName));
        tapGoneCard(stale, 0);
    }

    @Test
    public void editedHeadOpensServiceAndInstallNotesAndKeepsTheEditAfterwards() {
        // The extra head gives the note check a second head whose install list must stay empty.
        seedHead("Other head");
        String id = String.valueOf(seedHead("Edelbrock"));
        // Position 0 is "Edelbrock", the newer of the two heads.
        ActivityController<CylinderHeadAddActivity> form = openHead(0);
        CylinderHeadAddActivity a = form.get();
        type(a, R.id.ed_part_name, "Edelbrock RPM");
        a.findViewById(R.id.radio_ordered).performClick();
        serviceThenNoteThenLeave(form, "Edelbrock RPM ordered", R.id.btnInstallNote, "torque to 70 ft-lb");

        List<CylinderHead> all = heads();
        // Newest first, index 0 is the edited head, now carrying the typed name and the "ordered"
        // status.
        assertEquals("Edelbrock RPM", all.get(0).getPartName());
        assertEquals("ordered", all.get(0).getPartStatus());
        // InstallListActivity lists notes for AppState.editPartId with conditionOther "head". The
        // edited head's id lists the one note, and the other head's id lists none.
        AppState.editPartId = id;
        AppState.conditionOther = "head";
        assertEquals(1, list(Robolectric.buildActivity(InstallListActivity.class).setup().get()).getAdapter().getItemCount());
        AppState.editPartId = String.valueOf(all.get(1).getId());
        assertEquals(0, list(Robolectric.buildActivity(InstallListActivity.class).setup().get()).getAdapter().getItemCount());
    }

    /** Follows the overlay's Go back to the main screen, whose summary service then runs. */
    private static MainTabActivity goBackToMain(Activity form) {
        form.findViewById(R.id.btnGoBack).performClick();
        MainTabActivity main = follow(form, MainTabActivity.class).get();
        android.app.Application app = AppHost.prepare();
        // Other services may have been started first. Intents are taken until the one for
        // BackSummaryService appears, and that service is then run by hand, since Robolectric only
        // records started services.
        Intent service = shadowOf(app).getNextStartedService();
        while (!service.getComponent().getClassName().equals(BackSummaryService.class.getName())) {
            service = shadowOf(app).getNextStartedService();
        }
        runService(BackSummaryService.class, service);
        ((ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(2);
        idle();
        // The tabs' pollers belong to AppState, made once per test run; Robolectric clears the
        // main looper between tests, so they are started again here.
        AppState.summaryCollector.startPolling();
        AppState.summaryStore.startPolling();
        idle();
        return main;
    }

    @Test
    public void headFlowAndInjectorChangesShowInBudgetAndDetails() {
        Activity listScreen = Robolectric.buildActivity(CylinderHeadListActivity.class).setup().get();
        listScreen.findViewById(R.id.fab).performClick();
        CylinderHeadAddActivity form = follow(listScreen, CylinderHeadAddActivity.class).get();
        type(form, R.id.ed_part_name, "AFR 185");
        type(form, R.id.ed_part_price, "2100");
        form.findViewById(R.id.radio_installed).performClick();
        form.findViewById(R.id.fab).performClick();
        MainTabActivity main = goBackToMain(form);
        // One installed head priced 2100 gives 2100.0 in both the head total and the installed
        // total.
        assertEquals("2100.0", text(main, R.id.tvCylHeadTotal));
        assertEquals("2100.0", text(main, R.id.tvInstalledPriceTotal));
        // These three texts are kept only as before-values for the later comparisons; their
        // contents are not checked.
        String headHp = text(main, R.id.tvHorsePowerHead);
        String fuelHp = text(main, R.id.tvHorsePowerFuel);
        String injector = text(main, R.id.tvSuggestedInjector);

        // A new price for the head, and its first intake flow record.
        ActivityController<CylinderHeadAddActivity> c = openHead(0);
        // The new price is typed, but the head form's fab is not tapped again. The later 2500.0
        // total shows the price is stored before the totals are read.
        type(c.get(), R.id.ed_part_price, "2500");
        c.get().findViewById(R.id.btnHeadFlow).performClick();
        c.pause().stop();
        HeadFlowListActivity flowList = follow(c.get(), HeadFlowListActivity.class).get();
        flowList.findViewById(R.id.fab).performClick();
        HeadFlowAddActivity f = follow(flowList, HeadFlowAddActivity.class).get();
        int[] lifts = {R.id.ed_100, R.id.ed_200, R.id.ed_300, R.id.ed_400, R.id.ed_500, R.id.ed_600, R.id.ed_700};
        // The flow is 80 + 40·k at each lift, 80 at .100 up to 320 at .700.
        for (int k = 0; k < 7; k++) {
            type(f, lifts[k], String.valueOf(80 + 40 * k));
        }
        f.findViewById(R.id.switchExhaustIntake).performClick();
        f.findViewById(R.id.radio_installed).performClick();
        f.findViewById(R.id.fab).performClick();
        main = goBackToMain(f);
        assertEquals("2500.0", text(main, R.id.tvCylHeadTotal));
        // The new head flow must change the head horsepower text and leave the fuel horsepower
        // text as it was.
        assertNotEquals(headHp, text(main, R.id.tvHorsePowerHead));
        assertEquals(fuelHp, text(main, R.id.tvHorsePowerFuel));

        // Installed injectors change the fuel figure.
        listScreen = Robolectric.buildActivity(FuelListActivity.class).setup().get();
        listScreen.findViewById(R.id.fab).performClick();
        FuelAddActivity injectors = follow(listScreen, FuelAddActivity.class).get();
        type(injectors, R.id.ed_part_name, "Bosch 42");
        type(injectors, R.id.ed_part_price, "300");
        type(injectors, R.id.ed_fuel_injector_size, "42");
        type(injectors, R.id.ed_fuel_injector_psi, "43.5");
        type(injectors, R.id.ed_fuel_injector_duty_cycle, "0.80");
        type(injectors, R.id.ed_fuel_injector_count, "8");
        injectors.findViewById(R.id.radio_installed).performClick();
        injectors.findViewById(R.id.fab).performClick();
        main = goBackToMain(injectors);
        // 2500 for the head plus 300 for the installed injectors gives 2800.0.
        assertEquals("2800.0", text(main, R.id.tvInstalledPriceTotal));
        // Installing injectors must change both the fuel horsepower and the suggested injector
        // texts.
        assertNotEquals(fuelHp, text(main, R.id.tvHorsePowerFuel));
        assertNotEquals(injector, text(main, R.id.tvSuggestedInjector));
    }
}
