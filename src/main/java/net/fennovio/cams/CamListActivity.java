/*
 * onCreate builds the screen, stores the application context and the RecyclerView in static
 * fields, and then runs loadRunnable directly. loadRunnable reads the current car's cams through
 * CamDbHelper, turns each CamRecord into a CamRow, and calls updateAdapter, which installs a fresh
 * CamAdapter over camRows. Because loadRunnable and updateAdapter use camRows, appContext and
 * recyclerView, they work only after onCreate has assigned those fields. The floating buttons
 * start a new cam record or toggle the parts menu, and each menu image starts another screen, this
 * one included.
 */
package net.fennovio.cams;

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

import com.crashlytics.android.Crashlytics;
import com.facebook.drawee.view.SimpleDraweeView;

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;
import java.util.List;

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
import net.fennovio.rotating.ConnectRodListActivity;
import net.fennovio.rotating.CrankListActivity;
import net.fennovio.rotating.PistonListActivity;
import net.fennovio.tunerpm.MainTuneActivity;

/**
 * Lists the cam records whose carid is AppState.carId, newest first. It also hosts a
 * slide-out menu that opens the other part lists. The list state lives in static fields so
 * loadRunnable and updateAdapter can run without an activity instance.
 */
public class CamListActivity extends AppCompatActivity {
    /**
     * Rows shown by the current adapter; loadRunnable clears and refills this list, and CamAdapter
     * removes from the same list on delete.
     */
    public static List<CamRow> camRows;
    static CamDbHelper dbHelper;
    public static Context appContext;
    public static RecyclerView recyclerView;
    /**
     * Result of the most recent getAllCams call, replaced on each load.
     */
    public static List<CamRecord> cams;
    /**
     * Container of the slide-out parts menu, shown and hidden by fabHome.
     */
    LinearLayout menuHolder;
    public static android.os.Handler handler = new Handler();
    /**
     * Public and static, so it can reload the list from outside an instance. It runs on the
     * calling thread, which must be the UI thread because it sets the RecyclerView's adapter.
     */
    public static Runnable loadRunnable = new Runnable() {
        @Override
        public void run() {
            // Each run makes a new helper, which is closed only after the adapter has been set.
            dbHelper = new CamDbHelper(appContext);
            // Clearing before the read keeps rows from piling up when the list is reloaded.
            camRows.clear();
            cams = dbHelper.getAllCams();
            int price = 0;
            for (CamRecord cr : cams) {
                String idNumber = Integer.toString(cr.getId());

                String part = cr.getPartName();
                String desc = cr.getPartDesc();
                String supplier = cr.getPartSupplier();
                String number = cr.getPartNumber();
                String priceCheck = cr.getPartPrice();
                String partStatus = cr.getPartStatus();
                String grindNumber = cr.getGrindNumber();
                String camStyle = cr.getCamStyle();
                String camRpm = cr.getCamRpm();
                String camIntakeDuration = cr.getIntakeDuration();
                String camExhaustDuration = cr.getExhaustDuration();
                String camIntakeLift = cr.getIntakeLift();
                String camExhaustLift = cr.getExhaustLift();
                String time = cr.getTimeAdded();
                    // Calculate total price of parts in list
                try {
                    // e.g. prices "120", "", "99.95" and "80" give 200: the empty and decimal
                    // strings throw NumberFormatException and are skipped, as is a null price.
                    int priceCheckNumber = Integer.valueOf(priceCheck);
                    price = price + priceCheckNumber;
                } catch (NullPointerException | NumberFormatException e ){
                    // no catch needed for empty price!
                }

                // The id becomes text here for the card's noteId; the record's time added is not
                // carried into the row.
                CamRow cl = new CamRow(idNumber, part, desc, supplier, number, priceCheck, partStatus, grindNumber, camStyle, camRpm,
                        camIntakeDuration, camExhaustDuration, camIntakeLift, camExhaustLift);
                camRows.add(cl);

            }

            updateAdapter();
            dbHelper.close();

        }


    };

    /**
     * Every call builds a new adapter instead of notifying the old one, so the whole list is bound
     * again.
     */
    public static void updateAdapter() {
        CamAdapter adapter = new CamAdapter(camRows);
        recyclerView.setAdapter(adapter);
        if (camRows.size() == 0) {
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Crashlytics crashlyticsKit = new Crashlytics();
        Fabric.with(this, crashlyticsKit);
        setContentView(R.layout.activity_cam_list);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Each onCreate makes a new list, and an adapter left from an earlier instance keeps its
        // old list.
        camRows = new ArrayList<CamRow>();
        // The static field holds the application context, not the activity; it is also the context
        // given to every Intent below.
        appContext = getApplicationContext();
        menuHolder = (LinearLayout) findViewById(R.id.linMenuHolder);


        // setHasFixedSize(false) lets the RecyclerView's own size follow its content.
        recyclerView = (RecyclerView) findViewById(R.id.rv);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(llm);
        recyclerView.setHasFixedSize(false);

        // Runs synchronously, after camRows, appContext and recyclerView are set; moving it above
        // those assignments would throw a NullPointerException.
        loadRunnable.run();


        FloatingActionButton fabAG = (FloatingActionButton) findViewById(R.id.fab);
        assert fabAG != null;
        fabAG.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A card tap in CamAdapter sets conditionNew to "edit" and fills the AppState edit
                // fields; here only the two flags are set.
                AppState.conditionNew = "new";
                AppState.conditionOther = "cam";
                Intent newActivity = new Intent(appContext, CamAddedActivity.class);
                startActivity(newActivity);


            }
        });
        FloatingActionButton fabHome = (FloatingActionButton) findViewById(R.id.fabHome);
        assert fabHome != null;
        fabHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                /**
                 * Checks for visibility of linear layout then determines whether to show or hide it.
                 */
                if (menuHolder.getVisibility() == View.VISIBLE) {
                    // Fades alpha from 1 to 0 over 500 ms, while the holder is set to GONE at
                    // once.
                    ObjectAnimator fadeOut = ObjectAnimator.ofFloat(menuHolder, "alpha", 1f, 0f);
                    fadeOut.setDuration(500);
                    fadeOut.start();
                    menuHolder.setVisibility(View.INVISIBLE);
                    menuHolder.setVisibility(View.GONE);
                } else {
                    // Made visible before the 600 ms fade-in, which starts from alpha 0, the value
                    // a hide leaves behind.
                    menuHolder.setVisibility(View.VISIBLE);
                    ObjectAnimator fadeIn = ObjectAnimator.ofFloat(menuHolder, "alpha", 0f, 1f);
                    fadeIn.setDuration(600);
                    fadeIn.start();

                }
            }
        });
        final SimpleDraweeView draweeHelp = (SimpleDraweeView) findViewById(R.id.draweeHelp);
        draweeHelp.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Hands a fixed web address to whichever app handles ACTION_VIEW.
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.partsplanner.example"));
                startActivity(i);

            }
        });
        final SimpleDraweeView draweeChat = (SimpleDraweeView) findViewById(R.id.draweeChat);
        draweeChat.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent newActivity = new Intent(appContext, ChatActivity.class);
                startActivity(newActivity);


            }
        });

        // Each menu image from here on starts its screen with appContext as the Intent's context,
        // and none of them hides the menu first.
        final SimpleDraweeView draweeCylinderHead = (SimpleDraweeView) findViewById(R.id.draweeCylinderHead);
        draweeCylinderHead.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //CALL CYLINDER HEAD LIST
                Intent newActivity = new Intent(appContext, CylinderHeadListActivity.class);
                startActivity(newActivity);
                //CALL CYLINDER HEAD LIST
            }
        });
        final SimpleDraweeView draweeCam = (SimpleDraweeView) findViewById(R.id.draweeCamshaft);
        draweeCam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //CALL CAM LIST
                Intent newActivity = new Intent(appContext, CamListActivity.class);
                startActivity(newActivity);
                //CALL CAM LIST

            }
        });

        final SimpleDraweeView draweeCrank = (SimpleDraweeView) findViewById(R.id.draweeCrank);
        draweeCrank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //CALL CRANK LIST
                Intent newActivity = new Intent(appContext, CrankListActivity.class);
                startActivity(newActivity);
                //CALL CRANK LIST
            }
        });

        final SimpleDraweeView draweeRod = (SimpleDraweeView) findViewById(R.id.draweeConrod);
        draweeRod.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //CALL CONNECTING ROD LIST
                Intent newActivity = new Intent(appContext, ConnectRodListActivity.class);
                startActivity(newActivity);
                ///CALL CONNECTING ROD LIST

            }
        });
        final SimpleDraweeView draweePiston = (SimpleDraweeView) findViewById(R.id.draweePiston);
        draweePiston.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //CALL PISTON LIST
                Intent newActivity = new Intent(appContext, PistonListActivity.class);
                startActivity(newActivity);
                ///CALL PISTON LIST

            }
        });

        final SimpleDraweeView draweeOther = (SimpleDraweeView) findViewById(R.id.draweeOther);
        draweeOther.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //CALL OTHER PART LIST
                Intent newActivity = new Intent(appContext, PartListTabActivity.class);
                startActivity(newActivity);
                //CALL OTHER PART LIST

            }
        });
        final SimpleDraweeView draweeHeader = (SimpleDraweeView) findViewById(R.id.draweeHeader);
        draweeHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                Intent newActivity = new Intent(appContext, HeaderListActivity.class);
                startActivity(newActivity);

            }
        });
        final SimpleDraweeView draweeFuel = (SimpleDraweeView) findViewById(R.id.draweeFuel);
        draweeFuel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                Intent newActivity = new Intent(appContext, FuelListActivity.class);
                startActivity(newActivity);

            }
        });
        final SimpleDraweeView draweeIntake = (SimpleDraweeView) findViewById(R.id.draweeIntake);
        draweeIntake.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent newActivity = new Intent(appContext, ManifoldListActivity.class);
                startActivity(newActivity);
            }
        });

        final SimpleDraweeView draweeThrottle = (SimpleDraweeView) findViewById(R.id.draweeThrottleB);
        draweeThrottle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent newActivity = new Intent(appContext, AirIntakeListActivity.class);
                startActivity(newActivity);

            }
        });

        final SimpleDraweeView draweeTune = (SimpleDraweeView) findViewById(R.id.draweeTune);
        draweeTune.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent newActivity = new Intent(appContext, MainTuneActivity.class);
                startActivity(newActivity);
            }
        });

        final SimpleDraweeView draweeCalipers = (SimpleDraweeView) findViewById(R.id.draweeCylinderZoom);
        draweeCalipers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent newActivity = new Intent(appContext, MainHeadCompareActivity.class);
                startActivity(newActivity);

            }
        });
    }


    /**
     * Adds no items; returning true still lets the options menu be shown, empty.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();


        // No item is handled here; every selection goes to the superclass.
        return super.onOptionsItemSelected(item);
    }


}
