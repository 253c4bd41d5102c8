/*
 * Shows the stored cylinder heads in a RecyclerView and wires a hideable icon menu to the other
 * part lists, a chat screen, a tuning screen, a head compare screen and a web page. onCreate fills
 * the static appContext, items and recyclerView, then calls loader, which reads the heads from
 * HeadDatabase, turns each one into a CylinderHeadItem and passes the list to refreshAdapter for a
 * new adapter. Because that state is static, loader and refreshAdapter work without an instance,
 * but only after some onCreate has set it. The add button clears the shared AppState edit fields
 * before opening CylinderHeadAddActivity, and the home button fades the menu in or out.
 */
package net.fennovio.cylheads;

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
 * Lists the current car's cylinder heads and holds a toggled menu that opens the other part
 * sections.
 */
public class CylinderHeadListActivity extends AppCompatActivity {

    /**
     * Container of the section icons; fabHome switches it between VISIBLE and GONE, so a hidden
     * menu takes no space in the layout.
     */
    LinearLayout menuHolder;

    /**
     * Static so the static loader and refreshAdapter can reach them. They refer to the views of
     * the most recently created instance.
     */
    public static Context appContext;
    /**
     * Replaced by a new HeadDatabase on every loader run and closed at the end of that run, so
     * between runs it refers to a closed instance.
     */
    static HeadDatabase database;

    public static RecyclerView recyclerView;

    /**
     * Rows from the last getAllHeads call, kept after the run; items is built from it with one
     * entry per head, in the same order.
     */
    public static List<CylinderHead> entries;
    /**
     * The list each new adapter is given; loader clears and refills this same list in place rather
     * than replacing it.
     */
    public static List<CylinderHeadItem> items;

    /**
     * Builds a new adapter over items on each call. recyclerView must already be set.
     */
    public static void refreshAdapter(){
        // A fresh adapter is made each time, so no notify call is needed, because setAdapter
        // rebinds every visible row from the new one.
        CylinderHeadAdapter cylHeadAdapter = new CylinderHeadAdapter(items);
        recyclerView.setAdapter(cylHeadAdapter);
    }

    /**
     * Rebuilds items from the heads of the car in AppState.carId and redisplays them. items
     * and recyclerView must be set before it runs, and it runs on the caller's thread.
     */
    public static Runnable loader = new Runnable(){
        @Override
        public void run(){

            // Built from appContext, so onCreate must set that field before the first run; a run
            // before any onCreate would pass null.
            database = new HeadDatabase(appContext);
            // Cleared first so repeated runs do not duplicate rows.
            items.clear();

            // An empty result leaves items empty, and the list then shows no rows.
            entries = database.getAllHeads();

            for (CylinderHead head : entries) {
                // Ids are carried as strings in list items, e.g. row 7 becomes "7".
                String id = Integer.toString(head.getId());

                // CylinderHeadItem takes nineteen positional Strings, so the getters must follow
                // its parameter order; swapping two, such as the intake and exhaust port volumes,
                // still compiles.
                items.add(new CylinderHeadItem(id, head.getPartName(), head.getPartDesc(), head.getPartSupplier(),
                        head.getPartNumber(), head.getPartPrice(), head.getPartStatus(), head.getIntakeValve(),
                        head.getIntakePortVol(), head.getIntakePortDimension(), head.getIntakePortLocation(),
                        head.getExhaustValve(), head.getExhaustPortVol(), head.getExhaustPortDimension(),
                        head.getExhaustPortLocation(), head.getHeadGasket(), head.getHeadGasketThickness(),
                        head.getDeckHeight(), head.getCombustionChamber()));
            }

            // Called after the loop so that the new adapter starts with every head; for example,
            // three saved heads give three rows.
            refreshAdapter();
            // Closed only after every row has been copied into items, which no longer depend on
            // the database.
            database.close();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every id looked up below must exist in this layout, because findViewById returns null
        // for a missing id and the call after it would then throw.
        setContentView(R.layout.activity_cylinder_head_list);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Created before loader.run, which clears and fills it.
        items = new ArrayList<>();

        // The application context outlives this activity, so the static field does not keep the
        // activity itself alive.
        appContext = getApplicationContext();

        menuHolder = (LinearLayout) findViewById(R.id.linMenuHolder);

        // The static recyclerView is reassigned here, so a second instance of this screen takes
        // over the list that loader and refreshAdapter draw into.
        recyclerView = (RecyclerView)findViewById(R.id.rv);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(llm);
        // False tells RecyclerView that adapter changes can change its size, so it measures again
        // after each new adapter.
        recyclerView.setHasFixedSize(false);

        // Runs only after recyclerView has its layout manager, since refreshAdapter sets the
        // adapter on it; this load runs on the main thread during onCreate.
        loader.run();

        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // These shared flags tell CylinderHeadAddActivity to start empty and insert a new
                // row. Its number pad fields are saved from the band fields, so they are cleared
                // of the last head opened.
                AppState.conditionNew = "new";
                AppState.conditionOther = "head";
                // These are chained assignments: each line sets all four named fields to the same
                // empty String, evaluated right to left.
                AppState.editIntakeValve = AppState.editIntakePortVol = AppState.editIntakePortDimension = AppState.editIntakePortWidth = "";
                AppState.editIntakePortLocation = AppState.editExhaustValve = AppState.editExhaustPortVol = AppState.editExhaustPortDimension = "";
                AppState.editExhaustPortWidth = AppState.editExhaustPortLocation = AppState.editHeadGasket = AppState.editHeadGasketThickness = "";
                AppState.editHeadBolt = AppState.editHeadMaterial = AppState.deckHeight = AppState.editCombustionChamber = "";

                // Starts the add screen on top of this one; no other method of this class calls
                // loader, so this list is reloaded only when a new instance runs onCreate.
                Intent intentSec = new Intent(CylinderHeadListActivity.this, CylinderHeadAddActivity.class);
                startActivity(intentSec);
            }
        });

        FloatingActionButton fabHome = (FloatingActionButton) findViewById(R.id.fabHome);
        fabHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Only VISIBLE counts as open; INVISIBLE and GONE both fall to the else branch,
                // which shows the menu.
                if (menuHolder.getVisibility() == View.VISIBLE){

                    ObjectAnimator cycleAnimation = ObjectAnimator.ofFloat(menuHolder, "alpha", 1f, 0f);
                    cycleAnimation.setDuration(500);
                    cycleAnimation.start();
                    menuHolder.setVisibility(View.INVISIBLE);
                    menuHolder.setVisibility(View.GONE);
                }else{
                    // Made visible before the fade starts so that the change from alpha 0 to 1
                    // over 600 ms can be seen; starting from 0 each time means the menu fades in
                    // from fully transparent whatever alpha it had before.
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

                // ACTION_VIEW with a web address lets the system pick a browser or another app
                // that handles it.
                Intent browserIntent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://www.partsplanner.example"));
                startActivity(browserIntent);
            }
        });

        SimpleDraweeView draweeChat = (SimpleDraweeView) findViewById(R.id.draweeChat);
        draweeChat.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // Menu intents are built from the application context, but startActivity is called
                // on this activity, so they open in this task without extra flags.
                Intent intentSec= new Intent(appContext, ChatActivity.class);
                startActivity(intentSec);
            }
        });

        SimpleDraweeView draweeCylinderHead = (SimpleDraweeView) findViewById(R.id.draweeCylinderHead);
        draweeCylinderHead.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // Starts another instance of this same screen; its onCreate reassigns the static
                // items, recyclerView and appContext to the new instance.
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

                Intent intentSec= new Intent(appContext, ManifoldListActivity.class);
                startActivity(intentSec);
            }
        });

        SimpleDraweeView draweeThrottleB = (SimpleDraweeView) findViewById(R.id.draweeThrottleB);
        draweeThrottleB.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // The throttle body icon opens AirIntakeListActivity, while the intake icon above
                // opens ManifoldListActivity.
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

                // MainHeadCompareActivity is in this package, so it needs no import.
                Intent intentSec= new Intent(appContext, MainHeadCompareActivity.class);
                startActivity(intentSec);
            }
        });
    }
}
