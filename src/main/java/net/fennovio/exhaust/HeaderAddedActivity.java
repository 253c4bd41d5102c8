/*
 * Lets the user enter or edit one header or manifold part and stores it through HeaderDatabase. It
 * follows the same flow as the axle-back screen, with four header styles in place of the muffler
 * types and a category of "header". Text comes from the form, while status and partType come from
 * the radio callback. The first save in new mode inserts a row and moves AppState into edit mode
 * with its id; later saves, and every onStop in edit mode, rewrite that row. onCreate must run
 * first, since it sets the shared appContext and binds every view that the save path reads.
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

public class HeaderAddedActivity extends AppCompatActivity {
	/**
	 * Shared by every instance. A new helper is opened for each write and closed once the write is
	 * done.
	 */
	static HeaderDatabase database;
    /**
     * Matches the string that the wish-list radio sets, so a new part with no status picked is
     * stored as "wish list".
     */
    String status = "wish list";
    /**
     * Stored in new mode unless another style is picked, because onCreate sets no type radio from
     * AppState.
     */
    String partType = "manifold";
	/**
	 * Written as the exhaust-type column of every record. onCreate assigns the same value again.
	 */
	String category = "header";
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
    RadioButton radioManifold;
    RadioButton radioShorty;
    RadioButton radioTunedShorty;
    RadioButton radioLongTube;
    Button installNoteButton;
    LinearLayout goBackLayout;
    RelativeLayout mainLayout;
    Button goBackButton;
    Button goEditButton;
    Button goServiceButton;
    /**
     * Static, and set in onCreate. Both write methods and all the intents depend on it.
     */
    public static Context appContext;
    InputMethodManager inputMethodManager;
    Button goInstallNoteButton;

    /**
     * Called from savePartForm only in new mode. It builds the record with the current time and
     * leaves AppState pointing at the inserted row.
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
		String entryTime= "3";
		// The current epoch milliseconds become the time column. String.valueOf on a long cannot
		// fail, so the "3" default is always replaced.
		long time = System.currentTimeMillis();
		try {
			entryTime = String.valueOf(time);
		} catch (NumberFormatException nfe) {
			// it wasn't a number
		}
		// A swallowed NullPointerException leaves conditionNew unchanged, so a later new-mode save
		// tries the insert again.
		try {
			// this interface is where we pass data to the database
			database = new HeaderDatabase(appContext);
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
			// This is the mode flag that savePartForm and onStop test.
			AppState.conditionNew = "edit";
			database.close();
		} catch (NullPointerException ex) {
		}
	}

	/**
	 * Updates the record whose key parses from partId and stores a new timestamp as a column
	 * value.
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
		int rowId= 0;
		try {
			// Leaves rowId at 0 for null, non-numeric or out-of-int-range input, e.g.
			// "1500000000000".
			rowId = Integer.valueOf(partId);
		} catch (NumberFormatException e) {
			// partId does not contain a valid integer
		}

		// Each update resets the time column to now, so the automatic save in onStop also
		// refreshes it.
		String entryTime= "0";
		long time = System.currentTimeMillis();
		try {
			entryTime = String.valueOf(time);
		} catch (NumberFormatException nfe) {
			// it wasn't a number
		}
		try {
			// this interface is where we pass data to the database
			database = new HeaderDatabase(appContext);
			// Overwrites every column with the form's current text. Empty fields become empty
			// strings.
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
     * Checks "edit" before "new". insertPart flips conditionNew to "edit", so one call performs at
     * most one write. Any other conditionNew value writes nothing.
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
			// The notes slot receives AppState.carId in both branches.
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
		// The first Save in new mode adds the row and puts the form in edit mode on it.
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
     * Edit mode only. It runs once, at the end of onCreate, so text typed since is kept when the
     * screen comes back.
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
			// A null editPartStatus throws here. A value other than the four below checks no
			// status radio.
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
			// Styles come from AppState.editHeaderStyle and must be one of the four strings that
			// onRadioButtonClicked sets for a radio to be checked.
			partType = AppState.editHeaderStyle;
			if (partType.equals("manifold")) {
				radioManifold.setChecked(true);
			}
			if (partType.equals("shorty")) {
				radioShorty.setChecked(true);
			}
			if (partType.equals("tuned shorty")) {
				radioTunedShorty.setChecked(true);
			}
			if (partType.equals("long tube")) {
				radioLongTube.setChecked(true);
			}
		}
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Fresco.initialize(this);
        setContentView(R.layout.activity_header_added);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Must be set before any click or save, because both database methods build on it.
        appContext= getApplicationContext();
		category = "header";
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
		radioManifold = (RadioButton) findViewById(R.id.radio_manifold);
		radioShorty = (RadioButton) findViewById(R.id.radio_shorty_header);
		radioTunedShorty = (RadioButton) findViewById(R.id.radio_tuned_header);
		radioLongTube = (RadioButton) findViewById(R.id.radio_long_tube);
		installNoteButton = (Button) findViewById(R.id.btnInstallNote);
		installNoteButton.setVisibility(View.INVISIBLE);
		goBackLayout = (LinearLayout) findViewById(R.id.linGoBack);
		goBackLayout.setVisibility(View.INVISIBLE);
		// The final GONE keeps the go-back panel out of the layout until showGoBackDialog makes it
		// visible.
		goBackLayout.setVisibility(View.GONE);
		mainLayout = (RelativeLayout) findViewById(R.id.relLayoutMain);
		inputMethodManager = (InputMethodManager)getSystemService(
				Context.INPUT_METHOD_SERVICE
		);
		// Runs in new mode as well, so AppState.editPartStatus must be non-null before this screen
		// opens.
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



		// handle install note button
        installNoteButton = (Button) findViewById(R.id.btnInstallNote);
        // Stays hidden. goInstallNoteButton opens the same list with the same "header" value and
        // stays visible.
        installNoteButton.setVisibility(View.INVISIBLE);
        installNoteButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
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
				// After finish(), onStop still runs, so an edited part is saved one last time.
				finish();
			}
		});
		goEditButton = (Button) findViewById(R.id.btnGoEdit);
		goEditButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Starts a 400 ms fade, but the panel is made INVISIBLE immediately afterwards,
				// without waiting for the fade to end.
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
				// For example, "Ceramic" with status "sitting" gives "Ceramic sitting"; it uses
				// the status picked on this screen.
				AppState.editWorkDesc = partName.getText().toString() + " " + status;
				// In edit mode, onStop saves this form as the work screen covers it.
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

		//button listener
        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        assert fab != null;
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
				// A new part is inserted here, so the panel's edit option continues on a row that
				// already exists.
				savePartForm();
				showGoBackDialog(view);
            }
        });
		// Called last so that the views it fills are already bound. In edit mode it sets the
		// status radio a second time, from the same value.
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
     * Each case updates status or partType only when the clicked button is now checked. Ids not
     * listed change nothing.
     */
    public void onRadioButtonClicked(View view) {
        // Is the button now checked?
        boolean checked = ((RadioButton) view).isChecked();

        // Check which radio button was clicked
        switch(view.getId()) {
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

            case R.id.radio_manifold:
                if (checked)
                    partType = "manifold";
                break;
            case R.id.radio_shorty_header:
                if (checked)
                    partType = "shorty";
                break;
            case R.id.radio_tuned_header:
                if (checked)
                    partType = "tuned shorty";
                break;
            case R.id.radio_long_tube:
                if (checked)
                    partType = "long tube";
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
		// Only edit mode saves on stop. A new part that was never saved with the floating button
		// is not stored.
		if (AppState.conditionNew.equals("edit")) {
			savePartForm();}
    }

	public void showGoBackDialog(View view) {
		// The keyboard is hidden through the clicked view's window token before the panel appears.
		inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
		goBackLayout.setVisibility(View.VISIBLE);
		// Starting from alpha 0 brings the panel back even after goEditButton faded it out.
		ObjectAnimator
				.ofFloat(goBackLayout, "alpha", 0f, 1f)
				.setDuration(400)
				.start()
		;
	}
}
