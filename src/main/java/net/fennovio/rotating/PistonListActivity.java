/*
 * Shows the pistons read through PistonDatabaseHelper in a RecyclerView and wires a set of image
 * buttons that start the other part screens. onCreate stores the application context, a fresh
 * items list and the RecyclerView in static fields, then runs the static loader on the main
 * thread, which opens a new helper, calls listParts, turns each PistonRecord into a PistonItem,
 * installs a new adapter through refreshAdapter and closes the helper. Because loader and
 * refreshAdapter are public and static, other classes can call them, but only after some instance
 * has run onCreate so that appContext, items and recyclerView are set. One floating button sets
 * shared AppState flags and opens the add screen; the other fades the menu in or out.
 */
package net.fennovio.rotating;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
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
 * Lists the current car's pistons and holds a toggled menu that opens the other part sections.
 */
public class PistonListActivity extends AppCompatActivity {

    /**
     * Per instance, unlike the static fields below; the home button switches it between VISIBLE
     * and GONE.
     */
    LinearLayout menuHolder;

    /**
     * Static so the static loader and refreshAdapter can reach them. They refer to the views of
     * the most recently created instance.
     */
    public static Context appContext;
    /**
     * Replaced by a new helper on every loader run and closed at the end of that run, so it is not
     * open between runs.
     */
    static PistonDatabaseHelper database;

    public static RecyclerView recyclerView;

    /**
     * The last list returned by listParts; the loader copies its values into items and leaves it
     * here.
     */
    public static List<PistonRecord> records;
    /**
     * Cleared and refilled in place by each loader run; onCreate replaces it with a new empty
     * list.
     */
    public static List<PistonItem> items;

    /**
     * Builds a new adapter over items on each call. recyclerView must already be set.
     */
    public static void refreshAdapter(){
        // A whole new adapter replaces the old one rather than the old one being told about
        // changes.
        PistonPartsAdapter pistonAdapter = new PistonPartsAdapter(items);
        recyclerView.setAdapter(pistonAdapter);
    }

    /**
     * Rebuilds items from the current car's pistons and redisplays them. items and recyclerView
     * must be set before it runs.
     */
    public static Runnable loader = new Runnable(){
        @Override
        public void run(){

            database = new PistonDatabaseHelper(appContext);
            // Clearing first keeps a second run from appending a duplicate of every card.
            items.clear();

            records = database.listParts();

            for (PistonRecord record : records) {
                // A record with id 7 gives noteId "7"; headVolume fills the card's pistonVolume,
                // and compressionDist, pistonStyle, metricSae, carId and timeAdded are not passed
                // to the card.
                items.add(new PistonItem(Integer.toString(record.getId()), record.getPartName(), record.getPartDesc(),
                        record.getPartSupplier(), record.getPartNumber(), record.getPartPrice(), record.getPartStatus(),
                        record.getPartGasket(), record.getPartBolt(), record.getPartMaterial(), record.getPistonBore(),
                        record.getHeadVolume(), record.getPinStyle(), record.getPinDiam()));
            }

            // The adapter is installed before the helper closes; items already holds the strings
            // each card shows.
            refreshAdapter();
            database.close();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_piston_list);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Must come before loader.run, since on the first launch items is still null and the
        // loader calls items.clear().
        items = new ArrayList<>();

        // The loader builds its helper with this context, and the menu buttons build their intents
        // with it.
        appContext = getApplicationContext();

        menuHolder = (LinearLayout) findViewById(R.id.linMenuHolder);

        recyclerView = (RecyclerView)findViewById(R.id.rv);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        // The layout manager is set before the loader installs the adapter, so the first list can
        // be laid out.
        recyclerView.setLayoutManager(llm);
        recyclerView.setHasFixedSize(false);

        // Runs synchronously here, so the database is read on the main thread before the buttons
        // are wired.
        loader.run();

        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // These shared flags tell PistonAddActivity to start empty and insert a new row.
                AppState.conditionNew = "new";
                AppState.conditionOther = "piston";

                Intent intentSec = new Intent(PistonListActivity.this, PistonAddActivity.class);
                startActivity(intentSec);
            }
        });

        FloatingActionButton fabHome = (FloatingActionButton) findViewById(R.id.fabHome);
        fabHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Visible: fade alpha from 1 to 0 over 500 ms and set GONE; hidden: set VISIBLE
                // first, then fade from 0 to 1 over 600 ms.
                if (menuHolder.getVisibility() == View.VISIBLE){

                    ObjectAnimator cycleAnimation = ObjectAnimator.ofFloat(menuHolder, "alpha", 1f, 0f);
                    cycleAnimation.setDuration(500);
                    cycleAnimation.start();
                    menuHolder.setVisibility(View.GONE);
                }else{
                    // Made visible before the fade starts so the rising alpha is drawn.
                    menuHolder.setVisibility(View.VISIBLE);

                    ObjectAnimator cycleAnimation = ObjectAnimator.ofFloat(menuHolder, "alpha", 0f, 1f);
                    cycleAnimation.setDuration(600);
                    cycleAnimation.start();
                }
            }
        });

        SimpleDraweeView draweeHelp = (SimpleDraweeView) findViewById(R.id.draweeHelp);
        draweeHelp.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // Leaves the app for whatever handler the system picks for this web address.
                Intent browserIntent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://www.partsplanner.example"));
                startActivity(browserIntent);
            }
        });

        SimpleDraweeView draweeChat = (SimpleDraweeView) findViewById(R.id.draweeChat);
        draweeChat.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // Each menu intent names its target class with appContext, while startActivity is
                // called on this activity, so the new screen joins the current task.
                Intent intentSec= new Intent(appContext, ChatActivity.class);
                startActivity(intentSec);
            }
        });

        SimpleDraweeView draweeCylinderHead = (SimpleDraweeView) findViewById(R.id.draweeCylinderHead);
        draweeCylinderHead.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                Intent intentSec= new Intent(appContext, CylinderHeadListActivity.class);
                startActivity(intentSec);
            }
        });

        SimpleDraweeView draweeCam = (SimpleDraweeView) findViewById(R.id.draweeCamshaft);
        draweeCam.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                Intent intentSec= new Intent(appContext, CamListActivity.class);
                startActivity(intentSec);
            }
        });

        SimpleDraweeView draweeCrank = (SimpleDraweeView) findViewById(R.id.draweeCrank);
        draweeCrank.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // CrankListActivity and ConnectRodListActivity sit in this package, so they need
                // no import.
                Intent intentSec= new Intent(appContext, CrankListActivity.class);
                startActivity(intentSec);
            }
        });

        SimpleDraweeView draweeConrod = (SimpleDraweeView) findViewById(R.id.draweeConrod);
        draweeConrod.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                Intent intentSec= new Intent(appContext, ConnectRodListActivity.class);
                startActivity(intentSec);
            }
        });

        SimpleDraweeView draweePiston = (SimpleDraweeView) findViewById(R.id.draweePiston);
        draweePiston.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // Starts PistonListActivity again, and its onCreate reloads the list from the
                // database.
                Intent intentSec= new Intent(appContext, PistonListActivity.class);
                startActivity(intentSec);
            }
        });

        SimpleDraweeView draweeOther = (SimpleDraweeView) findViewById(R.id.draweeOther);
        draweeOther.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                Intent intentSec= new Intent(appContext, PartListTabActivity.class);
                startActivity(intentSec);
            }
        });

        SimpleDraweeView draweeHeader = (SimpleDraweeView) findViewById(R.id.draweeHeader);
        draweeHeader.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                Intent intentSec= new Intent(appContext, HeaderListActivity.class);
                startActivity(intentSec);
            }
        });

        SimpleDraweeView draweeFuel = (SimpleDraweeView) findViewById(R.id.draweeFuel);
        draweeFuel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                Intent intentSec= new Intent(appContext, FuelListActivity.class);
                startActivity(intentSec);
            }
        });

        SimpleDraweeView draweeIntake = (SimpleDraweeView) findViewById(R.id.draweeIntake);
        draweeIntake.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // The intake button opens ManifoldListActivity; draweeThrottleB below opens
                // AirIntakeListActivity.
                Intent intentSec= new Intent(appContext, ManifoldListActivity.class);
                startActivity(intentSec);
            }
        });

        SimpleDraweeView draweeThrottleB = (SimpleDraweeView) findViewById(R.id.draweeThrottleB);
        draweeThrottleB.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                Intent intentSec= new Intent(appContext, AirIntakeListActivity.class);
                startActivity(intentSec);
            }
        });

        SimpleDraweeView draweeTune = (SimpleDraweeView) findViewById(R.id.draweeTune);
        draweeTune.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                Intent intentSec= new Intent(appContext, MainTuneActivity.class);
                startActivity(intentSec);
            }
        });

        SimpleDraweeView draweeCylinderZoom = (SimpleDraweeView) findViewById(R.id.draweeCylinderZoom);
        draweeCylinderZoom.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // draweeCylinderZoom opens MainHeadCompareActivity, while draweeCylinderHead above
                // opens CylinderHeadListActivity.
                Intent intentSec= new Intent(appContext, MainHeadCompareActivity.class);
                startActivity(intentSec);
            }
        });
    }
}
