/*
 * Adds or edits one cylinder head record through HeadDatabase. onCreate finds the views, wires
 * their handlers, captures AppState.conditionNew in mode and then calls populateForm, which in
 * edit mode fills the form from AppState. Numeric fields use a custom number pad: tapping a field
 * names it in activeField and loads its stored value into inputBuffer, the digit buttons append to
 * the buffer, and the next button writes the buffer back to the field, its local value and its
 * AppState entry. The floating button calls collectForm, which inserts ("new") or updates ("edit")
 * and then shows the go-back panel; onStop also saves while in edit mode. AppState static fields
 * are shared with other screens, while mode keeps this screen's own insert or edit state.
 */
package net.fennovio.cylheads;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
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

import com.facebook.drawee.backends.pipeline.Fresco;

import net.fennovio.rideplanfree.AppState;
import net.fennovio.rideplanfree.MainTabActivity;
import net.fennovio.rideplanfree.R;
import net.fennovio.workdetails.InstallListActivity;
import net.fennovio.workdetails.WorkAddActivity;

/**
 * Add or edit form for one cylinder head. AppState.conditionNew chooses insert ("new") or update
 * ("edit"), and the AppState band fields carry values between this form and other screens.
 */
public class CylinderHeadAddActivity extends AppCompatActivity {
	/**
	 * Set to the application context in onCreate. The save methods use it to build HeadDatabase,
	 * and the click handlers use it to build intents, so onCreate must run before any of them.
	 */
	public static Context appContext;
	/**
	 * Each save makes a new helper in this field and closes it after its single insert or update.
	 * Because the field is static, every instance of this activity shares it.
	 */
	static HeadDatabase dbHelper;
	/**
	 * These fields are typed on the soft keyboard, and collectForm reads their text directly when
	 * saving.
	 */
	EditText partName, partDesc, partSupplier, partNumber, partPrice, intakePortLocation;
	EditText exhaustPortDimension, exhaustPortLocation, exhaustPortWidth, headBolt, headMaterial;
	/**
	 * No listener is set on these in code. status changes only through onRadioButtonClicked, and
	 * populateForm checks one of them to match a stored status.
	 */
	RadioButton radioOrdered, radioWish, radioSitting, radioInstalled;
	Button headFlowButton, installNoteButton, goBackButton, goInstallNoteButton;
	Button goEditButton, goServiceButton;
	/**
	 * status holds one of "wish list", "ordered", "sitting" or "installed", and populateForm
	 * starts it at "wish list" in new mode. unit is "sae" or "metric"; it is saved in the standard
	 * type position and kept in step with metricSwitch.
	 */
	String status, unit;
	/**
	 * This screen's own copy of its insert or edit state. It is set from AppState in onCreate,
	 * changed to "edit" after a successful insert, and written back to AppState.conditionNew in
	 * onResume.
	 */
	String mode;
	LinearLayout goBackLayout;
	SwitchCompat metricSwitch;
	/**
	 * These fields are not typed. Tapping one opens the number pad, and only the next button
	 * changes their text.
	 */
	TextView   intakeValveSize,  intakePortVol, intakePortDimension, intakePortWidth;
	TextView exhaustValveSize,  exhaustPortVol;
	TextView headGasket, headGasketThickness;
	TextView deckHeight, combustionChamber;
	/**
	 * Starts as " " but onCreate sets it to "0". collectForm reads this value, not AppState, for
	 * the intake port width.
	 */
	String intakePortWidthValue = " ";
	String exhaustPortDimenValue = " ";

	/**
	 * Used to hide the soft keyboard before the number pad opens and before the go-back panel
	 * fades in.
	 */
	InputMethodManager inputMethodManager;
	/*Number input part*/
	LinearLayout numberSelectLayout;// number input layout
	TextView digit0;// Digits 0-9
	TextView digit1;
	TextView digit2;
	TextView digit3;
	TextView digit4;
	TextView digit5;
	TextView digit6;
	TextView digit7;
	TextView digit8;
	TextView digit9;
	TextView dotButton;// Dot; used for the decimal point
	TextView backButton;// Back button; deletes digits backwards
	TextView selectedText;// displays the number being edited
	TextView nextButton;// next button: is the save/enter button
	TextView cancelButton;// calls toggleNumberPad() to close the number input
	RelativeLayout mainLayout;// the main layout
	/**
	 * A field tap replaces this with that field's value, and a confirm with next clears it to "".
	 * Cancel leaves it as it is, but the next field tap overwrites it anyway.
	 */
	String inputBuffer = "";// buffered value of the current data field
	/**
	 * Starts as " ", which matches none of the names the next button checks. Confirming therefore
	 * does nothing until a field has been tapped.
	 */
	String activeField = " ";// the active data field
	/**
	 * These values hold the last confirmed pad entry for each field, so tapping the field again
	 * starts the pad from that text. Each stays " " until populateForm or the next button sets it.
	 */
	String intakeValveSizeValue = " ";
	String intakePortVolValue = " ";
	String intakePortDimenValue = " ";
	String exhaustValveSizeValue = " ";
	String exhaustPortVolValue = " ";
	String headGasketBoreValue = " ";
	String headGasketThicknessValue = " ";
	String deckHeightValue = " ";
	String combustionChamberValue = " ";

	/**
	 * Swaps between the form and the number pad, choosing the direction from the pad's current
	 * visibility, so two calls return to the starting state. The outgoing view's visibility
	 * changes right after its fade starts, while the incoming view fades in over 400 ms for the
	 * form and 200 ms for the pad.
	 */
	public void toggleNumberPad() {
		// Check if the layout is visible
		if (numberSelectLayout.getVisibility() == View.VISIBLE) {
			// Change the alpha of the number input
			ObjectAnimator a = ObjectAnimator.ofFloat(numberSelectLayout, "alpha", 1, 0);
			a.setDuration(200);
			a.start();
			// Hide the number input
			numberSelectLayout.setVisibility(View.INVISIBLE);
			// GONE is the final state, so the closed pad takes no layout space.
			numberSelectLayout.setVisibility(View.GONE);
			// Change the main layouts alpha to show
			mainLayout.setVisibility(View.VISIBLE);
			// The form is made VISIBLE at alpha 0 first, so this fade from 0 to 1 shows it
			// appearing.
			a = ObjectAnimator.ofFloat(mainLayout, "alpha", 0, 1);
			a.setDuration(400);
			a.start();
		} else { // Number input is hidden
			// Change the alpha of the main layout
			ObjectAnimator a = ObjectAnimator.ofFloat(mainLayout, "alpha", 1, 0);
			a.setDuration(400);
			a.start();
			// Make the main layout hidden, and the number display visible
			mainLayout.setVisibility(View.INVISIBLE);
			numberSelectLayout.setVisibility(View.VISIBLE);
			// Change the alpha of the number display
			a = ObjectAnimator.ofFloat(numberSelectLayout, "alpha", 0, 1);
			a.setDuration(200);
			a.start();
		}
	}

	/**
	 * Inserts a new head record stamped with the current time in milliseconds as a string. The
	 * timestamp goes in the position after bandMaterialSrc. The form then edits the new record, so
	 * later saves update it.
	 */
	public void saveRecord(String partNameSrc, String partDescSrc, String notesSrc, String partSupplierSrc,
						   String partNumberSrc, String partPriceSrc, String statusSrc,
						   String bandOneSrc, String bandSixSrc, String bandTwoSrc, String bandThreeSrc,
						   String bandFourSrc, String bandFiveSrc, String bandSevenSrc, String bandDimenSrc,
						   String bandElevenSrc, String bandBoltSrc, String bandMaterialSrc, String bandTwelveSrc,
						   String bandFifteenSrc, String bandSixteenSrc, String standardTypeSrc, String widthSrc,
						   String dimenExhaustSrc) {

		partNameSrc.replaceAll("\\s","");
		String tsLongString = "0";
		// The timestamp is stored as text in milliseconds, so a clock reading of 1500 becomes
		// "1500".
		long n = System.currentTimeMillis();
		try {
        	tsLongString = String.valueOf(n);
        	} catch (NumberFormatException nfe) {}
        //convert to date and time
            AppState.formatDate(n,  "MM/dd/yyyy hh:mm:ss a");
			try {
				// appContext must already be set by onCreate for this helper to be built.
				dbHelper = new HeadDatabase(appContext);
				// The row id that insertHead returns is turned into text in AppState.editPartId.
				// saveRecordWithId, through collectForm, and the head flow button both use that id
				// afterwards.
				AppState.editPartId = String.valueOf(dbHelper.insertHead(new CylinderHead(partNameSrc, partDescSrc, notesSrc, partSupplierSrc,
						partNumberSrc, partPriceSrc, statusSrc,
						bandOneSrc, bandSixSrc, bandTwoSrc, bandThreeSrc,
						bandFourSrc, bandFiveSrc, bandSevenSrc, bandDimenSrc,
						bandElevenSrc, bandBoltSrc, bandMaterialSrc, tsLongString,
						bandTwelveSrc, bandFifteenSrc, bandSixteenSrc, standardTypeSrc, widthSrc,
						dimenExhaustSrc
				)));
				// Both the shared flag and this screen's mode become "edit". onResume restores
				// mode, so the screen keeps editing this record after it returns from other
				// screens.
				AppState.conditionNew = mode = "edit";
				dbHelper.close();
			} catch (NullPointerException npe) {
			}
		}
		/**
		 * Updates the row whose id is parsed from idString, using the same parameter order as
		 * saveRecord. A non-numeric or null idString fails to parse and leaves the id at 0. For
		 * example, "42" updates row 42 and "abc" targets row 0. The stored timestamp is refreshed
		 * on every update.
		 */
		public void saveRecordWithId(String idString, String partNameSrc, String partDescSrc, String notesSrc, String partSupplierSrc,
				  String partNumberSrc, String partPriceSrc, String statusSrc,
				  String bandOneSrc, String bandSixSrc, String bandTwoSrc, String bandThreeSrc,
				  String bandFourSrc, String bandFiveSrc, String bandSevenSrc, String bandDimenSrc,
				  String bandElevenSrc, String bandBoltSrc, String bandMaterialSrc, String bandTwelveSrc,
					String bandFifteenSrc, String bandSixteenSrc, String standardTypeSrc, String widthSrc,
					String dimenExhaustSrc) {

		partNameSrc.replaceAll("\\s","");
		int idVal = 0;
		try {
			 idVal = Integer.valueOf(idString);
				} catch (NumberFormatException nfe) {}
		String tsLongString = "3";
		try {
		long n = System.currentTimeMillis();
        tsLongString = String.valueOf(n);
		} catch (NumberFormatException nfe) {}
		try {
			dbHelper = new HeadDatabase(appContext);
		 // The fresh timestamp goes after bandMaterialSrc, the same position saveRecord uses when
		 // it inserts.
		 dbHelper.updateHead(idVal, partNameSrc, partDescSrc, notesSrc, partSupplierSrc,
									partNumberSrc, partPriceSrc, statusSrc,
									bandOneSrc, bandSixSrc, bandTwoSrc, bandThreeSrc,
									bandFourSrc, bandFiveSrc, bandSevenSrc, bandDimenSrc,
									bandElevenSrc, bandBoltSrc, bandMaterialSrc, tsLongString,
									bandTwelveSrc, bandFifteenSrc, bandSixteenSrc, standardTypeSrc, widthSrc,
							dimenExhaustSrc
									);

			dbHelper.close();

		} catch (NullPointerException npe) {
		}
    }

	/**
	 * The body uses the views found in onCreate and the metricSwitch listener set there, so it
	 * must run only after those are in place, as the last call of onCreate does.
	 */
	public void populateForm() {
		// In edit mode the form is filled from the AppState fields, and the pad-backed local values
		// are set too, so reopening a field on the pad starts from the stored text.
		if (AppState.conditionNew.equals("edit")) {// If true, then edit existing part record
			// The flow button is made visible only here. It passes editPartId to the flow list,
			// and that id exists only for a saved record.
			headFlowButton.setVisibility(View.VISIBLE);
	        partName.setText(AppState.editPartName);
	        partDesc.setText(AppState.editPartDesc);
	        partSupplier.setText(AppState.editPartSupplier);
			partNumber.setText(AppState.editPartNumber);
			partPrice.setText(AppState.editPartPrice);
			intakeValveSize.setText(AppState.editIntakeValve);
			intakeValveSizeValue =  AppState.editIntakeValve;
			intakePortVol.setText(AppState.editIntakePortVol);
			intakePortVolValue =  AppState.editIntakePortVol;
			intakePortDimension.setText(AppState.editIntakePortDimension);
			intakePortDimenValue =  AppState.editIntakePortDimension;
			intakePortWidthValue =  AppState.editIntakePortWidth;
			intakePortWidth.setText(AppState.editIntakePortWidth);
			intakePortLocation.setText(AppState.editIntakePortLocation);
			exhaustValveSize.setText(AppState.editExhaustValve);
			exhaustValveSizeValue = AppState.editExhaustValve;
			exhaustPortVol.setText(AppState.editExhaustPortVol);
			exhaustPortVolValue = AppState.editExhaustPortVol;
			exhaustPortDimension.setText(AppState.editExhaustPortDimension);
			exhaustPortWidth.setText(AppState.editExhaustPortWidth);
			exhaustPortDimenValue = AppState.editExhaustPortWidth;
			exhaustPortLocation.setText(AppState.editExhaustPortLocation);
			headGasket.setText(AppState.editHeadGasket);
			headGasketBoreValue = AppState.editHeadGasket;
			headGasketThickness.setText(AppState.editHeadGasketThickness);
			headGasketThicknessValue = AppState.editHeadGasketThickness;
			headBolt.setText(AppState.editHeadBolt);
			headMaterial.setText(AppState.editHeadMaterial);
			deckHeight.setText(AppState.deckHeight);
			deckHeightValue = AppState.deckHeight;
			combustionChamber.setText(AppState.editCombustionChamber);
			combustionChamberValue = AppState.editCombustionChamber;

			// unit takes the stored type first. The setChecked calls below run the switch listener
			// only when the checked state actually changes, and that listener rewrites unit and
			// AppState.standardType to the same value. A type other than "metric" or "sae" stays
			// in unit and leaves the switch as it is.
			unit = AppState.standardType;
			if (AppState.standardType.equals("metric")) {
				metricSwitch.setChecked(true);
			}
			if (AppState.standardType.equals("sae")) {
				metricSwitch.setChecked(false);
			}

			// Each known status checks its matching radio. A status outside the four strings
			// leaves every radio as the layout set it, though it would still be saved unchanged.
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
			// The install note button starts INVISIBLE in onCreate and is shown only for an
			// existing record.
			installNoteButton.setVisibility(View.VISIBLE);
		} else {
				// set status value to initial one for primary data entry
			AppState.editPartStatus = "wish list";
				status = AppState.editPartStatus;
		}
	}

	/**
	 * Reads every field and chooses update or insert by AppState.conditionNew; any value other
	 * than "edit" or "new" saves nothing. AppState.carId goes in the notes position of both calls.
	 */
	public void collectForm() {
     		String partNameSrc = partName.getText().toString();
			String partDescSrc = partDesc.getText().toString();
			String partSupplierSrc = partSupplier.getText().toString();
			String partNumberSrc = partNumber.getText().toString();
			String partPriceSrc = partPrice.getText().toString();

			// Number-pad fields are read from AppState rather than from their TextViews. The next
			// button writes each confirmed entry to both, so the two agree unless AppState is
			// changed elsewhere.
			String bandOneSrc = AppState.editIntakeValve;
			String bandSixSrc = AppState.editExhaustValve;
			String bandTwoSrc = AppState.editIntakePortVol;
			String bandThreeSrc = AppState.editIntakePortDimension;
			// The intake port width comes from the local buffer value, not from
			// AppState.editIntakePortWidth, so it starts as "0" in new mode.
			String bandFourSrc = intakePortWidthValue;
			// The port locations, the exhaust port dimension and width, the bolt and the material
			// are all typed fields, read straight from their views.
			String bandFiveSrc = intakePortLocation.getText().toString();
			String bandSevenSrc = AppState.editExhaustPortVol;
			String dimenExhaustSrc =  exhaustPortDimension.getText().toString();
			String bandNineSrc = exhaustPortWidth.getText().toString();
			String exhaustPortLocationSrc = exhaustPortLocation.getText().toString();
			String bandElevenSrc = AppState.editHeadGasket;
			String bandTwelveSrc = AppState.editHeadGasketThickness;
			String bandBoltSrc = headBolt.getText().toString();
			String bandMaterialSrc = headMaterial.getText().toString();
			String bandFifteenSrc =  AppState.deckHeight;
			// The combustion chamber value is read from its TextView, which the next button sets
			// to the same text as AppState.editCombustionChamber.
			String bandSixteenSrc = combustionChamber.getText().toString();
			// Publishing the status here keeps the radio choice for the next edit.
			AppState.editPartStatus = status;
			// The edit branch is checked before the new branch. A successful insert below switches
			// conditionNew to "edit", and with the opposite order the same tap would also run an
			// update straight after that insert.
			if (AppState.conditionNew.equals("edit")) {
				// Get the data and put it in the database
				saveRecordWithId(AppState.editPartId, partNameSrc, partDescSrc, AppState.carId, partSupplierSrc,
								partNumberSrc, partPriceSrc, status,
								bandOneSrc, bandSixSrc, bandTwoSrc, bandThreeSrc,
								bandFiveSrc, bandSevenSrc, dimenExhaustSrc, exhaustPortLocationSrc,
								bandElevenSrc, bandBoltSrc, bandMaterialSrc, bandTwelveSrc,
								bandFifteenSrc, bandSixteenSrc, unit, bandFourSrc, bandNineSrc

								);
			}
			// After this insert the form is in edit mode on the new record, so a later tap of the
			// floating button updates it rather than inserting another.
			if (AppState.conditionNew.equals("new")) {


				// Get the data and put it in the database
				saveRecord(partNameSrc, partDescSrc, AppState.carId, partSupplierSrc,
						partNumberSrc, partPriceSrc, status,
						bandOneSrc, bandSixSrc, bandTwoSrc, bandThreeSrc,
						bandFiveSrc, bandSevenSrc, dimenExhaustSrc, exhaustPortLocationSrc,
						bandElevenSrc, bandBoltSrc, bandMaterialSrc, bandTwelveSrc,
						bandFifteenSrc, bandSixteenSrc, unit, bandFourSrc, bandNineSrc

				);
			}

		}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Fresco must be initialized before any of its views are inflated, which is why this call
		// comes before setContentView.
		Fresco.initialize(this);
		setContentView(R.layout.activity_cylinder_head_add);
		android.support.v7.widget.Toolbar toolbar = (android.support.v7.widget.Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		appContext = getApplicationContext();
		// These are the defaults for a new record. Unit stays "sae" until populateForm or the
		// switch changes it, and the intake port width saves as "0" if it is never entered.
		unit = "sae";
		intakePortWidthValue = "0";
        inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
			/* number select input */
			numberSelectLayout = (LinearLayout) findViewById(R.id.linNumberSelect);
			// The number pad and the go-back panel both start GONE, taking no space, until
			// toggleNumberPad or showGoBackDialog shows them.
			numberSelectLayout.setVisibility(View.INVISIBLE);
			numberSelectLayout.setVisibility(View.GONE);
		goBackLayout = (LinearLayout) findViewById(R.id.linGoBack);
			goBackLayout.setVisibility(View.INVISIBLE);
			goBackLayout.setVisibility(View.GONE);
			// The main front-end activity layout
			mainLayout = (RelativeLayout) findViewById(R.id.relLayoutMain);



       		partName = (EditText) findViewById(R.id.ed_part_name);
			partDesc = (EditText) findViewById(R.id.ed_part_desc);
			partSupplier = (EditText) findViewById(R.id.ed_part_supplier);
			partNumber = (EditText) findViewById(R.id.ed_part_number);
			partPrice = (EditText) findViewById(R.id.ed_part_price);
		    headFlowButton = (Button) findViewById(R.id.btnHeadFlow);
			headFlowButton.setOnClickListener(new View.OnClickListener() {
		    @Override
		    public void onClick(View v) {
		    	// The flow list shows the flows whose head id is in flowHeadId.
		    	AppState.flowHeadId = AppState.editPartId;
		    	startActivity(new Intent(appContext, HeadFlowListActivity.class));
		    	}
			});

		   intakeValveSize = (TextView) findViewById(R.id.ed_intake_valve_size);
		   // Each pad-backed field follows this pattern: name the field in activeField, load its
		   // last confirmed value into the buffer and display, hide the soft keyboard, then open
		   // the pad. The name given here must match a branch of the next button exactly, or the
		   // confirm does nothing.
		   intakeValveSize.setOnClickListener(new View.OnClickListener() {
				    @Override
				    public void onClick(View v) {
					    activeField = "theIntakeValveSize";
					    inputBuffer = intakeValveSizeValue;
					    selectedText.setText(inputBuffer);
					    inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
						intakeValveSize.setFocusable(true);
			            //activate display
					    toggleNumberPad();
				    }
			    });

			intakePortVol = (TextView) findViewById(R.id.ed_intake_port_vol);
			intakePortVol.setOnClickListener(new View.OnClickListener() {
				    @Override
				    public void onClick(View v) {
					    // The name here pairs with the intake port volume branch of the next
					    // button.
					    activeField = "theIntakePortVol";
					    inputBuffer = intakePortVolValue;
					    selectedText.setText(inputBuffer);
					    inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
						intakePortVol.setFocusable(true);
			            //activate display
					    toggleNumberPad();
				    }
			    });

		   intakePortDimension = (TextView) findViewById(R.id.ed_intake_port_dimension);
		   intakePortDimension.setOnClickListener(new View.OnClickListener() {
			   @Override
			   public void onClick(View v) {
				   // The name here pairs with the intake port dimension branch of the next button.
				   activeField = "theIntakePortDimen";
				   inputBuffer = intakePortDimenValue;
				   selectedText.setText(inputBuffer);
				   inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
				   intakePortDimension.setFocusable(true);
				   //activate display
				   toggleNumberPad();
			   }
		   });

			// This tooltip appears above the intake port width field each time onCreate runs, and
			// a touch can dismiss it.
			new com.tooltip.Tooltip.Builder(findViewById(R.id.ed_intake_port_width),
					R.style.tooltip).setText("Metric values supported in full version")
					.setGravity(Gravity.TOP).setCancelable(true).show();

			intakePortWidth = (TextView) findViewById(R.id.ed_intake_port_width);

			intakePortWidth.setOnClickListener(new View.OnClickListener() {
					    @Override
					    public void onClick(View v) {
						    // The name here pairs with the intake port width branch, which also
						    // updates intakePortWidthValue, the value collectForm saves.
						    activeField = "theIntakePortWidth";
						    inputBuffer = intakePortWidthValue;
						    selectedText.setText(inputBuffer);
						    inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
							intakePortDimension.setFocusable(true);
				            //activate display
						    toggleNumberPad();
					    }
				    });
			intakePortLocation = (EditText) findViewById(R.id.ed_intake_port_location);

		   exhaustValveSize = (TextView) findViewById(R.id.ed_exhaust_valve_size);
		   exhaustValveSize.setOnClickListener(new View.OnClickListener() {
					    @Override
					    public void onClick(View v) {
						    // The name here pairs with the exhaust valve size branch of the next
						    // button.
						    activeField = "theExhaustValveSize";
						    inputBuffer = exhaustValveSizeValue;
						    selectedText.setText(inputBuffer);
						    inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
							exhaustValveSize.setFocusable(true);
				            //activate display
						    toggleNumberPad();
					    }
				    });

			exhaustPortVol = (TextView) findViewById(R.id.ed_exhaust_port_vol);
			exhaustPortVol.setOnClickListener(new View.OnClickListener() {
					    @Override
					    public void onClick(View v) {
								// The name here pairs with the exhaust port volume branch of the
								// next button.
								activeField = "theExhaustPortVol";
								inputBuffer = exhaustPortVolValue;
								selectedText.setText(inputBuffer);
								inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
								exhaustPortVol.setFocusable(true);
					            //activate display
								toggleNumberPad();
					    }
				    });

		   // These exhaust port fields are typed on the keyboard rather than entered through the
		   // pad.
		   exhaustPortDimension = (EditText) findViewById(R.id.ed_exhaust_port_dimension);
		   exhaustPortWidth = (EditText) findViewById(R.id.ed_exhaust_port_width);
		   exhaustPortLocation = (EditText) findViewById(R.id.ed_exhaust_port_location);

		   headGasket = (TextView) findViewById(R.id.ed_head_gasket);
		   headGasket.setOnClickListener(new View.OnClickListener() {
						  @Override
						  public void onClick(View v) {
								// The name here pairs with the gasket bore branch, which stores
								// the value in AppState.editHeadGasket.
								activeField = "theHeadGasketBore";
								inputBuffer = headGasketBoreValue;
								selectedText.setText(inputBuffer);
								inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
							   headGasket.setFocusable(true);
						        //activate display
								toggleNumberPad();
						  }
				  });

		   headGasketThickness = (TextView) findViewById(R.id.ed_head_gasket_thickness);
		   headGasketThickness.setOnClickListener(new View.OnClickListener() {
							    @Override
							    public void onClick(View v) {
								    // The name here pairs with the gasket thickness branch of the
								    // next button.
								    activeField = "theHeadGasketThickness";
								    inputBuffer =  headGasketThicknessValue;
								    selectedText.setText(inputBuffer);
								    inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
									headGasketThickness.setFocusable(true);
									//activate display
								    toggleNumberPad();
							    }
					    });

		   headBolt = (EditText) findViewById(R.id.ed_head_bolt);
		   headMaterial = (EditText) findViewById(R.id.ed_head_material);

		   deckHeight = (TextView) findViewById(R.id.ed_deck_height);
		   deckHeight.setOnClickListener(new View.OnClickListener() {
							  @Override
							  public void onClick(View v) {
								  // The name here pairs with the deck height branch, which writes
								  // AppState.deckHeight.
								  activeField = "theHeadDeckHeight";
								  inputBuffer =  deckHeightValue;
								  selectedText.setText(inputBuffer);
					              inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
								  deckHeight.setFocusable(true);
								  //activate display
								  toggleNumberPad();
							  }
					  });

		   combustionChamber = (TextView) findViewById(R.id.ed_combustion);
		   combustionChamber.setOnClickListener(new View.OnClickListener() {
							  @Override
							  public void onClick(View v) {
								  // The name here pairs with the combustion chamber branch of the
								  // next button.
								  activeField = "theCombustionChamber";
								  inputBuffer =  combustionChamberValue;
								  selectedText.setText(inputBuffer);
					              inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
								  combustionChamber.setFocusable(true);
						          //activate display
								  toggleNumberPad();
							  }
					  });

		radioOrdered = (RadioButton) findViewById(R.id.radio_ordered);
		radioWish = (RadioButton) findViewById(R.id.radio_wish);
		radioSitting = (RadioButton) findViewById(R.id.radio_sitting);
		radioInstalled = (RadioButton) findViewById(R.id.radio_installed);
		installNoteButton = (Button) findViewById(R.id.btnInstallNote);
		// INVISIBLE keeps the button's space in the layout until populateForm shows it in edit
		// mode.
		installNoteButton.setVisibility(View.INVISIBLE);
		installNoteButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Bring up the install list activity
				AppState.conditionOther = "head";
				startActivity(new Intent(appContext, InstallListActivity.class));
			}
		});
		goBackButton = (Button) findViewById(R.id.btnGoBack);
		goBackButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Finishing this screen runs onStop, which saves the form once more if it is in
				// edit mode.
				startActivity(new Intent(appContext, MainTabActivity.class));
				finish();
			}
		});
		goEditButton = (Button) findViewById(R.id.btnGoEdit);
		goEditButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Change the alpha of the go back layout
				ObjectAnimator a = ObjectAnimator.ofFloat(goBackLayout, "alpha", 1, 0);
				a.setDuration(400);
				a.start();
				goBackLayout.setVisibility(View.INVISIBLE);
			}
		});
		goServiceButton = (Button) findViewById(R.id.btnGoService);
		goServiceButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The work description joins the part name and the status with a space, so "Alpha"
				// and "ordered" give "Alpha ordered".
				AppState.editWorkDesc =  partName.getText().toString() + " " + status;
				// This flag is set before WorkAddActivity starts, so that screen can read it.
				AppState.conditionNewAlt = "newpart";
					startActivity(new Intent(appContext, WorkAddActivity.class));
			}
		});
		goInstallNoteButton = (Button) findViewById(R.id.btnGoInstallNote);
		goInstallNoteButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Bring up the install list activity
				AppState.conditionOther = "head";
				startActivity(new Intent(appContext, InstallListActivity.class));
			}
		});

			metricSwitch = (SwitchCompat) findViewById(R.id.switchMetricSae);
			// The listener is registered before populateForm runs, so the setChecked calls there
			// pass through it as well.
			metricSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					// Keeps unit, which is what gets saved, and AppState.standardType in step with
					// the switch.
					if (isChecked) {
						metricSwitch.setText("metric");
						AppState.standardType = "metric";
						unit = "metric";
					} else {
						metricSwitch.setText("SAE");
						AppState.standardType = "sae";
						unit = "sae";
					}
				}
			});


		FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
		assert fab != null;
		// The first tap in new mode inserts a record and switches to edit, so every later tap
		// updates that same row; the go-back panel then appears.
		fab.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				collectForm();
				showGoBackDialog(view);
			}
		});
		/*Number input part*/
			// Digit buttons

			digit0 = (TextView) findViewById(R.id.number_00);
			digit1 = (TextView) findViewById(R.id.number_01);
			digit2 = (TextView) findViewById(R.id.number_02);
			digit3 = (TextView) findViewById(R.id.number_03);
			digit4 = (TextView) findViewById(R.id.number_04);
			digit5 = (TextView) findViewById(R.id.number_05);
			digit6 = (TextView) findViewById(R.id.number_06);
			digit7 = (TextView) findViewById(R.id.number_07);
			digit8 = (TextView) findViewById(R.id.number_08);
			digit9 = (TextView) findViewById(R.id.number_09);
			dotButton = (TextView) findViewById(R.id.number_dot);
			backButton = (TextView) findViewById(R.id.number_back);
			selectedText = (TextView) findViewById(R.id.number_selected);
			// The next or done button
			nextButton = (TextView) findViewById(R.id.number_next);
			// The cancel button
			cancelButton = (TextView) findViewById(R.id.number_cancel);


			// Digit and dot taps only append text, with no check on length or on how many dots
			// there are. Tapping 1, dot, dot stores "1.." as the field's text.
			digit0.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Append a zero to the end of our string
					inputBuffer += "0";
					String.valueOf(inputBuffer.length());
					selectedText.setText(inputBuffer);
				}
			});

			digit1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					inputBuffer += "1";
					selectedText.setText(inputBuffer);
				}
			});

			// 2
			digit2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					inputBuffer += "2";
					selectedText.setText(inputBuffer);
				}
			});

			// 3
			digit3.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					inputBuffer += "3";
					selectedText.setText(inputBuffer);
				}
			});

			// 4
			digit4.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					inputBuffer += "4";
					selectedText.setText(inputBuffer);
				}
			});

			// 5
			digit5.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					inputBuffer += "5";
					selectedText.setText(inputBuffer);
				}
			});

			// 6
			digit6.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					inputBuffer += "6";
					selectedText.setText(inputBuffer);
				}
			});

			// 7
			digit7.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					inputBuffer += "7";
					selectedText.setText(inputBuffer);
				}
			});

			// 8
			digit8.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					inputBuffer += "8";
					selectedText.setText(inputBuffer);
				}
			});

			// 9
			digit9.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					inputBuffer += "9";
					selectedText.setText(inputBuffer);
				}
			});

			// dot:add a dot/period to the buffered string
			dotButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// A second dot is accepted just like the first, because values are kept as
					// plain strings.
					inputBuffer += ".";
					selectedText.setText(inputBuffer);
				}
			});

			// back: delete the end digit
			backButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// If our buffer length is zero
					if (inputBuffer.length() == 0)
						// set to an empty string
					{inputBuffer = "";}
					else
						// otherwise delete the last digit
					{inputBuffer = inputBuffer.substring(0, inputBuffer.length() - 1);}
					// Update the display
					selectedText.setText(inputBuffer);
				}
			});

			// cancel and hide the number input
			cancelButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Cancel closes the pad without writing anything. The field keeps its last
					// confirmed value.
					toggleNumberPad();
				}
			});

			// activeField must hold one of the exact names set by the field click handlers. Only
			// the matching branch copies the buffer into the field, its local value and its
			// AppState entry, then closes the pad and clears the buffer. For any other value the
			// pad stays open.
			nextButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (activeField.equals("theIntakeValveSize")) {
						intakeValveSizeValue = inputBuffer;
						intakeValveSize.setText(intakeValveSizeValue);
						// Each branch writes to AppState because collectForm reads most pad-backed
						// values from there.
						AppState.editIntakeValve = intakeValveSizeValue;
						toggleNumberPad();
						inputBuffer = "";
					}
				 	if (activeField.equals("theIntakePortVol")) {
						intakePortVolValue = inputBuffer;
						intakePortVol.setText(intakePortVolValue);
						AppState.editIntakePortVol = intakePortVolValue;
						toggleNumberPad();
						inputBuffer = "";
					}
					if (activeField.equals("theIntakePortDimen")) {
						intakePortDimenValue = inputBuffer;
						intakePortDimension.setText(intakePortDimenValue);
						AppState.editIntakePortDimension = intakePortDimenValue;
						toggleNumberPad();
						inputBuffer = "";
					}
					// For the intake port width, the local value is the one collectForm saves.
					if (activeField.equals("theIntakePortWidth")) {
						intakePortWidthValue = inputBuffer;
						intakePortWidth.setText(intakePortWidthValue);
						AppState.editIntakePortWidth = intakePortWidthValue;
						toggleNumberPad();
						inputBuffer = "";
					}
					if (activeField.equals("theExhaustValveSize")) {
						exhaustValveSizeValue = inputBuffer;
						exhaustValveSize.setText(exhaustValveSizeValue);
						AppState.editExhaustValve = exhaustValveSizeValue;
						toggleNumberPad();
						inputBuffer = "";
					}
					if (activeField.equals("theExhaustPortVol")) {
						exhaustPortVolValue = inputBuffer;
						exhaustPortVol.setText(exhaustPortVolValue);
						AppState.editExhaustPortVol = exhaustPortVolValue;
						toggleNumberPad();
						inputBuffer = "";
					}
					if (activeField.equals("theHeadGasketBore")) {
						headGasketBoreValue = inputBuffer;
						headGasket.setText(headGasketBoreValue);
						AppState.editHeadGasket = headGasketBoreValue;
						toggleNumberPad();
						inputBuffer = "";
					}
					if (activeField.equals("theHeadGasketThickness")) {
						headGasketThicknessValue = inputBuffer;
						headGasketThickness.setText(headGasketThicknessValue);
						AppState.editHeadGasketThickness = headGasketThicknessValue;
						toggleNumberPad();
						inputBuffer = "";
					}
					if (activeField.equals("theHeadDeckHeight")) {
						deckHeightValue = inputBuffer;
						deckHeight.setText(deckHeightValue);
						// The deck height is kept in AppState.deckHeight, and populateForm and
						// collectForm both use that same field.
						AppState.deckHeight = deckHeightValue;
						toggleNumberPad();
						inputBuffer = "";
					}
					if (activeField.equals("theCombustionChamber")) {
						combustionChamberValue = inputBuffer;
						combustionChamber.setText(combustionChamberValue);
						AppState.editCombustionChamber = combustionChamberValue;
						toggleNumberPad();
						inputBuffer = "";
					}
				}
			});

		// The mode is captured before populateForm, and onResume restores it after other screens
		// change the shared flag.
		mode = AppState.conditionNew;
		populateForm();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The first press of back is consumed and tracked, so onKeyUp receives it as a tracked
		// event. Repeat presses fall through to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK &&
				event.getRepeatCount() == 0) {
			event.startTracking();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// If the pad is open, back closes it exactly as toggleNumberPad does, without saving the
		// buffer, and the key is consumed. Otherwise the default back handling runs.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.isTracking()
				&& !event.isCanceled()) {
			// If the number select display is visible
			if (numberSelectLayout.getVisibility() == View.VISIBLE) {
			// Fade out the number input
			ObjectAnimator a = ObjectAnimator.ofFloat(numberSelectLayout, "alpha", 1, 0);
			a.setDuration(200);
			a.start();
			// Hide the number input and remove it from the layer
			numberSelectLayout.setVisibility(View.INVISIBLE);
			numberSelectLayout.setVisibility(View.GONE);
			// Show the main layout again
			mainLayout.setVisibility(View.VISIBLE);
			a = ObjectAnimator.ofFloat(mainLayout, "alpha", 0, 1);
			a.setDuration(400);
			a.start();
			return true;
			}
		}
		return super.onKeyUp(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Maps the clicked radio's id to a status string and ignores unchecked events and any other
	 * id. The new status is stored at the next collectForm.
	 */
	public void onRadioButtonClicked(View view) {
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

		// The form is filled once, in onCreate: refilling it here from AppState would bring back
		// the values from before the user's edits. The flow screens opened from it set
		// AppState.conditionNew for themselves, so this form's own mode is put back.
		AppState.conditionNew = mode;
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Only edit mode saves when the screen stops. Stopping happens after the next screen has
		// been created, so this check reads AppState.conditionNew as that screen left it, while a
		// new record is saved only by the floating button.
		if (AppState.conditionNew.equals("edit")){
			collectForm();
		}
	}

	public void showGoBackDialog(View view) {
		// Hide the soft keyboard
		inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
		goBackLayout.setVisibility(View.VISIBLE);
		// The panel fades in and stays until the edit button hides it or the go back button leaves
		// the screen.
		ObjectAnimator a = ObjectAnimator.ofFloat(goBackLayout, "alpha", 0, 1);
		a.setDuration(400);
		a.start();
	}
}
