/*
 * Seeds the app's databases with one sample car and its stock parts on a background thread,
 * choosing the car by the key held in AppState.vehicleModel. onCreate starts a background
 * HandlerThread; each onStartCommand posts a message, and the handler sets the shared context
 * field, runs the matching load chain and then stops the service. Every chain runs in the same
 * order: the car method inserts the car, finds its generated id through a millisecond time stamp
 * stored in the vin field, keeps that id in carId and adds pistons; the engine method adds a head,
 * finds that head's row id by its own stamp, links two flow records to it and adds a cam and a
 * crank; the last method adds an injector and an exhaust manifold. Every part row carries carId,
 * so the car method must run before the other two.
 */
package net.fennovio.backcars;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Process;

import java.util.ArrayList;
import java.util.List;

import net.fennovio.cams.CamDbHelper;
import net.fennovio.cams.CamRecord;
import net.fennovio.cardetails.CarDatabase;
import net.fennovio.cardetails.CarDetailEntry;
import net.fennovio.cardetails.CarDetails;
import net.fennovio.cylheads.CylinderHead;
import net.fennovio.cylheads.CylinderHeadFlowRecord;
import net.fennovio.cylheads.HeadDatabase;
import net.fennovio.cylheads.HeadFlowDatabase;
import net.fennovio.exhaust.ExhaustManifoldRecord;
import net.fennovio.exhaust.HeaderDatabase;
import net.fennovio.fuel.FuelDatabase;
import net.fennovio.fuel.FuelInjectorRecord;
import net.fennovio.rideplanfree.AppState;
import net.fennovio.rotating.CrankDatabaseHelper;
import net.fennovio.rotating.CrankEntry;
import net.fennovio.rotating.PistonDatabaseHelper;
import net.fennovio.rotating.PistonRecord;

// Adds the chosen sample car and its stock parts in the background.
// The handler stops the service by calling stopSelf() once the car is loaded.
public class BackMustangService extends Service {
    /**
     * Looper of the thread started in onCreate; onDestroy posts a quit to it, so the thread ends
     * only after the messages already queued ahead of that quit have been handled.
     */
    private Looper looper;
    /**
     * Handler bound to that looper; onStartCommand posts to it, and the Service lifecycle calls
     * onCreate before any onStartCommand, so it is always set by the time a start arrives.
     */
    private CarLoadHandler handler;
    /**
     * Static and public, so every instance shares it and it outlives the service; each engine
     * loader replaces it with the heads of the car just added and then scans it for the head that
     * loader inserted.
     */
    public static List<CylinderHead> heads;
    List<CarDetailEntry> carDetailEntries;
    /**
     * Each use in the car loaders builds a fresh helper and closes it when its step is done, once
     * for the insert and once more for the read-back.
     */
    CarDatabase carDb;
    /**
     * Every car row read back after the insert; it is only scanned for the row whose vin equals
     * the new car's stamp.
     */
    List<CarDetails> cars;
    /**
     * Like the other static helpers here, this field is shared by all instances; each step assigns
     * a new helper, uses it for one job and closes it, so no step relies on a helper left open by
     * another.
     */
    static HeadDatabase cylinderHeadDb;
    static CamDbHelper camDb;
    static CrankDatabaseHelper crankDb;
    PistonDatabaseHelper pistonDb;
    static HeadFlowDatabase headFlowDb;
    static FuelDatabase fuelDb;
    static HeaderDatabase exhaustDb;
    /**
     * Application context handed to every database helper; handleMessage assigns it before
     * starting a chain, so reaching a loader by any other path needs this field set first.
     */
    Context context;

    /**
     * Generated id of the car the current chain added, kept as a string because every part
     * constructor takes the id as a string; it starts as "0" and is only overwritten when the
     * read-back finds a match, so a failed lookup leaves the previous value in place and the parts
     * receive that value.
     */
    String carId = "0";

    /**
     * Final step of the loadHondaCar chain, reached from the end of loadHondaEngine; it adds a
     * stock injector row and a cast manifold row for the car in carId, both stamped with a time
     * taken here rather than the engine's stamp.
     */
    public void loadHondaFuelExhaust() {
        // Placeholder that the current time replaces at once; a clock reading of 1234567890123 ms,
        // for example, becomes the string "1234567890123".
        String timeAdded = "3";
        long nowTime = System.currentTimeMillis();
        try {
            timeAdded = String.valueOf(nowTime);
        } catch (java.lang.NumberFormatException nfe) { }

        // Each part has its own try block, so a NullPointerException while building or inserting
        // the injector skips only the injector, and the manifold below is still attempted.
        try {
            fuelDb = new FuelDatabase(this.context);
            // The third argument is the only link between this injector and its car, which is why
            // this method has to run after loadHondaCar has stored the car's id in carId.
            FuelInjectorRecord fir = new FuelInjectorRecord("Stock Fuel Injector", "19 lb injectors", carId,
                    "Honda", "abc", "0", "installed", "na", "na", "stock", timeAdded, "19",
                    "", "45", "0.85", "4");
            fuelDb.insertPart(fir);
            fuelDb.close();
        } catch(NullPointerException npe) {}

        try {
            exhaustDb = new HeaderDatabase(this.context);
            ExhaustManifoldRecord emr = new ExhaustManifoldRecord("Stock Manifold", "stock", carId,
                    "Honda", "abc", "0", "installed", "stock paper", "stock", "cast",
                    timeAdded, "1.4", "2.5", "manifold", "header");

            // The manifold row is written through insertHeader and the helper is then closed, as
            // every helper in this class is after its single job.
            exhaustDb.insertHeader(emr);
            exhaustDb.close();
        } catch (NullPointerException npe) {}

    }

    /**
     * Start of the loadMustangCar chain, run from handleMessage for its key: inserts the car,
     * recovers the generated id into carId, adds pistons, sets the shared rpm goal and then runs
     * loadMustangEngine, which in turn ends by running loadMustangFuelExhaust.
     */
    public void loadMustangCar() {
        String addTime = "0";
        long nowTime = System.currentTimeMillis();
        try {
            // The current time in milliseconds serves as a one-off tag: it goes into the car's vin
            // field so the new row can be found again once the database has assigned its id.
            addTime = String.valueOf(nowTime);
        } catch (java.lang.NumberFormatException nfe) { }

        try {
            carDb = new CarDatabase(this.context);
            // The tag is the fourth argument, the value getVin returns in the search below; the
            // same string has to reach both places or the search matches nothing.
            CarDetails car = new CarDetails("1999","Ford","Mustang GT",addTime,"8", "260");
            carDb.insertCar(car);
            carDb.close();
        } catch(NullPointerException npe) {}

        //
        // get the car we just added to the database. use its vin as a temp identifier to find the car's id
        //
        carDb = new CarDatabase(this.context);
        // getAllCars returns every stored car, the user's own cars included, so the loop has to
        // pick the new row by its tag rather than by its position in the list.
        cars = carDb.getAllCars();
        carDetailEntries = new ArrayList<CarDetailEntry>();
        carDetailEntries.clear();

        // Keeps the id of each row whose vin equals the tag, so with two cars added in the same
        // millisecond the one listed last wins, and with no match carId keeps its earlier value.
        for (CarDetails cd : cars) {
            // Turns the integer row id into the string form every part constructor takes, for
            // example 12 becomes "12".
            String cid = Integer.toString(cd.getId());
            String cy = cd.getYear();
            String cmake = cd.getMake();
            String cmodel = cd.getModel();
            String vin= cd.getVin();
            String hpg = cd.getHpGoal();

            if (vin.equals(addTime)) {
                this.carId = cid;
            }
        }
        carDb.close();

        try {
            pistonDb = new PistonDatabaseHelper(this.context);
            // Pistons are added only after the lookup because they carry carId; inserted before it
            // they would get "0" or the id of a car from an earlier chain.
            PistonRecord pg = new PistonRecord("Stock pistons", "stock pistons", carId,
                    "Ford", "00112233", "0", "installed", "", "",
                    "forged", "", "3.552", "0.025", "7", "", "",
                    "dished", "sae");
            pistonDb.insertPart(pg);
            pistonDb.close();
        } catch (NullPointerException npe) {}

        // Every chain writes the same "4000" into this shared AppState value, whatever value its
        // engine loader later stores with the cam.
        AppState.rpmGoal = "4000"; // default cam spd

        // need to have a car entry before we can add parts
        loadMustangEngine();
    }

    /**
     * Second step of the loadMustangCar chain: adds the head, links intake and exhaust flow rows
     * to that head's row id, adds the cam and crank, then runs loadMustangFuelExhaust; everything
     * it adds uses carId as loadMustangCar left it.
     */
    public void loadMustangEngine() {
        String timeAdded = "0" ;
        long nowTime = System.currentTimeMillis();
        try {
            // One stamp serves every row added in this method, the head, both flow rows, the cam
            // and the crank, and it is the key the head search below matches on.
            timeAdded = String.valueOf(nowTime);
        } catch (java.lang.NumberFormatException nfe) { }
        String formatedTime = AppState.formatDate(nowTime, "MM/dd/yyyy hh:mm:ss a");

        try {
            cylinderHeadDb = new HeadDatabase(this.context);
            // timeAdded goes in as the nineteenth argument and comes back through getTimeAdded in
            // the search below; the two must stay the same string, or addHeadFid keeps its "0"
            // default.
            CylinderHead ront = new CylinderHead("Stock E7TE", "stock unported heads", carId,
                    "Ford", "0033", "0", "installed", "1.752", "1.417", "0",
                    "1.5748", "stock", "48", "2.0", "stock", "0.051",
                    "01", "iron", timeAdded, "0.045", "0.025", "65", "sae", "1.25984", "1.350");
            cylinderHeadDb.insertHead(ront);
            cylinderHeadDb.close();
        } catch(NullPointerException npe) {}

        // find the id of the head just added so the flow data can be linked to it
        cylinderHeadDb = new HeadDatabase(this.context);
        // getAllHeads lists only the heads of the car in AppState.carId
        String selectedCar = AppState.carId;
        // The swap must come right before getAllHeads and be undone right after it; without the
        // restore, AppState.carId would be left holding the new car's id instead of the value it
        // had before this chain ran.
        AppState.carId = carId;
        heads = cylinderHeadDb.getAllHeads(); // fill gloabl singleton list
        AppState.carId = selectedCar;

        // Link target for both flow rows; it stays "0" when no listed head carries this call's
        // stamp, for instance when the head insert above was skipped, and the flow rows are then
        // linked to "0".
        String addHeadFid = "0";
        // this.heads is the static list just filled for this car; if two of its heads carried the
        // same stamp, the one listed last would be kept.
        for (CylinderHead cch : this.heads) {
            String fid = Integer.toString(cch.getId());
            String nameo = cch.getPartName();
            String desc = cch.getPartDesc();
            String sup = cch.getPartSupplier();
            String num = cch.getPartNumber();
            String price = cch.getPartPrice();
            String status = cch.getPartStatus();
            String iv = cch.getIntakeValve();
            String ipv = cch.getIntakePortVol();
            String ipd = cch.getIntakePortDimension();
            String ipl = cch.getIntakePortLocation();
            String exv = cch.getExhaustValve();
            String epv = cch.getExhaustPortVol();
            String epd = cch.getExhaustPortDimension();
            String epl = cch.getExhaustPortLocation();
            String timeA = cch.getTimeAdded();
            String hb = cch.getHeadBolt();
            String hg = cch.getHeadGasket();
            String hm = cch.getHeadMaterial();
            String hgb = cch.getHeadGasketThickness();
            String ippw = cch.getIntakePortWidth();
            String dh = cch.getDeckHeight();
            String hgx = cch.getHeadGasket();
            String epw = cch.getExhaustPortWidth();
            String epwx = cch.getExhaustPortDimension();
            String msd = cch.getMetricSae();

            // the head added above carries this call's time stamp
            if (timeA.equals(timeAdded)) {
                addHeadFid = fid;
            }
        }
        cylinderHeadDb.close();

        // Both flow rows carry the same head id and stamp and differ only in the direction string,
        // "intake" or "exhaust", and in their seven readings.
        try {
            // add intake and exhaust flow as 2 records
            headFlowDb = new HeadFlowDatabase(this.context);
            // do intake std flow
            CylinderHeadFlowRecord headFlowRecord1 = new CylinderHeadFlowRecord("Stock head flow",
                    "", carId, "", "",
                    "", "installed", "", "", "",
                    timeAdded, "51", "105", "140",
                    "155", "159", "165","155",
                    addHeadFid, "intake", "4.000");
            headFlowDb.insertHeadFlow(headFlowRecord1);
            // do exhaust std flow
            CylinderHeadFlowRecord headFlowRecord2 = new CylinderHeadFlowRecord("Stock head flow",
                    "", carId, "", "",
                    "", "installed", "", "", "",
                    timeAdded, "49", "84", "107",
                    "123", "133", "138", "130",
                    addHeadFid, "exhaust", "4.000");
            headFlowDb.insertHeadFlow(headFlowRecord2);
            headFlowDb.close();
        } catch(NullPointerException npe) {}

        try {
            // Cam row tied to the car by carId and to this step by timeAdded; its tenth argument,
            // "4000" here, differs per car, for example "6500" in loadCamaroEngine, while
            // AppState.rpmGoal is always set to "4000".
            camDb = new CamDbHelper(this.context);
            CamRecord camPart = new CamRecord("Stock Cam","Ford cam ", carId, "FoMoCo", "0",
                    "0", "installed", "stock", "hydraulic", "4000",
                    "276", "266", "0.505", "0.534", timeAdded);
            camDb.insertCam(camPart); // adds the cam to the data table
            camDb.close();
        } catch(NullPointerException npe) {}

        try {
            // Crank row, last of the engine parts; a NullPointerException here skips only the
            // crank, and loadMustangFuelExhaust still runs afterwards.
            crankDb = new CrankDatabaseHelper(this.context);
            CrankEntry cke = new CrankEntry("Stock Crankshaft", "Stock crank",
                    carId, "FoMoCo", "abx", "0", "installed",
                    "main bearings", "main cap bolts", "forged",
                    timeAdded, "3.543", "sae");
            crankDb.insertPart(cke);
            crankDb.close();
        } catch(NullPointerException npe) {}

        // Called last so the fuel and exhaust rows follow the engine rows; it takes a new stamp of
        // its own, so these rows may carry a later time than the engine's.
        loadMustangFuelExhaust();
    }


    /**
     * Last step of the loadMustangCar chain; adds the stock injector and manifold for carId, and
     * since nothing searches for these rows afterwards they need no lookup like the head does.
     */
    public void loadMustangFuelExhaust() {
        String timeAdded = "3" ;
        long nowTime = System.currentTimeMillis();
        try {
            timeAdded = String.valueOf(nowTime);
        } catch (java.lang.NumberFormatException nfe) { }

        try {
            // add the stock fuel injector
            fuelDb = new FuelDatabase(this.context);
            // Same argument layout as every injector in this class; here the fuel values "19" and
            // the trailing "8" are what set this car's injector apart from the others.
            FuelInjectorRecord fir = new FuelInjectorRecord("Stock Fuel Injector","19 lb injectors", carId,
                    "Bosch", "abc", "0", "installed", "na", "na","stock",
                    timeAdded, "19", "", "45", "0.85", "8");
            fuelDb.insertPart(fir);
            fuelDb.close();
        } catch(NullPointerException npe) {}

        try {
            // add the stock exhaust manifold
            exhaustDb = new HeaderDatabase(this.context);
            // The manifold uses carId as its third argument as well, so it appears under the same
            // car as the engine parts added in loadMustangEngine.
            ExhaustManifoldRecord emr = new ExhaustManifoldRecord("Stock Manifold", "stock",
                    carId, "FoMoCo", "abc", "0", "installed", "stock paper",
                    "stock", "cast", timeAdded, "1.42", "2.25", "manifold", "header");
            exhaustDb.insertHeader(emr);
            exhaustDb.close();
        } catch (NullPointerException npe) {}
    }

    /**
     * Start of the loadG35Car chain, the same three steps as loadMustangCar with its own values;
     * the pistons, head, flow, cam, crank, injector and manifold all end up under the id found
     * here.
     */
    public void loadG35Car() {
        String addTime = "0";
        long nowTime = System.currentTimeMillis();
        try {
            addTime = String.valueOf(nowTime);
        } catch (java.lang.NumberFormatException nfe) { }

        try {
            carDb = new CarDatabase(this.context);
            // The stamp taken just above is the fourth argument, which the read-back matches
            // through getVin to learn the new row's id.
            CarDetails car = new CarDetails("2007","Infiniti","G35",addTime,"6", "200");
            carDb.insertCar(car);
            carDb.close();
        } catch(NullPointerException npe) {}

        //
        // get the car we just added to the database. use its vin as a temp identifier to find the car's id
        //
        carDb = new CarDatabase(this.context);
        // Reads the whole car table again through a new helper, because the insert helper was
        // already closed.
        cars = carDb.getAllCars();
        carDetailEntries = new ArrayList<CarDetailEntry>();
        carDetailEntries.clear();

        for (CarDetails cd : cars) {
            String cid = Integer.toString(cd.getId());
            String cy = cd.getYear();
            String cmake = cd.getMake();
            String cmodel = cd.getModel();
            String vin= cd.getVin();
            String hpg = cd.getHpGoal();

            // Only a row holding this call's stamp sets carId; rows from earlier chains hold older
            // stamps or other values and are passed over.
            if (vin.equals(addTime)) {
                this.carId = cid;
            }
        }
        carDb.close();

        try {
            pistonDb = new PistonDatabaseHelper(this.context);
            // Piston row for the car just found; its twelfth argument, "3.759" here, is one of the
            // few values that differ from the other chains' pistons.
            PistonRecord pg = new PistonRecord("Stock pistons", "stock pistons", carId,
                    "Infiniti", "00112233", "0", "installed", "", "",
                    "forged", "", "3.759", "0.025", "7", "", "",
                    "dished", "sae");
            pistonDb.insertPart(pg);
            pistonDb.close();
        } catch (NullPointerException npe) {}

        // Shared goal written before the engine step; the cam added in loadG35Engine stores "5000"
        // in its own row, which does not change this value.
        AppState.rpmGoal = "4000"; // default cam spd

        // need to have a car entry before we can add parts
        loadG35Engine();
    }

    /**
     * Second step of the loadG35Car chain; it depends on carId already holding the new car's id
     * and ends by calling loadG35FuelExhaust.
     */
    public void loadG35Engine() {
        String timeAdded = "0" ;
        long nowTime = System.currentTimeMillis();
        try {
            timeAdded = String.valueOf(nowTime);
        } catch (java.lang.NumberFormatException nfe) { }
        String formatedTime = AppState.formatDate(nowTime, "MM/dd/yyyy hh:mm:ss a");

        try {
            cylinderHeadDb = new HeadDatabase(this.context);
            // Head row carrying this call's stamp as its nineteenth argument, which the search
            // below uses to find the row id the database gave it.
            CylinderHead ront = new CylinderHead("Stock VQ35 HR", "stock unported heads", carId,
                    "Nissan", "0033", "0", "installed", "1.5019685", "1.273622",
                    "0", "1.25", "stock", "48", "1.20", "stock", "0.051",
                    "01", "iron", timeAdded, "0.045", "0.025", "65", "sae",
                    "1.75", "1.70");
            cylinderHeadDb.insertHead(ront);
            cylinderHeadDb.close();
        } catch(NullPointerException npe) {}

        // find the id of the head just added so the flow data can be linked to it
        cylinderHeadDb = new HeadDatabase(this.context);
        // getAllHeads lists only the heads of the car in AppState.carId
        String selectedCar = AppState.carId;
        // Points the shared car id at the new car only for the length of the getAllHeads call,
        // then puts the earlier value back.
        AppState.carId = carId;
        heads = cylinderHeadDb.getAllHeads(); // fill gloabl singleton list
        AppState.carId = selectedCar;

        // Defaults to "0"; only a listed head whose stored stamp equals timeAdded replaces it with
        // that head's row id.
        String addHeadFid = "0";
        for (CylinderHead cch : this.heads) {
            String fid = Integer.toString(cch.getId());
            String nameo = cch.getPartName();
            String desc = cch.getPartDesc();
            String sup = cch.getPartSupplier();
            String num = cch.getPartNumber();
            String price = cch.getPartPrice();
            String status = cch.getPartStatus();
            String iv = cch.getIntakeValve();
            String ipv = cch.getIntakePortVol();
            String ipd = cch.getIntakePortDimension();
            String ipl = cch.getIntakePortLocation();
            String exv = cch.getExhaustValve();
            String epv = cch.getExhaustPortVol();
            String epd = cch.getExhaustPortDimension();
            String epl = cch.getExhaustPortLocation();
            String timeA = cch.getTimeAdded();
            String hb = cch.getHeadBolt();
            String hg = cch.getHeadGasket();
            String hm = cch.getHeadMaterial();
            String hgb = cch.getHeadGasketThickness();
            String ippw = cch.getIntakePortWidth();
            String dh = cch.getDeckHeight();
            String hgx = cch.getHeadGasket();
            String epw = cch.getExhaustPortWidth();
            String epwxx = cch.getExhaustPortDimension();
            String msd = cch.getMetricSae();

            // the head added above carries this call's time stamp
            if (timeA.equals(timeAdded)) {
                addHeadFid = fid;
            }
        }
        cylinderHeadDb.close();

        // Intake readings run 100, 200, 275, 295 and then hold at 305 for the last three, exhaust
        // runs 75 to 195 and then holds at 215; both rows link to addHeadFid.
        try {
            // add intake and exhaust flow as 2 records
            headFlowDb = new HeadFlowDatabase(this.context);
            // do intake std flow
            CylinderHeadFlowRecord headFlowRecord1 = new CylinderHeadFlowRecord("Stock head flow",
                    "", carId, "", "",
                    "", "installed", "", "", "",
                    timeAdded, "100", "200", "275",
                    "295", "305", "305","305",
                    addHeadFid , "intake", "4.000");
            headFlowDb.insertHeadFlow(headFlowRecord1);
            // do exhaust std flow
            CylinderHeadFlowRecord headFlowRecord2 = new CylinderHeadFlowRecord("Stock head flow",
                    "", carId, "", "",
                    "", "installed", "", "", "",
                    timeAdded, "75", "150", "180",
                    "195", "215", "215", "215",
                    addHeadFid , "exhaust", "4.000");
            headFlowDb.insertHeadFlow(headFlowRecord2);

            headFlowDb.close();
        } catch(NullPointerException npe) {}

        try {
            // Cam row for this car; the tenth argument is "5000" here while every chain sets
            // AppState.rpmGoal to "4000".
            camDb = new CamDbHelper(this.context);
            CamRecord camPart = new CamRecord("Stock Cam","Stock cam ", carId, "Nissan", "0",
                    "0", "installed", "stock", "hydraulic", "5000",
                    "258", "256", "0.378", "0.375", timeAdded);
            camDb.insertCam(camPart); // adds the cam to the data table
            camDb.close();
        } catch(NullPointerException npe) {}

        try {
            // Crank row; like every part, only carId and the shared stamp link it to the rest of
            // this chain's rows.
            crankDb = new CrankDatabaseHelper(this.context);
            CrankEntry cke = new CrankEntry("Stock Crankshaft", "Stock crank",
                    carId, "Nissan", "abx", "0", "installed",
                    "main bearings", "main cap bolts", "forged",
                    timeAdded, "3.204", "sae");
            crankDb.insertPart(cke);
            crankDb.close();
        } catch(NullPointerException npe) {}

        // Fuel and exhaust go last and take their own stamp; a failure in any engine part above
        // does not stop this call.
        loadG35FuelExhaust();
    }

    /**
     * Last step of the loadG35Car chain: one injector row and one manifold row, each in its own
     * try block and each linked through carId.
     */
    public void loadG35FuelExhaust() {
        String timeAdded = "3" ;
        long nowTime = System.currentTimeMillis();
        try {
            timeAdded = String.valueOf(nowTime);
        } catch (java.lang.NumberFormatException nfe) { }

        try {
            // add the stock fuel injector
            fuelDb = new FuelDatabase(this.context);
            // Injector values "30" and the trailing "6" differ from the loadMustangFuelExhaust
            // injector; the rest of the arguments match it.
            FuelInjectorRecord fir = new FuelInjectorRecord("Stock Fuel Injector","30 lb injectors", carId,
                    "Bosch", "abc", "0", "installed", "na", "na","stock",
                    timeAdded, "30", "", "45", "0.85", "6");
            fuelDb.insertPart(fir);
            fuelDb.close();
        } catch(NullPointerException npe) {}

        try {
            // add the stock exhaust manifold
            exhaustDb = new HeaderDatabase(this.context);
            // The manifold shares its layout with the other chains; only the supplier string and
            // the two size values vary between cars.
            ExhaustManifoldRecord emr = new ExhaustManifoldRecord("Stock Manifold", "stock",
                    carId, "Nismo", "abc", "0", "installed", "stock paper",
                    "stock", "cast", timeAdded, "1.42", "2.25", "manifold", "header");
            exhaustDb.insertHeader(emr);
            exhaustDb.close();
        } catch (NullPointerException npe) {}
    }

    /**
     * Start of the loadCamaroCar chain: insert the car with a time tag in its vin field, find its
     * id, add pistons, set the rpm goal, then run the engine and fuel steps through
     * loadCamaroEngine.
     */
    public void loadCamaroCar() {
        String addTime = "0";
        long nowTime = System.currentTimeMillis();
        try {
            addTime = String.valueOf(nowTime);
        } catch (java.lang.NumberFormatException nfe) { }

        try {
            carDb = new CarDatabase(this.context);
            // The fourth argument carries the tag that the search below compares with getVin to
            // find this row.
            CarDetails car = new CarDetails("2015","Chevrolet","Camaro",addTime,"8", "426");
            carDb.insertCar(car);
            carDb.close();
        } catch(NullPointerException npe) {}

        //
        // get the car we just added to the database. use its vin as a temp identifier to find the car's id
        //
        carDb = new CarDatabase(this.context);
        // A fresh helper lists every car so the new row can be picked out by its tag, since the
        // insert does not hand back the id here.
        cars = carDb.getAllCars();
        carDetailEntries = new ArrayList<CarDetailEntry>();
        carDetailEntries.clear();

        for (CarDetails cd : cars) {
            String cid = Integer.toString(cd.getId());
            String cy = cd.getYear();
            String cmake = cd.getMake();
            String cmodel = cd.getModel();
            String vin= cd.getVin();
            String hpg = cd.getHpGoal();

            // A match sets carId to the string form of that row's id; without one, carId keeps
            // whatever value it held before this call.
            if (vin.equals(addTime)) {
                this.carId = cid;
            }
        }
        carDb.close();

        try {
            pistonDb = new PistonDatabaseHelper(this.context);
            // Pistons use carId and so must come after the lookup; "4.065" is this car's own
            // twelfth argument.
            PistonRecord pg = new PistonRecord("Stock pistons", "stock pistons", carId,
                    "Chevrolet", "00112233", "0", "installed", "", "",
                    "forged", "", "4.065", "0.025", "7", "", "",
                    "dished", "sae");
            pistonDb.insertPart(pg);
            pistonDb.close();
        } catch (NullPointerException npe) {}

        // The same "4000" is stored here as in every chain, even though loadCamaroEngine stores
        // "6500" with its cam.
        AppState.rpmGoal = "4000"; // default cam spd

        // need to have a car entry before we can add parts
        loadCamaroEngine();
    }

    /**
     * Second step of the loadCamaroCar chain; it adds the head and links the flow rows to it, then
     * adds the cam and crank and calls loadCamaroFuelExhaust.
     */
    public void loadCamaroEngine() {
        String timeAdded = "0" ;
        long nowTime = System.currentTimeMillis();
        try {
            timeAdded = String.valueOf(nowTime);
        } catch (java.lang.NumberFormatException nfe) { }
        String formatedTime = AppState.formatDate(nowTime, "MM/dd/yyyy hh:mm:ss a");

        try {
            cylinderHeadDb = new HeadDatabase(this.context);
            // The head row's stamp is timeAdded, the value the search below matches to recover
            // this row's id.
            CylinderHead ront = new CylinderHead("Stock LS3", "stock unported heads", carId,
                    "Chevrolet", "0033", "0", "installed", "2.1655", "1.590",
                    "0", "2.09", "stock", "48", "1.8", "stock", "0.051",
                    "01", "iron", timeAdded, "0.045", "0.025", "65", "sae",
                    "1.28", "1.8");
            cylinderHeadDb.insertHead(ront);
            cylinderHeadDb.close();
        } catch(NullPointerException npe) {}

        // find the id of the head just added so the flow data can be linked to it
        cylinderHeadDb = new HeadDatabase(this.context);
        // getAllHeads lists only the heads of the car in AppState.carId
        String selectedCar = AppState.carId;
        // Restoring the saved value right after the list is built keeps AppState.carId as it was
        // before this chain, so only getAllHeads sees the new car's id.
        AppState.carId = carId;
        heads = cylinderHeadDb.getAllHeads(); // fill gloabl singleton list
        AppState.carId = selectedCar;

        // addHeadFid ends as the id of the last listed head whose stamp equals timeAdded, or "0"
        // if none does.
        String addHeadFid = "0";
        for (CylinderHead cch : this.heads) {
            String fid = Integer.toString(cch.getId());
            String nameo = cch.getPartName();
            String desc = cch.getPartDesc();
            String sup = cch.getPartSupplier();
            String num = cch.getPartNumber();
            String price = cch.getPartPrice();
            String status = cch.getPartStatus();
            String iv = cch.getIntakeValve();
            String ipv = cch.getIntakePortVol();
            String ipd = cch.getIntakePortDimension();
            String ipl = cch.getIntakePortLocation();
            String exv = cch.getExhaustValve();
            String epv = cch.getExhaustPortVol();
            String epd = cch.getExhaustPortDimension();
            String epl = cch.getExhaustPortLocation();
            String timeA = cch.getTimeAdded();
            String hb = cch.getHeadBolt();
            String hg = cch.getHeadGasket();
            String hm = cch.getHeadMaterial();
            String hgb = cch.getHeadGasketThickness();
            String ippw = cch.getIntakePortWidth();
            String dh = cch.getDeckHeight();
            String hgx = cch.getHeadGasket();
            String epw = cch.getExhaustPortWidth();
            String epwxx = cch.getExhaustPortDimension();
            String msd = cch.getMetricSae();

            // the head added above carries this call's time stamp
            if (timeA.equals(timeAdded)) {
                addHeadFid = fid;
            }
        }
        cylinderHeadDb.close();
        // Intake readings rise from 75 to 316 and end at 305, exhaust from 60 to 189 and end at
        // 180; both rows reference the head found above.
        try {
            // add intake and exhaust flow as 2 records
            headFlowDb = new HeadFlowDatabase(this.context);
            // do intake std flow
            CylinderHeadFlowRecord headFlowRecord1 = new CylinderHeadFlowRecord("Stock head flow",
                    "", carId, "", "",
                    "", "installed", "", "", "",
                    timeAdded, "75", "151", "208",
                    "256", "294", "316", "305",
                    addHeadFid, "intake", "4.000");
            headFlowDb.insertHeadFlow(headFlowRecord1);
            // do exhaust std flow
            CylinderHeadFlowRecord headFlowRecord2 = new CylinderHeadFlowRecord("Stock head flow",
                    "", carId, "", "",
                    "", "installed", "", "", "",
                    timeAdded, "60", "112", "150",
                    "176", "184", "189", "180",
                    addHeadFid, "exhaust", "4.000");
            headFlowDb.insertHeadFlow(headFlowRecord2);

            headFlowDb.close();
        } catch(NullPointerException npe) {}

        try {
            camDb = new CamDbHelper(this.context);
            // Cam row with "6500" as its tenth argument, the largest such value among the chains.
            CamRecord camPart = new CamRecord("Stock Cam","GM", carId, "GM", "0",
                    "0", "installed", "stock", "hydraulic", "6500",
                    "204", "211", "0.551", "0.522", timeAdded);
            camDb.insertCam(camPart); // adds the cam to the data table
            camDb.close();
        } catch(NullPointerException npe) {}

        try {
            // Crank row with the same stamp as the head, flow and cam rows of this step.
            crankDb = new CrankDatabaseHelper(this.context);
            CrankEntry cke = new CrankEntry("Stock Crankshaft", "Stock crank",
                    carId, "GM", "abx", "0", "installed",
                    "main bearings", "main cap bolts", "forged",
                    timeAdded, "3.622", "sae");
            crankDb.insertPart(cke);
            crankDb.close();
        } catch(NullPointerException npe) {}

        // Hands on to the last step, which builds its own stamp instead of reusing timeAdded.
        loadCamaroFuelExhaust();
    }

    /**
     * Last step of the loadCamaroCar chain; adds the injector and the manifold, each guarded on
     * its own so one failing does not block the other.
     */
    public void loadCamaroFuelExhaust() {
        String timeAdded = "3" ;
        long nowTime = System.currentTimeMillis();
        try {
            timeAdded = String.valueOf(nowTime);
        } catch (java.lang.NumberFormatException nfe) { }

        try {
            // add the stock fuel injector
            fuelDb = new FuelDatabase(this.context);
            // Injector row with "30" and a trailing "8"; like every part it is tied to the car
            // only through carId.
            FuelInjectorRecord fir = new FuelInjectorRecord("Stock Fuel Injector","30 lb injectors", carId,
                    "Bosch", "abc", "0", "installed", "na", "na","stock",
                    timeAdded, "30", "", "45", "0.85", "8");
            fuelDb.insertPart(fir);
            fuelDb.close();
        } catch(NullPointerException npe) {}

        try {
            // add the stock exhaust manifold
            exhaustDb = new HeaderDatabase(this.context);
            // Manifold row; "1.85" is the value that sets it apart from the other chains'
            // manifolds.
            ExhaustManifoldRecord emr = new ExhaustManifoldRecord("Stock Manifold", "stock",
                    carId, "GM", "abc", "0", "installed", "stock paper",
                    "stock", "cast", timeAdded, "1.85", "2.25", "manifold", "header");
            exhaustDb.insertHeader(emr);
            exhaustDb.close();
        } catch (NullPointerException npe) {}
    }

    /**
     * Start of the loadJeepCar chain: insert, look the car up by its time tag, add pistons, set
     * the goal and run loadJeepEngine.
     */
    public void loadJeepCar() {
        String addTime = "0";
        long nowTime = System.currentTimeMillis();
        try {
            addTime = String.valueOf(nowTime);
        } catch (java.lang.NumberFormatException nfe) { }

        try {
            carDb = new CarDatabase(this.context);
            // The tag passed as the fourth argument is the only way this code finds the inserted
            // row again.
            CarDetails car = new CarDetails("1998","Jeep","Cherokee",addTime,"6", "190");
            carDb.insertCar(car);
            carDb.close();
        } catch(NullPointerException npe) {}

        //
        // get the car we just added to the database. use its vin as a temp identifier to find the car's id
        //
        carDb = new CarDatabase(this.context);
        // Lists all cars after the insert; the loop below is what narrows the list down to the new
        // row.
        cars = carDb.getAllCars();
        carDetailEntries = new ArrayList<CarDetailEntry>();
        carDetailEntries.clear();

        for (CarDetails cd : cars) {
            String cid = Integer.toString(cd.getId());
            String cy = cd.getYear();
            String cmake = cd.getMake();
            String cmodel = cd.getModel();
            String vin= cd.getVin();
            String hpg = cd.getHpGoal();

            // An exact string match; if two rows carried the same tag, the one listed later would
            // set carId.
            if (vin.equals(addTime)) {
                this.carId = cid;
            }
        }
        carDb.close();

        try {
            pistonDb = new PistonDatabaseHelper(this.context);
            // Pistons are added now that carId holds the new car's id; "3.875" is this car's
            // value.
            PistonRecord pg = new PistonRecord("Stock pistons", "stock pistons", carId,
                    "Jeep", "00112233", "0", "installed", "", "",
                    "forged", "", "3.875", "0.025", "7", "", "",
                    "dished", "sae");
            pistonDb.insertPart(pg);
            pistonDb.close();
        } catch (NullPointerException npe) {}

        // Shared goal set the same way as in every chain, before the engine parts are added.
        AppState.rpmGoal = "4000"; // default cam spd

        // need to have a car entry before we can add parts
        loadJeepEngine();
    }

    /**
     * Second step of the loadJeepCar chain; reads carId, adds the head and links both flow rows to
     * it, then the cam and crank, then calls loadJeepFuelExhaust.
     */
    public void loadJeepEngine() {
        String timeAdded = "0" ;
        long nowTime = System.currentTimeMillis();
        try {
            timeAdded = String.valueOf(nowTime);
        } catch (java.lang.NumberFormatException nfe) { }
        String formatedTime = AppState.formatDate(nowTime, "MM/dd/yyyy hh:mm:ss a");

        try {
            cylinderHeadDb = new HeadDatabase(this.context);
            // Head row stamped with timeAdded so the search below can pick it out of this car's
            // heads.
            CylinderHead ront = new CylinderHead("Stock 0630", "stock unported heads", carId,
                    "Jeep", "0033", "0", "installed", "1.91", "1.5",
                    "0", "1.8", "stock", "48", "1.4", "stock", "0.051",
                    "01", "iron", timeAdded, "0.045", "0.025", "65", "sae",
                    "1.28", "1.2");
            cylinderHeadDb.insertHead(ront);
            cylinderHeadDb.close();
        } catch(NullPointerException npe) {}

        // find the id of the head just added so the flow data can be linked to it
        cylinderHeadDb = new HeadDatabase(this.context);
        // getAllHeads lists only the heads of the car in AppState.carId
        String selectedCar = AppState.carId;
        // The new car's id is set only around getAllHeads, and the earlier value is put back right
        // after it.
        AppState.carId = carId;
        heads = cylinderHeadDb.getAllHeads(); // fill gloabl singleton list
        AppState.carId = selectedCar;

        // Starts at "0" and is replaced only by a head whose stamp matches this call's timeAdded.
        String addHeadFid = "0";
        for (CylinderHead cch : this.heads) {
            String fid = Integer.toString(cch.getId());
            String nameo = cch.getPartName();
            String desc = cch.getPartDesc();
            String sup = cch.getPartSupplier();
            String num = cch.getPartNumber();
            String price = cch.getPartPrice();
            String status = cch.getPartStatus();
            String iv = cch.getIntakeValve();
            String ipv = cch.getIntakePortVol();
            String ipd = cch.getIntakePortDimension();
            String ipl = cch.getIntakePortLocation();
            String exv = cch.getExhaustValve();
            String epv = cch.getExhaustPortVol();
            String epd = cch.getExhaustPortDimension();
            String epl = cch.getExhaustPortLocation();
            String timeA = cch.getTimeAdded();
            String hb = cch.getHeadBolt();
            String hg = cch.getHeadGasket();
            String hm = cch.getHeadMaterial();
            String hgb = cch.getHeadGasketThickness();
            String ippw = cch.getIntakePortWidth();
            String dh = cch.getDeckHeight();
            String hgx = cch.getHeadGasket();
            String epw = cch.getExhaustPortWidth();
            String epwxx = cch.getExhaustPortDimension();
            String msd = cch.getMetricSae();

            // the head added above carries this call's time stamp
            if (timeA.equals(timeAdded)) {
                addHeadFid = fid;
            }
        }
        cylinderHeadDb.close();

        // Intake readings 59 to 218 ending at 201, exhaust 47 to 150 ending at 140; both rows link
        // to the same head through addHeadFid.
        try {
            // add intake and exhaust flow as 2 records
            headFlowDb = new HeadFlowDatabase(this.context);
            // do intake std flow
            CylinderHeadFlowRecord headFlowRecord1 = new CylinderHeadFlowRecord("Stock head flow",
                    "", carId, "", "",
                    "", "installed", "", "", "",
                    timeAdded, "59", "123", "171",
                    "201", "214", "218", "201",
                    addHeadFid, "intake", "4.000");
            headFlowDb.insertHeadFlow(headFlowRecord1);
            // do exhaust std flow
            CylinderHeadFlowRecord headFlowRecord2 = new CylinderHeadFlowRecord("Stock head flow",
                    "", carId, "", "",
                    "", "installed", "", "", "",
                    timeAdded, "47", "93", "123",
                    "141", "147", "150", "140",
                    addHeadFid, "exhaust", "4.000");
            headFlowDb.insertHeadFlow(headFlowRecord2);

            headFlowDb.close();
        } catch(NullPointerException npe) {}

        try {
            camDb = new CamDbHelper(this.context);
            // Cam row with "5000" as its tenth argument, tied to this car through carId.
            CamRecord camPart = new CamRecord("Stock Cam","GM", carId, "Jeep", "0",
                    "0", "installed", "stock", "hydraulic", "5000",
                    "256", "260", "0.408", "0.414", timeAdded);
            camDb.insertCam(camPart); // adds the cam to the data table
            camDb.close();
        } catch(NullPointerException npe) {}

        try {
            // Crank row; a failure here is caught and the chain still moves on to
            // loadJeepFuelExhaust.
            crankDb = new CrankDatabaseHelper(this.context);
            CrankEntry cke = new CrankEntry("Stock Crankshaft", "Stock crank",
                    carId, "Jeep", "abx", "0", "installed",
                    "main bearings", "main cap bolts", "forged",
                    timeAdded, "3.414", "sae");
            crankDb.insertPart(cke);
            crankDb.close();
        } catch(NullPointerException npe) {}

        // The fuel and exhaust step is always reached from here, whether or not the engine inserts
        // above succeeded.
        loadJeepFuelExhaust();
    }

    /**
     * Last step of the loadJeepCar chain; adds the injector and the manifold under carId with a
     * stamp taken here.
     */
    public void loadJeepFuelExhaust() {
        String timeAdded = "3" ;
        long nowTime = System.currentTimeMillis();
        try {
            timeAdded = String.valueOf(nowTime);
        } catch (java.lang.NumberFormatException nfe) { }

        try {
            // add the stock fuel injector
            fuelDb = new FuelDatabase(this.context);
            // Injector row with the value "21" and a trailing "8"; the remaining arguments match
            // the other injectors.
            FuelInjectorRecord fir = new FuelInjectorRecord("Stock Fuel Injector","21 lb injectors", carId,
                    "JEEP", "abc", "0", "installed", "na", "na","stock",
                    timeAdded, "21", "", "45", "0.85", "8");
            fuelDb.insertPart(fir);
            fuelDb.close();
        } catch(NullPointerException npe) {}

        try {
            // add the stock exhaust manifold
            exhaustDb = new HeaderDatabase(this.context);
            // Manifold row with "1.5" and "2.125", the values that differ for this car.
            ExhaustManifoldRecord emr = new ExhaustManifoldRecord("Stock Manifold", "stock",
                    carId, "Jeep", "abc", "0", "installed", "stock paper",
                    "stock", "cast", timeAdded, "1.5", "2.125", "manifold", "header");
            exhaustDb.insertHeader(emr);
            exhaustDb.close();
        } catch (NullPointerException npe) {}
    }

    /**
     * Start of the loadSupraCar chain, following the same insert, tag lookup, pistons, goal and
     * engine order as the other car loaders.
     */
    public void loadSupraCar() {
        String addTime = "0";
        long nowTime = System.currentTimeMillis();
        try {
            addTime = String.valueOf(nowTime);
        } catch (java.lang.NumberFormatException nfe) { }

        try {
            carDb = new CarDatabase(this.context);
            // The tag is the fourth argument; the read-back below compares getVin against it.
            CarDetails car = new CarDetails("1997","Toyota","Supra",addTime,"6", "320");
            carDb.insertCar(car);
            carDb.close();
        } catch(NullPointerException npe) {}

        //
        // get the car we just added to the database. use its vin as a temp identifier to find the car's id
        //
        carDb = new CarDatabase(this.context);
        // Reads every car back, since only a row holding the tag identifies the one just inserted.
        cars = carDb.getAllCars();
        carDetailEntries = new ArrayList<CarDetailEntry>();
        carDetailEntries.clear();

        for (CarDetails cd : cars) {
            String cid = Integer.toString(cd.getId());
            String cy = cd.getYear();
            String cmake = cd.getMake();
            String cmodel = cd.getModel();
            String vin= cd.getVin();
            String hpg = cd.getHpGoal();

            // A match stores that row's id in carId for every part added later in this chain.
            if (vin.equals(addTime)) {
                this.carId = cid;
            }
        }
        carDb.close();

        try {
            pistonDb = new PistonDatabaseHelper(this.context);
            // Piston row under the car found above; "3.38583" is this car's twelfth argument.
            PistonRecord pg = new PistonRecord("Stock 2JZGTE", "stock pistons", carId,
                    "TRD", "00112233", "0", "installed", "", "",
                    "forged", "", "3.38583", "0.025", "7", "", "",
                    "dished", "sae");
            pistonDb.insertPart(pg);
            pistonDb.close();
        } catch (NullPointerException npe) {}

        // Written before the engine step and the same for every chain; the cam in loadSupraEngine
        // stores "6000" in its own row.
        AppState.rpmGoal = "4000"; // default cam spd

        // need to have a car entry before we can add parts
        loadSupraEngine();
    }

    /**
     * Second step of the loadSupraCar chain; the head search depends on carId being set and on the
     * head row carrying this call's stamp.
     */
    public void loadSupraEngine() {
        String timeAdded = "0" ;
        long nowTime = System.currentTimeMillis();
        try {
            timeAdded = String.valueOf(nowTime);
        } catch (java.lang.NumberFormatException nfe) { }
        String formatedTime = AppState.formatDate(nowTime, "MM/dd/yyyy hh:mm:ss a");

        try {
            cylinderHeadDb = new HeadDatabase(this.context);
            // Head row whose nineteenth argument is timeAdded, the value matched in the search
            // below.
            CylinderHead ront = new CylinderHead("Stock 2JZGTE", "stock unported heads", carId,
                    "TRD", "0033", "0", "installed", "1.322835", "1.14173",
                    "0", "1.8", "stock", "48", "1.4", "stock", "0.051",
                    "01", "iron", timeAdded, "0.045", "0.025", "65", "sae",
                    "1.28", "1.2");
            cylinderHeadDb.insertHead(ront);
            cylinderHeadDb.close();
        } catch(NullPointerException npe) {}

        // find the id of the head just added so the flow data can be linked to it
        cylinderHeadDb = new HeadDatabase(this.context);
        // getAllHeads lists only the heads of the car in AppState.carId
        String selectedCar = AppState.carId;
        // The shared id is set to this car only while getAllHeads builds the list, then restored.
        AppState.carId = carId;
        heads = cylinderHeadDb.getAllHeads(); // fill gloabl singleton list
        AppState.carId = selectedCar;

        // Link target for both flow rows; it stays "0" if the head above could not be found by its
        // stamp.
        String addHeadFid = "0";
        for (CylinderHead cch : this.heads) {
            String fid = Integer.toString(cch.getId());
            String nameo = cch.getPartName();
            String desc = cch.getPartDesc();
            String sup = cch.getPartSupplier();
            String num = cch.getPartNumber();
            String price = cch.getPartPrice();
            String status = cch.getPartStatus();
            String iv = cch.getIntakeValve();
            String ipv = cch.getIntakePortVol();
            String ipd = cch.getIntakePortDimension();
            String ipl = cch.getIntakePortLocation();
            String exv = cch.getExhaustValve();
            String epv = cch.getExhaustPortVol();
            String epd = cch.getExhaustPortDimension();
            String epl = cch.getExhaustPortLocation();
            String timeA = cch.getTimeAdded();
            String hb = cch.getHeadBolt();
            String hg = cch.getHeadGasket();
            String hm = cch.getHeadMaterial();
            String hgb = cch.getHeadGasketThickness();
            String ippw = cch.getIntakePortWidth();
            String dh = cch.getDeckHeight();
            String hgx = cch.getHeadGasket();
            String epw = cch.getExhaustPortWidth();
            String epwxx = cch.getExhaustPortDimension();
            String msd = cch.getMetricSae();

            // the head added above carries this call's time stamp
            if (timeA.equals(timeAdded)) {
                addHeadFid = fid;
            }
        }
        cylinderHeadDb.close();

        // Intake readings rise from 100 to 225 and hold there, exhaust from 80 to 155 and hold;
        // both rows point to addHeadFid.
        try {
            // add intake and exhaust flow as 2 records
            headFlowDb = new HeadFlowDatabase(this.context);
            // do intake std flow
            CylinderHeadFlowRecord headFlowRecord1 = new CylinderHeadFlowRecord("Stock head flow",
                    "", carId, "", "",
                    "", "installed", "", "", "",
                    timeAdded, "100", "150", "200",
                    "225", "225", "225", "225",
                    addHeadFid, "intake", "4.000");
            headFlowDb.insertHeadFlow(headFlowRecord1);
            // do exhaust std flow
            CylinderHeadFlowRecord headFlowRecord2 = new CylinderHeadFlowRecord("Stock head flow",
                    "", carId, "", "",
                    "", "installed", "", "", "",
                    timeAdded, "80", "120", "140",
                    "155", "155", "155", "155",
                    addHeadFid, "exhaust", "4.000");
            headFlowDb.insertHeadFlow(headFlowRecord2);

            headFlowDb.close();
        } catch(NullPointerException npe) {}

        try {
            camDb = new CamDbHelper(this.context);
            // Cam row with "6000" as its tenth argument and identical values for its two pairs of
            // figures.
            CamRecord camPart = new CamRecord("Stock Cam","GM", carId, "TRD", "0",
                    "0", "installed", "stock", "hydraulic", "6000",
                    "233", "233", "0.3248031", "0.3248031", timeAdded);
            camDb.insertCam(camPart); // adds the cam to the data table
            camDb.close();
        } catch(NullPointerException npe) {}

        try {
            // Crank row under carId with the shared engine stamp.
            crankDb = new CrankDatabaseHelper(this.context);
            CrankEntry cke = new CrankEntry("Stock Crankshaft", "Stock crank",
                    carId, "TRD", "abx", "0", "installed",
                    "main bearings", "main cap bolts", "forged",
                    timeAdded, "2.814961", "sae");
            crankDb.insertPart(cke);
            crankDb.close();
        } catch(NullPointerException npe) {}

        // Hands on to the fuel and exhaust step, the last in this chain.
        loadSupraFuelExhaust();
    }

    /**
     * Last step of the loadSupraCar chain; each of its two inserts is guarded on its own.
     */
    public void loadSupraFuelExhaust() {
        String timeAdded = "3" ;
        long nowTime = System.currentTimeMillis();
        try {
            timeAdded = String.valueOf(nowTime);
        } catch (java.lang.NumberFormatException nfe) { }

        try {
            // add the stock fuel injector
            fuelDb = new FuelDatabase(this.context);
            // Injector row with "48" and a trailing "8", linked to the car only through carId.
            FuelInjectorRecord fir = new FuelInjectorRecord("Stock Fuel Injector","48 lb injectors", carId,
                    "TRD", "abc", "0", "installed", "na", "na","stock",
                    timeAdded, "48", "", "45", "0.85", "8");
            fuelDb.insertPart(fir);
            fuelDb.close();
        } catch(NullPointerException npe) {}

        try {
            // add the stock exhaust manifold
            exhaustDb = new HeaderDatabase(this.context);
            // Manifold row with "1.7" and "2.5", added after the injector.
            ExhaustManifoldRecord emr = new ExhaustManifoldRecord("Stock Manifold", "stock",
                    carId, "TRD", "abc", "0", "installed", "stock paper",
                    "stock", "cast", timeAdded, "1.7", "2.5", "manifold", "header");
            exhaustDb.insertHeader(emr);
            exhaustDb.close();
        } catch (NullPointerException npe) {}
    }

    /**
     * Returning null means bindService gets no interface; the service is only used through start
     * requests.
     */
    @Override
    public IBinder onBind(Intent intent) {
        // We don't provide binding, so return null
        return null;
    }

    /**
     * Runs once per instance, before any onStartCommand, so the thread and handler exist when the
     * first start arrives.
     */
    @Override
    public void onCreate() {
        // Database work runs on this thread at background priority instead of on the main thread,
        // where onStartCommand is called.
        HandlerThread thread = new HandlerThread("ServiceStartArguments",
                Process.THREAD_PRIORITY_BACKGROUND);
        thread.start();

        // Get the HandlerThread's Looper and use it for our Handler
        looper = thread.getLooper();
        // getLooper returns once the started thread has prepared its looper, so the handler is
        // bound to a live looper.
        handler = new CarLoadHandler(looper);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // obtainMessage takes a pooled Message already targeted at this handler; arg1 carries the
        // start id to the stopSelf call at the end of handleMessage.
        Message msg = handler.obtainMessage();
        msg.arg1 = startId;
        // Returns at once; the chain runs later on the background thread, and messages from
        // several starts are handled one at a time in arrival order.
        handler.sendMessage(msg);

        // If we get killed, after returning from here, restart
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        // Each creation of this service makes its own thread, so the thread ends with the service.
        // The quit is queued behind any start already waiting, so that start is still handled.
        // (Looper.quitSafely would do the same but needs API 18; the manifest allows 16.)
        handler.post(new Runnable() {
            @Override
            public void run() {
                // quit ends the loop, and any messages still queued behind this runnable are
                // dropped rather than handled.
                looper.quit();
            }
        });
    }

    /**
     * Runs on the looper it is given, so handleMessage and every loader it calls run on the
     * background thread, and two chains never overlap within one instance.
     */
    private final class CarLoadHandler extends Handler {
        public CarLoadHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {


            // Must be set before any loader runs, because every database helper is built from this
            // field.
            context = getApplicationContext();

            // The keys checked below are all different, so at most one chain runs per message;
            // AppState.vehicleModel must be non-null, since equals is called on it, and with an
            // unknown key nothing is added and the service still stops.
            if (AppState.vehicleModel.equals("mustang")) {
                loadMustangCar();
            }

            if (AppState.vehicleModel.equals("g35")) {
                loadG35Car();
            }

            if (AppState.vehicleModel.equals("camaro")) {
                loadCamaroCar();
            }

            // Each of these calls runs a whole chain, car, engine and then fuel and exhaust,
            // before the next test is reached.
            if (AppState.vehicleModel.equals("wrx")) {
                loadWrxCar();
            }

            if (AppState.vehicleModel.equals("jeep")) {
                loadJeepCar();
            }

            if (AppState.vehicleModel.equals("supra")) {
                loadSupraCar();
            }

            if (AppState.vehicleModel.equals("challenger")) {
                loadChallengerCar();
            }

            if (AppState.vehicleModel.equals("montecarlo85")) {
                loadMonteCarloCar();
            }

            // This key starts the loadHondaCar chain, whose final step is loadHondaFuelExhaust at
            // the top of the class.
            if (AppState.vehicleModel.equals("typer")) {
                loadHondaCar();
            }


            // Stop the service using the startId, so that we don't stop
            // service in the middle of handling another job
            stopSelf(msg.arg1);

            // stopService with an explicit intent for this class also stops the service, without
            // the start id check that stopSelf(int) makes.
            Intent stopIntent = new Intent(getApplicationContext(), BackMustangService.class);
            stopService(stopIntent);
        }
    }

    /**
     * Start of the loadChallengerCar chain, the same car, engine and fuel order as the other
     * loaders with its own values.
     */
    public void loadChallengerCar() {
        String addTime = "0";
        long nowTime = System.currentTimeMillis();
        try {
            addTime = String.valueOf(nowTime);
        } catch (java.lang.NumberFormatException nfe) { }

        try {
            carDb = new CarDatabase(this.context);
            // Fourth argument is the time tag that the search below matches through getVin.
            CarDetails car = new CarDetails("2014","Dodge","Challenger",addTime,"8", "370");
            carDb.insertCar(car);
            carDb.close();
        } catch(NullPointerException npe) {}

        //
        // get the car we just added to the database. use its vin as a temp identifier to find the car's id
        //
        carDb = new CarDatabase(this.context);
        // Lists every car through a new helper so the new row can be found by its tag.
        cars = carDb.getAllCars();
        carDetailEntries = new ArrayList<CarDetailEntry>();
        carDetailEntries.clear();

        for (CarDetails cd : cars) {
            String cid = Integer.toString(cd.getId());
            String cy = cd.getYear();
            String cmake = cd.getMake();
            String cmodel = cd.getModel();
            String vin= cd.getVin();
            String hpg = cd.getHpGoal();

            // A match sets carId to the string form of that row's id; otherwise carId is left as
            // it was.
            if (vin.equals(addTime)) {
                this.carId = cid;
            }
        }
        carDb.close();

        try {
            pistonDb = new PistonDatabaseHelper(this.context);
            // Pistons follow the lookup so they carry the new car's id; "3.917" is this car's
            // value.
            PistonRecord pg = new PistonRecord("Stock", "stock pistons", carId,
                    "TRD", "00112233", "0", "installed", "", "",
                    "forged", "", "3.917", "0.025", "7", "", "",
                    "dished", "sae");
            pistonDb.insertPart(pg);
            pistonDb.close();
        } catch (NullPointerException npe) {}

        // Same shared goal as every chain, set before the engine parts are added.
        AppState.rpmGoal = "4000"; // default cam spd

        // need to have a car entry before we can add parts
        loadChallengerEngine();
    }

    /**
     * Second step of the loadChallengerCar chain: head, two linked flow rows, cam and crank, then
     * loadChallengerFuelExhaust.
     */
    public void loadChallengerEngine() {
        String timeAdded = "0" ;
        long nowTime = System.currentTimeMillis();
        try {
            timeAdded = String.valueOf(nowTime);
        } catch (java.lang.NumberFormatException nfe) { }
        String formatedTime = AppState.formatDate(nowTime, "MM/dd/yyyy hh:mm:ss a");

        try {
            cylinderHeadDb = new HeadDatabase(this.context);
            // Head row stamped with timeAdded as its nineteenth argument, which the search uses to
            // recover the row id.
            CylinderHead ront = new CylinderHead("Stock", "stock unported heads", carId,
                    "Dodge", "0033", "0", "installed", "2.05", "1.55",
                    "0", "1.4", "stock", "48", "1.3", "stock", "0.051",
                    "01", "iron", timeAdded, "0.045", "0.025", "65", "sae",
                    "1.3", "1.4");
            cylinderHeadDb.insertHead(ront);
            cylinderHeadDb.close();
        } catch(NullPointerException npe) {}

        // find the id of the head just added so the flow data can be linked to it
        cylinderHeadDb = new HeadDatabase(this.context);
        // getAllHeads lists only the heads of the car in AppState.carId
        String selectedCar = AppState.carId;
        // Only getAllHeads sees the new car's id here; the earlier value is put back straight
        // after.
        AppState.carId = carId;
        heads = cylinderHeadDb.getAllHeads(); // fill gloabl singleton list
        AppState.carId = selectedCar;

        // "0" until a head with this call's stamp turns up in the list.
        String addHeadFid = "0";
        for (CylinderHead cch : this.heads) {
            String fid = Integer.toString(cch.getId());
            String nameo = cch.getPartName();
            String desc = cch.getPartDesc();
            String sup = cch.getPartSupplier();
            String num = cch.getPartNumber();
            String price = cch.getPartPrice();
            String status = cch.getPartStatus();
            String iv = cch.getIntakeValve();
            String ipv = cch.getIntakePortVol();
            String ipd = cch.getIntakePortDimension();
            String ipl = cch.getIntakePortLocation();
            String exv = cch.getExhaustValve();
            String epv = cch.getExhaustPortVol();
            String epd = cch.getExhaustPortDimension();
            String epl = cch.getExhaustPortLocation();
            String timeA = cch.getTimeAdded();
            String hb = cch.getHeadBolt();
            String hg = cch.getHeadGasket();
            String hm = cch.getHeadMaterial();
            String hgb = cch.getHeadGasketThickness();
            String ippw = cch.getIntakePortWidth();
            String dh = cch.getDeckHeight();
            String hgx = cch.getHeadGasket();
            String epw = cch.getExhaustPortWidth();
            String epwxx = cch.getExhaustPortDimension();
            String msd = cch.getMetricSae();

            // the head added above carries this call's time stamp
            if (timeA.equals(timeAdded)) {
                addHeadFid = fid;
            }
        }
        cylinderHeadDb.close();

        // Intake readings 80 to 330 holding at 330, exhaust 45 to 185 holding at 185; both link to
        // the head id found above.
        try {
            // add intake and exhaust flow as 2 records
            headFlowDb = new HeadFlowDatabase(this.context);
            // do intake std flow
            CylinderHeadFlowRecord headFlowRecord1 = new CylinderHeadFlowRecord("Stock head flow",
                    "", carId, "", "",
                    "", "installed", "", "", "",
                    timeAdded, "80", "170", "245",
                    "300", "320", "330", "330",
                    addHeadFid, "intake", "4.000");
            headFlowDb.insertHeadFlow(headFlowRecord1);
            // do exhaust std flow
            CylinderHeadFlowRecord headFlowRecord2 = new CylinderHeadFlowRecord("Stock head flow",
                    "", carId, "", "",
                    "", "installed", "", "", "",
                    timeAdded, "45", "110", "160",
                    "180", "180", "185", "185",
                    addHeadFid, "exhaust", "4.000");

            headFlowDb.insertHeadFlow(headFlowRecord2);

            headFlowDb.close();
        } catch(NullPointerException npe) {}

        try {
            camDb = new CamDbHelper(this.context);
            // Cam row with "5000" and equal values in its two pairs of figures, tied to the car
            // through carId.
            CamRecord camPart = new CamRecord("Stock Cam","GM", carId, "Dodge", "0",
                    "0", "installed", "stock", "hydraulic", "5000",
                    "233", "233", "0.470", "0.470", timeAdded);
            camDb.insertCam(camPart); // adds the cam to the data table
            camDb.close();
        } catch(NullPointerException npe) {}

        try {
            // Crank row sharing the engine stamp; caught failures here do not stop the chain.
            crankDb = new CrankDatabaseHelper(this.context);
            CrankEntry cke = new CrankEntry("Stock Crankshaft", "Stock crank",
                    carId, "Dodge", "abx", "0", "installed",
                    "main bearings", "main cap bolts", "forged",
                    timeAdded, "3.578", "sae");
            crankDb.insertPart(cke);
            crankDb.close();
        } catch(NullPointerException npe) {}

        // The last step is always called from here and builds its own stamp.
        loadChallengerFuelExhaust();
    }

    /**
     * Last step of the loadChallengerCar chain; adds one injector and one manifold under carId.
     */
    public void loadChallengerFuelExhaust() {
        String timeAdded = "3" ;
        long nowTime = System.currentTimeMillis();
        try {
            timeAdded = String.valueOf(nowTime);
        } catch (java.lang.NumberFormatException nfe) { }

        try {
            // add the stock fuel injector
            fuelDb = new FuelDatabase(this.context);
            // Injector row with "48" and a trailing "8".
            FuelInjectorRecord fir = new FuelInjectorRecord("Stock Fuel Injector","48 lb injectors", carId,
                    "Dodge", "abc", "0", "installed", "na", "na","stock",
                    timeAdded, "48", "", "45", "0.85", "8");
            fuelDb.insertPart(fir);
            fuelDb.close();
        } catch(NullPointerException npe) {}

        try {
            // add the stock exhaust manifold
            exhaustDb = new HeaderDatabase(this.context);
            // Manifold row with the same "1.7" and "2.5" values as the one in
            // loadSupraFuelExhaust.
            ExhaustManifoldRecord emr = new ExhaustManifoldRecord("Stock Manifold", "stock",
                    carId, "TRD", "abc", "0", "installed", "stock paper",
                    "stock", "cast", timeAdded, "1.7", "2.5", "manifold", "header");
            exhaustDb.insertHeader(emr);
            exhaustDb.close();
        } catch (NullPointerException npe) {}
    }

    /**
     * Start of the loadMonteCarloCar chain, reached through its key in handleMessage.
     */
    public void loadMonteCarloCar() {
        String addTime = "0";
        long nowTime = System.currentTimeMillis();
        try {
            addTime = String.valueOf(nowTime);
        } catch (java.lang.NumberFormatException nfe) { }

        try {
            carDb = new CarDatabase(this.context);
            // The tag travels as the fourth argument and is read back through getVin below.
            CarDetails car = new CarDetails("1985","Chevy","Monte Carlo",addTime,"8", "220");
            carDb.insertCar(car);
            carDb.close();
        } catch(NullPointerException npe) {}

        //
        // get the car we just added to the database. use its vin as a temp identifier to find the car's id
        //
        carDb = new CarDatabase(this.context);
        // Re-reads all cars, since the new row's id is learned only by finding its tag.
        cars = carDb.getAllCars();
        carDetailEntries = new ArrayList<CarDetailEntry>();
        carDetailEntries.clear();

        for (CarDetails cd : cars) {
            String cid = Integer.toString(cd.getId());
            String cy = cd.getYear();
            String cmake = cd.getMake();
            String cmodel = cd.getModel();
            String vin= cd.getVin();
            String hpg = cd.getHpGoal();

            // A matching row's id goes into carId for every later insert in this chain.
            if (vin.equals(addTime)) {
                this.carId = cid;
            }
        }
        carDb.close();

        try {
            pistonDb = new PistonDatabaseHelper(this.context);
            // Piston row under carId; unlike the other chains its fourteenth argument is "0"
            // instead of "7".
            PistonRecord pg = new PistonRecord("Stock pistons", "stock pistons", carId,
                    "GM", "00112233", "0", "installed", "", "",
                    "forged", "", "3.736", "0.025", "0", "", "",
                    "dished", "sae");
            pistonDb.insertPart(pg);
            pistonDb.close();
        } catch (NullPointerException npe) {}

        // Shared goal written the same way as in every chain.
        AppState.rpmGoal = "4000"; // default cam spd

        // need to have a car entry before we can add parts
        loadMonteCarloEngine();
    }

    /**
     * Second step of the loadMonteCarloCar chain; it reads carId, links the flow rows to the head
     * it adds, then adds the cam and crank.
     */
    public void loadMonteCarloEngine() {
        String timeAdded = "0" ;
        long nowTime = System.currentTimeMillis();
        try {
            timeAdded = String.valueOf(nowTime);
        } catch (java.lang.NumberFormatException nfe) { }
        String formatedTime = AppState.formatDate(nowTime, "MM/dd/yyyy hh:mm:ss a");

        try {
            cylinderHeadDb = new HeadDatabase(this.context);
            // Head row whose stamp lets the search below find it; its twenty-second argument is
            // "75" here instead of "65".
            CylinderHead ront = new CylinderHead("Stock", "Stock GM", carId,
                    "GM", "0033", "0", "installed", "1.84", "1.50",
                    "0", "1.71", "stock", "48", "1.99", "stock", "0.051",
                    "01", "iron", timeAdded, "0.045", "0.025", "75", "sae",
                    "1.55", "1.23");
            cylinderHeadDb.insertHead(ront);
            cylinderHeadDb.close();
        } catch(NullPointerException npe) {}

        // find the id of the head just added so the flow data can be linked to it
        cylinderHeadDb = new HeadDatabase(this.context);
        // getAllHeads lists only the heads of the car in AppState.carId
        String selectedCar = AppState.carId;
        // Temporary swap around getAllHeads, undone right after so AppState.carId keeps its
        // earlier value.
        AppState.carId = carId;
        heads = cylinderHeadDb.getAllHeads(); // fill gloabl singleton list
        AppState.carId = selectedCar;

        // Link target for the flow rows, "0" when no head with this stamp is listed.
        String addHeadFid = "0";
        for (CylinderHead cch : this.heads) {
            String fid = Integer.toString(cch.getId());
            String nameo = cch.getPartName();
            String desc = cch.getPartDesc();
            String sup = cch.getPartSupplier();
            String num = cch.getPartNumber();
            String price = cch.getPartPrice();
            String status = cch.getPartStatus();
            String iv = cch.getIntakeValve();
            String ipv = cch.getIntakePortVol();
            String ipd = cch.getIntakePortDimension();
            String ipl = cch.getIntakePortLocation();
            String exv = cch.getExhaustValve();
            String epv = cch.getExhaustPortVol();
            String epd = cch.getExhaustPortDimension();
            String epl = cch.getExhaustPortLocation();
            String timeA = cch.getTimeAdded();
            String hb = cch.getHeadBolt();
            String hg = cch.getHeadGasket();
            String hm = cch.getHeadMaterial();
            String hgb = cch.getHeadGasketThickness();
            String ippw = cch.getIntakePortWidth();
            String dh = cch.getDeckHeight();
            String hgx = cch.getHeadGasket();
            String epw = cch.getExhaustPortWidth();
            String epwxx = cch.getExhaustPortDimension();
            String msd = cch.getMetricSae();

            // the head added above carries this call's time stamp
            if (timeA.equals(timeAdded)) {
                addHeadFid = fid;
            }
        }
        cylinderHeadDb.close();

        // Intake readings 60 to 200 holding at 200, exhaust 45 to 170 holding at 170; both use
        // addHeadFid.
        try {
            // add intake and exhaust flow as 2 records
            headFlowDb = new HeadFlowDatabase(this.context);
            // do intake std flow
            CylinderHeadFlowRecord headFlowRecord1 = new CylinderHeadFlowRecord("Stock head flow",
                    "", carId, "", "",
                    "", "installed", "", "", "",
                    timeAdded, "60", "120", "160",
                    "190", "200", "200", "200",
                    addHeadFid, "intake", "4.000");
            headFlowDb.insertHeadFlow(headFlowRecord1);
            // do exhaust std flow
            CylinderHeadFlowRecord headFlowRecord2 = new CylinderHeadFlowRecord("Stock head flow",
                    "", carId, "", "",
                    "", "installed", "", "", "",
                    timeAdded, "45", "100", "130",
                    "150", "160", "170", "170",
                    addHeadFid, "exhaust", "4.000");

            headFlowDb.insertHeadFlow(headFlowRecord2);

            headFlowDb.close();
        } catch(NullPointerException npe) {}

        try {
            camDb = new CamDbHelper(this.context);
            // Cam row with "4000" as its tenth argument, the same figure the chain put into
            // AppState.rpmGoal.
            CamRecord camPart = new CamRecord("Cam","cam ", carId, "GM", "0",
                    "0", "installed", "stock", "hydraulic", "4000",
                    "202", "206", "0.404", "0.415", timeAdded);
            camDb.insertCam(camPart); // adds the cam to the data table
            camDb.close();
        } catch(NullPointerException npe) {}

        try {
            // Crank row with "3.0" in place of the other chains' values, stamped like the rest of
            // this step.
            crankDb = new CrankDatabaseHelper(this.context);
            CrankEntry cke = new CrankEntry("Stock Crankshaft", "Stock crank",
                    carId, "GM", "abx", "0", "installed",
                    "main bearings", "main cap bolts", "forged",
                    timeAdded, "3.0", "sae");
            crankDb.insertPart(cke);
            crankDb.close();
        } catch(NullPointerException npe) {}

        // Hands on to the fuel and exhaust step.
        loadMonteCarloFuelExhaust();
    }

    /**
     * Last step of the loadMonteCarloCar chain; its injector values differ from the others in more
     * fields than usual.
     */
    public void loadMonteCarloFuelExhaust() {
        String timeAdded = "3" ;
        long nowTime = System.currentTimeMillis();
        try {
            timeAdded = String.valueOf(nowTime);
        } catch (java.lang.NumberFormatException nfe) { }

        try {
            // add the stock fuel injector
            fuelDb = new FuelDatabase(this.context);
            // Injector row with "28", "40" and "0.90", where most chains pass "45" and "0.85".
            FuelInjectorRecord fir = new FuelInjectorRecord("Fuel Injector","28 lb injectors", carId,
                    "Bosch", "abc", "0", "installed", "na", "na","stock",
                    timeAdded, "28", "", "40", "0.90", "8");
            fuelDb.insertPart(fir);
            fuelDb.close();
        } catch(NullPointerException npe) {}

        try {
            // add the stock exhaust manifold
            exhaustDb = new HeaderDatabase(this.context);
            // Manifold row with "1.5" and "2.25" under carId.
            ExhaustManifoldRecord emr = new ExhaustManifoldRecord("Stock Manifold", "stock",
                    carId, "GM", "abc", "0", "installed", "stock paper",
                    "stock", "cast", timeAdded, "1.5", "2.25", "manifold", "header");
            exhaustDb.insertHeader(emr);
            exhaustDb.close();
        } catch (NullPointerException npe) {}
    }

    /**
     * Start of the loadWrxCar chain, the same insert, tag lookup, pistons, goal and engine order.
     */
    public void loadWrxCar() {
        String addTime = "0";
        long nowTime = System.currentTimeMillis();
        try {
            addTime = String.valueOf(nowTime);
        } catch (java.lang.NumberFormatException nfe) { }

        try {
            carDb = new CarDatabase(this.context);
            // The fourth argument holds the tag used below to find this row.
            CarDetails car = new CarDetails("2005","Subaru","WRX",addTime,"4", "225");
            carDb.insertCar(car);
            carDb.close();
        } catch(NullPointerException npe) {}

        //
        // get the car we just added to the database. use its vin as a temp identifier to find the car's id
        //
        carDb = new CarDatabase(this.context);
        // Lists every car again so the tag can pick out the new row.
        cars = carDb.getAllCars();
        carDetailEntries = new ArrayList<CarDetailEntry>();
        carDetailEntries.clear();

        for (CarDetails cd : cars) {
            String cid = Integer.toString(cd.getId());
            String cy = cd.getYear();
            String cmake = cd.getMake();
            String cmodel = cd.getModel();
            String vin= cd.getVin();
            String hpg = cd.getHpGoal();

            // Sets carId from the matching row; with no match the earlier value stays.
            if (vin.equals(addTime)) {
                this.carId = cid;
            }
        }
        carDb.close();

        try {
            pistonDb = new PistonDatabaseHelper(this.context);
            // Piston row under carId; "3.62205" is this car's value.
            PistonRecord pg = new PistonRecord("Stock", "stock pistons", carId,
                    "Subaru", "00112233", "0", "installed", "", "",
                    "forged", "", "3.62205", "0.025", "7", "", "",
                    "dished", "sae");
            pistonDb.insertPart(pg);
            pistonDb.close();
        } catch (NullPointerException npe) {}

        // Shared goal, the same "4000" every chain writes.
        AppState.rpmGoal = "4000"; // default cam spd

        // need to have a car entry before we can add parts
        loadWrxEngine();
    }

    /**
     * Second step of the loadWrxCar chain: head, linked flow rows, cam, crank, then
     * loadWrxFuelExhaust.
     */
    public void loadWrxEngine() {
        String timeAdded = "0" ;
        long nowTime = System.currentTimeMillis();
        try {
            timeAdded = String.valueOf(nowTime);
        } catch (java.lang.NumberFormatException nfe) { }
        String formatedTime = AppState.formatDate(nowTime, "MM/dd/yyyy hh:mm:ss a");

        try {
            cylinderHeadDb = new HeadDatabase(this.context);
            // Head row stamped with timeAdded; here the eighteenth argument is "aluminum" where
            // the others pass "iron".
            CylinderHead ront = new CylinderHead("Stock", "stock unported heads", carId,
                    "Dodge", "0033", "0", "installed", "1.41732", "1.25984",
                    "0", "1.4", "stock", "48", "1.3", "stock", "0.0314961",
                    "01", "aluminum", timeAdded, "0.045", "0.025", "65", "sae",
                    "1.3", "1.4");
            cylinderHeadDb.insertHead(ront);
            cylinderHeadDb.close();
        } catch(NullPointerException npe) {}

        // find the id of the head just added so the flow data can be linked to it
        cylinderHeadDb = new HeadDatabase(this.context);
        // getAllHeads lists only the heads of the car in AppState.carId
        String selectedCar = AppState.carId;
        // AppState.carId holds the new car's id only while getAllHeads runs.
        AppState.carId = carId;
        heads = cylinderHeadDb.getAllHeads(); // fill gloabl singleton list
        AppState.carId = selectedCar;

        // Stays "0" unless a listed head carries this call's stamp.
        String addHeadFid = "0";
        for (CylinderHead cch : this.heads) {
            String fid = Integer.toString(cch.getId());
            String nameo = cch.getPartName();
            String desc = cch.getPartDesc();
            String sup = cch.getPartSupplier();
            String num = cch.getPartNumber();
            String price = cch.getPartPrice();
            String status = cch.getPartStatus();
            String iv = cch.getIntakeValve();
            String ipv = cch.getIntakePortVol();
            String ipd = cch.getIntakePortDimension();
            String ipl = cch.getIntakePortLocation();
            String exv = cch.getExhaustValve();
            String epv = cch.getExhaustPortVol();
            String epd = cch.getExhaustPortDimension();
            String epl = cch.getExhaustPortLocation();
            String timeA = cch.getTimeAdded();
            String hb = cch.getHeadBolt();
            String hg = cch.getHeadGasket();
            String hm = cch.getHeadMaterial();
            String hgb = cch.getHeadGasketThickness();
            String ippw = cch.getIntakePortWidth();
            String dh = cch.getDeckHeight();
            String hgx = cch.getHeadGasket();
            String epw = cch.getExhaustPortWidth();
            String epwxx = cch.getExhaustPortDimension();
            String msd = cch.getMetricSae();

            // the head added above carries this call's time stamp
            if (timeA.equals(timeAdded)) {
                addHeadFid = fid;
            }
        }
        cylinderHeadDb.close();

        // Intake readings 81, 177, then 234 twice and 230 for the rest, exhaust peaking at 188 and
        // ending at 180; both rows end with "3.600" where most chains pass "4.000".
        try {
            // add intake and exhaust flow as 2 records
            headFlowDb = new HeadFlowDatabase(this.context);
            // do intake std flow
            CylinderHeadFlowRecord headFlowRecord1 = new CylinderHeadFlowRecord("Stock head flow",
                    "", carId, "", "",
                    "", "installed", "", "", "",
                    timeAdded, "81", "177", "234",
                    "234", "230", "230", "230",
                    addHeadFid, "intake", "3.600");
            headFlowDb.insertHeadFlow(headFlowRecord1);
            // do exhaust std flow
            CylinderHeadFlowRecord headFlowRecord2 = new CylinderHeadFlowRecord("Stock head flow",
                    "", carId, "", "",
                    "", "installed", "", "", "",
                    timeAdded, "79", "153", "181",
                    "188", "180", "180", "180",
                    addHeadFid, "exhaust", "3.600");

            headFlowDb.insertHeadFlow(headFlowRecord2);

            headFlowDb.close();
        } catch(NullPointerException npe) {}

        try {
            camDb = new CamDbHelper(this.context);
            // Cam row with "5000" as its tenth argument.
            CamRecord camPart = new CamRecord("Stock Cam","Subaru", carId, "Subaru", "0",
                    "0", "installed", "stock", "hydraulic", "5000",
                    "208", "206", "0.3641732", "0.3602362", timeAdded);
            camDb.insertCam(camPart); // adds the cam to the data table
            camDb.close();
        } catch(NullPointerException npe) {}

        try {
            // Crank row under carId with the shared engine stamp.
            crankDb = new CrankDatabaseHelper(this.context);
            CrankEntry cke = new CrankEntry("Stock Crankshaft", "Stock crank",
                    carId, "Subaru", "abx", "0", "installed",
                    "main bearings", "main cap bolts", "forged",
                    timeAdded, "2.95276", "sae");
            crankDb.insertPart(cke);
            crankDb.close();
        } catch(NullPointerException npe) {}

        // The fuel and exhaust step runs next with a stamp of its own.
        loadWrxFuelExhaust();
    }

    /**
     * Last step of the loadWrxCar chain; adds the injector and manifold under carId.
     */
    public void loadWrxFuelExhaust() {
        String timeAdded = "3" ;
        long nowTime = System.currentTimeMillis();
        try {
            timeAdded = String.valueOf(nowTime);
        } catch (java.lang.NumberFormatException nfe) { }

        try {
            // add the stock fuel injector
            fuelDb = new FuelDatabase(this.context);
            // Injector row with "40" and a trailing "4".
            FuelInjectorRecord fir = new FuelInjectorRecord("Stock Fuel Injector","40 lb injectors", carId,
                    "Subaru", "abc", "0", "installed", "na", "na","stock",
                    timeAdded, "40", "", "45", "0.85", "4");
            fuelDb.insertPart(fir);
            fuelDb.close();
        } catch(NullPointerException npe) {}

        try {
            // add the stock exhaust manifold
            exhaustDb = new HeaderDatabase(this.context);
            // Manifold row with "1.7" and "2.5".
            ExhaustManifoldRecord emr = new ExhaustManifoldRecord("Stock Manifold", "stock",
                    carId, "Subaru", "abc", "0", "installed", "stock paper",
                    "stock", "cast", timeAdded, "1.7", "2.5", "manifold", "header");
            exhaustDb.insertHeader(emr);
            exhaustDb.close();
        } catch (NullPointerException npe) {}
    }

    /**
     * Start of the loadHondaCar chain; its engine step ends by calling loadHondaFuelExhaust,
     * defined first in this class.
     */
    public void loadHondaCar() {
        String addTime = "0";
        long nowTime = System.currentTimeMillis();
        try {
            addTime = String.valueOf(nowTime);
        } catch (java.lang.NumberFormatException nfe) { }

        try {
            carDb = new CarDatabase(this.context);
            // The tag goes in as the fourth argument so the new row can be found through getVin.
            CarDetails car = new CarDetails("1999","Honda","Civic",addTime,"4", "190");
            carDb.insertCar(car);
            carDb.close();
        } catch(NullPointerException npe) {}

        //
        // get the car we just added to the database. use its vin as a temp identifier to find the car's id
        //
        carDb = new CarDatabase(this.context);
        // Reads all cars back to find the one holding the tag.
        cars = carDb.getAllCars();
        carDetailEntries = new ArrayList<CarDetailEntry>();
        carDetailEntries.clear();

        for (CarDetails cd : cars) {
            String cid = Integer.toString(cd.getId());
            String cy = cd.getYear();
            String cmake = cd.getMake();
            String cmodel = cd.getModel();
            String vin= cd.getVin();
            String hpg = cd.getHpGoal();

            // A match stores the new car's id in carId; without one the earlier value stays.
            if (vin.equals(addTime)) {
                this.carId = cid;
            }
        }
        carDb.close();

        try {
            pistonDb = new PistonDatabaseHelper(this.context);
            // Piston row under carId with "3.18898" as its twelfth argument.
            PistonRecord pg = new PistonRecord("Stock", "stock pistons", carId,
                    "TypeR", "00112233", "0", "installed", "", "",
                    "forged", "", "3.18898", "0.025", "7", "", "",
                    "dished", "sae");
            pistonDb.insertPart(pg);
            pistonDb.close();
        } catch (NullPointerException npe) {}

        // Shared goal set as in every chain, before the engine step.
        AppState.rpmGoal = "4000"; // default cam spd

        // need to have a car entry before we can add parts
        loadHondaEngine();
    }

    /**
     * Second step of the loadHondaCar chain: head, flow rows linked to it, cam and crank, then
     * loadHondaFuelExhaust.
     */
    public void loadHondaEngine() {
        String timeAdded = "0" ;
        long nowTime = System.currentTimeMillis();
        try {
            timeAdded = String.valueOf(nowTime);
        } catch (java.lang.NumberFormatException nfe) { }
        String formatedTime = AppState.formatDate(nowTime, "MM/dd/yyyy hh:mm:ss a");

        try {
            cylinderHeadDb = new HeadDatabase(this.context);
            // Head row carrying timeAdded, which the search below matches to get its row id.
            CylinderHead ront = new CylinderHead("Stock", "stock unported heads", carId,
                    "TypeR", "0033", "0", "installed", "1.29921", "1.10236",
                    "0", "1.3", "stock", "48", "1.3", "stock", "0.051",
                    "01", "iron", timeAdded, "0.045", "0.025", "65", "sae",
                    "1.3", "1.3");
            cylinderHeadDb.insertHead(ront);
            cylinderHeadDb.close();
        } catch(NullPointerException npe) {}

        // find the id of the head just added so the flow data can be linked to it
        cylinderHeadDb = new HeadDatabase(this.context);
        // getAllHeads lists only the heads of the car in AppState.carId
        String selectedCar = AppState.carId;
        // The swap lets getAllHeads list this car's heads; the saved value is restored straight
        // after.
        AppState.carId = carId;
        heads = cylinderHeadDb.getAllHeads(); // fill gloabl singleton list
        AppState.carId = selectedCar;

        // "0" until a head with a matching stamp is found.
        String addHeadFid = "0";
        for (CylinderHead cch : this.heads) {
            String fid = Integer.toString(cch.getId());
            String nameo = cch.getPartName();
            String desc = cch.getPartDesc();
            String sup = cch.getPartSupplier();
            String num = cch.getPartNumber();
            String price = cch.getPartPrice();
            String status = cch.getPartStatus();
            String iv = cch.getIntakeValve();
            String ipv = cch.getIntakePortVol();
            String ipd = cch.getIntakePortDimension();
            String ipl = cch.getIntakePortLocation();
            String exv = cch.getExhaustValve();
            String epv = cch.getExhaustPortVol();
            String epd = cch.getExhaustPortDimension();
            String epl = cch.getExhaustPortLocation();
            String timeA = cch.getTimeAdded();
            String hb = cch.getHeadBolt();
            String hg = cch.getHeadGasket();
            String hm = cch.getHeadMaterial();
            String hgb = cch.getHeadGasketThickness();
            String ippw = cch.getIntakePortWidth();
            String dh = cch.getDeckHeight();
            String hgx = cch.getHeadGasket();
            String epw = cch.getExhaustPortWidth();
            String epwxx = cch.getExhaustPortDimension();
            String msd = cch.getMetricSae();

            // the head added above carries this call's time stamp
            if (timeA.equals(timeAdded)) {
                addHeadFid = fid;
            }
        }
        cylinderHeadDb.close();

        // Intake readings rise from 90 to 260 and fall back to 220, exhaust from 80 to 195 and
        // back to 180; both rows end with "3.1" and link to addHeadFid.
        try {
            // add intake and exhaust flow as 2 records
            headFlowDb = new HeadFlowDatabase(this.context);
            // do intake std flow
            CylinderHeadFlowRecord headFlowRecord1 = new CylinderHeadFlowRecord("Stock head flow",
                    "", carId, "", "",
                    "", "installed", "", "", "",
                    timeAdded, "90", "155", "215",
                    "240", "260", "250", "220",
                    addHeadFid, "intake", "3.1");
            headFlowDb.insertHeadFlow(headFlowRecord1);
            // do exhaust std flow
            CylinderHeadFlowRecord headFlowRecord2 = new CylinderHeadFlowRecord("Stock head flow",
                    "", carId, "", "",
                    "", "installed", "", "", "",
                    timeAdded, "80", "145", "180",
                    "190", "195", "180", "180",
                    addHeadFid, "exhaust", "3.1");

            headFlowDb.insertHeadFlow(headFlowRecord2);

            headFlowDb.close();
        } catch(NullPointerException npe) {}

        try {
            camDb = new CamDbHelper(this.context);
            // Cam row with "5000" as its tenth argument and different values in each pair.
            CamRecord camPart = new CamRecord("Stock Cam","Honda", carId, "Honda", "0",
                    "0", "installed", "stock", "hydraulic", "5000",
                    "240", "235", "0.452", "0.393", timeAdded);
            camDb.insertCam(camPart); // adds the cam to the data table
            camDb.close();
        } catch(NullPointerException npe) {}

        try {
            // Crank row under carId with the shared stamp.
            crankDb = new CrankDatabaseHelper(this.context);
            CrankEntry cke = new CrankEntry("Stock Crankshaft", "Stock crank",
                    carId, "Honda", "honda", "0", "installed",
                    "main bearings", "main cap bolts", "forged",
                    timeAdded, "3.047244", "sae");
            crankDb.insertPart(cke);
            crankDb.close();
        } catch(NullPointerException npe) {}

        // Runs the final step, which adds the injector and manifold with a new stamp.
        loadHondaFuelExhaust();
    }
}
