/*
 * Form for adding or editing one mid-pipe record in HeaderDatabase, with the mode held in
 * AppState.conditionNew. In edit mode populateForm copies the record's values from AppState into
 * the views, and saveForm sends the text fields plus the radio-driven status and pipeType to
 * updatePart. In new mode saveForm calls insertPart, which stores the new row id in AppState and
 * switches the mode to edit, so every later save updates that same row. Saves happen when the fab
 * is tapped, which then fades in a panel of follow-up actions, and in onStop while the mode is
 * edit.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import net.fennovio.rideplanfree.AppState;
import net.fennovio.rideplanfree.MainTabActivity;
import net.fennovio.rideplanfree.R;
import net.fennovio.workdetails.InstallListActivity;
import net.fennovio.workdetails.WorkAddActivity;

public class MidPipeAddActivity extends AppCompatActivity {

    /**
     * Opened anew by each insert or update and closed after it; it is static, so all instances
     * share it.
     */
    static HeaderDatabase dbHelper;
    /**
     * Set in onCreate. insertPart and updatePart open the database with it, so they must not run
     * before onCreate.
     */
    public static Context appContext;

    RadioButton yPipeRadio;
    RadioButton hPipeRadio;
    RadioButton xPipeRadio;
    RadioButton straightPipeRadio;

    EditText partName;
    EditText partDesc;
    EditText partSupplier;
    EditText partNumber;
    EditText partPrice;
    EditText partGasket;
    EditText partBolt;
    EditText partMaterial;
    EditText primarySize;
    EditText collectorSize;

    RadioButton orderedRadio;
    RadioButton wishRadio;
    RadioButton sittingRadio;
    RadioButton installedRadio;

    Button installNoteButton;

    LinearLayout goBackLayout;
    RelativeLayout mainLayout;
    Button goBackButton;
    Button goEditButton;
    Button goServiceButton;
    Button goInstallNoteButton;

    /**
     * Fetched in onCreate; showGoBackDialog uses it to hide the keyboard before the panel fades
     * in.
     */
    android.view.inputmethod.InputMethodManager inputManager;

    /**
     * Fallbacks for when no radio button is chosen. onCreate overwrites status from
     * AppState.editPartStatus; pipeType stays "h-pipe" in new mode unless the user picks another
     * type.
     */
    String status = "wish list";
    /**
     * No radio button changes this, so every record this form saves is marked "midpipe".
     */
    String partType = "midpipe";
    String pipeType = "h-pipe";

/**
 * The caller must place the record in AppState first. For example editPartName
 * goes to the name field and editCollectorSize to the collector size.
 */
public void populateForm(){
    // In new mode nothing is loaded, so the text fields start as the layout defines them and
    // pipeType keeps its fallback.
    if (AppState.conditionNew.equals("edit")) {

        partName.setText(AppState.editPartName);
        partDesc.setText(AppState.editPartDesc);
        partSupplier.setText(AppState.editPartSupplier);
        partNumber.setText(AppState.editPartNumber);
        partPrice.setText(AppState.editPartPrice);
        partGasket.setText(AppState.editPartGasket);
        partBolt.setText(AppState.editPartBolt);
        partMaterial.setText(AppState.editPartMaterial);
        // Reads AppState.primarySize, not an edit-prefixed field like the lines around it.
        primarySize.setText(AppState.primarySize);
        collectorSize.setText(AppState.editCollectorSize);

        // AppState.editPartStatus must not be null. A value matching none of the four strings checks
        // no radio button but is still saved unchanged.
        status = AppState.editPartStatus;
        // At most one check matches because the four strings differ. setChecked does not fire
        // onRadioButtonClicked, which is why status is assigned directly above.
        if (status.equals("wish list")){wishRadio.setChecked(true);}
        if (status.equals("ordered")) {orderedRadio.setChecked(true);}
        if (status.equals("sitting")) {sittingRadio.setChecked(true);}
        if (status.equals("installed")) {installedRadio.setChecked(true);}

        // Same rule for pipe type via AppState.editHeaderStyle. The strings must match those set in
        // onRadioButtonClicked exactly.
        pipeType = AppState.editHeaderStyle;
        if (pipeType.equals("y-pipe")) {yPipeRadio.setChecked(true);}
        if (pipeType.equals("h-pipe")) {hPipeRadio.setChecked(true);}
        if (pipeType.equals("x-pipe")) {xPipeRadio.setChecked(true);}
        if (pipeType.equals("straight pipe")) {straightPipeRadio.setChecked(true);}


        }
    }

    /**
     * Inserts a new record. The timeAdded slot receives the decimal string of
     * System.currentTimeMillis(), passed between material and primarySize in the
     * ExhaustManifoldRecord argument order.
     */
    public void insertPart(String name, String desc, String carId,
                           String supplier, String number, String price,
                           String status, String gasket, String bolt, String material,
                           String primarySize, String collectorSize,
                           String pipeType, String partType
    ) {
        String outName = name.replaceAll("\\s", "");
        String timeAdded = "3";
        long pushTime = System.currentTimeMillis();
        try {
            timeAdded = String.valueOf(pushTime);
        } catch (NumberFormatException nfe) { }

        try {
            // A fresh helper is opened for each call. If a NullPointerException is thrown before
            // the AppState lines, it is swallowed, the mode stays "new" and the next save inserts
            // again.
            dbHelper = new HeaderDatabase(appContext);
            long newId = dbHelper.insertHeader(new ExhaustManifoldRecord(name, desc, carId, supplier, number, price, status, gasket,
                    bolt, material, timeAdded, primarySize, collectorSize, pipeType, partType));
            // Later saves update this row instead of adding another.
            AppState.editPartId = String.valueOf(newId);
            // Switching to edit makes onStop and any later fab tap call updatePart on this row.
            // Example: insertHeader returns 42, so editPartId becomes "42" and the next save
            // updates row 42.
            AppState.conditionNew = "edit";

            dbHelper.close();
        } catch (NullPointerException nullPointer) { }
    }

    /**
     * Updates the row whose id is posId. If posId is not a number, updateId stays 0 and the update
     * is issued for id 0. timeAdded is refreshed to the current time on every update.
     */
    public void updatePart(String posId, String name, String desc, String carId,
                           String supplier, String number, String price,
                           String status, String gasket, String bolt, String material,
                           String primarySize, String collectorSize,
                           String pipeType, String partType
    ) {
        String outName = name.replaceAll("\\s", "");
        int updateId = 0;
        String timeAdded = "0";

        try {
            // Parses the id text, e.g. "42" gives 42.
            updateId = Integer.valueOf(posId);
        } catch (NumberFormatException nfe) { }

        long pushTime = System.currentTimeMillis();
        try {
            timeAdded = String.valueOf(pushTime);
        } catch (NumberFormatException nfe) { }

        try {
            dbHelper = new HeaderDatabase(appContext);
            // Arguments follow the same order as the record built in insertPart, with the row id
            // first. A NullPointerException here is swallowed, and no error reaches the user.
            dbHelper.updateHeader(updateId, name, desc, carId,
                    supplier, number, price, status, gasket,
                    bolt, material, timeAdded, primarySize, collectorSize, pipeType, partType);
            dbHelper.close();
        } catch (NullPointerException nullPointer) { }
    }

    /**
     * Reads the text fields plus the status and pipeType that the radio buttons keep current.
     * Notes are not on this form; they come from AppState.carId. In edit mode the target row
     * id comes from AppState.editPartId.
     */
    public void saveForm() {
        // Text is read at save time, so whatever is on screen, including edits made since the last
        // save, is what gets written.
        String name = partName.getText().toString();
        String desc = partDesc.getText().toString();
        String supplier = partSupplier.getText().toString();
        String number = partNumber.getText().toString();
        String price = partPrice.getText().toString();
        String gasket = partGasket.getText().toString();
        String bolt = partBolt.getText().toString();
        String material = partMaterial.getText().toString();
        String primarySize = this.primarySize.getText().toString();
        String collectorSize = this.collectorSize.getText().toString();
        // Edit must be tested before new. insertPart switches conditionNew to "edit", so if the
        // tests were swapped, a first save would insert and then at once update the new row. Any
        // other mode value saves nothing.
        if (AppState.conditionNew.equals("edit")) {
            updatePart(AppState.editPartId, name, desc, AppState.carId, supplier, number, price, status, gasket,
                    bolt, material, primarySize, collectorSize, pipeType, partType);
        }
        if (AppState.conditionNew.equals("new")) {
            insertPart(name, desc, AppState.carId, supplier, number, price, status, gasket,
                    bolt, material, primarySize, collectorSize, pipeType, partType);
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        com.facebook.drawee.backends.pipeline.Fresco.initialize(this);
        setContentView(R.layout.activity_mid_pipe_add);
        Toolbar toolbar = (Toolbar) this.findViewById(R.id.toolbar);
        this.setSupportActionBar(toolbar);

        partType = "midpipe";
        appContext = getApplicationContext();

        partName = (EditText) findViewById(R.id.ed_part_name);
        partDesc = (EditText) findViewById(R.id.ed_part_desc);
        partSupplier = (EditText) findViewById(R.id.ed_part_supplier);
        partNumber = (EditText) findViewById(R.id.ed_part_number);
        partPrice = (EditText) findViewById(R.id.ed_part_price);
        partGasket = (EditText) findViewById(R.id.ed_part_gasket);
        partBolt = (EditText) findViewById(R.id.ed_part_bolt);
        partMaterial = (EditText) findViewById(R.id.ed_part_material);
        primarySize = (EditText) findViewById(R.id.ed_primary_size);
        collectorSize = (EditText) findViewById(R.id.ed_size_collector);

        orderedRadio = (RadioButton) findViewById(R.id.radio_ordered);
        wishRadio = (RadioButton) findViewById(R.id.radio_wish);
        sittingRadio = (RadioButton) findViewById(R.id.radio_sitting);
        installedRadio = (RadioButton) findViewById(R.id.radio_installed);

        yPipeRadio = (RadioButton) findViewById(R.id.radio_y_pipe);
        hPipeRadio = (RadioButton) findViewById(R.id.radio_h_pipe);
        xPipeRadio = (RadioButton) findViewById(R.id.radio_x_pipe);
        straightPipeRadio = (RadioButton) findViewById(R.id.radio_straight_pipe);

        installNoteButton = (Button) findViewById(R.id.btnInstallNote);
        installNoteButton.setVisibility(View.INVISIBLE);

        goBackLayout = (LinearLayout) findViewById(R.id.linGoBack);
        // Ends GONE; the panel appears only after the fab saves.
        goBackLayout.setVisibility(View.INVISIBLE);
        goBackLayout.setVisibility(View.GONE);
        mainLayout = (RelativeLayout) findViewById(R.id.relLayoutMain);

        inputManager = (android.view.inputmethod.InputMethodManager)
                getSystemService(Context.INPUT_METHOD_SERVICE);


        // Preselects the status radio in both modes, so AppState.editPartStatus must be set even for
        // "new".
        status = AppState.editPartStatus;
        if (status.equals("wish list")){wishRadio.setChecked(true);}
        if (status.equals("ordered")) {orderedRadio.setChecked(true);}
        if (status.equals("sitting")) {sittingRadio.setChecked(true);}
        if (status.equals("installed")) {installedRadio.setChecked(true);}

        installNoteButton = (Button) findViewById(R.id.btnInstallNote);
        installNoteButton.setVisibility(View.INVISIBLE);
        // Hidden at creation, but it is given the same action as goInstallNoteButton: set
        // conditionOther to "header", then open InstallListActivity.
        installNoteButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                AppState.conditionOther = "header";
                startActivity(new Intent(appContext, InstallListActivity.class));
            }
        });

        goBackButton = (Button) findViewById(R.id.btnGoBack);
        goBackButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Finishing removes this form from the back stack; the resulting onStop saves once
                // more when the mode is edit.
                startActivity(new Intent(appContext, MainTabActivity.class));
                finish();
            }
        });

        goEditButton = (Button) findViewById(R.id.btnGoEdit);
        goEditButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Fades the panel over 400 ms but marks it INVISIBLE at once, returning the user
                // to the form; the next fab tap saves and shows the panel again.
                ObjectAnimator resizeAnimHideLayout = ObjectAnimator.ofFloat(goBackLayout, "alpha", 1, 0);
                resizeAnimHideLayout.setDuration(400);
                resizeAnimHideLayout.start();
                goBackLayout.setVisibility(View.INVISIBLE);
            }
        });

        goServiceButton = (Button) findViewById(R.id.btnGoService);
        goServiceButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Uses the status currently picked on the form. E.g. name "Crossover" with status
                // "ordered" gives "Crossover ordered".
                AppState.editWorkDesc = partName.getText().toString() + " " + status;
                // Set before the work screen starts. Because this activity then stops, onStop
                // saves the form first when the mode is edit.
                AppState.conditionNewAlt = "newpart";
                startActivity(new Intent(appContext, WorkAddActivity.class));
            }
        });

        goInstallNoteButton = (Button) findViewById(R.id.btnGoInstallNote);
        goInstallNoteButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                AppState.conditionOther = "header";
                startActivity(new Intent(appContext, InstallListActivity.class));
            }
        });

        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        assert fab != null;
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The save runs first, so the panel appears only after the record is written. The
                // first tap inserts and switches to edit; later taps update that row.
                saveForm();
                showGoBackDialog(view);
            }
        });
        // Runs last, after every view is found and the status radio is preselected. In edit mode
        // it also checks the pipe-type radio from AppState.editHeaderStyle.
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
     * Shared click handler for both radio groups. Each case writes only when the clicked button is
     * checked, so status and pipeType hold the last checked choice; clicks from ids not listed are
     * ignored.
     */
    public void onRadioButtonClicked(View view) {
        // Is the button now checked?
        boolean checked = ((RadioButton) view).isChecked();

        // Check which radio button was clicked
        switch(view.getId()) {
            case R.id.radio_wish:
                if (checked) {
                    status = "wish list";
                }
                break;
            case R.id.radio_ordered:
                if (checked) {
                    status = "ordered";
                }
                break;
            case R.id.radio_sitting:
                if (checked) {
                    status = "sitting";
                }
                break;
            case R.id.radio_installed:
                if (checked) {
                    status = "installed";
                }
                break;

            case R.id.radio_y_pipe:
                if (checked) {
                    pipeType = "y-pipe";
                }
                break;
            case R.id.radio_h_pipe:
                if (checked) {
                    pipeType = "h-pipe";
                }
                break;
            case R.id.radio_x_pipe:
                if (checked) {
                    pipeType = "x-pipe";
                }
                break;
            case R.id.radio_straight_pipe:
                if (checked) {
                    pipeType = "straight pipe";
                }
                break;

        }

    }

    @Override
    protected void onResume() {
        super.onResume();

        // The form is filled once, in onCreate, so on return, e.g. after WorkAddActivity, it keeps
        // the user's edits rather than the AppState values from before them.
    }

    @Override
    protected void onStart() {
        super.onStart();
     }

    @Override
    protected void onStop() {
        super.onStop();
        // Saves on every stop in edit mode, e.g. when WorkAddActivity or InstallListActivity opens
        // or the app is left. A new form that has never been saved writes nothing here.
        if (AppState.conditionNew.equals("edit")) {
            saveForm();
        }
     }

    public void showGoBackDialog(View view) {
        // Hides the keyboard using the tapped view's window token, then sets VISIBLE before the
        // 400 ms fade from 0 to 1 so the fade can be seen.
        inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        goBackLayout.setVisibility(View.VISIBLE);

        ObjectAnimator resizeAnim = ObjectAnimator.ofFloat(goBackLayout, "alpha", 0, 1);
        resizeAnim.setDuration(400);
        resizeAnim.start();
    }
 }
