/*
 * Seeds the databases with one example car and a set of stock parts for it, on a background
 * thread, and then stops itself. onStartCommand queues each start request to a HandlerThread. The
 * handler sets the context field and calls seedCarAndPistons, which calls seedHeadsAndCams, which
 * calls seedFuelAndExhaust, so the three steps run in that order on one thread. The new car's row
 * id is found after insertion and kept in currentId. Every part record is then written with that
 * id as its car link, and the head's row id links the two flow records to that head.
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

import java.util.ArrayList;
import java.util.List;

import net.fennovio.cardetails.CarDatabase;
import net.fennovio.cardetails.CarDetailEntry;
import net.fennovio.cardetails.CarDetails;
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
import net.fennovio.rideplanfree.AppState;
import net.fennovio.rotating.CrankDatabaseHelper;
import net.fennovio.rotating.CrankEntry;
import net.fennovio.rotating.PistonDatabaseHelper;
import net.fennovio.rotating.PistonRecord;

public class BackWizardService extends Service {

    private Looper looper;
    private ServiceHandler handler;

    CarDatabase carStore;
    PistonDatabaseHelper pistonStore;
    /**
     * The static stores are shared by every instance of the service. Each one is opened and closed
     * inside a single seeding method rather than held for the service's life.
     */
    static HeadDatabase headStore;
    static CrankDatabaseHelper crankStore;
    static CamDbHelper camStore;
    static HeadFlowDatabase headFlowStore;
    static HeaderDatabase exhaustStore;
    static FuelDatabase fuelStore;


    List<CarDetails> cars;
    List<CarDetailEntry> records;
    /**
     * Public and static, so after a seeding run it still holds the head list read for the seeded
     * car, even once the service is gone.
     */
    public static List<CylinderHead> heads;

    /**
     * Stays "0" until seedCarAndPistons finds the new car's row. If no row matches, every part is
     * written with car link "0".
     */
    String currentId = "0";

    /**
     * Null until handleMessage sets it. The seeding methods build every store from it, so they
     * must run only after that assignment.
     */
    Context context;



    /**
     * Inserts the example car, recovers its row id by matching a marker value, inserts a piston
     * linked to that id, sets the rpm goal, then continues the chain.
     */
    public void seedCarAndPistons(){
        String dateAddedText = "0";
        // The current time in milliseconds, as text, marks the new car. For example, a time of
        // 123456 becomes "123456", which is written into the car and later compared with getVin.
        long dateAdded = System.currentTimeMillis();
        try {
            dateAddedText = String.valueOf(dateAdded);
        }catch (NumberFormatException e){

        }
        // add one record as an example
        try {
            carStore = new CarDatabase(context);

            CarDetails exampleCar = new CarDetails("1989","Ford","Mustang",dateAddedText,"8","225");
            carStore.insertCar(exampleCar);
            carStore.close();
        }catch (NullPointerException e){

        }
        // find the id of the car just added
        carStore = new CarDatabase(context);
        cars = carStore.getAllCars();
        records = new ArrayList<CarDetailEntry>();
        records.clear();
        for (CarDetails cn : cars) {
            String id = Integer.toString(cn.getId());
            cn.getYear();
            cn.getMake();
            cn.getModel();
            String vin = cn.getVin();
            cn.getHpGoal();
            // If several cars carry the same marker, the last one in the list wins. If none do,
            // currentId keeps its previous value.
            if(vin.equals(dateAddedText)){
                currentId = id;
            }
        }
        carStore.close();

        try {
            pistonStore = new PistonDatabaseHelper(context);// Inserting records
            // currentId, found just above, goes in as this piston's car link.
            pistonStore.insertPart(new PistonRecord("Stock pistons","stock pistons",currentId,"Ford","00112233","0",
                    "installed","","","forged","","4.000","0.025","7","","","dished","sae"));
            pistonStore.close();
        }catch (NullPointerException e){

        }

        // GaugePoller passes this value to its listener as rpmGoal on its next tick.
        AppState.rpmGoal = "4000";

        // Must run after currentId is set, because every head, flow, cam and crank record takes
        // it.
        seedHeadsAndCams();

    }

    /**
     * Inserts a stock head and recovers its row id. It then inserts intake and exhaust flow
     * records linked to that head, plus a cam and a crankshaft, all linked to currentId, and
     * finishes by seeding fuel and exhaust parts.
     */
    public void seedHeadsAndCams(){

        String dateAddedText = "0";
        // A fresh timestamp, separate from the car's. The head lookup below matches on this value.
        long dateAdded = System.currentTimeMillis();
        try {
            dateAddedText = String.valueOf(dateAdded);
        }catch (NumberFormatException e){

        }

        AppState.formatDate(dateAdded,"MM/dd/yyyy hh:mm:ss a");

        try {
            headStore = new HeadDatabase(context);// Inserting records
            headStore.insertHead(new CylinderHead("Stock E7TE","stock unported heads",currentId,"Ford","0033","0",
                    "installed","1.78","1.46","140","1.94",
                    "stock","48","1.24","stock","0.051","01",
                    "iron",dateAddedText,"0.045","0.025","65","sae","1.04","1.02"));
            headStore.close();
        }catch (NullPointerException e){

        }

        // The head's time-added field was set to dateAddedText above. Matching on it recovers the
        // head's row id for the flow records.
        headStore = new HeadDatabase(context);
        // getAllHeads lists only the heads of the car in AppState.carId.
        String selectedCar = AppState.carId;
        // carId is switched to the new car only for this query and restored straight after, so the
        // rest of the app sees the user's selection unchanged afterwards.
        AppState.carId = currentId;
        heads = headStore.getAllHeads();
        AppState.carId = selectedCar;
        // Stays "0" if no head carries the marker, in which case both flow records link to head
        // "0".
        String lastId = "0";
        for (CylinderHead cn : heads) {
            String id = Integer.toString(cn.getId());
            cn.getPartName();
            cn.getPartDesc();
            cn.getPartSupplier();
            cn.getPartNumber();
            cn.getPartPrice();
            cn.getPartStatus();
            cn.getIntakeValve();
            cn.getIntakePortVol();
            cn.getIntakePortDimension();
            cn.getIntakePortLocation();
            cn.getExhaustValve();
            cn.getExhaustPortVol();
            cn.getExhaustPortDimension();
            cn.getExhaustPortLocation();
            String timeAdded = cn.getTimeAdded();
            cn.getHeadBolt();
            cn.getHeadGasket();
            cn.getHeadMaterial();
            cn.getHeadGasketThickness();
            cn.getCombustionChamber();
            cn.getDeckHeight();
            cn.getHeadGasket();
            cn.getIntakePortWidth();
            cn.getExhaustPortWidth();
            cn.getMetricSae();
            // As with the car, the last head whose time-added field equals the marker supplies the
            // id.
            if(timeAdded.equals(dateAddedText)){
                lastId = id;
            }
        }
        headStore.close();

        try {
            headFlowStore = new HeadFlowDatabase(context);// Inserting records
            // The two flow records share the marker and head id. They differ in their flow figures
            // and in the "intake" or "exhaust" value near the end.
            headFlowStore.insertHeadFlow(new CylinderHeadFlowRecord("Stock head flow","",currentId,"","",
                    "","installed","","",
                    "",dateAddedText,"55","110","142","160",
                    "157","158","155",lastId,"intake","4.000"));
            headFlowStore.insertHeadFlow(new CylinderHeadFlowRecord("Stock head flow","",currentId,"","",
                    "","installed","","",
                    "",dateAddedText,"40","90","107","111",
                    "112","110","109",lastId,"exhaust","4.000"));
            headFlowStore.close();
        }catch (NullPointerException e){

        }

        try{
            camStore = new CamDbHelper(context);// Inserting records
            camStore.insertCam(new CamRecord("Stock Cam","Ford cam ",currentId,"FoMoCo",
                    "0","0","installed","stock","hydraulic","4000",
                    "276","266","0.444","0.444",dateAddedText));
            camStore.close();
        }catch (NullPointerException e){

        }

        try{
            crankStore = new CrankDatabaseHelper(context);// Inserting records
            crankStore.insertPart(new CrankEntry("Stock Crankshaft","Stock crank",currentId,"FoMoCo",
                    "abx","0","installed","main bearings","main cap bolts","forged",
                    dateAddedText,"3.0","sae"));
            crankStore.close();
        }catch (NullPointerException e){

        }

        // Last step of the chain. It reuses currentId but takes its own timestamp.
        seedFuelAndExhaust();
    }

    /**
     * Inserts a fuel injector and an exhaust manifold, both linked to currentId. Nothing is looked
     * up by their timestamp afterwards.
     */
    public void seedFuelAndExhaust(){
        String dateAddedText = "3";
        long dateAdded = System.currentTimeMillis();
        try {
            dateAddedText = String.valueOf(dateAdded);
        }catch (NumberFormatException e){

        }

        try{
            fuelStore = new FuelDatabase(context);// Inserting records
            fuelStore.insertPart(new FuelInjectorRecord("Stock Fuel Injector","19 lb injectors",currentId,"Bosch",
                    "abc","0","installed","na","na","stock",
                    dateAddedText,"19","","45","0.85","8"));
            fuelStore.close();
        }catch (NullPointerException e){

        }

        try{
            exhaustStore = new HeaderDatabase(context);// Inserting records
            exhaustStore.insertHeader(new ExhaustManifoldRecord("Stock Manifold","stock",currentId,"FoMoCo","abc",
                    "0","installed","stock paper","stock","cast",dateAddedText,
                    "1.42","2.25","manifold","header"));
            exhaustStore.close();
        }catch (NullPointerException e){

        }

    }

    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started, never bound. Returning null gives binding clients no
        // interface.
        return null;
    }

    @Override
    public void onCreate() {

        // A dedicated background-priority thread keeps the database inserts off the main thread,
        // where onStartCommand itself runs.
        HandlerThread thread = new HandlerThread("ServiceStartArguments",Process.THREAD_PRIORITY_BACKGROUND);
        thread.start();

        // getLooper waits until the new thread's Looper exists, so the handler can be built on it
        // straight away.
        looper = thread.getLooper();
        handler = new ServiceHandler(looper);

    }

    @Override
    public void onDestroy() {
        // Each creation of this service makes its own thread, so the thread ends with the service.
        // The quit is queued behind any start already waiting, so that start is still handled.
        // (Looper.quitSafely would do the same but needs API 18; the manifest allows 16.)
        handler.post(new Runnable() {
            @Override
            public void run() {
                looper.quit();
            }
        });
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // The startId travels in arg1 so that handleMessage can hand it to stopSelf.
        Message msg = handler.obtainMessage();
        msg.arg1 = startId;
        handler.sendMessage(msg);

        // START_STICKY makes the system recreate a killed service and call onStartCommand again.
        // That call gets a new startId and queues another seeding run.
        return START_STICKY;
    }


    /**
     * Bound to the HandlerThread's looper, so messages are handled one at a time off the main
     * thread. Two queued starts therefore seed twice, one after the other.
     */
    private final class ServiceHandler extends Handler {

        public ServiceHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {


            // Set here, before seeding begins, because every store constructor in the chain reads
            // this field.
            context = BackWizardService.this.getApplicationContext();

            seedCarAndPistons();

            // stopSelf(startId) stops the service only if no later start has arrived. The
            // stopService call that follows stops it in either case, and onDestroy then queues the
            // looper quit behind any waiting messages.
            stopSelf(msg.arg1);

            Intent intent = new Intent(BackWizardService.this.getApplicationContext(), BackWizardService.class);
            stopService(intent);

        }
    }

}
