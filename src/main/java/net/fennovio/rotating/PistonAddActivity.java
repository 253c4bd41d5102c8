/*
 * Screen for entering or editing one piston part record, with text fields, radio groups for status
 * and top shape, a metric/SAE switch, and an in-screen number pad for price, bore, head volume and
 * pin diameter. Tapping one of the numeric views sets selectedField, seeds inputText from that
 * field's stored value and calls toggleNumberPad to swap the pad in for the main layout. Digit
 * keys then append to inputText, and Next writes the text into the view, the matching field and
 * AppState. The floating button calls submitPart, which inserts a row through savePart when
 * AppState.conditionNew is "new" or updates the row AppState.editPistonId names through
 * savePartNumbered when it is "edit", then shows the go-back overlay. onStop repeats the save in
 * edit mode, and populateFields prefills the form from static AppState values during onCreate.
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
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.facebook.drawee.backends.pipeline.Fresco;

import net.fennovio.rideplanfree.AppState;
import net.fennovio.rideplanfree.MainTabActivity;
import net.fennovio.rideplanfree.R;
import net.fennovio.workdetails.InstallListActivity;
import net.fennovio.workdetails.WorkAddActivity;

public class PistonAddActivity extends AppCompatActivity {


    /**
     * Set in onCreate from getApplicationContext and used for every database helper and Intent
     * here, so savePart, savePartNumbered and the navigation buttons depend on onCreate having run
     * first.
     */
    public static Context appContext;

    Button goBackButton;
    Button goEditButton;
    Button goServiceButton;
    Button goInstallNoteButton;
    Button installNoteButton;

    SwitchCompat metricSwitch;
    LinearLayout goBackLayout;
    RelativeLayout mainLayout;

    /**
     * Starts as "wish list", "dished" and "sae" in onCreate. The radios, the switch or
     * populateFields change them, and submitPart passes them as the status, top type and units.
     */
    String partStatus;
    String pistonShape;
    String units;


    EditText nameField;
    EditText supplierField;
    EditText numberField;
    EditText descField;
    EditText gasketField;
    EditText boltField;
    EditText materialField;
    EditText pinStyleField;

    TextView priceView;
    TextView priceLabel;
    TextView boreSizeView;
    TextView boreLabel;
    TextView headVolView;
    TextView headVolLabel;
    TextView pinDiamView;

    /**
     * Buffer the number pad edits. Opening a numeric field reloads it from that field's stored
     * value, and Next copies it out and empties it.
     */
    String inputText = "";
    /**
     * Picks which of the four string cases Next writes to: "thePartPrice", "thePistonBore",
     * "thePistonHeadVolume" or "thePistonPinDiam". With any other value Next matches no branch and
     * the pad stays open.
     */
    String selectedField = "thePistonBore";
    /**
     * These single-space starting values seed inputText when a field is opened before anything was
     * stored for it. Typing 1 then 2 in that case gives " 12", not "12".
     */
    String boreValue = " ";
    String headVolValue = " ";
    String priceValue = " ";
    String pinDiamValue = " ";

    RadioButton orderedRadio;
    RadioButton sittingRadio;
    RadioButton installedRadio;
    RadioButton wishRadio;
    RadioButton dishedRadio;
    RadioButton flatRadio;
    RadioButton domedRadio;


    TextView digit0Key;
    TextView digit1Key;
    TextView digit2Key;
    TextView digit3Key;
    TextView digit4Key;
    TextView digit5Key;
    TextView digit6Key;
    TextView digit7Key;
    TextView digit8Key;
    TextView digit9Key;
    TextView dotKey;
    TextView backKey;
    TextView selectedDisplay;
    TextView nextKey;
    TextView cancelKey;

    LinearLayout numberSelectLayout;
    InputMethodManager inputMethodManager;
    /**
     * Each save creates a fresh helper in this field and closes it once its write returns.
     */
    static PistonDatabaseHelper pistonDatabase;


    /**
     * Chooses the direction from numberSelectLayout's current visibility. The visibility of both
     * layouts changes at once rather than when an animation ends, and the alpha animations run
     * alongside.
     */
    public void toggleNumberPad() {

        // Pad showing: hide it as GONE so it takes no space, then fade the main layout in over 400
        // ms. Otherwise fade the main layout out, mark it INVISIBLE so the layout keeps its size,
        // and fade the pad in over 200 ms.
        if (numberSelectLayout.getVisibility() == View.VISIBLE) {
            ObjectAnimator anim = ObjectAnimator.ofFloat(numberSelectLayout, "alpha", 1.0f, 0.0f);
            anim.setDuration(200);
            anim.start();
            // hide number pad panel
            numberSelectLayout.setVisibility(View.INVISIBLE);
            numberSelectLayout.setVisibility(View.GONE);

            // show main layout
            mainLayout.setVisibility(View.VISIBLE);
            ObjectAnimator anim2 = ObjectAnimator.ofFloat(mainLayout, "alpha", 0.0f, 1.0f);
            anim2.setDuration(400);
            anim2.start();
        } else {
            ObjectAnimator anim = ObjectAnimator.ofFloat(mainLayout, "alpha", 1.0f, 0.0f);
            anim.setDuration(400);
            anim.start();

            mainLayout.setVisibility(View.INVISIBLE);
            // show number keys
            numberSelectLayout.setVisibility(View.VISIBLE);
            ObjectAnimator anim2 = ObjectAnimator.ofFloat(numberSelectLayout, "alpha", 0.0f, 1.0f);
            anim2.setDuration(200);
            anim2.start();
        }
    }


    /**
     * Builds a PistonRecord from the arguments, with the constant "9" in the slot between material
     * and pistonBore, and inserts it through a new helper. The row id returned by insertPart
     * becomes the string in AppState.editPistonId, and conditionNew becomes "edit", so
     * submitPart's next call goes to savePartNumbered with that id.
     */
    public void savePart(String name, String desc, String carId, String supplier,
                         String number, String price, String status, String gasket,
                         String bolt, String material, String pistonBore, String compressionDist,
                         String headVolume, String pinStyle, String pinDiam, String topType, String units
    ) {

        name.replaceAll("\\s","");
        // A NullPointerException anywhere in this block is caught, and in that case AppState keeps
        // its previous id and mode.
        try {
            pistonDatabase = new PistonDatabaseHelper(appContext);
            long newId = pistonDatabase.insertPart(new PistonRecord(name, desc, carId, supplier, number, price, status,
                    gasket, bolt, material, "9", pistonBore, compressionDist, headVolume, pinStyle, pinDiam,
                    topType, units));
            // Later saves update this row instead of adding another.
            AppState.editPistonId = String.valueOf(newId);
            AppState.conditionNew = "edit";
            pistonDatabase.close();
        } catch (NullPointerException ignored) {

        }
    }


    /**
     * Updates the row whose id is num1 with every other argument, putting the constant "90" where
     * savePart puts "9".
     */
    public void savePartNumbered(String num1, String name, String desc, String carId, String supplier,
                                 String number, String price, String status, String gasket,
                                 String bolt, String material, String pistonBore, String compressionDist,
                                 String headVolume, String pinStyle, String pinDiam, String topType, String units
    ) {

        name.replaceAll("\\s", "");
        // Stays 0 when num1 does not parse as an int. For example "12" becomes 12, while "" or "x"
        // throws NumberFormatException and leaves 0 as the id passed to updatePart.
        int num1Int = 0;
        try {
            num1Int = Integer.valueOf(num1);
        } catch (NumberFormatException ignored) {
        }

        try {
            pistonDatabase = new PistonDatabaseHelper(appContext);
            pistonDatabase.updatePart(num1Int, name, desc, carId, supplier, number, price,
                    status, gasket, bolt, material, "90", pistonBore, compressionDist, headVolume, pinStyle,
                    pinDiam, topType, units);
            pistonDatabase.close();

        } catch (NullPointerException ignored) {

        }

    }

    /**
     * Runs only in edit mode and copies the AppState edit values into the text fields, radios and
     * switch. It also copies them into boreValue, pinDiamValue, headVolValue and priceValue, so
     * opening the pad later starts from the saved numbers. It must run after every view it touches
     * has been looked up, which is why onCreate calls it only after the switch and
     * installNoteButton exist.
     */
    public void populateFields() {

        if (AppState.conditionNew.equals("edit")) {
            nameField.setText(AppState.editPistonName);
            descField.setText(AppState.editPistonDesc);
            supplierField.setText(AppState.editPistonSupplier);
            numberField.setText(AppState.editPistonNumber);
            priceView.setText(AppState.editPistonPrice);
            gasketField.setText(AppState.editPistonGasket);
            boltField.setText(AppState.editPistonBolt);
            materialField.setText(AppState.editPistonMaterial);
            // setChecked invokes the switch listener registered earlier in onCreate only when the
            // checked state actually changes, and that listener is what sets the switch text and
            // rewrites units and AppState.standardType.
            units = AppState.standardType;
            if (AppState.standardType.equals("metric")) {
                metricSwitch.setChecked(true);
            }

            if (AppState.standardType.equals("sae")) {
                metricSwitch.setChecked(false);
            }

            partStatus = "wish list";
            partStatus = AppState.editPistonStatus;
            pistonShape = AppState.editPistonStyle;
            boreValue = AppState.pistonBore;
            pinDiamValue = AppState.editPinDiameter;
            headVolValue = AppState.editPistonHeadVolume;
            priceValue = AppState.editPistonPrice;

            // Each group is set by exact string match. A value matching none of the strings leaves
            // the radios as onCreate set them, while partStatus and pistonShape still hold the
            // AppState value.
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
            if (pistonShape.equals("dished")) {
                dishedRadio.setChecked(true);
            }
            if (pistonShape.equals("flat")) {
                flatRadio.setChecked(true);
            }
            if (pistonShape.equals("domed")) {
                domedRadio.setChecked(true);
            }

            headVolView.setText(AppState.editPistonHeadVolume);
            boreSizeView.setText(AppState.pistonBore);
            pinDiamView.setText(AppState.editPinDiameter);
            pinStyleField.setText(AppState.editPinStyle);
            // onCreate hides this button, and it becomes visible only here. A part first saved as
            // new keeps it hidden for the rest of this activity instance, because populateFields
            // does not run again.
            installNoteButton.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Reads every field at call time and takes the car id from AppState.carId. The edit check must
     * stay before the new check: savePart switches conditionNew to "edit", so reversing them would
     * insert the row and then update it again in the same call. If conditionNew is neither value,
     * nothing is saved.
     */
    public void submitPart() {

        String submitNameString = nameField.getText().toString();
        String submitDescString = descField.getText().toString();
        String submitNoteString = AppState.carId;
        String submitSupplierString = supplierField.getText().toString();
        String submitNumberString = numberField.getText().toString();
        String submitPriceString = priceView.getText().toString();
        String submitGasketString = gasketField.getText().toString();
        String submitBoltString = boltField.getText().toString();
        String submitMaterialString = materialField.getText().toString();
        // Bore, head volume and pin diameter are read from their views, as the price is from
        // priceView. The Next key writes both the view and AppState, so the two stay equal.
        String submitBoreString = boreSizeView.getText().toString();
        String submitHeadVolString = headVolView.getText().toString();
        String submitPinStyleString = pinStyleField.getText().toString();
        String submitPinDiamString = pinDiamView.getText().toString();


        if (AppState.conditionNew.equals("edit")) {
            // The record to update is identified by AppState.editPistonId. The compression distance
            // argument is always "0" from this screen.
            savePartNumbered(AppState.editPistonId, submitNameString, submitDescString, submitNoteString, submitSupplierString,
                    submitNumberString, submitPriceString, partStatus, submitGasketString, submitBoltString,
                    submitMaterialString, submitBoreString, "0", submitHeadVolString, submitPinStyleString,
                    submitPinDiamString, pistonShape, units);
        }
        if (AppState.conditionNew.equals("new")) {

            savePart(submitNameString, submitDescString, submitNoteString, submitSupplierString,
                    submitNumberString, submitPriceString, partStatus, submitGasketString, submitBoltString,
                    submitMaterialString, submitBoreString, "0", submitHeadVolString, submitPinStyleString,
                    submitPinDiamString, pistonShape, units);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Fresco needs initializing before any of its views are inflated, so this call stays ahead
        // of setContentView.
        Fresco.initialize(this);
        setContentView(R.layout.activity_piston_add);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Logs a custom analytics event through Answers every time this screen is created.
        CustomEvent event = new CustomEvent("Piston")
                .putCustomAttribute("Custom String", "Piston")
                .putCustomAttribute("Custom Number", 12);
        Answers.getInstance().logCustom(event);

        appContext = getApplicationContext();
        // Defaults for a new part. populateFields, called later in this method, overwrites them in
        // edit mode.
        partStatus = "wish list";
        pistonShape = "dished";
        units = "sae";
        inputMethodManager =
                (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);



        // Both panels start hidden. Setting INVISIBLE and then GONE leaves each as GONE, taking no
        // space.
        numberSelectLayout = (LinearLayout) findViewById(R.id.linNumberSelect);
        numberSelectLayout.setVisibility(View.INVISIBLE);
        numberSelectLayout.setVisibility(View.GONE);

        goBackLayout = (LinearLayout) findViewById(R.id.linGoBack);
        goBackLayout.setVisibility(View.INVISIBLE);
        goBackLayout.setVisibility(View.GONE);


        mainLayout = (RelativeLayout) findViewById(R.id.relLayoutMain);

        orderedRadio = (RadioButton) findViewById(R.id.radio_ordered);
        wishRadio = (RadioButton) findViewById(R.id.radio_wish);
        // Checked to match the partStatus default of "wish list". No shape radio is checked here
        // even though pistonShape starts as "dished".
        wishRadio.setChecked(true);
        sittingRadio = (RadioButton) findViewById(R.id.radio_sitting);
        installedRadio = (RadioButton) findViewById(R.id.radio_installed);
        dishedRadio = (RadioButton) findViewById(R.id.radio_piston_dished);
        flatRadio = (RadioButton) findViewById(R.id.radio_piston_flat);
        domedRadio = (RadioButton) findViewById(R.id.radio_piston_domed);

        nameField = (EditText) findViewById(R.id.ed_part_name);
        descField = (EditText) findViewById(R.id.ed_part_desc);
        supplierField = (EditText) findViewById(R.id.ed_part_supplier);
        numberField = (EditText) findViewById(R.id.ed_part_number);

        priceLabel = (TextView) findViewById(R.id.tv_part_price);

        // The label and the value view open the pad for the same field. Each listener sets
        // selectedField, seeds inputText from the stored value, shows it, hides the soft keyboard
        // using the tapped view's window token, and toggles the pad.
        priceLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedField = "thePartPrice";
                inputText = priceValue;
                selectedDisplay.setText(inputText);
                priceLabel.setFocusable(true);
                inputMethodManager.hideSoftInputFromWindow(
                        v.getWindowToken(), 0);
                toggleNumberPad();
            }
        });

        // A TextView, not an EditText. Its text changes only through Next or populateFields, and
        // submitPart reads the price from it.
        priceView = (TextView) findViewById(R.id.ed_part_price);

        priceView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                selectedField = "thePartPrice";
                inputText = priceValue;
                selectedDisplay.setText(inputText);
                inputMethodManager.hideSoftInputFromWindow(
                        v.getWindowToken(), 0);
                priceView.setFocusable(true);
                toggleNumberPad();
            }
        });


        gasketField = (EditText) findViewById(R.id.ed_part_gasket);
        boltField = (EditText) findViewById(R.id.ed_part_bolt);
        materialField = (EditText) findViewById(R.id.ed_part_material);

        boreLabel = (TextView) findViewById(R.id.tv_piston_bore);

        // Bore label and value view both target "thePistonBore" and seed from boreValue.
        boreLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedField = "thePistonBore";
                inputText = boreValue;
                selectedDisplay.setText(inputText);
                inputMethodManager.hideSoftInputFromWindow(
                        v.getWindowToken(), 0);
                toggleNumberPad();
            }
        });

        boreSizeView = (TextView) findViewById(R.id.tv_piston_bore_size);
        boreSizeView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                selectedField = "thePistonBore";
                inputText = boreValue;
                selectedDisplay.setText(inputText);
                inputMethodManager.hideSoftInputFromWindow(
                        v.getWindowToken(), 0);
                boreSizeView.setFocusable(true);
                toggleNumberPad();
            }
        });


        // Head volume label and value view both target "thePistonHeadVolume" and seed from
        // headVolValue.
        headVolLabel = (TextView) findViewById(R.id.tv_piston_head_vol);
        headVolLabel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                selectedField = "thePistonHeadVolume";
                inputText = headVolValue;
                selectedDisplay.setText(inputText);
                inputMethodManager.hideSoftInputFromWindow(
                        v.getWindowToken(), 0);
                headVolLabel.setFocusable(true);
                toggleNumberPad();
            }
        });

        headVolView = (TextView) findViewById(R.id.ed_piston_head_vol);
        headVolView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                selectedField = "thePistonHeadVolume";
                inputText = headVolValue;
                selectedDisplay.setText(inputText);
                inputMethodManager.hideSoftInputFromWindow(
                        v.getWindowToken(), 0);
                headVolView.setFocusable(true);
                toggleNumberPad();
            }
        });


        // Pin style is typed freely through the soft keyboard. Pin diameter goes through the pad,
        // and only its value view opens it.
        pinStyleField = (EditText) findViewById(R.id.ed_piston_pin_style);
        pinDiamView = (TextView) findViewById(R.id.ed_piston_pin_diam);

        pinDiamView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedField = "thePistonPinDiam";
                inputText = pinDiamValue;
                selectedDisplay.setText(inputText);
                inputMethodManager.hideSoftInputFromWindow(
                        v.getWindowToken(), 0);
                pinDiamView.setFocusable(true);
                toggleNumberPad();
            }
        });


        // The Intent carries no extras. AppState.conditionOther set to "piston" is the only value
        // handed to InstallListActivity, and this activity stays on the back stack.
        installNoteButton = (Button) findViewById(R.id.btnInstallNote);
        installNoteButton.setVisibility(View.INVISIBLE);
        installNoteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppState.conditionOther = "piston";
                Intent i = new Intent(appContext, InstallListActivity.class);
                startActivity(i);
            }
        });


        // Finishing this activity also runs onStop, which saves the form again whenever
        // conditionNew is "edit", as it is after any save from the floating button.
        goBackButton = (Button) findViewById(R.id.btnGoBack);
        goBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(appContext, MainTabActivity.class);
                startActivity(i);
                finish();
            }
        });

        // Fades the overlay out and marks it INVISIBLE so the form can be edited again. The form
        // is not saved here.
        goEditButton = (Button) findViewById(R.id.btnGoEdit);
        goEditButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ObjectAnimator anim = ObjectAnimator.ofFloat(goBackLayout, "alpha", 1.0f, 0.0f);
                anim.setDuration(400);
                anim.start();
                goBackLayout.setVisibility(View.INVISIBLE);

            }
        });

        // Sets AppState.conditionNewAlt to "newpart" before starting WorkAddActivity without
        // finishing this screen. onStop then saves the part if it is already in edit mode.
        goServiceButton = (Button) findViewById(R.id.btnGoService);
        goServiceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // editWorkDesc combines the typed name with the last status chosen through the
                // radios, separated by a space.
                AppState.editWorkDesc = nameField.getText().toString() + " " + partStatus;
                AppState.conditionNewAlt = "newpart";
                Intent i = new Intent(appContext, WorkAddActivity.class);
                startActivity(i);
            }
        });

        goInstallNoteButton = (Button) findViewById(R.id.btnGoInstallNote);
        goInstallNoteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppState.conditionOther = "piston";
                Intent i = new Intent(appContext, InstallListActivity.class);
                startActivity(i);
            }
        });


        // The listener keeps three things in step on each change: the switch label,
        // AppState.standardType and the units value that submitPart saves.
        metricSwitch = (SwitchCompat) findViewById(R.id.switchMetricSae);
        metricSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    metricSwitch.setText("Metric");
                    AppState.standardType = "metric";
                    units = "metric";
                } else {
                    metricSwitch.setText("SAE");
                    AppState.standardType = "sae";
                    units = "sae";
                }

            }
        });


        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        assert fab != null;
        // Every press saves before showing the overlay. In new mode the first press inserts the
        // row and puts the form in edit mode on it.
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Saving comes before the overlay, so the overlay's choices act on a part that has
                // already been written.
                submitPart();
                showGoBackDialog(view);
            }
        });

        // Called after the switch listener is set, so a metric record that checks the switch also
        // updates its label and units through that listener.
        populateFields();

        // Key views of the number pad panel, with selectedDisplay echoing inputText after every
        // change.
        digit0Key = (TextView) findViewById(R.id.number_00);
        digit1Key = (TextView) findViewById(R.id.number_01);
        digit2Key = (TextView) findViewById(R.id.number_02);
        digit3Key = (TextView) findViewById(R.id.number_03);
        digit4Key = (TextView) findViewById(R.id.number_04);
        digit5Key = (TextView) findViewById(R.id.number_05);
        digit6Key = (TextView) findViewById(R.id.number_06);
        digit7Key = (TextView) findViewById(R.id.number_07);
        digit8Key = (TextView) findViewById(R.id.number_08);
        digit9Key = (TextView) findViewById(R.id.number_09);
        dotKey = (TextView) findViewById(R.id.number_dot);
        backKey = (TextView) findViewById(R.id.number_back);
        selectedDisplay = (TextView) findViewById(R.id.number_selected);
        nextKey = (TextView) findViewById(R.id.number_next);
        cancelKey = (TextView) findViewById(R.id.number_cancel);


        // Each digit key appends its character and refreshes the display. Nothing here parses the
        // value, so whatever characters are typed are stored as text.
        digit0Key.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                inputText += "0";
                selectedDisplay.setText(inputText);
            }
        });

        digit1Key.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                inputText += "1";
                selectedDisplay.setText(inputText);
            }
        });
        digit2Key.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                inputText += "2";
                selectedDisplay.setText(inputText);
            }
        });
        digit3Key.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                inputText += "3";
                selectedDisplay.setText(inputText);
            }
        });
        digit4Key.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                inputText += "4";
                selectedDisplay.setText(inputText);
            }
        });
        digit5Key.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                inputText += "5";
                selectedDisplay.setText(inputText);
            }
        });
        digit6Key.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                inputText += "6";
                selectedDisplay.setText(inputText);
            }
        });
        digit7Key.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                inputText += "7";
                selectedDisplay.setText(inputText);
            }
        });
        digit8Key.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                inputText += "8";
                selectedDisplay.setText(inputText);
            }
        });
        digit9Key.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                inputText += "9";
                selectedDisplay.setText(inputText);
            }
        });
        // Appends a dot as text, the same way as the digit keys.
        dotKey.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                inputText += ".";
                selectedDisplay.setText(inputText);
            }
        });
        // Removes the last character, for example "12.5" becomes "12.". The empty check avoids
        // substring(0, -1), which would throw StringIndexOutOfBoundsException.
        backKey.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                if (inputText.length() == 0) {
                    inputText = "";
                } else {
                    inputText = inputText.substring(0, inputText.length() - 1);
                }
                selectedDisplay.setText(inputText);
            }
        });
        // Closes the pad without writing anything. inputText keeps its text, but the next tap on a
        // field reseeds it from that field's stored value.
        cancelKey.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                toggleNumberPad();
            }
        });
        // Exactly one branch can match. It stores inputText in the local value, the visible view
        // and AppState, closes the pad and clears the buffer. For example, with bore selected, a
        // stored "4.03" followed by a 0 key press gives "4.030" in boreValue, boreSizeView and
        // AppState.pistonBore.
        nextKey.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                if (selectedField.equals("thePartPrice")) {
                    priceValue = inputText;
                    priceView.setText(priceValue);
                    AppState.editPistonPrice = priceValue;
                    toggleNumberPad();
                    inputText = "";
                }
                if (selectedField.equals("thePistonBore")) {
                    boreValue = inputText;
                    boreSizeView.setText(boreValue);
                    AppState.pistonBore = boreValue;
                    toggleNumberPad();
                    inputText = "";
                }
                if (selectedField.equals("thePistonHeadVolume")) {
                    headVolValue = inputText;
                    headVolView.setText(headVolValue);
                    AppState.editPistonHeadVolume = headVolValue;
                    toggleNumberPad();
                    inputText = "";
                }
                if (selectedField.equals("thePistonPinDiam")) {
                    pinDiamValue = inputText;
                    pinDiamView.setText(pinDiamValue);
                    AppState.editPinDiameter = pinDiamValue;
                    toggleNumberPad();
                    inputText = "";
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * The first back press is tracked and consumed so onKeyUp can decide what it does. Repeat
     * events from a held key go to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && (event.getRepeatCount() == 0)) {
            event.startTracking();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * A tracked, uncancelled back release while the pad shows closes the pad, the same way as
     * toggleNumberPad's hide branch, without writing inputText. Otherwise the default handling
     * runs, which for back leaves the screen.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.isTracking()
                && !event.isCanceled()
                && numberSelectLayout.getVisibility() == View.VISIBLE) {

            ObjectAnimator anim = ObjectAnimator.ofFloat(numberSelectLayout, "alpha", 1.0f, 0.0f);
            anim.setDuration(200);
            anim.start();
            // hide number pad panel
            numberSelectLayout.setVisibility(View.INVISIBLE);
            numberSelectLayout.setVisibility(View.GONE);

            // show main layout
            mainLayout.setVisibility(View.VISIBLE);
            ObjectAnimator anim2 = ObjectAnimator.ofFloat(mainLayout, "alpha", 0.0f, 1.0f);
            anim2.setDuration(400);
            anim2.start();
            return true;
        } else {

            return super.onKeyUp(keyCode, event);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Has the public void (View) signature a layout android:onClick handler needs; no code in this
     * class registers it. Each case changes the field only when the button ended up checked, but
     * copies the field to AppState either way.
     */
    public void onRadioButtonClicked(View view) {
        // Is the button now checked?
        boolean checked = ((RadioButton) view).isChecked();

        // Check which radio button was clicked
        switch (view.getId()) {
            case R.id.radio_wish:
                if (checked) {
                    partStatus = "wish list";
                }
                // The chosen status is also copied to AppState.editPartStatus. goServiceButton appends
                // partStatus to the part name. For example, name "Forged" with "ordered" selected
                // gives "Forged ordered".
                AppState.editPartStatus = partStatus;
                break;
            case R.id.radio_ordered:
                if (checked) {
                    partStatus = "ordered";
                }
                AppState.editPartStatus = partStatus;
                break;
            case R.id.radio_sitting:
                if (checked) {
                    partStatus = "sitting";
                }
                AppState.editPartStatus = partStatus;
                break;
            case R.id.radio_installed:
                if (checked) {
                    partStatus = "installed";
                }
                AppState.editPartStatus = partStatus;
                break;
            // The shape cases copy pistonShape to AppState.editPistonStyle, which populateFields
            // reads back as the shape in edit mode.
            case R.id.radio_piston_dished:
                if (checked) {
                    pistonShape = "dished";
                }
                AppState.editPistonStyle = pistonShape;
                break;
            case R.id.radio_piston_flat:
                if (checked) {
                    pistonShape = "flat";
                }
                AppState.editPistonStyle = pistonShape;
                break;
            case R.id.radio_piston_domed:
                if (checked) {
                    pistonShape = "domed";
                }
                AppState.editPistonStyle = pistonShape;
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

    /**
     * Saves whenever the screen stops in edit mode: on finish, when another activity such as
     * InstallListActivity or WorkAddActivity covers it, or when the app goes to the background. In
     * new mode, stopping saves nothing.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (AppState.conditionNew.equals("edit")) {
            submitPart();
        }

    }

    /**
     * Hides the soft keyboard using the passed view's window token, then makes the go-back overlay
     * visible and fades it in over 400 ms. The floating button passes itself as the view.
     */
    public void showGoBackDialog(View view) {

        inputMethodManager.hideSoftInputFromWindow(
                view.getWindowToken(), 0);

        goBackLayout.setVisibility(View.VISIBLE);
        ObjectAnimator anim = ObjectAnimator.ofFloat(goBackLayout, "alpha", 0.0f, 1.0f);
        anim.setDuration(400);
        anim.start();


    }

}
