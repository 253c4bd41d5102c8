/*
 * Every 2.4 seconds, hands the engine figures held in AppState's static fields to one registered
 * listener, read fresh at each tick. Polling starts in the constructor, on the Looper of the
 * constructing thread, and never stops.
 */
package net.fennovio.backgserv;

import android.os.Handler;

import net.fennovio.rideplanfree.AppState;

public class GaugePoller {



    private GaugeListener listener = null;

    public GaugePoller() {
        startPolling();
    }

    public void startPolling() {
        // Uses the constructing thread's Looper, and the listener is called on that thread.
        // Constructing the poller on a thread without a Looper throws.
        final Handler handler = new Handler();

        new Runnable() {
            @Override
            public void run() {

                if (listener != null) {
                    // AppState.totalCubes is passed twice; its second occurrence arrives as
                    // totalCubes1.
                    listener.onValues(AppState.compressionRatio, AppState.displacementCid, AppState.displacementLiters,
                            AppState.displacementCc, AppState.volumetricEfficiency, AppState.boost, AppState.rpmGoal,
                            AppState.hpGoal, AppState.torque, AppState.fuelHp, AppState.fuelRpm,
                            AppState.suggestedInjectorSize, AppState.totalCubes, AppState.bsfc,
                            AppState.airFuelRatio, AppState.headExhaustCfm, AppState.headIntakeCfm,
                            AppState.headHp, AppState.intakeCamCfm, AppState.headCamHp,
                            AppState.exhaustCamCfm, AppState.totalCubes, AppState.primarySize);
                }

                // The first tick ran synchronously in the constructor with no listener set. From
                // here on the loop repeats every 2400 ms.
                handler.postDelayed(this, 2400);
            }
        }.run();
    }



    // Receives the polled values
    public static interface GaugeListener {
        /**
         * The same value arrives in both totalCubes and totalCubes1.
         */
        void onValues(String compressionRatio, String displacementCid, String displacementLiters,
                      String displacementCc, String volumetricEfficiency, String boost, String rpmGoal,
                      String hpGoal, String torque, String fuelHp, String fuelRpm,
                      String suggestedInjectorSize, String totalCubes, String bsfc,
                      String airFuelRatio, String headExhaustCfm, String headIntakeCfm,
                      String headHp, String intakeCamCfm, String headCamHp,
                      String exhaustCamCfm, String totalCubes1, String primarySize);



    }

    /**
     * The new listener is used from the next tick on. Setting null stops the calls, not the loop.
     */
    public void setListener(GaugeListener listener) {
        this.listener = listener;
    }


}
