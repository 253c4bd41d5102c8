package net.fennovio.backgserv;

import android.os.Handler;

import net.fennovio.rideplanfree.AppState;

/**
 * Hands 45 AppState strings to one listener every 2.4 s, on the thread that constructed it.
 */
public class DashboardPoller {



    private DashboardListener listener = null;

    /**
     * Polling starts here. new Handler() binds to the calling thread's Looper, so construction
     * must happen on a thread that has one.
     */
    public DashboardPoller() {
        startPolling();
    }

    public void startPolling() {
        final Handler handler = new Handler();

        // The first run executes synchronously inside the constructor, before setListener can be
        // called, so the first tick delivers nothing.
        new Runnable() {
            @Override
            public void run() {

                // Without a listener a tick only reschedules. The loop has no stop, and the queued
                // runnable keeps this poller reachable.
                if (listener != null) {
                    // The field names are not in numeric order. Every argument is a String, so a
                    // swapped position still compiles; keep this order matched to onValues.
                    listener.onValues(AppState.extraTextOne, AppState.extraTextTwo, AppState.extraTextThree, AppState.extraTextFour,
                            AppState.extraTextFive, AppState.extraTextThirtyEight, AppState.extraTextNine, AppState.extraTextTwentyEight,
                            AppState.extraTextThirtyThree, AppState.extraTextSixteen, AppState.extraTextThirtySix, AppState.extraTextSeven,
                            AppState.extraTextTwentySix, AppState.extraTextThirtyOne, AppState.extraTextSeventeen, AppState.extraTextForty,
                            AppState.extraTextEleven, AppState.extraTextThirty, AppState.extraTextThirtyFive, AppState.extraTextTwenty,
                            AppState.extraTextThirtySeven, AppState.extraTextEight, AppState.extraTextTwentySeven, AppState.extraTextThirtyTwo,
                            AppState.extraTextEighteen, AppState.extraTextThirtyNine, AppState.extraTextTen, AppState.extraTextTwentyNine,
                            AppState.extraTextThirtyFour, AppState.extraTextNineteen, AppState.extraTextSix, AppState.extraTextThirteen,
                            AppState.extraTextTwelve, AppState.extraTextFourteen, AppState.extraTextFifteen, AppState.extraTextFortyFive,
                            AppState.extraTextFortyOne, AppState.extraTextFortyTwo, AppState.extraTextFortyThree, AppState.extraTextFortyFour,
                            AppState.extraTextTwentyFive, AppState.extraTextTwentyOne, AppState.extraTextTwentyTwo,
                            AppState.extraTextTwentyThree, AppState.extraTextTwentyFour);

                }

                // 2400 ms from the end of this run to the next, so the period drifts by the
                // listener's run time.
                handler.postDelayed(this, 2400);
            }
        }.run();
    }



    // Receives the polled values
    public static interface DashboardListener {
        /**
         * Each parameter receives the AppState field of the same name, in the order passed above.
         */
        void onValues(String extraTextOne, String extraTextTwo, String extraTextThree, String extraTextFour,
                      String extraTextFive, String extraTextThirtyEight, String extraTextNine, String extraTextTwentyEight,
                      String extraTextThirtyThree, String extraTextSixteen, String extraTextThirtySix, String extraTextSeven,
                      String extraTextTwentySix, String extraTextThirtyOne, String extraTextSeventeen, String extraTextForty,
                      String extraTextEleven, String extraTextThirty, String extraTextThirtyFive, String extraTextTwenty,
                      String extraTextThirtySeven, String extraTextEight, String extraTextTwentySeven, String extraTextThirtyTwo,
                      String extraTextEighteen, String extraTextThirtyNine, String extraTextTen, String extraTextTwentyNine,
                      String extraTextThirtyFour, String extraTextNineteen, String extraTextSix, String extraTextThirteen,
                      String extraTextTwelve, String extraTextFourteen, String extraTextFifteen, String extraTextFortyFive,
                      String extraTextFortyOne, String extraTextFortyTwo, String extraTextFortyThree, String extraTextFortyFour,
                      String extraTextTwentyFive, String extraTextTwentyOne, String extraTextTwentyTwo,
                      String extraTextTwentyThree, String extraTextTwentyFour);



    }

    /**
     * Read on the handler thread at each tick. Passing null stops deliveries but not the loop.
     */
    public void setListener(DashboardListener listener) {
        this.listener = listener;
    }


}
