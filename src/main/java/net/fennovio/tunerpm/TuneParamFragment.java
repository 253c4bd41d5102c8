/*
 * Shows the RPM points of the current tune as a single-column chart and lets the user edit the
 * point tapped on it. The data lives in five parallel static lists in RpmTuneState: rpmValues,
 * baseSfcs, boostValues, volumetricEfficiencies and airFuelRatios. The add and remove buttons
 * change all five together. Tapping a chart value sets selectedIndex and copies that point's
 * values into the text views. Each step button reads its text view, changes the number, and writes
 * the result back to the view and to the list at selectedIndex. Every edit calls startService for
 * BackPowerMap again. The shared paramPoller redraws the chart each time it reports.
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

import lecho.lib.hellocharts.listener.ColumnChartOnValueSelectListener;
import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.Column;
import lecho.lib.hellocharts.model.ColumnChartData;
import lecho.lib.hellocharts.model.SubcolumnValue;
import lecho.lib.hellocharts.view.ColumnChartView;

import net.fennovio.backgserv.BackPowerMap;
import net.fennovio.backgserv.TunerPoller;
import net.fennovio.rideplanfree.R;

public class TuneParamFragment extends Fragment {

    /**
     * Replaced with a new object on every updateChart call, never edited in place.
     */
    private ColumnChartData chartData;


    /**
     * These display flags start false and resetChartState sets them false again before each
     * redraw, so the chart is drawn without axes or labels.
     */
    private boolean showAxes = false;
    private boolean showAxisLabels = false;
    private boolean hasColumnLabels = false;
    private boolean labelsOnlyWhenSelected = false;
    private int selectedColumn = 0;

    private ColumnChartView chart;
    TextView rpmText;
    TextView boostText;
    TextView bsfcText;
    TextView airFuelText;
    Button addRpmButton;
    Button removeRpmButton;
    Button raiseBoostButton;
    Button lowerBoostButton;
    Button addAirFuelButton;
    Button decreaseAirFuelButton;
    Button raiseBsfcButton;
    Button lowerBsfcButton;
    public static Context context;
    String label = "";
    /**
     * Index into the RpmTuneState lists that the step buttons write. It starts at 0, so before any
     * tap the buttons edit the first point. It is set by a tap and lowered when the last point is
     * removed.
     */
    int selectedIndex = 0;
    String pendingValue = "";

    public TuneParamFragment() {
        // Required empty public constructor
    }

    /**
     * Receives taps on chart values and copies the tapped point into the text views.
     */
    private class ColumnTouchListener implements ColumnChartOnValueSelectListener {

        @Override
        public void onValueSelected(int columnIndex, int subcolumnIndex, SubcolumnValue value) {
            // All RPM points are subcolumns of a single column
            try {
                // The index must be valid in all four lists, so it depends on them staying the
                // same length as rpmValues.
                selectedIndex = subcolumnIndex;
                rpmText.setText(RpmTuneState.rpmValues.get(subcolumnIndex));
                airFuelText.setText(RpmTuneState.airFuelRatios.get(subcolumnIndex));
                boostText.setText(RpmTuneState.boostValues.get(subcolumnIndex));
                bsfcText.setText(RpmTuneState.baseSfcs.get(subcolumnIndex));
            } catch(NumberFormatException | NullPointerException e) {}
        }

        @Override
        public void onValueDeselected(){}
    }

    /**
     * Rebuilds the chart from rpmValues with one value per entry, all in a single column. Each entry
     * must parse as a float, because a NumberFormatException here is not caught.
     */
    private void updateChart() {
        List<Column> columns = new ArrayList<Column>();
        List<SubcolumnValue> values = new ArrayList<SubcolumnValue>();
        String color = "#368C52";
        int size = RpmTuneState.rpmValues.size();

        // One subcolumn is made per RPM entry, with its height equal to the parsed value. For
        // example, ["3000", "4000.0"] gives two bars of height 3000 and 4000.
        for (int j = 0; j < size; ++j) {
            float rpm = Float.valueOf(RpmTuneState.rpmValues.get(j));
            SubcolumnValue value = new SubcolumnValue(rpm, Color.parseColor(color));
            values.add(value);
        }

        // All values go into one column, so the subcolumnIndex reported on a tap is the position
        // in rpmValues.
        Column column = new Column(values);
        column.setHasLabels(hasColumnLabels);
        column.setHasLabelsOnlyForSelected(labelsOnlyWhenSelected);

        columns.add(column);

        chartData = new ColumnChartData(columns);

        // Nothing in this class sets showAxes to true, so the else branch is the one taken.
        if (showAxes) {
            Axis axisX = new Axis();
            Axis axisY = new Axis().setHasLines(true);
            if (showAxisLabels) {
                axisX.setName("Power");
                axisY.setName("RPM");
            }
            chartData.setAxisXBottom(axisX);
            chartData.setAxisYLeft(axisY);
        } else {
            // Passing null leaves the chart without that axis.
            chartData.setAxisXBottom((Axis) null);
            chartData.setAxisYLeft(null);
        }

        chart.setColumnChartData(chartData);
    }

    /**
     * Restores the default display flags before a redraw. It also passes labelsOnlyWhenSelected,
     * which is false here, to setValueSelectionEnabled. chart must already be assigned.
     */
    private void resetChartState() {
        // Reset state
        showAxes = false;
        showAxisLabels = false;
        hasColumnLabels = false;
        labelsOnlyWhenSelected = false;
        selectedColumn = 0;
        chart.setValueSelectionEnabled(labelsOnlyWhenSelected);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.tab_tune_param, container, false);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Stored in the static field so the button handlers can start BackPowerMap through the
        // application context.
        context = getActivity().getApplicationContext();

        chart = (ColumnChartView)view.findViewById((R.id.rpmChart));
        chart.setOnValueTouchListener(new ColumnTouchListener());
        // The chart is drawn before the text views are looked up, which works because updateChart
        // only touches chart. rpmValues must already be non-null, with every entry parseable.
        updateChart();


        rpmText = (TextView)view.findViewById(R.id.tvRPM);
        airFuelText = (TextView)view.findViewById(R.id.tvAirFuelRatio);
        boostText = (TextView)view.findViewById(R.id.tvBoostLevel);
        bsfcText = (TextView)view.findViewById(R.id.tvBSFCLevel);


        addRpmButton = (Button)view.findViewById((R.id.btnAddRpm));
        addRpmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // rpmValues needs at least one entry. The new point is placed 1000 above the last
                // one, so "3000" becomes "4000.0". If the last value does not parse, it is copied
                // unchanged.
                int targetIndex = RpmTuneState.rpmValues.size() - 1;
                // Fixed starting values for the new point's other four lists.
                String bsfc = "0.48";
                String boost = "2";
                String fuel = "1.0";
                String af = "12.5";
                String rpm = RpmTuneState.rpmValues.get(targetIndex);
                try {
                    double nextRpm = Double.valueOf(rpm) + 1000;
                    rpm = String.valueOf(nextRpm);
                } catch(NumberFormatException | NullPointerException e) {}

                // Appending to all five lists keeps index i pointing to the same point in each of
                // them.
                RpmTuneState.rpmValues.add(rpm);
                RpmTuneState.baseSfcs.add(bsfc);
                RpmTuneState.boostValues.add(boost);
                RpmTuneState.volumetricEfficiencies.add(fuel);
                RpmTuneState.airFuelRatios.add(af);

                // Only the RPM text changes. selectedIndex and the other text views still refer to
                // the previously tapped point.
                rpmText.setText(rpm);
                resetChartState();
                updateChart();

                // A fresh Intent is stored in MainTuneActivity.serviceIntent and passed to
                // startService on every edit, including when the service is already running.
                MainTuneActivity.serviceIntent = new Intent(context, BackPowerMap.class);
                context.startService(MainTuneActivity.serviceIntent);
            }
        });

        removeRpmButton = (Button)view.findViewById((R.id.btnRemoveRpm));
        removeRpmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int targetIndex = RpmTuneState.rpmValues.size() - 1;
                // The last row is kept, because adding a row builds on it. Otherwise the last index
                // is removed from all five lists so they stay the same length.
                if (targetIndex < 1) {
                    return;
                }
                // Removal is by int position. For example, with four points, targetIndex is 3; a
                // selectedIndex of 3 then becomes min(3, 2) = 2.
                RpmTuneState.rpmValues.remove(targetIndex);
                RpmTuneState.baseSfcs.remove(targetIndex);
                RpmTuneState.boostValues.remove(targetIndex);
                RpmTuneState.volumetricEfficiencies.remove(targetIndex);
                RpmTuneState.airFuelRatios.remove(targetIndex);
                // A tapped point that was just removed hands the adjust buttons to the new last row.
                selectedIndex = Math.min(selectedIndex, targetIndex - 1);

                resetChartState();
                updateChart();

                MainTuneActivity.serviceIntent = new Intent(context, BackPowerMap.class);
                context.startService(MainTuneActivity.serviceIntent);
            }
        });

        lowerBoostButton = (Button)view.findViewById((R.id.btnLowerBoost));
        lowerBoostButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The new value is based on the displayed text, not on the list. For example, "2"
                // becomes "1.5". Text that does not parse, such as an empty view before any tap,
                // is written back unchanged.
                String value = boostText.getText().toString();
                try {
                    double nextValue = Double.valueOf(value) - .5;
                    value = String.valueOf(nextValue);
                } catch(NumberFormatException | NullPointerException e) {}
                boostText.setText(value);
                // selectedIndex must be a valid position in boostValues; an out-of-range index is
                // not caught here.
                RpmTuneState.boostValues.set(selectedIndex, value);

                try {
                    // The value written is the selected index, not the new boost value.
                    logUpdate(String.valueOf(selectedIndex));
                } catch(NumberFormatException | NullPointerException e) {}

                MainTuneActivity.serviceIntent = new Intent(context, BackPowerMap.class);
                context.startService(MainTuneActivity.serviceIntent);
            }
        });


        raiseBoostButton = (Button)view.findViewById((R.id.btnRaiseboost));
        raiseBoostButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String value = boostText.getText().toString();
                try {
                    // Same as lowering boost but adds 0.5, so "2" becomes "2.5".
                    double nextValue = Double.valueOf(value) + .5;
                    value = String.valueOf(nextValue);
                } catch(NumberFormatException | NullPointerException e) {}
                boostText.setText(value);
                RpmTuneState.boostValues.set(selectedIndex, value);


                try {
                    logUpdate(String.valueOf(selectedIndex));
                } catch(NumberFormatException | NullPointerException e) {}

                MainTuneActivity.serviceIntent = new Intent(context, BackPowerMap.class);
                context.startService(MainTuneActivity.serviceIntent);
            }
        });

        raiseBsfcButton = (Button)view.findViewById((R.id.btnRaiseBSFC));
        raiseBsfcButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String value = bsfcText.getText().toString();
                try {
                    // The step is 0.01 in double arithmetic, and String.valueOf can show the
                    // binary rounding as extra decimal digits.
                    double nextValue = Double.valueOf(value) + .01;
                    value = String.valueOf(nextValue);
                } catch(NumberFormatException | NullPointerException e) {}
                bsfcText.setText(value);
                RpmTuneState.baseSfcs.set(selectedIndex, value);


                try {
                    logUpdate(String.valueOf(selectedIndex));
                } catch(NumberFormatException | NullPointerException e) {}

                MainTuneActivity.serviceIntent = new Intent(context, BackPowerMap.class);
                context.startService(MainTuneActivity.serviceIntent);
            }
        });

        lowerBsfcButton = (Button)view.findViewById((R.id.btnLowerBSFC));
        lowerBsfcButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirrors the raise handler with a step of -0.01 and the same fallback of leaving
                // unparseable text unchanged.
                String value =  bsfcText.getText().toString();
                try {
                    double nextValue = Double.valueOf(value) - .01;
                    value = String.valueOf(nextValue);
                } catch(NumberFormatException | NullPointerException e) {}
                bsfcText.setText(value);
                RpmTuneState.baseSfcs.set(selectedIndex, value);


                try {
                    logUpdate(String.valueOf(selectedIndex));
                } catch(NumberFormatException | NullPointerException e) {}

                MainTuneActivity.serviceIntent = new Intent(context, BackPowerMap.class);
                context.startService(MainTuneActivity.serviceIntent);
            }
        });

        addAirFuelButton = (Button)view.findViewById((R.id.btnAddAirFuel));
        addAirFuelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the boost and BSFC handlers, a parse failure writes a fixed value instead
                // of keeping the text: "14.7" on NumberFormatException and "14.8" on
                // NullPointerException. A parseable value such as "12.5" becomes "13.0".
                String value = airFuelText.getText().toString();
                try {
                    double nextValue = Double.valueOf(value) + .5;
                    value = String.valueOf(nextValue);
                } catch(NumberFormatException e) {
                    value = "14.7";
                } catch(NullPointerException e) {
                    value = "14.8";
                }
                airFuelText.setText(value);
                // These air-fuel handlers do not call logUpdate before restarting the service.
                RpmTuneState.airFuelRatios.set(selectedIndex, value);

                MainTuneActivity.serviceIntent = new Intent(context, BackPowerMap.class);
                context.startService(MainTuneActivity.serviceIntent);
            }
        });

        decreaseAirFuelButton = (Button)view.findViewById((R.id.btnDecreaseAirFuel));
        decreaseAirFuelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String value = airFuelText.getText().toString();
                try {
                    // Same fallbacks as the add handler, with a step of -0.5.
                    double nextvalue = Double.valueOf(value) - .5;
                    value = String.valueOf(nextvalue);
                } catch(NumberFormatException e) {
                    value = "14.7";
                } catch(NullPointerException e) {
                    value = "14.8";
                }
                airFuelText.setText(value);
                RpmTuneState.airFuelRatios.set(selectedIndex, value);

                MainTuneActivity.serviceIntent = new Intent(context, BackPowerMap.class);
                context.startService(MainTuneActivity.serviceIntent);
            }
        });


        // Redraw the chart whenever the poller reports new values
        RpmTuneState.paramPoller.setListener(new TunerPoller.TunerListener() {
            // Both reported values are ignored. The chart is redrawn from rpmValues in RpmTuneState.
            @Override
            public void onValues(String firstValue, String secondValue) {
                resetChartState();
                updateChart();
            }
        });
    }

    // Only reads the current time; the index is not used
    public void logUpdate(String index) {
        long timeStamp = System.currentTimeMillis();
        try {
            String key = String.valueOf(timeStamp);
        } catch(NumberFormatException e) {}
    }





    @Override
    public void onResume() {
        super.onResume();
    }
}
