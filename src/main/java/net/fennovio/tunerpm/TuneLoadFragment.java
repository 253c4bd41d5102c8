package net.fennovio.tunerpm;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.m;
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

public class TuneLoadFragment extends m {

    static TuneDatabase database;
    public static Context context;
    public static RecyclerView recyclerView;
    public static List<TuneListItem> rows;
    public static List<TuneRecord> tunes;

    public TuneLoadFragment() {
        // Required empty public constructor
    }

    /**
     * Each call builds a new adapter over the shared rows list, so recyclerView must already be
     * assigned.
     */
    public static void bindAdapter() {
        TuneRpmAdapter adapter = new TuneRpmAdapter(rows);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.tab_tune_load, container, false);
    }

    @Override
    public void a(Activity activity) {
        super.a(activity);
    }

    @Override
    public void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);
        d(true);
    }

    @Override
    public void a(View view, Bundle savedInstanceState) {
        super.a(view, savedInstanceState);

        context = h().getApplicationContext();
        // rows has to exist before loadTask runs, because run() only clears the list and never
        // creates it.
        rows = new ArrayList<>();
        recyclerView = (RecyclerView) view.findViewById(R.id.rv);

        LinearLayoutManager lManager = new LinearLayoutManager(h());
        recyclerView.setLayoutManager(lManager);
        recyclerView.setHasFixedSize(false);

        // context, rows and recyclerView are assigned above because loadTask reads all three
        // through the static fields.
        loadTask.run();
    }

    @Override
    public void p() {
        super.p();
    }


    public static Handler handler = new Handler();
    // Reloads the stored tunes into the list rows and rebinds the adapter
    public static Runnable loadTask = new Runnable() {
        @Override
        public void run()
        {
            // A new TuneDatabase is opened on every run and is closed only after the adapter has
            // been bound.
            database = new TuneDatabase(context);
            // Clearing the list first stops repeated runs from adding duplicate rows.
            rows.clear();

            tunes = database.getTunesForCurrentCar();
            for (TuneRecord record : tunes) {
                String id = Integer.toString(record.getId());
                String name = record.getName();
                String comment = record.getComment();
                String downlink = record.getDownlink();
                String Date = record.getDate();
                String VIN = record.getVin();
                String Model = record.getModel();
                // Every row gets the same category, "3".
                String Cat = "3";
                rows.add(new TuneListItem(id, name, comment, downlink, Date, VIN, Model, Cat));
            }

            bindAdapter();

            database.close();
        }
    };
}
