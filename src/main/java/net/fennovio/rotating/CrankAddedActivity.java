/*
 * Collects one crank part in a form and saves it as a database row, inserting it the first time
 * and updating the same row after that. The mode comes in through the static AppState fields.
 * onCreate sets defaults from AppState and wires the buttons, then calls populateForm, which in
 * edit mode fills the form and sets unit and status again. A save gathers the text fields, status
 * and unit, and saveForm sends them to insertPart or updatePart. A successful insert records the
 * new id and switches AppState to edit mode, so each later save, from the button or from onStop,
 * updates that row.
 */
package net.fennovio.rotating;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.facebook.drawee.backends.pipeline.Fresco;

import net.fennovio.rideplanfree.AppState;
import net.fennovio.rideplanfree.MainTabActivity;
import net.fennovio.rideplanfree.R;
import net.fennovio.workdetails.InstallListActivity;
import net.fennovio.workdetails.WorkAddActivity;

/**
 * Add or edit form for one crank part. The mode comes from AppState.conditionNew: "edit" fills the
 * form from AppState and saves back to row AppState.editPartId, while "new" inserts a row. Any
 * other value leaves the form empty and saves nothing.
 */
public class CrankAddedActivity extends AppCompatActivity {

    Button goBackButton,goEditButton, goServiceButton, installNoteButton, goInstallNoteButton;
    EditText partNameField, partDescField, priceField, supplierField, gasketField,
            partNumberField, boltField, materialField, crankStrokeField;
    InputMethodManager inputMethodManager;
    /**
     * Panel that appears after a save. onCreate hides it with GONE, showGoBackDialog fades it in,
     * and goEditButton hides it again.
     */
    LinearLayout goBackLayout;
    RelativeLayout mainLayout;
    RadioButton orderedRadio, wishRadio, sittingRadio, installedRadio;
    SwitchCompat metricSwitch;

    /**
     * Application context set in onCreate. The database helpers and every intent in the click
     * listeners are built from it.
     */
    public static Context appContext;
    /**
     * A new helper is made for each insert or update and closed afterwards, so this only holds the
     * latest one.
     */
    static CrankDatabaseHelper database;

    /**
     * Saved with every insert or update. onCreate and populateForm replace it from
     * AppState.editPartStatus, and onRadioButtonClicked replaces it from the checked radio.
     */
    String status = "wish list";
    /**
     * Either "sae" or "metric", written into every saved row. onCreate starts it at "sae",
     * populateForm copies AppState.standardType into it, and the switch listener sets it.
     */
    String unit;

    /**
     * Edit mode only: copies the AppState text fields into the form, replacing whatever the fields
     * hold. It runs at the end of onCreate.
     */
    public void populateForm(){

        if (AppState.conditionNew.equals("edit")) {
            partNameField.setText(AppState.editPartName);
            partDescField.setText(AppState.editPartDesc);
            supplierField.setText(AppState.editPartSupplier);
            partNumberField.setText(AppState.editPartNumber);
            priceField.setText(AppState.editPartPrice);
            gasketField.setText(AppState.editPartGasket);
            boltField.setText(AppState.editPartBolt);
            materialField.setText(AppState.editPartMaterial);
            crankStrokeField.setText(AppState.crankStroke);

            // The switch listener is registered before this runs, so checking the switch here also
            // runs it and writes the same value back to AppState. A standardType that is neither
            // value still goes into unit, and the switch is left as it was.
            unit = AppState.standardType;

            if (AppState.standardType.equals("metric")){
                metricSwitch.setChecked(true);
            }

            if (AppState.standardType.equals("sae")){
                metricSwitch.setChecked(false);
            }

            status = AppState.editPartStatus;

            // If the stored status matches none of the four labels, no radio is checked here, but
            // that status is still saved unchanged.
            if (status.equals("wish list")){
                wishRadio.setChecked(true);
            }
            if (status.equals("ordered")){
                orderedRadio.setChecked(true);
            }
            if (status.equals("sitting")){
                sittingRadio.setChecked(true);
            }
            if (status.equals("installed")){
                installedRadio.setChecked(true);
            }

            // The install-note button only appears in edit mode. In new mode it stays INVISIBLE,
            // as onCreate left it.
            installNoteButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds a CrankEntry from the arguments plus the current unit and a timestamp. It inserts the
     * entry, then keeps the id the database returns.
     */
    public void insertPart(String crankName, String crankDescription, String carId, String crankSupplier, String crankNumber,
                           String crankPrice, String crankStatus, String crankGasket, String crankBolt, String crankMaterial,
                           String crankStroke){

        crankName.replaceAll("\\s", "");

        // The save time is stored as text in milliseconds; for example, 1234 ms becomes "1234".
        String timeValue = "0";
        long timeStampLong = System.currentTimeMillis();

        try {
            timeValue = String.valueOf(timeStampLong);
        } catch (NumberFormatException nfe)
        {}

        // A NullPointerException here is swallowed with no message. If it happens before the id is
        // stored, conditionNew stays "new" and the next save tries another insert.
        try {
            database = new CrankDatabaseHelper(appContext);
            long newId = database.insertPart(new CrankEntry(crankName, crankDescription, carId, crankSupplier, crankNumber, crankPrice, crankStatus,
                    crankGasket, crankBolt, crankMaterial, timeValue, crankStroke, unit));
            // Later saves update this row instead of adding another.
            AppState.editPartId = String.valueOf(newId);
            AppState.conditionNew = "edit";
            database.close();

        } catch (NullPointerException npe)
        {

        }
    }

    /**
     * Overwrites the row whose id is crankId with the arguments, the current unit and a new
     * timestamp.
     */
    public void updatePart(String crankId, String crankName, String crankDescription, String carId,
                           String crankSupplier, String crankNumber, String crankPrice, String crankStatus,
                           String crankGasket, String crankBolt, String crankMaterial, String crankStroke){

        crankName.replaceAll("\\s", "");

        int idValue = 0;

        // If crankId is not a number, for example "" or "abc", idValue stays 0 and the update is
        // sent for id 0.
        try{
            idValue = Integer.valueOf(crankId);
        }
        catch (NumberFormatException nfe)
        {}

        String timeValue = "3";
        long timeStampLong = System.currentTimeMillis();

        try {
            timeValue = String.valueOf(timeStampLong);
        } catch (NumberFormatException nfe)
        {}

        // As with insert, a NullPointerException is swallowed, and then no row is written.
        try {
            database = new CrankDatabaseHelper(appContext);
            database.updatePart(idValue, crankName, crankDescription, carId, crankSupplier, crankNumber, crankPrice, crankStatus,
                    crankGasket, crankBolt, crankMaterial, timeValue, crankStroke, unit);
            database.close();

        } catch (NullPointerException npe)
        {

        }
    }

    /**
     * Reads every form field and writes one row according to the mode. Notes are not on this form,
     * so AppState.carId passes through unchanged.
     */
    public void saveForm(){

        String crankNameString = partNameField.getText().toString();
        String crankDescriptionString = partDescField.getText().toString();
        String crankSupplierString = supplierField.getText().toString();
        String crankNumberString = partNumberField.getText().toString();
        String crankPriceString = priceField.getText().toString();
        String crankGasketString = gasketField.getText().toString();
        String crankBoltString = boltField.getText().toString();
        String crankMaterialString = materialField.getText().toString();
        String crankStrokeString = crankStrokeField.getText().toString();

        // Only the stroke is copied back to AppState. The other AppState edit fields keep the
        // values they had when the form opened.
        AppState.crankStroke = crankStrokeString;

        // The edit check must come before the new check. insertPart sets the mode to "edit", so
        // with the checks reversed a new-mode save would insert and then at once update the row it
        // had just added.
        if (AppState.conditionNew.equals("edit")) {

            updatePart(AppState.editPartId, crankNameString, crankDescriptionString, AppState.carId, crankSupplierString, crankNumberString,
                    crankPriceString, status, crankGasketString, crankBoltString, crankMaterialString, crankStrokeString);
        }

        if (AppState.conditionNew.equals("new")) {
            insertPart(crankNameString, crankDescriptionString, AppState.carId, crankSupplierString, crankNumberString,
                    crankPriceString, status, crankGasketString, crankBoltString, crankMaterialString, crankStrokeString);
        }
    }

    //Standard oncreate
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fresco is set up before the layout is inflated.
        Fresco.initialize(this);
        setContentView(R.layout.activity_crank_added);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        appContext = getApplicationContext();

        // Sends an analytics event each time this form is created.
        Answers.getInstance().logCustom(new CustomEvent("Crank")
                        .putCustomAttribute("Custom String", "Crank")
                        .putCustomAttribute("Custom Number", 12)
        );

        // Default unit for new parts. In edit mode populateForm replaces it later in this method.
        unit = "sae";

        partNameField = (EditText) findViewById(R.id.ed_part_name);
        partDescField = (EditText) findViewById(R.id.ed_part_desc);
        supplierField = (EditText) findViewById(R.id.ed_part_supplier);
        partNumberField = (EditText) findViewById(R.id.ed_part_number);
        priceField = (EditText) findViewById(R.id.ed_part_price);
        gasketField = (EditText) findViewById(R.id.ed_part_gasket);
        boltField = (EditText) findViewById(R.id.ed_part_bolt);
        materialField = (EditText) findViewById(R.id.ed_part_material);
        crankStrokeField = (EditText) findViewById(R.id.ed_crank_stroke);

        orderedRadio = (RadioButton) findViewById(R.id.radio_ordered);
        wishRadio = (RadioButton) findViewById(R.id.radio_wish);
        sittingRadio = (RadioButton) findViewById(R.id.radio_sitting);
        installedRadio = (RadioButton) findViewById(R.id.radio_installed);

        goBackLayout = (LinearLayout) findViewById(R.id.linGoBack);
        // The panel ends up GONE, so it takes no space until showGoBackDialog makes it visible.
        goBackLayout.setVisibility(View.INVISIBLE);
        goBackLayout.setVisibility(View.GONE);

        mainLayout = (RelativeLayout) findViewById(R.id.relLayoutMain);

        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        // Set in both modes, so a new part starts with the status held in AppState.editPartStatus.
        status = AppState.editPartStatus;

        if (status.equals("wish list")){
            wishRadio.setChecked(true);
        }
        if (status.equals("ordered")){
            orderedRadio.setChecked(true);
        }
        if (status.equals("sitting")){
            sittingRadio.setChecked(true);
        }
        if (status.equals("installed")){
            installedRadio.setChecked(true);
        }

        installNoteButton = (Button) findViewById(R.id.btnInstallNote);
        // Stays hidden unless populateForm shows it in edit mode.
        installNoteButton.setVisibility(View.INVISIBLE);

        installNoteButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // Tags the part section as "crank" in AppState before the install list opens.
                AppState.conditionOther = "crank";

                Intent intentSec = new Intent(appContext, InstallListActivity.class);
                startActivity(intentSec);
            }
        });


        goBackButton = (Button) findViewById(R.id.btnGoBack);
        goBackButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // Returns to the main tabs and finishes this screen. In edit mode, onStop then
                // saves the form once more.
                Intent intentSec= new Intent(appContext, MainTabActivity.class);

                startActivity(intentSec);
                finish();
            }
        });


        goEditButton = (Button) findViewById(R.id.btnGoEdit);
        goEditButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // The fade runs for 400 ms, but the panel is set INVISIBLE straight after start
                // without waiting for it. It then keeps its layout space, unlike the GONE set in
                // onCreate.
                ObjectAnimator cycleAnimation = ObjectAnimator.ofFloat(goBackLayout, "alpha", 1f, 0f);
                cycleAnimation.setDuration(400);
                cycleAnimation.start();
                goBackLayout.setVisibility(View.INVISIBLE);
            }
        });


        goServiceButton = (Button) findViewById(R.id.btnGoService);
        goServiceButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // Passes the part name and status, joined by a space, to the work form; for
                // example, "Forged crank ordered".
                AppState.editWorkDesc = partNameField.getText().toString() + " " + status;
                AppState.conditionNewAlt = "newpart";

                Intent intentSec= new Intent(appContext, WorkAddActivity.class);
                startActivity(intentSec);
            }
        });


        goInstallNoteButton = (Button) findViewById(R.id.btnGoInstallNote);
        goInstallNoteButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                AppState.conditionOther = "crank";

                Intent intentSec= new Intent(appContext, InstallListActivity.class);
                startActivity(intentSec);
            }
        });


        metricSwitch = (SwitchCompat) findViewById(R.id.switchMetricSae);
        metricSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // Sets the label, the shared AppState.standardType and this screen's unit
                // together, so the next save uses the new unit.
                if(isChecked){
                    metricSwitch.setText("metric");
                    AppState.standardType = "metric";
                    unit = "metric";
                }else{
                    metricSwitch.setText("SAE");
                    AppState.standardType = "sae";
                    unit = "sae";
                }
            }
        });


        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        assert fab != null;
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Saves before showing the panel. The first tap in new mode inserts and switches
                // to edit mode, so a second tap updates the same row.
                saveForm();
                showGoBackDialog(view);

            }
        });

        populateForm();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Sets status from whichever of the four radios was clicked. Only a checked radio changes it,
     * and any other view id leaves it as it was. Nothing is written until the next saveForm.
     */
    public void onRadioButtonClicked(View view) {
        // Is the button now checked?
        boolean checked = ((RadioButton) view).isChecked();

        // Check which radio button was clicked
        switch(view.getId()) {
            case R.id.radio_wish:
                if (checked)
                    status = "wish list";
                break;
            case R.id.radio_ordered:
                if (checked)
                    status = "ordered";
                break;
            case R.id.radio_sitting:
                if (checked)
                    status = "sitting";
                break;
            case R.id.radio_installed:
                if (checked)
                    status = "installed";
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Saves automatically whenever the screen stops in edit mode, including when the install
        // list or work form opens on top of it. A new part that was never saved through the button
        // is not kept.
        if (AppState.conditionNew.equals("edit")) {
            saveForm();
        }
    }

    public void showGoBackDialog(View v){

        // Closes the soft keyboard for the window of the tapped view.
        inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);

        // Made visible first so the fade-in from alpha 0 to 1 can be seen.
        goBackLayout.setVisibility(View.VISIBLE);

        ObjectAnimator cycleAnimation = ObjectAnimator.ofFloat(goBackLayout, "alpha", 0f, 1f);
        cycleAnimation.setDuration(400);
        cycleAnimation.start();
    }
}
