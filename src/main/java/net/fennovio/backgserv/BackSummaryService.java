/*
 * Runs as a started Android service that, on its own background thread, loads the records of each
 * parts table, sums their prices by status, and derives engine figures from the records whose
 * status matches AppState.partStatus. Each start becomes a message to StartHandler, which zeroes
 * the totals, runs camTask, which ends by calling exhaustTask, and then runs fuelTask. fuelTask
 * reads the cam lifts camTask stored and finishes with computeFlowRate. The tasks share the
 * instance fields for totals and engine inputs, and publish their results as strings in static
 * AppState fields, so each pass must run them in this order.
 */
package net.fennovio.backgserv;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.text.format.DateFormat;

import java.util.Date;
import java.util.List;

import net.fennovio.cams.CamDbHelper;
import net.fennovio.cams.CamRecord;
import net.fennovio.cylheads.CylinderHead;
import net.fennovio.cylheads.CylinderHeadFlowRecord;
import net.fennovio.cylheads.HeadDatabase;
import net.fennovio.cylheads.HeadFlowDatabase;
import net.fennovio.exhaust.ExhaustManifoldRecord;
import net.fennovio.exhaust.HeaderDatabase;
import net.fennovio.fuel.FuelDatabase;
import net.fennovio.fuel.FuelInjectorRecord;
import net.fennovio.intake.AirIntakeDatabase;
import net.fennovio.intake.AirIntakeRecord;
import net.fennovio.intake.IntakeRecord;
import net.fennovio.intake.ManifoldDatabase;
import net.fennovio.otherparts.Part;
import net.fennovio.otherparts.PartDatabaseHelper;
import net.fennovio.rideplanfree.AppState;
import net.fennovio.rotating.ConnectRod;
import net.fennovio.rotating.ConnectRodDbHelper;
import net.fennovio.rotating.CrankDatabaseHelper;
import net.fennovio.rotating.CrankEntry;
import net.fennovio.rotating.PistonDatabaseHelper;
import net.fennovio.rotating.PistonRecord;

/**
 * One instance serves every start until a stop takes effect. Only the numeric totals are zeroed
 * per pass. The engine input strings, flow points, valve ratios and injector figures are instance
 * fields that keep the previous pass's values. The stores, lists and context are static, so every
 * instance shares them.
 */
public class BackSummaryService extends Service {

    /**
     * Looper of the thread started in onCreate. onDestroy quits it from a posted runnable, which
     * ends that thread's loop.
     */
    private Looper serviceLooper;
    /**
     * Bound to serviceLooper, so handleMessage and every task it calls run on the background
     * thread, one message at a time, in the order the starts arrived.
     */
    private StartHandler startHandler;

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null refuses binding; the service does its work only in response to
        // startService calls.
        return null;
    }

    @Override
    public void onCreate() {
        // Each onCreate makes a new HandlerThread with its own Looper and message queue.
        // Background priority keeps the database reads and sums from competing with the main
        // thread.
        HandlerThread thread  = new HandlerThread("ServiceStartArguments",
                Process.THREAD_PRIORITY_BACKGROUND);
        // The thread has to be started first: getLooper waits until the thread has prepared its
        // Looper, and returns null for a thread that is not alive.
        thread.start();

        // Get the HandlerThread's Looper and use it for our Handler
        serviceLooper = thread.getLooper();
        startHandler = new StartHandler(serviceLooper);

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Each call to startService delivers a new intent to this method.
        // We "deliver" the new intent to the already-running handler.
        Message msg = startHandler.obtainMessage();
        // Only the start id travels, in arg1. The intent is never read, so the null intent the
        // system may deliver on a sticky restart is handled like any other start.
        msg.arg1 = startId;
        startHandler.sendMessage(msg);

        // START_STICKY asks the system to recreate the service if its process is killed while
        // started. A recreated service receives a start, which runs a new pass.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        // Each creation of this service makes its own thread, so the thread ends with the service.
        // The quit is queued behind any start already waiting, so that start is still handled.
        // (Looper.quitSafely would do the same but needs API 18; the manifest allows 16.)
        startHandler.post(new Runnable() {
            @Override
            public void run() {
                // This runs on the service thread as a queued message. Once quit returns, the loop
                // ends and no message queued or sent afterwards is handled.
                serviceLooper.quit();
            }
        });
    }

    /**
     * Turns each queued start into one complete pass: reset, camTask (which runs exhaustTask),
     * fuelTask, then the stop requests. Because the tasks run inside handleMessage, a second start
     * waits in the queue until the first pass has finished.
     */
    private final class StartHandler extends Handler {
        public StartHandler(Looper looper) {
            super(looper);
        }
        @Override
        public void handleMessage(Message msg) {

            // Every task opens its database helpers with the static appContext, so it must be set
            // before camTask runs. The application context stays valid after this service is
            // destroyed.
            appContext = getApplicationContext();

            // computeFlowRate later parses summaryCylinderCount, so after this copy it reads the
            // car's cylinder count.
            AppState.summaryCylinderCount = AppState.carCylinders;

            // The "hh" pattern is a 12-hour clock, so 14:05:09 gives "020509".
            timestamp = DateFormat.format("hhmmss", new Date()).toString();

            // Double.valueOf throws NumberFormatException for text that is not a number and
            // NullPointerException for null, so each case gets its own fixed fallback. A parsed
            // value is used as is.
            try {rpmLimit = Double.valueOf(AppState.rpmGoal);}
            catch(NumberFormatException nfe) {rpmLimit = 4802;}
            catch(NullPointerException npe) { rpmLimit = 5002;}

            // A start that arrives while a pass runs is handled by this same instance, so the
            // totals start again from zero on every pass.
            grandTotal = wishListTotal = orderedTotal = sittingTotal = installedTotal = 0;
            rotatingTotal = rotatingWishTotal = rotatingOrderedTotal = rotatingSittingTotal = rotatingInstalledTotal = 0;
            headTotal = headWishTotal = headOrderedTotal = headSittingTotal = headInstalledTotal = 0;
            connectRodTotal = connectRodWishTotal = connectRodOrderedTotal = connectRodSittingTotal = connectRodInstalledTotal = 0;
            crankTotal = crankWishTotal = crankOrderedTotal = crankSittingTotal = crankInstalledTotal = 0;
            camTotal = camWishTotal = camOrderedTotal = camSittingTotal = camInstalledTotal = 0;
            otherTotal = otherWishTotal = otherOrderedTotal = otherSittingTotal = otherInstalledTotal = 0;
            // The other-part subtotals are zeroed on their own line. They are the values published
            // as AppState.other*Total, while the matching otherXTotal fields are summed alongside
            // them.
            otherWishSubtotal = otherOrderedSubtotal = otherSittingSubtotal = otherInstalledSubtotal = 0;
            intakeTotal = intakeWishTotal = intakeOrderedTotal = intakeSittingTotal = intakeInstalledTotal = 0;
            intakeLogTotal = intakeLogWishTotal = intakeLogOrderedTotal = intakeLogSittingTotal = intakeLogInstalledTotal = 0;
            fuelTotal = fuelWishTotal = fuelOrderedTotal = fuelSittingTotal = fuelInstalledTotal = 0;
            exhaustTotal = exhaustWishTotal = exhaustOrderedTotal = exhaustSittingTotal = exhaustInstalledTotal = 0;

            // camTask runs first, so the cam lifts are in the valve ratio fields before
            // fuelTask's port flow block reads them. camTask ends by running exhaustTask. All
            // tasks are run directly, on this handler thread.
            camTask.run();

            // fuelTask adds to the totals that camTask and exhaustTask have already built, so the
            // status totals and grand total it publishes last cover every category.
            fuelTask.run();

            // Stop the service using the startId, so that we don't stop the service
            // in the middle of handling another job.
            stopSelf(msg.arg1);

            // The explicit intent names this class, so stopService requests the stop regardless of
            // the start id passed to stopSelf just before it.
            final Intent i = new Intent(getApplicationContext(), BackSummaryService.class);
            stopService(i);
        }
    }


    /**
     * Static, so it is shared across instances. handleMessage sets it on each pass before any
     * helper is opened.
     */
    public static Context appContext;

    // Lists to pull records from the database. One for each category.
    public static List<PistonRecord> rotatingItems;
    /**
     * Each store and list pair is reassigned by the task that reads it. The store is closed when
     * its loop ends, while the static list keeps the loaded records until the next pass replaces
     * it.
     */
    static PistonDatabaseHelper rotatingStore;

    String timestamp = "";

    /**
     * Engine inputs kept as text, taken from the records whose status matches AppState.partStatus,
     * with lengths converted to inches for metric records. The values shown are used until a match
     * replaces them. fuelTask parses them into numbers, each with its own fallback, only after all
     * loops have run.
     */
    String initialValue = "0", pistonBore = "4.030",
            compressionHeight = "17", deckHeight = "0.020", combustionChamber = "58",
            headGasketThickness = "0.030", headBore = "4.030", strokeLength = "3.4",
            rotatingTotalText = "", textH = "", textI = "",
            textJ = "", textK = "", pistonTopShape = "";

    public static List<CylinderHead> cylinderHeadItems;
    static HeadDatabase cylinderHeadStore;

    /**
     * Flow bench readings for both intake and exhaust ports come from this one table. Each
     * record's getExhaustIntake text decides which point set it fills.
     */
    public static List<CylinderHeadFlowRecord> portItems;
    static HeadFlowDatabase portStore;

    public static List<CamRecord> camItems;
    static CamDbHelper camStore;

    public static List<ConnectRod> connectRodItems;
    static ConnectRodDbHelper connectRodStore;

    public static List<CrankEntry> driveItems;
    static CrankDatabaseHelper driveStore;

    public static List<Part> otherItems;
    static PartDatabaseHelper otherStore;

    public static List<IntakeRecord> intakeItems;
    static ManifoldDatabase intakeStore;

    public static List<AirIntakeRecord> intakeLogItems;
    static AirIntakeDatabase intakeLogStore;

    public static List<FuelInjectorRecord> fuelItems;
    static FuelDatabase fuelStore;

    public static List<ExhaustManifoldRecord> exhaustItems;
    static HeaderDatabase exhaustStore;

    /**
     * Category totals, set back to zero at the start of each pass in handleMessage.
     */
    double grandTotal = 0;

    /**
     * Each category has a running total, a field holding the current record's parsed price, and
     * one total for each status: wish list, ordered, sitting and installed. A price counts in the
     * category total even when its status is none of these four.
     */
    double rotatingTotal = 0, rotatingValue = 0, rotatingWishTotal = 0, rotatingOrderedTotal = 0,
            rotatingSittingTotal = 0, rotatingInstalledTotal = 0;

    double headTotal = 0, headValue = 0, headWishTotal = 0, headOrderedTotal = 0,
            headSittingTotal = 0, headInstalledTotal = 0;

    double connectRodTotal = 0, connectRodValue = 0, connectRodWishTotal = 0, connectRodOrderedTotal = 0,
            connectRodSittingTotal = 0, connectRodInstalledTotal = 0;

    double crankTotal = 0, crankValue = 0, crankWishTotal = 0, crankOrderedTotal = 0,
            crankSittingTotal = 0, crankInstalledTotal = 0;

    double camTotal = 0, camValue = 0, camWishTotal = 0, camOrderedTotal = 0,
            camSittingTotal = 0, camInstalledTotal = 0;

    double extraTotalA = 0, extraTotalB = 0, otherWishTotal = 0, otherOrderedTotal = 0, otherSittingTotal = 0, otherInstalledTotal = 0;

    double intakeTotal = 0, intakeValue = 0, intakeWishTotal = 0, intakeOrderedTotal = 0,
            intakeSittingTotal = 0, intakeInstalledTotal = 0;

    double intakeLogTotal = 0, intakeLogValue = 0, intakeLogWishTotal = 0, intakeLogOrderedTotal = 0,
            intakeLogSittingTotal = 0, intakeLogInstalledTotal = 0;

    double fuelTotal = 0, fuelValue = 0, fuelWishTotal = 0, fuelOrderedTotal = 0,
            fuelSittingTotal = 0, fuelInstalledTotal = 0;

    double exhaustTotal = 0, exhaustValue = 0, exhaustWishTotal = 0, exhaustOrderedTotal = 0,
            exhaustSittingTotal = 0, exhaustInstalledTotal = 0;

    double otherTotal = 0, otherValue = 0;

    double otherWishSubtotal = 0, otherOrderedSubtotal = 0,
            otherSittingSubtotal = 0, otherInstalledSubtotal = 0;

    /**
     * Cross-category status totals. Each price-reading loop adds every price both to its
     * category's status total and to the matching one here.
     */
    double wishListTotal = 0, orderedTotal = 0, sittingTotal = 0, installedTotal = 0;

    /**
     * Set by computeFlowRate on each fuelTask pass. resetTask publishes it and then sets it to
     * 1.82.
     */
    double flowRate = 0.800;

    double fallbackValue = 3.0;

    /**
     * compressionRatio and displacementCubicInches are recomputed near the end of every fuelTask
     * pass, so these starting values only last until the first pass.
     */
    double maxRpm = 300, compressionRatio = 12.5, displacementCubicInches = 351;
    double rpmLimit = 5200, engineVolume = 620;
    double injectorLbHr = 19.0, injectorPsi = 45.0; // size (lb/hr) and pressure (psi) of the selected injector, with defaults
    /**
     * fuelTask parses AppState.carCylinders into this before the port flow loop, falling back to
     * 8. The port horsepower figures and computeFlowRate's fallback both read it.
     */
    double cylinderCount = 8;
    /**
     * Intake flow readings at seven test points. A matching intake flow record overwrites them;
     * otherwise these defaults, or the previous pass's readings, feed the intake formulas.
     */
    double intakePointA = 100, intakePointB = 120, intakePointC = 140, intakePointD = 190;

    // Default assignment
    double intakePointE = 290, intakePointF = 290, intakePointG = 290, exhaustPointA = 290, exhaustPointB = 290,
            exhaustPointC = 290, exhaustPointD = 290, exhaustPointE = 290, exhaustPointF = 290, exhaustPointG = 290;

    // Default bore and valve ratios
    double defaultBore = 4.03, intakeValveRatio = 0.45, exhaustValveRatio = 0.43;

    // Exhaust manifold runnable
    public Handler exhaustHandler = new Handler();

    // Exhaust runnable
    public Runnable exhaustTask = new Runnable() {

        // Sums the exhaust prices and, for installed headers, copies the primary size. It runs at
        // the end of camTask, so appContext is set and the totals are zeroed before it starts.
        @Override
        public void run() {

            // A new helper is opened on each run and closed once the records are summed.
            exhaustStore = new HeaderDatabase(appContext);

            exhaustItems = exhaustStore.getAllHeaders();

            for (ExhaustManifoldRecord var : exhaustItems) {
                // Of the getters called on each record, only the values kept in locals take part
                // in the sums: price, status, primary size and part type.
                Integer.toString(var.getId());
                var.getPartName();
                var.getPartDesc();
                var.getCarId();
                var.getPartSupplier();
                String exhaustValueText = var.getPartPrice();
                String statusValue = var.getPartStatus();
                var.getPartGasket();
                var.getPartBolt();
                var.getPartMaterial();
                String primarySize = var.getPrimarySize();
                var.getCollectorSize();
                var.getPartNumber();
                String partType = var.getExhaustPart();

                // A blank or non-numeric price counts as 0.
                try {exhaustValue = Double.valueOf(exhaustValueText); exhaustTotal += exhaustValue;}
                catch(NumberFormatException nfe) {exhaustValue = 0;}
                catch(NullPointerException npe) {exhaustValue = 0;}

                // One try covers all four status tests, so a null status skips every status total
                // for the record. For an installed record, a null part type throws only after the
                // installed amounts are added, so those amounts stay.
                try {
                    if (statusValue.equals("wish list")) {
                        exhaustWishTotal += exhaustValue;
                        wishListTotal += exhaustValue;
                    }
                    if (statusValue.equals("ordered")) {
                        exhaustOrderedTotal += exhaustValue;
                        orderedTotal += exhaustValue;
                    }
                    if (statusValue.equals ("sitting")) {
                        exhaustSittingTotal += exhaustValue;
                        sittingTotal += exhaustValue;
                    }
                    if (statusValue.equals ("installed")) {
                        exhaustInstalledTotal += exhaustValue;
                        installedTotal += exhaustValue;
                        if (partType.equals("header")) {
                            // Only an installed record of type "header" copies its primary size
                            // into AppState.primarySize. When there are several, the last one wins.
                            AppState.primarySize = primarySize;
                        }
                    }
                }

                catch (NullPointerException npe) {/* do nothing */}

            }

            // Exhaust gets no AppState fields of its own here. Its amounts reach AppState through
            // the grand and status totals that fuelTask publishes at its end.
            grandTotal += exhaustTotal;

            exhaustStore.close();

        }
    };

    // Fuel injector handler
    public Handler fuelHandler = new Handler();

    // Fuel injector, piston, head, head flow and crank totals, followed by the engine calculations
    public Runnable fuelTask = new Runnable() {

        // Runs second in each pass, in a fixed order: injectors, pistons, heads, cylinder count,
        // port flow, cranks, then the engine figures. Those figures parse the strings the loops
        // left, so the loops must come first. computeFlowRate also needs the injector size and
        // duty cycle set by the first loop.
        @Override
        public void run() {

            fuelStore = new FuelDatabase(appContext);

            fuelItems = fuelStore.loadParts();

            for (FuelInjectorRecord var : fuelItems) {
                Integer.toString(var.getId());
                var.getPartName();
                var.getPartDesc();
                var.getCarId();
                var.getPartSupplier();
                String fuelValueText = var.getPartPrice();
                String statusValue = var.getPartStatus();
                var.getInjectorSize();
                String injectorSizeText = var.getInjectorSize();
                var.getInjectorSizeCc();
                String injectorPsiText = var.getInjectorSizePsi();
                String dutyCycleText = var.getDutyCycle();

                // A blank or non-numeric price counts as 0.
                try {fuelValue = Double.valueOf(fuelValueText);}
                catch(NumberFormatException nfe) {fuelValue = 0;}
                catch(NullPointerException npe) {fuelValue = 0;}
                // A failed parse has already set fuelValue to 0, so adding it unconditionally
                // gives the same sum as adding only parsed prices.
                fuelTotal += fuelValue;

                // The try opens before the match test, so a null status skips both the injector
                // settings and the status totals for this record.
                try {

                    // The injector size and pressure, count and duty cycle come only from records
                    // matching AppState.partStatus. If either fails to parse, both are reset to
                    // 19 and 45, even if the first one had parsed.
                    if (statusValue.equals(AppState.partStatus)) {

                        // Each matching record overwrites these, so the last one loaded wins.
                        // AppState.fuelDutyCycle is the text computeFlowRate parses later in this
                        // task.
                        AppState.injectorCount = var.getInjectorCount();
                        AppState.dutyCycle = dutyCycleText;
                        AppState.fuelDutyCycle = dutyCycleText;

                        try {
                            injectorLbHr = Double.valueOf(injectorSizeText);
                            injectorPsi = Double.valueOf(injectorPsiText);

                        }

                        catch (NumberFormatException | NullPointerException e) {

                            injectorLbHr = 19;
                            injectorPsi = 45;

                        }

                    }

                    if (statusValue.equals("wish list")) {
                        fuelWishTotal += fuelValue;
                        wishListTotal += fuelValue;
                    }


                    if (statusValue.equals("ordered")) {
                        fuelOrderedTotal += fuelValue;
                        orderedTotal += fuelValue;
                    }


                    if (statusValue.equals("sitting")) {
                        fuelSittingTotal += fuelValue;
                        sittingTotal += fuelValue;
                    }


                    if (statusValue.equals("installed")) {
                        fuelInstalledTotal += fuelValue;
                        installedTotal += fuelValue;
                    }

                }

                catch (NullPointerException npe) {

                }

            }


            try {

                // AppState.headTotal gets the fuel total at this point. The head section further
                // on replaces it with the head total.
                AppState.headTotal = String.valueOf(fuelTotal);

            }

            catch(NumberFormatException nfe) {/* do nothing */}
            catch(NullPointerException npe) {/* do nothing*/}

            grandTotal += fuelTotal;

            // Fuel status totals are published as text, so 150 becomes "150.0": String.valueOf on
            // a double always includes a decimal point.
            AppState.fuelWishTotal = String.valueOf(fuelWishTotal);
            AppState.fuelOrderedTotal = String.valueOf(fuelOrderedTotal);
            AppState.fuelSittingTotal = String.valueOf(fuelSittingTotal);
            AppState.fuelInstalledTotal = String.valueOf(fuelInstalledTotal);
            AppState.headTotal = String.valueOf(fuelTotal);

            fuelStore.close();


            // Piston records feed the rotating totals and the AppState.piston fields, and a
            // matching record supplies the bore and compression height.
            rotatingStore = new PistonDatabaseHelper(appContext);

            rotatingItems = rotatingStore.listParts();



            for (PistonRecord var : rotatingItems) {
                Integer.toString(var.getId());
                var.getPartName();
                var.getPartDesc();
                var.getCarId();
                var.getPartSupplier();
                var.getPartGasket();
                var.getPartBolt();
                var.getPartNumber();
                String statusValue = var.getPartStatus();
                String styleSelected = var.getMetricSae();

                // A piston matches when its status ends with AppState.partStatus, a wider test
                // than the equals used elsewhere, so a status with extra text in front still
                // matches. Each match overwrites the inputs, so the last match wins.
                if(statusValue.endsWith(AppState.partStatus)) {
                    // The bore text is copied before the metric test, so a non-metric bore, or a
                    // metric one that is empty, stays as written.
                    pistonBore = var.getPistonBore();
                    try {

                        // A metric record's bore is divided by 25.4, for example 102.362 becomes
                        // 4.030, since the formulas work in inches.
                        if (styleSelected.equals("metric") && !pistonBore.equals("")) {

                            Double pistonBoreDoubleActual = 0.0, pistonBoreDoubleValue;

                            pistonBoreDoubleValue = Double.valueOf(pistonBore);
                            pistonBoreDoubleActual = pistonBoreDoubleValue / 25.4;
                            pistonBore = String.valueOf(pistonBoreDoubleActual);

                        }

                    }

                    catch(NullPointerException | NumberFormatException npe) {/* nothing happens */}

                    // The record's head volume becomes compressionHeight, which the engine figures
                    // add to the clearance volume in cc.
                    compressionHeight = var.getHeadVolume();

                    // A domed piston gets a negative compression height.
                    pistonTopShape = var.getPistonStyle();
                    // For example, a head volume of "5" on a domed piston becomes "-5". That
                    // parses to −5 and takes 5 cc off the clearance volume. A null style is caught
                    // and leaves the text unchanged.
                    try {

                        String dishedComparison = var.getPistonStyle();
                        if (dishedComparison.equals("domed")) {
                            compressionHeight = "-" + compressionHeight;
                        }

                    }

                    catch(NullPointerException npe) {/* nothing happens */}

                }


                var.getPartMaterial();
                String rotatingValueText = var.getPartPrice();

                // A failed parse sets rotatingValue to 0, so the status additions below add
                // nothing for that record.
                try {rotatingValue = Double.valueOf(rotatingValueText);}
                catch(NumberFormatException nfe) {rotatingValue = 0;}
                catch(NullPointerException npe) {rotatingValue = 0;}
                rotatingTotal += rotatingValue;

                if (statusValue.equals("wish list")) {
                    rotatingWishTotal += rotatingValue;
                    wishListTotal += rotatingValue;
                }

                if (statusValue.equals("ordered")) {
                    rotatingOrderedTotal += rotatingValue;
                    orderedTotal += rotatingValue;
                }

                if (statusValue.equals("sitting")) {
                    rotatingSittingTotal += rotatingValue;
                    sittingTotal += rotatingValue;
                }

                if (statusValue.equals("installed")) {
                    rotatingInstalledTotal += rotatingValue;
                    installedTotal += rotatingValue;
                }


            }

            rotatingStore.close();


            try{
                // Convert double values to string
                rotatingTotalText = String.valueOf(rotatingTotal);

            }
            catch(NumberFormatException nfe) {/* do nothing */}
            catch(NullPointerException npe) {/* do nothing*/}

            // pistonTotal is published before the status totals, and grandTotal gains the piston
            // sum here.
            AppState.pistonTotal = rotatingTotalText;
            grandTotal += rotatingTotal;

            try {
                AppState.pistonWishTotal = String.valueOf(rotatingWishTotal);
                AppState.pistonOrderedTotal = String.valueOf(rotatingOrderedTotal);
                AppState.pistonSittingTotal = String.valueOf(rotatingSittingTotal);
                AppState.pistonInstalledTotal = String.valueOf(rotatingInstalledTotal);

            }

            catch(NumberFormatException nfe) {/* do nothing */}


            // Head records feed the head totals, and a matching head supplies the deck, gasket and
            // chamber inputs.
            cylinderHeadStore = new HeadDatabase(appContext);

            cylinderHeadItems = cylinderHeadStore.getAllHeads();

            for (CylinderHead var : cylinderHeadItems) {
                var.getPartName();
                var.getPartDesc();
                var.getCarId();
                var.getPartSupplier();
                String headValueText = var.getPartPrice();
                String statusValue = var.getPartStatus();
                var.getIntakeValve();
                var.getExhaustValve();
                var.getIntakePortVol();
                var.getIntakePortDimension();
                var.getIntakePortLocation();
                var.getExhaustPortVol();
                var.getExhaustPortDimension();
                var.getPartNumber();
                var.getExhaustPortLocation();


                // Only a head whose status equals AppState.partStatus sets AppState.flowHeadId and
                // the clearance inputs. If several match, the last one loaded wins.
                if (statusValue.equals(AppState.partStatus)){

                    // The flow records read below are those of this head.
                    AppState.flowHeadId = Integer.toString(var.getId());
                    var.getHeadBolt();
                    // headBore is read from getHeadGasket and used as the gasket bore in the
                    // clearance volume. It is separate from the piston bore used for the swept
                    // volume.
                    headBore = var.getHeadGasket();
                    var.getHeadMaterial();
                    headGasketThickness = var.getHeadGasketThickness();
                    combustionChamber = var.getCombustionChamber();
                    deckHeight = var.getDeckHeight();
                    String styleSelected = var.getMetricSae();

                    try {

                        // The deck, gasket and bore conversions run in that order inside one try.
                        // A null or unparsable value stops the later conversions, leaving those
                        // strings in the record's own units. For example, a deck of 0.508 becomes
                        // 0.020.
                        if (styleSelected.equals("metric")) {

                            // Each emptiness test reads the field just assigned from the record,
                            // so an empty string skips only its own conversion and the later ones
                            // still run.
                            if (!deckHeight.equals("")) {
                                deckHeight = var.getDeckHeight();
                                // Display the value for troubleshooting
                                AppState.deckHeight = deckHeight;
                                Double deckHeightDoubleActual = 0.0, deckHeightDoubleValue;
                                deckHeightDoubleValue = Double.valueOf(deckHeight);
                                deckHeightDoubleActual = deckHeightDoubleValue / 25.4;
                                deckHeight = String.valueOf(deckHeightDoubleActual);

                                AppState.deckHeight = deckHeight;
                            }


                            if (!headGasketThickness.equals("")) {
                                headGasketThickness = var.getHeadGasketThickness();
                                Double gasketDoubleActual = 0.0, gasketDoubleValue;

                                gasketDoubleValue = Double.valueOf(headGasketThickness);
                                gasketDoubleActual = gasketDoubleValue / 25.4;
                                headGasketThickness = String.valueOf(gasketDoubleActual);

                            }


                            if (!headBore.equals("")) {

                                headBore = var.getHeadGasket();
                                Double headBoreDoubleActual = 0.0, headBoreDoubleValue;

                                headBoreDoubleValue = Double.valueOf(headBore);
                                headBoreDoubleActual = headBoreDoubleValue / 25.4;
                                headBore = String.valueOf(headBoreDoubleActual);

                            }


                        }

                    }

                    catch(NumberFormatException | NullPointerException npe) {/* nothing happens */   }

                }


                // Head prices use the same rule: unparsable or null text counts as 0 and adds
                // nothing to the status totals.
                try {headValue = Double.valueOf(headValueText);}
                catch(NumberFormatException nfe) {headValue = 0;}
                catch(NullPointerException npe) {headValue = 0;}

                headTotal += headValue;

                try {
                    if (statusValue.equals("wish list")) {
                        headWishTotal += headValue;
                        wishListTotal += headValue;
                    }


                    if (statusValue.equals("ordered")) {
                        headOrderedTotal += headValue;
                        orderedTotal += headValue;
                    }


                    if (statusValue.equals("sitting")) {
                        headSittingTotal += headValue;
                        sittingTotal += headValue;
                    }


                    if (statusValue.equals("installed")) {
                        headInstalledTotal += headValue;
                        installedTotal += headValue;
                    }
                }

                catch (NullPointerException npe) {

                }


            }


            try{
                // Convert double values to string
                AppState.headTotal = String.valueOf(headTotal);
            }

            catch(NumberFormatException nfe) {/* do nothing */}
            catch(NullPointerException npe) {/* do nothing*/}

            grandTotal += headTotal;


            AppState.headWishTotal = String.valueOf(headWishTotal);
            AppState.headOrderedTotal = String.valueOf(headOrderedTotal);
            AppState.headSittingTotal = String.valueOf(headSittingTotal);
            AppState.headInstalledTotal = String.valueOf(headInstalledTotal);

            AppState.headTotal = String.valueOf(headTotal);

            cylinderHeadStore.close();

            // The port flow block below and the engine figures both use cylinderCount.
            try {
                // This falls back to 8 when AppState.carCylinders is null or not a number.
                cylinderCount = Double.valueOf(AppState.carCylinders);
            }

            catch (NumberFormatException | NullPointerException e) { cylinderCount = 8; }

            // Every flow record whose status equals AppState.partStatus is used, whatever head it
            // belongs to; the loop does not compare AppState.flowHeadId. A later match of the same
            // type overwrites the points of an earlier one.
            portStore = new HeadFlowDatabase(appContext);

            portItems = portStore.listHeadFlows();

            for (CylinderHeadFlowRecord var : portItems) {
                Integer.toString(var.getId());
                var.getPartName();
                var.getPartDesc();
                var.getCarId();
                var.getPartSupplier();
                var.getPartPrice();
                String statusValue = var.getPartStatus();
                var.getTimeAdded();
                String pointAText = var.getCfm100();
                String pointBText = var.getCfm200();
                String pointCText = var.getCfm300();
                String pointDText = var.getCfm400();
                String pointEText = var.getCfm500();
                String pointFText = var.getCfm600();
                String pointGText = var.getCfm700();
                var.getPartNumber();
                String typeSelected = var.getExhaustIntake();


                if (statusValue.equals(AppState.partStatus)) {

                    if (typeSelected.equals("exhaust")) {
                        try {

                            // The points parse in order inside one try. If the third fails, A and
                            // B take the new values while C through G keep what they held.
                            exhaustPointA = Double.valueOf(pointAText);
                            exhaustPointB = Double.valueOf(pointBText);
                            exhaustPointC = Double.valueOf(pointCText);
                            exhaustPointD = Double.valueOf(pointDText);
                            exhaustPointE = Double.valueOf(pointEText);
                            exhaustPointF = Double.valueOf(pointFText);
                            exhaustPointG = Double.valueOf(pointGText);


                        } catch (NumberFormatException | NullPointerException e) { /* nothing */ }

                        double maxHeadFlowA = 1100.0 / 7.0;

                        // find average value of exhaust flows
                        double floorAverage = Math.floor((exhaustPointA + exhaustPointB + exhaustPointC + exhaustPointD + exhaustPointE + exhaustPointF + exhaustPointG)/7);

                        double maximumFloorPissa;

                        // headExhaustCfm receives the floored mean of the seven exhaust points. With
                        // the defaults of 290 each, it is 290.
                        try {

                            AppState.headExhaustCfm = String.valueOf(floorAverage);

                        }

                        catch (NumberFormatException | NullPointerException e) { AppState.headExhaustCfm = "0"; }



                        // Detect if the ValveRatio is 0.300 - 0.400 vs 0.401 and up.

                        if (exhaustValveRatio >= 0.300 && exhaustValveRatio <= 0.400) {

                            // The first range adds points A to D once, plus (ratio − 0.3) × C /
                            // 100, and divides by 4.
                            maximumFloorPissa = ((exhaustValveRatio-0.3) * (exhaustPointC / 100)) + (exhaustPointD) + (exhaustPointA + exhaustPointB + exhaustPointC);

                            floorAverage = Math.floor(maximumFloorPissa / 4);

                            try {

                                AppState.exhaustCamCfm = String.valueOf(floorAverage);

                            }

                            catch (NumberFormatException nfe) { AppState.exhaustCamCfm = "2"; }

                            catch (NullPointerException npe) { AppState.exhaustCamCfm = "3"; }

                        }


                        // From this range on, the highest point in use is counted twice. With the
                        // default ratio 0.43 and all points at 290: 0.03 × 2.9 + 290 + 1160 =
                        // 1450.087, which divided by 5 is 290.02 and floors to 290.
                        if ( exhaustValveRatio >= 0.401 && exhaustValveRatio <= 0.500 )  {

                            maximumFloorPissa = ((exhaustValveRatio-0.4) * (exhaustPointD / 100)) + (exhaustPointD) + (exhaustPointA + exhaustPointB + exhaustPointC + exhaustPointD);

                            floorAverage = Math.floor(maximumFloorPissa / 5);

                            try {

                                AppState.exhaustCamCfm = String.valueOf(floorAverage);

                            }

                            catch (NumberFormatException nfe) { AppState.exhaustCamCfm = "2"; }

                            catch (NullPointerException npe) { AppState.exhaustCamCfm = "3"; }


                        }


                        // Same form, with point E counted twice and the sum divided by 6.
                        if ( exhaustValveRatio >= 0.501 && exhaustValveRatio <= 0.600 )  {

                            maximumFloorPissa = ((exhaustValveRatio-0.5) * (exhaustPointE / 100)) + (exhaustPointE) + (exhaustPointA + exhaustPointB + exhaustPointC + exhaustPointD + exhaustPointE);

                            floorAverage = Math.floor(maximumFloorPissa / 6);

                            try {
                                AppState.exhaustCamCfm = String.valueOf(floorAverage);

                            }

                            catch (NumberFormatException nfe) { AppState.exhaustCamCfm = "2"; }

                            catch (NullPointerException npe) { AppState.exhaustCamCfm = "3"; }

                        }



                        // Same form, with point F counted twice and the sum divided by 7.
                        if ( exhaustValveRatio >= 0.601 && exhaustValveRatio <= 0.700 )  {

                            maximumFloorPissa = ((exhaustValveRatio-0.6) * (exhaustPointF / 100)) + (exhaustPointF) + (exhaustPointA + exhaustPointB + exhaustPointC + exhaustPointD + exhaustPointE + exhaustPointF);

                            floorAverage = Math.floor(maximumFloorPissa / 7);

                            try {
                                AppState.exhaustCamCfm = String.valueOf(floorAverage);

                            }

                            catch (NumberFormatException nfe) { AppState.exhaustCamCfm = "2"; }

                            catch (NullPointerException npe) { AppState.exhaustCamCfm = "3"; }

                        }

                    }

                    // The intake branch mirrors the exhaust one but also turns each flow figure
                    // into horsepower. Its ranges subtract 0.401, 0.501 and 0.601 rather than 0.4,
                    // 0.5 and 0.6.
                    if (typeSelected.equals("intake")) {

                        try {

                            // Same ordered parse as the exhaust points: a failure keeps the later
                            // points at their previous values.
                            intakePointA = Double.valueOf(pointAText); intakePointB = Double.valueOf(pointBText);
                            intakePointC = Double.valueOf(pointCText); intakePointD = Double.valueOf(pointDText);
                            intakePointE = Double.valueOf(pointEText); intakePointF = Double.valueOf(pointFText);
                            intakePointG = Double.valueOf(pointGText);


                        } catch (NumberFormatException | NullPointerException e) { /* nothing */ }

                        double maxHeadFlowA = 1100.0 / 7.0;

                        // find average value of Intake flows
                        double floorAverage = Math.floor((intakePointA + intakePointB + intakePointC + intakePointD + intakePointE + intakePointF + intakePointG)/7);

                        // Each horsepower figure here is floor(cfm × AppState.flowConstant ×
                        // cylinderCount). For example, 202 cfm with a constant of 0.25 and 8
                        // cylinders gives 404.
                        double flowFactor = AppState.flowConstant;
                        double maximumFloorPissa = Math.floor(floorAverage*flowFactor*cylinderCount);

                        // headIntakeCfm receives the floored mean of the seven intake points. The
                        // defaults give 1420 / 7 = 202.86, which floors to 202. headHp
                        // scales that by AppState.flowConstant and cylinderCount.
                        try {

                            AppState.headIntakeCfm = String.valueOf(floorAverage);
                            AppState.headHp = String.valueOf(maximumFloorPissa);

                        }

                        catch (NumberFormatException | NullPointerException e) { AppState.headIntakeCfm = "0"; AppState.headHp = "0"; }

                        // Detect if the ValveRatio is 0.300 - 0.400 vs 0.401 and up.

                        if (intakeValveRatio >= 0.300 && intakeValveRatio <= 0.400) {

                            maximumFloorPissa = ((intakeValveRatio-0.3) * (intakePointC / 100)) + (intakePointD) + (intakePointA + intakePointB + intakePointC);

                            floorAverage = Math.floor(maximumFloorPissa / 4);

                            maximumFloorPissa = Math.floor(floorAverage*flowFactor*cylinderCount);

                            try {

                                AppState.intakeCamCfm = String.valueOf(floorAverage);
                                AppState.headCamHp = String.valueOf(maximumFloorPissa);

                            }

                            catch (NumberFormatException | NullPointerException e) { AppState.headIntakeCfm = "0"; AppState.headHp = "0"; }

                        }


                        // With the default ratio 0.45 and the default points: 0.049 × 1.9 + 190 +
                        // 550 = 740.093, which divided by 5 is 148.02 and floors to 148. So
                        // intakeCamCfm is "148.0" and headCamHp is floor(148 × flowConstant ×
                        // cylinderCount).
                        if ( intakeValveRatio >= 0.401 && intakeValveRatio <= 0.500 )  {

                            maximumFloorPissa = ((intakeValveRatio-0.401) * (intakePointD / 100)) + (intakePointD) + (intakePointA + intakePointB + intakePointC + intakePointD);

                            floorAverage = Math.floor(maximumFloorPissa / 5);

                            maximumFloorPissa = Math.floor(floorAverage*flowFactor*cylinderCount);

                            try {

                                AppState.intakeCamCfm = String.valueOf(floorAverage);
                                AppState.headCamHp = String.valueOf(maximumFloorPissa);

                            }

                            catch (NumberFormatException | NullPointerException e) { AppState.headIntakeCfm = "0"; AppState.headHp = "0"; }


                        }


                        // Point E is counted twice and the sum divided by 6.
                        if ( intakeValveRatio >= 0.501 && intakeValveRatio <= 0.600 )  {

                            maximumFloorPissa = ((intakeValveRatio-0.501) * (intakePointE / 100)) + (intakePointE) + (intakePointA + intakePointB + intakePointC + intakePointD + intakePointE);

                            floorAverage = Math.floor(maximumFloorPissa / 6);

                            maximumFloorPissa = Math.floor(floorAverage*flowFactor*cylinderCount);

                            try {

                                AppState.intakeCamCfm = String.valueOf(floorAverage);
                                AppState.headCamHp = String.valueOf(maximumFloorPissa);

                            }

                            catch (NumberFormatException | NullPointerException e) { AppState.headIntakeCfm = "0"; AppState.headHp = "0"; }

                        }



                        // Point F is counted twice and the sum divided by 7.
                        if ( intakeValveRatio >= 0.601 && intakeValveRatio <= 0.700 )  {

                            maximumFloorPissa = ((intakeValveRatio-0.601) * (intakePointF / 100)) + (intakePointF) + (intakePointA + intakePointB + intakePointC + intakePointD + intakePointE + intakePointF);

                            floorAverage = Math.floor(maximumFloorPissa / 7);

                            maximumFloorPissa = Math.floor(flowFactor*floorAverage*cylinderCount);

                            try {

                                AppState.intakeCamCfm = String.valueOf(floorAverage);
                                AppState.headCamHp = String.valueOf(maximumFloorPissa);

                            }

                            catch (NumberFormatException | NullPointerException e) { AppState.headIntakeCfm = "0"; AppState.headHp = "0"; }

                        }

                    }

                }

            }

            portStore.close();



            // Crank records feed the crank totals and AppState.crank fields, and a matching crank
            // supplies the stroke.
            driveStore = new CrankDatabaseHelper(appContext);

            driveItems = driveStore.listParts();

            for (CrankEntry var : driveItems) {
                Integer.toString(var.getId());
                var.getPartName();
                var.getPartDesc();
                var.getCarId();
                var.getPartSupplier();
                String crankValueText = var.getPartPrice();
                String statusValue = var.getPartStatus();
                var.getPartGasket();
                var.getPartBolt();
                var.getPartNumber();
                String styleSelected = var.getMetricSae();

                // The last crank whose status equals AppState.partStatus sets the stroke. With no
                // match, strokeLength keeps its default or the previous pass's value.
                if(statusValue.equals(AppState.partStatus)) {
                    try {

                        // A metric stroke is divided by 25.4, for example 86.36 becomes 3.4.
                        // AppState.strokeLengthText ends up holding the converted text.
                        strokeLength = var.getCrankStroke();
                        AppState.strokeLengthText = strokeLength;


                        if (styleSelected.equals("metric")) {

                            strokeLength = var.getCrankStroke();
                            AppState.strokeLengthText = strokeLength;

                            Double strokeDoubleActual = 0.0, strokeDoubleValue;

                            strokeDoubleValue = Double.valueOf(strokeLength);
                            strokeDoubleActual = strokeDoubleValue / 25.4;
                            strokeLength = String.valueOf(strokeDoubleActual);

                            AppState.strokeLengthText = strokeLength;

                        }

                    }

                    catch(NumberFormatException | NullPointerException npe) {/* nothing happens */   }
                }

                // crankTotal gains only parsed prices. A failure leaves crankValue at 0 for the
                // status totals.
                try {crankValue = Double.valueOf(crankValueText);
                    crankTotal += crankValue;}

                catch(NumberFormatException nfe) {crankValue = 0;}
                catch(NullPointerException npe) {crankValue = 0;}




                try {
                    if (statusValue.equals("wish list")) {
                        crankWishTotal += crankValue;
                        wishListTotal += crankValue;
                    }
                    if (statusValue.equals("ordered")) {
                        crankOrderedTotal += crankValue;
                        orderedTotal += crankValue;
                    }
                    if (statusValue.equals ("sitting")) {
                        crankSittingTotal += crankValue;
                        sittingTotal += crankValue;
                    }
                    if (statusValue.equals ("installed")) {
                        crankInstalledTotal += crankValue;
                        installedTotal += crankValue;
                    }

                }

                catch (NullPointerException npe) {/* do nothing */}


            }

            driveStore.close();



            try {
                AppState.crankTotal = String.valueOf(crankTotal);
            }

            catch (NumberFormatException nfe) {/* do nothing */}

            catch (NullPointerException npe) {/* do nothing*/}

            grandTotal += crankTotal;

            try {
                AppState.crankWishTotal = String.valueOf(crankWishTotal);
                AppState.crankOrderedTotal = String.valueOf(crankOrderedTotal);
                AppState.crankSittingTotal = String.valueOf(crankSittingTotal);
                AppState.crankInstalledTotal = String.valueOf(crankInstalledTotal);
                AppState.crankTotal = String.valueOf(crankTotal);
            }

            catch (NullPointerException | NumberFormatException nfe) {/* do nothing*/}

            // Each engine input is parsed from the strings the loops left, with its own fallback
            // for null or non-numeric text. Some fallbacks differ from the field defaults: 0.025
            // for the deck against 0.020, and 4.125 for the head bore against 4.030.
            double strokeWish = 3.4;
            try {strokeWish = Double.valueOf(strokeLength);}

            catch(NumberFormatException | NullPointerException npe) {}


            double chamberVolume;
            try {chamberVolume = Double.valueOf(combustionChamber);}

            catch(NumberFormatException | NullPointerException npe) {chamberVolume = 58; }


            double pistonComp;
            try {
                pistonComp = Double.valueOf(compressionHeight);
            }

            catch(NumberFormatException | NullPointerException npe) {pistonComp = 17; }


            double deckHeightValue;
            try {deckHeightValue = Double.valueOf(deckHeight);}

            catch(NumberFormatException | NullPointerException npe) {deckHeightValue = 0.025; }


            double headGasketValue;
            try {headGasketValue = Double.valueOf(headGasketThickness);}

            catch(NumberFormatException | NullPointerException npe) {headGasketValue = 0.030; }


            double boreValue;
            try {boreValue = Double.valueOf(pistonBore);}

            catch(NumberFormatException | NullPointerException npe) {boreValue = 4.030; }


            double hdBore;
            try {hdBore = Double.valueOf(headBore);}
            catch(NumberFormatException | NullPointerException npe) {hdBore = 4.125; }


            // The piston loop has already prefixed "-" to a domed piston's compression height, so
            // a dome takes its volume off the clearance.


            // Swept volume of all cylinders, in cubic inches
            double sumTop = strokeWish*(boreValue*boreValue)*cylinderCount*0.7854;
            // The 0.7854 factor is π/4 and 16.38706 converts cubic inches to cc. With the field
            // defaults (stroke 3.4, bore 4.030, 8 cylinders), sumTop ≈ 346.95 cubic inches, sweptCc ≈
            // 5685.5 cc, and the volume per cylinder ≈ 710.7 cc.
            double sweptCc = 16.38706*sumTop;
            // Swept volume of one cylinder, in cc
            double cylinderSweptCc = sweptCc/cylinderCount;
            // Gasket volume of one cylinder in cc: head bore area times gasket thickness, then
            // cubic inches to cc. With the defaults, 4.030² × 0.030 × 0.7854 × 16.38706 ≈ 6.27 cc.
            double resultsRatio = hdBore*(headGasketValue*0.7854*hdBore)*16.38706;

            // Deck clearance in cc plus the chamber volume. With a 0.020 deck the clearance is
            // about 4.18 cc, and adding 58 gives 62.18 cc. Adding 6.27 for the gasket and 17 for
            // compressionHeight makes endResult ≈ 85.45 cc.
            double sumTwo = boreValue*(deckHeightValue*0.7854*boreValue)*16.38706 + chamberVolume;
            // Clearance volume of one cylinder, in cc
            double endResult = resultsRatio + sumTwo + pistonComp;

            // The ratio (swept + clearance) / clearance is floored to hundredths, so it always
            // rounds down: (710.69 + 85.45) / 85.45 = 9.3169, which gives 931 and then 9.31. A
            // zero clearance gives Infinity rather than an exception.
            double compRatio = Math.floor((cylinderSweptCc+endResult)/endResult*100);
            compressionRatio = compRatio /100;

            try {

                // Total volume including clearance: (710.69 + 85.45) × 8 = 6369.14, floored to
                // 6369. Divided by 16.3871 that is 388.66, floored to 388, so AppState.totalCubes
                // reads "388.0".
                engineVolume = (cylinderSweptCc + endResult)*cylinderCount;
                engineVolume = Math.floor(engineVolume);
                engineVolume = engineVolume / 16.3871;
                engineVolume = Math.floor(engineVolume);
                AppState.totalCubes = String.valueOf(engineVolume);
            }

            catch (NumberFormatException | NullPointerException npe) {
            }

            try {
                AppState.compressionRatio = String.valueOf(compressionRatio);
            }

            catch(NumberFormatException nfe) { AppState.compressionRatio = "4.20"; }

            // Displacement measurement calculator

            displacementCubicInches = 341;

            try {
                // Rounded to whole cubic inches, for example 346.95 becomes 347. This value feeds
                // the liter and cc figures below and, through AppState.displacementCid, computeFlowRate.
                displacementCubicInches = (Math.round(sumTop));
                // Math.round returns a long that is widened to double here, so the text has a
                // decimal point, for example "347.0".
                AppState.displacementCid = String.valueOf(displacementCubicInches);
            }

            catch(NumberFormatException | NullPointerException nfe) {AppState.displacementCid = "351"; }

            try {
                // Displacement in liters
                double displacementValue = displacementCubicInches / 61.0237;

                displacementValue = Math.floor(displacementValue * 100.0);

                displacementValue = displacementValue / 100.0;

                AppState.displacementLiters = String.valueOf(displacementValue);

            }

            catch(NumberFormatException nfe) { AppState.displacementLiters = "5.0"; }

            catch(NullPointerException npe) { AppState.displacementLiters = "4.6"; }

            try {
                // Volume of engine [in cc]
                double engineCc = (Math.round(displacementCubicInches*16.3871));
                AppState.displacementCc = String.valueOf(engineCc);
            }
            catch(NumberFormatException nfe) { AppState.displacementCc = "5800"; }

            catch(NullPointerException npe) { AppState.displacementCc = "4200"; }

            maxRpm = 500;

            try {
                maxRpm = AppState.hpGoalValue;
            }
            catch(NumberFormatException nfe) { maxRpm = 310; }
            catch(NullPointerException npe) { maxRpm = 320; }


            // The cubic-inch argument is AppState.displacementCid, which the displacement block above has just set
            // to the rounded cubic-inch displacement. This call therefore has to stay after that
            // block. With the default inputs it receives "347.0".
            flowRate = computeFlowRate(AppState.airFuelRatio,AppState.hpGoal,AppState.displacementCid,
                    AppState.rpmGoal,AppState.bsfc);

            try {
                // By now computeFlowRate has also set boost, torque, fuelHp, fuelRpm and
                // suggestedInjectorSize, reading injectorLbHr from the fuel section.
                AppState.volumetricEfficiency = String.valueOf(flowRate);
            } catch (NumberFormatException e) {
                AppState.volumetricEfficiency = "3.3";
                flowRate = 1.82;
            }

            catch (NullPointerException e) {
                AppState.volumetricEfficiency = "4";
                flowRate = 1.82;
            }


            // camTask and exhaustTask ran before this task, so the overall totals now hold every
            // category.
            AppState.grandTotal = String.valueOf(grandTotal);
            AppState.wishListTotal = String.valueOf(wishListTotal);
            AppState.orderedTotal = String.valueOf(orderedTotal);
            AppState.sittingTotal = String.valueOf(sittingTotal);
            AppState.installedTotal = String.valueOf(installedTotal);

        }

    };


    public Handler resetHandler = new Handler();

    public Runnable resetTask = new Runnable() {

        @Override
        public void run()  {


            try {
                // The current flowRate is published before it is set to 1.82, so
                // AppState.volumetricEfficiency shows the value from before the reset.
                AppState.volumetricEfficiency = String.valueOf(flowRate);
                flowRate = 1.82;
            } catch (NumberFormatException e) {
                AppState.volumetricEfficiency = "3.3";
                flowRate = 1.82;
            }

            catch (NullPointerException e) {
                AppState.volumetricEfficiency = "4";
                flowRate = 1.82;
            }


        }

    };

    public Handler camHandler = new Handler();

    // Cam, connecting rod, other part, intake manifold and air intake totals
    public Runnable camTask = new Runnable() {

        // First task of each pass. It sums cam, connecting rod, other part, intake manifold and
        // air intake prices, publishes their AppState fields, and then calls exhaustTask directly.
        @Override
        public void run() {

            camStore = new CamDbHelper(appContext);

            camItems = camStore.getAllCams();

            for (CamRecord var : camItems) {
                Integer.toString(var.getId());
                var.getPartName();
                var.getPartDesc();
                var.getCarId();
                var.getPartSupplier();
                String camValueText = var.getPartPrice();
                String statusValue = var.getPartStatus();
                var.getGrindNumber();
                var.getCamStyle();
                String camRpmText = var.getCamRpm();
                var.getTimeAdded();
                var.getIntakeDuration();
                String intakeLiftText = var.getIntakeLift();
                String exhaustLiftText = var.getExhaustLift();

                // The matched cam's intake and exhaust lifts are written into the two valve
                // ratio fields that the port flow branches test. If either lift fails to
                // parse, both become 380 and 360, which fall outside every branch range.
                if (statusValue.equals(AppState.partStatus)) {

                    // AppState.editCamRpm gets the matched cam's rpm text unchanged. The last
                    // matching cam wins, both for this and for the ratios.
                    AppState.editCamRpm = camRpmText;

                    // Lift intake and exhaust
                    try { intakeValveRatio = Double.valueOf(intakeLiftText); exhaustValveRatio = Double.valueOf(exhaustLiftText); }
                    catch(NumberFormatException | NullPointerException nfe) { intakeValveRatio = 380; exhaustValveRatio = 360; }

                }

                var.getExhaustDuration();

                // camTotal gains only parsed prices. camValue is 0 after a failure, so the status
                // totals gain nothing.
                try {camValue = Double.valueOf(camValueText);
                    camTotal += camValue;}

                catch(NumberFormatException nfe) {camValue = 0;}
                catch(NullPointerException npe) {camValue = 0;}

                try {
                    if (statusValue.equals("wish list")) {
                        camWishTotal += camValue;
                        wishListTotal += camValue;
                    }

                    if (statusValue.equals("ordered")) {
                        camOrderedTotal += camValue;
                        orderedTotal += camValue;
                    }

                    if (statusValue.equals("sitting")) {
                        camSittingTotal += camValue;
                        sittingTotal += camValue;
                    }

                    if (statusValue.equals("installed")) {
                        camInstalledTotal += camValue;
                        installedTotal += camValue;
                    }
                }

                catch (NullPointerException npe) {/* do nothing*/}

            }

            camStore.close();


            connectRodStore = new ConnectRodDbHelper(appContext);

            connectRodItems = connectRodStore.getAll();

            // Connecting rod records use getPrice and getStatus rather than the part-prefixed
            // getters, and their sums go to the rod totals.
            for (ConnectRod var : connectRodItems) {
                Integer.toString(var.getId());
                var.getPartName();
                var.getPartDesc();
                var.getCarId();
                var.getSupplier();
                String connectRodValueText = var.getPrice();
                String statusValue = var.getStatus();
                var.getGasket();
                var.getBolt();
                var.getMaterial();

                try {connectRodValue = Double.valueOf(connectRodValueText);
                    connectRodTotal += connectRodValue;}

                catch(NumberFormatException nfe) {connectRodValue = 0;}
                catch(NullPointerException npe) {connectRodValue = 0;}



                try {
                    if (statusValue.equals("wish list")) {
                        connectRodWishTotal += connectRodValue;
                        wishListTotal += connectRodValue;
                    }
                    if (statusValue.equals("ordered")) {
                        connectRodOrderedTotal += connectRodValue;
                        orderedTotal += connectRodValue;
                    }
                    if (statusValue.equals ("sitting")) {
                        connectRodSittingTotal += connectRodValue;
                        sittingTotal += connectRodValue;
                    }
                    if (statusValue.equals ("installed")) {
                        connectRodInstalledTotal += connectRodValue;
                        installedTotal += connectRodValue;
                    }

                }

                catch (NullPointerException npe) {/* do nothing*/}

            }

            connectRodStore.close();

            // Part
            otherStore = new PartDatabaseHelper(appContext);

            otherItems = otherStore.getAllParts();

            // Each other-part price goes into three places per status: the otherXTotal field, the
            // otherXSubtotal field that AppState receives, and the cross-category total.
            for (Part var : otherItems) {
                Integer.toString(var.getId());
                var.getPartName();
                var.getPartDesc();
                var.getCarId();
                var.getPartSupplier();
                String otherValueText = var.getPartPrice();
                String statusValue = var.getPartStatus();
                var.getPartGasket();
                var.getPartBolt();
                var.getPartMaterial();

                try {otherValue = Double.valueOf(otherValueText);
                    otherTotal += otherValue;}

                catch(NumberFormatException nfe) {otherValue = 0;}
                catch(NullPointerException npe) {otherValue = 0;}

                try {
                    if (statusValue.equals("wish list")) {
                        otherWishTotal += otherValue;
                        otherWishSubtotal += otherValue;
                        wishListTotal += otherValue;
                    }
                    if (statusValue.equals("ordered")) {
                        otherOrderedTotal += otherValue;
                        otherOrderedSubtotal += otherValue;
                        orderedTotal += otherValue;
                    }
                    if (statusValue.equals ("sitting")) {
                        otherSittingTotal += otherValue;
                        otherSittingSubtotal += otherValue;
                        sittingTotal += otherValue;
                    }
                    if (statusValue.equals ("installed")) {
                        otherInstalledTotal += otherValue;
                        otherInstalledSubtotal += otherValue;
                        installedTotal += otherValue;
                    }

                }

                catch (NullPointerException npe) {/* do nothing*/}

            }

            otherStore.close();

            // Intake manifold manager
            intakeStore = new ManifoldDatabase(appContext);

            // Intake manifold sums are published as the AppState.manifold fields.
            intakeItems = intakeStore.loadAll();

            for (IntakeRecord var : intakeItems) {
                Integer.toString(var.getId());
                var.getPartName();
                var.getPartDesc();
                var.getCarId();
                var.getPartSupplier();
                String intakeValueText = var.getPartPrice();
                String statusValue = var.getPartStatus();
                var.getPartGasket();
                var.getPartBolt();
                var.getPartMaterial();

                try {intakeValue = Double.valueOf(intakeValueText);
                    intakeTotal += intakeValue;}

                catch(NumberFormatException nfe) {intakeValue = 0;}
                catch(NullPointerException npe) {intakeValue = 0;}

                try {
                    if (statusValue.equals("wish list")) {
                        intakeWishTotal += intakeValue;
                        wishListTotal += intakeValue;
                    }
                    if (statusValue.equals("ordered")) {
                        intakeOrderedTotal += intakeValue;
                        orderedTotal += intakeValue;
                    }
                    if (statusValue.equals ("sitting")) {
                        intakeSittingTotal += intakeValue;
                        sittingTotal += intakeValue;
                    }
                    if (statusValue.equals ("installed")) {
                        intakeInstalledTotal += intakeValue;
                        installedTotal += intakeValue;
                    }

                }

                catch (NullPointerException npe) {/* do nothing*/}

            }

            intakeStore.close();


            // Intake Log manager
            intakeLogStore = new AirIntakeDatabase(appContext);

            // Air intake sums are published as the AppState.airIntake fields.
            intakeLogItems = intakeLogStore.loadAll();

            for (AirIntakeRecord var : intakeLogItems) {
                Integer.toString(var.getId());
                var.getPartName();
                var.getPartDesc();
                var.getCarId();
                var.getPartSupplier();
                String intakeLogValueText = var.getPartPrice();
                String statusValue = var.getPartStatus();
                var.getPartGasket();
                var.getPartBolt();
                var.getPartMaterial();

                try {intakeLogValue = Double.valueOf(intakeLogValueText);
                    intakeLogTotal += intakeLogValue;}

                catch(NumberFormatException nfe) {intakeLogValue = 0;}
                catch(NullPointerException npe) {intakeLogValue = 0;}

                try {
                    if (statusValue.equals("wish list")) {
                        intakeLogWishTotal += intakeLogValue;
                        wishListTotal += intakeLogValue;
                    }
                    if (statusValue.equals("ordered")) {
                        intakeLogOrderedTotal += intakeLogValue;
                        orderedTotal += intakeLogValue;
                    }
                    if (statusValue.equals ("sitting")) {
                        intakeLogSittingTotal += intakeLogValue;
                        sittingTotal += intakeLogValue;
                    }
                    if (statusValue.equals ("installed")) {
                        intakeLogInstalledTotal += intakeLogValue;
                        installedTotal += intakeLogValue;
                    }

                }

                catch (NullPointerException npe) {/* do nothing*/}

            }

            intakeLogStore.close();

            // Each category total joins grandTotal right after it is published. The intake
            // manifold and air intake totals join without a separate text write here.
            try {
                AppState.camTotal = String.valueOf(camTotal);
            }

            catch(NumberFormatException nfe) {/* do nothing */}

            grandTotal += camTotal;

            try {
                AppState.rodTotal = String.valueOf(connectRodTotal);
            }

            catch(NumberFormatException nfe) {/* do nothing */}

            grandTotal += connectRodTotal;

            try {
                AppState.otherTotal = String.valueOf(otherTotal);
            }

            catch(NumberFormatException nfe) {/* do nothing */}

            grandTotal += otherTotal;

            grandTotal += intakeTotal;

            grandTotal += intakeLogTotal;

            try{
                // AppState.grandTotal here holds only camTask's five categories; fuelTask writes
                // the full sum at its end.
                AppState.grandTotal = String.valueOf(grandTotal);
                AppState.camWishTotal = String.valueOf(camWishTotal);
                AppState.camOrderedTotal = String.valueOf(camOrderedTotal);
                AppState.camSittingTotal = String.valueOf(camSittingTotal);
                AppState.camInstalledTotal = String.valueOf(camInstalledTotal);
                AppState.camTotal = String.valueOf(camTotal);

                AppState.rodWishTotal = String.valueOf(connectRodWishTotal);
                AppState.rodOrderedTotal = String.valueOf(connectRodOrderedTotal);
                AppState.rodSittingTotal = String.valueOf(connectRodSittingTotal);
                AppState.rodInstalledTotal = String.valueOf(connectRodInstalledTotal);

                AppState.rodTotal = String.valueOf(connectRodTotal);

                AppState.otherWishTotal = String.valueOf(otherWishSubtotal);
                AppState.otherOrderedTotal = String.valueOf(otherOrderedSubtotal);
                AppState.otherSittingTotal = String.valueOf(otherSittingSubtotal);
                AppState.otherInstalledTotal = String.valueOf(otherInstalledSubtotal);

                AppState.manifoldWishTotal = String.valueOf(intakeWishTotal);
                AppState.manifoldOrderedTotal = String.valueOf(intakeOrderedTotal);
                AppState.manifoldSittingTotal = String.valueOf(intakeSittingTotal);
                AppState.manifoldInstalledTotal = String.valueOf(intakeInstalledTotal);
                AppState.manifoldTotal = String.valueOf(intakeTotal);

                AppState.airIntakeWishTotal = String.valueOf(intakeLogWishTotal);
                AppState.airIntakeOrderedTotal = String.valueOf(intakeLogOrderedTotal);
                AppState.airIntakeSittingTotal = String.valueOf(intakeLogSittingTotal);
                AppState.airIntakeInstalledTotal = String.valueOf(intakeLogInstalledTotal);
                AppState.airIntakeTotal = String.valueOf(intakeLogTotal);


                // These status totals are published before exhaustTask and fuelTask add their
                // amounts; fuelTask publishes them again at its end.
                AppState.wishListTotal = String.valueOf(wishListTotal);
                AppState.orderedTotal = String.valueOf(orderedTotal);
                AppState.sittingTotal = String.valueOf(sittingTotal);
                AppState.installedTotal = String.valueOf(installedTotal);
            }

            catch(NullPointerException | NumberFormatException nfe )
            {
                /* do nothing! */
            }


            // Call the exhaust manifold runnable!
            exhaustTask.run();

        }

    };


    /**
     * Derives a flow figure from air-fuel ratio, horsepower, displacement, rpm and BSFC text, and
     * stores it in flowRate and AppState.volumetricEfficiency. From the same inputs it publishes
     * boost, torque, fuel horsepower, injector size text and a suggested injector size, then
     * returns the flow figure.
     */
    public double computeFlowRate(String airFuelText, String horsepowerText,
                                                    String cubicInchText, String rpmText, String bsfcText) {

        // Defaults used for any value the parse below does not reach.
        double airFuelRatio = 12.5, horsepower = 300, cubicInches = 348, rpm = 5000, bsfc = 0.450;


        // The five parses run in order inside one try. If the horsepower text fails, the air-fuel
        // ratio keeps its parsed value while horsepower, cubic inches, rpm and BSFC stay at the
        // defaults.
        try {
            airFuelRatio = Double.parseDouble(airFuelText);
            horsepower = Double.parseDouble(horsepowerText);
            cubicInches = Double.parseDouble(cubicInchText);
            rpm = Double.parseDouble(rpmText);
            bsfc = Double.parseDouble(bsfcText);
        }

        catch (NumberFormatException | NullPointerException nfe) {
            // keep the defaults
        }


        // Rounded to three decimals. With all defaults, 12.5 / 4.59 × 3456 × 300 × 0.45 =
        // 1,270,588, and dividing by 348 × 5000 = 1,740,000 gives 0.73022, which rounds to 0.730.
        // Zero cubic inches or rpm throws nothing: Math.round turns an infinite quotient into
        // Long.MAX_VALUE and NaN into 0.
        double result = Math.round(airFuelRatio / 4.59 * 3456.0 * horsepower * bsfc / (cubicInches * rpm) * 1000) / 1000.0;

        // This writes the instance field and AppState.volumetricEfficiency itself, so the caller's own write to
        // AppState.volumetricEfficiency repeats the same value.
        flowRate = result;

        AppState.volumetricEfficiency = String.valueOf(result);


        // The flow figure is scaled by 29.92, so a figure of exactly 1.0 falls in the first branch
        // below and gives 0.
        double converted = result * 29.92;

        try {

            if (converted >= 29.92) {
                // At or above 29.92 the excess is rounded to a whole number. A figure of 1.5 gives
                // 44.88, and (44.88 − 29.92) / 2.03675 = 7.345, which rounds to 7.
                double rodLength = Math.round((converted - 29.92) / 2.03675);

                AppState.boost = String.valueOf(rodLength);

            }

            else {
                // Below 29.92 the value is negative and floored at three decimals, which moves it
                // away from zero. The default figure 0.730 gives 21.8416, then −3.9663, stored as
                // −3.967.
                double rodLength = Math.floor((converted - 29.92) / 2.03675 * 1000) / 1000.0;

                AppState.boost = String.valueOf(rodLength);
            }

        }

        catch (NumberFormatException | NullPointerException nfe) {
        }


        // Inverse of HP = (RPM*TORQUE)/5252
        AppState.torqueValue = Math.floor((5252 * horsepower) / rpm);

        // Writing AppState.airFuelRatio back as its own string form leaves a non-null value
        // unchanged.
        try {
            // With the defaults, torqueValue is floor(5252 × 300 / 5000) = floor(315.12) = 315,
            // published as "315.0". An rpm of 0 yields Infinity.
            AppState.torque = String.valueOf(AppState.torqueValue);

            AppState.airFuelRatio = String.valueOf(AppState.airFuelRatio);
        }

        catch (NumberFormatException nfe) { AppState.torque = "420"; AppState.airFuelRatio = "12.7"; }

        catch (NullPointerException npe) { AppState.torque = "419"; AppState.airFuelRatio = "12.8"; }


        double cylinders;

        try {
            // handleMessage copies AppState.carCylinders into summaryCylinderCount before any
            // task runs, so this normally parses the car's cylinder count. If it does not parse, the
            // cylinderCount field is used instead.
            cylinders = Double.valueOf(AppState.summaryCylinderCount);
        }

        catch(NullPointerException | NumberFormatException nfe) { cylinders = cylinderCount; }

        // Stays at 0.85 when AppState.fuelDutyCycle is null or not a number.
        double dutyCycle = 0.85;

        try {
            // fuelTask sets AppState.fuelDutyCycle from the injector records matching
            // AppState.partStatus, so this parses the duty cycle of the last one loaded.
            dutyCycle = Double.valueOf(AppState.fuelDutyCycle);
        }

        catch(NullPointerException | NumberFormatException nfe) { /* keep the default */ }

        try {
            // Double division by zero gives Infinity or NaN, not an exception, so a BSFC
            // of 0 still produces a string here. Defaults: floor(19 × 0.85 / 0.45 × 8) =
            // floor(287.1) = 287.
            AppState.fuelHp = String.valueOf(Math.floor(((injectorLbHr * dutyCycle)/bsfc)*cylinders));

            // fuelRpm receives the injector size as text, for example "19.0" with the default.
            AppState.fuelRpm = String.valueOf(injectorLbHr);

        }

        catch (NumberFormatException | NullPointerException nfe) { AppState.fuelHp = "300"; }

        try {
            // With the defaults, (0.45 / 8) × 300 / 0.85 = 19.85, which floors to 19 and is
            // published as "19.0".
            AppState.suggestedInjectorSize = String.valueOf(Math.floor((bsfc/cylinders)*horsepower/dutyCycle));
        }
        catch (NumberFormatException nfe) { AppState.suggestedInjectorSize = "38"; }
        catch (NullPointerException npe) { AppState.suggestedInjectorSize = "36"; }

        return result;
    }


}
