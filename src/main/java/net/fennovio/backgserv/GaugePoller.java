package net.fennovio.backgserv;

import android.os.Handler;

import net.fennovio.rideplanfree.AppState;

/**
 * Same self-rescheduling loop as DashboardPoller, handing 23 AppState strings to the listener
 * every 2.4 s.
 */
public class GaugePoller {



    private GaugeListener listener = null;

    public GaugePoller() {
        startPolling();
    }

    public void startPolling() {
        final Handler handler = new Handler();

        new Runnable() {
            @Override
            public void run() {

                if (listener != null) {
                    // AppState.dynoReading is passed twice; its second occurrence arrives as
                    // dynoReading1.
                    listener.onValues(AppState.compRatioLabel, AppState.bore, AppState.pistonWeight,
                            AppState.redline, AppState.stroke, AppState.rodLength, AppState.camLiftTarget,
                            AppState.tuneNotes, AppState.weightText, AppState.listFilter, AppState.displayYear,
                            AppState.intakeLength, AppState.dynoReading, AppState.headerDiameter,
                            AppState.compressionValue, AppState.injectorSize, AppState.throttleSize,
                            AppState.injectorFlow, AppState.fuelPressure, AppState.powerLow,
                            AppState.timingLow, AppState.dynoReading, AppState.brandName);
                }

                handler.postDelayed(this, 2400);
            }
        }.run();
    }



    // Receives the polled values
    public static interface GaugeListener {
        /**
         * All parameters are Strings, so their order must match the call in startPolling exactly.
         */
        void onValues(String compRatioLabel, String bore, String pistonWeight,
                      String redline, String stroke, String rodLength, String camLiftTarget,
                      String tuneNotes, String weightText, String listFilter, String displayYear,
                      String intakeLength, String dynoReading, String headerDiameter,
                      String compressionValue, String injectorSize, String throttleSize,
                      String injectorFlow, String fuelPressure, String powerLow,
                      String timingLow, String dynoReading1, String brandName);



    }

    public void setListener(GaugeListener listener) {
        this.listener = listener;
    }


}
