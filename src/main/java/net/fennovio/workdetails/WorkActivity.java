/*
 * Shows the stored work entries as a list and hosts a panel of image buttons that open other
 * screens. onCreate sets the static fields (application context, item list and RecyclerView) and
 * then runs loadTask. loadTask reads all works from WorkDatabase, turns each into a ListItem and
 * installs a fresh WorkAdapter. loadTask and updateAdapter are public and static, so other classes
 * can run them, but only after onCreate has set those fields. One floating button starts
 * WorkAddActivity for a new entry, and another fades the menu panel in or out.
 */
package net.fennovio.workdetails;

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
import net.fennovio.rotating.ConnectRodListActivity;
import net.fennovio.rotating.CrankListActivity;
import net.fennovio.rotating.PistonListActivity;
import net.fennovio.tunerpm.MainTuneActivity;

public class WorkActivity extends AppCompatActivity {

    /**
     * Result of the last getAllWorks call, kept after loadTask finishes.
     */
    public static List<WorkInfo> notes;

    /**
     * Reassigned on every loadTask run and closed at the end of that run.
     */
    static WorkDatabase db;
    /**
     * The application context, used to build the intents below and to open WorkDatabase. The
     * intents are still launched through this activity's startActivity.
     */
    public static Context appContext;
    public static List<ListItem> items;
    public static RecyclerView recycler;
    LinearLayout menuHolder;

    /**
     * A no-argument Handler binds to the Looper of the thread that first loads this class.
     */
    public static Handler handler = new Handler();

    /**
     * Installs a new adapter each time instead of notifying the old one, so the list redraws from
     * the current contents of items.
     */
    public static void updateAdapter() {
        WorkAdapter adapter = new WorkAdapter(items);
        recycler.setAdapter(adapter);
    }

    public static Runnable loadTask = new Runnable()
    {
        @Override
        public void run()
        {
            db = new WorkDatabase(appContext);
            // Clearing first makes a rerun rebuild the list instead of appending duplicates of
            // entries already shown.
            items.clear();
            notes = db.getAllWorks();
            for(WorkInfo n: notes) {
                // Each ListItem carries the id as a decimal string; for example, id 7 becomes "7".
                String id = Integer.toString(n.getId());
                String workName = n.getWorkName();
                String workDesc = n.getWorkDesc();
                items.add(new ListItem(id, workName, workDesc));
            }
            // updateAdapter changes a view, so loadTask must run on the UI thread.
            updateAdapter();
            db.close();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(net.fennovio.rideplanfree.R.layout.activity_work);
        android.support.v7.widget.Toolbar toolbar = (android.support.v7.widget.Toolbar) findViewById(net.fennovio.rideplanfree.R.id.toolbar);
        setSupportActionBar(toolbar);

        // items must exist before loadTask runs, because the task clears and refills this list.
        items = new ArrayList<>();
        appContext = getApplicationContext();

        menuHolder = (LinearLayout)findViewById(net.fennovio.rideplanfree.R.id.linMenuHolder);

        recycler = (RecyclerView) findViewById(net.fennovio.rideplanfree.R.id.rv);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        recycler.setLayoutManager(llm);
        recycler.setHasFixedSize(false);

        // Runs the load directly on the UI thread during onCreate, so the list is filled before
        // the screen first appears.
        loadTask.run();


        FloatingActionButton fabCreateNote = (FloatingActionButton) findViewById(net.fennovio.rideplanfree.R.id.fab);
        fabCreateNote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // WorkAddActivity reads this flag; "new" makes its save button insert a record
                // instead of updating one, with no timestamp until a date is picked.
                AppState.conditionNewAlt = "new";
                AppState.workTimestamp = "";
                Intent intent = new Intent(appContext, WorkAddActivity.class);
                startActivity(intent);
            }
        });

        FloatingActionButton fabHome = (FloatingActionButton) findViewById(net.fennovio.rideplanfree.R.id.fabHome);
        assert fabHome != null;
        fabHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                // For a visible panel, an alpha animation from 1 to 0 over 500 ms is started and
                // the panel is set to GONE.
                if (menuHolder.getVisibility() == View.VISIBLE) {
                    ObjectAnimator leafFade = ObjectAnimator.ofFloat(menuHolder, "alpha", 1.0f, 0.0f);
                    leafFade.setDuration(500);
                    leafFade.start();
                    menuHolder.setVisibility(View.INVISIBLE);
                    menuHolder.setVisibility(View.GONE);
                } else {
                    // A hidden panel is made visible first, so the alpha animation from 0 to 1
                    // over 600 ms can be seen.
                    menuHolder.setVisibility(View.VISIBLE);
                    ObjectAnimator leafFade = ObjectAnimator.ofFloat(menuHolder, "alpha", 0.0f, 1.0f);
                    leafFade.setDuration(600);
                    leafFade.start();
                }

            }
        });

        // Opens the help page with an ACTION_VIEW intent, which the system hands to an app that
        // can show web pages.
        SimpleDraweeView draweeView = (SimpleDraweeView) findViewById(net.fennovio.rideplanfree.R.id.draweeHelp);
        draweeView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent browserIntent =new Intent("android.intent.action.VIEW", Uri.parse("http://www.motorworks.example"));
                startActivity(browserIntent);
            }
        });

        SimpleDraweeView draweeChat = (SimpleDraweeView) findViewById(net.fennovio.rideplanfree.R.id.draweeChat);
        draweeChat.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(appContext, ChatActivity.class);
                startActivity(intent);
            }
        });

        // Each remaining image is a menu entry that starts one list or tool screen. The blocks
        // differ only in the view id and the target activity.
        SimpleDraweeView draweeCylinderHead = (SimpleDraweeView) findViewById(net.fennovio.rideplanfree.R.id.draweeCylinderHead);
        draweeCylinderHead.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(appContext, CylinderHeadListActivity.class);
                startActivity(intent);
            }
        });

        SimpleDraweeView draweeCamshaft = (SimpleDraweeView) findViewById(net.fennovio.rideplanfree.R.id.draweeCamshaft);
        draweeCamshaft.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(appContext, CamListActivity.class);
                startActivity(intent);
            }
        });

        SimpleDraweeView draweeCrankshaft = (SimpleDraweeView) findViewById(net.fennovio.rideplanfree.R.id.draweeCrank);
        draweeCrankshaft.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(appContext, CrankListActivity.class);
                startActivity(intent);
            }
        });

        SimpleDraweeView draweeConRod = (SimpleDraweeView) findViewById(net.fennovio.rideplanfree.R.id.draweeConrod);
        draweeConRod.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(appContext, ConnectRodListActivity.class);
                startActivity(intent);
            }
        });

        SimpleDraweeView draweePiston = (SimpleDraweeView) findViewById(net.fennovio.rideplanfree.R.id.draweePiston);
        draweePiston.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(appContext, PistonListActivity.class);
                startActivity(intent);
            }
        });

        SimpleDraweeView draweeOther = (SimpleDraweeView) findViewById(net.fennovio.rideplanfree.R.id.draweeOther);
        draweeOther.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(appContext, PartListTabActivity.class);
                startActivity(intent);
            }
        });

        SimpleDraweeView draweeHeader = (SimpleDraweeView) findViewById(net.fennovio.rideplanfree.R.id.draweeHeader);
        draweeHeader.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(appContext, HeaderListActivity.class);
                startActivity(intent);
            }
        });

        SimpleDraweeView draweeFuel = (SimpleDraweeView) findViewById(net.fennovio.rideplanfree.R.id.draweeFuel);
        draweeFuel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(appContext, FuelListActivity.class);
                startActivity(intent);
            }
        });

        // The intake image opens the manifold list, while the throttle image below opens the air
        // intake list.
        SimpleDraweeView draweeIntake = (SimpleDraweeView) findViewById(net.fennovio.rideplanfree.R.id.draweeIntake);
        draweeIntake.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(appContext, ManifoldListActivity.class);
                startActivity(intent);
            }
        });

        SimpleDraweeView draweeThrottle = (SimpleDraweeView) findViewById(net.fennovio.rideplanfree.R.id.draweeThrottleB);
        draweeThrottle.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(appContext, AirIntakeListActivity.class);
                startActivity(intent);
            }
        });

        SimpleDraweeView draweeTune = (SimpleDraweeView) findViewById(net.fennovio.rideplanfree.R.id.draweeTune);
        draweeTune.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(appContext, MainTuneActivity.class);
                startActivity(intent);
            }
        });

        SimpleDraweeView draweeCylinderZoom = (SimpleDraweeView) findViewById(net.fennovio.rideplanfree.R.id.draweeCylinderZoom);
        draweeCylinderZoom.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(appContext, MainHeadCompareActivity.class);
                startActivity(intent);
            }
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(net.fennovio.rideplanfree.R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // No menu item is handled here, so every selection falls through to the default handling.
        return super.onOptionsItemSelected(item);
    }


}
