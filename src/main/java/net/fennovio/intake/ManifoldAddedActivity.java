/*
 * Edits one intake manifold record in a form, in one of two modes held in the shared
 * AppState.conditionNew: "new" inserts a row into ManifoldDatabase on the first save, and "edit"
 * updates the row whose id is AppState.editPartId. onCreate finds the views, presets the status
 * radios from AppState and wires the buttons and switch, then calls loadFields to copy AppState's
 * edit values into the form. saveForm reads every field, the status string kept by
 * onRadioButtonClicked and the upper/lower switch, and passes them to insertRecord or
 * updateRecord. After an insert the screen puts itself in edit mode, so later saves update that
 * same row. Saves come from the floating button, which then fades in the go-back panel, and from
 * onStop in edit mode.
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

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.facebook.drawee.backends.pipeline.Fresco;

import net.fennovio.rideplanfree.AppState;
import net.fennovio.rideplanfree.MainTabActivity;
import net.fennovio.rideplanfree.R;
import net.fennovio.workdetails.InstallListActivity;
import net.fennovio.workdetails.WorkAddActivity;

public class ManifoldAddedActivity extends AppCompatActivity {
    /**
     * A new helper is opened for each insert or update and closed right after it; the field is
     * static, so every instance of this screen shares it.
     */
    static ManifoldDatabase dbHelper;
    /**
     * Application context set in onCreate; the database helper and every Intent started here are
     * built from it, so it must be set before any save or click.
     */
    public static Context appContext;
    EditText partName, partDesc, partSupplier, partNumber, partPrice;
    EditText gasket, bolt, material, peakRpm, runnerLength, intakeHeight;
    RadioButton orderedRadio, wishRadio, sittingRadio, installedRadio;
    Button goBackButton, goEditButton, installNoteButton, goServiceButton, goInstallNoteButton;
    LinearLayout goBackLayout;
    RelativeLayout mainLayout;
    InputMethodManager inputManager;
    SwitchCompat upperLowerSwitch;
    /**
     * Holds the part status as "wish list", "ordered", "sitting" or "installed"; onCreate and
     * loadFields set it from AppState.editPartStatus, the radios change it, and saveForm stores it
     * as is.
     */
    String status = "wish list";
    /**
     * Follows the switch through its listener and loadFields; saveForm reads the switch directly,
     * not this field.
     */
    String upperLower = "";

    /**
     * Only in edit mode, this copies the record held in AppState into the form. It runs once, at
     * the end of onCreate, so a return to this screen keeps the fields as the user left them.
     */
    public void loadFields() {
        if (AppState.conditionNew.equals("edit")) {
            partName.setText(AppState.editPartName);
            partDesc.setText(AppState.editPartDesc);
            partSupplier.setText(AppState.editPartSupplier);
            partNumber.setText(AppState.editPartNumber);
            partPrice.setText(AppState.editPartPrice);
            gasket.setText(AppState.editPartGasket);
            bolt.setText(AppState.editPartBolt);
            material.setText(AppState.editPartMaterial);
            peakRpm.setText(AppState.editPeakRpm);
            runnerLength.setText(AppState.editRunnerLength);
            intakeHeight.setText(AppState.editIntakeHeight);
            // A status that is none of the four known strings is kept and saved, but checks no
            // radio here, so the radios stay as onCreate left them.
            status = AppState.editPartStatus;
            if (status.equals("wish list")) {
                wishRadio.setChecked(true);
            }
            if (status.equals("ordered")) {
                orderedRadio.setChecked(true);
            }
            if (status.equals("sitting")) {
                sittingRadio.setChecked(true);
            }
            if (status.equals("installed")) {
                installedRadio.setChecked(true);
            }
            // An editUpperLower other than "upper" or "lower" leaves the switch untouched. If setChecked
            // changes the state, it fires the listener set in onCreate, which writes
            // AppState.editUpperLower again.
            upperLower = AppState.editUpperLower;
            if (upperLower.equals("upper")) {
                upperLowerSwitch.setChecked(true);
                upperLowerSwitch.setText("Upper");
            }
            if (upperLower.equals("lower")) {
                upperLowerSwitch.setChecked(false);
                upperLowerSwitch.setText("Lower");
            }
        }
    }
    /**
     * Builds an IntakeRecord from the given strings plus the current time, inserts it, and keeps
     * the returned row id as AppState.editPartId. The partNewNotes argument fills the record's
     * notes slot; saveForm passes AppState.carId there.
     */
    public void insertRecord(String partNewName, String partNewDesc, String partNewNotes, String partNewSupplier, String partNewNumber,
                             String partNewPrice, String partNewStatus, String partNewGasket, String partNewBolt, String partNewMaterial,
                             String intakeUpperLower, String peakRpm, String runnerLength, String intakeHeight) {

        partNewName.replaceAll("\\s", "");
        // The time added is stored as wall-clock milliseconds in decimal text; for example, a
        // reading of 1500 ms becomes "1500".
        String unixMessage = "3";
        long unixTime = System.currentTimeMillis();
        try {
            unixMessage = String.valueOf(unixTime);
        } catch (NumberFormatException nfe) {
        }
        try {
            // Any NullPointerException in this block is swallowed. If it comes before the mode
            // change, conditionNew stays "new" and the next save tries the insert again.
            dbHelper = new ManifoldDatabase(appContext);
            IntakeRecord rec = new IntakeRecord(partNewName, partNewDesc, partNewNotes, partNewSupplier, partNewNumber,
                    partNewPrice, partNewStatus, partNewGasket, partNewBolt, partNewMaterial,
                    unixMessage, intakeUpperLower, peakRpm, runnerLength, intakeHeight);
            // The form goes on in edit mode on the new row, so a later save updates it.
            AppState.editPartId = String.valueOf(dbHelper.insert(rec));
            AppState.conditionNew = "edit";
            dbHelper.close();
        } catch (NullPointerException npe) {
        }
    }

    /**
     * Rewrites every column of the row with the given id and sets its time column to now. The id
     * comes in as text from AppState.editPartId.
     */
    public void updateRecord(String manifoldId, String partNewName, String partNewDesc, String partNewNotes, String partNewSupplier, String partNewNumber,
                             String partNewPrice, String partNewStatus, String partNewGasket, String partNewBolt, String partNewMaterial,
                             String intakeUpperLower, String peakRpm, String runnerLength, String intakeHeight) {

        partNewName.replaceAll("\\s", "");
        int idMessage = 0;
        try {
            // For example, "17" parses to 17. Text that does not parse leaves idMessage at 0, and
            // the update is sent for id 0.
            idMessage = Integer.valueOf(manifoldId).intValue();
        } catch (NumberFormatException nfe) {
        }
        String unixMessage = "0";
        long unixTime = System.currentTimeMillis();
        try {
            unixMessage = String.valueOf(unixTime);
        } catch (NumberFormatException nfe) {
        }
        try {
            dbHelper = new ManifoldDatabase(appContext);
            dbHelper.update(idMessage, partNewName, partNewDesc, partNewNotes, partNewSupplier, partNewNumber, partNewPrice,
                    partNewStatus, partNewGasket, partNewBolt, partNewMaterial, unixMessage, intakeUpperLower, peakRpm, runnerLength, intakeHeight);
            dbHelper.close();
        } catch (NullPointerException npe) {
        }
    }
    /**
     * Reads the form and routes it by AppState.conditionNew: "edit" updates, "new" inserts, and
     * any other value saves nothing. The edit check runs before the new check, and insertRecord
     * switches to "edit" only afterwards, so a single call never both inserts and updates.
     */
    public void saveForm() {
        String newName = partName.getText().toString();
        String newDesc = partDesc.getText().toString();
        String newSupplier = partSupplier.getText().toString();
        String newNumber = partNumber.getText().toString();
        String newPrice = partPrice.getText().toString();
        String newGasket = gasket.getText().toString();
        String newBolt = bolt.getText().toString();
        String newMaterial = material.getText().toString();
        // Sort order comes from the switch as shown: "upper" when checked, "lower" when not.
        String newSorted = upperLowerSwitch.isChecked() ? "upper" : "lower";
        String newRpm = peakRpm.getText().toString();
        String newLength = runnerLength.getText().toString();
        String newHeight = intakeHeight.getText().toString();

        if (AppState.conditionNew.equals("edit")) {
            // In edit mode AppState.editPartId is the record id. Notes are not on this form and
            // pass straight through from AppState.carId.
            updateRecord(AppState.editPartId, newName, newDesc, AppState.carId, newSupplier, newNumber,
                    newPrice, status, newGasket, newBolt, newMaterial, newSorted, newRpm, newLength, newHeight);
        }
        if (AppState.conditionNew.equals("new")) {
            insertRecord(newName, newDesc, AppState.carId, newSupplier, newNumber, newPrice, status,
                    newGasket, newBolt, newMaterial, newSorted, newRpm, newLength, newHeight);
        }
    }
    /**
     * Finds views, presets state from AppState and sets the listeners before calling loadFields.
     * loadFields must run last, because it fills views and triggers the switch listener, and both
     * must already exist.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Fresco.initialize(this);
        setContentView(R.layout.activity_manifold_added);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        appContext = getApplicationContext();
        // Logs one custom analytics event each time this screen is created.
        Answers.getInstance().logCustom(new CustomEvent("Intake Manifold").putCustomAttribute("Custom String", "Manifold").putCustomAttribute("Custom Number", 12));
        partName = (EditText) findViewById(R.id.ed_part_name);
        partDesc = (EditText) findViewById(R.id.ed_part_desc);
        partSupplier = (EditText) findViewById(R.id.ed_part_supplier);
        partNumber = (EditText) findViewById(R.id.ed_part_number);
        partPrice = (EditText) findViewById(R.id.ed_part_price);
        gasket = (EditText) findViewById(R.id.ed_part_gasket);
        bolt = (EditText) findViewById(R.id.ed_part_bolt);
        material = (EditText) findViewById(R.id.ed_part_material);
        peakRpm = (EditText) findViewById(R.id.ed_intake_peak_rpm);
        runnerLength = (EditText) findViewById(R.id.ed_runner_length);
        intakeHeight = (EditText) findViewById(R.id.ed_intake_height);
        orderedRadio = (RadioButton) findViewById(R.id.radio_ordered);
        wishRadio = (RadioButton) findViewById(R.id.radio_wish);
        sittingRadio = (RadioButton) findViewById(R.id.radio_sitting);
        installedRadio = (RadioButton) findViewById(R.id.radio_installed);
        installNoteButton = (Button) findViewById(R.id.btnInstallNote);
        // The standalone install-note button starts hidden and no code in this class shows it
        // again. The go-back panel's goInstallNoteButton opens the same list.
        installNoteButton.setVisibility(View.INVISIBLE);
        goBackLayout = (LinearLayout) findViewById(R.id.linGoBack);
        // The go-back panel starts GONE, so it takes no space, until showGoBackDialog reveals it
        // after a save.
        goBackLayout.setVisibility(View.INVISIBLE);
        goBackLayout.setVisibility(View.GONE);
        mainLayout = (RelativeLayout) findViewById(R.id.relLayoutMain);
        inputManager = (InputMethodManager)
                getSystemService(Context.INPUT_METHOD_SERVICE);
        // Radios are preset from AppState.editPartStatus in both modes. loadFields repeats this in
        // edit mode.
        status = AppState.editPartStatus;
        if (status.equals("wish list")) {
            wishRadio.setChecked(true);
        }
        if (status.equals("ordered")) {
            orderedRadio.setChecked(true);
        }
        if (status.equals("sitting")) {
            sittingRadio.setChecked(true);
        }
        if (status.equals("installed")) {
            installedRadio.setChecked(true);
        }
        installNoteButton = (Button) findViewById(R.id.btnInstallNote);
        installNoteButton.setVisibility(View.INVISIBLE);
        installNoteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sets the shared AppState.conditionOther to "manifold" before the install-note
                // list starts.
                AppState.conditionOther = "manifold";
                Intent installNoteActivity = new Intent(appContext, InstallListActivity.class);
                startActivity(installNoteActivity);
            }
        });
        goBackButton = (Button) findViewById(R.id.btnGoBack);
        goBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns to the main tabs and finishes this screen. Leaving still passes through
                // onStop, so in edit mode the form is saved once more.
                Intent wishListActivity = new Intent(appContext, MainTabActivity.class);
                startActivity(wishListActivity);
                finish();
            }
        });
        goEditButton = (Button) findViewById(R.id.btnGoEdit);
        goEditButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // fade to remain in editing mode
                ObjectAnimator goOne = ObjectAnimator.ofFloat(goBackLayout, "alpha", 1f, 0f);
                goOne.setDuration(400);
                goOne.start();
                // INVISIBLE rather than GONE: the panel keeps its place in the layout while the
                // form stays open for more edits.
                goBackLayout.setVisibility(View.INVISIBLE);
            }
        });
        goServiceButton = (Button) findViewById(R.id.btnGoService);
        goServiceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Seeds the work entry's description with the part name and status joined by a
                // space; for example, name "Dual plane" with status "ordered" gives "Dual plane
                // ordered".
                AppState.editWorkDesc = partName.getText().toString() + " " + status;
                AppState.conditionNewAlt = "newpart";
                Intent workActivity = new Intent(appContext, WorkAddActivity.class);
                startActivity(workActivity);
            }
        });
        goInstallNoteButton = (Button) findViewById(R.id.btnGoInstallNote);
        goInstallNoteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppState.conditionOther = "manifold";
                Intent installNoteActivity = new Intent(appContext, InstallListActivity.class);
                startActivity(installNoteActivity);
            }
        });
        upperLowerSwitch = (SwitchCompat) findViewById(R.id.switchUpperLower);
        upperLowerSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Keeps AppState.editUpperLower and upperLower in step with the switch. saveForm reads
                // the switch itself.
                if (isChecked) {
                    upperLowerSwitch.setText("Upper");
                    AppState.editUpperLower = "upper";
                    upperLower = "upper";
                } else {
                    upperLowerSwitch.setText("Lower");
                    AppState.editUpperLower = "lower";
                    upperLower = "lower";
                }
            }
        });
        FloatingActionButton floatingActionButton = (FloatingActionButton) findViewById(R.id.fab);
        assert floatingActionButton != null;
        floatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The save runs before the panel appears, so in new mode the row already exists
                // and the screen is in edit mode when the user chooses where to go.
                saveForm();
                showGoBackDialog(view);
            }
        });
        loadFields();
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
     * No listener is set on the radios in this class; the method is public and takes a View, the
     * signature a layout onClick attribute needs. Only a radio that ends up checked changes
     * status, and the change is stored on the next save.
     */
    public void onRadioButtonClicked(View view) {
        // Is the button now checked?
        boolean checked = ((RadioButton) view).isChecked();
        switch (view.getId()) {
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
        // The form is filled once, in onCreate, so on return from the activities started here it
        // keeps the user's edits rather than the AppState values from before them.
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // In edit mode, leaving the screen saves automatically. New mode saves only from the
        // floating button, whose first save inserts the row and puts the form in edit mode.
        if (AppState.conditionNew.equals("edit")) {
            saveForm();
        }
    }

    /**
     * Hides the soft keyboard for the window holding the given view. It then makes the go-back
     * panel visible before fading it from alpha 0 to 1 over 400 ms, so the fade can be seen.
     */
    public void showGoBackDialog(View view) {
        inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        goBackLayout.setVisibility(View.VISIBLE);
        ObjectAnimator go = ObjectAnimator.ofFloat(goBackLayout, "alpha", 0f, 1f);
        go.setDuration(400);
        go.start();
    }
}
