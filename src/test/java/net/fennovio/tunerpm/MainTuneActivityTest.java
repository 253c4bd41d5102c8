/*
 * Exercises MainTuneActivity under Robolectric against the static lists in RpmTuneState, which
 * hold one row per rpm as five parallel lists plus computed horsepower and torque. Changes on the
 * Tune tab start BackPowerMap. Tests pick up that intent with nextPowerMap, run it with
 * runPowerMap and read the horsepower and torque written back, and drainServices drops intents a
 * test does not want to run. The Results chart is read through chartPoints, the Saved tab's list
 * through showSaved and card, and TuneDatabase rows through savedByRpm.
 */
package net.fennovio.tunerpm;

import static net.fennovio.rideplanfree.Screens.deleteAndRecycle;
import static net.fennovio.rideplanfree.Screens.idle;
import static net.fennovio.rideplanfree.Screens.open;
import static net.fennovio.rideplanfree.Screens.runService;
import static net.fennovio.rideplanfree.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.SelectedValue;
import lecho.lib.hellocharts.view.ColumnChartView;
import lecho.lib.hellocharts.view.LineChartView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import net.fennovio.backgserv.BackPowerMap;
import net.fennovio.cams.CamListActivity;
import net.fennovio.rideplanfree.AppHost;
import net.fennovio.rideplanfree.AppState;
import net.fennovio.rideplanfree.R;
import net.fennovio.tune.TuneDatabase;
import net.fennovio.tune.TuneRecord;

/** The tune screen (MainTuneActivity) with its Results, Tune and Saved tabs and BackPowerMap. */
@RunWith(RobolectricTestRunner.class)
public class MainTuneActivityTest {

    private Application app;

    @Before
    public void setUp() {
        app = AppHost.prepare();
        // Saved tunes are stamped with and listed by this id.
        AppState.detailsCarId = "car7";
        AppState.displacementCid = "347";
        AppState.injectorCount = "8";
        // Reappears in the Results text "with 1.75 in. primary header".
        AppState.primarySize = "1.75";
        AppState.intakeCamCfm = "200";
        AppState.headIntakeCfm = "240";
        // Saved into each tune's workDesc, as the "pump gas" check on a saved record shows.
        AppState.boost = "pump gas";
        // rpm, air/fuel, fuel, BSFC, boost
        rows(new String[]{"3000", "12.5", "1.0", "0.48", "2"},
                new String[]{"4000", "12.5", "1.0", "0.48", "2"},
                new String[]{"5000", "12.5", "1.0", "0.48", "8"});
        // Robolectric empties the main looper's queue between tests, which ends the loop the
        // static poller started when RpmTuneState was first loaded; a live app keeps it going.
        RpmTuneState.poller.startPolling();
    }

    @Test
    public void tuneScreenShowsThreeTabsAndPanelAndMapsEveryRow() {
        MainTuneActivity activity = open(MainTuneActivity.class, null);

        TabLayout tabs = activity.findViewById(R.id.tabs);
        // Three tabs in order: Results, Tune, Saved.
        assertEquals(3, tabs.getTabCount());
        assertEquals("Results", tabs.getTabAt(0).getText());
        assertEquals("Tune", tabs.getTabAt(1).getText());
        assertEquals("Saved", tabs.getTabAt(2).getText());

        View panel = activity.findViewById(R.id.linMenuHolder);
        // The FAB toggles the launcher panel: the first click shows it and the second hides it.
        activity.findViewById(R.id.fab).performClick();
        assertEquals(View.VISIBLE, panel.getVisibility());
        // draweeCamshaft starts CamListActivity.
        activity.findViewById(R.id.draweeCamshaft).performClick();
        assertEquals(CamListActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.fab).performClick();
        assertEquals(View.GONE, panel.getVisibility());

        // Opening the screen starts BackPowerMap once, and running it fills one horsepower and one
        // torque value per row in rpm order.
        runPowerMap(nextPowerMap());
        assertEquals(list("262.0", "349.0", "593.0"), RpmTuneState.horsepowerValues);
        // Torque is equal at 3000 and 4000, whose rows differ only in rpm, and it rises at 5000,
        // where boost is 8.
        assertEquals(list("458.0", "458.0", "622.0"), RpmTuneState.torqueValues);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // measures text as a device does
    public void tuneTabShowsTappedRowAndBoostChangeReachesResults() {
        MainTuneActivity activity = open(MainTuneActivity.class, null);
        runPowerMap(nextPowerMap());
        ((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(1, false);
        idle();
        // Item 1 of the pager adapter is the Tune fragment, and its view holds the chart and
        // buttons.
        View tune = activity.adapter.getItem(1).getView();

        // Taps as a finger would on Robolectric's default 320 x 470 dp screen: the third of the
        // three columns, then the Boost row's + button.
        View chart = tune.findViewById(R.id.rpmChart);
        // At least 48 dp tall, so a tap at 0.8 of its height lands inside a column.
        assertTrue(chart.getHeight() >= 48 * activity.getResources().getDisplayMetrics().density);
        // 0.75 across falls in the third of three equal columns, which spans 2/3 to 1, so row 2 at
        // 5000 rpm is picked.
        touch(activity, chart, 0.75f, 0.8f);
        TextView rpm = tune.findViewById(R.id.tvRPM);
        assertEquals("5000", rpm.getText().toString());
        // The rpm fits on one line and is on screen.
        assertEquals(1, rpm.getLineCount());
        assertTrue(rpm.isShown());
        assertEquals("12.5", text(tune, R.id.tvAirFuelRatio));
        assertEquals("8", text(tune, R.id.tvBoostLevel));
        assertEquals("0.48", text(tune, R.id.tvBSFCLevel));

        // Drops intents queued so far, so nextPowerMap below returns the one started by the boost
        // raise.
        drainServices();
        touch(activity, tune.findViewById(R.id.btnRaiseboost), 0.5f, 0.5f);
        // One raise adds 0.5 (8 to 8.5) and writes it to row 2's boost.
        assertEquals("8.5", text(tune, R.id.tvBoostLevel));
        assertEquals("8.5", RpmTuneState.boostValues.get(2));
        runPowerMap(nextPowerMap());
        // Horsepower at 5000 rises from 593 to 607 at 8.5.
        assertEquals("607.0", RpmTuneState.horsepowerValues.get(2));

        // The Results chart redraws on the poller's next report.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2400));
        assertEquals(607f, chartPoints(activity, 1).get(2).getY(), 0.01f);
    }

    @Test
    public void tuneTabAddsAndRemovesRowsKeepingTheListsAligned() {
        MainTuneActivity activity = open(MainTuneActivity.class, null);
        // The Tune fragment's view is used without paging to it.
        View tune = activity.adapter.getItem(1).getView();

        // Removing the tapped last row hands the step buttons to the new last row.
        tapColumn(tune, 2);
        // With row 2 tapped, remove drops the 5000 row from every list, and the boost list's size
        // of 2 shows the lists shrink together.
        tune.findViewById(R.id.btnRemoveRpm).performClick();
        assertEquals(list("3000", "4000"), RpmTuneState.rpmValues);
        assertEquals(2, RpmTuneState.boostValues.size());
        // The raise now acts on row 1, the new last row: 0.48 to 0.49, a 0.01 step.
        tune.findViewById(R.id.btnRaiseBSFC).performClick();
        assertEquals(0.49, Double.parseDouble(RpmTuneState.baseSfcs.get(1)), 1e-9);

        // Two removes from two rows leave one, so the last remaining row is kept.
        tune.findViewById(R.id.btnRemoveRpm).performClick();
        tune.findViewById(R.id.btnRemoveRpm).performClick();
        assertEquals(list("3000"), RpmTuneState.rpmValues);

        // Add appends a row 1000 above the last rpm, written "4000.0", copies the last row's
        // air-fuel, fuel, BSFC and boost, and shows it in tvRPM.
        tune.findViewById(R.id.btnAddRpm).performClick();
        assertEquals(list("3000", "4000.0"), RpmTuneState.rpmValues);
        assertEquals("4000.0", text(tune, R.id.tvRPM));
        assertEquals("12.5", RpmTuneState.airFuelRatios.get(1));
        assertEquals("1.0", RpmTuneState.volumetricEfficiencies.get(1));
        assertEquals("0.48", RpmTuneState.baseSfcs.get(1));
        assertEquals("2", RpmTuneState.boostValues.get(1));
        // After the add, the chart's first column holds 2 values.
        assertEquals(2, ((ColumnChartView) tune.findViewById(R.id.rpmChart))
                .getColumnChartData().getColumns().get(0).getValues().size());
    }

    @Test
    public void airFuelThatIsNotANumberFallsBackTo14Point7() {
        // Row 1 (4000) holds text that does not parse as a number.
        RpmTuneState.airFuelRatios.set(1, "rich");
        MainTuneActivity activity = open(MainTuneActivity.class, null);
        View tune = activity.adapter.getItem(1).getView();

        tapColumn(tune, 1);
        // The tapped row shows its air-fuel text unchanged.
        assertEquals("rich", text(tune, R.id.tvAirFuelRatio));
        drainServices();
        // Add air-fuel on an unparseable value sets 14.7 rather than stepping it.
        tune.findViewById(R.id.btnAddAirFuel).performClick();

        assertEquals("14.7", text(tune, R.id.tvAirFuelRatio));
        assertEquals("14.7", RpmTuneState.airFuelRatios.get(1));
        runPowerMap(nextPowerMap());
        // At 14.7 the 4000 row makes 297 hp, down from 349 at 12.5.
        assertEquals("297.0", RpmTuneState.horsepowerValues.get(1));
    }

    @Test
    public void resultsTabChartsPowerReadsOutAPointAndSavesEveryRow() {
        MainTuneActivity activity = open(MainTuneActivity.class, null);
        runPowerMap(nextPowerMap());
        View results = activity.adapter.getItem(0).getView();
        results.findViewById(R.id.btnAddPart).performClick();

        assertEquals(593f, chartPoints(activity, 1).get(2).getY(), 0.01f);
        assertEquals(622f, chartPoints(activity, 0).get(2).getY(), 0.01f);
        assertEquals("4879.0 RPM with 1.75 in. primary header ", text(results, R.id.tvHeaderSizeInstalled));
        assertEquals("4610.0", text(results, R.id.tvMaxRpmCam));
        assertEquals("5533.0", text(results, R.id.tvMaxRpmHead));

        LineChartView chart = results.findViewById(R.id.chart);
        chart.selectValue(new SelectedValue(1, 2, SelectedValue.SelectedValueType.NONE));
        assertEquals("593.0 HP 622.0 lb/ft TQ @ 5000 RPM", text(results, R.id.tvPartRPM));
        assertEquals("12.5:1", text(results, R.id.tvAirFuel));
        assertEquals("8 psi", text(results, R.id.tvBoost));
        assertEquals("1.77 inch @ 5000 RPM ", text(results, R.id.tvHeaderSize));

        // btnUpdate saves one tune per row, so 3 records come back for car7.
        results.findViewById(R.id.btnUpdate).performClick();
        Map<String, TuneRecord> saved = savedByRpm();
        assertEquals(3, saved.size());
        TuneRecord top = saved.get("5000");
        assertEquals("car7", top.getCarId());
        assertEquals("pump gas", top.getWorkDesc());
        assertEquals("12.5", top.getAirFuelRatio());
        assertEquals("0.48", top.getBaseSfc());
        // The saved boost level holds 593.0, the row's horsepower, and workDesc holds
        // AppState.boost.
        assertEquals("593.0", top.getBoostLevel());
        assertEquals(1.5444, Double.parseDouble(top.getVolumetricEfficiency()), 1e-4);
    }

    @Test
    public void savedTabListsTheCarsTunesLoadsOneIntoResultsAndDeletes() {
        TuneDatabase db = new TuneDatabase(app);
        // Two car7 tunes at 5000 and 3000 rpm, plus one for another car, which the Saved list
        // leaves out.
        db.insertTune(new TuneRecord("single", "e85", "car7", "date", "miles", "2",
                "13.0", "1.4763415775401068", "0.5", "5000", "523.0"));
        db.insertTune(new TuneRecord("single", "e85", "car7", "date", "miles", "1",
                "11.5", "1.2", "0.5", "3000", "300.0"));
        db.insertTune(new TuneRecord("single", "e85", "other", "date", "miles", "3",
                "12.0", "1.2", "0.5", "4000", "300.0"));
        MainTuneActivity activity = open(MainTuneActivity.class, null);

        RecyclerView list = showSaved(activity);
        assertEquals(2, list.getAdapter().getItemCount());
        drainServices();
        // Loading the 5000 RPM card writes into row 2, the 5000 row: air-fuel 13.0, BSFC 0.5 and
        // boost 7.0.
        card(list, "5000 RPM").performClick();
        assertEquals("13.0", RpmTuneState.airFuelRatios.get(2));
        assertEquals("0.5", RpmTuneState.baseSfcs.get(2));
        assertEquals("7.0", RpmTuneState.boostValues.get(2));
        runPowerMap(nextPowerMap());
        ((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2400));
        // Horsepower at 5000 becomes 523, the value saved in the tune's boost level field.
        assertEquals(523f, chartPoints(activity, 1).get(2).getY(), 0.01f);

        list = showSaved(activity);
        // Deleting the 3000 RPM card leaves only the 5000 tune in the database.
        deleteAndRecycle(list, card(list, "3000 RPM"), R.id.btnDeletePart);
        assertEquals(list("5000"), new ArrayList<>(savedByRpm().keySet()));
    }

    @Test
    public void savedTabLetsGoOfItsListWhenTheScreenIsDestroyed() {
        ActivityController<MainTuneActivity> c = Robolectric.buildActivity(MainTuneActivity.class).setup();
        showSaved(c.get());
        // While the Saved tab is shown, the fragment's static list is set.
        assertNotNull(TuneLoadFragment.recyclerView);
        c.pause().stop().destroy();
        // Destroying the activity clears it.
        assertNull(TuneLoadFragment.recyclerView);
    }

    @Test
    public void boostRaisedOnTheTuneTabComesBackWhenItsSavedTuneIsLoaded() {
        MainTuneActivity activity = open(MainTuneActivity.class, null);
        runPowerMap(nextPowerMap());
        View tune = activity.adapter.getItem(1).getView();
        tapColumn(tune, 2);
        // Two raises take row 2 from 8 to 9.0.
        tune.findViewById(R.id.btnRaiseboost).performClick();
        tune.findViewById(R.id.btnRaiseboost).performClick();
        drainServices();
        // Run with a new intent, since drainServices dropped the queued one.
        runPowerMap(new Intent(app, BackPowerMap.class));
        activity.adapter.getItem(0).getView().findViewById(R.id.btnUpdate).performClick();
        // The record's boost level field holds the horsepower at 5000 when saved.
        String savedPower = savedByRpm().get("5000").getBoostLevel();

        // Lowering to 8.5 makes the loaded tune's effect visible below.
        tune.findViewById(R.id.btnLowerBoost).performClick();
        drainServices();
        card(showSaved(activity), "5000 RPM").performClick();
        // Loading the saved tune brings boost back to 9.0.
        assertEquals("9.0", RpmTuneState.boostValues.get(2));
        runPowerMap(nextPowerMap());
        // The power map then gives the same horsepower that was saved.
        assertEquals(savedPower, RpmTuneState.horsepowerValues.get(2));
    }

    // ---- helpers ----

    private static void rows(String[]... rows) {
        // The five lists are cleared in place and refilled in order, so index i of each is the
        // same row.
        RpmTuneState.rpmValues.clear();
        RpmTuneState.airFuelRatios.clear();
        RpmTuneState.volumetricEfficiencies.clear();
        RpmTuneState.baseSfcs.clear();
        RpmTuneState.boostValues.clear();
        for (String[] row : rows) {
            RpmTuneState.rpmValues.add(row[0]);
            RpmTuneState.airFuelRatios.add(row[1]);
            RpmTuneState.volumetricEfficiencies.add(row[2]);
            RpmTuneState.baseSfcs.add(row[3]);
            RpmTuneState.boostValues.add(row[4]);
        }
        // Horsepower and torque get new empty lists rather than being cleared.
        RpmTuneState.horsepowerValues = new ArrayList<String>();
        RpmTuneState.torqueValues = new ArrayList<String>();
    }

    private Intent nextPowerMap() {
        // Pops the next started-service intent and requires it to be BackPowerMap.
        Intent intent = shadowOf(app).getNextStartedService();
        assertEquals(BackPowerMap.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private void drainServices() {
        // Each call pops one started-service intent, and the loop ends when none are left, so
        // queued power-map runs are dropped unrun.
        while (shadowOf(app).getNextStartedService() != null) {
        }
    }

    /** Runs the service as Android would and waits for its thread and the results it posts back. */
    private static void runPowerMap(Intent intent) {
        runService(BackPowerMap.class, intent);
        idle();
    }

    /** A finger's tap at this point of the view, sent through the screen's window. */
    private static void touch(MainTuneActivity activity, View view, float across, float down) {
        // Window position plus a fraction of the view's size gives the touch point; 0.5, 0.5 is
        // the view's centre.
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() * across;
        float y = at[1] + view.getHeight() * down;
        long time = SystemClock.uptimeMillis();
        View window = activity.getWindow().getDecorView();
        // Dispatched from the decor view, so the layout's own hit testing picks the target; the up
        // comes 80 ms after the down, as a tap does.
        window.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(time, time + 80, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /**
     * Picks point row of column 0, as a tap on that column would.
     */
    private static void tapColumn(View tune, int row) {
        ((ColumnChartView) tune.findViewById(R.id.rpmChart))
                .selectValue(new SelectedValue(0, row, SelectedValue.SelectedValueType.NONE));
    }

    private static List<PointValue> chartPoints(MainTuneActivity activity, int line) {
        LineChartView chart = activity.adapter.getItem(0).getView().findViewById(R.id.chart);
        return chart.getLineChartData().getLines().get(line).getValues();
    }

    private static RecyclerView showSaved(MainTuneActivity activity) {
        ((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        return (RecyclerView) activity.adapter.getItem(2).getView();
    }

    private static View card(RecyclerView list, String label) {
        // Measure and layout at 480 by 2000 px make the RecyclerView bind its cards before the
        // search; the label is matched as a prefix of tvYear, such as "5000 RPM".
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        for (int i = 0; i < list.getChildCount(); i++) {
            View card = list.getChildAt(i);
            if (text(card, R.id.tvYear).startsWith(label)) {
                return card;
            }
        }
        // No card with that label fails the test.
        throw new AssertionError("no card " + label);
    }

    private Map<String, TuneRecord> savedByRpm() {
        // Keyed by selected rpm; two tunes at the same rpm would leave only the last one listed.
        Map<String, TuneRecord> byRpm = new HashMap<>();
        for (TuneRecord record : new TuneDatabase(app).getTunesForCurrentCar()) {
            byRpm.put(record.getSelectedRpm(), record);
        }
        return byRpm;
    }

    private static List<String> list(String... values) {
        // An ArrayList, so assertEquals compares it element by element with the RpmTuneState lists
        // under List.equals.
        List<String> list = new ArrayList<>();
        for (String value : values) {
            list.add(value);
        }
        return list;
    }
}
