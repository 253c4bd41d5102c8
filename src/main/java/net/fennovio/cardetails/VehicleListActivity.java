/*
 * Garage screen that lists stored cars and routes to the upgrade and store screens. loadTask
 * copies every CarDatabase row into the static vehicles list and rebuilds the RecyclerView adapter
 * through updateVehicleList. refreshTask reruns loadTask every 600 ms while the list is empty.
 * onCreate must set appContext, vehicleRecycler and addVehicleCard before the first load, because
 * the static tasks read them. The intro button, demo button and floating button all read the size
 * of vehicles to pick a destination. onDestroy stops the refresh chain and drops the static views.
 */
package net.fennovio.cardetails;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.crashlytics.android.answers.ContentViewEvent;
import com.crashlytics.android.answers.CustomEvent;
import com.tooltip.Tooltip;

import java.util.ArrayList;
import java.util.List;

import net.fennovio.rideplanfree.AppState;
import net.fennovio.rideplanfree.BuyFullVersionActivity;
import net.fennovio.rideplanfree.R;

public class VehicleListActivity extends android.support.v7.app.AppCompatActivity  {

    /**
     * Counts Next taps; reset to 0 in onCreate so each new garage starts the two-step intro again.
     */
    int tapCount = 0;
    TextView introText;
    Button nextButton;
    Button demoButton;
    public static Handler refreshHandler = new Handler();
    /**
     * Replaced with a new list by onCreate and by every load; the button handlers read only its
     * size.
     */
    public static List<CarDetailEntry> vehicles;
    Tooltip tooltip;
    /**
     * A new helper is opened for each load and closed at the end of that load.
     */
    static CarDatabase dbHelper;
    public static Context appContext;
    public static RecyclerView vehicleRecycler;
    public static List<CarDetails> vehicleRecords;
    public static CardView addVehicleCard;

    /**
     * Does nothing until it is first posted to refreshHandler. After that it reposts itself every
     * 600 ms until the garage is destroyed, reloading only while vehicles is empty.
     */
    public static Runnable refreshTask = new Runnable() {
        @Override
        public void run() {

            // Reload from the database while the list is empty
            if (VehicleListActivity.vehicles.size() == 0)
            {
                VehicleListActivity.loadTask.run();

            }

            // Reposts unconditionally, so the chain keeps running after cars appear and only stops
            // when removeCallbacks is called.
            refreshHandler.postDelayed(this, 600);
        }
    };
    public static Handler loadHandler = new Handler();
    public static Runnable loadTask = new Runnable() {
        @Override
        public void run() {

            // Requires appContext, which onCreate assigns before its first call to loadTask.
            dbHelper = new CarDatabase(appContext);
            vehicleRecords = dbHelper.getAllCars();
            vehicles = new ArrayList<>();

            vehicles.clear();
            for (CarDetails cd : vehicleRecords)
            {

                // The numeric row id becomes a decimal string, so id 7 is stored in the entry as
                // "7".
                String carId = Integer.toString(cd.getId());
                String carYear = cd.getYear();
                String carMake = cd.getMake();
                String carModel = cd.getModel();
                String carVin = cd.getVin();
                String carHpGoal = cd.getHpGoal();

                // The entry takes id, year, make, model, VIN and horsepower goal; the cylinder
                // count is not copied.
                vehicles.add(new CarDetailEntry(carId,carYear,carMake,carModel,carVin,carHpGoal));

            }

            // The rows are already copied into vehicles, so the helper can be closed after the
            // adapter is set.
            updateVehicleList();


            dbHelper.close();
        }
    };

    /**
     * A new adapter is created on every call. Only an empty list shows the add card; a list with
     * cars hides it.
     */
    public static void updateVehicleList()
    {
        // Show the vehicle list
        CarDetailsAdapter adapter = new CarDetailsAdapter(vehicles);
        vehicleRecycler.setAdapter(adapter);

        // Show Add Vehicle card if there is NO Vehicle List
        if (vehicles.size() == 0){
            addVehicleCard.setVisibility(View.VISIBLE);
                new Tooltip.Builder(addVehicleCard, R.style.tooltip)
                    .setText("Add a demo car and adjust settings to match your custom car to learn about your ride!").setGravity(Gravity.TOP).setCancelable(true).show();

        }else {
            addVehicleCard.setVisibility(View.INVISIBLE);
            new Tooltip.Builder(vehicleRecycler, R.style.tooltip)
                    .setText("Tap a vehicle from your garage list to continue").setGravity(Gravity.TOP).setCancelable(true).show();
        }
    }

    /**
     * Appends ?id= and the package name to the prefix and adds a fixed flag set, the same way
     * PleaseUpgradeActivity builds its store intent.
     */
    private Intent buildMarketIntent(String prefix) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(String.format("%s?id=%s", prefix,"net.fennovio.rideplan")));
        if (Build.VERSION.SDK_INT >= 21) {
        }
        intent.addFlags(1208483840);
        return intent;
    }

    /**
     * Falls back to the web store page when no app handles the market scheme.
     */
    public void openStore(){
        try
        {
            startActivity(buildMarketIntent("market://details"));
        }
        catch (android.content.ActivityNotFoundException e)
        {
            startActivity(buildMarketIntent("http://play.google.com/store/apps/details"));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        io.fabric.sdk.android.Fabric.with(this, new com.crashlytics.android.Crashlytics());
        io.fabric.sdk.android.Fabric.with(this, new com.crashlytics.android.answers.Answers());

        setContentView(R.layout.activity_vehicle_list);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The floating button hint is shown on every creation of the garage.
        tooltip = new Tooltip.Builder(findViewById(R.id.fab), R.style.tooltip).setText("Add a car to your garage").setGravity(Gravity.TOP).setCancelable(true).show();

        com.crashlytics.android.answers.Answers.getInstance().logContentView(new ContentViewEvent()
            .putContentName("Vehicle List Opened")
            .putContentType("Vehicle List")
            .putContentId("vehicle list")
            .putCustomAttribute("Custom String", "vehicle")
            .putCustomAttribute("Custom Number", 10)
        );

        // Starts with an empty list so the button handlers below never read a null list, even
        // before the first load.
        vehicles = new ArrayList<>();
        appContext = getApplicationContext();
        vehicleRecycler = (RecyclerView)findViewById(R.id.rv);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        vehicleRecycler.setLayoutManager(llm);
        // The list grows as loads add cars, so the RecyclerView is not told its size is fixed.
        vehicleRecycler.setHasFixedSize(false);

        addVehicleCard = (CardView) findViewById(R.id.cvAddVehicle);
        // Starts hidden; updateVehicleList shows it only once a load finds no cars.
        addVehicleCard.setVisibility(View.INVISIBLE);
        tapCount = 0;

        introText = (TextView) findViewById(R.id.tvIntro);

        nextButton = (Button) findViewById(R.id.btnNext);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first tap changes the intro text and the second opens the store. From the
                // third tap on, the count keeps growing and nothing happens.
                tapCount = tapCount + 1;
                if (tapCount == 1) {
                    introText.setText("The full version of this app is now FREE TO DOWNLOAD!! Click NEXT");
                }
                if (tapCount == 2) {
                    openStore();
                }
            }
        });

        demoButton = (Button) findViewById(R.id.btnDemo);
        demoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The store opens first. With 0 or 1 cars, the upgrade screen is then started as
                // well, so it is launched after the store request.
                openStore();
                // With fewer than two cars, show the upgrade screen
                if (vehicles.size() == 0 || vehicles.size() == 1)
                {
                    Intent mainIntent = new Intent(appContext, PleaseUpgradeActivity.class);
                    startActivity(mainIntent);
                }

                // Track custom event
                com.crashlytics.android.answers.Answers.getInstance().logCustom(new CustomEvent("Demo Vehicle Added")
                        .putCustomAttribute("Custom String", "Added Vehicle model mustang")
                        .putCustomAttribute("Custom Number", 30)
                );

            }
        });

        // The first load runs at once on this thread, so the list is filled before the first 600
        // ms poll.
        loadTask.run();
        // One refresh chain for the newest list: while the list is empty, a car a sample service
        // adds shows up within 600 ms.
        refreshHandler.removeCallbacks(refreshTask);
        refreshHandler.postDelayed(refreshTask, 600);

        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        assert fab != null;
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // With 0 to 3 cars, projectName becomes "newproject", the upgrade screen opens and
                // the garage finishes. With 4 or more, the full version screen opens and the
                // garage stays on the back stack.
                if (vehicles.size() == 0 || vehicles.size() == 1 || vehicles.size() == 2 || vehicles.size() == 3) {
                    AppState.projectName = "newproject";

                    // Show the upgrade screen
                    Intent mainIntent = new Intent(appContext, PleaseUpgradeActivity.class);
                    startActivity(mainIntent);
                    // Finishing here destroys the garage, and onDestroy then stops the refresh
                    // chain.
                    finish();
                } else
                {
                    // Show the full version screen
                    Intent mainIntent = new Intent(appContext, BuyFullVersionActivity.class);
                    startActivity(mainIntent);
                }

            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The refresh chain and the static views would otherwise keep this closed garage alive.
        refreshHandler.removeCallbacks(refreshTask);
        vehicleRecycler = null;
        addVehicleCard = null;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK && event.isTracking() && !event.isCanceled()) {
        }
        return super.onKeyUp(keyCode, event);
    }

}
