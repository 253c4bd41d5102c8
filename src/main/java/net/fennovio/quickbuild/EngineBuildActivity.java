/*
 * Computes a boost estimate from four text boxes when the floating button is tapped and writes a
 * short report into a results view. onCreate binds the views and sets the button listener. On each
 * tap the listener reads the four boxes and passes their text to calculateBoost. calculateBoost
 * parses each value, falls back to a default per field, computes a ratio, and shows both a scaled
 * value and the raw ratio. calculateBoost writes to resultsView, so it can only run after onCreate
 * has bound that view.
 */
package net.fennovio.quickbuild;

import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import net.fennovio.rideplanfree.R;

/**
 * Quick boost calculator from compression, power goal, engine size and rpm.
 */
public class EngineBuildActivity extends AppCompatActivity {

    /**
     * All six views are bound in onCreate; until then they are null, and calculateBoost would
     * throw a NullPointerException when it sets the report text.
     */
    TextView resultsView, compressionLabel;
    EditText compressionEdit, rpmEdit, powerGoalEdit, engineSizeEdit;
    /**
     * Holds the unscaled ratio from the latest calculateBoost call, and stays zero until the first
     * call.
     */
    double lastResult = 0;

    // provide a short boost level report
    public double calculateBoost(String cmpStr, String powerStr, String sizeStr, String rpmStr) {
        String resultStr = "", firstPart;
        double result, cmpVal = 12.5d, pwrVal=300, sizeVal=348, rpmVal=5000;
        // Each field parses on its own, so a bad value (empty or non-numeric text, or null) leaves
        // only that field at its default above, the value its box shows as a hint.
        try { cmpVal = Double.parseDouble(cmpStr); } catch (NumberFormatException | NullPointerException ne) { }
        try { pwrVal = Double.parseDouble(powerStr); } catch (NumberFormatException | NullPointerException ne) { }
        try { sizeVal = Double.parseDouble(sizeStr); } catch (NumberFormatException | NullPointerException ne) { }
        try { rpmVal = Double.parseDouble(rpmStr); } catch (NumberFormatException | NullPointerException ne) { }
        // With all four defaults: 12.5 / 4.59 ≈ 2.7233, times 3456 ≈ 9411.76, times 300 ≈
        // 2,823,529, times 0.45 ≈ 1,270,588, divided by 5000 × 348 = 1,740,000 gives about 0.7302.
        // A zero rpm or size with a positive numerator gives Infinity, which then reports boost as
        // needed.
        result = ((pwrVal * ((cmpVal / 4.59) * 3456)) * 0.45) / (rpmVal * sizeVal);
        lastResult = result;
        // The raw ratio is captured here, before scaling, and becomes the last part of the report.
        resultStr = String.valueOf(result);
        // scale by 29.92; one atmosphere or more means boost is needed
        result = result * 29.92;
        firstPart = "";
        try {
            firstPart = String.valueOf(result);
        } catch (NumberFormatException le) {
        } catch (NullPointerException le) {
        }
        // Testing the scaled value against 29.92 is the same as testing the raw ratio against 1.
        // The default 0.7302 scales to about 21.85, so it takes the else branch and shows roughly
        // "21.85 ; 0.7302".
        if (result >= 29.92) {
            resultStr = firstPart + " BOOST IS NEEDED ; " + resultStr;
        } else {
            resultStr = firstPart + " ; " + resultStr;
        }
        resultsView.setText(resultStr);
        // Returns the unscaled ratio, not the scaled value that appears first in the report.
        return lastResult;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_engine_build);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        compressionEdit = (EditText) findViewById(R.id.ed_compression);
        engineSizeEdit = (EditText) findViewById(R.id.ed_engine_size);
        rpmEdit = (EditText) findViewById(R.id.ed_rpm);
        powerGoalEdit = (EditText) findViewById(R.id.ed_power_goal);
        compressionLabel = (TextView) findViewById(R.id.tv_compression);
        resultsView = (TextView) findViewById(R.id.ed_results);
        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String strCompression = compressionEdit.getText().toString();
                String strSize = engineSizeEdit.getText().toString();
                String strRPM = rpmEdit.getText().toString();
                String strPwr = powerGoalEdit.getText().toString();
                // The boxes are read in the order compression, size, rpm, power, but the arguments
                // must follow the signature's order: compression, power, size, rpm.
                calculateBoost(strCompression, strPwr, strSize, strRPM);
                Snackbar.make(view, "Replace with your own action", Snackbar.LENGTH_LONG)
                        .setAction("Action", null).show();
                }
        });
    }
}
