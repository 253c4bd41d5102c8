package net.fennovio.backgserv;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Process;

import java.util.ArrayList;
import java.util.List;

import net.fennovio.rideplanfree.AppState;
import net.fennovio.rideplanfree.EngineTabFragment;
import net.fennovio.tunerpm.RpmTuneState;

/**
 * A started service that works out horsepower and torque for every row of the RpmTuneState rpm
 * table, from the row's air/fuel ratio, BSFC and boost and the engine size in AppState.displacementCid, and
 * publishes them as RpmTuneState.horsepowerValues and torqueValues, with each row's fuel value
 * (volumetricEfficiencies) set to the pressure ratio of its boost, the value recalcPower reads. A
 * saved tune's fuel value comes back as its boost, which TuneRpmAdapter sets from it.
 */
public class BackPowerMap extends Service {

    private Looper serviceLooper;
    private StartHandler startHandler;
    private Handler mainHandler;

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported, so the service works only through startService.
        return null;
    }

    @Override
    public void onCreate() {
        HandlerThread thread  = new HandlerThread("ServiceStartArguments",
                Process.THREAD_PRIORITY_BACKGROUND);
        thread.start();

        // Get the HandlerThread's Looper and use it for our Handler
        serviceLooper = thread.getLooper();
        startHandler = new StartHandler(serviceLooper);
        mainHandler = new Handler(Looper.getMainLooper());

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Each call to startService delivers a new intent to this method.
        // We "deliver" the new intent to the already-running handler.
        Message msg = startHandler.obtainMessage();
        msg.arg1 = startId;
        // The table is copied here, on the main thread where the tune screens edit it, so the
        // rows the handler reads all have the same length.
        msg.obj = copyTable();
        startHandler.sendMessage(msg);

        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        // Every start of this service makes its own thread, so the thread ends with the service.
        serviceLooper.quit();
    }

    /**
     * Messages are handled one at a time, in order, on the background looper. Each message maps
     * the whole table again and then stops the service.
     */
    private final class StartHandler extends Handler {
        public StartHandler(Looper looper) {
            super(looper);
        }
        @Override
        public void handleMessage(Message msg) {

            mapPower((List<List<String>>) msg.obj);

            // Stop the service using the startId, so that we don't stop the service
            // in the middle of handling another job.
            stopSelf(msg.arg1);
        }
    }

    /**
     * Copies of the input lists of RpmTuneState: rpm, air/fuel, BSFC and boost, in that order.
     */
    static List<List<String>> copyTable() {
        List<List<String>> table = new ArrayList<List<String>>();
        table.add(new ArrayList<String>(RpmTuneState.rpmValues));
        table.add(new ArrayList<String>(RpmTuneState.airFuelRatios));
        table.add(new ArrayList<String>(RpmTuneState.baseSfcs));
        table.add(new ArrayList<String>(RpmTuneState.boostValues));
        return table;
    }

    /**
     * Builds both lists from a copy of the table and then swaps them in on the main thread, so the
     * screens never read a list that is half filled or changes size while they loop over it.
     */
    void mapPower(List<List<String>> table) {
        List<String> rpms = table.get(0);
        List<String> airFuels = table.get(1);
        List<String> bsfcs = table.get(2);
        List<String> boosts = table.get(3);

        final ArrayList<String> horsepower = new ArrayList<String>();
        final ArrayList<String> torque = new ArrayList<String>();
        final ArrayList<String> ratios = new ArrayList<String>();

        for (int i = 0; i < rpms.size(); i++) {
            // The pressure ratio of the row's boost goes where EngineTabFragment's boost card puts
            // it (AppState.volumetricEfficiency, the air per stroke that recalcPower reads).
            String volumetric = String.valueOf(EngineTabFragment.calcPressureRatio(boosts.get(i)));
            ratios.add(volumetric);

            double power = computePower(airFuels.get(i), volumetric, bsfcs.get(i), AppState.displacementCid, rpms.get(i));
            horsepower.add(String.valueOf(power));
            torque.add(String.valueOf(computeTorque(power, rpms.get(i))));
        }

        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                RpmTuneState.horsepowerValues = horsepower;
                RpmTuneState.torqueValues = torque;
                RpmTuneState.volumetricEfficiencies = ratios;
            }
        });
    }

    /**
     * The horsepower lines of EngineTabFragment.recalcPower, with its defaults:
     * air/fuel ratio (12.5), volumetric efficiency (0.90), BSFC (0.48), cubic inches (302) and rpm
     * (4000). The result is rpm × cubic inches over the fuel per minute, floored.
     */
    static double computePower(String airFuelText, String volumetricText, String bsfcText, String cubicInchText, String rpmText) {
        double airFuelRatio = 12.5;
        double volumetricEfficiency = 0.90;
        double bsfc = 0.48;
        double cubicInches = 302.0;
        double rpm = 4000.0;

        // All values are parsed in one try, so a bad string stops parsing there. Fields before
        // it keep their parsed values and fields after it keep their defaults.
        try {
            airFuelRatio = Double.valueOf(airFuelText);
            volumetricEfficiency = Double.parseDouble(volumetricText);
            bsfc = Double.valueOf(bsfcText);
            cubicInches = Double.valueOf(cubicInchText);
            rpm = Double.valueOf(rpmText);

        } catch (NumberFormatException e) {

        } catch (NullPointerException e) {

        }

        double airDensity = 0.0765;
        double msAdjustedFuelGoal = Math.round(airFuelRatio / (60 * airDensity) * 100) / 100.0;
        double maf_cfm = Math.floor(msAdjustedFuelGoal * 3456);
        double maf_cfm2 = Math.floor(maf_cfm / volumetricEfficiency);
        double usedFuel_lb_per_min = Math.floor(bsfc * maf_cfm2);
        double displacementCFM = rpm * cubicInches;
        double horsePower = Math.floor(displacementCFM / usedFuel_lb_per_min);

        return horsePower;
    }

    /**
     * The torque line of BackSummaryService.computeFlowRate, floor(5252 × hp / rpm), with its rpm
     * default of 5000.
     */
    static double computeTorque(double horsepower, String rpmText) {
        double rpm = 5000;
        try {
            rpm = Double.parseDouble(rpmText);
        } catch (NumberFormatException | NullPointerException nfe) {
            // keep the default
        }

        // Inverse of HP = (RPM*TORQUE)/5252
        return Math.floor((5252 * horsepower) / rpm);
    }
}
