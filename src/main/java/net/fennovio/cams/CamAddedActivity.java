/*
 * Edits one cam part and writes it through CamDbHelper, choosing update or insert from the shared
 * AppState flags. Text details come from EditTexts, while the five cam specs go through an
 * on-screen number pad. Tapping a spec view records which spec is active in activeField and seeds
 * inputBuffer with its stored value. The digit keys append to the buffer, and the next key copies
 * it into that spec's value field, its view and its AppState copy. saveCamEdits reads the text
 * fields, those value fields and partStatus; the floating button calls it and then shows the
 * go-back panel, and onStop calls it again in edit mode. AppState links this screen to the others,
 * carrying the part id, car id, edit values and mode flags.
 */
package net.fennovio.cams;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;

import net.fennovio.rideplanfree.AppState;
import net.fennovio.rideplanfree.MainTabActivity;
import net.fennovio.rideplanfree.R;
import net.fennovio.workdetails.InstallListActivity;
import net.fennovio.workdetails.WorkAddActivity;

/**
 * Form to add or edit a cam part.
 * Cam specs are entered with an on-screen number pad, the part status
 * (ordered, installed, etc) is picked with radio buttons, and the
 * floating action button saves the part.
 */

public class CamAddedActivity extends AppCompatActivity {

    //----- Application context
    public static Context appContext;

    //----- Database interface
    static CamDbHelper camWriter;

    // declare controls
    Button installNoteButton;
    Button goBackButton;
    Button goEditButton;
    Button goInstallNoteButton;
    Button goServiceButton;
    /**
     * The number pad and the main form take turns on screen: toggleNumberPad shows one and hides
     * the other, deciding by whether the pad is currently VISIBLE.
     */
    LinearLayout numberPadLayout;
    /**
     * Panel shown after a save by showGoBackDialog; it starts GONE and is faded out again by the
     * go-edit button.
     */
    LinearLayout goBackLayout;
    RelativeLayout mainLayout;
    /**
     * Used to hide the soft keyboard whenever the number pad or the go-back panel appears, since
     * an EditText may still have it open.
     */
    InputMethodManager inputMethodManager;

    // declare work entry form controls
    EditText partNameEdit;
    EditText partDescEdit;
    EditText partSupplierEdit;
    EditText partNumberEdit;
    EditText partPriceEdit;
    EditText grindNumberEdit;
    EditText camStyleEdit;
    /**
     * These views only display the cam specs; tapping one opens the number pad for that spec
     * instead of the soft keyboard.
     */
    TextView camRpmView;
    TextView intakeDurationView;
    TextView exhaustDurationView;
    TextView intakeLiftView;
    TextView exhaustLiftView;

    /**
     * Committed spec text, one string per spec; saveCamEdits stores these rather than the views'
     * text. They start as "" in onCreate and are filled from AppState in edit mode or by the pad's
     * next key.
     */
    String camRpmValue;
    String intakeDurationValue;
    String exhaustDurationValue;
    String intakeLiftValue;
    String exhaustLiftValue;
    /**
     * Tapping either label opens the pad exactly as tapping its value view does.
     */
    TextView camRpmLabel;
    TextView intakeDurationLabel;
    /**
     * Echoes inputBuffer after every key press so the user sees what will be committed.
     */
    TextView numberSelectedView;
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
    TextView backspaceKey;
    /**
     * Next commits the buffer to the active spec; cancel only closes the pad and commits nothing.
     */
    TextView numberNextKey;
    TextView numberCancelKey;
    /**
     * Text being typed on the pad; it is reseeded from the chosen spec's stored value each time
     * the pad opens and cleared after a commit.
     */
    String inputBuffer;
    /**
     * Tag of the spec the next key writes to, one of "theCamRpm", "theIntakeDuration",
     * "theExhaustDuration", "theIntakeLift" or "theExhaustLift". Its starting value " " matches
     * none of them.
     */
    String activeField;

    // declare radio buttons for work status
    RadioButton radioOrdered;
    /**
     * Each radio maps to one status string in onRadioButtonClicked and in the status check at the
     * end of onCreate.
     */
    RadioButton radioWish;
    RadioButton radioSitting;
    RadioButton radioInstalled;

    // declare work part status (state) variable
    String partStatus;

    // method to populate form controls with work item values held in AppState class
    public void populateFromPlan() {
        // In edit mode this fills the form from AppState; in any other mode the fields keep their
        // current contents. The five cam specs come from editCamRpm, editIntakeDuration,
        // editExhaustDuration, editIntakeLift and editExhaustLift, the same fields the pad's next
        // key writes, so both places must stay in step.
        if (AppState.conditionNew.equals("edit")) {
            partNameEdit.setText(AppState.editPartName);
            partDescEdit.setText(AppState.editPartDesc);
            partSupplierEdit.setText(AppState.editPartSupplier);
            partNumberEdit.setText(AppState.editPartNumber);
            partPriceEdit.setText(AppState.editPartPrice);
            grindNumberEdit.setText(AppState.editGrindNumber);
            camStyleEdit.setText(AppState.editCamStyle);
            camRpmView.setText(AppState.editCamRpm);
            // Each spec is copied both to its view and to its value field, because the view is
            // only for display and saveCamEdits reads the value field.
            camRpmValue = AppState.editCamRpm;
            intakeDurationView.setText(AppState.editIntakeDuration);
            intakeDurationValue = AppState.editIntakeDuration;
            exhaustDurationView.setText(AppState.editExhaustDuration);
            exhaustDurationValue = AppState.editExhaustDuration;
            intakeLiftView.setText(AppState.editIntakeLift);
            intakeLiftValue = AppState.editIntakeLift;
            exhaustLiftView.setText(AppState.editExhaustLift);
            exhaustLiftValue = AppState.editExhaustLift;

        }
    }
    /**
     * Inserts one new row, stamped with the current time in milliseconds written as decimal text.
     * The form then edits the new row, so later saves update it.
     */
    public void insertCamRecord(String partName, String partDesc, String notes, String partSupplier, String partNumber, String partPrice, String partStatus, String grindNumber, String camStyle, String camRpm, String intakeDuration, String exhaustDuration, String intakeLift, String exhaustLift) {
        partName.replaceAll("\\s","");
        String myParsedDate = "3";
        long myLongDate = System.currentTimeMillis();
        try {
            myParsedDate = String.valueOf(myLongDate);
        } catch (NumberFormatException e) {
        }
        try {
            // A fresh helper is opened for this one insert and closed right after.
            camWriter = new CamDbHelper(appContext);
            // The id returned by insertCam is kept as decimal text, so a returned 12 becomes
            // editPartId "12", which updateCamRecord later parses back.
            AppState.editPartId = String.valueOf(camWriter.insertCam(new CamRecord(partName, partDesc, notes, partSupplier, partNumber, partPrice, partStatus, grindNumber, camStyle, camRpm, intakeDuration, exhaustDuration, intakeLift, exhaustLift, myParsedDate)));
            AppState.conditionNew = "edit";
            camWriter.close();
        } catch (NullPointerException e) {
        }
    }

    /**
     * Parses sourceID into the row id and rewrites that row through updateCam with a fresh
     * timestamp. A sourceID that is not a whole number, such as "abc" or null, leaves the id at 0,
     * while "12" gives 12. saveCamEdits passes AppState.carId in the notes slot.
     */
    public void updateCamRecord(String sourceID, String partName, String partDesc, String notes, String partSupplier, String partNumber, String partPrice, String partStatus, String grindNumber, String camStyle, String camRpm, String intakeDuration, String exhaustDuration, String intakeLift, String exhaustLift) {
        partName.replaceAll("\\s","");
        int theSourceID = 0;
        try {
            theSourceID = Integer.valueOf(sourceID);
        } catch (NumberFormatException e) {
        }
        String myParsedDate = "3";
        long myLongDate = System.currentTimeMillis();
        try {
            myParsedDate = String.valueOf(myLongDate);
        } catch (NumberFormatException e) {
        }
        try {
            camWriter = new CamDbHelper(appContext);
            // The helper is opened per call and closed once the update returns.
            camWriter.updateCam(theSourceID, partName, partDesc, notes, partSupplier, partNumber, partPrice, partStatus, grindNumber, camStyle, camRpm, intakeDuration, exhaustDuration, intakeLift, exhaustLift, myParsedDate);
            camWriter.close();
        } catch (NullPointerException e) {
        }
    }
    /**
     * Text fields are read from the form and the five cam specs from their pad values, so a
     * value typed on the pad counts only after its next key has stored it. Nothing is
     * written unless conditionNew is "edit" or "new", and a null conditionNew throws here.
     */
    public void saveCamEdits() {
        String partName = partNameEdit.getText().toString();
        String partDesc = partDescEdit.getText().toString();
        String partSupplier = partSupplierEdit.getText().toString();
        String partNumber = partNumberEdit.getText().toString();
        String partPrice = partPriceEdit.getText().toString();
        String grindNumber = grindNumberEdit.getText().toString();
        String camStyle = camStyleEdit.getText().toString();
        // The specs are read from the committed value fields, so text still sitting in inputBuffer
        // is not saved.
        String camRpm = camRpmValue;
        String intakeDuration = intakeDurationValue;
        String exhaustDuration = exhaustDurationValue;
        String intakeLift = intakeLiftValue;
        String exhaustLift = exhaustLiftValue;

        // The edit check must come before the new check: insertCamRecord switches conditionNew to
        // "edit", so with the order swapped a new part would be inserted and then updated in the
        // same call.
        if (AppState.conditionNew.equals("edit")) {
            updateCamRecord(AppState.editPartId, partName, partDesc, AppState.carId, partSupplier, partNumber, partPrice, partStatus, grindNumber, camStyle, camRpm, intakeDuration, exhaustDuration, intakeLift, exhaustLift);
        }
        // In new mode the insert puts the form in edit mode on the new row, so a later fab press
        // updates it rather than adding a record.
        if (AppState.conditionNew.equals("new")) {
            insertCamRecord(partName, partDesc, AppState.carId, partSupplier, partNumber, partPrice, partStatus, grindNumber, camStyle, camRpm, intakeDuration, exhaustDuration, intakeLift, exhaustLift);
        }
    }
    /**
     * Pad shown: fade the pad out over 200 ms, make it GONE so it gives up its space, then show
     * the form and fade it in over 400 ms. Pad hidden: the form goes INVISIBLE, keeping its layout
     * space, and the pad fades in. Visibility is switched at once, alongside the animations rather
     * than at their end.
     */
    public void toggleNumberPad() {
        if (numberPadLayout.getVisibility() == View.VISIBLE) {
            ObjectAnimator fadeOut = ObjectAnimator.ofFloat(numberPadLayout, "alpha",  1f, .0f);
            fadeOut.setDuration(200);
            fadeOut.start();
            numberPadLayout.setVisibility(View.INVISIBLE);
            numberPadLayout.setVisibility(View.GONE);
            mainLayout.setVisibility(View.VISIBLE);
            ObjectAnimator fadeIn = ObjectAnimator.ofFloat(mainLayout, "alpha",  .0f, 1f);
            fadeIn.setDuration(400);
            fadeIn.start();
        } else {
            ObjectAnimator fadeOut = ObjectAnimator.ofFloat(mainLayout, "alpha",  1f, .0f);
            fadeOut.setDuration(400);
            fadeOut.start();
            mainLayout.setVisibility(View.INVISIBLE);
            numberPadLayout.setVisibility(View.VISIBLE);
            ObjectAnimator fadeIn = ObjectAnimator.ofFloat(numberPadLayout, "alpha",  .0f, 1f);
            fadeIn.setDuration(200);
            fadeIn.start();
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must run before any findViewById below, and the layouts are found before
        // the listeners that toggle them are attached.
        super.onCreate(savedInstanceState);
        Fresco.initialize(this);
        setContentView(R.layout.activity_cam_added);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Kept in a static field so the database helpers and the intents built in click handlers
        // share one application context.
        appContext = getApplicationContext();
        inputMethodManager = (InputMethodManager)  getSystemService(Context.INPUT_METHOD_SERVICE);
        mainLayout = (RelativeLayout) findViewById(R.id.relLayoutMain);
        numberPadLayout = (LinearLayout) findViewById(R.id.linNumberSelect);

        // Pad and go-back panel start GONE; since toggleNumberPad tests for VISIBLE, the first tap
        // on a spec opens the pad.
        numberPadLayout.setVisibility(View.INVISIBLE);
        numberPadLayout.setVisibility(View.GONE);
        goBackLayout = (LinearLayout) findViewById(R.id.linGoBack);
        goBackLayout.setVisibility(View.INVISIBLE);
        goBackLayout.setVisibility(View.GONE);

        partNameEdit = (EditText) findViewById(R.id.ed_part_name);
        partDescEdit = (EditText) findViewById(R.id.ed_part_desc);
        partSupplierEdit = (EditText) findViewById(R.id.ed_part_supplier);
        partNumberEdit = (EditText) findViewById(R.id.ed_part_number);
        partPriceEdit = (EditText) findViewById(R.id.ed_part_price);
        grindNumberEdit = (EditText) findViewById(R.id.ed_grind_number);
        camStyleEdit = (EditText) findViewById(R.id.ed_cam_style);

        camRpmLabel = (TextView) findViewById(R.id.tv_cam_rpm);
        // numberSelectedView is looked up further down in onCreate, but it is set by then, because
        // clicks are handled only after onCreate returns.
        camRpmLabel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The buffer starts from the stored value, so keys append to it: with "6500"
                // stored, pressing 0 shows "65000" until backspace trims it.
                activeField = "theCamRpm";
                inputBuffer = camRpmValue;
                numberSelectedView.setText(inputBuffer);
                inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                camRpmView.setFocusable(true);
                toggleNumberPad();
            }
        });
        // Same steps as the label above, so either view opens the rpm pad.
        camRpmView = (TextView) findViewById(R.id.ed_cam_rpm);
        camRpmView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                activeField = "theCamRpm";
                inputBuffer = camRpmValue;
                numberSelectedView.setText(inputBuffer);
                inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                camRpmView.setFocusable(true);
                toggleNumberPad();
            }
        });

        // Same pattern as the rpm views, for intake duration.
        intakeDurationLabel = (TextView) findViewById(R.id.tv_intake_duration);
        intakeDurationLabel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                activeField = "theIntakeDuration";
                inputBuffer = intakeDurationValue;
                numberSelectedView.setText(inputBuffer);
                inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                intakeDurationView.setFocusable(true);
                toggleNumberPad();
            }
        });
        intakeDurationView = (TextView) findViewById(R.id.ed_intake_duration);
        intakeDurationView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                activeField = "theIntakeDuration";
                inputBuffer = intakeDurationValue;
                numberSelectedView.setText(inputBuffer);
                inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                intakeDurationView.setFocusable(true);
                toggleNumberPad();
            }
        });
        // Opens the pad for exhaust duration, seeded with its stored value.
        exhaustDurationView = (TextView) findViewById(R.id.ed_exhaust_duration);
        exhaustDurationView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                activeField = "theExhaustDuration";
                inputBuffer = exhaustDurationValue;
                numberSelectedView.setText(inputBuffer);
                inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                exhaustDurationView.setFocusable(true);
                toggleNumberPad();
            }
        });
        // Opens the pad for intake lift, seeded with its stored value.
        intakeLiftView = (TextView) findViewById(R.id.ed_intake_lift);
        intakeLiftView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                activeField = "theIntakeLift";
                inputBuffer = intakeLiftValue;
                numberSelectedView.setText(inputBuffer);
                inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                intakeLiftView.setFocusable(true);
                toggleNumberPad();
            }
        });
        // Opens the pad for exhaust lift, seeded with its stored value.
        exhaustLiftView = (TextView) findViewById(R.id.ed_exhaust_lift);
        exhaustLiftView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                activeField = "theExhaustLift";
                inputBuffer = exhaustLiftValue;
                numberSelectedView.setText(inputBuffer);
                inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                exhaustLiftView.setFocusable(true);
                toggleNumberPad();
            }
        });

        // These defaults must be set before populateFromPlan so that edit mode can replace them;
        // in new mode the specs stay "" until the pad commits them.
        inputBuffer = "";
        activeField = " ";
        camRpmValue = "";
        intakeDurationValue = "";
        exhaustDurationValue = "";
        intakeLiftValue = "";
        exhaustLiftValue = "";

        radioOrdered = (RadioButton) findViewById(R.id.radio_ordered);
        radioWish = (RadioButton) findViewById(R.id.radio_wish);
        radioSitting = (RadioButton) findViewById(R.id.radio_sitting);
        radioInstalled = (RadioButton) findViewById(R.id.radio_installed);

        // Fills the form only in edit mode; in other modes the fields keep their layout contents.
        populateFromPlan();

        // check the radio button matching the current part status
        partStatus = AppState.editPartStatus;
        // A null editPartStatus throws here. A value other than the four strings leaves every
        // radio unchecked, and partStatus keeps that value until a radio is tapped.
        if (partStatus.equals("wish list")) {
            radioWish.setChecked(true);
        }
        if (partStatus.equals("ordered")) {
            radioOrdered.setChecked(true);
        }
        if (partStatus.equals("sitting")) {
            radioSitting.setChecked(true);
        }
        if (partStatus.equals("installed")) {
            radioInstalled.setChecked(true);
        }

        // activate button to go back to the main tab page
        goBackButton = (Button) findViewById(R.id.btnGoBack);
        // Opens the main tabs and finishes this screen; finishing runs onStop, which saves again
        // when the mode is "edit".
        goBackButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent backToRoster = new Intent(appContext, MainTabActivity.class);
                startActivity(backToRoster);
                finish();
            }
        });
        // activate button to go back to edit mode
        goEditButton = (Button) findViewById(R.id.btnGoEdit);
        // Hides the go-back panel so the form can be edited again; it is set INVISIBLE, not GONE,
        // and showGoBackDialog brings it back.
        goEditButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ObjectAnimator fadeOut = ObjectAnimator.ofFloat(goBackLayout, "alpha",  1f, .0f);
                fadeOut.setDuration(400);
                fadeOut.start();
                goBackLayout.setVisibility(View.INVISIBLE);
            }
        });
        // activate button to add a service work entry
        goServiceButton = (Button) findViewById(R.id.btnGoService);
        goServiceButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // This uses the status picked on the radios, not the one the screen opened with.
                // For example, name "XE268" and status "ordered" give "XE268 ordered". This screen
                // is not finished, so in edit mode onStop saves it as the new screen opens.
                AppState.editWorkDesc = partNameEdit.getText().toString() + " " + partStatus;
                AppState.conditionNewAlt = "newpart";
                Intent goService = new Intent(appContext, WorkAddActivity.class);
                startActivity(goService);
            }
        });
        // activate button to go to cam install notes
        goInstallNoteButton = (Button) findViewById(R.id.btnGoInstallNote);
        goInstallNoteButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // conditionOther is set to "cam" before the install list opens, and this screen
                // stays on the stack beneath it.
                AppState.conditionOther = "cam";
                Intent goInstallNote = new Intent(appContext, InstallListActivity.class);
                startActivity(goInstallNote);
            }
        });
        // hidden installation note button
        installNoteButton = (Button) findViewById(R.id.btnInstallNote);
        // Hidden from view, yet its handler matches the visible install-note button.
        installNoteButton.setVisibility(View.INVISIBLE);
        installNoteButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                AppState.conditionOther = "cam";
                Intent goInstallNote = new Intent(appContext, InstallListActivity.class);
                startActivity(goInstallNote);
            }
        });
        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        assert fab != null;
        // Saves first, then shows the panel. In new mode the first press inserts a row and
        // switches to edit mode, so later presses update that row.
        fab.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                saveCamEdits();
                showGoBackDialog(view);
            }
        });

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
        backspaceKey = (TextView) findViewById(R.id.number_back);
        numberSelectedView = (TextView) findViewById(R.id.number_selected);
        numberNextKey = (TextView) findViewById(R.id.number_next);
        numberCancelKey = (TextView) findViewById(R.id.number_cancel);

        digit0Key.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Each digit key appends one character with no length limit, and the display
                // follows the buffer.
                inputBuffer = inputBuffer + "0";
                String.valueOf(inputBuffer.length());
                numberSelectedView.setText(inputBuffer);
            }
        });
        digit1Key.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                inputBuffer = inputBuffer + "1";
                numberSelectedView.setText(inputBuffer);
            }
        });
        digit2Key.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                inputBuffer = inputBuffer + "2";
                numberSelectedView.setText(inputBuffer);
            }
        });
        digit3Key.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                inputBuffer = inputBuffer + "3";
                numberSelectedView.setText(inputBuffer);
            }
        });
        digit4Key.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                inputBuffer = inputBuffer + "4";
                numberSelectedView.setText(inputBuffer);
            }
        });
        digit5Key.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                inputBuffer = inputBuffer + "5";
                numberSelectedView.setText(inputBuffer);
            }
        });
        digit6Key.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                inputBuffer = inputBuffer + "6";
                numberSelectedView.setText(inputBuffer);
            }
        });
        digit7Key.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                inputBuffer = inputBuffer + "7";
                numberSelectedView.setText(inputBuffer);
            }
        });
        digit8Key.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                inputBuffer = inputBuffer + "8";
                numberSelectedView.setText(inputBuffer);
            }
        });
        digit9Key.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                inputBuffer = inputBuffer + "9";
                numberSelectedView.setText(inputBuffer);
            }
        });
        dotKey.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Appends a dot as typed; the pad builds plain text and does no number formatting.
                inputBuffer = inputBuffer + ".";
                numberSelectedView.setText(inputBuffer);
            }
        });
        backspaceKey.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // On an empty buffer substring(0, -1) would throw, so the buffer stays empty
                // instead. Otherwise the last character is dropped, for example "6.5" becomes
                // "6.".
                if (inputBuffer.length() == 0) {
                    inputBuffer = "";
                } else {
                    inputBuffer = inputBuffer.substring(0, inputBuffer.length()-1);
                }
                numberSelectedView.setText(inputBuffer);
            }
        });
        // Closing without a commit leaves the typed text in inputBuffer, but the next opening
        // reseeds the buffer from the stored value, so it is discarded in effect.
        numberCancelKey.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                toggleNumberPad();
            }
        });
        numberNextKey.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Only the branch matching activeField runs. It stores the buffer in the value
                // field, the view and AppState, closes the pad and clears the buffer.
                if (activeField.equals("theCamRpm")) {
                    camRpmValue = inputBuffer;
                    camRpmView.setText(camRpmValue);
                    // The AppState copy matters because onCreate's populateFromPlan reads these
                    // AppState fields in edit mode, so a rebuilt form keeps the committed spec.
                    AppState.editCamRpm = camRpmValue;
                    toggleNumberPad();
                    inputBuffer = "";
                }
                if (activeField.equals("theIntakeDuration")) {
                    intakeDurationValue = inputBuffer;
                    intakeDurationView.setText(intakeDurationValue);
                    AppState.editIntakeDuration = intakeDurationValue;
                    toggleNumberPad();
                    inputBuffer = "";
                }
                if (activeField.equals("theExhaustDuration")) {
                    exhaustDurationValue = inputBuffer;
                    exhaustDurationView.setText(exhaustDurationValue);
                    AppState.editExhaustDuration = exhaustDurationValue;
                    toggleNumberPad();
                    inputBuffer = "";
                }
                if (activeField.equals("theIntakeLift")) {
                    intakeLiftValue = inputBuffer;
                    intakeLiftView.setText(intakeLiftValue);
                    AppState.editIntakeLift = intakeLiftValue;
                    toggleNumberPad();
                    inputBuffer = "";
                }
                if (activeField.equals("theExhaustLift")) {
                    exhaustLiftValue = inputBuffer;
                    exhaustLiftView.setText(exhaustLiftValue);
                    AppState.editExhaustLift = exhaustLiftValue;
                    toggleNumberPad();
                    inputBuffer = "";
                }
            }
        });

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    //*--- Start tracking the back key so onKeyUp can handle it
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        // Only the first back press is tracked and consumed, so onKeyUp sees a tracked event;
        // repeats and other keys get the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            event.startTracking();
            result = true;
        } else {
            result =super.onKeyDown(keyCode, event);
        }
        return result;
    }
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean result;
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.isTracking() && !event.isCanceled()) {
            // If the pad is open, back closes it with the same fades as toggleNumberPad and is
            // consumed; otherwise back keeps its default behaviour.
            if (numberPadLayout.getVisibility() == View.VISIBLE) {
                // back closes the number pad
                ObjectAnimator fadeOut = ObjectAnimator.ofFloat(numberPadLayout, "alpha",  1f, .0f);
                fadeOut.setDuration(200);
                fadeOut.start();
                numberPadLayout.setVisibility(View.INVISIBLE);
                numberPadLayout.setVisibility(View.GONE);
                mainLayout.setVisibility(View.VISIBLE);
                ObjectAnimator fadeIn = ObjectAnimator.ofFloat(mainLayout, "alpha",  .0f, 1f);
                fadeIn.setDuration(400);
                fadeIn.start();
                result = true;
            } else {
                result = super.onKeyUp(keyCode, event);
            }
        } else {
            result = super.onKeyUp(keyCode, event);
        }
        return result;
    }
    @Override
    protected void onPause() {
        super.onPause();
    }
    /**
     * Maps the tapped radio's id to the status text that saveCamEdits stores. partStatus changes
     * only when the tapped button ends up checked, and an id outside the four leaves it as it was.
     */
    public void onRadioButtonClicked(View view) {
        // Is the button now checked?
        boolean checked = ((RadioButton) view).isChecked();
        // Check which radio button was clicked
        switch(view.getId()) {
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
        // In edit mode the part is saved whenever the screen stops, for example when another
        // screen opens over it or it is finished. In new mode nothing is saved until the floating
        // button is pressed, and a null conditionNew throws here.
        if (AppState.conditionNew.equals("edit")) {
            saveCamEdits();
        }
    }
    public void showGoBackDialog(View view) {
        // hide the keyboard and fade in the go-back panel
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        goBackLayout.setVisibility(View.VISIBLE);
        // The fade starts from 0 because the go-edit button leaves the panel's alpha at 0, so the
        // panel would stay unseen without this animation.
        ObjectAnimator fadeIn = ObjectAnimator.ofFloat(goBackLayout, "alpha",  0f, 1f);
        fadeIn.setDuration(400);
        fadeIn.start();
    }
}
