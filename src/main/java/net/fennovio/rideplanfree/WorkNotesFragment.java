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

/**
 * Install-notes tab. The list, rows, context and view are all static, so every instance of this
 * fragment shares one set.
 */
public class WorkNotesFragment extends Fragment {
    public static Context context;

    public static RecyclerView recyclerView;
    public static List<net.fennovio.workdetails.InstallNoteItem> items;
    static net.fennovio.workdetails.InstallNoteDatabase workDetailsDb;
    public static List<net.fennovio.workdetails.InstallNote> rows;

    public static Handler handler = new Handler();

    /**
     * Requires view setup to have run first. Before that, items and recyclerView are null, and
     * recyclerView is null again once the view is destroyed; the clear or adapter step throws.
     * Steps run in order: open the database, empty the list, reload every row, attach a fresh
     * adapter, close the database.
     */
    public static Runnable loadRunnable = new Runnable() {
        public void run() {
            workDetailsDb = new net.fennovio.workdetails.InstallNoteDatabase(context);
            // Cleared before reloading so that running this again replaces the list instead of
            // appending duplicates.
            items.clear();
            rows = workDetailsDb.getAllByCar();
            for (net.fennovio.workdetails.InstallNote row : rows ) {
                // The numeric id is carried as text, e.g. 42 becomes "42".
                String install_id = Integer.toString(row.getId());
                String car_id = row.getCarId();
                String part_id = row.getPartId();
                String install_note = row.getNoteInstall();
                String part_type = row.getPartType();
                String photo_uri = row.getPhotoUri();
                String video_uri = row.getVideoUri();

                net.fennovio.workdetails.InstallNoteItem item = new net.fennovio.workdetails.InstallNoteItem(install_id,car_id,part_id,
                        install_note, part_type, photo_uri, video_uri);
                items.add(item);
            }
            // A new adapter is attached on each run rather than updating the old one. This touches
            // a view, so it must run on the main thread.
            populateAdapter();
            workDetailsDb.close();

        }
    };

    public WorkNotesFragment() {
    }

    public static void populateAdapter() {
        net.fennovio.workdetails.InstallNoteAdapter adapter = new net.fennovio.workdetails.InstallNoteAdapter(items);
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

        // A new empty list on every view creation; older adapters keep the previous list.
        items = new ArrayList<>();

        recyclerView = (RecyclerView) view.findViewById(R.id.rv);
        LinearLayoutManager llm = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(llm);
        recyclerView.setHasFixedSize(false);

        // Loads synchronously during view setup, on the calling thread.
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
