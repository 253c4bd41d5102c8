/*
 * Shows the cylinder head flow records returned by HeadFlowDatabase.listHeadFlows in a
 * RecyclerView and links out to the other part screens. onCreate must set items, appContext and
 * recyclerView before it runs refreshTask, because that static Runnable reads all three.
 * refreshTask empties items, builds one HeadFlowRow per record, binds a fresh HeadFlowAdapter and
 * closes the database. The add button sets AppState.conditionNew to "new" so that
 * HeadFlowAddActivity inserts a record rather than updating one. A second button shows or hides a
 * panel of images, and each image starts another activity.
 */
package net.fennovio.cylheads;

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
import java.util.Iterator;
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

public class HeadFlowListActivity extends AppCompatActivity {

    /**
     * Panel of navigation images that fabHome shows and hides.
     */
    LinearLayout menuHolder;
    /**
     * These fields are static so that the static refreshTask and bindAdapter can reach them. Each
     * onCreate points them at the newest instance's list and views.
     */
    public static RecyclerView recyclerView;
    public static List<CylinderHeadFlowRecord> entries;
    static HeadFlowDatabase database;

    public static List<HeadFlowRow> items;
    public static Context appContext;
    public static Handler handler = new Handler();

    /**
     * Rebuilds the list on whatever thread calls run(). onCreate calls it directly, so the
     * database read happens on the UI thread during creation.
     */
    public static Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            database = new HeadFlowDatabase(appContext);
            // Cleared first so that a repeated run replaces the rows instead of adding the records
            // a second time.
            items.clear();
            entries = database.listHeadFlows();
            Iterator<CylinderHeadFlowRecord> iterator = entries.iterator();
            while (iterator.hasNext()) {
                CylinderHeadFlowRecord item = iterator.next();
                // HeadFlowRow takes only text, so the integer id is converted: an id of 7 becomes
                // "7".
                String recordId = Integer.toString(item.getId());
                // These empty defaults are overwritten straight away by the getters. If a getter
                // returns null, the row holds null, not "".
                String rowName = "";
                String rowStatus = "";
                String rowGasket = "";
                String rowBolt = "";
                String rowMaterial = "";
                String rowDesc = "";
                String rowBoreSize = "";
                String rowDateAdded = "";
                String rowPrice = "";
                String rowExhaustType = "";
                rowName = item.getPartName();
                rowStatus = item.getPartStatus();
                rowGasket = item.getPartGasket();
                rowBolt = item.getPartBolt();
                rowMaterial = item.getPartMaterial();
                rowDesc = item.getPartDesc();
                rowBoreSize = item.getBoreSize();
                rowDateAdded = item.getTimeAdded();
                rowPrice = item.getPartPrice();
                rowExhaustType = item.getExhaustIntake();
                // The seven airflow readings are copied as the stored text, unparsed, in the same
                // way the add form saved them.
                String cfm100 = "";
                String cfm200 = "";
                String cfm300 = "";
                String cfm400 = "";
                String cfm500 = "";
                String cfm600 = "";
                String cfm700 = "";
                cfm100 = item.getCfm100();
                cfm200 = item.getCfm200();
                cfm300 = item.getCfm300();
                cfm400 = item.getCfm400();
                cfm500 = item.getCfm500();
                cfm600 = item.getCfm600();
                cfm700 = item.getCfm700();
                String headId = item.getHeadId();
                String valveType = item.getExhaustIntake();
                // Arguments are matched by position, so their order must follow the HeadFlowRow
                // constructor. The exhaust type and the valve type both come from exhaustIntake.
                HeadFlowRow row = new HeadFlowRow(recordId, rowName, rowStatus, rowGasket, rowBolt, rowMaterial, rowDesc, rowBoreSize, rowDateAdded, rowPrice, rowExhaustType, cfm100, cfm200, cfm300, cfm400, cfm500, cfm600, cfm700, headId, valveType);
                items.add(row);
            }
            // A new adapter is built and set after every record has been added, so the view shows
            // the full rebuilt list at once rather than being notified of each change.
            bindAdapter();
            // Closed only after the loop, because the loop reads from entries. The rows keep their
            // own references to the strings.
            database.close();
        }
    };

    /**
     * Needs recyclerView to be set by onCreate first; if no activity has been created, the call
     * fails on the null field.
     */
    public static void bindAdapter() {
        HeadFlowAdapter adapter2 = new HeadFlowAdapter(items);
        recyclerView.setAdapter(adapter2);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_head_flow_list);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Must exist before refreshTask runs, since the task calls clear() and add() on it. Each
        // creation starts with a new empty list.
        items = new ArrayList<HeadFlowRow>();
        // The application context, not the activity, is kept for opening the database, so the
        // static field does not hold on to this screen.
        appContext = getApplicationContext();
        menuHolder = (LinearLayout) findViewById(R.id.linMenuHolder);
        recyclerView = (RecyclerView) findViewById(R.id.rv);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(llm);
        recyclerView.setHasFixedSize(false);
        // The list is loaded once per creation. Nothing in this class loads it again when the user
        // returns from the form.
        refreshTask.run();
        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // "new" makes the form's saveFields call saveRecord. After its first insert the
                // form switches itself to "edit", so later saves update that same record.
                AppState.conditionNew = "new";
                AppState.conditionOther = "headflow";
                startActivity(new Intent(HeadFlowListActivity.this, HeadFlowAddActivity.class));
            }
        });
//menu in and out
        FloatingActionButton fabHome = (FloatingActionButton) findViewById(R.id.fabHome);
        fabHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button toggles the panel: if it is visible, it fades out and is removed from
                // layout; otherwise it is made visible and fades in over 600 ms.
                if (menuHolder.getVisibility() == View.VISIBLE) {
                    ObjectAnimator mover = ObjectAnimator.ofFloat(menuHolder, "alpha", 1.0f, 0.0f);
                    mover.setDuration(500);
                    mover.start();
                    menuHolder.setVisibility(View.INVISIBLE);
                    menuHolder.setVisibility(View.GONE);
                } else {
                    menuHolder.setVisibility(View.VISIBLE);
                    ObjectAnimator mover = ObjectAnimator.ofFloat(menuHolder, "alpha", 0.0f, 1.0f);
                    mover.setDuration(600);
                    mover.start();
                }
            }
        });
        // Opens an external web page through ACTION_VIEW, which is handled by whichever installed
        // app accepts the address.
        SimpleDraweeView drawee = (SimpleDraweeView) findViewById(R.id.draweeHelp);
        drawee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.partsplanner.example")));
            }
        });
        // This image and the ones after it each start one other screen from the shared application
        // context. None of them passes data or changes AppState.
        SimpleDraweeView draweeChat = (SimpleDraweeView) findViewById(R.id.draweeChat);
        draweeChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(HeadFlowListActivity.appContext, ChatActivity.class));
            }
        });
        SimpleDraweeView draweeCyl = (SimpleDraweeView) findViewById(R.id.draweeCylinderHead);
        draweeCyl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(HeadFlowListActivity.appContext, CylinderHeadListActivity.class));
            }
        });
        SimpleDraweeView draweeCamshaft = (SimpleDraweeView) findViewById(R.id.draweeCamshaft);
        draweeCamshaft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(HeadFlowListActivity.appContext, CamListActivity.class));
            }
        });
        SimpleDraweeView draweeCrank = (SimpleDraweeView) findViewById(R.id.draweeCrank);
        draweeCrank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(HeadFlowListActivity.appContext, CrankListActivity.class));
            }
        });
        SimpleDraweeView draweeConrod = (SimpleDraweeView) findViewById(R.id.draweeConrod);
        draweeConrod.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(HeadFlowListActivity.appContext, ConnectRodListActivity.class));
            }
        });
        SimpleDraweeView draweePiston = (SimpleDraweeView) findViewById(R.id.draweePiston);
        draweePiston.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(HeadFlowListActivity.appContext, PistonListActivity.class));
            }
        });
        SimpleDraweeView draweeOther = (SimpleDraweeView) findViewById(R.id.draweeOther);
        draweeOther.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(HeadFlowListActivity.appContext, PartListTabActivity.class));
            }
        });
        SimpleDraweeView draweeHeader = (SimpleDraweeView) findViewById(R.id.draweeHeader);
        draweeHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(HeadFlowListActivity.appContext, HeaderListActivity.class));
            }
        });
        SimpleDraweeView draweeFuel = (SimpleDraweeView) findViewById(R.id.draweeFuel);
        draweeFuel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(HeadFlowListActivity.appContext, FuelListActivity.class));
            }
        });
        SimpleDraweeView draweeIntake = (SimpleDraweeView) findViewById(R.id.draweeIntake);
        draweeIntake.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(HeadFlowListActivity.appContext, ManifoldListActivity.class));
            }
        });
        SimpleDraweeView draweeThrottleB = (SimpleDraweeView) findViewById(R.id.draweeThrottleB);
        draweeThrottleB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(HeadFlowListActivity.appContext, AirIntakeListActivity.class));
            }
        });
        SimpleDraweeView draweeTune = (SimpleDraweeView) findViewById(R.id.draweeTune);
        draweeTune.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(HeadFlowListActivity.appContext, MainTuneActivity.class));
            }
        });
        // Opens the head comparison screen in the same package, without changing any AppState
        // value.
        SimpleDraweeView draweeCylinderZoom = (SimpleDraweeView) findViewById(R.id.draweeCylinderZoom);
        draweeCylinderZoom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(HeadFlowListActivity.appContext, MainHeadCompareActivity.class));
            }
        });
    }

}
