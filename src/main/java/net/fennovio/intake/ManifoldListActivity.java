/*
 * Shows every intake manifold record as a list and acts as a menu hub to the other part screens.
 * The static refreshTask reloads all records from ManifoldDatabase, turns each IntakeRecord into
 * an IntakeRow of strings and binds a fresh ManifoldAdapter to the static recyclerView. onCreate
 * must set appContext, rows and recyclerView before it runs refreshTask once. The add button puts
 * AppState in "new" mode and opens ManifoldAddedActivity. The home button fades a menu panel in
 * and out; the panel links to the other part lists, tuning, head comparison, chat and a help page.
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

public class ManifoldListActivity extends AppCompatActivity {
    /**
     * Static so that the static refreshTask, which has no activity of its own, can open the
     * database with it.
     */
    public static Context appContext;
    static ManifoldDatabase dbHelper;
    /**
     * This field and the two lists below are static, so the static refreshTask and bindAdapter can
     * reach them. They hold the views and list of the most recently created instance.
     */
    public static RecyclerView recyclerView;
    public static List<IntakeRecord> items;
    public static List<IntakeRow> rows;
    LinearLayout menuHolder;
    public static Handler handler = new Handler();
    /**
     * Rebuilds rows from scratch: it clears the list, loads every record and copies each one into
     * an IntakeRow, with the id as decimal text (id 7 becomes "7"). It then binds a new adapter
     * and closes the helper. Clearing first stops a second run from listing each record twice. It
     * touches views, so it must run on the main thread.
     */
    public static Runnable refreshTask = new Runnable() {
        public void run() {
            dbHelper = new ManifoldDatabase(appContext);
            rows.clear();
            items = dbHelper.loadAll();
            for (IntakeRecord m : items) {
                String mIdString = Integer.toString(m.getId());
                String mPartNameString = m.getPartName();
                String mPartDescString = m.getPartDesc();
                String mPartSupplierString = m.getPartSupplier();
                String mPartNumberString = m.getPartNumber();
                String mPartPriceString = m.getPartPrice();
                String mPartStatusString = m.getPartStatus();
                String mPartGasketString = m.getPartGasket();
                String mPartBoltString = m.getPartBolt();
                String mPartMaterialString = m.getPartMaterial();
                String mSortString = m.getIntakeUpperLower();
                String mPeakRpmString = m.getPeakRpm();
                String mRunnerLengthString = m.getRunnerLength();
                String mIntakeHeightString = m.getIntakeHeight();
                String mTimeString = m.getTimeAdded();
                rows.add(new IntakeRow(mIdString, mPartNameString, mPartDescString, mPartSupplierString, mPartNumberString,
                        mPartPriceString, mPartStatusString, mPartGasketString, mPartBoltString, mPartMaterialString, mSortString,
                        mPeakRpmString, mRunnerLengthString, mIntakeHeightString, mTimeString));
            }
            // The adapter gets rows built from strings already read out, so closing the helper
            // right after does not empty the list.
            bindAdapter();
            dbHelper.close();
        }
    };

    /**
     * Installs a new adapter over the current rows instead of notifying the old one, so the whole
     * list is rebuilt each time.
     */
    public static void bindAdapter() {
        ManifoldAdapter ra = new ManifoldAdapter(rows);
        recyclerView.setAdapter(ra);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manifold_list);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        // rows must exist before refreshTask runs, because the task clears it first.
        rows = new ArrayList<>();
        appContext = getApplicationContext();
        menuHolder = (LinearLayout) findViewById(R.id.linMenuHolder);
        recyclerView = (RecyclerView) findViewById(R.id.rv);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(llm);
        // The item count changes whenever records are added, so the list is not declared
        // fixed-size.
        recyclerView.setHasFixedSize(false);
        // Called directly rather than posted to handler, so the list is filled before onCreate
        // returns.
        refreshTask.run();

        FloatingActionButton floatingActionButton = (FloatingActionButton) findViewById(R.id.fab);
        floatingActionButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Marks the form as new, so its first save inserts a row instead of updating
                // AppState.editPartId.
                AppState.conditionNew = "new";
                Intent partIntent = new Intent(appContext, ManifoldAddedActivity.class);
                startActivity(partIntent);
            }
        });
        FloatingActionButton floatingActionButton2 = (FloatingActionButton) findViewById(R.id.fabHome);
        assert floatingActionButton2 != null;
        floatingActionButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the menu: when visible it fades out and is then removed from the layout;
                // in any other state it is made visible and fades in over 600 ms.
                if (menuHolder.getVisibility() == View.VISIBLE) {
                    // make menuHolder invisible
                    ObjectAnimator goOne = ObjectAnimator.ofFloat(menuHolder, "alpha", 1f, 0f);
                    goOne.setDuration(500);
                    goOne.start();
                    menuHolder.setVisibility(View.INVISIBLE);
                    menuHolder.setVisibility(View.GONE);
                } else {
                    // make menuHolder visible
                    menuHolder.setVisibility(View.VISIBLE);
                    ObjectAnimator goOne = ObjectAnimator.ofFloat(menuHolder, "alpha", 0f, 1f);
                    goOne.setDuration(600);
                    goOne.start();
                }
            }
        });
        SimpleDraweeView draweeViewHelp = (SimpleDraweeView) findViewById(R.id.draweeHelp);
        draweeViewHelp.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Opens the help page in whatever app handles ACTION_VIEW for a web address.
                Intent webIntent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://www.app-help.example"));
                startActivity(webIntent);
            }
        });
        SimpleDraweeView draweeViewChat = (SimpleDraweeView) findViewById(R.id.draweeChat);
        draweeViewChat.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent chatIntent = new Intent(appContext, ChatActivity.class);
                startActivity(chatIntent);
            }
        });
        SimpleDraweeView draweeViewCylinderHead = (SimpleDraweeView) findViewById(R.id.draweeCylinderHead);
        draweeViewCylinderHead.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent partIntent = new Intent(appContext, CylinderHeadListActivity.class);
                startActivity(partIntent);
            }
        });
        SimpleDraweeView draweeViewCamshaft = (SimpleDraweeView) findViewById(R.id.draweeCamshaft);
        draweeViewCamshaft.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent partIntent = new Intent(appContext, CamListActivity.class);
                startActivity(partIntent);
            }
        });
        SimpleDraweeView draweeViewCrank = (SimpleDraweeView) findViewById(R.id.draweeCrank);
        draweeViewCrank.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent partIntent = new Intent(appContext, CrankListActivity.class);
                startActivity(partIntent);
            }
        });
        SimpleDraweeView draweeViewConrod = (SimpleDraweeView) findViewById(R.id.draweeConrod);
        draweeViewConrod.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent partIntent = new Intent(appContext, ConnectRodListActivity.class);
                startActivity(partIntent);
            }
        });
        SimpleDraweeView draweeViewPiston = (SimpleDraweeView) findViewById(R.id.draweePiston);
        draweeViewPiston.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent partIntent = new Intent(appContext, PistonListActivity.class);
                startActivity(partIntent);
            }
        });
        SimpleDraweeView draweeViewParts = (SimpleDraweeView) findViewById(R.id.draweeOther);
        draweeViewParts.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent partIntent = new Intent(appContext, PartListTabActivity.class);
                startActivity(partIntent);
            }
        });
        SimpleDraweeView draweeViewExhaust = (SimpleDraweeView) findViewById(R.id.draweeHeader);
        draweeViewExhaust.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent partIntent = new Intent(appContext, HeaderListActivity.class);
                startActivity(partIntent);
            }
        });
        SimpleDraweeView draweeViewFuel = (SimpleDraweeView) findViewById(R.id.draweeFuel);
        draweeViewFuel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent partIntent = new Intent(appContext, FuelListActivity.class);
                startActivity(partIntent);
            }
        });
        SimpleDraweeView draweeViewIntake = (SimpleDraweeView) findViewById(R.id.draweeIntake);
        draweeViewIntake.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The intake entry starts a new copy of this same list screen on top of the
                // current one, which reloads the rows in its own onCreate.
                Intent partIntent = new Intent(appContext, ManifoldListActivity.class);
                startActivity(partIntent);
            }
        });
        SimpleDraweeView draweeViewThrottle = (SimpleDraweeView) findViewById(R.id.draweeThrottleB);
        draweeViewThrottle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent partIntent = new Intent(appContext, AirIntakeListActivity.class);
                startActivity(partIntent);
            }
        });
        SimpleDraweeView draweeViewTune = (SimpleDraweeView) findViewById(R.id.draweeTune);
        draweeViewTune.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent partIntent = new Intent(appContext, MainTuneActivity.class);
                startActivity(partIntent);
            }
        });
        SimpleDraweeView draweeViewSlide = (SimpleDraweeView) findViewById(R.id.draweeCylinderZoom);
        draweeViewSlide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent partIntent = new Intent(appContext, MainHeadCompareActivity.class);
                startActivity(partIntent);
            }
        });
    }
}
