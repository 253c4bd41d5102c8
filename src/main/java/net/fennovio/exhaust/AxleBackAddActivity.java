/*
 * Lets the user enter or edit one axle-back exhaust part for the current car and stores it through
 * HeaderDatabase as an ExhaustManifoldRecord. onCreate binds the form, sets the status radio,
 * wires the buttons and, in edit mode, fills the fields from AppState. The radio callback keeps
 * the chosen status and type in the status and partType fields. The floating button calls
 * savePartForm, which inserts when AppState.conditionNew is "new" and updates the row named by
 * AppState.editPartId when it is "edit"; onStop repeats the update in edit mode. The insert
 * switches AppState into edit mode with the new row id, so every later save of the same form
 * rewrites that row.
 */
package net.fennovio.exhaust;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import com.facebook.drawee.backends.pipeline.Fresco;

import net.fennovio.rideplanfree.AppState;
import net.fennovio.rideplanfree.MainTabActivity;
import net.fennovio.rideplanfree.R;
import net.fennovio.workdetails.InstallListActivity;
import net.fennovio.workdetails.WorkAddActivity;

public class AxleBackAddActivity extends AppCompatActivity {
    /**
     * Static, so every instance shares one reference; insertPart and updatePart each open a new
     * helper here and close it when the write finishes.
     */
    static HeaderDatabase database;

    /**
     * Status column value. It starts as "wish list" and changes through onRadioButtonClicked or
     * from AppState.editPartStatus in onCreate and populateFields.
     */
    String status = "wish list";
    /**
     * Type column value. In new mode no type radio is set from AppState, so this default is stored
     * unless the user picks a type.
     */
    String partType = "muffler";
	/**
	 * Passed as the exhaust-type argument of every insert and update, so every record written from
	 * this screen carries this value.
	 */
	String category = "axleback";
    EditText partName;
    EditText partDesc;
    EditText partSupplier;
    EditText partNumber;
    EditText partPrice;
    EditText partBolt;
    EditText partGasket;
    EditText partMaterial;
    EditText primarySize;
    EditText sizeCollector;
    RadioButton radioOrdered;
    RadioButton radioWish;
    RadioButton radioSitting;
    RadioButton radioInstalled;
    RadioButton radioNoMuffler;
    RadioButton radioGlassPack;
    RadioButton radioMuffler;
    RadioButton radioSideExit;
    Button installNoteButton;
    LinearLayout goBackLayout;
    RelativeLayout mainLayout;
    Button goBackButton;
    Button goEditButton;
    Button goServiceButton;
    /**
     * Static and set in onCreate. The database helpers and all button intents use it, so onCreate
     * must run before any save or click.
     */
    public static Context appContext;
    InputMethodManager inputMethodManager;
    Button goInstallNoteButton;

    /**
     * Adds one new record and moves the screen into edit mode on it. savePartForm calls it only in
     * new mode and passes AppState.carId in the notes position.
     */
    public void insertPart(String vpartName,
                           String vpartDesc,
                           String vpartNotes,
                           String vpartSupplier,
                           String vpartNumber,
                           String vpartPrice,
                           String vpartStatus,
                           String vpartGasket,
                           String vpartBolt,
                           String vpartMaterial,
                           String vprimarySize,
                           String vsizeCollector,
                           String vpartType,
                           String vexhaustType
    )
    {
        // result is discarded; the name is stored as entered
        vpartName.replaceAll("\\s", "");
        // String.valueOf on a long does not throw, so entryTime ends as the current epoch
        // milliseconds in decimal and is stored as the record's time column.
        String entryTime= "3";
            long time = System.currentTimeMillis();
            try {
                entryTime = String.valueOf(time);
            } catch (NumberFormatException nfe) {
                // it wasn't a number
            }
            // A NullPointerException anywhere in this block is swallowed. AppState then keeps its
            // old mode, so the next new-mode save inserts again.
            try {
                // this interface is where we pass data to the database
                database = new HeaderDatabase(appContext);
                // insertHeader returns the new row id. It is kept in AppState as text and parsed
                // back to an int by updatePart on later saves.
                long newId = database.insertHeader(new ExhaustManifoldRecord(vpartName,
                                vpartDesc,
                                vpartNotes,
                                vpartSupplier,
                                vpartNumber,
                                vpartPrice,
                                vpartStatus,
                                vpartGasket,
                                vpartBolt,
                                vpartMaterial,
                                entryTime,
                                vprimarySize,
                                vsizeCollector,
                                vpartType,
                                vexhaustType
                                )
                );
                // Later saves update this row instead of adding another.
                AppState.editPartId = String.valueOf(newId);
                // After this, savePartForm takes the update branch and onStop starts saving on
                // every stop.
                AppState.conditionNew = "edit";
                database.close();
            } catch (NullPointerException ex) {
            }
    }

    /**
     * Rewrites the record identified by partId and gives it a new timestamp. The old key is
     * not replaced by entryTime here; entryTime is passed as a column value.
     */
    public void updatePart(String partId,
                           String vpartName,
                           String vpartDesc,
                           String vpartNotes,
                           String vpartSupplier,
                           String vpartNumber,
                           String vpartPrice,
                           String vpartStatus,
                           String vpartGasket,
                           String vpartBolt,
                           String vpartMaterial,
                           String vprimarySize,
                           String vsizeCollector,
                           String vpartType,
                           String vexhaustType
    )
    {
        // result is discarded; the name is stored as entered
        vpartName.replaceAll("\\s", "");
        // Stays 0 when partId is null, blank, non-numeric or above 2147483647, and the update
        // then targets key 0.
        int rowId= 0;
        try {
            rowId = Integer.valueOf(partId);
        } catch (NumberFormatException e) {
            // partId does not contain a valid integer
        }

        // Like insertPart, each update overwrites the time column with the current milliseconds,
        // including the automatic update run from onStop.
        String entryTime= "0";
            long time = System.currentTimeMillis();
            try {
                entryTime = String.valueOf(time);
            } catch (NumberFormatException nfe) {
                // it wasn't a number
            }
            // A NullPointerException from opening or writing is swallowed and leaves the row as it
            // was.
            try {
                // this interface is where we pass data to the database
                database = new HeaderDatabase(appContext);
                // Every column is overwritten from the form, so a field left blank stores an empty
                // string rather than keeping its old value.
                database.updateHeader(rowId,
                                vpartName,
                                vpartDesc,
                                vpartNotes,
                                vpartSupplier,
                                vpartNumber,
                                vpartPrice,
                                vpartStatus,
                                vpartGasket,
                                vpartBolt,
                                vpartMaterial,
                                entryTime,
                                vprimarySize,
                                vsizeCollector,
                                vpartType,
                                vexhaustType
                );
                database.close();

            } catch (NullPointerException ex) {
            }
    }

    /**
     * Reads every text field, then writes through updatePart or insertPart according to
     * AppState.conditionNew. When conditionNew is neither "edit" nor "new", nothing is written.
     * insertPart switches conditionNew to "edit", so testing edit first keeps each call to a
     * single write; with the order reversed, a new-mode call would insert and then at once update
     * the same row.
     */
    public void savePartForm()
    {
        String entryName = partName.getText().toString();
        String entryDesc = partDesc.getText().toString();
        String entrySupplier = partSupplier.getText().toString();
        String entryNumber = partNumber.getText().toString();
        String entryPrice = partPrice.getText().toString();
        String entryGasket = partGasket.getText().toString();
        String entryBolt = partBolt.getText().toString();
        String entryMaterial = partMaterial.getText().toString();
        String entryPrimarySize = primarySize.getText().toString();
        String entrySizeCollector = sizeCollector.getText().toString();
        if (AppState.conditionNew.equals("edit")) {
            // AppState.carId goes in the notes position here, as it does in the insert branch.
            updatePart(AppState.editPartId,
                    entryName,
                    entryDesc,
                    AppState.carId,
                    entrySupplier,
                    entryNumber,
                    entryPrice,
                    status,
                    entryGasket,
                    entryBolt,
                    entryMaterial,
                    entryPrimarySize,
                    entrySizeCollector,
                    partType,
                    category
                    );
        }
        // The first Save in new mode inserts the record and puts the form in edit mode on it.
        if (AppState.conditionNew.equals("new")) {
            insertPart(entryName,
                    entryDesc,
                    AppState.carId,
                    entrySupplier,
                    entryNumber,
                    entryPrice,
                    status,
                    entryGasket,
                    entryBolt,
                    entryMaterial,
                    entryPrimarySize,
                    entrySizeCollector,
                    partType,
                    category);
        }

    }

    /**
     * Edit mode only. It runs once, from onCreate, so what was typed stays after returning from a
     * launched screen.
     */
    public void populateFields() {
        if (AppState.conditionNew.equals("edit")) {
            partName.setText(AppState.editPartName);
            partDesc.setText(AppState.editPartDesc);
            partSupplier.setText(AppState.editPartSupplier);
            partNumber.setText(AppState.editPartNumber);
            partPrice.setText(AppState.editPartPrice);
            partGasket.setText(AppState.editPartGasket);
            partBolt.setText(AppState.editPartBolt);
            partMaterial.setText(AppState.editPartMaterial);
            primarySize.setText(AppState.primarySize);
            sizeCollector.setText(AppState.editCollectorSize);
            // Must match the exact strings set in onRadioButtonClicked for the right radio to be
            // checked; a null editPartStatus throws here.
            status = AppState.editPartStatus;
            if (status.equals("wish list")) {
                radioWish.setChecked(true);
            }
            if (status.equals("ordered")) {
                radioOrdered.setChecked(true);
            }
            if (status.equals("sitting")) {
                radioSitting.setChecked(true);
            }
            if (status.equals("installed")) {
                radioInstalled.setChecked(true);
            }
            // The type radios are matched against AppState.editHeaderStyle. A null value throws.
            // Any value other than these four is kept in partType, and no type radio is checked.
            partType = AppState.editHeaderStyle;
            if (partType.equals("no muffler")) {
                radioNoMuffler.setChecked(true);
            }
            if (partType.equals("glass pack")) {
                radioGlassPack.setChecked(true);
            }
            if (partType.equals("muffler")) {
                radioMuffler.setChecked(true);
            }
            if (partType.equals("side exit")) {
                radioSideExit.setChecked(true);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Fresco.initialize(this);
        setContentView(R.layout.activity_axle_back_add);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Set before the views are bound, because insertPart, updatePart and every click handler
        // below build on this context.
        appContext= getApplicationContext();
        partName = (EditText) findViewById(R.id.ed_part_name);
        partDesc = (EditText) findViewById(R.id.ed_part_desc);
        partSupplier = (EditText) findViewById(R.id.ed_part_supplier);
        partNumber = (EditText) findViewById(R.id.ed_part_number);
        partPrice = (EditText) findViewById(R.id.ed_part_price);
        partGasket = (EditText) findViewById(R.id.ed_part_gasket);
        partBolt = (EditText) findViewById(R.id.ed_part_bolt);
        partMaterial = (EditText) findViewById(R.id.ed_part_material);
        primarySize = (EditText) findViewById(R.id.ed_primary_size);
        sizeCollector = (EditText) findViewById(R.id.ed_size_collector);
        radioOrdered = (RadioButton) findViewById(R.id.radio_ordered);
        radioWish = (RadioButton) findViewById(R.id.radio_wish);
        radioSitting = (RadioButton) findViewById(R.id.radio_sitting);
        radioInstalled = (RadioButton) findViewById(R.id.radio_installed);
        radioNoMuffler = (RadioButton) findViewById(R.id.radio_no_muffler);
        radioGlassPack = (RadioButton) findViewById(R.id.radio_glass_packs);
        radioMuffler = (RadioButton) findViewById(R.id.radio_muffler);
        radioSideExit = (RadioButton) findViewById(R.id.radio_side_exit);
        installNoteButton = (Button) findViewById(R.id.btnInstallNote);
        // Hidden from the start. goInstallNoteButton further down opens the same screen with the
        // same AppState value and stays visible.
        installNoteButton.setVisibility(View.INVISIBLE);
        goBackLayout = (LinearLayout) findViewById(R.id.linGoBack);
        goBackLayout.setVisibility(View.INVISIBLE);
        // GONE overrides the INVISIBLE set just before, so the panel takes no room until
        // showGoBackDialog makes it visible.
        goBackLayout.setVisibility(View.GONE);
        mainLayout = (RelativeLayout) findViewById(R.id.relLayoutMain);
        inputMethodManager = (InputMethodManager)getSystemService(
                Context.INPUT_METHOD_SERVICE
        );
        // Runs in both modes. In new mode the status radio follows whatever
        // AppState.editPartStatus still holds, and a null value throws before any button is wired.
        status = AppState.editPartStatus;
        if (status.equals("wish list")) {
            radioWish.setChecked(true);
        }
        if (status.equals("ordered")) {
            radioOrdered.setChecked(true);
        }
        if (status.equals("sitting")) {
            radioSitting.setChecked(true);
        }
        if (status.equals("installed")) {
            radioInstalled.setChecked(true);
        }


        installNoteButton = (Button) findViewById(R.id.btnInstallNote);
        installNoteButton.setVisibility(View.INVISIBLE);
        installNoteButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Sets "header" on this axle-back screen too, the same value HeaderAddedActivity
                // sets before opening InstallListActivity.
                AppState.conditionOther = "header";
                Intent intent = new Intent(appContext, InstallListActivity.class);
                startActivity(intent);
            }
        });
        goBackButton = (Button) findViewById(R.id.btnGoBack);
        goBackButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(appContext, MainTabActivity.class);
                startActivity(intent);
                // finish() removes this screen from the back stack. Its onStop still runs, so in
                // edit mode the form is saved once more on the way out.
                finish();
            }
        });
        goEditButton = (Button) findViewById(R.id.btnGoEdit);
        goEditButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Fades the panel to alpha 0 over 400 ms. The visibility change below runs right
                // after start(), not when the fade ends, and it leaves the panel INVISIBLE rather
                // than GONE.
                ObjectAnimator
                        .ofFloat(goBackLayout, "alpha", 1f, 0f)
                        .setDuration(400)
                        .start()
                ;
                goBackLayout.setVisibility(View.INVISIBLE);
            }
        });
        goServiceButton = (Button) findViewById(R.id.btnGoService);
        goServiceButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Label for the next screen, e.g. name "Dual tip" with status "ordered" gives
                // "Dual tip ordered". It uses the status picked on this screen.
                AppState.editWorkDesc = partName.getText().toString() + " " + status;
                // Nothing is saved here directly. In edit mode onStop writes the form when the
                // next screen covers this one; in new mode nothing is stored.
                AppState.conditionNewAlt = "newpart";
                Intent intent = new Intent(appContext, WorkAddActivity.class);
                startActivity(intent);
            }
        });

        goInstallNoteButton = (Button) findViewById(R.id.btnGoInstallNote);
        goInstallNoteButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                AppState.conditionOther = "header";
                Intent intent = new Intent(appContext, InstallListActivity.class);
                startActivity(intent);
            }
        });

        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        assert fab != null;
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Saving before the panel appears means a new part already has its row id and edit
                // mode when the user chooses to keep editing.
                savePartForm();
                showGoBackDialog(view);

            }
        });
        // The last step of onCreate. In edit mode it sets the status radio again from the same
        // AppState value used above, then sets the type radio as well.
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
     * Keeps status and partType in step with the two radio groups. Each branch writes only when
     * the clicked button is now checked. An id outside the eight listed leaves both fields
     * unchanged.
     */
    public void onRadioButtonClicked(View view) {
        // Is the button now checked?
        boolean checked = ((RadioButton) view).isChecked();

        // Check which radio button was clicked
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
            case R.id.radio_no_muffler:
                if (checked)
                    partType = "no muffler";
                break;
            case R.id.radio_glass_packs:
                if (checked)
                    partType = "glass pack";
                break;
            case R.id.radio_muffler:
                if (checked)
                    partType = "muffler";
                break;
            case R.id.radio_side_exit:
                if (checked)
                    partType = "side exit";
                break;

        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The form is filled once, in onCreate, so on return it keeps the user's edits rather
        // than the AppState values from before them.
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // In edit mode the record is rewritten whenever the screen stops, by whatever route the
        // user leaves. In new mode nothing is stored until the floating button has been pressed.
        if (AppState.conditionNew.equals("edit")) {
            savePartForm();}
    }

    public void showGoBackDialog(View view) {
        // Hides the keyboard using the window token of the view that was clicked, then shows the
        // panel.
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        goBackLayout.setVisibility(View.VISIBLE);
        // Starting the fade from alpha 0 also clears the 0 alpha left by goEditButton's fade-out,
        // so the panel shows again each time.
        ObjectAnimator
                .ofFloat(goBackLayout, "alpha", 0f, 1f)
                .setDuration(400)
                .start()
        ;
    }
}
