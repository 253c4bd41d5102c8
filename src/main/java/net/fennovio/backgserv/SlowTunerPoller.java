/*
 * Every 3.4 seconds, hands ReadingStore.reading and RpmTuneState.tuneState to one listener as
 * tunerReading and tuneState. It runs on the constructing thread's Looper, starting in the
 * constructor, and never stops.
 */
package net.fennovio.backgserv;

import android.os.Handler;

import net.fennovio.cylheads.ReadingStore;
import net.fennovio.tunerpm.RpmTuneState;

public class SlowTunerPoller {



    private SlowTunerListener listener = null;

    public SlowTunerPoller() {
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

                handler.postDelayed(this, 3400);
            }
        }.run();
    }



    // Receives the polled values
    public static interface SlowTunerListener {
        void onValues(String tunerReading, String tuneState);
    }

    /**
     * Takes effect at the next tick. The first tick ran in the constructor before any listener
     * could be set.
     */
    public void setListener(SlowTunerListener listener) {
        this.listener = listener;
    }


}
