/*
 * Shows intake and exhaust readings as a two-line chart and reads back the pair under a touched
 * point. reloadData walks the shared ReadingStore lists, keeps the entries whose status matches
 * statusFilter, and appends seven points per kept entry to the intake and exhaust point lists at x
 * positions 0 to 6, recording each kept index in plotted. buildChartData wraps those point lists
 * in two styled lines and hands them to chartView, while updateViewport fixes the y range from the
 * largest reading seen. onViewCreated must run first: it finds the views and registers a poller
 * listener whose callbacks call reloadData. ValueTouchListener maps a touched point back through
 * plotted and shows the intake value, the exhaust value and their ratio.
 */
package net.fennovio.cylheads;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.listener.LineChartOnValueSelectListener;
import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.ValueShape;
import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.view.LineChartView;
import net.fennovio.backgserv.SlowTunerPoller;

public class IntakeExhaustFragment extends Fragment {

        /**
         * Set to the application context in onViewCreated; being static, it is shared by every
         * instance and stays null until a view has been created.
         */
        public static Context appContext;

        private LineChartView chartView;
        private LineChartData chartData;

        private int lineWidth = 2;

        private int rowCount = 4;
        private int columnCount = 18;
        float[][] grid = new float[rowCount][columnCount];

        private boolean axesEnabled = true;
        private boolean axisNamesEnabled = true;
        private boolean linesEnabled = true;
        private boolean pointsEnabled = true;
        private ValueShape pointShape = ValueShape.CIRCLE;
        private boolean isFilled = false;
        private boolean hasLabels = true;
        private boolean cubicLines = false;
        private boolean valueSelectionEnabled = true;

        TextView velocityText;
        TextView selectedText;
        TextView intakeCfmText;
        TextView exhaustCfmText;
        TextView ratioText;

        /**
         * yMax is recomputed by updateViewport as maxIntake or 900, whichever is larger.
         * maxReading starts at 20 and is only ever raised by reloadData, never lowered, so the
         * chart top never shrinks across reloads. maxIntake is maxReading truncated to an int.
         */
        int yMax = 1500;
        float maxReading = 20;
        int maxIntake=20;

        /**
         * Intake line points, with x 0 to 6 repeated once per plotted entry; exhaustPoints grows
         * in step, so point k of either line belongs to entry plotted.get(k / 7).
         */
        List<PointValue> intakePoints = new ArrayList<PointValue>();
        /**
         * After buildChartData this holds the two chart lines, exhaust first and intake second.
         */
        List<Line> lines = new ArrayList<Line>();

        List<PointValue> exhaustPoints = new ArrayList<PointValue>();
        List<Line> exhaustLines = new ArrayList<Line>();

        /**
         * Compared with equals, so only an exact, case-sensitive match of a ReadingStore.states
         * value is plotted.
         */
        String statusFilter = "installed";
        private boolean labelsEnabled;

        String ratioNumeratorA = "3";
        String ratioDenominatorA = "3";
        String ratioNumeratorB = "2";
        String ratioDenominatorB = "2";
        String ratioNumeratorC = "3";
        String ratioDenominatorC = "2";

        String selectedLabel="";
        /**
         * Shared with the touch listener: reloadData leaves it at the last matching entry, and a
         * touch replaces it with the touched entry's index into ReadingStore.
         */
        int selectedIndex=0;
        // The entries plotted, in plot order; each gives seven points to each line.
        List<Integer> plotted = new ArrayList<Integer>();

        /**
         * Turns a touch on either line into a lookup of both readings at the touched x position.
         * lineIndex is ignored, which works because both lines carry seven points per plotted
         * entry in the same order.
         */
        private class ValueTouchListener implements LineChartOnValueSelectListener {

            @Override
            public void onValueSelected(int lineIndex, int pointIndex, PointValue value) {

                float valueX=0;
                float valueY=0;
                int i = 0;
                String intakeValue = "8";
                String exhaustValue = "16";
                // a failed lookup leaves the ratio empty
                boolean readFailed = false;
                String ratioA;

                // A null value throws here and is caught, leaving x, y and i at 0, so the lookup
                // falls to position 0. For plotted points i is the truncated x, from 0 to 6.
                try {
                    valueX = value.getX();
                    valueY = value.getY();
                    i = (int) value.getX();

                } catch (NumberFormatException e) {
                } catch(NullPointerException e) {
                }
                // Example: with two plotted entries at ReadingStore indices 2 and 5, pointIndex 9
                // gives 9 / 7 = 1 and selectedIndex 5; that point has x 2, so the third pair of
                // lists is read.
                selectedIndex = plotted.get(pointIndex / 7);

                // Each x position from 0 to 6 reads its own pair of lists at selectedIndex, the
                // entry whose point was touched. Any other i keeps the defaults "8" and "16", whose
                // ratio shows as 2.0.
                if (i==0) {
                    // If the intake read succeeds but the exhaust read throws, intakeValue holds
                    // the real reading while exhaustValue keeps its default; readFailed then
                    // blanks only the ratio.
                    try {
                        intakeValue = ReadingStore.intakeReading0.get(selectedIndex);
                        exhaustValue = ReadingStore.exhaustReading0.get(selectedIndex);
                    }
                    catch (IndexOutOfBoundsException e) {
                        readFailed = true;
                    }
                    catch (NumberFormatException e) {
                        readFailed = true;
                    }
                    catch (NullPointerException e) {
                        readFailed = true;
                    }
                }
                if (i==1) {
                    try {
                        intakeValue = ReadingStore.intakeReading1.get(selectedIndex);
                        exhaustValue = ReadingStore.exhaustReading1.get(selectedIndex);
                    }
                    catch (IndexOutOfBoundsException e) {
                        readFailed = true;
                    }
                    catch (NumberFormatException e) {
                        readFailed = true;
                    }
                    catch (NullPointerException e) {
                        readFailed = true;
                    }
                }
                if (i==2) {
                    try {
                        intakeValue = ReadingStore.intakeReading2.get(selectedIndex);
                        exhaustValue = ReadingStore.exhaustReading2.get(selectedIndex);
                    }
                    catch (IndexOutOfBoundsException e) {
                        readFailed = true;
                    }
                    catch (NumberFormatException e) {
                        readFailed = true;
                    }
                    catch (NullPointerException e) {
                        readFailed = true;
                    }
                }
                if (i==3) {
                    try {
                        intakeValue = ReadingStore.intakeReading3.get(selectedIndex);
                        exhaustValue = ReadingStore.exhaustReading3.get(selectedIndex);
                    }
                    catch (IndexOutOfBoundsException e) {
                        readFailed = true;
                    }
                    catch (NumberFormatException e) {
                        readFailed = true;
                    }
                    catch (NullPointerException e) {
                        readFailed = true;
                    }
                }
                if (i==4) {
                    try {
                        intakeValue = ReadingStore.intakeReading4.get(selectedIndex);
                        exhaustValue = ReadingStore.exhaustReading4.get(selectedIndex);
                    }
                    catch (IndexOutOfBoundsException e) {
                        readFailed = true;
                    }
                    catch (NumberFormatException e) {
                        readFailed = true;
                    }
                    catch (NullPointerException e) {
                        readFailed = true;
                    }
                }
                if (i==5) {
                    try {
                        intakeValue = ReadingStore.intakeReading5.get(selectedIndex);
                        exhaustValue = ReadingStore.exhaustReading5.get(selectedIndex);
                    }
                    catch (IndexOutOfBoundsException e) {
                        readFailed = true;
                    }
                    catch (NumberFormatException e) {
                        readFailed = true;
                    }
                    catch (NullPointerException e) {
                        readFailed = true;
                    }
                }
                if (i==6) {
                    try {
                        intakeValue = ReadingStore.intakeReading6.get(selectedIndex);
                        exhaustValue = ReadingStore.exhaustReading6.get(selectedIndex);
                    }
                    catch (IndexOutOfBoundsException e) {
                        readFailed = true;
                    }
                    catch (NumberFormatException e) {
                        readFailed = true;
                    }
                    catch (NullPointerException e) {
                        readFailed = true;
                    }
                }

                // Reset to empty so that a failed read, or a parse error below, leaves the ratio
                // field blank.
                ratioA="";
                if (!readFailed) {
                    try {
                        // exhaust / intake, floored to three decimals
                        Double valuDoubleCLeft = Double.valueOf(intakeValue);
                        Double valuDoubleCRight = Double.valueOf(exhaustValue);
                        // Example: intake 3 and exhaust 2 give 2 / 3 * 1000 = 666.67, floored to
                        // 666 and shown as 0.666. An intake of 0 gives Infinity or NaN, since
                        // double division does not throw.
                        Double valueAdd = valuDoubleCRight /valuDoubleCLeft * 1000 ;
                        Double valueFloor = Math.floor(valueAdd);
                        Double valuePast = valueFloor /1000;
                        ratioA= String.valueOf(valuePast);

                    }
                    catch (IndexOutOfBoundsException e) {
                    }
                    catch (NumberFormatException e) {
                    }
                    catch (NullPointerException e) {

                    }
                }

                // The two readings are shown even when readFailed is set, so a partial lookup
                // shows one real value beside a default.
                intakeCfmText.setText(intakeValue);
                exhaustCfmText.setText(exhaustValue);
                ratioText.setText(ratioA);
            }

            /**
             * Deselection leaves the three text fields showing the last selection.
             */
            @Override
            public void onValueDeselected() {

            }

        }

    /**
     * Uses chartView, so it must not run before the view is created. The flags set here differ
     * from the field initialisers: hasLabels, value selection and labels are off.
     */
    private void resetChartSettings() {
        lineWidth = 2;
        axesEnabled = true;
        axisNamesEnabled = true;
        linesEnabled = true;
        pointsEnabled = true;
        pointShape = ValueShape.CIRCLE;
        isFilled = false;
        hasLabels = false;
        cubicLines = false;
        valueSelectionEnabled= false;
        labelsEnabled = false;
        // Only the selection flag reaches the view here; the other flags take effect the next time
        // buildChartData builds lines.
        chartView.setValueSelectionEnabled(valueSelectionEnabled);
        updateViewport();

    }

    /**
     * Sets columnCount to 10 and yMax to maxIntake, but at least 900, before building the bounds:
     * 0, yMax + 50, 0 and 9. Needs chartView to be assigned.
     */
    private void updateViewport() {
        columnCount = 10;
        yMax = Math.max(maxIntake, 900);

        // Starts from a copy of the current maximum viewport, then overwrites all four bounds.
        // Example: maxIntake 1234 gives a top of 1284, and any maxIntake up to 900 gives a top of
        // 950.
        Viewport v = new Viewport(chartView.getMaximumViewport());
        v.bottom = 0;
        v.top = yMax+50;
        v.left = 0;
        // With columnCount 10 the x range is 0 to 9, which leaves empty room to the right of the
        // positions 0 to 6 that points use.
        v.right = columnCount - 1;

        // Both the maximum and the current viewport get the same bounds; the callers turn off
        // automatic viewport calculation so the chart keeps these bounds.
        chartView.setMaximumViewport(v);
        chartView.setCurrentViewport(v);

    }

    /**
     * Builds a fresh LineChartData around the lines list and appends an exhaust line, then an
     * intake line, each styled from the current flags. reloadData clears lines before calling
     * here. Needs chartView assigned.
     */
    private void buildChartData() {

        chartData = new LineChartData(lines);

        int exhaustLineColor = Color.parseColor("#368C52");
        Line exhaustLine = new Line(exhaustPoints);
        exhaustLine.setColor(exhaustLineColor);
        exhaustLine.setShape(pointShape);
        exhaustLine.setCubic(cubicLines);
        exhaustLine.setFilled(isFilled);
        exhaustLine.setHasLabels(hasLabels);
        // True by the field default and false after resetChartSettings; when true, labels show
        // only for the selected point.
        exhaustLine.setHasLabelsOnlyForSelected(valueSelectionEnabled);
        exhaustLine.setHasLines(linesEnabled);
        exhaustLine.setHasPoints(pointsEnabled);
        if (labelsEnabled) {
        }

        // The order sets the line indices: the exhaust line is 0 and the intake line is 1.
        lines.add(exhaustLine);

        int intakeLineColor = Color.parseColor("#ffffff");
        Line intakeLine = new Line(intakePoints);
        intakeLine.setColor(intakeLineColor);
        intakeLine.setShape(pointShape);
        intakeLine.setCubic(cubicLines);
        intakeLine.setFilled(isFilled);
        intakeLine.setHasLabels(hasLabels);
        intakeLine.setHasLabelsOnlyForSelected(valueSelectionEnabled);
        intakeLine.setHasLines(linesEnabled);
        intakeLine.setHasPoints(pointsEnabled);
        if (labelsEnabled) {
        }

        lines.add(intakeLine);

        // The X axis goes at the bottom and the Y axis at the left with grid lines; with
        // axesEnabled off, both are cleared by passing null.
        if(axesEnabled) {
            Axis axisX = new Axis();
            Axis axisY = new Axis().setHasLines(true);
            if(axisNamesEnabled) {
                axisX.setName("Axis X");

                axisY.setName("Axis Y");

            }

            chartData.setAxisXBottom(axisX);
            chartData.setAxisYLeft(axisY);
        } else {
            chartData.setAxisXBottom((Axis) null);
            chartData.setAxisYLeft(null);
        }

        chartData.setBaseValue(Float.NEGATIVE_INFINITY);
        // The lines wrap intakePoints and exhaustPoints as they stand, so reloadData fills those
        // lists before calling here.
        chartView.setLineChartData(chartData);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching (false) so the fragment machinery adds the view to container;
        // view lookups wait for onViewCreated.
        final View rootView = inflater.inflate(net.fennovio.rideplanfree.R.layout.tab_head_home, container, false);

        return rootView;

    }

    /**
     * Rebuilds all chart content from ReadingStore. It is called from the poller listener set in
     * onViewCreated, and it needs chartView, so it cannot run before that.
     */
    public void reloadData() {

        // The point lists, lines and plotted are cleared together so point positions and entries
        // stay aligned; a stale list would break the pointIndex / 7 mapping in the touch listener.
        intakePoints.clear();

        exhaustPoints.clear();

        lines.clear();
        plotted.clear();

        // Runs before buildChartData, so the lines get hasLabels and value selection off,
        // unlike the field defaults.
        resetChartSettings();

        String label = "empty";
        //get number, index of selection
        int numReadings = ReadingStore.ids.size();

        for(int i = 0; i < numReadings; i++) {
            // Only entries whose status equals statusFilter are plotted, and states needs an
            // element for every index of ids. selectedIndex ends as the last matching index.
            if (ReadingStore.states.get(i).equals(statusFilter)) {
                selectedIndex=i;
                plotted.add(i);
                // This local String hides the velocityText TextView field inside the loop. It
                // starts at 12 and carries the last read text forward when a read fails.
                String velocityText = "12";
                float valueY = (float) 70.0 ;

                // A null or unparsable intake value plots 70, so the text abc plots 70. An
                // IndexOutOfBoundsException, raised when this list is shorter than ids, keeps the
                // previous valueY, so a later position repeats the one before it. Parsed readings
                // at or above maxReading raise it.
                try {
                    velocityText = ReadingStore.intakeReading0.get(i);
                    valueY = Float.valueOf(velocityText);
                    if (valueY >= maxReading) maxReading = valueY;
                }
                catch (NullPointerException e) {
                    valueY = (float) 70.0;
                } catch (NumberFormatException e) {
                    valueY = (float) 70.0;
                } catch (IndexOutOfBoundsException e) {

                }

                label=label+" intake "+velocityText;
                intakePoints.add(new PointValue(0, valueY));

                try {
                    velocityText = ReadingStore.intakeReading1.get(i);
                    valueY = Float.valueOf(velocityText);
                    if (valueY >= maxReading) maxReading = valueY;
                }
                catch (NullPointerException e) {
                    valueY = (float) 70.0;
                } catch (NumberFormatException e) {
                    valueY = (float) 70.0;
                } catch (IndexOutOfBoundsException e) {

                }

                label=label+" intake "+velocityText;
                intakePoints.add(new PointValue(1, valueY));

                try {
                    velocityText = ReadingStore.intakeReading2.get(i);
                    valueY = Float.valueOf(velocityText);
                    if (valueY >= maxReading) maxReading = valueY;
                }
                catch (NullPointerException e) {
                    valueY = (float) 70.0;
                } catch (NumberFormatException e) {
                    valueY = (float) 70.0;
                } catch (IndexOutOfBoundsException e) {

                }

                label=label+" intake "+velocityText;
                intakePoints.add(new PointValue(2, valueY));

                try {
                    velocityText = ReadingStore.intakeReading3.get(i);
                    valueY = Float.valueOf(velocityText);
                    if (valueY >= maxReading) maxReading = valueY;
                }
                catch (NullPointerException e) {
                    valueY = (float) 70.0;
                } catch (NumberFormatException e) {
                    valueY = (float) 70.0;
                } catch (IndexOutOfBoundsException e) {

                }

                label=label+" intake "+velocityText;
                intakePoints.add(new PointValue(3, valueY));

                try {
                    velocityText = ReadingStore.intakeReading4.get(i);
                    valueY = Float.valueOf(velocityText);
                    if (valueY >= maxReading) maxReading = valueY;
                }
                catch (NullPointerException e) {
                    valueY = (float) 70.0;
                } catch (NumberFormatException e) {
                    valueY = (float) 70.0;
                } catch (IndexOutOfBoundsException e) {
                }

                label=label+" intake "+velocityText;
                intakePoints.add(new PointValue(4, valueY));

                try {
                    velocityText = ReadingStore.intakeReading5.get(i);
                    valueY = Float.valueOf(velocityText);
                    if (valueY >= maxReading) maxReading = valueY;
                }
                catch (NullPointerException e) {
                    valueY = (float) 70.0;
                }
                catch (NumberFormatException e) {
                    valueY = (float) 70.0;
                } catch (IndexOutOfBoundsException e) {
                }

                label=label+" intake "+velocityText;
                intakePoints.add(new PointValue(5, valueY));

                try {
                    velocityText = ReadingStore.intakeReading6.get(i);
                    valueY = Float.valueOf(velocityText);
                    if (valueY >= maxReading) maxReading = valueY;
                }
                catch (NullPointerException e) {
                    valueY = (float) 70.0;
                }
                catch (NumberFormatException e) {
                    valueY = (float) 70.0;
                } catch (IndexOutOfBoundsException e) {

                }

                label=label+" intake "+velocityText;
                intakePoints.add(new PointValue(6, valueY));

// exhaust points

                valueY = (float) 75.0 ;

                try {
                    velocityText = ReadingStore.exhaustReading0.get(i);
                    valueY = Float.valueOf(velocityText);
                    if (valueY >= maxReading) maxReading = valueY;
                }
                catch (NullPointerException e) {

                }
                catch (IndexOutOfBoundsException e) {
                }
                catch (NumberFormatException e) {
                }

                label=label+" exhaust "+velocityText;
                exhaustPoints.add(new PointValue(0, valueY));

                try {
                    velocityText = ReadingStore.exhaustReading1.get(i);
                    valueY = Float.valueOf(velocityText);
                    if (valueY >= maxReading) maxReading = valueY;
                }
                catch (NullPointerException e) {

                }
                catch (IndexOutOfBoundsException e) {
                }
                catch (NumberFormatException e) {
                }

                label=label+" exhaust "+velocityText;
                exhaustPoints.add(new PointValue(1, valueY));

                try {
                    velocityText = ReadingStore.exhaustReading2.get(i);
                    valueY = Float.valueOf(velocityText);
                }
                catch (NullPointerException e) {

                }
                catch (IndexOutOfBoundsException e) {
                }
                catch (NumberFormatException e) {
                }

                label=label+" exhaust "+velocityText;
                exhaustPoints.add(new PointValue(2, valueY));

                try {
                    velocityText = ReadingStore.exhaustReading3.get(i);
                    valueY = Float.valueOf(velocityText);
                    if (valueY >= maxReading) maxReading = valueY;
                }
                catch (NullPointerException e) {

                }
                catch (IndexOutOfBoundsException e) {
                }
                catch (NumberFormatException e) {
                }

                label=label+" exhaust "+velocityText;
                exhaustPoints.add(new PointValue(3, valueY));

                try {
                    velocityText = ReadingStore.exhaustReading4.get(i);
                    valueY = Float.valueOf(velocityText);
                    if (valueY >= maxReading) maxReading = valueY;
                }
                catch (NullPointerException e) {

                }
                catch (IndexOutOfBoundsException e) {
                }
                catch (NumberFormatException e) {
                }

                label=label+" exhaust "+velocityText;
                exhaustPoints.add(new PointValue(4, valueY));

                try {
                    velocityText = ReadingStore.exhaustReading5.get(i);
                    valueY = Float.valueOf(velocityText);
                    if (valueY >= maxReading) maxReading = valueY;
                }
                catch (NullPointerException e) {

                }
                catch (IndexOutOfBoundsException e) {
                }
                catch (NumberFormatException e) {
                }

                label=label+" exhaust "+velocityText;
                exhaustPoints.add(new PointValue(5, valueY));

                try {
                    velocityText = ReadingStore.exhaustReading6.get(i);
                    valueY = Float.valueOf(velocityText);
                    if (valueY >= maxReading) maxReading = valueY;
                }
                catch (NullPointerException e) {

                }
                catch (IndexOutOfBoundsException e) {
                }
                catch (NumberFormatException e) {
                }

                label=label+" exhaust "+velocityText;
                exhaustPoints.add(new PointValue(6, valueY));

            }
        }


        try {
            // Truncates the largest reading, so 1234.9 becomes 1234. The yMax set here is replaced
            // when updateViewport runs in the reset below.
            maxIntake = (int) maxReading;
            yMax=maxIntake;
        }
        catch (NumberFormatException e) {
            yMax=400;
        } catch (NullPointerException e) {
            yMax=400;
        }

        // Built after the loop, so both lines wrap the complete point lists.
        buildChartData();

        // Stops the chart from fitting the viewport to the data, so the bounds set by
        // updateViewport stay in force.
        chartView.setViewportCalculationEnabled(false);

        // This second reset also runs updateViewport, which sets columnCount to 10 and raises the
        // top from 900 to maxReading when that is higher, so such readings stay on the chart.
        resetChartSettings();

    }

    @Override
    public void onAttach(Activity activity) {

        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Declares that this fragment takes part in the options menu.
        setHasOptionsMenu(true);

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        // Stores the application context in the static field shared by all instances.
        appContext = getActivity().getApplicationContext();

        // The views must be found before the chart and listener calls below use them; the touch
        // listener writes to intakeCfmText, exhaustCfmText and ratioText.
        intakeCfmText = (TextView) view.findViewById(net.fennovio.rideplanfree.R.id.tvIntakeCFM);
        exhaustCfmText = (TextView) view.findViewById(net.fennovio.rideplanfree.R.id.tvExhaustCFM);
        velocityText = (TextView) view.findViewById(net.fennovio.rideplanfree.R.id.tvVelocity);

        selectedText = (TextView) view.findViewById(net.fennovio.rideplanfree.R.id.tvSelected);
        ratioText = (TextView) view.findViewById(net.fennovio.rideplanfree.R.id.tvRatio);
        chartView = (LineChartView) view.findViewById(net.fennovio.rideplanfree.R.id.chart);

        chartView.setOnValueTouchListener(new ValueTouchListener());

        chartData = new LineChartData(lines);

        // The first build runs with the field-default flags; on a first creation the point lists
        // are empty, so the chart starts without points until a poll reloads it.
        buildChartData();

        chartView.setViewportCalculationEnabled(false);

        // Sets the initial bounds; with maxIntake at its start value of 20, the y range is 0 to
        // 950.
        updateViewport();

        // Each callback from the poller rebuilds the whole chart through reloadData, and the name
        // and temperature arguments are not used. It is registered last, so chartView and the text
        // fields are already assigned when it is set.
        ReadingStore.tunerService.setListener(new SlowTunerPoller.SlowTunerListener() {
            @Override
            public void onValues(String selectedName, String temperature) {

                 reloadData();

            }

        });

    }

    /**
     * Adds nothing to the superclass; fresh data reaches the chart through the poller listener,
     * not on resume.
     */
    @Override
    public void onResume() {
        super.onResume();
    }
}
