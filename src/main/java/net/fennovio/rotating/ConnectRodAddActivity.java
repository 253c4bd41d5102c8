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

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.facebook.drawee.backends.pipeline.Fresco;

import net.fennovio.rideplanfree.AppState;
import net.fennovio.rideplanfree.MainTabActivity;
import net.fennovio.rideplanfree.R;
import net.fennovio.workdetails.InstallListActivity;
import net.fennovio.workdetails.WorkAddActivity;

/**
 * Activity that displays the connecting rod form.
 * <p/>
 * This Activity will display a form for user input. It includes code for
 * inserting and updating the current record.
 * Saves data when user leaves the screen while editing.
 */
public class ConnectRodAddActivity extends AppCompatActivity {
    /**
     * Static Context that lasts during the app session.
     */
    public static Context appContext;
    /**
     * EditText for connecting rod length.
     */
    EditText connectingRodLengthField;
    /**
     * EditText for connecting rod style.
     */
    EditText conRodStyleField;
    /**
     * EditText for connecting rod wrist pin style.
     */
    EditText wristPinStyleField;
    /**
     * EditText for connecting rod crank end bore.
     */
    EditText crankEndBoreField;
    /**
     * EditText for connecting rod wrist end bore.
     */
    EditText wristEndBoreField;
    /**
     * EditText for connecting rod crank end width.
     */
    EditText crankEndWidthField;
    /**
     * EditText for part name.
     */
    EditText partNameField;
    /**
     * EditText for part description.
     */
    EditText partDescField;
    /**
     * EditText for part supplier.
     */
    EditText partSupplierField;
    /**
     * EditText for part number.
     */
    EditText partNumberField;
    /**
     * EditText for part price.
     */
    EditText partPriceField;
    /**
     * EditText for part gasket type.
     */
    EditText gasketField;
    /**
     * EditText for part bolt type.
     */
    EditText boltField;
    /**
     * EditText for material type.
     */
    EditText materialField;
    /**
     * RadioButton for part has been ordered status.
     */
    RadioButton orderedRadio;
    /**
     * RadioButton for part is being sought status.
     */
    RadioButton wishRadio;
    /**
     * RadioButton for part is in hand status.
     */
    RadioButton sittingRadio;
    /**
     * RadioButton for part is installed on engine status.
     */
    RadioButton installedRadio;
    /**
     * Coordinates interaction between UI and database.
     */
    static ConnectRodDbHelper database;
    /**
     * Button that shows installation notes for a part.
     */
    Button installNoteButton;
    /**
     * Button that interrupts save process and allows user to view installation notes screen.
     */
    Button goInstallNoteButton;
    /**
     * Button that gives user option to return to the main screen.
     */
    Button goBackButton;
    /**
     * Button that gives user option to return to record.
     */
    Button goEditButton;
    /**
     * Button that gives user option to add work on part.
     */
    Button goServiceButton;
    /**
     * LinearLayout that contains the screen options for navigation.
     */
    LinearLayout goBackLayout;
    /**
     * Manages the software keyboard for the activity.
     */
    InputMethodManager inputMethodManager;
    /**
     * SwitchCompat that selects SAE or Metric options for measurement.
     */
    SwitchCompat metricSaeSwitch;
    /**
     * String that contains system of measure on screen.
     */
    String unitSystem;
    /**
     * String that contains a part installation status.
     */
    String partStatus = "wish list";

    /**
     * Fills the form with the record being edited.
     */
    public void loadEditData() {
        // Runs from onCreate. In any other mode than edit the form keeps whatever it already
        // holds.
        if (AppState.conditionNew.equals("edit")) {
            partNameField.setText(AppState.editPartName);
            partDescField.setText(AppState.editPartDesc);
            partSupplierField.setText(AppState.editPartSupplier);
            partNumberField.setText(AppState.editPartNumber);
            partPriceField.setText(AppState.editPartPrice);
            gasketField.setText(AppState.editPartGasket);
            boltField.setText(AppState.editPartBolt);
            materialField.setText(AppState.editPartMaterial);
            connectingRodLengthField.setText(AppState.editRodLength);
            conRodStyleField.setText(AppState.editRodStyle);
            wristPinStyleField.setText(AppState.editRodWristPin);
            crankEndBoreField.setText(AppState.editRodCrankEndBore);
            wristEndBoreField.setText(AppState.editRodWristEndBore);
            crankEndWidthField.setText(AppState.editRodCrankEndWidth);
            // The switch is set only for "metric" or "sae". Any other value leaves the switch
            // unchanged, while unitSystem still takes that value.
            unitSystem = AppState.standardType;
            if (AppState.standardType.equals("metric")) {
                metricSaeSwitch.setChecked(true);
            }
            if (AppState.standardType.equals("sae")) {
                // setChecked fires the change listener only when the state actually flips. An
                // already unchecked switch therefore keeps its label, and AppState.standardType is
                // left as it is.
                metricSaeSwitch.setChecked(false);
            }
            // Only the four known strings check a radio. Any other status leaves all radios
            // unchecked but is still saved back unchanged. A null value here throws at the first
            // equals.
            partStatus = AppState.editPartStatus;
            if (partStatus.equals("wish list")) {
                wishRadio.setChecked(true);
            }
            if (partStatus.equals("ordered")) {
                orderedRadio.setChecked(true);
            }
            if (partStatus.equals("sitting")) {
                sittingRadio.setChecked(true);
            }
            if (partStatus.equals("installed")) {
                installedRadio.setChecked(true);
            }
            // The notes button is hidden in onCreate and shown only for an existing record.
            installNoteButton.setVisibility(View.VISIBLE);


        }
    }
    /**
     * Parameters are positional and follow the ConnectRod fields: carId receives
     * AppState.carId and rodFlag the fixed "yes". They are forwarded to ConnectRod
     * in the same order with timeAdded added after material. Change the order only together with saveForm
     * and the record constructor.
     */
    public void insertRecord(String title, String desc, String carId, String supplier, String partNumber, String price, String status, String gasket, String bolt, String material, String length, String style, String wristPin, String rodFlag, String crankEndBore, String wristEndBore, String crankEndWidth, String standardType){
        String trimTitle = title.replaceAll("\\s", "");
        // Timestamp stored with the record.
        String timeAdded = "3";
        // String.valueOf on a long cannot throw, so timeAdded always ends up as the current time in
        // milliseconds and the "3" never reaches the record.
        long tsLong = System.currentTimeMillis();
        //NumberFormatException -> nothing
        try {
            timeAdded = String.valueOf(tsLong);
        }
        catch (NumberFormatException nfe) {
        }
        // NullPointerException -> nothing
        try{
        //initialize the DatabaseHelper class:
        database = new ConnectRodDbHelper(appContext);
        //run the DatabaseHelper class to save the new record:
        long newId = database.insert(new ConnectRod(title, desc, carId, supplier, partNumber, price, status, gasket, bolt, material, timeAdded, length, style, wristPin, rodFlag, crankEndBore, wristEndBore, crankEndWidth, standardType));
        // Later saves update this row instead of adding another.
        AppState.editPartId = String.valueOf(newId);
        AppState.conditionNew = "edit";
        // A helper is opened for each save and closed right after. A NullPointerException anywhere
        // in the block is swallowed: the record is then not saved, no message is shown, and close
        // is skipped.
        database.close();
        }
        catch(NullPointerException npe){}

    }

    /**
     * Same positional contract as insertRecord, with the row id first.
     */
    public void updateRecord(String id, String title, String desc, String carId, String supplier, String partNumber, String price, String status, String gasket, String bolt, String material, String length, String style, String wristPin, String rodFlag, String crankEndBore, String wristEndBore, String crankEndWidth, String standardType)
    {
        String trimTitle = title.replaceAll("\\s", "");
        int rowId = 0;
        //NumberFormatException -> nothing
        try {
            // A non-numeric id leaves rowId at 0, and the update is still sent with id 0.
            rowId = Integer.valueOf(id);
        }
        catch (NumberFormatException nfe) {
        }
        // Timestamp stored with the record.
        String timeAdded = "0";
        long tsLong = System.currentTimeMillis();
        //NumberFormatException -> nothing
        try {
            // The stored time is replaced with the time of this update, not kept from the insert.
            timeAdded = String.valueOf(tsLong);
        }
        catch (NumberFormatException nfe) {
        }
        //initialize the DatabaseHelper class:
        // NullPointerException -> nothing
        try {
            database = new ConnectRodDbHelper(appContext);

            //run the DatabaseHelper class to update the record:
            database.updateRecord(rowId, title, desc, carId, supplier, partNumber, price, status, gasket, bolt, material, timeAdded, length, style, wristPin, rodFlag, crankEndBore, wristEndBore, crankEndWidth, standardType);

            // Reached only if updateRecord did not throw. A NullPointerException skips both the
            // update and the close.
            database.close();
        }
        catch(NullPointerException npe){}
    }
    /**
     * Gathers the data from the text boxes and sends it to be saved in the database.
     */
    public void saveForm() {

        String title = partNameField.getText().toString();
        String desc = partDescField.getText().toString();
        String supplier = partSupplierField.getText().toString();
        String partNumber = partNumberField.getText().toString();
        String price = partPriceField.getText().toString();
        String gasket = gasketField.getText().toString();
        String bolt = boltField.getText().toString();
        String material = materialField.getText().toString();
        String length = connectingRodLengthField.getText().toString();
        String style = conRodStyleField.getText().toString();
        String wristPin = wristPinStyleField.getText().toString();
        String crankEndBore = crankEndBoreField.getText().toString();
        String wristEndBore = wristEndBoreField.getText().toString();
        String crankEndWidth = crankEndWidthField.getText().toString();

        // Only "edit" and "new" save; any other mode saves nothing. A null mode throws, since a
        // string switch calls hashCode on its value.
        switch (AppState.conditionNew) {
            case "edit":
                // After the id, both branches pass exactly the same sequence, in the order of the
                // parameters: partStatus goes in status and "yes" in rodFlag. Keep the
                // two calls and the record layout in step.
                updateRecord(AppState.editPartId, title, desc, AppState.carId, supplier, partNumber, price, partStatus, gasket, bolt, material, length, style, wristPin, "yes", crankEndBore, wristEndBore, crankEndWidth, unitSystem);
                break;
            case "new":
                insertRecord(title, desc, AppState.carId, supplier, partNumber, price, partStatus, gasket, bolt, material, length, style, wristPin, "yes", crankEndBore, wristEndBore, crankEndWidth, unitSystem);
                break;
            default:
                break;
        }
    }

    /**
     * Sets up the data record and controls for a new record or an existing record.
     *
     * @param savedInstanceState Saved Bundle state from last instance of Activity.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Fresco has to be initialized before any layout with Fresco views is inflated, so this
        // stays ahead of setContentView.
        Fresco.initialize(this);
        setContentView(R.layout.activity_connect_rod_add);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // This is the application context, not this activity, so the static reference does not
        // keep a finished screen alive. It is used here to build intents and database helpers.
        appContext = getApplicationContext();
        // The default matches the unchecked switch; loadEditData replaces it for an existing
        // record.
        unitSystem = "sae";
        goBackLayout=(LinearLayout)findViewById(R.id.linGoBack);
        goBackLayout.setVisibility(View.INVISIBLE);
        // GONE wins over the INVISIBLE above, so the navigation options take no space until the
        // first save.
        goBackLayout.setVisibility(View.GONE);

        // Logged on every creation of this screen, including recreation after rotation.
        Answers.getInstance().logCustom(new CustomEvent("Connecting Rod")
                .putCustomAttribute("Custom String", "Connecting Rod")
                .putCustomAttribute("Custom Number", 12));
        connectingRodLengthField = (EditText) findViewById(R.id.edConnectingRodLength);
        conRodStyleField = (EditText) findViewById(R.id.edConRodStyle);
        wristPinStyleField = (EditText) findViewById(R.id.edConRodWristPinStyle);
        crankEndBoreField = (EditText) findViewById(R.id.edConRodCrankEndBore);
        wristEndBoreField = (EditText) findViewById(R.id.edConRodWristEndBore);
        crankEndWidthField = (EditText) findViewById(R.id.edConRodCrankEndWidth);
        partNameField = (EditText) findViewById(R.id.ed_part_name);
        partDescField = (EditText) findViewById(R.id.ed_part_desc);
        partSupplierField = (EditText) findViewById(R.id.ed_part_supplier);
        partNumberField = (EditText) findViewById(R.id.ed_part_number);
        partPriceField = (EditText) findViewById(R.id.ed_part_price);
        gasketField = (EditText) findViewById(R.id.ed_part_gasket);
        boltField = (EditText) findViewById(R.id.ed_part_bolt);
        materialField = (EditText) findViewById(R.id.ed_part_material);
        inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        orderedRadio = (RadioButton) findViewById(R.id.radio_ordered);
        wishRadio = (RadioButton) findViewById(R.id.radio_wish);
        sittingRadio = (RadioButton) findViewById(R.id.radio_sitting);
        installedRadio = (RadioButton) findViewById(R.id.radio_installed);



        installNoteButton = (Button) findViewById(R.id.btnInstallNote);
        installNoteButton.setVisibility(View.INVISIBLE);

        installNoteButton = (Button) findViewById(R.id.btnInstallNote);
        installNoteButton.setVisibility(View.INVISIBLE);

        // Both notes buttons set the same part type and open the same list.
        installNoteButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Go to install notes list activity.
                AppState.conditionOther= "connectingrod";
                // The part type is left in AppState before the notes list starts, since nothing is
                // put in the intent.
                Intent listIntent = new Intent(ConnectRodAddActivity.appContext, InstallListActivity.class);
                ConnectRodAddActivity.this.startActivity(listIntent);


            }
        });
        goBackButton = (Button) findViewById(R.id.btnGoBack);
        goBackButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Go back to main activity.
                Intent backIntent = new Intent(ConnectRodAddActivity.appContext, MainTabActivity.class);
                ConnectRodAddActivity.this.startActivity(backIntent);
                // Finishing removes the form from the back stack. In edit mode onStop then saves
                // the form once more.
                ConnectRodAddActivity.this.finish();
            }
        });

        goEditButton = (Button) findViewById(R.id.btnGoEdit);
        goEditButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // hide interrupt options.
                ObjectAnimator editFade=ObjectAnimator.ofFloat(goBackLayout,"alpha",1f,0f);
                editFade.setDuration(400);
                editFade.start();
                // INVISIBLE is set at once, so the options vanish without waiting for the 400 ms
                // fade. Unlike GONE, they keep their space.
                goBackLayout.setVisibility(View.INVISIBLE);

            }
        });

        // Create button that takes user to work page.
        goServiceButton = (Button) findViewById(R.id.btnGoService);
        goServiceButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Go to add work activity.
                AppState.editWorkDesc=partNameField.getText().toString()+" "+partStatus;
                // editWorkDesc joins the part name and the status picked on the radios with one space,
                // e.g. "H-beam" and "ordered" give "H-beam ordered".
                AppState.conditionNewAlt="newpart";
                Intent workIntent = new Intent(ConnectRodAddActivity.appContext, WorkAddActivity.class);
                ConnectRodAddActivity.this.startActivity(workIntent);


            }
        });
        // Create button that takes user to install page.
        goInstallNoteButton = (Button) findViewById(R.id.btnGoInstallNote);
        goInstallNoteButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Go to install notes list activity.
                AppState.conditionOther= "connectingrod";


                Intent installIntent = new Intent(ConnectRodAddActivity.appContext, InstallListActivity.class);
                ConnectRodAddActivity.this.startActivity(installIntent);


            }
        });

        metricSaeSwitch = (SwitchCompat) findViewById(R.id.switchMetricSae);
        // Keeps unitSystem and AppState.standardType in step with the switch, using lower-case
        // values. Only the label shows "SAE" in capitals.
        metricSaeSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    metricSaeSwitch.setText("metric");
                    AppState.standardType="metric";
                    unitSystem="metric";
                }
                else {
                    metricSaeSwitch.setText("SAE");
                    AppState.standardType="sae";
                    unitSystem="sae";
                }
            }
        });


// Initialize floating action button in rest state.
        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        // The assert only runs with assertions enabled. On a normal build a missing button fails
        // at the next line instead.
        assert fab != null;
        // Bind listener to save record and show navigation options.
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Save comes before showing the options. After an insert the form is in edit mode
                // on the new record, so each further tap updates it.
                saveForm();

                showGoBackDialog(view);
            }
        });
        loadEditData();

    }

    /**
     * Destroy the activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Pause the activity.
     */
    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Responds to user clicks on radio buttons to set a conditional text var.
     *
     * @param view View of radio button clicked.
     */
    public void onRadioButtonClicked(View view) {
        // Is the button now checked?
        boolean checked = ((RadioButton) view).isChecked();

        // Check which radio button was clicked
        switch (view.getId()) {
            // Only a checked button changes partStatus. For a new record partStatus stays
            // "wish list" until one is clicked.
            case R.id.radio_wish:
                if (checked) {
                    partStatus="wish list";
                }
                 break;

            case R.id.radio_ordered:
                if (checked) {
                    partStatus="ordered";
                }
                break;
            case R.id.radio_sitting:
                if (checked) {
                    partStatus="sitting";
                }
                break;
            case R.id.radio_installed:
            if (checked) {
                partStatus="installed";
            }
            break;
        }
    }

    /**
     * Resume the activity.
     */
    @Override
    protected void onResume() {
        super.onResume();
    }


    /**
     * Begin the activity.
     */
    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Stop the activity, saving the record when editing.
     */
    @Override
    protected void onStop() {
        super.onStop();

        // Leaving the screen by any route, including the notes and work screens, saves an existing
        // record without the save button. A new record is saved only through the button.
        if (AppState.conditionNew.equals("edit")) {
            saveForm();
        }

    }
    /**
     * Hides the keyboard and shows the navigation options after a save.
     *
     * @param view The view clicked, used for its window token.
     */
    public void showGoBackDialog(View view) {
        // The keyboard is closed using the token of the clicked view before the options fade in
        // over 400 ms.
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        goBackLayout.setVisibility(View.VISIBLE);
        ObjectAnimator editReveal=ObjectAnimator.ofFloat(goBackLayout,"alpha",0f,1f);
        editReveal.setDuration(400);
        editReveal.start();
    }


}
