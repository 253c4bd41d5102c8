/*
 * Lists all stored connecting rod records and offers shortcuts to the other part screens. onCreate
 * creates the shared rowItems list and sets up the RecyclerView, then calls loadRunnable directly.
 * The runnable opens a ConnectRodDbHelper, rebuilds rowItems from getAll and hands them to
 * bindAdapter. recyclerView, rowItems, appContext, database and rodRecords are static fields
 * shared by the runnable, bindAdapter and onCreate, so the runnable only works once onCreate has
 * assigned them. The add button sets AppState.conditionNew to "new" before opening
 * ConnectRodAddActivity, which reads that flag to choose between inserting and updating.
 */
package net.fennovio.rotating;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

import net.fennovio.cams.CamListActivity;
import net.fennovio.chathelp.ChatActivity;
import net.fennovio.cylheads.CylinderHeadListActivity;
import net.fennovio.cylheads.MainHeadCompareActivity;
import net.fennovio.exhaust.HeaderListActivity;
import net.fennovio.fuel.FuelListActivity;
import net.fennovio.intake.AirIntakeListActivity;
import net.fennovio.intake.ManifoldListActivity;
import net.fennovio.otherparts.PartListTabActivity;
import net.fennovio.rideplanfree.AppState;
import net.fennovio.rideplanfree.R;
import net.fennovio.tunerpm.MainTuneActivity;

/**
 * Record list activity for connecting rods.
 * <p/>
 * This Activity will display a list of the objects stored in the database.
 * It has an option to create a new entry.
 */
public class ConnectRodListActivity extends AppCompatActivity {
    /**
     * The RecyclerView.
     */
    public static RecyclerView recyclerView;
    /**
     * List of row items shown in the RecyclerView.
     */
    public static List<ConnectRodItem> rowItems;
    /**
     * The context.
     */
    public static Context appContext;
    /**
     * Handler for the list loader.
     */
    public static Handler handler = new Handler();
    /**
     * Runnable code for compiling data and linking to the RecyclerView.
     */
    public static Runnable loadRunnable = new Runnable() {
        public void run() {
            // A new helper is opened on each run and closed at the end, after the adapter has been
            // bound, so no connection is held between loads.
            database = new ConnectRodDbHelper(appContext);

            // Clearing first makes each run replace the list rather than append to it. rowItems
            // must already exist, which onCreate ensures by creating it before the first run.
            rowItems.clear();
            String id;
            String partName;
            String partDesc;
            String supplier;
            String partNumber;
            String price;
            String gasket;
            String bolt;
            String material;
            String length;
            String style;
            String wristPin;
            String crankEndBore;
            String wristEndBore;
            String crankEndWidth;
            String status;
            String unitSystem;

            // rodRecords is replaced on every run and holds the records this pass of the loop
            // turns into rows.
            rodRecords = database.getAll();
            for (ConnectRod rod : rodRecords) {

                // The integer id is kept as text in the row item, so an id of 7 becomes "7".
                id = Integer.toString(rod.getId());
                partName = rod.getPartName();
                partDesc = rod.getPartDesc();
                supplier = rod.getSupplier();
                partNumber = rod.getPartNumber();
                price = rod.getPrice();
                gasket = rod.getGasket();
                bolt = rod.getBolt();
                material = rod.getMaterial();
                length = rod.getLength();
                style = rod.getStyle();
                wristPin = rod.getWristPin();
                crankEndBore = rod.getCrankEndBore();
                wristEndBore = rod.getWristEndBore();
                crankEndWidth = rod.getCrankEndWidth();
                status = rod.getStatus();
                unitSystem = rod.getUnitSystem();
                // The values are passed by position. The row item gets no car id, time or rod
                // flag, and status and unit system come last, so this order must stay in step with
                // the ConnectRodItem constructor.
                rowItems.add(new ConnectRodItem(id, partName, partDesc, supplier, partNumber, price, gasket, bolt, material, length, style, wristPin, crankEndBore, wristEndBore, crankEndWidth, status, unitSystem));
            }

            // Binding comes before close because the adapter reads only rowItems, not the
            // database.
            bindAdapter();
            database.close();
        }
    };
    /**
     * Defines the interaction between the database and the Activity.
     */
    static ConnectRodDbHelper database;
    /**
     * LinearLayout that holds the menu buttons.
     */
    LinearLayout menuHolder;
    /**
     * Records loaded from the database.
     */
    public static List<ConnectRod> rodRecords;

    /**
     * Binds the row items to the RecyclerView through a new adapter.
     */
    public static void bindAdapter() {
        // A fresh adapter is built on every call around the shared rowItems list. recyclerView
        // must already have been assigned by onCreate, or this call fails.
        ConnectRodAdapter mAdapter = new ConnectRodAdapter(rowItems);
        recyclerView.setAdapter(mAdapter);

    }

    /**
     * Sets up the activity for view and receives the database information if applicable.
     *
     * @param savedInstanceState Bundle that preserves the current state of the Activity.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_connect_rod_list);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Each onCreate replaces the static list before the first load. Any earlier instance of
        // this activity keeps its adapter on the old list.
        rowItems = new ArrayList<>();

        // The application context is stored statically because the static runnable and the click
        // handlers use it to open the database and build intents.
        appContext = getApplicationContext();

        menuHolder=(LinearLayout) findViewById(R.id.linMenuHolder);

        recyclerView = (RecyclerView) findViewById(R.id.rv);

        LinearLayoutManager llm = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(llm);
        // The list's size can change with its contents, so the RecyclerView is not told that it
        // has a fixed size.
        recyclerView.setHasFixedSize(false);
        // The load runs at once on the main thread instead of being posted. In this class it runs
        // only here, so the list reflects the database as it was when this activity was created.
        loadRunnable.run();

        // Initialize floating action button.
        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        assert fab != null;
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Enter a new record.
                AppState.conditionNew="new";
                // Together with conditionNew set to "new", this makes ConnectRodAddActivity skip
                // filling the form in loadEditData and insert on its first save. After that insert
                // it switches itself to "edit", so later saves update the same record.
                AppState.conditionOther="connectingrod";
                Intent newIntent=new Intent(ConnectRodListActivity.appContext,ConnectRodAddActivity.class);
                ConnectRodListActivity.this.startActivity(newIntent);

            }
        });

        FloatingActionButton fabHome = (FloatingActionButton) findViewById(R.id.fabHome);
        assert fabHome != null;
        fabHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hide the navigation menu if it is shown.
                if (menuHolder.getVisibility() == View.VISIBLE) {

                    // The menu's current visibility decides the action. When it is shown, it fades
                    // out over 500 ms and is set to INVISIBLE and then GONE, so it stops taking up
                    // layout space.
                    ObjectAnimator menuFade=ObjectAnimator.ofFloat(menuHolder,"alpha",1f,0f);
                    menuFade.setDuration(500);
                    menuFade.start();
                    menuHolder.setVisibility(View.INVISIBLE);

                    menuHolder.setVisibility(View.GONE);
                }
                // Otherwise, show the navigation menu.
                else {
                    // The menu is made visible before the fade-in starts from alpha 0, so the 600
                    // ms reveal can be seen. After the hide branch has run, alpha was left at 0.
                    menuHolder.setVisibility(View.VISIBLE);
                    ObjectAnimator menuReveal=ObjectAnimator.ofFloat(menuHolder,"alpha",0f,1f);
                    menuReveal.setDuration(600);
                    menuReveal.start();
                }
            }
        });
        //*************BUTTON CODE***************//
        //Code to pull up help website.//
        SimpleDraweeView helpPull;
        helpPull = (SimpleDraweeView) findViewById(R.id.draweeHelp);
        helpPull.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {

                // ACTION_VIEW with a web Uri hands the page to whatever app on the device handles
                // such links.
                Intent itWeb = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://www.partsplanner.example"));
                startActivity(itWeb);
            }
        });


        //CHAT BUTTON
        SimpleDraweeView chatPull;
        chatPull = (SimpleDraweeView) findViewById(R.id.draweeChat);
        chatPull.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {

                // These image buttons each start another activity on top of this one without
                // finishing it, so Back returns here.
                Intent itChat = new Intent(appContext, ChatActivity.class);
                startActivity(itChat);
            }
        });

        //Head button code.
        SimpleDraweeView headPull;
        headPull = (SimpleDraweeView) findViewById(R.id.draweeCylinderHead);
        headPull.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {

                Intent itHead = new Intent(appContext, CylinderHeadListActivity.class);
                startActivity(itHead);
            }
        });

        //cam button code
        SimpleDraweeView camPull;
        camPull = (SimpleDraweeView) findViewById(R.id.draweeCamshaft);
        camPull.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {

                Intent itCam = new Intent(appContext, CamListActivity.class);
                startActivity(itCam);
            }
        });

        //crank  button code
        SimpleDraweeView crankPull;
        crankPull = (SimpleDraweeView) findViewById(R.id.draweeCrank);
        crankPull.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {

                Intent itCrank = new Intent(appContext, CrankListActivity.class);
                startActivity(itCrank);
            }
        });

        //rod button code
        SimpleDraweeView rodPull;
        rodPull = (SimpleDraweeView) findViewById(R.id.draweeConrod);
        rodPull.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {

                // This opens a new instance of this same activity. Its onCreate reassigns the
                // static list, context and RecyclerView, and the older instance's static
                // references are overwritten.
                Intent itRod = new Intent(appContext, ConnectRodListActivity.class);
                startActivity(itRod);
            }
        });

        //piston button code
        SimpleDraweeView pistonPull;
        pistonPull = (SimpleDraweeView) findViewById(R.id.draweePiston);
        pistonPull.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {

                Intent itPiston = new Intent(appContext, PistonListActivity.class);
                startActivity(itPiston);
            }
        });

        //other button code
        SimpleDraweeView otherPull;
        otherPull = (SimpleDraweeView) findViewById(R.id.draweeOther);
        otherPull.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {

                Intent itOther = new Intent(appContext, PartListTabActivity.class);
                startActivity(itOther);
            }
        });

        // header button code
        SimpleDraweeView headerPull;
        headerPull = (SimpleDraweeView) findViewById(R.id.draweeHeader);
        headerPull.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {

                Intent itHeader = new Intent(appContext, HeaderListActivity.class);
                startActivity(itHeader);
            }
        });

        //fuel button code
        SimpleDraweeView fuelPull;
        fuelPull = (SimpleDraweeView) findViewById(R.id.draweeFuel);
        fuelPull.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {

                Intent itFuel = new Intent(appContext, FuelListActivity.class);
                startActivity(itFuel);
            }
        });

        //intake button code
        SimpleDraweeView intakePull;
        intakePull = (SimpleDraweeView) findViewById(R.id.draweeIntake);
        intakePull.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {

                Intent itIntake = new Intent(appContext, ManifoldListActivity.class);
                startActivity(itIntake);
            }
        });

        //throttle button code
        SimpleDraweeView throttlePull;
        throttlePull = (SimpleDraweeView) findViewById(R.id.draweeThrottleB);
        throttlePull.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {

                Intent itThrottle = new Intent(appContext, AirIntakeListActivity.class);
                startActivity(itThrottle);
            }
        });

        //tune button code
        SimpleDraweeView tuneDraweePull;
        tuneDraweePull = (SimpleDraweeView) findViewById(R.id.draweeTune);
        tuneDraweePull.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {

                Intent itTune = new Intent(appContext, MainTuneActivity.class);
                startActivity(itTune);
            }
        });


        //CYLHEADZOOM BUTTON
        SimpleDraweeView headZoomPull;
        headZoomPull = (SimpleDraweeView) findViewById(R.id.draweeCylinderZoom);
        headZoomPull.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {

                Intent itZoom = new Intent(appContext, MainHeadCompareActivity.class);
                startActivity(itZoom);
            }
        });

    }


    /**
     * Inflates the Activity menu.
     *
     * @param menu The given menu associated with the Activity.
     * @return true so the menu is shown.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // Returning true makes the inflated menu show in the action bar.
        return true;
    }

    /**
     * Handles selection of a menu option by passing it to the parent.
     *
     * @param item A given menu item as data object.
     * @return Whether the selection was handled.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        item.getItemId();
        // No item is handled here, so every selection goes to the parent, and its result is
        // returned as is.
        return super.onOptionsItemSelected(item);
    }
}
