package net.fennovio.tune;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import net.fennovio.rideplanfree.AppState;
import net.fennovio.rideplanfree.R;

/**
 * Holds the list state in static fields shared by rt and the adapter, so onCreate must set nis,
 * ctx and rv before rt runs.
 */
public class TuneListActivity extends android.support.v7.app.AppCompatActivity {

    static TuneDatabase db;
    public static List<TuneRecord> tres;
    public static List<TuneListItem> nis;
    public static Context ctx;
    public static Handler handler = new Handler();
    public static RecyclerView rv;


    //  Builds an adapter from nis and attaches it to the RecyclerView in activity_tune_list.
    public static void bindAdapter(){
        TuneInfoAdapter cr = new TuneInfoAdapter(nis);
        rv.setAdapter(cr);
    }

    //  Runnable (rt) that loads the tunes of the current car from TuneDatabase into the RecyclerView.
    //  Data is sorted by latest timestamp first.
    //  It is run in onCreate and again after each new tune is saved.
    public static Runnable rt = new Runnable() {
        @Override
        public void run() {
            db = new TuneDatabase(ctx);
            // Cleared first so a rerun after a save replaces the rows instead of appending
            // duplicates.
            nis.clear();

            tres = db.getTunesForCurrentCar();
            for (TuneRecord tr : tres) {
                // This id is shown on the card and parsed back to an int on click, so it must stay
                // plain integer text.
                String id = Integer.toString(tr.getId());
                String workName = tr.getWorkName();
                String workDesc = tr.getWorkDesc();
                String airFuelRatio = tr.getAirFuelRatio();
                String volumetricEfficiency = tr.getVolumetricEfficiency();
                String baseSfc = tr.getBaseSfc();
                String selectedRpm = tr.getSelectedRpm();
                String boostLevel = tr.getBoostLevel();
                nis.add(new TuneListItem(id, workName, workDesc, airFuelRatio, volumetricEfficiency, baseSfc, selectedRpm, boostLevel));
            }
            bindAdapter();
            db.close();
        }
    };

    //   This method sends data from the current tune adjustment values to TuneDatabase.
    //    Called from the fab click listener.
    public void saveThisTune(String workName, String workDesc, String workDate, String workMiles, String workTimestamp){
        //  The whitespace-stripped result is not used.
        workName.replaceAll("\\s","");

        try {
            db = new TuneDatabase(ctx);
            db.insertTune(new TuneRecord(workName, workDesc, AppState.detailsCarId, workDate, workMiles, workTimestamp, AppState.airFuelRatio, AppState.volumetricEfficiency, AppState.bsfc, AppState.rpmGoal, AppState.hpGoal));
            db.close();
        } catch (NullPointerException current) {

        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tune_list);


        //  Let's make the toolbar now
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // you need to have a list of data that you want the recyclerview to display
        nis = new ArrayList<>();
        // The application context is kept, since ctx is static and used again on every later run
        // of rt.
        ctx = getApplicationContext();


        //  Make a RecyclerView that is defined by activity_tune_list.
        rv = (RecyclerView)findViewById(R.id.rv);

        //  LayoutManager properties for the RecyclerView.  No special anything.
        LinearLayoutManager llm = new LinearLayoutManager(this);
        rv.setLayoutManager(llm);
        rv.setHasFixedSize(false);

        //  Load the data into the RV.
        rt.run();


        //  The FAB here is a button , use it to insert the card and update the list.
        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveThisTune(AppState.airFuelRatio, AppState.volumetricEfficiency, AppState.bsfc, AppState.rpmGoal, "timestamp");
                // Runs on the click thread right after the insert, so the reloaded list already
                // holds the new row.
                rt.run();
                Snackbar.make(view, "Replace with your own action", Snackbar.LENGTH_LONG)
                        .setAction("Action", null).show();
            }
        });
    } //  Close out onCreate.
} //  Close out the whole TuneListActivity class.
