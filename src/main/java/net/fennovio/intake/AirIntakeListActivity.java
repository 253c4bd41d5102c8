/*
 * Lists every stored air-intake record and links to screens for other part categories. onCreate
 * binds the RecyclerView and then runs loadRunnable on the calling thread. That runnable reads all
 * rows from AirIntakeDatabase, turns each AirIntakeRecord into an AirIntakeItem of strings, and
 * sets a fresh AirIntakeAdapter. The list view, the item lists, the context and the runnable are
 * static, so they are shared by every instance and point at the most recently created screen. The
 * add button puts AppState into "new" mode before opening the form, and the home button shows or
 * hides the menu of category images.
 */
package net.fennovio.intake;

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
import net.fennovio.otherparts.PartListTabActivity;
import net.fennovio.rideplanfree.AppState;
import net.fennovio.rideplanfree.R;
import net.fennovio.rotating.ConnectRodListActivity;
import net.fennovio.rotating.CrankListActivity;
import net.fennovio.rotating.PistonListActivity;
import net.fennovio.tunerpm.MainTuneActivity;

public class AirIntakeListActivity extends AppCompatActivity {

    /**
     * Created anew each time loadRunnable runs and closed at its end.
     */
    static AirIntakeDatabase dbHelper;

    LinearLayout menuHolder;
    public static Context appContext;
    public static Handler handler = new Handler();

    /**
     * Static, so it holds the view of the last created instance; populateList and loadRunnable act
     * on that one.
     */
    public static RecyclerView recyclerView;
    /**
     * Raw rows from the last load. intakeItems is rebuilt from them in the same order.
     */
    public static List<AirIntakeRecord> intakeRecords;
    /**
     * Display rows. onCreate must create this list before loadRunnable runs; the runnable clears
     * it first so a reload does not duplicate entries.
     */
    public static List<AirIntakeItem> intakeItems;

    /**
     * Builds a new adapter over intakeItems on every call instead of notifying an existing one, so
     * the whole list is rebound.
     */
    public static void populateList() {
        AirIntakeAdapter adapter = new AirIntakeAdapter(intakeItems);
        recyclerView.setAdapter(adapter);
    }

    /**
     * A plain Runnable not tied to any thread. onCreate calls run directly, so the database read
     * happens on the main thread. It needs appContext, intakeItems and recyclerView to be set
     * first.
     */
    public static java.lang.Runnable loadRunnable = new java.lang.Runnable() {

        @Override
        public void run() {
            dbHelper = new AirIntakeDatabase(appContext);
            intakeItems.clear();
            intakeRecords = dbHelper.loadAll();
            for (AirIntakeRecord record : intakeRecords) {

                // The int id becomes a string, for example 12 gives "12". Every value is passed to
                // AirIntakeItem as a string, in the column order its constructor expects.
                String idString = Integer.toString(record.getId());
                String part1TextValue = record.getPartName();
                String part2TextValue = record.getPartDesc();
                String part3TextValue = record.getPartSupplier();
                String part4TextValue = record.getPartNumber();
                String part5TextValue = record.getPartPrice();
                String part6TextValue = record.getPartStatus();
                String part7TextValue = record.getPartGasket();
                String part8TextValue = record.getPartBolt();
                String part9TextValue = record.getPartMaterial();
                String part10TextValue = record.getMafTb();
                String part11TextValue = record.getAirflowSize();
                String part12TextValue = record.getInjectorSize();
                String part13TextValue = record.getIntakeHeight();

                intakeItems.add(new AirIntakeItem(idString, part1TextValue, part2TextValue, part3TextValue, part4TextValue, part5TextValue, part6TextValue, part7TextValue, part8TextValue, part9TextValue, part10TextValue, part11TextValue, part12TextValue, part13TextValue));

            }

            // The adapter is set before the database closes. The item strings were already copied
            // into intakeItems, so the list does not depend on the open helper.
            populateList();
            dbHelper.close();

        }

    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_air_intake_list);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // A fresh list on each create, ready before loadRunnable clears and fills it.
        intakeItems = new ArrayList<>();

        // Needed by loadRunnable's database helper and by every button intent below.
        appContext = getApplicationContext();

        menuHolder = (LinearLayout) findViewById(R.id.linMenuHolder);

        recyclerView = (RecyclerView) findViewById(R.id.rv);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(llm);
        // Not fixed size, so the RecyclerView may resize as the number of rows changes.
        recyclerView.setHasFixedSize(false);

        // Loads only here in onCreate, so the list reflects the table as of the last time this
        // screen was created.
        loadRunnable.run();

        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // "new" mode makes the form skip populateFields and makes its first save an
                // insert.
                AppState.conditionNew = "new";
                Intent mainIntent = new Intent(appContext, AirIntakeAddedActivity.class);
                AirIntakeListActivity.this.startActivity(mainIntent);
            }
        });

        FloatingActionButton fabHome = (FloatingActionButton) findViewById(R.id.fabHome);
        assert fabHome != null;
        fabHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles the menu. A visible menu is removed from layout immediately after its
                // fade-out starts, so the fade is not seen. A hidden menu is shown first and then
                // faded in over 600 ms.
                if(menuHolder.getVisibility() == View.VISIBLE)
                {
                    ObjectAnimator fadeAnimator = ObjectAnimator.ofFloat(menuHolder, "alpha", 1f, 0f);
                    fadeAnimator.setDuration(500);
                    fadeAnimator.start();
                    menuHolder.setVisibility(View.INVISIBLE);
                    menuHolder.setVisibility(View.GONE);
                } else {
                    menuHolder.setVisibility(View.VISIBLE);
                    ObjectAnimator fadeAnimator = ObjectAnimator.ofFloat(menuHolder, "alpha", 0f, 1f);
                    fadeAnimator.setDuration(600);
                    fadeAnimator.start();
                }
            }
        });

        // Opens an external web page through ACTION_VIEW, handled by a browser on the device.
        SimpleDraweeView draweeHelp = (SimpleDraweeView) findViewById(R.id.draweeHelp);
        draweeHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.partsplanner.example"));
                AirIntakeListActivity.this.startActivity(webIntent);
            }
        });

        // Each image from here on opens one screen by class, with the intent built on appContext.
        // None of them change AppState before starting.
        SimpleDraweeView draweeChat = (SimpleDraweeView) findViewById(R.id.draweeChat);
        draweeChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mainIntent = new Intent(appContext, ChatActivity.class);
                AirIntakeListActivity.this.startActivity(mainIntent);
            }
        });

        SimpleDraweeView draweeCylinderHead = (SimpleDraweeView) findViewById(R.id.draweeCylinderHead);
        draweeCylinderHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mainIntent = new Intent(appContext, CylinderHeadListActivity.class);
                AirIntakeListActivity.this.startActivity(mainIntent);
            }
        });

        SimpleDraweeView draweeCamshaft = (SimpleDraweeView) findViewById(R.id.draweeCamshaft);
        draweeCamshaft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mainIntent = new Intent(appContext, CamListActivity.class);
                AirIntakeListActivity.this.startActivity(mainIntent);
            }
        });

        SimpleDraweeView draweeCrank = (SimpleDraweeView) findViewById(R.id.draweeCrank);
        draweeCrank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mainIntent = new Intent(appContext, CrankListActivity.class);
                AirIntakeListActivity.this.startActivity(mainIntent);
            }
        });

        SimpleDraweeView draweeConrod = (SimpleDraweeView) findViewById(R.id.draweeConrod);
        draweeConrod.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mainIntent = new Intent(appContext, ConnectRodListActivity.class);
                AirIntakeListActivity.this.startActivity(mainIntent);
            }
        });

        SimpleDraweeView draweePiston = (SimpleDraweeView) findViewById(R.id.draweePiston);
        draweePiston.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mainIntent = new Intent(appContext, PistonListActivity.class);
                AirIntakeListActivity.this.startActivity(mainIntent);
            }
        });

        SimpleDraweeView draweeOther = (SimpleDraweeView) findViewById(R.id.draweeOther);
        draweeOther.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mainIntent = new Intent(appContext, PartListTabActivity.class);
                AirIntakeListActivity.this.startActivity(mainIntent);
            }
        });

        SimpleDraweeView draweeHeader = (SimpleDraweeView) findViewById(R.id.draweeHeader);
        draweeHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mainIntent = new Intent(appContext, HeaderListActivity.class);
                AirIntakeListActivity.this.startActivity(mainIntent);
            }
        });

        SimpleDraweeView draweeFuel = (SimpleDraweeView) findViewById(R.id.draweeFuel);
        draweeFuel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mainIntent = new Intent(appContext, FuelListActivity.class);
                AirIntakeListActivity.this.startActivity(mainIntent);
            }
        });

        SimpleDraweeView draweeIntake = (SimpleDraweeView) findViewById(R.id.draweeIntake);
        draweeIntake.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mainIntent = new Intent(appContext, ManifoldListActivity.class);
                AirIntakeListActivity.this.startActivity(mainIntent);
            }
        });

        // Opens this same list class. With the default launch mode that starts a new instance on
        // top, which reloads the rows and repoints the static recyclerView at the new instance's
        // view.
        SimpleDraweeView draweeThrottle = (SimpleDraweeView) findViewById(R.id.draweeThrottleB);
        draweeThrottle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mainIntent = new Intent(appContext, AirIntakeListActivity.class);
                AirIntakeListActivity.this.startActivity(mainIntent);
            }
        });

        SimpleDraweeView draweeTune = (SimpleDraweeView) findViewById(R.id.draweeTune);
        draweeTune.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mainIntent = new Intent(appContext, MainTuneActivity.class);
                AirIntakeListActivity.this.startActivity(mainIntent);
            }
        });

        SimpleDraweeView draweeCylinderZoom = (SimpleDraweeView) findViewById(R.id.draweeCylinderZoom);
        draweeCylinderZoom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mainIntent = new Intent(appContext, MainHeadCompareActivity.class);
                AirIntakeListActivity.this.startActivity(mainIntent);
            }
        });
    }


}
