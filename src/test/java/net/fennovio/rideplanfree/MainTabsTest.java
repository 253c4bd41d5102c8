/*
 * Exercises the main tab screen under Robolectric, with AppState set to car "1" so the garage
 * stays closed. The pollers are restarted before each test because the looper is emptied between
 * tests. Clicks on edit cards change AppState, start BackSummaryService and save a tune row.
 * Service starts are read from the application's shadow after startMain clears the one from
 * onCreate, so each read sees only the starts under test. Other tests seed part and tune databases
 * and check what the tabs, chart and budget boxes show, or which activities and links the buttons
 * start.
 */
package net.fennovio.rideplanfree;

import static net.fennovio.rideplanfree.Screens.activityClass;
import static net.fennovio.rideplanfree.Screens.open;
import static net.fennovio.rideplanfree.Screens.runService;
import static net.fennovio.rideplanfree.Screens.rv;
import static net.fennovio.rideplanfree.Screens.selectTab;
import static net.fennovio.rideplanfree.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import lecho.lib.hellocharts.model.SelectedValue;
import lecho.lib.hellocharts.model.SubcolumnValue;
import lecho.lib.hellocharts.view.ColumnChartView;

import net.fennovio.backgserv.BackSummaryService;
import net.fennovio.cams.CamDbHelper;
import net.fennovio.cams.CamRecord;
import net.fennovio.cardetails.CarDatabase;
import net.fennovio.cardetails.CarDetails;
import net.fennovio.cardetails.VehicleListActivity;
import net.fennovio.rotating.ConnectRod;
import net.fennovio.rotating.ConnectRodDbHelper;
import net.fennovio.tune.TuneDatabase;
import net.fennovio.tune.TuneRecord;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The main screen: its launcher panel and back key, the saved tune it loads, its Details, Setup
 * and Budget tabs, and the Notes and Work tabs letting go of their lists.
 */
@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {

    private Application app;

    @Before
    public void setUp() {
        app = AppHost.prepare();
        // A chosen car (id "1"), so the main screen does not open the garage on top.
        AppState.editCarMake = "Ford";
        AppState.detailsCarId = "1";
        AppState.carId = "1";
        // The two pollers start once a process, when AppState is first used; Robolectric empties
        // the main looper's queue after each test, so each test starts them as a new process would.
        AppState.summaryCollector.startPolling();
        AppState.summaryStore.startPolling();
    }

    private MainTabActivity startMain() {
        MainTabActivity main = open(MainTabActivity.class, null);
        // onCreate starts the summary service; later starts are the ones under test.
        shadowOf(app).clearStartedServices();
        return main;
    }

    /**
     * The key is sent as a down and then an up event, like a real back key press.
     */
    private static void back(Activity activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    private String nextStartedService() {
        // Each read takes the next recorded start off the shadow's queue. Null means no service
        // started since startMain cleared the list.
        Intent started = shadowOf(app).getNextStartedService();
        return started == null ? null : started.getComponent().getClassName();
    }

    @Test
    public void fabTogglesPanelAndBackClosesPanelThenEditCardThenLeaves() {
        MainTabActivity main = startMain();
        View panel = main.findViewById(R.id.linMenuHolder);
        View fab = main.findViewById(R.id.fab);
        fab.performClick();
        assertEquals(View.VISIBLE, panel.getVisibility());
        fab.performClick();
        assertEquals(View.GONE, panel.getVisibility());

        main.findViewById(R.id.cvAirFuelLabels).performClick();
        fab.performClick();
        // The panel is opened over an open edit card. The first back closes only the panel, the
        // second closes the card and shows the labels again, and only the third finishes the
        // activity.
        back(main);
        assertEquals(View.GONE, panel.getVisibility());
        assertTrue(main.findViewById(R.id.cvAirfuel).isShown());
        back(main);
        assertFalse(main.findViewById(R.id.cvAirfuel).isShown());
        assertEquals(View.VISIBLE, main.findViewById(R.id.relDisplayLabels).getVisibility());
        assertFalse(main.isFinishing());
        back(main);
        assertTrue(main.isFinishing());
    }

    @Test
    public void chosenCarGetsItsNewestSavedTune() {
        TuneDatabase tunes = new TuneDatabase(app);
        // Only the second row's values are expected. Of the two rows sharing "1" in the third
        // position it is the later one. The last row has "2" there and is passed over.
        tunes.insertTune(new TuneRecord("single", "8", "1", "date", "miles", "1000", "11.5", "0.80", "0.50", "5000", "350.0"));
        tunes.insertTune(new TuneRecord("single", "6", "1", "date", "miles", "2000", "12.8", "0.85", "0.45", "6000", "420.0"));
        tunes.insertTune(new TuneRecord("single", "9", "2", "date", "miles", "3000", "14.7", "0.95", "0.55", "7000", "600.0"));
        tunes.close();
        CarDatabase cars = new CarDatabase(app);
        cars.insertCar(new CarDetails("1971", "Ford", "Torino", "V1", "8", "400"));
        cars.close();
        // With no car chosen, the garage screen is used to pick one, which loads that car's tune
        // into AppState.
        AppState.detailsCarId = "";

        VehicleListActivity garage = open(VehicleListActivity.class, null);
        RecyclerView list = rv(garage);
        // The inserted car is the only one, so the first card is the Torino.
        list.getChildAt(0).findViewById(R.id.cv).performClick();
        open(MainTabActivity.class, shadowOf(garage).getNextStartedActivity());

        assertEquals("1", AppState.detailsCarId);
        assertEquals("12.8", AppState.airFuelRatio);
        assertEquals("0.85", AppState.volumetricEfficiency);
        assertEquals("0.45", AppState.bsfc);
        assertEquals("6000", AppState.rpmGoal);
        assertEquals("420.0", AppState.hpGoal);
    }

    @Test
    public void detailsSummaryAndChartFollowAppStateAndTappedColumnIsNamed() {
        AppState.compressionRatio = "10.5";
        AppState.hpGoal = "400";
        AppState.torque = "380";
        AppState.rpmGoal = "6000";
        AppState.defaultEfficiency = "0.85";
        AppState.fuelHp = "450";
        AppState.headHp = "410";
        AppState.headCamHp = "430";
        AppState.headIntakeCfm = "240";
        AppState.intakeCamCfm = "250";
        AppState.headExhaustCfm = "180";
        AppState.exhaustCamCfm = "190";
        MainTabActivity main = startMain();

        // Advancing the looper clock lets the posted poller work run and fill the summary views
        // and chart before they are read.
        ShadowLooper.idleMainLooper(2400, TimeUnit.MILLISECONDS);

        assertEquals("10.5", text(main, R.id.tvEngineCompression));
        assertEquals("400 hp 380 lb/ft tq @ 6000", text(main, R.id.tvHorsepowerGoal));
        // The wheel figure is the HP goal times the efficiency: 400 × 0.85 = 340.0, the same value
        // as the second chart bar.
        assertEquals("340.0 whp ", text(main, R.id.tvDriveLoss));
        ColumnChartView chart = main.findViewById(R.id.chart);
        List<SubcolumnValue> bars = chart.getChartData().getColumns().get(0).getValues();
        float[] expected = {400, 340, 450, 410, 430, 240, 250, 180, 190};
        assertEquals(9, bars.size());
        for (int i = 0; i < 9; i++) {
            assertEquals(expected[i], bars.get(i).getValue(), 0.001);
        }
        // Selecting column 1 names the wheel-HP bar and column 7 the exhaust head CFM bar. The
        // labels follow the bar order in expected.
        chart.selectValue(new SelectedValue(0, 1, SelectedValue.SelectedValueType.COLUMN));
        assertEquals("Wheel HP: 340.0", text(main, R.id.tvPowerGraphLabel));
        chart.selectValue(new SelectedValue(0, 7, SelectedValue.SelectedValueType.COLUMN));
        assertEquals("Cylinder head Exhaust Average CFM: 180", text(main, R.id.tvPowerGraphLabel));
    }

    /** Taps the label card (0: the card is already open), types into the edit card and confirms. */
    private void confirm(MainTabActivity main, int label, int card, int box, String typed, int button) {
        // Zero means a previous confirm already opened this card, as the HP goal does for the RPM
        // goal.
        if (label != 0) {
            main.findViewById(label).performClick();
        }
        assertTrue(main.findViewById(card).isShown());
        ((EditText) main.findViewById(box)).setText(typed);
        main.findViewById(button).performClick();
        // Each accepted value restarts the summary service. Reading it here also empties the queue
        // for the next confirm.
        assertEquals(BackSummaryService.class.getName(), nextStartedService());
    }

    @Test
    public void eachEditCardStoresItsValueRecalculatesAndSavesATune() {
        AppState.displacementCid = "302";
        AppState.carCylinders = "8";
        MainTabActivity main = startMain();

        confirm(main, R.id.cvAirFuelLabels, R.id.cvAirfuel, R.id.edChangeAirFuel, "12.5", R.id.btnChangeAirFuel);
        assertEquals("12.5", AppState.airFuelRatio);
        assertFalse(main.findViewById(R.id.cvAirfuel).isShown());
        confirm(main, R.id.cvPower, R.id.cvChangePower, R.id.edChangeHPGoal, "500", R.id.btnChangeHP);
        assertEquals("500", AppState.hpGoal);
        // Confirming the HP goal leads into the RPM goal.
        confirm(main, 0, R.id.cvChangeRPM, R.id.edChangeRPMGoal, "4000", R.id.btnChangeRPM);
        assertEquals("4000", AppState.rpmGoal);
        confirm(main, R.id.cvBSFCLabel, R.id.cvSetBSFC, R.id.edChangeBSFC, "0.48", R.id.btnBSFC);
        assertEquals("0.48", AppState.bsfc);
        confirm(main, R.id.cvVolumetric, R.id.cvSetVE, R.id.edChangeVE, "0.90", R.id.btnVE);
        assertEquals("0.90", AppState.volumetricEfficiency);
        // Setting VE recalculates the HP goal from the stored displacement, cylinders, RPM and VE.
        // The result is 240.0 with the values typed so far.
        assertEquals("240.0", AppState.hpGoal);
        confirm(main, R.id.cvBoostNeeded, R.id.cvBoostChange, R.id.edChangeBoost, "8", R.id.btnCalcBoost);
        assertEquals("8", AppState.boost);
        // A boost entry rewrites VE to a boosted value, about 1.5444 here, and with it the HP goal
        // becomes 413.0.
        assertEquals(1.5444, Double.parseDouble(AppState.volumetricEfficiency), 0.0001);
        assertEquals("413.0", AppState.hpGoal);
        confirm(main, R.id.cvWheelPower, R.id.cvDriveLoss, R.id.edPercentLost, "0.80", R.id.btnPowerLoss);
        assertEquals("0.80", AppState.defaultEfficiency);
        assertFalse(main.findViewById(R.id.relInputLayouts).isShown());

        TuneDatabase tunes = new TuneDatabase(app);
        List<TuneRecord> saved = tunes.getAllTunes();
        tunes.close();
        // Seven confirms, one per edit card (air fuel, HP, RPM, BSFC, VE, boost and drive loss),
        // give seven saved tunes. Each one carries the current car id.
        assertEquals(7, saved.size());
        for (TuneRecord tune : saved) {
            assertEquals("1", tune.getCarId());
        }
    }

    @Test
    public void hpGoalInWheelModeIsStoredAsEngineHp() {
        AppState.defaultEfficiency = "0.85";
        MainTabActivity main = startMain();
        main.findViewById(R.id.cvPower).performClick();
        main.findViewById(R.id.switchRWHP).performClick();
        ((EditText) main.findViewById(R.id.edChangeHPGoal)).setText("400");
        main.findViewById(R.id.btnChangeHP).performClick();
        // In wheel mode the typed 400 is divided by the 0.85 efficiency, about 470.6. The stored
        // "470.0" shows the fraction is dropped.
        assertEquals("470.0", AppState.hpGoal);
    }

    @Test
    public void emptyEditBoxChangesNothing() {
        AppState.airFuelRatio = "12.5";
        AppState.hpGoal = "500";
        AppState.rpmGoal = "4000";
        MainTabActivity main = startMain();

        main.findViewById(R.id.cvAirFuelLabels).performClick();
        ((EditText) main.findViewById(R.id.edChangeAirFuel)).setText("");
        main.findViewById(R.id.btnChangeAirFuel).performClick();
        main.findViewById(R.id.cvPower).performClick();
        ((EditText) main.findViewById(R.id.edChangeHPGoal)).setText("");
        main.findViewById(R.id.btnChangeHP).performClick();
        ((EditText) main.findViewById(R.id.edChangeRPMGoal)).setText("");
        main.findViewById(R.id.btnChangeRPM).performClick();

        assertEquals("12.5", AppState.airFuelRatio);
        assertEquals("500", AppState.hpGoal);
        assertEquals("4000", AppState.rpmGoal);
        // Empty boxes leave every AppState value as it was and start no service. Afterwards the
        // display labels are back in view.
        assertNull(nextStartedService());
        assertTrue(main.findViewById(R.id.relDisplayLabels).isShown());
    }

    @Test
    public void tabsLetGoOfTheirViewsOnceTheViewsAreDestroyed() {
        MainTabActivity main = startMain();
        // Two tabs away from a tab, the pager destroys that tab's view.
        for (int tab = 1; tab <= 4; tab++) {
            selectTab(main, tab);
        }
        assertNotNull(WorkNotesFragment.recyclerView);
        assertNotNull(WorkListFragment.recyclerView);
        for (int tab = 3; tab >= 0; tab--) {
            selectTab(main, tab);
        }
        // After paging back to the first tab, both work tabs are far enough away for the pager to
        // destroy their views, and their static lists are cleared.
        assertNull(WorkNotesFragment.recyclerView);
        assertNull(WorkListFragment.recyclerView);
    }

    /** Clicks each button and starts the screen it asks for; returns what each one opened. */
    private String openEach(MainTabActivity main, int... buttons) {
        StringBuilder opened = new StringBuilder();
        for (int button : buttons) {
            main.findViewById(button).performClick();
            Intent next = shadowOf(main).getNextStartedActivity();
            // A start with no component is a link such as a web page or store listing. Its data
            // URI is recorded and nothing is launched.
            if (next.getComponent() == null) {
                opened.append(next.getData()).append(' ');
                continue;
            }
            opened.append(next.getComponent().getClassName()).append(' ');
            // Each named screen is brought up, so a screen that fails on start fails this test.
            Robolectric.buildActivity(activityClass(next), next).setup();
        }
        return opened.toString().trim();
    }

    @Test
    public void detailsButtonsOpenTheirScreensAndHeadFlowsStaysARedirect() {
        MainTabActivity main = startMain();
        // The compression card is tapped first to open the card that holds these buttons.
        main.findViewById(R.id.cvCompression).performClick();
        // The head flows button leads to the full-version screen instead of a head flows list.
        assertEquals("net.fennovio.fuel.FuelListActivity net.fennovio.rotating.PistonListActivity "
                        + "net.fennovio.rotating.CrankListActivity net.fennovio.cylheads.CylinderHeadListActivity "
                        + "net.fennovio.tunerpm.MainTuneActivity net.fennovio.rideplanfree.BuyFullVersionActivity",
                openEach(main, R.id.cvFuelSuggestion, R.id.btnPistonList, R.id.btnCrankList, R.id.btnHeadList,
                        R.id.btnTunes, R.id.btnHeadflows));
    }

    @Test
    public void setupButtonsOpenPartListsHelpAndStore() {
        MainTabActivity main = startMain();
        selectTab(main, 1);
        // The last two buttons start links, so their URIs appear in place of class names.
        assertEquals("net.fennovio.otherparts.PartListTabActivity net.fennovio.rotating.PistonListActivity "
                        + "net.fennovio.rotating.ConnectRodListActivity net.fennovio.rotating.CrankListActivity "
                        + "net.fennovio.cams.CamListActivity net.fennovio.cylheads.CylinderHeadListActivity "
                        + "net.fennovio.exhaust.HeaderListActivity net.fennovio.intake.AirIntakeListActivity "
                        + "net.fennovio.intake.ManifoldListActivity net.fennovio.fuel.FuelListActivity "
                        + "http://www.vendor.example/rideplan_help market://details?id=com.example.rideplan",
                openEach(main, R.id.btnAddPart, R.id.btnPiston, R.id.btnConnectRods, R.id.btnCrankshaft,
                        R.id.btnCams, R.id.btnHeads, R.id.btnHeaders, R.id.btnAirIntake, R.id.btnAirManifold,
                        R.id.btnFuelInjector, R.id.btnHelp, R.id.btnFullversiokn));
    }

    @Test
    public void budgetShowsTheCurrentCarsTotalsFromTheSummaryService() {
        ConnectRodDbHelper rods = new ConnectRodDbHelper(app);
        // One car-1 rod at 250 ordered and one car-1 cam at 100 sitting are counted. The car-2 cam
        // is not, so the overall total is 250 + 100 = 350.0.
        rods.insert(new ConnectRod("H-beam", "", "1", "", "", "250", "ordered", "", "", "", "", "6.0", "", "", "", "", "", "", "sae"));
        rods.close();
        CamDbHelper cams = new CamDbHelper(app);
        cams.insertCam(new CamRecord("Street", "", "1", "", "", "100", "sitting", "", "", "", "", "", "0.5", "0.5", ""));
        cams.insertCam(new CamRecord("Race", "", "2", "", "", "999", "wish list", "", "", "", "", "", "0.6", "0.6", ""));
        cams.close();

        // Built directly rather than through startMain, so the service start from onCreate stays
        // queued for the read below.
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        selectTab(main, 2);
        // The start queued by onCreate is run by hand so the summary values are computed for the
        // budget tab.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(BackSummaryService.class.getName(), started.getComponent().getClassName());
        runService(BackSummaryService.class, started);
        // Idling the looper lets the pollers deliver the service's totals to the budget views.
        ShadowLooper.idleMainLooper(2400, TimeUnit.MILLISECONDS);

        Map<String, String> expected = new HashMap<>();
        expected.put("tvPartPriceTotal", "350.0");
        expected.put("tvOrderedPriceTotal", "250.0");
        expected.put("tvSittingPriceTotal", "100.0");
        expected.put("tvTotalConrod", "250.0");
        expected.put("tvOrderedConrod", "250.0");
        expected.put("tvTotalCam", "100.0");
        expected.put("tvSittingCam", "100.0");
        // Mismatches are collected so one failure lists every wrong box at once.
        StringBuilder wrong = new StringBuilder();
        String[] boxes = {"tvPartPriceTotal", "tvWishListTotal", "tvOrderedPriceTotal", "tvSittingPriceTotal",
                "tvInstalledPriceTotal", "tvCylHeadTotal", "tvCylHeadWishList", "tvCylHeadOrdered",
                "tvCylHeadSitting", "tvCylHeadInstalled"};
        for (String box : boxes) {
            check(main, box, expected, wrong);
        }
        // The box names are built as "tv", then the column, then the category, for example
        // "tvOrderedConrod".
        for (String category : new String[]{"Piston", "Crank", "Conrod", "Cam", "Other", "Manifold", "Intake"}) {
            for (String column : new String[]{"Total", "Wishlist", "Ordered", "Sitting", "Installed"}) {
                check(main, "tv" + column + category, expected, wrong);
            }
        }
        assertEquals("", wrong.toString());
    }

    private void check(Activity activity, String box, Map<String, String> expected, StringBuilder wrong) {
        // The view id is looked up by its resource name so the boxes can be listed as strings.
        int id = app.getResources().getIdentifier(box, "id", app.getPackageName());
        String shown = text(activity, id);
        // Any box without an expected entry must show "0.0".
        String want = expected.containsKey(box) ? expected.get(box) : "0.0";
        if (!shown.equals(want)) {
            wrong.append(box).append('=').append(shown).append(" (want ").append(want).append(") ");
        }
    }
}
