/*
 * Shows, in a RecyclerView, the parts of the current car whose status is "installed". Once the
 * view exists, onViewCreated stores the application context, a fresh item list and the
 * RecyclerView in static fields, then runs loadRunnable right away. The runnable reads all parts
 * through PartDatabaseHelper.getAllParts, keeps the matching ones as PartListItem rows and hands
 * them to a new PartListAdapter. Because the fields are static, every instance of this fragment
 * shares them, and loadRunnable works only between onViewCreated and onDestroyView, while
 * recyclerView is set.
 */
package net.fennovio.otherparts;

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

import net.fennovio.rideplanfree.R;

import java.util.ArrayList;
import java.util.List;

public class InstalledPartsFragment extends Fragment {

    /**
     * Static, so shared by every instance; set in onViewCreated and cleared in onDestroyView.
     */
    public static RecyclerView recyclerView;

    /**
     * The same list object is cleared and refilled on each reload and then given to a new adapter.
     */
    public static List<PartListItem> partItems;

    /**
     * All parts of the current car from the last reload, before the status filter.
     */
    public static List<Part> parts;

    static PartDatabaseHelper dbHelper;

    /**
     * The application context rather than the activity, so holding it in a static field does not
     * hold the activity.
     */
    public static Context appContext;

    /**
     * Built with no arguments, so it binds to the Looper of the thread that first loads this
     * class.
     */
    public static Handler handler = new Handler();

    /**
     * Replaces the adapter on every call; needs recyclerView to be set.
     */
    public static void loadAdapter() {
        PartListAdapter adapter = new PartListAdapter(partItems);
        recyclerView.setAdapter(adapter);
    }

    // Reloads the list with the parts whose status is "installed"
    public static Runnable loadRunnable = new Runnable() {
        public void run() {

            // A new helper on each run, built from appContext, which onViewCreated must set first.
            dbHelper = new PartDatabaseHelper(appContext);

            // Clearing first stops rows from an earlier run from showing twice.
            partItems.clear();

            // Rows arrive highest id first, and the loop keeps that order. Example: ids 7
            // installed, 5 ordered and 3 installed give rows for 7 then 3.
            parts = dbHelper.getAllParts();

            for (Part pt : parts) {
                String partId = Integer.toString(pt.getId());
                String name_pt = pt.getPartName();
                String desc = pt.getPartDesc();
                String supplier = pt.getPartSupplier();
                String number = pt.getPartNumber();
                String price = pt.getPartPrice();
                String status = pt.getPartStatus();
                String gasket = pt.getPartGasket();
                String bolt = pt.getPartBolt();
                String material = pt.getPartMaterial();

                // Exact, case-sensitive match: a status of "Installed" is not listed.
                if (status.equals("installed")) {
                    partItems.add(new PartListItem(partId, name_pt, desc, supplier, number, price, status, gasket, bolt, material));
                }
            }

            loadAdapter();

            dbHelper.close();


        }
    };

    // Inflates the shared part list layout
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.tab_part_list, container, false);

        return rootView;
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


    // Sets up the recycler view and fills it
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        appContext = getActivity().getApplicationContext();

        partItems = new ArrayList<>();

        recyclerView = (RecyclerView)view.findViewById(R.id.rv);

        LinearLayoutManager llm = new LinearLayoutManager(getActivity());

        recyclerView.setLayoutManager(llm);
        recyclerView.setHasFixedSize(false);

        // Called directly, not posted, so the database read finishes before this method returns.
        loadRunnable.run();
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    // Lets go of the list with its view, so the static field does not keep the view and its
    // activity alive.
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        recyclerView = null;
    }

}
