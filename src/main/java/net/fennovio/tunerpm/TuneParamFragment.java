package net.fennovio.tunerpm;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.m;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.e.a_2;
import lecho.lib.hellocharts.model.b_2;
import lecho.lib.hellocharts.model.e;
import lecho.lib.hellocharts.model.f;
import lecho.lib.hellocharts.model.k;
import lecho.lib.hellocharts.view.ColumnChartView;

import net.fennovio.backgserv.BackPowerMap;
import net.fennovio.backgserv.TunerPoller;
import net.fennovio.rideplanfree.R;

public class TuneParamFragment extends m {

    private f chartData;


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
    int selectedIndex = 0;
    String pendingValue = "";

    public TuneParamFragment() {
        // Required empty public constructor
    }

    /**
     * Tapping a point copies that point's values into the text views and records its index for the
     * adjust buttons.
     */
    private class ColumnTouchListener implements a_2 {

        @Override
        public void a(int columnIndex, int subcolumnIndex, k value) {
            // All RPM points are subcolumns of a single column
            try {
                // The index must be valid in all four lists, so it depends on them staying the
                // same length as rpmList.
                selectedIndex = subcolumnIndex;
                rpmText.setText(RpmTuneState.rpmList.get(subcolumnIndex));
                airFuelText.setText(RpmTuneState.airFuelList.get(subcolumnIndex));
                boostText.setText(RpmTuneState.boostList.get(subcolumnIndex));
                bsfcText.setText(RpmTuneState.bsfcList.get(subcolumnIndex));
            } catch(NumberFormatException | NullPointerException e) {}
        }

        @Override
        public void a(){}
    }

    /**
     * Rebuilds the chart from rpmList with one value per entry, all in a single column. Each entry
     * must parse as a float, because a NumberFormatException here is not caught.
     */
    private void updateChart() {
        List<e> lines = new ArrayList<e>();
        List<k> values = new ArrayList<k>();
        String color = "#368C52";
        int size = RpmTuneState.rpmList.size();

        for (int j = 0; j < size; ++j) {
            float rpm = Float.valueOf(RpmTuneState.rpmList.get(j));
            k value = new k(rpm, Color.parseColor(color));
            values.add(value);
        }

        e line = new e(values);
        line.a(hasColumnLabels);
        line.b(labelsOnlyWhenSelected);

        lines.add(line);

        chartData = new f(lines);

        // Every caller runs resetChartState first, so this redraw uses the default flags.
        if (showAxes) {
            b_2 axisX = new b_2();
            b_2 axisY = new b_2().a(true);
            if (showAxisLabels) {
                axisX.a("Power");
                axisY.a("RPM");
            }
            chartData.a(axisX);
            chartData.b(axisY);
        } else {
            chartData.a((b_2) null);
            chartData.b(null);
        }

        chart.setColumnChartData(chartData);
    }

    /**
     * Called before each redraw so the chart starts from the default flags. Value selection
     * follows labelsOnlyWhenSelected and is switched off here.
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
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.tab_tune_param, container, false);
    }

    @Override
    public void a(Activity activity) {
        super.a(activity);
    }

    @Override
    public void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);
        d(true);
    }

    @Override
    public void a(View view, Bundle savedInstanceState) {
        super.a(view, savedInstanceState);

        context = h().getApplicationContext();

        chart = (ColumnChartView)view.findViewById((R.id.rpmChart));
        chart.setOnValueTouchListener(new ColumnTouchListener());
        // updateChart uses only the chart, so it can run before the text views are looked up. The
        // touch listener needs those views only once the user taps a point.
        updateChart();


        rpmText = (TextView)view.findViewById(R.id.tvRPM);
        airFuelText = (TextView)view.findViewById(R.id.tvAirFuelRatio);
        boostText = (TextView)view.findViewById(R.id.tvBoostLevel);
        bsfcText = (TextView)view.findViewById(R.id.tvBSFCLevel);


        addRpmButton = (Button)view.findViewById((R.id.btnAddRpm));
        addRpmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // rpmList needs at least one entry. The new point is placed 1000 above the last
                // one, so "3000" becomes "4000.0". If the last value does not parse, it is copied
                // unchanged.
                int targetIndex = RpmTuneState.rpmList.size() - 1;
                String bsfc = "0.48";
                String boost = "2";
                String fuel = "1.0";
                String af = "12.5";
                String rpm = RpmTuneState.rpmList.get(targetIndex);
                try {
                    double nextRpm = Double.valueOf(rpm) + 1000;
                    rpm = String.valueOf(nextRpm);
                } catch(NumberFormatException | NullPointerException e) {}

                // All five RpmTuneState lists are appended together so that one index refers to
                // the same point in each list.
                RpmTuneState.rpmList.add(rpm);
                RpmTuneState.bsfcList.add(bsfc);
                RpmTuneState.boostList.add(boost);
                RpmTuneState.fuelList.add(fuel);
                RpmTuneState.airFuelList.add(af);

                rpmText.setText(rpm);
                resetChartState();
                updateChart();

                // Every edit sends a start request to BackPowerMap. If the service is already
                // running, Android delivers another start command rather than creating a second
                // instance.
                MainTuneActivity.serviceIntent = new Intent(context, BackPowerMap.class);
                context.startService(MainTuneActivity.serviceIntent);
            }
        });

        removeRpmButton = (Button)view.findViewById((R.id.btnRemoveRpm));
        removeRpmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int targetIndex = RpmTuneState.rpmList.size() - 1;
                // With an empty list there is nothing to remove. Otherwise the last index is
                // removed from all five lists so they stay the same length.
                if (targetIndex < 0) {
                    return;
                }
                RpmTuneState.rpmList.remove(targetIndex);
                RpmTuneState.bsfcList.remove(targetIndex);
                RpmTuneState.boostList.remove(targetIndex);
                RpmTuneState.fuelList.remove(targetIndex);
                RpmTuneState.airFuelList.remove(targetIndex);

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
                // The displayed text is the source of the new value. For example, "2" becomes
                // "1.5". Text that does not parse is written back unchanged.
                String value = boostText.getText().toString();
                try {
                    double nextValue = Double.valueOf(value) - .5;
                    value = String.valueOf(nextValue);
                } catch(NumberFormatException | NullPointerException e) {}
                boostText.setText(value);
                // This writes to the point last tapped, or to index 0 before any tap.
                RpmTuneState.boostList.set(selectedIndex, value);

                try {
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
                    // The step is 0.5, so "2" becomes "2.5". The result is stored in Double's
                    // string form.
                    double nextValue = Double.valueOf(value) + .5;
                    value = String.valueOf(nextValue);
                } catch(NumberFormatException | NullPointerException e) {}
                boostText.setText(value);
                RpmTuneState.boostList.set(selectedIndex, value);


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
                    // The step is 0.01. Because the result is stored in Double's string form,
                    // repeated steps can leave binary rounding digits in the text.
                    double nextValue = Double.valueOf(value) + .01;
                    value = String.valueOf(nextValue);
                } catch(NumberFormatException | NullPointerException e) {}
                bsfcText.setText(value);
                RpmTuneState.bsfcList.set(selectedIndex, value);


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
                String value =  bsfcText.getText().toString();
                try {
                    double nextValue = Double.valueOf(value) - .01;
                    value = String.valueOf(nextValue);
                } catch(NumberFormatException | NullPointerException e) {}
                bsfcText.setText(value);
                RpmTuneState.bsfcList.set(selectedIndex, value);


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
                // The step is 0.5, so "12.5" becomes "13.0". Text that does not parse is reset to
                // "14.7" instead of being kept.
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
                // Unlike the boost and BSFC buttons, the air-fuel buttons do not call logUpdate.
                RpmTuneState.airFuelList.set(selectedIndex, value);

                MainTuneActivity.serviceIntent = new Intent(context, BackPowerMap.class);
                context.startService(MainTuneActivity.serviceIntent);
            }
        });

        decreaseAirFuelButton = (Button)view.findViewById((R.id.btnDecreaseAirFuel));
        decreaseAirFuelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The step is 0.5, so "12.5" becomes "12.0". Text that does not parse is reset to
                // "14.7".
                String value = airFuelText.getText().toString();
                try {
                    double nextvalue = Double.valueOf(value) - .5;
                    value = String.valueOf(nextvalue);
                } catch(NumberFormatException e) {
                    value = "14.7";
                } catch(NullPointerException e) {
                    value = "14.8";
                }
                airFuelText.setText(value);
                RpmTuneState.airFuelList.set(selectedIndex, value);

                MainTuneActivity.serviceIntent = new Intent(context, BackPowerMap.class);
                context.startService(MainTuneActivity.serviceIntent);
            }
        });


        // Redraw the chart whenever the poller reports new values
        RpmTuneState.poller.setListener(new TunerPoller.TunerListener() {
            // Both reported values are ignored. The chart is redrawn from rpmList in RpmTuneState.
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
    public void p() {
        super.p();
    }
}
