/*
 * Shows the add-or-edit form for one part and writes it to the parts database, passing all state
 * through static AppState fields rather than the Intent. onCreate binds the views, preselects a
 * status radio from AppState.editPartStatus and then calls loadEditValues; onRadioButtonClicked
 * keeps the status field in step with the radios. The floating button calls saveFormInput, which
 * picks savePart (insert) or updatePart from AppState.conditionNew, and then fades in the go-back
 * panel. onStop saves again in edit mode, so after the first insert switches the mode to edit,
 * leaving the screen writes the latest field values to that same row.
 */
package net.fennovio.otherparts;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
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

/**
 * Form for adding or editing one part. The mode comes from AppState.conditionNew: "edit" fills the
 * fields from AppState and updates an existing row, and "new" inserts a row and then goes on in
 * edit mode on it. With any other value the form still opens, but saving writes nothing.
 */
public class PartAddedActivity extends android.support.v7.app.AppCompatActivity {

    /**
     * Static and replaced by a new helper on every insert or update; each helper is closed right
     * after its single call.
     */
    static PartDatabaseHelper database;

    EditText partNameInput;
    EditText partDescInput;
    EditText partSupplierInput;
    EditText partNumberInput;
    EditText partPriceInput;
    EditText gasketInput;
    EditText boltInput;
    EditText materialInput;

    RadioButton orderedButton;
    RadioButton wishButton;
    RadioButton sittingButton;
    RadioButton installedButton;

    Button installNoteButton;

    LinearLayout goBackLayout;
    RelativeLayout mainLayout;
    Button goBackButton;
    Button goEditButton;
    Button goServiceButton;
    Button goInstallNoteButton;

    /**
     * Set in onCreate to the application context; the database helpers and every Intent started
     * from this form use it.
     */
    public static Context appContext;

    InputMethodManager inputMethodManager;
    /**
     * Status text written with the part. The radio handler sets only "wish list", "ordered",
     * "sitting" or "installed", but onCreate replaces this default with AppState.editPartStatus,
     * which may hold any value.
     */
    String status = "wish list";

    /**
     * Acts only in edit mode. The AppState editPart fields fill the form; PartListAdapter sets
     * them when a card is tapped.
     */
    public void loadEditValues() {

        if (AppState.conditionNew.equals("edit")) {

            partNameInput.setText(AppState.editPartName);
            partDescInput.setText(AppState.editPartDesc);
            partSupplierInput.setText(AppState.editPartSupplier);
            partNumberInput.setText(AppState.editPartNumber);
            partPriceInput.setText(AppState.editPartPrice);
            gasketInput.setText(AppState.editPartGasket);
            boltInput.setText(AppState.editPartBolt);
            materialInput.setText(AppState.editPartMaterial);
            status = AppState.editPartStatus;

            // The four checks are independent, so a status matching none of them leaves every
            // radio as the layout set it.
            if (status.equals("wish list")) {
                wishButton.setChecked(true);
            }
            if (status.equals("ordered")) {
                orderedButton.setChecked(true);
            }
            if (status.equals("sitting")) {
                sittingButton.setChecked(true);
            }
            if (status.equals("installed")) {
                installedButton.setChecked(true);
            }


        }

    }

    /**
     * Inserts a new Part built from the arguments plus a stamp that holds the current time in
     * milliseconds as text, stores the new row id in AppState.editPartId and switches the mode to
     * edit.
     */
    public void savePart(
            String partName,
            String partDesc,
            String partNotes,
            String supplierName,
            String partNumber,
            String partPrice,
            String wishListName,
            String partGasket,
            String partBolt,
            String partMaterial) {

        // Result unused: the name is saved as entered.
        partName.replaceAll("\\s", "");
        // Overwritten by the current time on the next lines.
        String stamp = "3";

        long timestamp = System.currentTimeMillis();

        try{stamp = String.valueOf(timestamp);}
        catch (NumberFormatException e){}

        try {
            // Any NullPointerException in this block is swallowed; if it happens before the mode
            // switch, conditionNew stays "new" and the next save inserts again.
            database = new PartDatabaseHelper(appContext);
            // The form goes on in edit mode on the new row, so a later save updates it.
            AppState.editPartId = String.valueOf(database.insertPart(new
                            Part(partName,
                            partDesc,
                            partNotes,
                            supplierName,
                            partNumber,
                            partPrice,
                            wishListName,
                            partGasket,
                            partBolt,
                            partMaterial,
                            stamp
                    )
            ));
            AppState.conditionNew = "edit";
            database.close();
        }
        catch (NullPointerException e){}

    }

    /**
     * Overwrites the row whose id is noteId with the arguments and a fresh time stamp. noteId is
     * parsed as an int, and text that does not parse, including null, leaves source at 0, so the
     * update then targets id 0.
     */
    public void updatePart(
            String noteId,
            String partName,
            String partDesc,
            String partNotes,
            String supplierName,
            String partNumber,
            String partPrice,
            String wishListName,
            String partGasket,
            String partBolt,
            String partMaterial) {

        // Result unused: the name is saved as entered.
        partName.replaceAll("\\s","");
        int source = 0;
        String stamp = "0";

        long timestamp = System.currentTimeMillis();

        try{source = Integer.valueOf(noteId);}
        catch (NumberFormatException e){}

        try{stamp = String.valueOf(timestamp);}
        catch (NumberFormatException e){}

        try {
            database = new PartDatabaseHelper(appContext);
            // The status string goes in the position that savePart names wishListName, and
            // AppState.carId arrives as partNotes.
            database.updatePart(source,
                    partName,
                    partDesc,
                    partNotes,
                    supplierName,
                    partNumber,
                    partPrice,
                    wishListName,
                    partGasket,
                    partBolt,
                    partMaterial,
                    stamp
            );
            database.close();
        }
        catch (NullPointerException e){}

    }

    /**
     * Reads the eight fields and then saves them according to the mode. Notes are not on this
     * form; they come from AppState.carId. In edit mode AppState.editPartId supplies the row
     * id.
     */
    public void saveFormInput() {

        // Fields are read as plain text, so an empty field saves as an empty string and the price
        // is stored exactly as typed, not as a number.
        String partName = partNameInput.getText().toString();
        String partDesc = partDescInput.getText().toString();
        String partSupplier = partSupplierInput.getText().toString();
        String partNumber = partNumberInput.getText().toString();
        String partPrice = partPriceInput.getText().toString();
        String partGasket = gasketInput.getText().toString();
        String partBolt = boltInput.getText().toString();
        String partMaterial = materialInput.getText().toString();


        // The edit check comes before the new check. savePart switches conditionNew to "edit", and
        // with the checks in the opposite order a first save would insert the row and then update
        // it straight away in the same call.
        if (AppState.conditionNew.equals("edit")) {
            updatePart(AppState.editPartId,
                    partName,
                    partDesc,
                    AppState.carId,
                    partSupplier,
                    partNumber,
                    partPrice,
                    status,
                    partGasket,
                    partBolt,
                    partMaterial
            );
        }

        if (AppState.conditionNew.equals("new")) {
            savePart(
                    partName,
                    partDesc,
                    AppState.carId,
                    partSupplier,
                    partNumber,
                    partPrice,
                    status,
                    partGasket,
                    partBolt,
                    partMaterial
            );
        }


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Fresco.initialize(this);
        setContentView(R.layout.activity_part_added);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Stored statically so the anonymous listeners and the save methods can reach it without a
        // reference to this activity.
        appContext = getApplicationContext();

        partNameInput = (EditText) findViewById(R.id.ed_part_name);
        partDescInput = (EditText) findViewById(R.id.ed_part_desc);
        partSupplierInput = (EditText) findViewById(R.id.ed_part_supplier);
        partNumberInput = (EditText) findViewById(R.id.ed_part_number);
        partPriceInput = (EditText) findViewById(R.id.ed_part_price);
        gasketInput = (EditText) findViewById(R.id.ed_part_gasket);
        boltInput = (EditText) findViewById(R.id.ed_part_bolt);
        materialInput = (EditText) findViewById(R.id.ed_part_material);

        orderedButton = (RadioButton) findViewById(R.id.radio_ordered);
        wishButton = (RadioButton) findViewById(R.id.radio_wish);
        sittingButton = (RadioButton) findViewById(R.id.radio_sitting);
        installedButton = (RadioButton) findViewById(R.id.radio_installed);

        installNoteButton = (Button) findViewById(R.id.btnInstallNote);
        // Stays hidden; goInstallNoteButton in the go-back panel sets the same flag and opens the
        // same list.
        installNoteButton.setVisibility(View.INVISIBLE);

        goBackLayout = (LinearLayout) findViewById(R.id.linGoBack);
        // The panel starts GONE, so it takes no layout space until showGoBackDialog reveals it
        // after a save.
        goBackLayout.setVisibility(View.INVISIBLE);
        goBackLayout.setVisibility(View.GONE);

        mainLayout = (RelativeLayout) findViewById(R.id.relLayoutMain);

        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        // Preselects a radio button in both modes. In new mode the status is whatever value
        // AppState.editPartStatus last held.
        status = AppState.editPartStatus;
        if (status.equals("wish list")) {
            wishButton.setChecked(true);
        }
        if (status.equals("ordered")) {
            orderedButton.setChecked(true);
        }
        if (status.equals("sitting")) {
            sittingButton.setChecked(true);
        }
        if (status.equals("installed")) {
            installedButton.setChecked(true);
        }

        installNoteButton = (Button) findViewById(R.id.btnInstallNote);
        installNoteButton.setVisibility(View.INVISIBLE);
        installNoteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before the start so the value is already in AppState when
                // InstallListActivity starts.
                AppState.conditionOther = "other";
                startActivity(new Intent(PartAddedActivity.appContext, InstallListActivity.class));
            }
        });

        goBackButton = (Button) findViewById(R.id.btnGoBack);
        goBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starting the main screen and finishing both stop this form, and in edit mode
                // onStop saves the fields once more.
                startActivity(new Intent(PartAddedActivity.appContext, MainTabActivity.class));
                finish();
            }
        });

        goEditButton = (Button) findViewById(R.id.btnGoEdit);
        goEditButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The visibility change below applies at once rather than after the 400 ms fade.
                // INVISIBLE keeps the panel's layout space, unlike the GONE set in onCreate.
                ObjectAnimator hideAnimator = ObjectAnimator.ofFloat(goBackLayout, "alpha", 1f, 0f);
                hideAnimator.setDuration(400);
                hideAnimator.start();

                goBackLayout.setVisibility(View.INVISIBLE);

            }
        });

        goServiceButton = (Button) findViewById(R.id.btnGoService);
        goServiceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label passed to WorkAddActivity is the part name, a space, then the status
                // picked on the radios, for example "Header ordered".
                AppState.editWorkDesc = partNameInput.getText().toString() + " " + status;
                // Both AppState values are set before startActivity so they are in place when
                // WorkAddActivity starts.
                AppState.conditionNewAlt = "newpart";
                startActivity(new Intent(PartAddedActivity.appContext, WorkAddActivity.class));
            }
        });

        goInstallNoteButton = (Button) findViewById(R.id.btnGoInstallNote);
        goInstallNoteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppState.conditionOther = "other";
                startActivity(new Intent(PartAddedActivity.appContext, InstallListActivity.class));
            }
        });

        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        assert fab != null;
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Saving comes before the panel is shown. In new mode this first tap inserts, and
                // from then on every tap updates that row instead of adding another.
                saveFormInput();
                showGoBackDialog(view);
            }
        });

        // Runs after the status preselection above, so in edit mode status and the radios are set
        // a second time from the same AppState value.
        loadEditValues();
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
     * Changes status only when the clicked radio ends up checked; that text is what saveFormInput
     * writes and what the service label uses.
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

        // Only edit mode saves here, so in new mode nothing is written unless the button was
        // tapped. Opening WorkAddActivity or InstallListActivity also stops this screen and so
        // also saves.
        if (AppState.conditionNew.equals("edit")) {
            saveFormInput();
        }

    }


    public void showGoBackDialog(View view) {

        // The keyboard is hidden first so it does not cover the panel that is about to appear.
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);

        // Made VISIBLE before the fade-in starts, so the alpha change is drawn.
        goBackLayout.setVisibility(View.VISIBLE);

        ObjectAnimator showAnimator = ObjectAnimator.ofFloat(goBackLayout, "alpha", 0f, 1f);
        showAnimator.setDuration(400);
        showAnimator.start();

    }

}
