/*
 * Seeds two heads of car 5, each with an intake and an exhaust flow record, and opens
 * MainHeadCompareActivity. It runs by hand the BackHeadMap service the screen starts, then checks
 * the chart points and touch readouts of the flow and port velocity tabs. Charts are reached
 * through each tab's fragment. The pollers that redraw the tabs are restarted after the service
 * has run.
 */
package net.fennovio.cylheads;

import static net.fennovio.rideplanfree.Screens.runService;
import static net.fennovio.rideplanfree.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import net.fennovio.backgserv.BackHeadMap;
import net.fennovio.rideplanfree.AppHost;
import net.fennovio.rideplanfree.AppState;
import net.fennovio.rideplanfree.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.view.LineChartView;

@RunWith(RobolectricTestRunner.class)
public class HeadCompareTest {

    private Application app;

    @Before
    public void setUp() {
        // The velocity points asserted below hold for bore "4" and stroke "3".
        app = AppHost.prepare();
        AppState.carId = "5";
        AppState.flowHeadId = "";
        AppState.pistonBore = "4";
        AppState.crankStroke = "3";
    }

    /** A head of car 5 with its intake and exhaust flow (cfm at .100 to .700 lift). */
    private void seed(String name, String intakeHeight, String exhaustHeight, String[] intake, String[] exhaust) {
        // intakeHeight and exhaustHeight fill the port dimension columns and both port widths are
        // "1.0", so the cross sections come out as 2.0 × 1.0 and 1.4 × 1.0.
        HeadDatabase heads = new HeadDatabase(app);
        heads.insertHead(new CylinderHead(name, "", "5", "", "", "1500", "installed", "2.02", "1.60", "185",
                intakeHeight, "", "80", exhaustHeight, "", "4.1", "", "", "1", "0.04", "9.5", "62", "sae", "1.0", "1.0"));
        // Newest first, index 0 is the head just inserted, and its id links both flow records to
        // it.
        String id = String.valueOf(heads.getAllHeads().get(0).getId());
        heads.close();
        HeadFlowDatabase flows = new HeadFlowDatabase(app);
        String[][] both = {intake, exhaust};
        // t 0 writes the intake record and t 1 the exhaust one, each with cfm at .100 to .700 lift
        // taken from c[0] to c[6].
        for (int t = 0; t < 2; t++) {
            String[] c = both[t];
            flows.insertHeadFlow(new CylinderHeadFlowRecord(name, "", "5", "", "", "", "installed", "", "", "", "1",
                    c[0], c[1], c[2], c[3], c[4], c[5], c[6], id, t == 0 ? "intake" : "exhaust", "4.0"));
        }
        flows.close();
    }

    /**
     * Returns the chart of the first attached fragment of the given tab class, and fails the test
     * if none is attached.
     */
    private static LineChartView chart(MainHeadCompareActivity screen, Class<?> tab) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(f)) {
                return (LineChartView) f.getView().findViewById(R.id.chart);
            }
        }
        throw new AssertionError(tab + " not shown");
    }

    private static float y(Line line, int point) {
        return line.getValues().get(point).getY();
    }

    @Test
    public void compareChartsTheFlowAndPortVelocityOfTheCarsHeads() {
        seed("Stock E7", "2.0", "1.4",
                new String[]{"120", "160", "200", "240", "270", "290", "300"},
                new String[]{"90", "120", "150", "180", "200", "215", "225"});
        seed("Trick Flow", "2.0", "1.4",
                new String[]{"130", "180", "225", "260", "290", "310", "320"},
                new String[]{"95", "130", "160", "195", "220", "235", "250"});

        MainHeadCompareActivity screen = Robolectric.buildActivity(MainHeadCompareActivity.class).setup().get();
        // The first service the screen starts must be BackHeadMap. It is run by hand and the main
        // looper idled so its results are posted.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(BackHeadMap.class.getName(), started.getComponent().getClassName());
        runService(BackHeadMap.class, started);
        shadowOf(Looper.getMainLooper()).idle();
        // The pollers that redraw the tabs every 3.4 s belong to ReadingStore, made once per test
        // run; Robolectric clears the main looper between tests, so they are started again here.
        ReadingStore.tunerService.startPolling();
        ReadingStore.poller.startPolling();
        shadowOf(Looper.getMainLooper()).idle();

        // Results: exhaust then intake line, seven points per head, newest head first.
        LineChartView results = chart(screen, IntakeExhaustFragment.class);
        // lines.get(1) is intake and lines.get(0) exhaust. Trick Flow, seeded last, fills points 0
        // to 6 and Stock E7 points 7 to 13. So intake point 0 is 130 and point 13 is 300, exhaust
        // point 6 is 250, and exhaust point 9, Stock E7 at .300, is 150.
        List<Line> lines = results.getLineChartData().getLines();
        assertEquals(14, lines.get(1).getValues().size());
        assertEquals(130f, y(lines.get(1), 0), 0f);
        assertEquals(300f, y(lines.get(1), 13), 0f);
        assertEquals(250f, y(lines.get(0), 6), 0f);
        assertEquals(150f, y(lines.get(0), 9), 0f);

        // Touching the first head's point at .300 lift, then the second head's.
        PointValue touched = lines.get(1).getValues().get(9);
        // Point 9 is Stock E7 at .300 lift: 200 intake and 150 exhaust, and 150 / 200 gives the
        // 0.75 ratio.
        results.getOnValueTouchListener().onValueSelected(1, 9, touched);
        TextView intake = (TextView) screen.findViewById(R.id.tvIntakeCFM);
        assertEquals("200", intake.getText().toString());
        assertEquals("150", text(screen, R.id.tvExhaustCFM));
        assertEquals("0.75", text(screen, R.id.tvRatio));
        // Point 2 is Trick Flow at .300 lift, so the intake readout changes to 225.
        results.getOnValueTouchListener().onValueSelected(1, 2, lines.get(1).getValues().get(2));
        assertEquals("225", intake.getText().toString());

        // Velocity: the ports of the installed head, 2.0 x 1.0 and 1.4 x 1.0, over 500..7000 rpm.
        assertEquals("2.0", text(screen, R.id.tvIntakePortCS));
        assertEquals("1.4", text(screen, R.id.tvExhaustPortCS));
        LineChartView velocity = chart(screen, VelocityFragment.class);
        List<Line> speeds = velocity.getLineChartData().getLines();
        // Eight points per line; the readout for index 7 shows it is the 7000 rpm point.
        assertEquals(8, speeds.get(0).getValues().size());
        assertEquals(33f, y(speeds.get(0), 0), 0f);
        assertEquals(466f, y(speeds.get(0), 7), 0f);
        assertEquals(326f, y(speeds.get(1), 7), 0f);
        // Touching intake point 7 shows its value with the rpm, and the exhaust value at the same
        // point, 326.0, in its own view.
        velocity.getOnValueTouchListener().onValueSelected(0, 7, speeds.get(0).getValues().get(7));
        assertEquals("466.0 @ 7000 rpm", text(screen, R.id.tvSelectedIntakeVeloc));
        assertEquals("326.0", text(screen, R.id.tvSelectedExhaustVeloc));
    }
}
