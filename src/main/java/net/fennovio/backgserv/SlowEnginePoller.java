/*
 * Every 3.4 seconds, hands ReadingStore.reading and RpmTuneState.tuneState to one listener as
 * horsepowerLow and powerUnits. It runs on the constructing thread's Looper, starting in the
 * constructor, and never stops.
 */
package net.fennovio.backgserv;

import android.os.Handler;

import net.fennovio.cylheads.ReadingStore;
import net.fennovio.tunerpm.RpmTuneState;

public class SlowEnginePoller {



    private SlowEngineListener listener = null;

    public SlowEnginePoller() {
        startPolling();
    }

    public void startPolling() {
        final Handler handler = new Handler();

        new Runnable() {
            @Override
            public void run() {

                if (listener != null) {
                    listener.onValues(ReadingStore.reading, RpmTuneState.tuneState);
                }

                // 3400 ms, slower than the 2400 ms period of the other pollers.
                handler.postDelayed(this, 3400);
            }
        }.run();
    }



    // Receives the polled values
    public static interface SlowEngineListener {
        void onValues(String horsepowerLow, String powerUnits);
    }

    public void setListener(SlowEngineListener listener) {
        this.listener = listener;
    }


}
