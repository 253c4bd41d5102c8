/*
 * Work list tab: it reads every saved work from WorkDatabase and shows them in a RecyclerView.
 * onViewCreated stores the application context and starts a fresh items list. It then gives the
 * RecyclerView a vertical linear layout and runs loadRunnable directly, which rebuilds items and
 * attaches a new WorkAdapter. Because context, items and recyclerView are static, the state of the
 * last created view is shared by all instances and by any outside caller of loadRunnable or
 * populateAdapter.
 */
package net.fennovio.rideplanfree;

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

import net.fennovio.workdetails.WorkAdapter;
import net.fennovio.workdetails.WorkDatabase;

public class WorkListFragment extends Fragment {

    public static Context context;
    public static RecyclerView recyclerView;
    public static List<net.fennovio.workdetails.ListItem> items;
    static WorkDatabase workListDb;
    public static List<net.fennovio.workdetails.WorkInfo> rows;

    public static Handler handler = new Handler();

    /**
     * Needs context, items and recyclerView from view setup; recyclerView is null again once the
     * view is destroyed. Steps run in order: open, clear, read all works, attach a new adapter,
     * close.
     */
    public static Runnable loadRunnable = new Runnable() {
        public void run() {
            workListDb = new WorkDatabase(context);
            items.clear();
            rows = workListDb.getAllWorks();
            for (net.fennovio.workdetails.WorkInfo row : rows ) {
                // Row ids are stored in the item as decimal strings; for example, id 7 becomes
                // "7".
                String work_id = Integer.toString(row.getId());
                String work_name = row.getWorkName();
                String work_desc = row.getWorkDesc();

                net.fennovio.workdetails.ListItem item = new net.fennovio.workdetails.ListItem(work_id,work_name,work_desc);
                items.add(item);
            }
            populateAdapter();
            workListDb.close();

        }
    };

    public WorkListFragment() {
    }

    /**
     * Replaces any previous adapter with one over the shared items list; recyclerView must be
     * non-null, so this works only while a view exists.
     */
    public static void populateAdapter() {
        WorkAdapter adapter = new WorkAdapter(items);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        return inflater.inflate(R.layout.tab_notes, container, false);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    // Override this to do your setup
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        context = getActivity().getApplicationContext();

        items = new ArrayList<>();

        recyclerView = (RecyclerView) view.findViewById(R.id.rv);
        LinearLayoutManager llm = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(llm);
        // Tells the RecyclerView that its own size may change when the adapter's contents change.
        recyclerView.setHasFixedSize(false);

        // Runs on the calling thread, here the UI thread, so the database read finishes before
        // onViewCreated returns.
        loadRunnable.run();

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The static field would otherwise keep the old list view and its activity alive.
        recyclerView = null;
    }


}
