/*
 * Every 2.4 seconds, hands RpmTuneState.tuneValue and tuneState to one listener on the
 * constructing thread's Looper. Polling starts in the constructor and never stops.
 */
package net.fennovio.backgserv;

import android.os.Handler;

import net.fennovio.tunerpm.RpmTuneState;

public class TunerPoller {



    private TunerListener listener = null;

    public TunerPoller() {
        startPolling();
    }

    public void startPolling() {
        final Handler handler = new Handler();

        new Runnable() {
            @Override
            public void run() {

                if (listener != null) {
                    listener.onValues(RpmTuneState.tuneValue, RpmTuneState.tuneState);
                }

                handler.postDelayed(this, 2400);
            }
        }.run();
    }



    // Receives the polled values
    public static interface TunerListener {
        void onValues(String tunerReading, String tuneState);
    }

    /**
     * Takes effect at the next tick. Setting null silences the calls without ending the loop.
     */
    public void setListener(TunerListener listener) {
        this.listener = listener;
    }


}
