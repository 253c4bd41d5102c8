package net.fennovio.cylheads;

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

import com.facebook.drawee.backends.pipeline.Fresco;

import net.fennovio.rideplanfree.AppState;
import net.fennovio.rideplanfree.MainTabActivity;
import net.fennovio.rideplanfree.R;
import net.fennovio.workdetails.InstallListActivity;
import net.fennovio.workdetails.WorkAddActivity;

/**
 * Form for adding or editing one cylinder head flow record. AppState.conditionNew picks the mode:
 * "edit" updates the record whose id is in flowId, "new" inserts a fresh one, and any other value
 * makes every save do nothing. AppState.editPartId holds the id of the head the flow belongs to.
 */
public class HeadFlowAddActivity extends AppCompatActivity {

    EditText partNameInput;
    Button installNoteButton;
    Button goBackButton;
    Button goServiceButton;
    Button goEditButton;
    LinearLayout goBackLayout;
    EditText input100;
    EditText input200;
    EditText input300;
    EditText input400;
    EditText input500;
    EditText input600;
    EditText input700;
    RelativeLayout mainLayout;
    EditText boreSizeInput;
    static HeadFlowDatabase database;
    /**
     * Id of the flow record being edited, set by HeadFlowAdapter before it opens this form, or by
     * saveRecord once it has inserted one.
     */
    static String flowId = "";
    String partStatus = "wish list";
    InputMethodManager inputMethod;
    /**
     * Set in onCreate. The button handlers and both save methods build their intents and databases
     * from it, so none of them may run before onCreate.
     */
    static public Context appContext;
    String valveType = "exhaust";
    SwitchCompat exhaustIntakeSwitch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Fresco.initialize(this);
        setContentView(R.layout.activity_head_flow_add);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        this.appContext = getApplicationContext();
        partNameInput = (EditText) findViewById(R.id.ed_part_name);
        input100 = (EditText) findViewById(R.id.ed_100);
        input200 = (EditText) findViewById(R.id.ed_200);
        input300 = (EditText) findViewById(R.id.ed_300);
        input400 = (EditText) findViewById(R.id.ed_400);
        input500 = (EditText) findViewById(R.id.ed_500);
        input600 = (EditText) findViewById(R.id.ed_600);
        input700 = (EditText) findViewById(R.id.ed_700);
        boreSizeInput = (EditText) findViewById(R.id.ed_bore_size);
        //linGoBack go back confirmation diag
        goBackLayout = (LinearLayout) findViewById(R.id.linGoBack);
        goBackLayout.setVisibility(View.INVISIBLE);
        goBackLayout.setVisibility(View.GONE);
        mainLayout = (RelativeLayout) findViewById(R.id.relLayoutMain);
        inputMethod = (InputMethodManager) getSystemService(this.INPUT_METHOD_SERVICE);
        partStatus = AppState.editPartStatus;

//btnGoBack
        goBackButton = (Button) findViewById(R.id.btnGoBack);
        goBackButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //go back
                startActivity(new Intent(HeadFlowAddActivity.appContext, MainTabActivity.class));
                finish();
            }
        });
        goEditButton = (Button) findViewById(R.id.btnGoEdit);
        goEditButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // stay and edit
                ObjectAnimator mover = ObjectAnimator.ofFloat(goBackLayout, "alpha", 1.0f, 0.0f);
                mover.setDuration(400);
                mover.start();
                goBackLayout.setVisibility(View.INVISIBLE);
            }
        });
//btnGoService
        goServiceButton = (Button) findViewById(R.id.btnGoService);
        goServiceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppState.editWorkDesc = partNameInput.getText().toString() + " " + partStatus;
                AppState.conditionNewAlt = "newpart";
                // This form is not finished here, so it stays on the stack and keeps its fields on
                // return.
                startActivity(new Intent(HeadFlowAddActivity.appContext, WorkAddActivity.class));
            }
        });

//btnGoInstallNote
        installNoteButton = (Button) findViewById(R.id.btnGoInstallNote);
        installNoteButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                AppState.conditionOther = "cylinderhead";
                startActivity(new Intent(HeadFlowAddActivity.appContext, InstallListActivity.class));
            }
        });
        exhaustIntakeSwitch = (SwitchCompat) findViewById(R.id.switchExhaustIntake);
        exhaustIntakeSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                // Checked means intake. The value is kept in valveType as well as in AppState, and
                // saveFields reads valveType.
                if (isChecked) {
                    exhaustIntakeSwitch.setText("Intake");
                    AppState.editFlowPort = "intake";
                    valveType = "intake";
                } else {
                    exhaustIntakeSwitch.setText("Exhaust");
                    AppState.editFlowPort = "exhaust";
                    valveType = "exhaust";
                }
            }
        });
        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        assert fab != null;
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Saving happens before the dialog appears, so the record is stored whichever
                // dialog button is pressed next.
                saveFields();
                showGoBackDialog(view);
            }
        });
        fillFields();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The form is filled once, in onCreate, so after another screen returns it keeps what was
        // typed rather than the AppState values from before the edits.
    }

    /**
     * Bound from the layout, so it must stay public and take a single View. A click that leaves a
     * button unchecked does not change partStatus.
     */
    public void onRadioButtonClicked(View view) {
        // Is the button now checked?
        boolean checked = ((RadioButton) view).isChecked();
        // Check which radio button was clicked
        switch (view.getId()) {

            case R.id.radio_wish:
                if (checked)
                    partStatus = "wish list";
                break;

            case R.id.radio_ordered:
                if (checked)
                    partStatus = "ordered";
                break;

            case R.id.radio_sitting:
                if (checked)
                    partStatus = "sitting";
                break;

            case R.id.radio_installed:
                if (checked)
                    partStatus = "installed";
                break;
        }
    }

    /**
     * Copies the AppState values into the form, only in edit mode, when the form is created. The part name comes from
     * editPartName and the bore size from editFlowBoreSize. Any editFlowPort other than "intake" shows Exhaust.
     * setChecked also fires the switch listener, which writes the same values again.
     */
    public void fillFields() {
        if (AppState.conditionNew.equals("edit")) {
            partNameInput.setText(AppState.editPartName);
            input100.setText(AppState.editFlowCfm100);
            input200.setText(AppState.editFlowCfm200);
            input300.setText(AppState.editFlowCfm300);
            input400.setText(AppState.editFlowCfm400);
            input500.setText(AppState.editFlowCfm500);
            input600.setText(AppState.editFlowCfm600);
            input700.setText(AppState.editFlowCfm700);
            boreSizeInput.setText(AppState.editFlowBoreSize);
            if (AppState.editFlowPort.equals("intake")){
                exhaustIntakeSwitch.setText("Intake");
                exhaustIntakeSwitch.setChecked(true);
                valveType = "intake";
            }else {
                exhaustIntakeSwitch.setText("Exhaust");
                exhaustIntakeSwitch.setChecked(false);
                valveType = "exhaust";
            }
        }
    }

    /**
     * Every field is taken as raw text with no parsing or range check, so empty inputs are stored
     * as empty strings. Description, supplier, part number, price, gasket, bolt and material are
     * fixed placeholder words, the car slot takes AppState.carId and the status comes from the
     * radio buttons.
     */
    public void saveFields() {
        String partNameText = partNameInput.getText().toString();
        String text100 = input100.getText().toString();
        String text200 = input200.getText().toString();
        String text300 = input300.getText().toString();
        String text400 = input400.getText().toString();
        String text500 = input500.getText().toString();
        String text600 = input600.getText().toString();
        String text700 = input700.getText().toString();
        String exhaustIntake = valveType;
        String boreSize = boreSizeInput.getText().toString();
        if (AppState.conditionNew.equals("edit")) {
            updateRecord(flowId, partNameText, "description", AppState.carId, "supply", "part no", "price", partStatus, "gasket", "bolt", "material", text100, text200, text300, text400, text500, text600, text700, exhaustIntake, boreSize);
        }
        if (AppState.conditionNew.equals("new")) {
            saveRecord(partNameText, "description", AppState.carId, "supply", "part no", "part price", partStatus, "gasket", "bolt", "material", text100, text200, text300, text400, text500, text600, text700, exhaustIntake, boreSize);
        }
    }

    /**
     * The record stamp is the current time in milliseconds as text: a clock value of 12345 is
     * stored as "12345". The source column always comes from AppState.editPartId. The form then
     * edits the new record, so later saves update it.
     */
    public void saveRecord(String cylHeadName, String cylHeadDescription, String cylHeadSize, String cylHeadSupplier, String cylHeadPartNumber, String cylHeadPrice, String cylHeadStatus, String cylHeadGasket, String cylHeadBolt, String cylHeadMaterial, String cfm100, String cfm200, String cfm300, String cfm400, String cfm500, String cfm600, String cfm700, String exhaustIntake, String boreSize) {
        cylHeadName.replaceAll("\\s", "");
        String cylHeadRecord = "3";
        long cylHeadTimeRecord = System.currentTimeMillis();
        try {
            cylHeadRecord = String.valueOf(cylHeadTimeRecord);
        } catch (NumberFormatException e) {
        }
        try {
            database = new HeadFlowDatabase(HeadFlowAddActivity.appContext);
            flowId = String.valueOf(database.insertHeadFlow(new CylinderHeadFlowRecord(
                    cylHeadName, cylHeadDescription, cylHeadSize, cylHeadSupplier, cylHeadPartNumber,
                    cylHeadPrice, cylHeadStatus, cylHeadGasket, cylHeadBolt, cylHeadMaterial,
                    cylHeadRecord, cfm100, cfm200, cfm300, cfm400, cfm500,
                    cfm600, cfm700, AppState.editPartId, exhaustIntake, boreSize)));
            AppState.conditionNew = "edit";
            database.close();
        } catch (NullPointerException npe) {
        }
    }

    public void updateRecord(String recordId, String cylHeadName, String cylHeadDescription, String cylHeadSize, String cylHeadSupplier, String cylHeadPartNumber, String cylHeadPrice, String cylHeadStatus, String cylHeadGasket, String cylHeadBolt, String cylHeadMaterial, String cfm100, String cfm200, String cfm300, String cfm400, String cfm500, String cfm600, String cfm700, String exhaustIntake, String boreSize) {
        cylHeadName.replaceAll("\\s", "");
        int idOfUpdate = 0;
        try {
            // A recordId that is not a whole number leaves idOfUpdate at 0, and 0 is then passed
            // to updateHeadFlow.
            idOfUpdate = Integer.valueOf(recordId);
        } catch (NumberFormatException e) {
        }
        String cylHeadRecord = "0";
        // Each update replaces the stored stamp with the time of this save.
        long cylHeadTimeRecord = System.currentTimeMillis();
        try {
            cylHeadRecord = String.valueOf(cylHeadTimeRecord);
        } catch (NumberFormatException e) {
        }

        try {
            database = new HeadFlowDatabase(HeadFlowAddActivity.appContext);
            database.updateHeadFlow(idOfUpdate, cylHeadName, cylHeadDescription, cylHeadSize, cylHeadSupplier, cylHeadPartNumber, cylHeadPrice, cylHeadStatus, cylHeadGasket, cylHeadBolt, cylHeadMaterial, cylHeadRecord, cfm100, cfm200, cfm300, cfm400, cfm500, cfm600, cfm700, AppState.editPartId, exhaustIntake, boreSize);
            database.close();
        } catch (NullPointerException npe) {
        }
    }

    public void showGoBackDialog(View v) {
        // The soft keyboard is hidden through the token of the tapped view's window so it does not
        // cover the dialog.
        inputMethod.hideSoftInputFromWindow(v.getWindowToken(), 0);
        // The layout must be visible before the fade starts, or the alpha change from 0 to 1 over
        // 400 ms would not be seen.
        goBackLayout.setVisibility(View.VISIBLE);
        ObjectAnimator mover = ObjectAnimator.ofFloat(goBackLayout, "alpha", 0.0f, 1.0f);
        mover.setDuration(400);
        mover.start();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    @Override
    protected void onStop() {
        super.onStop();
        // In edit mode every stop saves again, including after the button save and when another
        // screen opens on top. In "new" mode nothing is saved here, so leaving without the button
        // stores no record.
        if (AppState.conditionNew.equals("edit")) {
            saveFields();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
