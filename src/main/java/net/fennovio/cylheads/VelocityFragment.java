/*
 * Charts intake and exhaust port velocities for the entry in ReadingStore whose state equals
 * "installed", and shows that entry's port sizes as text. onViewCreated binds the static text
 * views and the chart, draws an empty first chart and registers a listener on ReadingStore.poller.
 * Each poller callback runs loadData, which picks the installed entry, computes velocities at
 * eight rpm steps into ReadingStore's velocity lists and writes the port texts. loadData then
 * turns those lists into points via buildValueLists and redraws through buildChart,
 * resetChartState and applyViewport. Tapping a point shows the velocity strings stored at that
 * point's x index.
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

import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.model.ValueShape;
import lecho.lib.hellocharts.view.LineChartView;
import net.fennovio.backgserv.SlowEnginePoller;
import net.fennovio.rideplanfree.AppState;
import net.fennovio.rideplanfree.R;

public class VelocityFragment extends Fragment {

    /**
     * Assigned in onViewCreated; every method that touches the chart needs it set first.
     */
    private LineChartView chartView;
    /**
     * Replaced by a new object on every buildChart call, so holding a reference to an old one
     * shows stale data.
     */
    private  lecho.lib.hellocharts.model.LineChartData chartData;
    /**
     * Static, so it outlives this fragment instance and is overwritten by each onViewCreated.
     */
    public static Context appContext;



    private int zoomLevel = 2;
    private int gridRows = 4;
    private int pointCount = 18; // count of points to display

    /**
     * Sized from the initial gridRows and pointCount, 4 by 18. applyViewport later sets pointCount
     * to 10, but the array keeps its size.
     */
    float[][] grid = new float[gridRows][pointCount];

    /**
     * These flags are read by buildChart for both lines. resetChartState rewrites them, so only
     * the very first build uses the declared values.
     */
    private boolean showAxes = true;
    private boolean showAxisNames = true;
    private boolean hasLines = true;
    private boolean hasPoints = true;
    private ValueShape shapeType = ValueShape.CIRCLE;
    private boolean isFilled = false;
    private boolean hasLabels = true;
    private boolean isCubic = false;
    private boolean valueSelectionEnabled = true;
    private boolean flagUnused;


    /**
     * Static views bound in onViewCreated. loadData writes the six port views and the touch
     * listener writes the two selected-velocity views, so neither may run before the view exists.
     */
    public static TextView intakePortHeightView;
    public static TextView intakePortWidthView;
    public static TextView intakePortCsView;
    public static TextView exhaustPortHeightView;
    public static TextView exhaustPortWidthView;
    public static TextView exhaustPortCsView;
    public static TextView velocityView;
    public static TextView selectedView;
    public static TextView selectedIntakeVelocView;
    public static TextView selectedExhaustVelocView;



    /**
     * loadData sets this to the integer part of maxValue, but applyViewport overwrites it with 900
     * before building the viewport. The top edge therefore stays at 950.
     */
    int maxX = 1500;
    /**
     * Running maximum over every parsed reading. It only ever rises, and it carries across
     * loadData calls because nothing here lowers it.
     */
    float maxValue = 20.0f;
    int maxIntValue = 20;

    /**
     * Filled by loadData with seven points at x 0 to 6 per installed entry. The drawn lines come
     * from intakeValues and exhaustValues instead.
     */
    List<lecho.lib.hellocharts.model.PointValue> intakePoints = new ArrayList<lecho.lib.hellocharts.model.PointValue>();
    /**
     * Passed to each new LineChartData, then appended to by buildChart. Callers clear it first so
     * older lines do not pile up.
     */
    List<lecho.lib.hellocharts.model.Line> chartLines = new ArrayList<lecho.lib.hellocharts.model.Line>();

    List<lecho.lib.hellocharts.model.PointValue> exhaustPoints = new ArrayList<lecho.lib.hellocharts.model.PointValue>();
    List<lecho.lib.hellocharts.model.Line> exhaustLines = new ArrayList<lecho.lib.hellocharts.model.Line>();

    List<lecho.lib.hellocharts.model.PointValue> intakeValues = new ArrayList<lecho.lib.hellocharts.model.PointValue>();
    List<lecho.lib.hellocharts.model.PointValue> exhaustValues = new ArrayList<lecho.lib.hellocharts.model.PointValue>();
    List<lecho.lib.hellocharts.model.Line> unusedLines = new ArrayList<lecho.lib.hellocharts.model.Line>();


    /**
     * Compared with each ReadingStore.states entry to find the head whose values are shown.
     */
    static String installedState = "installed";

    /**
     * Holds the index of the last matching entry, since the scan does not stop at the first match.
     */
    int selectedIndex = 0;

    /**
     * Static defaults used when no installed entry supplies readings. Each value is kept across
     * fragment instances until loadData overwrites it.
     */
    static String intakePortHeight = "3";
    static String intakePortWidth = "3";
    static String intakeProduct = "2";

    static String exhaustPortHeight = "2";
    static String exhaustPortWidth = "3";
    static String exhaustProduct = "2";

    /**
     * Set by computeVelocity when the cross-section or rpm fails to parse; this class does not
     * reset it.
     */
    static String errorMessage = "";

    /**
     * Restores the display flags and the viewport. hasLabels and valueSelectionEnabled end up
     * false here even though their fields start true. chartView must already be set.
     */
    private void resetChartState() {
        zoomLevel = 2;
        showAxes = true;
        showAxisNames = true;
        hasLines = true;
        hasPoints = true;
        shapeType = ValueShape.CIRCLE;
        isFilled = false;
        hasLabels = false;
        isCubic = false;
        valueSelectionEnabled = false;
        flagUnused = false;

        // Keeps the view's selection setting in line with the field that was just reset.
        chartView.setValueSelectionEnabled(valueSelectionEnabled);
        applyViewport();
    }

    private void applyViewport() {
        // pointCount and maxX are forced on every call, so the bounds ignore the data. For
        // example, top is 900 + 50 = 950 and right is 10 - 1 = 9.
        pointCount = 10;
        maxX = 900;

        // Starts from a copy of the current maximum viewport, then overwrites all four sides.
        Viewport v = new Viewport(chartView.getMaximumViewport());

        v.bottom = 0;
        v.top = maxX + 50;
        v.left = 0.0f;
        v.right = pointCount - 1;

        // Sets both the maximum and current viewport, so the whole fixed range is visible and
        // cannot be panned beyond.
        chartView.setMaximumViewport(v);
        chartView.setCurrentViewport(v);
    }

    private void buildChart(){

        // The lines are added to chartLines after this object is built on it. A caller that skips
        // clearing chartLines gets the previous lines plus the new two.
        chartData = new lecho.lib.hellocharts.model.LineChartData(chartLines);

        // Wraps intakeValues, which buildValueLists fills. On the first build from onViewCreated
        // the list is still empty, so nothing is plotted until loadData runs.
        lecho.lib.hellocharts.model.Line chartLine0 = new lecho.lib.hellocharts.model.Line(intakeValues);

        chartLine0.setColor(Color.parseColor("#368C52"));
        chartLine0.setShape(shapeType);
        chartLine0.setCubic(isCubic);
        chartLine0.setFilled(isFilled);
        chartLine0.setHasLabels(hasLabels);
        chartLine0.setHasLabelsOnlyForSelected(valueSelectionEnabled);
        chartLine0.setHasLines(hasLines);
        chartLine0.setHasPoints(hasPoints);
        if(flagUnused){
        }

        chartLines.add(chartLine0);

        // The exhaust line gets the same display flags as the intake line and differs only in its
        // source list and colour.
        lecho.lib.hellocharts.model.Line chartLine1 = new lecho.lib.hellocharts.model.Line(exhaustValues);

        chartLine1.setColor(Color.parseColor("#ffffff"));
        chartLine1.setShape(shapeType);
        chartLine1.setCubic(isCubic);
        chartLine1.setFilled(isFilled);
        chartLine1.setHasLabels(hasLabels);
        chartLine1.setHasLabelsOnlyForSelected(valueSelectionEnabled);
        chartLine1.setHasLines(hasLines);
        chartLine1.setHasPoints(hasPoints);

        if(flagUnused){
        }

        chartLines.add(chartLine1);

        // Axis names are only attached when axes are shown; with showAxes off both axes are
        // removed.
        if (showAxes) {
            lecho.lib.hellocharts.model.Axis axisX = new lecho.lib.hellocharts.model.Axis();
            lecho.lib.hellocharts.model.Axis axisY = new lecho.lib.hellocharts.model.Axis().setHasLines(true);

            if (showAxisNames) {
                axisX.setName("Axis X");
                axisY.setName("Axis Y");
            }

            chartData.setAxisXBottom(axisX);
            chartData.setAxisYLeft(axisY);

        } else {
            chartData.setAxisXBottom((lecho.lib.hellocharts.model.Axis) null);
            chartData.setAxisYLeft(null);
        }

        chartData.setBaseValue(Float.NEGATIVE_INFINITY);

        // Hands the new data to the view. Viewport handling is left to the callers, which disable
        // auto-calculation and apply fixed bounds.
        chartView.setLineChartData(chartData);

    }


    /**
     * Each loop runs to its own list's size. An unparsable entry plots 33 and a null one 35. Entry
     * i is placed at x = i, which the touch listener relies on.
     */
    public void buildValueLists(){

        String result;


        // loadData writes eight entries, for 500 to 7000 rpm, so the points sit at x 0 to 7,
        // inside applyViewport's right edge of 9. For example, "240.0" at index 3 becomes the
        // point (3, 240).
        int len = ReadingStore.intakeVelocities.size();
        intakeValues.clear();
        for(int i = 0; i < len; i++){
            float t =  0;

            // intake velocity points

            result =  ReadingStore.intakeVelocities.get(i);

            try {
                t = Float.valueOf(result);
            } catch (NumberFormatException e) {
                t = 33;
            } catch (NullPointerException e) {
                t = 35;
            }

            intakeValues.add(new lecho.lib.hellocharts.model.PointValue(i,t));
        }


        // exhaust velocity points

        exhaustValues.clear();
        // Uses the same parsing and fallbacks as the intake loop, but reads the list size on each
        // pass.
        for(int i = 0; i < ReadingStore.exhaustVelocities.size(); i++){
            float t =  0.00f;
            result =  ReadingStore.exhaustVelocities.get(i);
            try {
                t = Float.valueOf(result);
            } catch (NumberFormatException e) {
                t = 33;
            } catch (NullPointerException e) {
                t = 35;
            }

            exhaustValues.add(new lecho.lib.hellocharts.model.PointValue(i,t));
        }

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View view = inflater.inflate(R.layout.tab_head_veloc, container, false);
        return view;
    }

    /**
     * Parses a and v into argVel and argVol, and c and r into ratio and argRpm. It returns
     * floor(argRpm * 2*argVol / 12 / 60 * argVel * ratio) as String.valueOf of a double. For
     * example, a="2", v="3", c="4", r="600" gives 600*6/12/60*8 = 40, returned as "40.0". Every
     * exception here is caught, so the result is always that formatted number.
     */
    public String computeVelocity(String a, String v, String c, String r){
        // intake velocity

        double argVel = 4.00;
        double argVol = 3.00;
        double argRpm = 4400.00;
        double ratio = 2.44;


        String velocity = "N/a";

        double dv = 0.00;

        String retValue;


        // both values are taken only when both of them parse
        try {
            double parsedVel = Double.valueOf(a);
            argVol = Double.valueOf(v);
            argVel = parsedVel;
        } catch (NullPointerException e) {
        } catch (NumberFormatException e) {
        }


        try  {
            // ratio is assigned before argRpm parses. If c parses but r fails, the catch restores
            // ratio and argRpm keeps 4400. If c fails, both defaults apply.
            ratio = Double.valueOf(c);
            argRpm = Double.valueOf(r);

        }catch (NumberFormatException | NullPointerException e) {
            errorMessage = "error values used";
            ratio = 2.44;
        }



        dv = (argRpm * (2*argVol) / 12 / 60 * (argVel * ratio));

        dv = Math.floor(dv);


        velocity = String.valueOf(dv);
        retValue = velocity;


        return retValue;
    }

    public void loadData() {

        String eHeight;
        String iProduct;
        String eProduct;

        String str;

        float a;
        float c;

        // All three lists are emptied so this run's points and lines replace the last run's
        // instead of adding to them.
        intakePoints.clear();
        exhaustPoints.clear();
        chartLines.clear();
        // This reset runs before buildChart, so the rebuilt lines get hasLabels and
        // valueSelectionEnabled as false, unlike the field defaults used for the first chart. It
        // also needs chartView, so loadData must not run before the view is created.
        resetChartState();

        str = "empty";

        // The loop is bounded by ids, but states.get(i) sits outside any try, so states needs at
        // least as many entries as ids.
        int len = ReadingStore.ids.size();

        for(int i = 0; i < len; i++){

            // Each match overwrites the static port values and the velocity lists, so with several
            // installed entries the last one wins.
            if(ReadingStore.states.get(i).equals(installedState)){
                selectedIndex = i;

                // intake graph line; a missing reading keeps the previous value

                eHeight = "12";
                // Within the seven intake slots, a null or unparsable reading gives 70, while an
                // index past the list's end keeps the previous slot's value. For example, "85",
                // then missing, then "x" gives 85, 85, 70. A failed get also leaves eHeight as the
                // previous string.
                a = 70.00f;

                try {
                    eHeight = ReadingStore.intakeReading0.get(i);

                    a = Float.valueOf(eHeight);

                    // Uses >= so equal values update too, which has no effect beyond keeping the
                    // maximum.
                    if (a >= maxValue) {
                        maxValue = a;
                    }

                }catch (NullPointerException e) {
                    a = 70.00f;
                } catch (NumberFormatException e1) {
                    a = 70.00f;
                } catch (IndexOutOfBoundsException e2) {
                }

                str = str + " intake " + eHeight;
                intakePoints.add(new lecho.lib.hellocharts.model.PointValue(0.0f, a));

                try {
                    eHeight = ReadingStore.intakeReading1.get(i);

                    a = Float.valueOf(eHeight);

                    if (a >= maxValue) {
                        maxValue = a;
                    }

                }catch (NullPointerException e) {
                    a = 70.00f;
                } catch (NumberFormatException e1) {
                    a = 70.00f;
                } catch (IndexOutOfBoundsException e2) {
                }

                str = str + " intake " + eHeight;
                intakePoints.add(new lecho.lib.hellocharts.model.PointValue(1.0f, a));

                try {
                    eHeight = ReadingStore.intakeReading2.get(i);

                    a = Float.valueOf(eHeight);

                    if (a >= maxValue) {
                        maxValue = a;
                    }

                }catch (NullPointerException e) {
                    a = 70.00f;
                } catch (NumberFormatException e1) {
                    a = 70.00f;
                } catch (IndexOutOfBoundsException e2) {
                }

                str = str + " intake " + eHeight;
                intakePoints.add(new lecho.lib.hellocharts.model.PointValue(2.0f, a));

                try {
                    eHeight = ReadingStore.intakeReading3.get(i);

                    a = Float.valueOf(eHeight);

                    if (a >= maxValue) {
                        maxValue = a;
                    }

                }catch (NullPointerException e) {
                    a = 70.00f;
                } catch (NumberFormatException e1) {
                    a = 70.00f;
                } catch (IndexOutOfBoundsException e2) {
                }

                str = str + " intake " + eHeight;
                intakePoints.add(new lecho.lib.hellocharts.model.PointValue(3.0f, a));

                try {
                    eHeight = ReadingStore.intakeReading4.get(i);

                    a = Float.valueOf(eHeight);

                    if (a >= maxValue) {
                        maxValue = a;
                    }

                }catch (NullPointerException e) {
                    a = 70.00f;
                } catch (NumberFormatException e1) {
                    a = 70.00f;
                } catch (IndexOutOfBoundsException e2) {
                }

                str = str + " intake " + eHeight;
                intakePoints.add(new lecho.lib.hellocharts.model.PointValue(4.0f, a));

                try {
                    eHeight = ReadingStore.intakeReading5.get(i);

                    a = Float.valueOf(eHeight);

                    if (a >= maxValue) {
                        maxValue = a;
                    }

                }catch (NullPointerException e) {
                    a = 70.00f;
                } catch (NumberFormatException e1) {
                    a = 70.00f;
                } catch (IndexOutOfBoundsException e2) {
                }

                str = str + " intake " + eHeight;
                intakePoints.add(new lecho.lib.hellocharts.model.PointValue(5.0f, a));

                try {
                    eHeight = ReadingStore.intakeReading6.get(i);

                    a = Float.valueOf(eHeight);

                    if (a >= maxValue) {
                        maxValue = a;
                    }

                }catch (NullPointerException e) {
                    a = 70.00f;
                } catch (NumberFormatException e1) {
                    a = 70.00f;
                } catch (IndexOutOfBoundsException e2) {
                }

                str = str + " intake " + eHeight;
                intakePoints.add(new lecho.lib.hellocharts.model.PointValue(6.0f, a));

                // exhaust graph line; a missing or invalid reading keeps the previous value

                c = 75.00f;

                try {
                    eHeight = ReadingStore.exhaustReading0.get(i);

                    c = Float.valueOf(eHeight);

                    if (c >= maxValue) {
                        maxValue = c;
                    }

                } catch (NullPointerException | IndexOutOfBoundsException | NumberFormatException e) {
                }

                str = str + " exhaust " + eHeight;
                exhaustPoints.add(new lecho.lib.hellocharts.model.PointValue(0.0f, c));

                try {
                    eHeight = ReadingStore.exhaustReading1.get(i);

                    c = Float.valueOf(eHeight);

                    if (c >= maxValue) {
                        maxValue = c;
                    }

                } catch (NullPointerException | IndexOutOfBoundsException | NumberFormatException e) {
                }

                str = str + " exhaust " + eHeight;
                exhaustPoints.add(new lecho.lib.hellocharts.model.PointValue(1.0f, c));

                try {
                    eHeight = ReadingStore.exhaustReading2.get(i);

                    c = Float.valueOf(eHeight);

                } catch (NullPointerException | IndexOutOfBoundsException | NumberFormatException e) {
                }

                str = str + " exhaust " + eHeight;
                exhaustPoints.add(new lecho.lib.hellocharts.model.PointValue(2.0f, c));

                try {
                    eHeight = ReadingStore.exhaustReading3.get(i);

                    c = Float.valueOf(eHeight);

                    if (c >= maxValue) {
                        maxValue = c;
                    }

                } catch (NullPointerException | IndexOutOfBoundsException | NumberFormatException e) {
                }

                str = str + " exhaust " + eHeight;
                exhaustPoints.add(new lecho.lib.hellocharts.model.PointValue(3.0f, c));

                try {
                    eHeight = ReadingStore.exhaustReading4.get(i);

                    c = Float.valueOf(eHeight);

                    if (c >= maxValue) {
                        maxValue = c;
                    }

                } catch (NullPointerException | IndexOutOfBoundsException | NumberFormatException e) {
                }

                str = str + " exhaust " + eHeight;
                exhaustPoints.add(new lecho.lib.hellocharts.model.PointValue(4.0f, c));

                try {
                    eHeight = ReadingStore.exhaustReading5.get(i);

                    c = Float.valueOf(eHeight);

                    if (c >= maxValue) {
                        maxValue = c;
                    }

                } catch (NullPointerException | IndexOutOfBoundsException | NumberFormatException e) {
                }

                str = str + " exhaust " + eHeight;
                exhaustPoints.add(new lecho.lib.hellocharts.model.PointValue(5.0f, c));

                try {
                    eHeight = ReadingStore.exhaustReading6.get(i);

                    c = Float.valueOf(eHeight);

                    if (c >= maxValue) {
                        maxValue = c;
                    }

                } catch (NullPointerException | IndexOutOfBoundsException | NumberFormatException e) {
                }

                str = str + " exhaust " + eHeight;
                exhaustPoints.add(new lecho.lib.hellocharts.model.PointValue(6.0f, c));

                // intake port cross-section and velocities from 500 to 7000 rpm

                try {
                    // Height and width are read as a pair but not set atomically. If the width
                    // lookup fails after the height succeeds, the new height is paired with the
                    // old width.
                    intakePortHeight = ReadingStore.intakePortHeights.get(i);
                    intakePortWidth = ReadingStore.intakePortWidths.get(i);

                } catch (NullPointerException | IndexOutOfBoundsException e) {
                }

                try {
                    // The cross-section is height times width printed as a double, for example "3"
                    // and "3" give "9.0". The clear happens only after this parses, so a bad size
                    // keeps both intakeProduct and the old velocities.
                    intakeProduct = String.valueOf(Double.valueOf(intakePortHeight) * Double.valueOf(intakePortWidth));

                    ReadingStore.intakeVelocities.clear();
                    // Bore and stroke from AppState go in as the first two arguments, the
                    // cross-section as the third and a fixed rpm as the fourth. Indexes 0 to 7
                    // hold 500, 1000, 2000 and so on up to 7000 rpm.
                    iProduct = computeVelocity(AppState.pistonBore, AppState.crankStroke, intakeProduct, "500.00");
                    ReadingStore.intakeVelocities.add(iProduct);

                    iProduct = computeVelocity(AppState.pistonBore, AppState.crankStroke, intakeProduct, "1000.00");
                    ReadingStore.intakeVelocities.add(iProduct);

                    iProduct = computeVelocity(AppState.pistonBore, AppState.crankStroke, intakeProduct, "2000.00");
                    ReadingStore.intakeVelocities.add(iProduct);

                    iProduct = computeVelocity(AppState.pistonBore, AppState.crankStroke, intakeProduct, "3000.00");
                    ReadingStore.intakeVelocities.add(iProduct);

                    iProduct = computeVelocity(AppState.pistonBore, AppState.crankStroke, intakeProduct, "4000.00");
                    ReadingStore.intakeVelocities.add(iProduct);

                    iProduct = computeVelocity(AppState.pistonBore, AppState.crankStroke, intakeProduct, "5000.00");
                    ReadingStore.intakeVelocities.add(iProduct);

                    iProduct = computeVelocity(AppState.pistonBore, AppState.crankStroke, intakeProduct, "6000.00");
                    ReadingStore.intakeVelocities.add(iProduct);

                    iProduct = computeVelocity(AppState.pistonBore, AppState.crankStroke, intakeProduct, "7000.00");
                    ReadingStore.intakeVelocities.add(iProduct);


                } catch (NullPointerException | NumberFormatException e) {
                }

                // exhaust port cross-section and velocities from 500 to 7000 rpm

                try {
                    exhaustPortHeight = ReadingStore.exhaustPortHeights.get(i);
                    exhaustPortWidth = ReadingStore.exhaustPortWidths.get(i);

                } catch (NullPointerException | IndexOutOfBoundsException e) {
                }


                try {
                    // Uses the same rule as the intake side: a size that fails to parse skips the
                    // clear and leaves the previous exhaust velocities in place.
                    exhaustProduct = String.valueOf(Double.valueOf(exhaustPortHeight) * Double.valueOf(exhaustPortWidth));

                    ReadingStore.exhaustVelocities.clear();
                    eProduct = computeVelocity(AppState.pistonBore, AppState.crankStroke, exhaustProduct, "500.00");
                    ReadingStore.exhaustVelocities.add(eProduct);

                    eProduct = computeVelocity(AppState.pistonBore, AppState.crankStroke, exhaustProduct, "1000.00");
                    ReadingStore.exhaustVelocities.add(eProduct);

                    eProduct = computeVelocity(AppState.pistonBore, AppState.crankStroke, exhaustProduct, "2000.00");
                    ReadingStore.exhaustVelocities.add(eProduct);

                    eProduct = computeVelocity(AppState.pistonBore, AppState.crankStroke, exhaustProduct, "3000.00");
                    ReadingStore.exhaustVelocities.add(eProduct);

                    eProduct = computeVelocity(AppState.pistonBore, AppState.crankStroke, exhaustProduct, "4000.00");
                    ReadingStore.exhaustVelocities.add(eProduct);

                    eProduct = computeVelocity(AppState.pistonBore, AppState.crankStroke, exhaustProduct, "5000.00");
                    ReadingStore.exhaustVelocities.add(eProduct);

                    eProduct = computeVelocity(AppState.pistonBore, AppState.crankStroke, exhaustProduct, "6000.00");
                    ReadingStore.exhaustVelocities.add(eProduct);

                    eProduct = computeVelocity(AppState.pistonBore, AppState.crankStroke, exhaustProduct, "7000.00");
                    ReadingStore.exhaustVelocities.add(eProduct);

                } catch (NumberFormatException | NullPointerException e) {
                }

                try {
                    str = str + " ; id ; " + ReadingStore.ids.get(i) + " ; " + intakePortHeight + " ; " + intakePortWidth;
                } catch (NullPointerException e) {
                }

            }
        }


        // show the port values of the installed head

        intakePortHeightView.setText(intakePortHeight);
        intakePortWidthView.setText(intakePortWidth);
        intakePortCsView.setText(intakeProduct);

        exhaustPortHeightView.setText(exhaustPortHeight);
        exhaustPortWidthView.setText(exhaustPortWidth);
        exhaustPortCsView.setText(exhaustProduct);


        // build lists here

        buildValueLists();

        try{
            // Keeps the integer part, for example 123.7 becomes 123. The resetChartState call
            // below replaces maxX with 900 through applyViewport.
            maxIntValue = (int) maxValue;
            maxX = maxIntValue;
        }  catch (NumberFormatException | NullPointerException e) {
            maxX = 400;

        }

        // chartLines was cleared at the start, so this build yields exactly two lines.
        buildChart();

        // Stops hellocharts from fitting the viewport to the new data, so the fixed bounds from
        // applyViewport hold.
        chartView.setViewportCalculationEnabled(false);

        // Reapplies the fixed viewport after the new data is set, and leaves the flags in their
        // reset state for the next build.
        resetChartState();

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets this fragment take part in the host's options-menu callbacks.
        setHasOptionsMenu(true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);



        // Needs an attached activity; getActivity() is only called here, once the view exists.
        appContext = getActivity().getApplicationContext();

        intakePortHeightView = (TextView) view.findViewById(R.id.tvIntakePortHeight);
        intakePortWidthView = (TextView) view.findViewById(R.id.tvIntakePortWidth);
        intakePortCsView = (TextView) view.findViewById(R.id.tvIntakePortCS);

        exhaustPortHeightView = (TextView) view.findViewById(R.id.tvExhaustPortHeight);
        exhaustPortWidthView = (TextView) view.findViewById(R.id.tvExhaustPortWidth);
        exhaustPortCsView = (TextView) view.findViewById(R.id.tvExhaustPortCS);

        velocityView = (TextView) view.findViewById(R.id.tvVelocity);

        selectedView = (TextView) view.findViewById(R.id.tvSelected);

        selectedIntakeVelocView = (TextView) view.findViewById(R.id.tvSelectedIntakeVeloc);
        selectedExhaustVelocView = (TextView) view.findViewById(R.id.tvSelectedExhaustVeloc);


        chartView = (LineChartView) view.findViewById(R.id.chart);
        // Installed before any data is set, so taps on the first, empty chart already go to the
        // listener.
        chartView.setOnValueTouchListener(new ValueTouchListener());

        chartData = new lecho.lib.hellocharts.model.LineChartData(chartLines);

        // This first build uses the declared flag values, with labels on. Every later build uses
        // the reset values instead.
        buildChart();

        chartView.setViewportCalculationEnabled(false);

        // Because auto-calculation is off, this sets the 0 to 9 by 0 to 950 window that the empty
        // chart shows.
        applyViewport();

        // Each poller callback reloads everything from ReadingStore; the id and rpm arguments are
        // not used. The static views must still be bound when it fires.
        ReadingStore.poller.setListener(new SlowEnginePoller.SlowEngineListener() {
            @Override
            public void onValues(String id, String rpm) {

                loadData();

            }
        });

    }




    @Override
    public void onResume() {

        super.onResume();


    }

    private class ValueTouchListener implements lecho.lib.hellocharts.listener.LineChartOnValueSelectListener {

        @Override
        public void onValueSelected(int lineIndex, int pointIndex, lecho.lib.hellocharts.model.PointValue value) {

            // Stays 0 if value is null, so a failure before the cast labels the text as 500 rpm.
            int gg = 0;

            String iv = "";
            String ev;

            try
            {
                String.valueOf(value.getX());
                String.valueOf(value.getY());


                // Points sit at whole-number x, so the cast gives the list index. For example, x
                // 3.0 becomes 3, which is the 3000 rpm entry.
                gg = (int) value.getX();


                // iv is read before ev, so if the exhaust lookup fails, the intake text is still
                // shown with its label.
                iv = ReadingStore.intakeVelocities.get(gg);
                ev = ReadingStore.exhaustVelocities.get(gg);



            } catch (NumberFormatException nfe) {
                // Any failure clears only the exhaust text. The intake text keeps whatever was
                // read, possibly "", and still gets its rpm label below.
                ev = "";
            } catch (NullPointerException | IndexOutOfBoundsException e) {
                ev = "";
            }


            // The labels follow the order in which loadData fills the velocity lists. Any index
            // outside 0 to 7 gets no rpm suffix.
            if(gg == 0){
                iv = iv + " @ 500 rpm";
            }

            if(gg == 1){
                iv = iv + " @ 1000 rpm";
            }

            if(gg == 2){
                iv = iv + " @ 2000 rpm";
            }

            if(gg == 3){
                iv = iv + " @ 3000 rpm";
            }

            if(gg == 4){
                iv = iv + " @ 4000 rpm";
            }

            if(gg == 5){
                iv = iv + " @ 5000 rpm";
            }

            if(gg == 6){
                iv = iv + " @ 6000 rpm";
            }

            if(gg == 7){
                iv = iv + " @ 7000 rpm";
            }

            selectedIntakeVelocView.setText(iv);
            // The exhaust value is shown without an rpm label; it shares the index of the intake
            // value.
            selectedExhaustVelocView.setText(ev);



        }

        @Override
        public void onValueDeselected() {

        }
    }

}
