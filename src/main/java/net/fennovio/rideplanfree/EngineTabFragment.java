/*
 * Drives an engine-planning tab. It binds the layout's labels, editors and cards, lets the user
 * edit tune values such as air/fuel ratio, VE, BSFC, boost, rpm and horsepower goals, and pushes
 * each confirmed value into the static strings on AppState. Confirm buttons generally update
 * AppState, call recalcPower where the value feeds the horsepower estimate, start the background
 * service, toggle the editor away with switchCards and append a tune record through
 * saveTuneRecord. Results come back through the GaugeListener registered on AppState.summaryStore,
 * which fills the labels, derives wheel horsepower, throttle-body and header figures with the
 * calculators below, and redraws the single-column chart. onViewCreated must run first, since it
 * sets the static appContext and every view field that the handlers and the listener use.
 */
package net.fennovio.rideplanfree;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.crashlytics.android.answers.CustomEvent;

import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.model.SubcolumnValue;
import lecho.lib.hellocharts.view.ColumnChartView;

import net.fennovio.backgserv.GaugePoller;
import net.fennovio.cylheads.CylinderHeadListActivity;
import net.fennovio.fuel.FuelListActivity;
import net.fennovio.rotating.CrankListActivity;
import net.fennovio.rotating.PistonListActivity;
import net.fennovio.tune.TuneDatabase;
import net.fennovio.tune.TuneRecord;
import net.fennovio.tunerpm.MainTuneActivity;

/**
 * Nearly every value the handlers read or write is a String on AppState and is parsed again at
 * each use, with a hard-coded fallback when parsing fails. A bad entry therefore keeps the screen
 * working but can quietly put a default number into a result.
 */
public class EngineTabFragment extends Fragment {

    /**
     * Replaced wholesale by each run of loadTunesTask. It is static, so all instances share the
     * latest list.
     */
    public static List<TuneRecord> tuneRecords;
    /**
     * These are the two layouts that switchCards flips between: when inputLayouts is visible
     * displayLabels is hidden, and the reverse. Both are static and reassigned in onViewCreated,
     * so the handlers act on the most recently created view.
     */
    static RelativeLayout inputLayouts;
    static RelativeLayout displayLabels;

    /**
     * Set in onViewCreated. loadTunesTask, saveTuneRecord and every Intent built here use it, so
     * they depend on the view having been created first.
     */
    public static Context appContext;
    static TuneDatabase tuneDatabase;
    ArrayList<String> stringList;
    InputMethodManager inputMethodManager;
    int tapCount = 0;

    Button changeAirFuelButton, bsfcButton, tunesButton, veButton, calcBoostButton, changeHpButton, changeRpmButton, powerLossButton, headflowsButton;

    TextView powerGraphLabel, tutorialGoalsText, engineLiterText, engineCcsText, engineCompressionText, engineCidText, engineCidLabel, horsepowerGoalText, boostNeededText, bsfcText,
            volumetricText, airFuelText, suggestedInjectorText, driveLossText, headIntakeText,
            headIntakeCamText, headExhaustText, headExhaustCamText, horsePowerFuelText, horsePowerHeadText, horsePowerHeadCamText, totalCubesText;
    EditText hpGoalEdit, rpmGoalEdit, boostEdit, bsfcEdit, percentLostEdit,
            veEdit, airFuelEdit;
    public Handler handler = new Handler();
    CardView airFuelCard, boostChangeCard, powerCard, changePowerCard, changeRpmCard, boostNeededCard, bsfcLabelCard, setBsfcCard, volumetricCard, setVeCard, setCompressionCard, wheelPowerCard,
            driveLossCard, fuelSuggestionCard, welcomeCard, airFuelLabelsCard, compressionCard, headFlowCard;
    Button tutorialNextButton, websiteInfoButton;
    int tutorialStep = 0;

    float baseValue = 400;
    /**
     * Efficiency as a decimal string such as "0.85", copied from AppState.defaultEfficiency right
     * before each use. Wheel horsepower is engine horsepower multiplied by it.
     */
    String driveEfficiency = "0.85";
    SwitchCompat wheelHpSwitch;
    /**
     * Set by wheelHpSwitch and read by the HP-goal confirm button. When true, the typed goal is
     * treated as wheel horsepower and divided by the efficiency before it is stored.
     */
    boolean wheelHpMode = false;
    TextView throttleBodyText, headerText, headerRpmText;
    /**
     * Runs synchronously wherever run() is called. It scans every saved tune: when several car ids
     * equal detailsCarId the last one wins, and when none does the previous tune id and
     * name are left as they were. It opens and closes its own database.
     */
    public Runnable loadTunesTask = new Runnable() {
        public void run() {
            // Assigned to the static field that saveTuneRecord also uses, and closed at the end of
            // run.
            tuneDatabase = new TuneDatabase(appContext);
            tuneRecords = tuneDatabase.getAllTunes();

            for(TuneRecord single : tuneRecords) {
                String tuneId = Integer.toString(single.getId());

                // getCarId() is dereferenced here, so a record with a null car id would throw
                // NullPointerException out of run() and end the scan.
                if (single.getCarId().equals(AppState.detailsCarId)) {
                    AppState.loadedTuneId = tuneId;
                    // Example: a record with work name "Street" and description "Pump gas" gives
                    // the loaded name "Street ; Pump gas".
                    AppState.loadedTuneName = single.getWorkName() + " ; " + single.getWorkDesc();
                }
            }
            tuneDatabase.close();
        }
    };
    private ColumnChartView chartView;
    private lecho.lib.hellocharts.model.ColumnChartData chartData;
    /**
     * Display flags that renderChart reads when it builds the column and axes. resetSelections
     * puts them all back to false before each redraw from the gauge listener.
     */
    private boolean axesEnabled = false;
    private boolean axisLabelsEnabled = false;
    private boolean columnLabelsEnabled = false;
    private boolean selectionEnabled = false;
    private int selectionState = 0;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.tab_engine, container, false);
    }


    /**
     * Wires the whole tab in one pass. Views are looked up first, editors are prefilled from
     * AppState, click handlers are attached, saved tunes are loaded and the chart is drawn once
     * from current AppState. The gauge listener is registered last, so any values it delivers land
     * on views that are already bound.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Stored in the static field before anything else, because the tune loader, record saving
        // and the Intents below all read it.
        appContext = this.getActivity().getApplicationContext();
        stringList = new ArrayList<String>();
        // Kept so each confirm button can close the soft keyboard with the clicked button's window
        // token.
        inputMethodManager = (InputMethodManager) appContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputLayouts = view.findViewById(R.id.relInputLayouts);
        displayLabels = view.findViewById(R.id.relDisplayLabels);
        engineCidLabel = view.findViewById(R.id.tvEngineCidLabel);
        powerGraphLabel = view.findViewById(R.id.tvPowerGraphLabel);
        engineCompressionText = view.findViewById(R.id.tvEngineCompression);
        engineCidText = view.findViewById(R.id.tvEngineCid);
        horsepowerGoalText = view.findViewById(R.id.tvHorsepowerGoal);
        // Shows the raw goal until the first gauge update replaces it with the hp, torque and rpm
        // line.
        horsepowerGoalText.setText(AppState.hpGoal);
        boostNeededText = view.findViewById(R.id.tvBoostNeeded);
        volumetricText = view.findViewById(R.id.tvVolumetric);
        engineLiterText = view.findViewById(R.id.tvEngineLiter);
        engineCcsText = view.findViewById(R.id.tvEngineCCs);
        headIntakeText = view.findViewById(R.id.tvHeadIntake);
        headIntakeCamText = view.findViewById(R.id.tvHeadIntakeCam);
        headExhaustText = view.findViewById(R.id.tvHeadExhaust);
        headExhaustCamText = view.findViewById(R.id.tvHeadExhaustCam);
        horsePowerFuelText = view.findViewById(R.id.tvHorsePowerFuel);
        horsePowerHeadText = view.findViewById(R.id.tvHorsePowerHead);
        horsePowerHeadCamText = view.findViewById(R.id.tvHorsePowerHeadCam);
        totalCubesText = view.findViewById(R.id.tvTotalCubes);
        boostEdit = view.findViewById(R.id.edChangeBoost);
        // Each editor starts with the matching AppState value. The label cards' click handlers
        // prefill the editors again before opening them, so an edit left unconfirmed is discarded
        // on the next open.
        boostEdit.setText(AppState.boost);
        bsfcEdit = view.findViewById(R.id.edChangeBSFC);
        bsfcEdit.setText(AppState.bsfc);
        bsfcText = view.findViewById(R.id.edBSFC);
        rpmGoalEdit = view.findViewById(R.id.edChangeRPMGoal);
        rpmGoalEdit.setText(AppState.rpmGoal);
        hpGoalEdit = view.findViewById(R.id.edChangeHPGoal);
        hpGoalEdit.setText(AppState.hpGoal);

        airFuelCard = view.findViewById(R.id.cvAirfuel);
        airFuelEdit = view.findViewById(R.id.edChangeAirFuel);
        airFuelEdit.setText(AppState.airFuelRatio);
        percentLostEdit = view.findViewById(R.id.edPercentLost);
        veEdit = view.findViewById(R.id.edChangeVE);
        driveLossText = view.findViewById(R.id.tvDriveLoss);

        suggestedInjectorText = view.findViewById(R.id.tvSuggestedInjector);
        airFuelText = view.findViewById(R.id.tvAirFuel);
        throttleBodyText = view.findViewById(R.id.tvThrottleBody);
        headerText = view.findViewById(R.id.tvHeader);
        headerRpmText = view.findViewById(R.id.tvHeaderRPM);

        boostChangeCard = view.findViewById(R.id.cvBoostChange);
        boostNeededCard = view.findViewById(R.id.cvBoostNeeded);
        airFuelLabelsCard = view.findViewById(R.id.cvAirFuelLabels);
        powerCard = view.findViewById(R.id.cvPower);
        changePowerCard = view.findViewById(R.id.cvChangePower);
        changeRpmCard = view.findViewById(R.id.cvChangeRPM);
        bsfcLabelCard = view.findViewById(R.id.cvBSFCLabel);
        setBsfcCard = view.findViewById(R.id.cvSetBSFC);
        volumetricCard = view.findViewById(R.id.cvVolumetric);
        setVeCard = view.findViewById(R.id.cvSetVE);
        wheelPowerCard = view.findViewById(R.id.cvWheelPower);
        driveLossCard = view.findViewById(R.id.cvDriveLoss);
        fuelSuggestionCard = view.findViewById(R.id.cvFuelSuggestion);

        //tutorial controls
        tutorialGoalsText = view.findViewById(R.id.tvTutorialGoals);
        tutorialNextButton = view.findViewById(R.id.btnTutorialNext);
        // Restarts the tutorial text sequence each time the view is recreated.
        tutorialStep = 0;
        tutorialNextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap advances the step and opens the store listing before the text changes.
                // Steps 1 to 3 each set a new message; any later tap leaves the step-3 text in
                // place and still opens the store.
                tutorialStep++;
                openStore();

                if (tutorialStep == 1) {
                    tutorialGoalsText.setText("You can also set your boost level (tap 'boost needed' below graph) and some tune parameters and see a horsepower estimate");
                }

                if (tutorialStep == 2) {
                    tutorialGoalsText.setText("Check out the detailed tune view and cylinder head view to see more insight into your combination using the buttons below.");
                }

                if (tutorialStep == 3) {
                    tutorialGoalsText.setText("Building horsepower takes time, patience and money, this app hopes to help by giving you a rough guide to build your engine by. Of course you should always use your best judgement, consult with people you trust and never blindly trust the app.");
                }
            }
        });

        // Opens the fuel list screen. Like the other list buttons, it starts the activity through
        // the fragment with an Intent built on the application context.
        fuelSuggestionCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(appContext, FuelListActivity.class);
                startActivity(intent);
            }
        });

        CardView buyNowCard = view.findViewById(R.id.cvNowFree);
        buyNowCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openStore();
            }
        });

        setCompressionCard = view.findViewById(R.id.cvSetCompression);
        compressionCard = view.findViewById(R.id.cvCompression);
        compressionCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The compression card, the welcome card and the hide-head button all toggle the
                // same setCompressionCard, so any of them can close what another opened.
                switchCards(inputLayouts, displayLabels, setCompressionCard);
            }
        });

        welcomeCard = view.findViewById(R.id.cvWelcome);
        welcomeCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchCards(inputLayouts, displayLabels, setCompressionCard);
            }
        });

        headFlowCard = view.findViewById(R.id.cvHeadFlow);
        headFlowCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        Button btnBackHead = view.findViewById(R.id.btnHideHead);
        btnBackHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchCards(inputLayouts, displayLabels, setCompressionCard);
            }
        });

        Button btnPistonList = view.findViewById(R.id.btnPistonList);
        btnPistonList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(appContext, PistonListActivity.class);
                startActivity(intent);
            }
        });

        Button btnCrankList = view.findViewById(R.id.btnCrankList);
        btnCrankList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(appContext, CrankListActivity.class);
                startActivity(intent);
            }
        });

        Button btnHeadList = view.findViewById(R.id.btnHeadList);
        btnHeadList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(appContext, CylinderHeadListActivity.class);
                startActivity(intent);
            }
        });

        changeAirFuelButton = view.findViewById(R.id.btnChangeAirFuel);
        changeHpButton = view.findViewById(R.id.btnChangeHP);
        changeRpmButton = view.findViewById(R.id.btnChangeRPM);
        bsfcButton = view.findViewById(R.id.btnBSFC);
        calcBoostButton = view.findViewById(R.id.btnCalcBoost);
        veButton = view.findViewById(R.id.btnVE);

        powerLossButton = view.findViewById(R.id.btnPowerLoss);
        tunesButton = view.findViewById(R.id.btnTunes);
        tunesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(appContext, MainTuneActivity.class);
                startActivity(intent);

            }
        });
        headflowsButton = view.findViewById(R.id.btnHeadflows);
        headflowsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts BuyFullVersionActivity.
                Intent intent = new Intent(appContext, BuyFullVersionActivity.class);
                startActivity(intent);
            }
        });

        wheelHpSwitch = view.findViewById(R.id.switchRWHP);

        websiteInfoButton = view.findViewById(R.id.btnWebsiteInfo);
        websiteInfoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The browser is started before the Answers event is logged. If no activity
                // handles the link, the exception leaves onClick and the event is not recorded.
                Intent launchBrowser = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.enginehelp.example/help"));
                startActivity(launchBrowser);

                com.crashlytics.android.answers.Answers.getInstance().logCustom(new CustomEvent("Get Help")
                        .putCustomAttribute( "Custom String", "Visited help page" )
                        .putCustomAttribute( "Custom Number", 12 )
                );

            }
        });


        // Seeded here. The gauge listener and the HP-goal button copy it again from AppState
        // before each use, so a change made on the drive-loss card takes effect on the next
        // update.
        driveEfficiency = AppState.defaultEfficiency;

        //track categories if already saved
        loadTunesTask.run();

        //chart and its settings

        chartView = view.findViewById(R.id.chart);
        chartView.setOnValueTouchListener(new ChartValueListener());
        // The first draw uses whatever AppState holds now. Until those strings parse, renderChart
        // falls back to its fixed numbers.
        renderChart();

        // Only flips the mode and the switch label. Nothing is recalculated, so the new mode
        // applies from the next HP-goal confirmation.
        wheelHpSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton chkBox, boolean isChecked) {
                if(isChecked) {
                    wheelHpMode = true;
                    wheelHpSwitch.setText("Wheel HP");
                } else {
                    wheelHpMode = false;
                    wheelHpSwitch.setText("Engine HP");
                }
            }
        });


        wheelPowerCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // percentLostEdit is prefilled with the efficiency decimal, not a loss percentage.
                // The value is multiplied into wheel horsepower, so entering 15 instead of 0.85
                // would make wheel hp fifteen times engine hp.
                percentLostEdit.setText(AppState.defaultEfficiency);
                switchCards(inputLayouts, displayLabels, driveLossCard);
            }
        });

        powerLossButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Stored as typed with no check; text that does not parse makes the wheel-hp and
                // HP-goal code fall back to 0.87 later. recalcPower does not read this value, but
                // calling it still rewrites hpGoal from the current tune strings and starts the
                // service.
                AppState.defaultEfficiency = percentLostEdit.getText().toString();
                recalcPower(AppState.airFuelRatio, AppState.volumetricEfficiency, AppState.bsfc, AppState.displacementCid,
                        AppState.rpmGoal, AppState.carCylinders, AppState.boost);

                inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                switchCards(inputLayouts, displayLabels, driveLossCard);
                saveTuneRecord();//log changes
            }
        });


        changeAirFuelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String airFuelText = airFuelEdit.getText().toString();
                // Empty text leaves the ratio and the service alone, but the card still closes and
                // a record is still saved. Air/fuel changes do not call recalcPower here, so
                // hpGoal stays as it was.
                if (!airFuelText.equals("")) {
                    AppState.airFuelRatio = airFuelText;
                    MainTabActivity.startBackgroundService();
                }

                inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                switchCards(inputLayouts, displayLabels, airFuelCard);

                saveTuneRecord();//log changes
            }
        });

        volumetricCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Prefilled from AppState, which may hold a pressure ratio written by the boost
                // card rather than a VE the user typed.
                veEdit.setText(AppState.volumetricEfficiency);
                switchCards(inputLayouts, displayLabels, setVeCard);
            }
        });

        veButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The VE text goes into AppState.volumetricEfficiency, which recalcPower divides by. A zero
                // there drives the horsepower to "0.0".
                AppState.volumetricEfficiency = veEdit.getText().toString();

                recalcPower(AppState.airFuelRatio, AppState.volumetricEfficiency, AppState.bsfc, AppState.displacementCid,
                        AppState.rpmGoal, AppState.carCylinders, AppState.boost);

                inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                switchCards(inputLayouts, displayLabels, setVeCard);
                saveTuneRecord();//log changes
            }
        });

        powerCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Prefills the goal stored in AppState, which recalcPower may have replaced with
                // its own estimate since the user last typed one.
                hpGoalEdit.setText(AppState.hpGoal);
                switchCards(inputLayouts, displayLabels, changePowerCard);
            }
        });

        changeHpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String hpGoalText = hpGoalEdit.getText().toString();
                // A NumberFormatException leaves the 0.87 start value and a NullPointerException
                // sets 0.88. For example, an empty efficiency string gives 0.87.
                driveEfficiency = AppState.defaultEfficiency;
                double driveLossDecimal = 0.87;
                try {
                    driveLossDecimal = Double.valueOf(driveEfficiency);
                } catch (NumberFormatException e) {
                } catch (NullPointerException e) {
                    driveLossDecimal = 0.88;
                }

                // An empty entry leaves hpGoal and the service untouched, but the cards still
                // switch and a record is still saved.
                if (!hpGoalText.equals("")) {
                    //use drive efficiency to correct for wheel hp rather than engine hp
                    if (wheelHpMode) {
                        try {
                            // Example: 340 typed at efficiency 0.85 gives 400.0 after flooring, so
                            // hpGoal becomes "400.0". Text that does not parse is stored as typed.
                            double goalHp = (Double.valueOf(hpGoalText) / driveLossDecimal);
                            hpGoalText = String.valueOf(Math.floor(goalHp));
                        } catch (NumberFormatException e) {
                        } catch (NullPointerException e) {
                        }
                    }

                    AppState.hpGoal = hpGoalText;
                    MainTabActivity.startBackgroundService();
                }

                inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                // Two toggles in a row chain the editors. The first sees inputLayouts visible, so
                // it hides the inputs and the HP card and shows the labels. The second then sees
                // inputLayouts gone, so it shows the RPM card and the inputs again. The RPM
                // button's own toggle closes them.
                switchCards(inputLayouts, displayLabels, changePowerCard);
                switchCards(inputLayouts, displayLabels, changeRpmCard);
                // Filled after opening, so the RPM editor shows the current goal.
                rpmGoalEdit.setText(AppState.rpmGoal);
                saveTuneRecord();
            }
        });

        changeRpmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String rpmGoalText = rpmGoalEdit.getText().toString();
                // Follows the same empty rule as the air/fuel button: blank text changes nothing,
                // but the editor still closes and a record is still saved.
                if (!rpmGoalText.equals("")) {
                    AppState.rpmGoal = rpmGoalText;
                    MainTabActivity.startBackgroundService();
                }

                inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                switchCards(inputLayouts, displayLabels, changeRpmCard);
                saveTuneRecord();
            }
        });

        bsfcLabelCard.setOnClickListener(new View.OnClickListener() {//when bsfc label is tapped change it
            @Override
            public void onClick(View v) {
                bsfcEdit.setText(AppState.bsfc);
                switchCards(inputLayouts, displayLabels, setBsfcCard);
            }
        });

        bsfcButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // bsfc is the BSFC multiplier in recalcPower. A zero there makes the
                    // result "Infinity".
                    AppState.bsfc = bsfcEdit.getText().toString();
                } catch (NumberFormatException e) {

                } catch (NullPointerException e) {

                }

                // Runs even when the BSFC text is empty or not a number. recalcPower then uses its
                // 0.48 default for bsfc, and also keeps its defaults for displacement, rpm and
                // cylinders, because those are parsed after bsfc in the same try.
                recalcPower(AppState.airFuelRatio, AppState.volumetricEfficiency, AppState.bsfc, AppState.displacementCid,
                        AppState.rpmGoal, AppState.carCylinders, AppState.boost);

                switchCards(inputLayouts, displayLabels, setBsfcCard);
                saveTuneRecord();
            }
        });

        airFuelLabelsCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                airFuelEdit.setText(AppState.airFuelRatio);
                switchCards(inputLayouts, displayLabels, airFuelCard);
            }
        });

        boostNeededCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boostEdit.setText(AppState.boost);
                switchCards(inputLayouts, displayLabels, boostChangeCard);
            }
        });

        calcBoostButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String boostGoal = boostEdit.getText().toString();
                try {
                    // The pressure ratio replaces AppState.volumetricEfficiency, the same value the VE card
                    // writes, so whichever of the two cards was confirmed last drives recalcPower.
                    // calcPressureRatio handles bad input itself, so boost takes the raw boost
                    // text even when it is not a number.
                    AppState.volumetricEfficiency = String.valueOf(calcPressureRatio(boostGoal));
                    AppState.boost = boostGoal;
                } catch (NumberFormatException e) {

                } catch (NullPointerException e) {

                }

                //refresh list of details and categories
                loadTunesTask.run();

                // loadTunesTask ran just above, before this recalculation and the save below, so
                // loadedTuneId reflects records saved before this change. Example with
                // recalcPower's other defaults: "8" psi gives a ratio of about 1.544, which turns
                // 9400 into 6086. BSFC 0.48 makes that 2921, and 4000 × 302 / 2921 floors to 413,
                // so hpGoal becomes "413.0".
                recalcPower(AppState.airFuelRatio, AppState.volumetricEfficiency, AppState.bsfc, AppState.displacementCid,
                        AppState.rpmGoal, AppState.carCylinders, AppState.boost);

                inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                switchCards(inputLayouts, displayLabels, boostChangeCard);
                saveTuneRecord();

                // Logged last, after the recalculation and the save have already run.
                com.crashlytics.android.answers.Answers.getInstance().logCustom(new CustomEvent("Change Boost")
                                .putCustomAttribute( "Custom String", "Boost Level Changed" )
                                .putCustomAttribute( "Custom Number", 12 )
                );


            }
        });


        // Each call first fills the labels with the strings as delivered. It then derives the
        // figures below from those strings and from AppState, and redraws the chart.
        AppState.summaryStore.setListener(new GaugePoller.GaugeListener() {
            @Override
            public void onValues(String compressionValue, String cidValue, String literValue, String ccValue, String volumetricValue, String boostNeededValue, String rpmValue,
                                 String hpValue, String torqueValue, String fuelHpValue, String fuelRpmValue, String injectorValue,
                                 String extraPanelValue, String bsfcValue, String airFuelValue, String headExhaustValue, String headIntakeValue, String headHpValue, String headIntakeCamValue, String headCamHpValue, String headExhaustCamValue, String totalCubesValue, String extraPanelInfo){

                engineCompressionText.setText(compressionValue);
                engineCidText.setText(cidValue);
                engineLiterText.setText(literValue);
                engineCcsText.setText(ccValue);
                headIntakeText.setText(headIntakeValue);
                headIntakeCamText.setText(headIntakeCamValue);
                headExhaustText.setText(headExhaustValue);
                headExhaustCamText.setText(headExhaustCamValue);
                // Example line: "400 hp 450 lb/ft tq @ 5500".
                horsepowerGoalText.setText(hpValue + " hp " + torqueValue + " lb/ft tq @ " + rpmValue);
                horsePowerFuelText.setText(fuelHpValue + " @ " + fuelRpmValue);
                horsePowerHeadText.setText(headHpValue);
                horsePowerHeadCamText.setText(headCamHpValue);
                boostNeededText.setText(boostNeededValue);
                volumetricText.setText(volumetricValue);
                bsfcText.setText(bsfcValue);
                suggestedInjectorText.setText(injectorValue);
                airFuelText.setText(airFuelValue);
                totalCubesText.setText(totalCubesValue);

                //engine hp to wheel horsepower
                double enginePower = 400.0;
                driveEfficiency = AppState.defaultEfficiency;
                AppState.defaultEfficiency = driveEfficiency;

                // Uses the same fallbacks as the HP-goal button: 0.87 when the efficiency text
                // does not parse, 0.88 when it is null.
                double driveLossEngine = 0.87;
                try {
                    driveLossEngine = Double.valueOf(driveEfficiency);
                } catch (NumberFormatException e) {
                } catch (NullPointerException e) {
                    driveLossEngine = 0.88;
                }

                String wheelHp;
                try {
                    enginePower = Double.valueOf(hpValue);
                    // Wheel horsepower is engine horsepower times efficiency, floored: 400 hp at
                    // 0.85 gives "340.0". It is also stored in wheelHp for the chart's second
                    // bar. If hpValue is not a number, wheelHp keeps its previous value and the
                    // label shows the error text instead.
                    double wheelPower = Math.floor(driveLossEngine * enginePower);
                    wheelHp = String.valueOf(wheelPower);
                    AppState.wheelHp = String.valueOf(wheelPower);

                } catch (NumberFormatException e) {
                    wheelHp = "whp format error";
                } catch (NullPointerException e) {
                    wheelHp = "whp not found";
                }


                //estimate torque at peak hp
                try {
                    String loadedTorque = String.valueOf(Math.floor(enginePower / Double.valueOf(rpmValue) * 3500));
                } catch (NumberFormatException e) {
                } catch (NullPointerException e) {
                }

                // Example: "340.0 whp ".
                driveLossText.setText(wheelHp + " whp ");


                // With "1.0" as the first argument, calcEngineSpeed reduces to floor(intakeCamCfm
                // × cylinders / displacementCid × 1000). For example, 250, 8 and 350 give 5714.28,
                // so "5714.0", which then feeds calcInjectorCount together with totalCubes.
                String airFlowRate = calcEngineSpeed("1.0", AppState.displacementCid, AppState.carCylinders, AppState.intakeCamCfm);
                // calcInjectorCount is reused here for the throttle-body figure, fed with the cubic inches
                // and the reported rpm.
                String throttleBodyDiameter = calcInjectorCount(AppState.displacementCid, rpmValue);
                String fuelFlowTotal = calcInjectorCount(AppState.totalCubes, airFlowRate);
                // Header diameter for the rpm goal. Example: 302 cid, 8 cylinders and 6000 rpm
                // give 6000 × 37.75 / 88000 / 0.7854 = 3.277, square root 1.810, so "1.81".
                String suggestedDiameter = calcHeaderDiameter(AppState.displacementCid, AppState.carCylinders, AppState.rpmGoal);
                // headerText shows primarySize with the rpm from calcHeaderRpm, and headerRpmText
                // shows the diameter solved back from rpmGoal.
                String headerRpm = calcHeaderRpm(AppState.displacementCid, AppState.carCylinders, AppState.primarySize);

                headIntakeText.setText(headIntakeValue);
                // Example: displacement 302 and rpm 6000 give ceil(sqrt(302 × 196.3 × 6000 /
                // 67547)) = ceil(72.57) = 73, shown as "73.0 @ 6000".
                throttleBodyText.setText(throttleBodyDiameter + " @ " + rpmValue);

                headerText.setText(AppState.primarySize + " @ " + headerRpm);
                headerRpmText.setText(suggestedDiameter + " @ " + AppState.rpmGoal);


                // The chart re-reads AppState on every values update, so it follows the wheelHp
                // written above.
                resetSelections();//refresh the chart
                renderChart();


            }
        });


    }

    /**
     * Turns the chart flags back off and disables value selection on the view, so the next
     * renderChart builds a column without labels or axes.
     */
    private void resetSelections() {
        axesEnabled = false;
        axisLabelsEnabled = false;
        columnLabelsEnabled = false;
        selectionEnabled = false;
        selectionState = 0;
        chartView.setValueSelectionEnabled(selectionEnabled);
    }

    /**
     * Builds one column of nine subcolumns from AppState and replaces the chart data. The viewport
     * is fixed at 0 to 2800 vertically and 0 to 3 horizontally rather than fitted to the values.
     */
    private void renderChart() {
        // Initialised here because the NullPointerException branch below does not assign it. When
        // a null stops the parsing, the fuel bar shows 202 even if fuelHp itself parsed.
        float injectorHp = 202;

        final Viewport max = new Viewport( chartView.getMaximumViewport());

        max.bottom = 0;
        max.top = 2800;
        max.left = 0;
        max.right = 3;
        chartView.setMaximumViewport( max );//set bounds for max dimensions
        chartView.setCurrentViewport( max );//set current to fit graph into canvas

        float targetHP;
        float wheelHp;
        float headHp;
        float powerLow;
        float intakeCFM;
        float intakeCamCFM;
        float exhaustCFM;
        float exhaustCamCFM;
        // All nine values parse in one try, so a single bad string replaces every bar with the
        // fallback set from the matching catch, including values that did parse. For example, an
        // empty wheelHp turns the hp-goal bar into 202.
        try{
            float injectorSupport = Float.valueOf(AppState.fuelHp);
            powerLow = Float.valueOf(AppState.headCamHp);
            targetHP = Float.valueOf(AppState.hpGoal);
            intakeCFM = Float.valueOf(AppState.headIntakeCfm);
            exhaustCFM = Float.valueOf(AppState.headExhaustCfm);
            intakeCamCFM = Float.valueOf(AppState.intakeCamCfm);
            exhaustCamCFM = Float.valueOf(AppState.exhaustCamCfm);
            wheelHp = Float.valueOf(AppState.wheelHp);
            headHp = Float.valueOf(AppState.headHp);
            injectorHp = injectorSupport;
        }catch(NumberFormatException e){
            powerLow = 201;
            headHp = 302;
            intakeCFM = 239;
            exhaustCFM = 191;
            wheelHp = 200;
            intakeCamCFM = 181;
            targetHP = 202;
            injectorHp = 200;
            exhaustCamCFM = 170;
        }catch (NullPointerException e){
            wheelHp = 199;
            powerLow = 203;
            headHp = 303;
            intakeCFM = 238;
            exhaustCFM = 192;
            exhaustCamCFM = 170;
            intakeCamCFM = 181;
            targetHP = 202;
        }

        List<lecho.lib.hellocharts.model.Column> columns = new ArrayList<>();
        List<SubcolumnValue> values;


        // Subcolumn order is fixed. ChartValueListener maps index 0 to hpGoal, 1 to wheelHp
        // and so on through 8 to exhaustCamCfm, in this same order. Any reordering here must be made
        // there too.
        values = new ArrayList<>();
        values.add(new SubcolumnValue(targetHP, Color.parseColor("#508C47")));
        values.add(new SubcolumnValue(wheelHp, Color.parseColor("#74CC68")));//green
        values.add(new SubcolumnValue(injectorHp, Color.parseColor("#2C4D27")));
        values.add(new SubcolumnValue(headHp, Color.parseColor("#4DB9CC")));
        values.add(new SubcolumnValue(powerLow, Color.parseColor("#357F8C")));
        values.add(new SubcolumnValue(intakeCFM, Color.parseColor("#8C2C60")));
        values.add(new SubcolumnValue(intakeCamCFM, Color.parseColor("#4C1834")));
        values.add(new SubcolumnValue(exhaustCFM, Color.parseColor("#99110F")));
        values.add(new SubcolumnValue(exhaustCamCFM, Color.parseColor("#720D0B")));//red



        lecho.lib.hellocharts.model.Column column = new lecho.lib.hellocharts.model.Column(values);
        column.setHasLabels(columnLabelsEnabled);
        column.setHasLabelsOnlyForSelected(selectionEnabled);
        columns.add(column);
        chartData = new lecho.lib.hellocharts.model.ColumnChartData(columns);


        // With the flags as resetSelections leaves them, this takes the else branch and the chart
        // has no axes.
        if (axesEnabled) {
            lecho.lib.hellocharts.model.Axis a2x = new  lecho.lib.hellocharts.model.Axis();
            final lecho.lib.hellocharts.model.Axis a2y = new  lecho.lib.hellocharts.model.Axis().setHasLines(true);
            if (axisLabelsEnabled) {
                a2x.setName("Axis X");
                a2y.setName("Axis Y");
            }

            chartData.setAxisXBottom( a2x);
            chartData.setAxisYLeft( a2y);
        } else {
            chartData.setAxisXBottom(null);
            chartData.setAxisYLeft(null);
        }


        chartView.setColumnChartData(chartData);
    }

    /**
     * Labels the tapped bar. The label reads the AppState string, not the bar value, so a bar
     * drawn from a fallback number still shows the raw stored string. renderChart builds a single
     * column, so columnIndex is 0 for its bars and only subcolumnIndex picks the message.
     */
    private class ChartValueListener implements lecho.lib.hellocharts.listener.ColumnChartOnValueSelectListener {
        @Override
        public void onValueDeselected() {

        }

        @Override
        public void onValueSelected(int columnIndex, int subcolumnIndex, SubcolumnValue value) {
            // The generic "Selected" text stays only for an index outside 0 to 8; each known index
            // overwrites it.
            String details1 = String.valueOf(columnIndex);
            String details2 = String.valueOf(subcolumnIndex);
            powerGraphLabel.setText("Selected " + details1 + " ; " + details2 + " ; " + value);
            if (subcolumnIndex == 0) {
                powerGraphLabel.setText("HP goal selected: " + AppState.hpGoal);
            }
            if (subcolumnIndex == 1) {
                powerGraphLabel.setText("Wheel HP: " + AppState.wheelHp);
            }
            if (subcolumnIndex == 2) {
                powerGraphLabel.setText("HP Fuel Injectors Support: " + AppState.fuelHp);
            }
            if (subcolumnIndex == 3) {
                powerGraphLabel.setText("Hp potential w/ selected cylinder head: " + AppState.headHp);
            }
            if (subcolumnIndex == 4) {
                powerGraphLabel.setText("HP potential w/ cam and cylinder head combo: " + AppState.headCamHp);
            }
            if (subcolumnIndex == 5) {
                powerGraphLabel.setText("Cylinder head Intake Average CFM: " + AppState.headIntakeCfm);
            }
            if (subcolumnIndex == 6) {
                powerGraphLabel.setText("Cylinder head Intake Average CFM with Cam: " + AppState.intakeCamCfm);
            }
            if (subcolumnIndex == 7) {
                powerGraphLabel.setText("Cylinder head Exhaust Average CFM: " + AppState.headExhaustCfm);
            }
            if (subcolumnIndex == 8) {
                powerGraphLabel.setText("Cylinder head Exhaust Average CFM with Cam: " + AppState.exhaustCamCfm);
            }
        }
    }


    /**
     * Toggles an editor card based on the visibility of viewOff, which every caller here passes as
     * inputLayouts. If viewOff is visible, it and backupView are hidden and viewOn is shown;
     * otherwise backupView and viewOff are shown and viewOn is hidden. Calling it twice with the
     * same card therefore opens and then closes that card.
     */
    public void switchCards(final View viewOff, View viewOn, View backupView) {
        if (viewOff.getVisibility() == View.VISIBLE) {

            ObjectAnimator anim = ObjectAnimator.ofFloat(viewOff, "alpha", 1, 0);
            anim.setDuration(300);
            anim.start();

            // Visibility is set at once, not when the animators end, so the caller sees the new
            // state as soon as this returns; the HP button's back-to-back calls rely on that. Each
            // branch fades a view in from alpha 0 after the other branch left it at 0.
            viewOff.setVisibility(View.INVISIBLE);
            viewOff.setVisibility(View.GONE);
            viewOn.setVisibility(View.VISIBLE);
            ObjectAnimator anim2 = ObjectAnimator.ofFloat(viewOn, "alpha", 0, 1);
            anim2.setDuration(400);
            anim2.start();

            ObjectAnimator anim3 = ObjectAnimator.ofFloat(backupView, "alpha", 1, 0);
            anim3.setDuration(700);
            anim3.start();
            backupView.setVisibility(View.INVISIBLE);
            backupView.setVisibility(View.GONE);

        } else {
            ObjectAnimator anim3 = ObjectAnimator.ofFloat(backupView, "alpha", 0, 1);
            anim3.setDuration(300);
            anim3.start();
            backupView.setVisibility(View.VISIBLE);


            ObjectAnimator anim2 = ObjectAnimator.ofFloat(viewOn, "alpha", 1, 0);
            anim2.setDuration(400);
            anim2.start();
            viewOn.setVisibility(View.INVISIBLE);
            viewOn.setVisibility(View.GONE);

            ObjectAnimator anim = ObjectAnimator.ofFloat(viewOff, "alpha", 0, 1);
            anim.setDuration(700);
            anim.start();
            viewOff.setVisibility(View.VISIBLE);
        }
    }//end switchCards


    /**
     * Returns ceil(sqrt(display × 196.3 × hpTarget / 67547)) as text, with hpTarget used as an
     * rpm. Text that does not parse counts as 0, and 0 for either argument gives "0.0". A null
     * argument is not caught, so its NullPointerException reaches the caller.
     */
    public static String calcInjectorCount(String display, String hpTarget) {
        double displacement = 0.0;
        double rpm = 0.0;
        try {
            displacement = Double.valueOf(display);
        } catch (NumberFormatException e) {

        }
        try {
            rpm = Double.valueOf(hpTarget);
        } catch (NumberFormatException e) {

        }

        double scaledDisplacement = displacement * 196.3;
        double flowProduct = scaledDisplacement * rpm;
        double divisor = 67547;
        double formula = Math.ceil(Math.sqrt(flowProduct / divisor));
        String suggestion = String.valueOf(formula);
        return suggestion;
    }


    /**
     * Returns (psi × 2.03602 + 29.92) / 29.92. "8" gives 46.208 / 29.92 ≈ 1.544 and "0" gives 1.0.
     * Text that does not parse counts as 3 psi (about 1.204), and null counts as 4 psi (about
     * 1.272).
     */
    public static double calcPressureRatio(String psi) {
        double baseValue = 3;
        try {
            baseValue = Double.valueOf(psi);
        } catch (NumberFormatException e) {
            baseValue = 3;
        } catch (NullPointerException e) {
            baseValue = 4;
        }
        double addedPressure = baseValue * 2.03602;
        double pressureRatio = (addedPressure + 29.92) / 29.92;//how many times more pressure (air per stroke)
        try {

        String addedInches = String.valueOf(addedPressure);
        } catch (NumberFormatException e) {

        } catch (NullPointerException e) {

        }
        return pressureRatio;
    }

    /**
     * Appends "?id=" and the fixed package id to the given address and wraps it in a view Intent.
     * The flags keep the store out of this app's history and open it as its own document task.
     */
    private Intent buildStoreIntent( String address )
    {
        Intent intent = new Intent( Intent.ACTION_VIEW,
                Uri.parse( String.format( "%s?id=%s", address, "com.example.engineplanner" )));
        if( Build.VERSION.SDK_INT >= 21 ) {
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT );
        return intent;
    }

        /**
         * Tries the market scheme first and, when no activity handles it, retries with the web
         * store address. An ActivityNotFoundException from the retry is not caught, so it reaches
         * the caller, including the tutorial and buy-now handlers.
         */
        public void openStore( )
        {
            try {
                startActivity( buildStoreIntent( "market://details" ));
            } catch( ActivityNotFoundException e ) {
                startActivity( buildStoreIntent( "http://play.google.com/store/apps/details" ));
            }
        }


    /**
     * Returns floor(d² × 0.7854 × 88000 / (engineSize / cylinders)), with d read from
     * tubeDiameter. 0.7854 is π/4, so d² × 0.7854 is the area of a circle of diameter d. Defaults
     * 302, 8 and 1.625 give 2.074 × 88000 / 37.75, so "4834.0". Zero cylinders makes the
     * per-cylinder size infinite and the result "0.0".
     */
    public String calcHeaderRpm(String engineSize, String cylinders, String tubeDiameter) {
        double displacementValue = 302.0;
        double cylinderCount = 8.0;
        // Both strings parse in one try. If engineSize fails, cylinders keeps 8 as well; if only
        // cylinders fails, the parsed displacement is divided by 8.
        try {
            displacementValue = Double.valueOf(engineSize);
            cylinderCount = Double.valueOf(cylinders);
        } catch (NumberFormatException e) {
        } catch (NullPointerException e) {
        }

        double cylinderSize = displacementValue / cylinderCount;

        double diameter = 1.625;
        try {
            diameter = Double.valueOf(tubeDiameter);
        } catch (NumberFormatException e) {
        } catch (NullPointerException e) {
        }

        double area = ((diameter * diameter) * 0.7854);
        double speedAbove18000rpm = 88000;

        double formula = Math.floor((area * speedAbove18000rpm) / cylinderSize);
        String suggestion = String.valueOf(formula);
        return suggestion;
    }


    /**
     * Computes floor(ratio × outsideSpeed / (finalDrive / transRatio) × 1000) as text. All four
     * defaults give 220 × 1000 / 43.375 = 5072.05, so "5072.0". Parsing stops at the first
     * failure, so later arguments keep their defaults while earlier ones stay parsed. A zero
     * transRatio makes the middle quotient infinite and the result "0.0".
     */
    public String calcEngineSpeed(String outsideSpeed, String finalDrive, String transRatio, String ratio) {
        double incomingValue = 1.0;
        double ratioValue = 347.0;
        double speedValue = 8.0;
        double result = 220.0;
        try {
            incomingValue = Double.valueOf(outsideSpeed);
            ratioValue = Double.valueOf(finalDrive);
            speedValue = Double.valueOf(transRatio);
            result = Double.valueOf(ratio);
        } catch (NumberFormatException e) {

        } catch (NullPointerException e) {

        }

        double multiplier = 1000;
        double tiresCircumference = ratioValue / speedValue;

        double formula = Math.floor((result * ((incomingValue / tiresCircumference) * multiplier)));

        String suggestion = "5000";
        try {
            suggestion = String.valueOf(formula);
        } catch (NumberFormatException e) {
        } catch (NullPointerException e) {
        }

        return suggestion;
    }



    /**
     * Appends a tune snapshot built from the current AppState boost, car id, air/fuel, VE, BSFC,
     * rpm and hp goal. It adds the fixed strings "single", "date" and "miles" and the current time
     * in milliseconds as text. It opens its own TuneDatabase, passes the record to insertTune and
     * closes it; only a NullPointerException is caught.
     */
    public void saveTuneRecord() {
        long currentTime = System.currentTimeMillis();
        String berth = "3";

        try {
            berth = String.valueOf(currentTime);
        }  catch (NumberFormatException e) {
        }

        try {
            // Reuses the static field that loadTunesTask also assigns. Each call replaces it with
            // a fresh instance and closes that instance after the insert.
            tuneDatabase = new TuneDatabase(appContext);
            TuneRecord newRecord = new TuneRecord("single", AppState.boost, AppState.detailsCarId,"date","miles",berth, AppState.airFuelRatio, AppState.volumetricEfficiency, AppState.bsfc,
                    AppState.rpmGoal, AppState.hpGoal);
            tuneDatabase.insertTune(newRecord);
            tuneDatabase.close();
        } catch (NullPointerException e) {
        }

    }


    /**
     * Solves the same relation as calcHeaderRpm for the diameter: sqrt(targetRpm ×
     * (cubesGoal / cylinders) / 88000 / 0.7854). Defaults 511, 8 and 5500 give 3.992 / 0.7854 =
     * 5.083, square root 2.2546, so "2.25". A negative product gives "NaN".
     */
    public String calcHeaderDiameter(String cubesGoal, String cylinders, String targetRpm) {
        double cubicInches = 511.0;
        double cylinderCount = 8.0;
        double rpm = 5500.0;
        // Multiplying by this is the same as dividing by 0.7854, the factor calcHeaderRpm
        // multiplies the squared diameter by.
        double offset = 1 / 0.7854;
        // Parsed in one try as in calcHeaderRpm, so a failure keeps the default for that argument
        // and for every argument after it.
        try {
            cubicInches = Double.valueOf(cubesGoal);
            cylinderCount = Double.valueOf(cylinders);
            rpm = Double.valueOf(targetRpm);
        } catch (NumberFormatException e) {

        } catch (NullPointerException e) {

        }

        //rounded down to two decimals
        double formula = Math.floor(Math.sqrt(rpm * (cubicInches / cylinderCount) / 88000 * offset) * 100) / 100;
        String suggestion = "1.402";
        try {
            suggestion = String.valueOf(formula);
        } catch (NumberFormatException e) {
        }
        return suggestion;
    }

    /**
     * Derives a horsepower estimate from the tune strings and writes it to AppState.hpGoal.
     * With every default (12.5, 0.90, 0.48, 302, 4000, 8): 12.5 / (60 × 0.0765) rounds to 2.72, ×
     * 3456 floors to 9400, / 0.90 floors to 10444, × 0.48 floors to 5013, and 4000 × 302 / 5013
     * floors to 240. So hpGoal becomes "240.0".
     */
    public void recalcPower(String airFuelText, String volumetricText, String bsfcText, String cubicInchText, String rpmText, String cylinderText, String boostText) {
        double airFuelRatio = 12.5;
        double volumetricEff = 0.90;
        double bsfc = 0.48;
        double cubicInches = 302.0;
        double rpmDouble = 4000.0;
        double cylinderCount = 8.0;
        double boostPsi = 8.0;

            // One try covers all six strings. The first that fails leaves itself and every later
            // value at its default, so an unparsable BSFC also drops the real displacement, rpm
            // and cylinder count.
            try {
                airFuelRatio = Double.valueOf(airFuelText);
                volumetricEff = Double.parseDouble(volumetricText);
                bsfc = Double.valueOf(bsfcText);
                cubicInches = Double.valueOf(cubicInchText);
                rpmDouble = Double.valueOf(rpmText);
                cylinderCount = Double.valueOf(cylinderText);
                boostPsi = Double.valueOf(8.0);

            } catch (NumberFormatException e) {

            } catch (NullPointerException e) {

            }

            double airRatioStoichiometric = 14.695332;
            double airDensity = 0.0765;
            // boostPsi ends as 8.0 whatever boostText holds, so this is 22.695332 / 14.695332 ≈
            // 1.544.
            double requiredBoost = (boostPsi + airRatioStoichiometric) / airRatioStoichiometric;//how many times more pressure (air per stroke)
            double msAdjustedFuelGoal = Math.round(airFuelRatio / (60 * airDensity) * 100) / 100.0;
            double maf_cfm = Math.floor(msAdjustedFuelGoal * 3456);
            double maf_cfm2 = Math.floor(maf_cfm / volumetricEff);
            double usedFuel_lb_per_min = Math.floor(bsfc * maf_cfm2);
            // rpm times cubic inches with no further scaling: 4000 × 302 = 1,208,000, which the
            // fuel figure then divides.
            double displacementCFM = rpmDouble * cubicInches;
            // A zero air/fuel ratio or BSFC makes this divisor 0 and the result
            // "Infinity". A zero volumetric efficiency makes the divisor infinite and the result "0.0".
            double horsePower = Math.floor(displacementCFM / usedFuel_lb_per_min);
            // Example: the default 240 hp gives 240 / 0.25714 / 8 = 116.67, floored to 116.
            double injectorFlow = Math.floor(horsePower / 0.25714 / cylinderCount);

            try {
                // hpGoal is overwritten with the estimate here, so a goal typed on the power card
                // is replaced whenever VE, BSFC, boost or drive loss is confirmed.
                AppState.hpGoal = String.valueOf(horsePower);
                horsepowerGoalText.setText(AppState.hpGoal);

                String refinedFuelGoal = String.valueOf(injectorFlow);
                String compressionGuess = String.valueOf(requiredBoost);
                String usedFuelText3 = String.valueOf(msAdjustedFuelGoal);
                String dialedPerRev3 = String.valueOf(maf_cfm);
                String dialedPerRev4 = String.valueOf(maf_cfm2);
                String getHp = String.valueOf(usedFuel_lb_per_min);
                String injectorFuel = String.valueOf(displacementCFM);
            } catch (NumberFormatException e) {

                engineCidLabel.setText("Number Format Error");
            } catch (NullPointerException e) {

                engineCidLabel.setText("Number Missing Error");
            }


            // Runs on every recalculation, after hpGoal has already been overwritten.
            MainTabActivity.startBackgroundService();

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    /**
     * Registers the fragment to take part in the host's options menu.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }


    @Override
    public void onResume() {
        super.onResume();
    }


}
