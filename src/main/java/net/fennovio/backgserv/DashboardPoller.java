/*
 * Every 2.4 seconds, hands the 45 total strings held in AppState's static fields to one registered
 * listener. There are nine groups of five: a total plus wish, ordered, sitting and installed.
 * Polling starts in the constructor and runs on the Looper of the thread that builds the poller,
 * so the listener is called on that thread. The fields are read fresh at each tick, so the
 * listener gets current values even when nothing has changed. The loop has no stop.
 */
package net.fennovio.backgserv;

import android.os.Handler;

import net.fennovio.rideplanfree.AppState;

public class DashboardPoller {



    private DashboardListener listener = null;

    /**
     * The listener is still null when the first tick runs, so values first arrive at the next
     * tick, up to 2400 ms after setListener is called.
     */
    public DashboardPoller() {
        startPolling();
    }

    public void startPolling() {
        // A Handler built without arguments uses the calling thread's Looper, so building the
        // poller on a thread without one throws.
        final Handler handler = new Handler();

        // run() is called directly once, making the first tick synchronous inside the constructor.
        // Later ticks come from postDelayed. Each further startPolling call starts another loop of
        // its own, so the listener is called once per loop per period.
        new Runnable() {
            @Override
            public void run() {

                if (listener != null) {
                    // Every argument is a String, so a swapped position still compiles; keep this
                    // order matched to onValues.
                    listener.onValues(AppState.grandTotal, AppState.wishListTotal, AppState.orderedTotal, AppState.sittingTotal,
                            AppState.installedTotal, AppState.pistonTotal, AppState.pistonWishTotal, AppState.pistonOrderedTotal,
                            AppState.pistonSittingTotal, AppState.pistonInstalledTotal, AppState.headTotal, AppState.headWishTotal,
                            AppState.headOrderedTotal, AppState.headSittingTotal, AppState.headInstalledTotal, AppState.crankTotal,
                            AppState.crankWishTotal, AppState.crankOrderedTotal, AppState.crankSittingTotal, AppState.crankInstalledTotal,
                            AppState.camTotal, AppState.camWishTotal, AppState.camOrderedTotal, AppState.camSittingTotal,
                            AppState.camInstalledTotal, AppState.rodTotal, AppState.rodWishTotal, AppState.rodOrderedTotal,
                            AppState.rodSittingTotal, AppState.rodInstalledTotal, AppState.otherTotal, AppState.otherWishTotal,
                            AppState.otherOrderedTotal, AppState.otherSittingTotal, AppState.otherInstalledTotal, AppState.manifoldTotal,
                            AppState.manifoldWishTotal, AppState.manifoldOrderedTotal, AppState.manifoldSittingTotal, AppState.manifoldInstalledTotal,
                            AppState.airIntakeTotal, AppState.airIntakeWishTotal, AppState.airIntakeOrderedTotal,
                            AppState.airIntakeSittingTotal, AppState.airIntakeInstalledTotal);

                }

                // Reposts itself unconditionally, so the queued Runnable keeps this poller
                // reachable for as long as the looper runs.
                handler.postDelayed(this, 2400);
            }
        }.run();
    }



    // Receives the polled values
    public static interface DashboardListener {
        /**
         * Parameters follow the same nine groups of five as the call in startPolling: total, wish,
         * ordered, sitting, installed.
         */
        void onValues(String grandTotal, String wishListTotal, String orderedTotal, String sittingTotal,
                      String installedTotal, String pistonTotal, String pistonWishTotal, String pistonOrderedTotal,
                      String pistonSittingTotal, String pistonInstalledTotal, String headTotal, String headWishTotal,
                      String headOrderedTotal, String headSittingTotal, String headInstalledTotal, String crankTotal,
                      String crankWishTotal, String crankOrderedTotal, String crankSittingTotal, String crankInstalledTotal,
                      String camTotal, String camWishTotal, String camOrderedTotal, String camSittingTotal,
                      String camInstalledTotal, String rodTotal, String rodWishTotal, String rodOrderedTotal,
                      String rodSittingTotal, String rodInstalledTotal, String otherTotal, String otherWishTotal,
                      String otherOrderedTotal, String otherSittingTotal, String otherInstalledTotal, String manifoldTotal,
                      String manifoldWishTotal, String manifoldOrderedTotal, String manifoldSittingTotal, String manifoldInstalledTotal,
                      String airIntakeTotal, String airIntakeWishTotal, String airIntakeOrderedTotal,
                      String airIntakeSittingTotal, String airIntakeInstalledTotal);



    }

    /**
     * A new listener takes effect at the next tick. Setting null silences the calls but the loop
     * keeps running.
     */
    public void setListener(DashboardListener listener) {
        this.listener = listener;
    }


}
