/*
 * Lists the tunes stored for the current car in a RecyclerView. onViewCreated fills the static
 * context, rows and recyclerView fields, then runs loadTask directly. loadTask opens a
 * TuneDatabase and turns each TuneRecord into a TuneListItem made only of strings. It then binds a
 * new TuneRpmAdapter over rows and closes the database. Because all of this state is static,
 * loadTask and bindAdapter only work after onViewCreated has set it, and before onDestroyView
 * clears recyclerView.
 */
package net.fennovio.tunerpm;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import net.fennovio.rideplanfree.R;
import net.fennovio.tune.TuneDatabase;
import net.fennovio.tune.TuneListItem;
import net.fennovio.tune.TuneRecord;
import net.fennovio.tune.TuneRpmAdapter;

public class TuneLoadFragment extends Fragment {

    static TuneDatabase database;
    public static Context context;
    public static RecyclerView recyclerView;
    public static List<TuneListItem> rows;
    public static List<TuneRecord> tunes;

    public TuneLoadFragment() {
        // Required empty public constructor
    }

    /**
     * Builds a fresh adapter over the shared rows list on every call instead of updating an
     * existing one. recyclerView must be non-null, which holds between onViewCreated and
     * onDestroyView.
     */
    public static void bindAdapter() {
        TuneRpmAdapter adapter = new TuneRpmAdapter(rows);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.tab_tune_load, container, false);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        context = getActivity().getApplicationContext();
        // rows is replaced here with a new list on each view creation, so loadTask has to run
        // after this line or it would clear and fill a stale list.
        rows = new ArrayList<>();
        recyclerView = (RecyclerView) view.findViewById(R.id.rv);

        LinearLayoutManager lManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(lManager);
        recyclerView.setHasFixedSize(false);

        // run() is called directly rather than posted, so the database read and the adapter
        // binding happen on the calling thread before this method returns.
        loadTask.run();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, a call to loadTask or bindAdapter before the next onViewCreated reaches
        // recyclerView.setAdapter on null and throws.
        recyclerView = null;
    }


    public static Handler handler = new Handler();
    // Reloads the stored tunes into the list rows and rebinds the adapter
    public static Runnable loadTask = new Runnable() {
        @Override
        public void run()
        {
            // Each run opens its own database helper and closes it only after the adapter is
            // bound.
            database = new TuneDatabase(context);
            rows.clear();

            tunes = database.getTunesForCurrentCar();
            for (TuneRecord record : tunes) {
                // The numeric id is turned into a string because every TuneListItem field is
                // passed as a string.
                String id = Integer.toString(record.getId());
                String name = record.getWorkName();
                String comment = record.getWorkDesc();
                String airFuelRatio = record.getAirFuelRatio();
                String volumetricEfficiency = record.getVolumetricEfficiency();
                String baseSfc = record.getBaseSfc();
                String selectedRpm = record.getSelectedRpm();
                // Every row gets the same boost level, "3".
                String boostLevel = "3";
                rows.add(new TuneListItem(id, name, comment, airFuelRatio, volumetricEfficiency, baseSfc, selectedRpm, boostLevel));
            }

            bindAdapter();

            database.close();
        }
    };
}
