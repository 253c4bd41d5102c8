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

import net.fennovio.cylheads.CylinderHead;
import net.fennovio.cylheads.CylinderHeadFlowRecord;
import net.fennovio.cylheads.HeadDatabase;
import net.fennovio.cylheads.HeadFlowDatabase;
import net.fennovio.cylheads.ReadingStore;
import net.fennovio.rideplanfree.AppState;

/**
 * A started service that reads the cylinder heads of the car in AppState.carId and their
 * intake and exhaust flow records, and publishes them in ReadingStore for the head compare
 * screens.
 */
public class BackHeadMap extends Service {

    private Looper serviceLooper;
    private StartHandler startHandler;

    public static Context appContext;

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported, so the service works only through startService.
        return null;
    }

    @Override
    public void onCreate() {
        HandlerThread thread = new HandlerThread("ServiceStartArguments",
                Process.THREAD_PRIORITY_BACKGROUND);
        thread.start();

        serviceLooper = thread.getLooper();
        startHandler = new StartHandler(serviceLooper);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Message msg = startHandler.obtainMessage();
        msg.arg1 = startId;
        startHandler.sendMessage(msg);

        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        serviceLooper.quit();
    }

    /**
     * Messages are handled one at a time, in order, on the background looper. Each message
     * reloads the tables and then stops the service.
     */
    private final class StartHandler extends Handler {
        public StartHandler(Looper looper) {
            super(looper);
        }
        @Override
        public void handleMessage(Message msg) {

            appContext = getApplicationContext();

            headTask.run();

            stopSelf(msg.arg1);
        }
    }

    /**
     * Builds one entry per head, in the order HeadDatabase lists them. A head's readings come from
     * its newest flow record of each type; a head with no such record gets empty readings, so the
     * lists stay parallel.
     */
    public Runnable headTask = new Runnable() {
        @Override
        public void run() {

            final List<String> ids = new ArrayList<String>();
            final List<String> states = new ArrayList<String>();
            final List<String> intakePortHeights = new ArrayList<String>();
            final List<String> intakePortWidths = new ArrayList<String>();
            final List<String> exhaustPortHeights = new ArrayList<String>();
            final List<String> exhaustPortWidths = new ArrayList<String>();
            final List<List<String>> intakeReadings = new ArrayList<List<String>>();
            final List<List<String>> exhaustReadings = new ArrayList<List<String>>();
            for (int k = 0; k < 7; k++) {
                intakeReadings.add(new ArrayList<String>());
                exhaustReadings.add(new ArrayList<String>());
            }

            HeadDatabase headStore = new HeadDatabase(appContext);
            List<CylinderHead> heads = headStore.getAllHeads();
            headStore.close();

            // listHeadFlows filters on AppState.flowHeadId; the empty filter lists every
            // flow record, and the flow list's own filter is put back afterwards.
            String headFilter = AppState.flowHeadId;
            AppState.flowHeadId = "";
            HeadFlowDatabase flowStore = new HeadFlowDatabase(appContext);
            List<CylinderHeadFlowRecord> flows = flowStore.listHeadFlows();
            flowStore.close();
            AppState.flowHeadId = headFilter;

            for (CylinderHead head : heads) {
                String headId = Integer.toString(head.getId());

                ids.add(headId);
                states.add(head.getPartStatus());
                // The port dimension is the port height.
                intakePortHeights.add(head.getIntakePortDimension());
                intakePortWidths.add(head.getIntakePortWidth());
                exhaustPortHeights.add(head.getExhaustPortDimension());
                exhaustPortWidths.add(head.getExhaustPortWidth());

                CylinderHeadFlowRecord intakeFlow = null;
                CylinderHeadFlowRecord exhaustFlow = null;
                // Flows come newest first, so the first match of each type is kept.
                for (CylinderHeadFlowRecord flow : flows) {
                    if (headId.equals(flow.getHeadId())) {
                        if (intakeFlow == null && "intake".equals(flow.getExhaustIntake())) {
                            intakeFlow = flow;
                        }
                        if (exhaustFlow == null && "exhaust".equals(flow.getExhaustIntake())) {
                            exhaustFlow = flow;
                        }
                    }
                }
                addReadings(intakeReadings, intakeFlow);
                addReadings(exhaustReadings, exhaustFlow);
            }

            // The compare fragments read the tables on the main thread, so the new lists are
            // swapped in there, all at once.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    ReadingStore.ids = ids;
                    ReadingStore.states = states;
                    ReadingStore.intakePortHeights = intakePortHeights;
                    ReadingStore.intakePortWidths = intakePortWidths;
                    ReadingStore.exhaustPortHeights = exhaustPortHeights;
                    ReadingStore.exhaustPortWidths = exhaustPortWidths;
                    ReadingStore.intakeReading0 = intakeReadings.get(0);
                    ReadingStore.intakeReading1 = intakeReadings.get(1);
                    ReadingStore.intakeReading2 = intakeReadings.get(2);
                    ReadingStore.intakeReading3 = intakeReadings.get(3);
                    ReadingStore.intakeReading4 = intakeReadings.get(4);
                    ReadingStore.intakeReading5 = intakeReadings.get(5);
                    ReadingStore.intakeReading6 = intakeReadings.get(6);
                    ReadingStore.exhaustReading0 = exhaustReadings.get(0);
                    ReadingStore.exhaustReading1 = exhaustReadings.get(1);
                    ReadingStore.exhaustReading2 = exhaustReadings.get(2);
                    ReadingStore.exhaustReading3 = exhaustReadings.get(3);
                    ReadingStore.exhaustReading4 = exhaustReadings.get(4);
                    ReadingStore.exhaustReading5 = exhaustReadings.get(5);
                    ReadingStore.exhaustReading6 = exhaustReadings.get(6);
                }
            });
        }
    };

    /**
     * Adds the cfm at .100 to .700 lift to the seven reading lists, or "" to each when there is
     * no flow record.
     */
    static void addReadings(List<List<String>> readings, CylinderHeadFlowRecord flow) {
        if (flow == null) {
            for (List<String> reading : readings) {
                reading.add("");
            }
            return;
        }
        readings.get(0).add(flow.getCfm100());
        readings.get(1).add(flow.getCfm200());
        readings.get(2).add(flow.getCfm300());
        readings.get(3).add(flow.getCfm400());
        readings.get(4).add(flow.getCfm500());
        readings.get(5).add(flow.getCfm600());
        readings.get(6).add(flow.getCfm700());
    }
}
