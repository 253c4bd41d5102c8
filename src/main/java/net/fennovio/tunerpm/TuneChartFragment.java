/*
 * Draws a horsepower curve and a torque curve from the per-RPM string lists in RpmTuneState, shows
 * the details of a tapped point, and saves every RPM row to the tune database. refreshChart
 * rebuilds both point lists and passes them to the HelloCharts view through rebuildChart.
 * resetChartState fixes the styling and sets a viewport whose width follows the number of RPM
 * rows. onViewCreated wires the buttons, writes fixed RPM estimates from AppState, registers a
 * poller listener that redraws when new values arrive, and triggers the first draw; onResume
 * redraws again. The chart view, its line list and both point lists are fields that all of these
 * paths share.
 */
package net.fennovio.tunerpm;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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

import net.fennovio.backgserv.BackPowerMap;
import net.fennovio.backgserv.TunerPoller;
import net.fennovio.rideplanfree.AppState;
import net.fennovio.rideplanfree.R;
import net.fennovio.tune.TuneDatabase;
import net.fennovio.tune.TuneRecord;

public class TuneChartFragment extends Fragment {

    private LineChartView chartView;

    private LineChartData lineChartData;

    private int strokeWidth = 2;
    /**
     * Together with pointCount, sizes chartValues once at construction, as 4 by 18.
     */
    private int seriesCount = 4;

    /**
     * The starting x-extent; updateViewport replaces it with the RPM row count plus two.
     */
    private int pointCount = 18;

    float[][] chartValues = new float[seriesCount][pointCount];

    private boolean showAxes = true;
    private boolean showAxisLabels = true;
    private boolean showLines = true;

    private boolean showPoints = true;
    private ValueShape pointShape = ValueShape.CIRCLE;
    private boolean filled = false;
    private boolean labelsVisible = true;
    private boolean cubic = false;
    private boolean valueSelectionEnabled = true;

    /**
     * Horsepower points: x is the row index and y is the parsed value.
     */
    List<PointValue> primaryPoints = new ArrayList<PointValue>();
    /**
     * The lines handed to LineChartData. rebuildChart appends to this list, and refreshChart and
     * the poller listener clear it before rebuilding.
     */
    List<Line> lines = new ArrayList<Line>();

    /**
     * Torque points, indexed the same way as primaryPoints.
     */
    List<PointValue> secondaryPoints = new ArrayList<PointValue>();
    List<Line> pendingLines = new ArrayList<Line>();


    float maxValue = 400.0f;

    /**
     * Set to peakValue plus 100 whenever a new peak is found.
     */
    int rpmCeiling = 1500;

     String lastValue = "";

    /**
     * The highest whole-number horsepower seen so far. It starts at 10 and is never lowered,
     * because no refresh resets it.
     */
    int peakValue = 10;

    static Intent serviceIntent;



    TextView partDetailsText;
    TextView rpmText;

    TextView headerSizeText;

    TextView maxRpmCamText;
    TextView maxRpmHeadText;

    TextView installedHeaderSizeText;


    TextView boostText;
    TextView airFuelText;
    Button addPartButton;
    Button updateButton;

    private boolean dirty;
    /**
     * A new database is opened for each saved row and closed after that row's insert.
     */
    static TuneDatabase database;

    /**
     * Set in onViewCreated; saveTune uses it to open the database and the fragment uses it to
     * start the service.
     */
    public static Context appContext;


    /**
     * Resets the styling fields to the look used after every refresh, with labels and value
     * selection turned off, unlike the field defaults. It then applies selection to the chart at
     * once and recomputes the viewport. The other styling fields take effect on the next
     * rebuildChart call.
     */
    private void resetChartState() {

        strokeWidth = 2;

        showAxes = true;
        showAxisLabels = true;
        showLines = true;

        showPoints = true;
        pointShape = ValueShape.CIRCLE;
        filled = false;
        cubic = false;
        labelsVisible = false;
        valueSelectionEnabled = false;

        dirty = false;
        chartView.setValueSelectionEnabled(valueSelectionEnabled);

        updateViewport();
    }

    /**
     * Sets both the maximum and the current viewport to y 0..800 and x 0..pointCount-1, so the
     * visible area does not follow the data values.
     */
    private void updateViewport() {

        // The x-range follows the number of RPM rows
        try {
            ArrayList<String> getRPMValues = RpmTuneState.rpmValues;
            // Two slots more than the number of RPM rows. Example: 16 rows gives pointCount 18, so
            // v.right becomes 17.
            pointCount = getRPMValues.size() + 2;


        } catch (NumberFormatException nfe) {
            pointCount = 16;
        } catch (NullPointerException npe) {
            // A null RPM list gives pointCount 17, so x runs from 0 to 16.
            pointCount = 17;
        }

        // Built as a copy so the chart's own viewport object is not edited before the new one is
        // set.
        final Viewport v = new Viewport(chartView.getMaximumViewport());
        v.bottom = 0;
        v.top = 800;
        v.left = 0;
        v.right = pointCount - 1;
        chartView.setMaximumViewport(v);
        chartView.setCurrentViewport(v);
    }

    /**
     * Wraps the shared lines list in a new LineChartData, then appends the torque line and after
     * it the horsepower line, so horsepower is drawn after torque. Lines are appended rather than
     * replaced, which is why callers clear the list first.
     */
    private void rebuildChart() {


        lineChartData = new LineChartData(lines);

        Line line_second = new Line(secondaryPoints);
        line_second.setColor(Color.parseColor("#368C52"));
        line_second.setShape(pointShape);
        line_second.setCubic(cubic);
        line_second.setFilled(filled);
        line_second.setHasLabels(labelsVisible);
        line_second.setHasLabelsOnlyForSelected(valueSelectionEnabled);
        line_second.setHasLines(showLines);
        line_second.setHasPoints(showPoints);

        if (dirty) {

        }
        lines.add(line_second);

        Line line = new Line(primaryPoints);
        line.setColor(Color.parseColor("#ffffff"));
        line.setShape(pointShape);
        line.setCubic(cubic);
        line.setFilled(filled);
        line.setHasLabels(labelsVisible);
        line.setHasLabelsOnlyForSelected(valueSelectionEnabled);
        line.setHasLines(showLines);
        line.setHasPoints(showPoints);

        if (dirty) {

        }
        lines.add(line);

        // With showAxes off, both axes are set to null and none are drawn.
        if (showAxes) {
            Axis axisX = new Axis();
            Axis axisY = new Axis().setHasLines(true);
            if (showAxisLabels) {
                axisX.setName("Axis X");
                axisY.setName("Axis Y");
            }
            lineChartData.setAxisXBottom(axisX);
            lineChartData.setAxisYLeft(axisY);
        } else {
            lineChartData.setAxisXBottom((Axis) null);
            lineChartData.setAxisYLeft(null);
        }

        lineChartData.setBaseValue(Float.NEGATIVE_INFINITY);
        // Hands the finished data to the view, which redraws it.
        chartView.setLineChartData(lineChartData);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.tab_tune_home, container, false);
    }

    /**
     * Returns floor(d² · 0.7854 · 88000 / (gear / mainGear)) as a string, where d comes from
     * firstOverall; any argument that fails to parse keeps its default of 302, 8 or 1.625. Example
     * with every default: 302/8 = 37.75 and 1.625² = 2.640625; multiplied by 0.7854 and 88000 that
     * is about 182507.3, divided by 37.75 about 4834.6, returned as "4834.0" because Math.floor
     * yields a double.
     */
    public String computeRpmBySpeed(String gear, String mainGear, String firstOverall) {
        double gearValue = 302;
        double mainGearValue = 8;

        double compositeRatio;

        double headerDiameter = 1.625;

        double rpmCalc;

        try {

            // Both parses share one try, so if mainGear fails, gear keeps its parsed value and
            // mainGear stays 8.
            gearValue = Double.valueOf(gear);
            mainGearValue = Double.valueOf(mainGear);

        } catch (NumberFormatException nfe) {

        } catch (NullPointerException npe) {

        }

        // A mainGear of 0 with a nonzero gear makes the ratio infinite, so the result becomes
        // "0.0".
        compositeRatio = gearValue / mainGearValue;

        try {

            headerDiameter = Double.valueOf(firstOverall);

        } catch (NumberFormatException nfe) {

        } catch (NullPointerException npe) {

        }

        rpmCalc = headerDiameter * headerDiameter * 0.7854 * 88000.0 / compositeRatio;

        return String.valueOf(Math.floor(rpmCalc));
    }


    /**
     * Returns floor(wheelRpm · gearRatio / (gearRpm / tireDiam) · 1000) as a string. gearNumber
     * sets gearRatio, gear sets gearRpm, mainGear sets tireDiam and tireSize sets wheelRpm.
     * Example with the defaults: 347/8 = 43.375, and 1/43.375 · 1000 ≈ 23.055; multiplied by 220
     * that is about 5072.04, giving "5072.0".
     */
    public String computeRpmByGear(String gearNumber, String gear, String mainGear, String tireSize) {

        double gearRatio = 1;
        double gearRpm = 347.0;

        double tireDiam = 8;

        double wheelRpm = 220.0;

        double rpmCalc;

        try {

            // All four parses share one try, so the first bad string stops the rest, and every
            // later value keeps its default of 1, 347, 8 or 220.
            gearRatio = Double.valueOf(gearNumber);
            gearRpm = Double.valueOf(gear);

            tireDiam = Double.valueOf(mainGear);
            wheelRpm = Double.valueOf(tireSize);

        } catch (NumberFormatException nfe) {

        } catch (NullPointerException npe) {

        }

        rpmCalc = Math.floor(wheelRpm * (gearRatio / (gearRpm / tireDiam) * 1000.0));

        String computeRpmByGear = "5000";

        try {

            computeRpmByGear = String.valueOf(rpmCalc);

        } catch (NumberFormatException nfe) {

        } catch (NullPointerException npe) {

        }

        return computeRpmByGear;
    }

    /**
     * Clears all points and lines, rebuilds them from RpmTuneState and draws them. A horsepower
     * string that fails Float parsing plots as 10, and a torque string that fails plots as 200.
     * resetChartState runs first so that rebuildChart picks up the reset styling, and runs again
     * afterwards so that the fixed viewport is applied once automatic calculation is off.
     */
    public void refreshChart () {

        primaryPoints.clear();
        secondaryPoints.clear();
        lines.clear();
        resetChartState();



        final int numValues = RpmTuneState.horsepowerValues.size();


        double checkedValue;

        for (int j = 0; j < numValues; ++j) {

            String horsePowerString = RpmTuneState.horsepowerValues.get(j);

            checkedValue = 10;

            try {

                checkedValue = Float.valueOf(horsePowerString);

                // Track the highest whole-number value seen so far
                int checkPeakRpm = Integer.valueOf(horsePowerString);

                // Example: the strings "150", "300" and "280" raise peakValue to 300 and
                // rpmCeiling to 400, and the later "280" leaves both unchanged.
                if (checkPeakRpm >= peakValue) {

                    peakValue = checkPeakRpm;
                    rpmCeiling = peakValue + 100;
                }

            } catch (NumberFormatException nfe) {

            } catch (NullPointerException npe) {

            }


            primaryPoints.add(new PointValue(j, (float) checkedValue));
        }

        final int numValues_B = RpmTuneState.torqueValues.size();


        for (int k = 0; k < numValues_B; ++k) {



            String torqueString = RpmTuneState.torqueValues.get(k);
            checkedValue = 200;

            try {

                checkedValue = Float.valueOf(torqueString);

            } catch (NumberFormatException nfe) {

            } catch (NullPointerException npe) {

            }

            secondaryPoints.add(new PointValue(k, (float) checkedValue));
        }

        rebuildChart();
        // Turned off so that setting new data does not rescale the axes; the fixed viewport stays
        // in place.
        chartView.setViewportCalculationEnabled(false);
        resetChartState();

    }

    /**
     * Writes one record for row loadTunePosition. The current time in milliseconds, as a string,
     * goes into the record's timestamp slot.
     */
    public void saveTune (int loadTunePosition) {

       String timestamp = "3";

       long tuneTimeStamp = System.currentTimeMillis();
            try {
            timestamp = String.valueOf(tuneTimeStamp);
        } catch (NumberFormatException nfe) { }

            // The AppState values are the defaults for these columns. The list lookups below
            // overwrite them in order, so if one list is null, the values read before it keep
            // their list values and the rest keep AppState's.
            String airFuelRatio = AppState.airFuelRatio;
            String volumetricEfficiency = AppState.volumetricEfficiency;
            String baseSfc = AppState.bsfc;
            String rpm = AppState.defaultRpm;
            String horsepower = AppState.hpGoal;

            try {
            airFuelRatio = RpmTuneState.airFuelRatios.get(loadTunePosition);
            volumetricEfficiency = RpmTuneState.volumetricEfficiencies.get(loadTunePosition);
            baseSfc = RpmTuneState.baseSfcs.get(loadTunePosition);
            rpm = RpmTuneState.rpmValues.get(loadTunePosition);
            horsepower = RpmTuneState.horsepowerValues.get(loadTunePosition);
            } catch (NullPointerException npe) {
            } catch (NumberFormatException nfe) {
            }

            try {
            database = new TuneDatabase(appContext);
            // The other record fields come from AppState or are the fixed strings given here.
            database.insertTune(new TuneRecord("single",AppState.boost,AppState.detailsCarId,"date","miles",timestamp,
                    airFuelRatio,volumetricEfficiency,baseSfc,rpm,horsepower));
            database.close();
            } catch (NullPointerException npe) {
            }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Lets the host activity call this fragment's options-menu callbacks.
        setHasOptionsMenu(true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Set here, when the view exists, and read later by saveTune and by the service start
        // below.
        appContext = getActivity().getApplicationContext();
        addPartButton = (Button) view.findViewById(R.id.btnAddPart);
        addPartButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              refreshChart ();
            }
        });

        // BackPowerMap is also started by the activity's onCreate; a repeat start just delivers
        // another start request.
        serviceIntent = new Intent(appContext, BackPowerMap.class);
        appContext.startService(serviceIntent);


        partDetailsText = (TextView) view.findViewById(R.id.tvPartDetails);
        rpmText = (TextView) view.findViewById(R.id.tvPartRPM);
        boostText = (TextView) view.findViewById(R.id.tvBoost);
        airFuelText = (TextView) view.findViewById(R.id.tvAirFuel);
        maxRpmCamText = (TextView) view.findViewById(R.id.tvMaxRpmCam);
        maxRpmHeadText = (TextView) view.findViewById(R.id.tvMaxRpmHead);
        headerSizeText = (TextView) view.findViewById(R.id.tvHeaderSize);
        installedHeaderSizeText = (TextView) view.findViewById(R.id.tvHeaderSizeInstalled);

        // These three estimates are computed from AppState once per view creation and do not
        // change with the chart.
        String installedRPM = computeRpmBySpeed(AppState.displacementCid, AppState.injectorCount, AppState.primarySize);

        // The "1.0" first argument fixes gearRatio at 1 in computeRpmByGear.
        String MaxRPMCamValue = computeRpmByGear("1.0", AppState.displacementCid, AppState.injectorCount, AppState.intakeCamCfm);
        String MaxRpmHeadValue = computeRpmByGear("1.0", AppState.displacementCid, AppState.injectorCount, AppState.headIntakeCfm);

        installedHeaderSizeText.setText(installedRPM + (" RPM with ") + (AppState.primarySize) + (" in. primary header "));
        maxRpmCamText.setText(MaxRPMCamValue);
        maxRpmHeadText.setText(MaxRpmHeadValue);

        updateButton = (Button) view.findViewById(R.id.btnUpdate);
        updateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Saves one record per RPM row, from index 0 to size-1, each row being its own
                // insert.
                int loadTunePosition = RpmTuneState.rpmValues.size();

                for (int tunePosition=0; tunePosition < loadTunePosition; ++tunePosition) {

                    saveTune(tunePosition);

                }

            }
        });


        chartView = (LineChartView) view.findViewById(R.id.chart);

        //******************  TOUCH VALUE LISTENER *********************************************

        chartView.setOnValueTouchListener(new ValueTouchListener());

        // The first build uses the field defaults, with labels and value selection on. The
        // refreshChart() call at the end of this method redraws with the reset styling.
        lineChartData = new LineChartData(lines);

        rebuildChart();

        // Must come after rebuildChart()
        chartView.setViewportCalculationEnabled(false);

        // Sets the viewport again after automatic calculation is off, so the full RPM range is
        // shown.
        updateViewport();

        // Runs when the poller reports values; it ignores the two strings and rereads the lists
        // from RpmTuneState. It builds points as refreshChart does, except that an unparseable
        // horsepower string plots as 200 instead of 10. It then calls refreshChart, which clears
        // and rebuilds everything, so what is finally shown is refreshChart's drawing.
        RpmTuneState.poller.setListener(new TunerPoller.TunerListener(){
            @Override
            public void onValues(String s, String s2) {
                primaryPoints.clear();
                secondaryPoints.clear();
                lines.clear();
                resetChartState();

                final int numValues = RpmTuneState.horsepowerValues.size();

                double checkedValue;
                for (int j = 0; j < numValues; ++j) {

                    String horsePowerString = RpmTuneState.horsepowerValues.get(j);

                    checkedValue = 200;

                    try {

                        checkedValue = Float.valueOf(horsePowerString);

                    } catch (NumberFormatException nfe) {

                    } catch (NullPointerException npe) {

                    }

                    try {

                        int checkPeakRpm = Integer.valueOf(horsePowerString);

                        if (checkPeakRpm >= peakValue) {

                            peakValue = checkPeakRpm;
                            rpmCeiling = peakValue + 100;
                        }

                    } catch (NumberFormatException nfe) {

                    } catch (NullPointerException npe) {

                    }

                    primaryPoints.add(new PointValue(j, (float) checkedValue));
                }

                final int numValues_B = RpmTuneState.torqueValues.size();


                for (int k = 0; k < numValues_B; ++k) {



                    String torqueString = RpmTuneState.torqueValues.get(k);
                    checkedValue = 200;

                    try {

                        checkedValue = Float.valueOf(torqueString);

                    } catch (NumberFormatException nfe) {

                    } catch (NullPointerException npe) {

                    }

                    secondaryPoints.add(new PointValue(k, (float) checkedValue));
                }

                rebuildChart();
                chartView.setViewportCalculationEnabled(false);

                refreshChart ();
            }
        });
        // The first draw with the reset styling, made once the poller listener is in place.
        refreshChart ();

    }


    /**
     * Fills the detail text views for a tapped point. The point's x value is used as a row index
     * into six RpmTuneState lists, so each of those lists needs an entry at that index. Both lines
     * share the same x values, so tapping either one shows the same row.
     */
    private class ValueTouchListener implements LineChartOnValueSelectListener {


        @Override
        public void onValueSelected(int lineIndex, int pointIndex, PointValue value){

            String headerSize;

            try {

                String line_B = String.valueOf(value.getX());

                String datapoint_B = String.valueOf(value.getY());

            } catch (NumberFormatException nfe) {

            } catch (NullPointerException npe) {

            }

            // Example: tapping the point at x 3.0 reads row 3 of every list.
            int positionId = (int) value.getX();

            String airFuel = RpmTuneState.airFuelRatios.get(positionId);
            String torque = RpmTuneState.torqueValues.get(positionId);
            String horsepower = RpmTuneState.horsepowerValues.get(positionId);

            String boost = RpmTuneState.boostValues.get(positionId);
            String bsfc = RpmTuneState.baseSfcs.get(positionId);

            String rpm = RpmTuneState.rpmValues.get(positionId);

            // The RPM string of this row becomes computeGearRatio's third argument.
            headerSize = computeGearRatio(AppState.displacementCid, AppState.injectorCount, rpm);
                airFuelText.setText((airFuel) + (":1"));
                rpmText.setText((horsepower) + (" HP ")+ (torque) + (" lb/ft TQ @ ") + (rpm) + (" RPM"));
                boostText.setText((boost) + (" psi"));
                headerSizeText.setText(headerSize + (" inch @ ")+ (rpm)+ (" RPM "));

        }

        @Override
        public void onValueDeselected() {

        }
    }

    /**
     * Returns floor(sqrt(rpm · (speed / gear) / 88000 · (1/0.7854)) · 100) / 100, that is, the
     * result cut down to two decimals. The parses share one try, so the first bad string leaves
     * itself and every later value at its default of 511, 8 or 5500. Example with the defaults:
     * 511/8 = 63.875, times 5500 = 351312.5; divided by 88000 that is about 3.9922, and times
     * 1.2732 about 5.0830; its square root is about 2.2545, giving "2.25".
     */
    public String computeGearRatio(String speed, String gear, String tqPeakRpm) {
        double measuredSpeed = 511;
        double tireDepth = 8;
        double measuredRPM = 5500 ;
        // The reciprocal of the 0.7854 factor used in computeRpmBySpeed.
        double hertz = 1/0.7854 ;

        double calculatedRatio;

        try {

            measuredSpeed = Double.valueOf(speed);
            tireDepth = Double.valueOf(gear);

            measuredRPM = Double.valueOf(tqPeakRpm);

        } catch (NumberFormatException nfe) {

        } catch (NullPointerException npe) {

        }
        calculatedRatio = Math.floor(Math.sqrt(measuredRPM * (measuredSpeed / tireDepth) / 88000.0 * hertz) * 100.0) / 100.0;

        String gearRatioString = "1.402";

        try {

            gearRatioString = String.valueOf(calculatedRatio);

        } catch (NumberFormatException nfe) {

        }

        return gearRatioString;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws each time the fragment returns to the foreground, so any change to the
        // RpmTuneState lists is shown.
        refreshChart ();

    }
}
