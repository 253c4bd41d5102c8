/*
 * Form screen for one air-intake part record. onCreate binds the text fields, the status radios
 * and the mass-air-flow/throttle-body switch, then fills them from the static AppState edit values
 * when AppState.conditionNew is "edit". Pressing the floating button calls saveForm, which reads
 * every field and sends the values to insertIntake for "new" or updateIntake for "edit"; each
 * opens an AirIntakeDatabase on appContext for that one write. A successful insert switches
 * AppState.conditionNew to "edit" and stores the new row id, so later saves, including the
 * automatic one in onStop, update that row. The chosen status and intake type live in
 * selectedStatus and intakeType, kept current by the radio handler and the switch listener.
 */
package net.fennovio.intake;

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

import com.crashlytics.android.answers.CustomEvent;
import com.facebook.drawee.backends.pipeline.Fresco;

import net.fennovio.rideplanfree.AppState;
import net.fennovio.rideplanfree.MainTabActivity;
import net.fennovio.rideplanfree.R;
import net.fennovio.workdetails.InstallListActivity;
import net.fennovio.workdetails.WorkAddActivity;

public class AirIntakeAddedActivity extends AppCompatActivity {

    /**
     * Replaced with a new AirIntakeDatabase on every insert or update, so no open connection is
     * held between saves.
     */
    static AirIntakeDatabase dbHelper;

    Button goEditButton, installNoteButton, goInstallNoteButton, goBackButton, goServiceButton;
    EditText partNameField, partDescField, partSupplierField, partNumberField, partPriceField;
    EditText partMaterialField, runnerLengthField, airFlowSizeField;
    EditText partGasketField, partBoltField;
    RadioButton orderedRadio, wishRadio, sittingRadio, installedRadio;
    RelativeLayout mainLayout;
    InputMethodManager inputManager;
    LinearLayout goBackLayout;
    /**
     * Status string stored with the record. It is overwritten in onCreate from
     * AppState.editPartStatus before the user sees the form, so this initial value is not what a
     * new record gets.
     */
    String selectedStatus = "wish list";
    /**
     * Set to "maf" or "tb" by populateFields and by the switch listener. saveForm reads the switch
     * state directly instead of this field.
     */
    String intakeType = "";
    SwitchCompat massThrottleSwitch;
    /**
     * Application context set in onCreate. The database helpers and every button intent are built
     * on it, so insertIntake and updateIntake rely on onCreate having run first.
     */
    public static Context appContext;

    /**
     * Does nothing unless the mode is "edit". The AppState fields are mapped to form fields in a
     * fixed pairing (editPartName to name, editPartDesc to description, and so on). That pairing must match
     * whatever code filled AppState.
     */
    public void populateFields() {

        if (AppState.conditionNew.equals("edit")) {

            partNameField.setText(AppState.editPartName);
            partDescField.setText(AppState.editPartDesc);
            partSupplierField.setText(AppState.editPartSupplier);
            partNumberField.setText(AppState.editPartNumber);
            partPriceField.setText(AppState.editPartPrice);
            partGasketField.setText(AppState.editPartGasket);
            partBoltField.setText(AppState.editPartBolt);
            partMaterialField.setText(AppState.editPartMaterial);
            airFlowSizeField.setText(AppState.editAirflowSize);
            // The runner-length field is filled from editIntakeInjectorSize. saveForm passes the
            // same field back as lengthValue, so both sides must change together if this pairing
            // changes.
            runnerLengthField.setText(AppState.editIntakeInjectorSize);
            // Only the four exact strings below check a radio. Any other value leaves the radios
            // as onCreate set them, while selectedStatus still holds that value and is saved
            // unchanged.
            selectedStatus = AppState.editPartStatus;
            if (selectedStatus.equals("wish list")) {
                wishRadio.setChecked(true);
            }
            if (selectedStatus.equals("ordered")) {
                orderedRadio.setChecked(true);
            }
            if (selectedStatus.equals("sitting")) {
                sittingRadio.setChecked(true);
            }
            if (selectedStatus.equals("installed")) {
                installedRadio.setChecked(true);
            }

            // A value other than "maf" or "tb" leaves the switch untouched, and saveForm will then
            // store whatever the switch currently shows.
            intakeType = AppState.editMafTb;
            if (intakeType.equals("maf")) {
                // setChecked fires the switch listener only when the state actually changes. That
                // listener writes the same value back to AppState.editMafTb, so the label is also
                // set here for the case where the switch was already checked.
                massThrottleSwitch.setChecked(true);
                massThrottleSwitch.setText("Mass Air Flow");
            }
            if (intakeType.equals("tb")) {
                massThrottleSwitch.setChecked(false);
                massThrottleSwitch.setText("Throttle Body");
            }

        }

    }

    /**
     * Stores a new record, using the current time in milliseconds as its time value, then keeps
     * the id returned by insert as a string in AppState.editPartId. For example, an insert
     * returning 7 sets editPartId to "7". If a NullPointerException is thrown inside the database
     * block, editPartId and conditionNew keep their old values. The form then stays in "new" mode,
     * and the next save inserts again.
     */
    public void insertIntake(String nameValue, String descValue, String notesValue, String supplierValue, String partNumberValue, String priceValue, String statusValue, String gasketValue, String boltValue, String materialValue, String typeValue, String flowValue, String lengthValue, String heightValue) {
        // the result is not used; the name is stored as entered
        nameValue.replaceAll("\\s","");
        String timeStringDefault = "3";
        // Milliseconds since the epoch, turned into a decimal string, are what gets stored as the
        // record's time value.
        long epochTime = System.currentTimeMillis();
        try {
            timeStringDefault = String.valueOf(epochTime);
        } catch (NumberFormatException nfe) {}

        try {
            dbHelper = new AirIntakeDatabase(appContext);
            // The form goes on in edit mode on the new row, so a later save updates it.
            AppState.editPartId = String.valueOf(dbHelper.insert(new AirIntakeRecord(nameValue, descValue, notesValue, supplierValue, partNumberValue, priceValue, statusValue, gasketValue, boltValue, materialValue, timeStringDefault, typeValue, flowValue, lengthValue, heightValue)));
            AppState.conditionNew = "edit";
            dbHelper.close();
        } catch (NullPointerException npe) { }

    }

    /**
     * Rewrites the row whose id is idValue with every given field and a fresh timestamp. If
     * idValue does not parse as an int, idInt stays 0 and the update is aimed at id 0.
     */
    public void updateIntake(String idValue, String nameValue, String descValue, String notesValue, String supplierValue, String partNumberValue, String priceValue, String statusValue, String gasketValue, String boltValue, String materialValue, String typeValue, String flowValue, String lengthValue, String heightValue) {
        // the result is not used; the name is stored as entered
        nameValue.replaceAll("\\s","");
        int idInt = 0;
        try {
            idInt = Integer.valueOf(idValue);
        } catch (NumberFormatException nfe) {}

        String timeStringDefault = "0";
        long epochTime = System.currentTimeMillis();
        try {
            timeStringDefault = String.valueOf(epochTime);
        } catch (NumberFormatException nfe) {}

        try {
            dbHelper = new AirIntakeDatabase(appContext);
            dbHelper.update(idInt, nameValue, descValue, notesValue, supplierValue, partNumberValue, priceValue, statusValue, gasketValue, boltValue, materialValue, timeStringDefault, typeValue, flowValue, lengthValue, heightValue);
            dbHelper.close();
        } catch (NullPointerException npe) { }

    }


    /**
     * type9 is read from the switch as shown: "maf" when checked, "tb" when not. The notes value is passed through from AppState.carId because this form has no
     * notes field. If conditionNew is neither "new" nor "edit", nothing is saved.
     */
    public void saveForm() {

        // Reads happen in the parameter order that insertIntake and updateIntake expect. Swapping
        // two arguments in the calls below would store values in each other's columns.
        String name1TextValue = partNameField.getText().toString();
        String desc2TextValue = partDescField.getText().toString();
        String supplier3TextValue = partSupplierField.getText().toString();
        String partNumber4TextValue = partNumberField.getText().toString();
        String price5TextValue = partPriceField.getText().toString();
        String gasket6TextValue = partGasketField.getText().toString();
        String bolt7TextValue = partBoltField.getText().toString();
        String material8TextValue = partMaterialField.getText().toString();
        String type9TextValue = massThrottleSwitch.isChecked() ? "maf" : "tb";
        String flow10TextValue = airFlowSizeField.getText().toString();
        String length11TextValue = runnerLengthField.getText().toString();
        // The form has no height field, so height is always saved as an empty string, including on
        // update.
        String heightTextValue = "";

        // The "edit" check must come before the "new" check. insertIntake sets conditionNew to
        // "edit", so testing "new" first would insert and then update in the same call. In this
        // order a "new" save only inserts.
        if (AppState.conditionNew.equals("edit")) {
            updateIntake(AppState.editPartId, name1TextValue, desc2TextValue, AppState.carId, supplier3TextValue, partNumber4TextValue, price5TextValue, selectedStatus, gasket6TextValue, bolt7TextValue, material8TextValue, type9TextValue, flow10TextValue, length11TextValue, heightTextValue);
        }

        if (AppState.conditionNew.equals("new")) {
            insertIntake(name1TextValue, desc2TextValue, AppState.carId, supplier3TextValue, partNumber4TextValue, price5TextValue, selectedStatus, gasket6TextValue, bolt7TextValue, material8TextValue, type9TextValue, flow10TextValue, length11TextValue, heightTextValue);
        }

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Initialized before setContentView, so that any Fresco drawee views in the layout are
        // inflated after the library is set up.
        Fresco.initialize(this);

        setContentView(R.layout.activity_air_intake_added);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        appContext = getApplicationContext();
        // Logs an Answers custom event each time this screen is created, with two fixed
        // attributes.
        com.crashlytics.android.answers.Answers.getInstance().logCustom(new CustomEvent("Air Intake").putCustomAttribute("Custom String", "Intake").putCustomAttribute("Custom Number", 12));

        // get the text on the page
        partNameField = (EditText) findViewById(R.id.ed_part_name);
        partDescField = (EditText) findViewById(R.id.ed_part_desc);
        partSupplierField = (EditText) findViewById(R.id.ed_part_supplier);
        partNumberField = (EditText) findViewById(R.id.ed_part_number);
        partPriceField = (EditText) findViewById(R.id.ed_part_price);
        partGasketField = (EditText) findViewById(R.id.ed_part_gasket);
        partBoltField = (EditText) findViewById(R.id.ed_part_bolt);
        partMaterialField = (EditText) findViewById(R.id.ed_part_material);
        airFlowSizeField = (EditText) findViewById(R.id.ed_air_flow_size);
        runnerLengthField = (EditText) findViewById(R.id.ed_runner_length);

        // installed status
        orderedRadio = (RadioButton) findViewById(R.id.radio_ordered);
        wishRadio = (RadioButton) findViewById(R.id.radio_wish);
        sittingRadio = (RadioButton) findViewById(R.id.radio_sitting);
        installedRadio = (RadioButton) findViewById(R.id.radio_installed);

        // the layout with the go back options
        goBackLayout = (LinearLayout) findViewById(R.id.linGoBack);
        // The go-back panel starts hidden and takes no layout space. showGoBackDialog reveals it
        // after a save.
        goBackLayout.setVisibility(View.INVISIBLE);
        goBackLayout.setVisibility(View.GONE);

        // the relative layout that has all items on it
        mainLayout = (RelativeLayout) findViewById(R.id.relLayoutMain);

        inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The status comes from AppState on every open, in "new" mode too. A new record therefore
        // starts with whatever status editPartStatus last held.
        selectedStatus = AppState.editPartStatus;
        if (selectedStatus.equals("wish list")){
            wishRadio.setChecked(true);
        }
        if (selectedStatus.equals("ordered")) {
            orderedRadio.setChecked(true);
        }
        if (selectedStatus.equals("sitting")) {
            sittingRadio.setChecked(true);
        }
        if (selectedStatus.equals("installed")) {
            installedRadio.setChecked(true);
        }

        // part install note button
        installNoteButton = (Button) findViewById(R.id.btnInstallNote);
        // Hidden from the start and not shown again in this class. goInstallNoteButton on the
        // go-back panel opens the same install list.
        installNoteButton.setVisibility(View.INVISIBLE);
        installNoteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppState.conditionOther = "airintake";
                Intent mainIntent = new Intent(appContext, InstallListActivity.class);
                AirIntakeAddedActivity.this.startActivity(mainIntent);
            }
        });


        // go back
        goBackButton = (Button) findViewById(R.id.btnGoBack);
        goBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mainIntent = new Intent(appContext, MainTabActivity.class);
                AirIntakeAddedActivity.this.startActivity(mainIntent);
                // finish removes this form from the back stack, so pressing back on the main tabs
                // does not return here. In edit mode, onStop still saves as the form closes.
                AirIntakeAddedActivity.this.finish();
            }
        });

        // go edit
        goEditButton = (Button) findViewById(R.id.btnGoEdit);
        goEditButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The fade-out is started, but visibility is set to INVISIBLE right after, so the
                // panel vanishes at once. It stops taking touches but keeps its layout space,
                // unlike the GONE set in onCreate.
                ObjectAnimator fadeAnimator = ObjectAnimator.ofFloat(goBackLayout, "alpha", 1f, 0f);
                fadeAnimator.setDuration(400);
                fadeAnimator.start();
                goBackLayout.setVisibility(View.INVISIBLE);

            }
        });

        // go add service work
        goServiceButton = (Button) findViewById(R.id.btnGoService);
        goServiceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Prefills the work description from the name as currently typed plus the status.
                // For example, "Cold air kit" with "ordered" gives "Cold air kit ordered".
                AppState.editWorkDesc = partNameField.getText().toString() + " " + selectedStatus;
                AppState.conditionNewAlt = "newpart";
                Intent mainIntent = new Intent(appContext, WorkAddActivity.class);
                AirIntakeAddedActivity.this.startActivity(mainIntent);
            }
        });

        // part install note button
        goInstallNoteButton = (Button) findViewById(R.id.btnGoInstallNote);
        goInstallNoteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // go to the install notes
                AppState.conditionOther = "airintake";
                Intent mainIntent = new Intent(appContext, InstallListActivity.class);
                AirIntakeAddedActivity.this.startActivity(mainIntent);
            }
        });

        massThrottleSwitch = (SwitchCompat) findViewById(R.id.switchMassThrottle);
        // This listener is the only place shown that changes intakeType and AppState.editMafTb
        // after the screen loads.
        massThrottleSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    massThrottleSwitch.setText("Mass Air Flow");
                    AppState.editMafTb = "maf";
                    intakeType = "maf";
                } else {
                    massThrottleSwitch.setText("Throttle Body");
                    AppState.editMafTb = "tb";
                    intakeType = "tb";
                }
            }
        });


        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        assert fab != null;
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Saves first, then shows the go-back panel. In "new" mode the first press inserts
                // the record and puts the form in edit mode on it, so later presses update it.
                saveForm();
                showGoBackDialog(view);
            }
        });
        // Must run last. It needs every field, radio and the switch (with its listener) already
        // bound. In edit mode it re-applies the radio state set above from the same AppState
        // status.
        populateFields();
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
     * Only a click that leaves a radio checked changes selectedStatus. The strings here must match
     * the ones onCreate and populateFields test for, or a saved status will not re-check its
     * radio.
     */
    public void onRadioButtonClicked(View view) {
        boolean checked = ((RadioButton) view).isChecked();

        // Check which radio button was clicked
        switch(view.getId()) {
            case R.id.radio_wish:
                if (checked)
                    selectedStatus = "wish list";
                break;
            case R.id.radio_ordered:
                if (checked)
                    selectedStatus = "ordered";
                break;
            case R.id.radio_sitting:
                if (checked)
                    selectedStatus = "sitting";
                break;
            case R.id.radio_installed:
                if (checked)
                    selectedStatus = "installed";
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The form is filled once, in onCreate, so on return from InstallListActivity or
        // WorkAddActivity it keeps the user's edits rather than the AppState values before them.
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Saves automatically whenever the screen leaves view in edit mode, for example when the
        // install notes or work screens open over it. In "new" mode nothing is stored until the
        // floating button is pressed.
        if (AppState.conditionNew.equals("edit")) {
            saveForm();
        }

    }

    public void showGoBackDialog(View view) {

        // Uses the tapped view's window token to hide the soft keyboard before the panel is
        // revealed.
        inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);

        // Visibility is set before the fade-in starts, so the alpha animation is shown on a view
        // that is actually displayed.
        goBackLayout.setVisibility(View.VISIBLE);
        ObjectAnimator fadeAnimator = ObjectAnimator.ofFloat(goBackLayout, "alpha", 0f, 1f);
        fadeAnimator.setDuration(400);
        fadeAnimator.start();
    }

}
