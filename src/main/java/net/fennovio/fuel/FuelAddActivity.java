/*
 * Runs the form that adds or edits one fuel injector part for the current car and saves it through
 * FuelDatabase. onCreate looks up the views, sets the status radio from AppState.editPartStatus,
 * wires the buttons and calls populateFields last. The floating button saves through saveFormData
 * and then reveals a panel of follow-up actions. onStop saves again whenever the form is in edit
 * mode. Record values pass between screens through static AppState fields, and
 * onRadioButtonClicked keeps the chosen status in the status field.
 */
package net.fennovio.fuel;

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

import com.crashlytics.android.answers.CustomEvent;

import net.fennovio.rideplanfree.AppState;
import net.fennovio.rideplanfree.MainTabActivity;
import net.fennovio.rideplanfree.R;
import net.fennovio.workdetails.InstallListActivity;
import net.fennovio.workdetails.WorkAddActivity;

/**
 * Add/edit form for a fuel injector part. AppState.conditionNew picks the mode. In "edit" mode it
 * fills the form from AppState and updates the row whose id is AppState.editPartId. In "new" mode
 * it inserts a row and then goes on in edit mode on it. Any other value saves nothing.
 */
public class FuelAddActivity extends AppCompatActivity {
    /**
     * Set in onCreate to the application context. insertRecord, updateRecord and the button
     * listeners use it to open FuelDatabase and to start activities.
     */
    public static Context appContext;

    EditText partNameField;
    EditText partDescField;
    EditText partSupplierField;
    EditText partNumberField;
    EditText partPriceField;
    EditText partGasketField;
    EditText partBoltField;
    EditText partMaterialField;

    /**
     * These injector fields are saved as text like the rest and reach the database in the order
     * injectorSize, injectorSizeCc, injectorPsi, dutyCycle, injectorCount.
     */
    EditText injectorSizeField;
    EditText injectorSizeCcField;
    EditText injectorPsiField;
    EditText dutyCycleField;
    EditText injectorCountField;



    RadioButton orderedRadio;
    RadioButton wishRadio;
    RadioButton sittingRadio;
    RadioButton installedRadio;
    Button installNoteButton;

    /**
     * Panel holding the follow-up buttons. It starts GONE, showGoBackDialog fades it in, and
     * goEditButton hides it again.
     */
    LinearLayout goBackLayout;
    RelativeLayout mainLayout;

    Button goBackButton;
    Button goEditButton;
    Button goServiceButton;

    Button goInstallNoteButton;

    InputMethodManager imm;

    /**
     * One of "wish list", "ordered", "sitting" or "installed" as set by onRadioButtonClicked, and
     * saved as partStatus. onCreate overwrites this default with AppState.editPartStatus.
     */
    String status = "wish list";

    /**
     * Static, and replaced by a new helper on every insert or update, which closes it afterwards.
     */
    static FuelDatabase db;

    /**
     * Runs once, at the end of onCreate, and acts only in edit mode. The AppState fields must already hold
     * the record.
     */
    public void populateFields(){
        // A null AppState.conditionNew throws here at equals. In edit mode, so does a null
        // editPartStatus at the first status check.
        if(AppState.conditionNew.equals("edit")){

            partNameField.setText(AppState.editPartName);
            partDescField.setText(AppState.editPartDesc);
            partSupplierField.setText(AppState.editPartSupplier);
            partNumberField.setText(AppState.editPartNumber);

            partPriceField.setText(AppState.editPartPrice);
            partGasketField.setText(AppState.editPartGasket);
            partBoltField.setText(AppState.editPartBolt);
            partMaterialField.setText(AppState.editPartMaterial);

            injectorSizeField.setText(AppState.editInjectorSize);
            injectorSizeCcField.setText(AppState.editInjectorSizeCc);
            injectorPsiField.setText(AppState.editInjectorPsi);
            dutyCycleField.setText(AppState.dutyCycle);
            injectorCountField.setText(AppState.injectorCount);

            // Each known status string checks one radio button. A string matching none of the four
            // leaves the radios unchanged and keeps the string in status, so the next save writes
            // it back unchanged.
            status = AppState.editPartStatus;

            if(status.equals("wish list")){
                wishRadio.setChecked(true);
            }
            if(status.equals("ordered")){
                orderedRadio.setChecked(true);
            }
            if(status.equals("sitting")){
                sittingRadio.setChecked(true);
            }
            if(status.equals("installed")){
                installedRadio.setChecked(true);
            }
        }
    }

    /**
     * Copies the arguments into locals, stamps the row with the current time and inserts it. The
     * new row id returned by insertPart becomes AppState.editPartId.
     */
    public void insertRecord(String partName, String partDesc, String carId, String partSupplier, String partNumber, String partPrice,
                             String partStatus, String partGasket, String partBolt, String partMaterial, String injectorSize, String injectorSizeCc,
                             String injectorPsi, String dutyCycle, String injectorCount){


        partName.replaceAll("\\s","");

        String curPartName = partName;
        String curPartDesc = partDesc;
        String curCarId = carId;

        String curPartSupplier = partSupplier;
        String curPartNumber = partNumber;
        String curPartPrice = partPrice;

        String curPartStatus = partStatus;
        String curPartGasket = partGasket;
        String curPartBolt = partBolt;

        String curPartMaterial = partMaterial;
        String curTimeAdded = "3";

        String curInjectorSize = injectorSize;
        String curInjectorSizeCc = injectorSizeCc;
        String curInjectorPsi = injectorPsi;

        String curDutyCycle = dutyCycle;
        String curInjectorCount = injectorCount;

        long timeAdded = System.currentTimeMillis();

        try{
            // curTimeAdded becomes the decimal text of System.currentTimeMillis(), so "3" is
            // always replaced.
            curTimeAdded = String.valueOf(timeAdded);
        }catch(NumberFormatException e){

        }

        try{

            db = new FuelDatabase(appContext);


            // The form goes on in edit mode on the new row, so a later save updates it.
            AppState.editPartId = String.valueOf(db.insertPart(new FuelInjectorRecord(curPartName, curPartDesc, curCarId, curPartSupplier, curPartNumber, curPartPrice, curPartStatus,
                    curPartGasket, curPartBolt, curPartMaterial, curTimeAdded, curInjectorSize, curInjectorSizeCc,
                    curInjectorPsi, curDutyCycle, curInjectorCount)));
            // If a NullPointerException is thrown before this line, the catch swallows it and
            // conditionNew stays "new", so the next save tries another insert.
            AppState.conditionNew = "edit";

            db.close();
        }catch(NullPointerException np){

        }
    }
    /**
     * Writes the form into the row whose id is partId. The current time goes in the time-added
     * position, so each save replaces the time that insertRecord stored.
     */
    public void updateRecord(String partId, String partName, String partDesc, String carId, String partSupplier, String partNumber, String partPrice,
                             String partStatus, String partGasket, String partBolt, String partMaterial, String injectorSize, String injectorSizeCc,
                             String injectorPsi, String dutyCycle, String injectorCount){

        partName.replaceAll("\\s","");

        int curPartId = 0;

        try{
            // Text that is not a number leaves curPartId at 0, and that 0 is what updatePart
            // receives.
            curPartId = Integer.valueOf(partId);
        }catch(NumberFormatException n){

        }

        String curPartName = partName;
        String curPartDesc = partDesc;
        String curCarId = carId;

        String curPartSupplier = partSupplier;
        String curPartNumber = partNumber;
        String curPartPrice = partPrice;

        String curPartStatus = partStatus;
        String curPartGasket = partGasket;
        String curPartBolt = partBolt;

        String curPartMaterial = partMaterial;
        String curTimeAdded = "0";

        String curInjectorSize = injectorSize;
        String curInjectorSizeCc = injectorSizeCc;
        String curInjectorPsi = injectorPsi;

        String curDutyCycle = dutyCycle;
        String curInjectorCount = injectorCount;


        long timeAdded = System.currentTimeMillis();

        try{
            curTimeAdded = String.valueOf(timeAdded);
        }catch(NumberFormatException e){

        }

        // A NullPointerException from opening or updating is swallowed, so the save is silently
        // skipped.
        try{

            db = new FuelDatabase(appContext);


            db.updatePart(curPartId,curPartName, curPartDesc, curCarId, curPartSupplier, curPartNumber, curPartPrice, curPartStatus,
                    curPartGasket, curPartBolt, curPartMaterial, curTimeAdded, curInjectorSize, curInjectorSizeCc, curInjectorPsi,
                    curDutyCycle, curInjectorCount);

            db.close();
        }catch(NullPointerException np){

        }
    }
    /**
     * Reads every text field, with status and AppState.carId filling the other values. The two
     * mode checks are separate ifs, yet at most one runs per call: insertRecord switches
     * conditionNew to "edit" only after the "edit" check has already been passed.
     */
    public void saveFormData(){

        String curPartName = partNameField.getText().toString();
        String curPartDesc = partDescField.getText().toString();


        String curPartSupplier = partSupplierField.getText().toString();
        String curPartNumber = partNumberField.getText().toString();
        String curPartPrice = partPriceField.getText().toString();

        String curPartGasket = partGasketField.getText().toString();
        String curPartBolt = partBoltField.getText().toString();

        String curPartMaterial = partMaterialField.getText().toString();
        String curInjectorSize = injectorSizeField.getText().toString();
        String curInjectorSizeCc = injectorSizeCcField.getText().toString();

        String curInjectorPsi = injectorPsiField.getText().toString();
        String curDutyCycle = dutyCycleField.getText().toString();
        String curInjectorCount = injectorCountField.getText().toString();


        // editPartId holds the row id as text, as the list cards store it with String.valueOf.
        // carId always comes from AppState.carId, not from the form.
        if(AppState.conditionNew.equals("edit")){

            updateRecord(AppState.editPartId,curPartName, curPartDesc, AppState.carId, curPartSupplier, curPartNumber, curPartPrice, status, curPartGasket,
                    curPartBolt, curPartMaterial, curInjectorSize, curInjectorSizeCc, curInjectorPsi, curDutyCycle, curInjectorCount);
        }

        if(AppState.conditionNew.equals("new")){
            insertRecord(curPartName, curPartDesc, AppState.carId, curPartSupplier, curPartNumber, curPartPrice, status, curPartGasket,
                    curPartBolt, curPartMaterial, curInjectorSize, curInjectorSizeCc, curInjectorPsi, curDutyCycle, curInjectorCount);
        }
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // Fresco must be initialized before any layout that uses its views is inflated, so this
        // call precedes setContentView.
        com.facebook.drawee.backends.pipeline.Fresco.initialize(this);
        setContentView(R.layout.activity_fuel_add);
        setSupportActionBar((Toolbar)findViewById(R.id.toolbar));

        // Stored in the static appContext before any listener or save can run.
        appContext = getApplicationContext();


        // Logs a fixed analytics event each time this screen is created.
        com.crashlytics.android.answers.Answers.getInstance().logCustom(new CustomEvent("Fuel")
                .putCustomAttribute("Custom String", "Fuel")
                .putCustomAttribute("Custom Number", 12));

        partNameField = (EditText)findViewById(R.id.ed_part_name);
        partDescField = (EditText)findViewById(R.id.ed_part_desc);
        partSupplierField = (EditText)findViewById(R.id.ed_part_supplier);
        partNumberField = (EditText)findViewById(R.id.ed_part_number);

        partPriceField = (EditText)findViewById(R.id.ed_part_price);
        partGasketField = (EditText)findViewById(R.id.ed_part_gasket);
        partBoltField = (EditText)findViewById(R.id.ed_part_bolt);
        partMaterialField = (EditText)findViewById(R.id.ed_part_material);

        injectorSizeField = (EditText)findViewById(R.id.ed_fuel_injector_size);
        injectorSizeCcField = (EditText)findViewById(R.id.ed_fuel_injector_size_cc);
        injectorPsiField = (EditText)findViewById(R.id.ed_fuel_injector_psi);
        dutyCycleField = (EditText)findViewById(R.id.ed_fuel_injector_duty_cycle);

        injectorCountField = (EditText)findViewById(R.id.ed_fuel_injector_count);


        orderedRadio = (RadioButton)findViewById(R.id.radio_ordered);
        wishRadio = (RadioButton)findViewById(R.id.radio_wish);
        sittingRadio = (RadioButton)findViewById(R.id.radio_sitting);
        installedRadio = (RadioButton)findViewById(R.id.radio_installed);
        installNoteButton = (Button)findViewById(R.id.btnInstallNote);
        installNoteButton.setVisibility(View.INVISIBLE);

        goBackLayout = (LinearLayout)findViewById(R.id.linGoBack);
        goBackLayout.setVisibility(View.INVISIBLE);
        // Ends as GONE, so the panel takes no space until showGoBackDialog makes it VISIBLE.
        goBackLayout.setVisibility(View.GONE);

        mainLayout = (RelativeLayout)findViewById(R.id.relLayoutMain);

        imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);

        // Same status matching as in populateFields. Here it runs in both modes, so a new part
        // starts with the status already in AppState.editPartStatus.
        status = AppState.editPartStatus;

        if(status.equals("wish list")){
            wishRadio.setChecked(true);
        }
        if(status.equals("ordered")){
            orderedRadio.setChecked(true);
        }
        if(status.equals("sitting")){
            sittingRadio.setChecked(true);
        }
        if(status.equals("installed")){
            installedRadio.setChecked(true);
        }

        installNoteButton = (Button)findViewById(R.id.btnInstallNote);
        installNoteButton.setVisibility(View.INVISIBLE);

        // Same action as goInstallNoteButton below. This button is left INVISIBLE in this
        // activity.
        installNoteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // open the install notes for this part
                AppState.conditionOther = "fuelinjector";


                startActivity(new Intent(appContext, InstallListActivity.class));



            }
        });

        goBackButton = (Button)findViewById(R.id.btnGoBack);
        goBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns to the main tabs and finishes this form. The onStop that follows still
                // saves in edit mode.
                startActivity(new Intent(appContext, MainTabActivity.class));
                finish();
            }
        });
        goEditButton = (Button)findViewById(R.id.btnGoEdit);
        goEditButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses the panel so the user can keep editing. The form keeps its current
                // mode.
                ObjectAnimator anim = ObjectAnimator.ofFloat(goBackLayout, "alpha", 1f, 0f);
                anim.setDuration(400);
                anim.start();
                goBackLayout.setVisibility(View.INVISIBLE);

            }
        });
        goServiceButton = (Button)findViewById(R.id.btnGoService);
        goServiceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // open service activity and pass item
                String partStuff = partNameField.getText().toString() + " " + status;
                // The part name, a space and the status picked on the form. For example,
                // "Injector set" and "ordered" give "Injector set ordered".
                AppState.editWorkDesc = partStuff;
                AppState.conditionNewAlt = "newpart";
                startActivity(new Intent(appContext, WorkAddActivity.class));
            }
        });

        goInstallNoteButton = (Button)findViewById(R.id.btnGoInstallNote);
        goInstallNoteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // open the install notes for this part
                AppState.conditionOther = "fuelinjector";
                // InstallListActivity is opened after conditionOther is set, so the notes list
                // starts with "fuelinjector" in AppState.
                startActivity(new Intent(appContext, InstallListActivity.class));
            }
        });

        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        assert fab != null;
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Saves before showing the panel. In new mode the first tap inserts the row and
                // puts the form in edit mode on it, so later taps update that row.
                saveFormData();
                // The panel appears only after saveFormData returns.
                showGoBackDialog(view);
            }
        });
        // Runs after every field has been looked up. In edit mode it fills the text fields and
        // sets status again from the same AppState value used above.
        populateFields();
    }
    @Override
    protected void onDestroy(){
        super.onDestroy();

    }

    @Override
    protected void onPause(){
        super.onPause();


    }
    public void onRadioButtonClicked(View view){
        // Only a checked button changes status, and an id other than the four radios leaves it
        // unchanged. The new value is written on the next saveFormData call.
        boolean checked = ((RadioButton) view).isChecked();

        // Check which radio button is selected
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
        }

    }
    @Override
    protected void onResume(){
        super.onResume();
        // The form is filled once, in onCreate, so on return it keeps the user's edits rather
        // than the AppState values from before them.
    }

    @Override
    protected void onStart(){
        super.onStart();



    }
    @Override
    protected void onStop() {
        super.onStop();

        // Saves only in edit mode. Leaving a new form that was never saved with the floating
        // button therefore inserts nothing.
        if(AppState.conditionNew.equals("edit")){
            saveFormData();
        }

    }

    public void showGoBackDialog(View anchorView){

        // Hides the soft keyboard using the tapped view's window token before the panel appears.
        imm.hideSoftInputFromWindow(anchorView.getWindowToken(),0);


        goBackLayout.setVisibility(View.VISIBLE);

        // Fades the panel's alpha from 0 to 1 over 400 ms after it is made visible.
        ObjectAnimator anim=  ObjectAnimator.ofFloat( goBackLayout, "alpha", 0f, 1f);
        anim.setDuration( 400 );
        anim.start();


    }

}
