/*
 * Lists the saved exhaust parts from HeaderDatabase and acts as a hub to the add forms and other
 * part sections. The static loadTask clears headerItems, turns each database record into an
 * ExhaustItem and hands the list to refreshAdapter, which attaches a new PartAdapter to the
 * RecyclerView. loadTask depends on the static appContext, headerItems and recyclerView, which
 * onCreate assigns before running it once directly. The other listeners fade the shortcut menu and
 * the selection panel in and out, set AppState.conditionNew to "new" before opening an add form,
 * or start other list and tool activities.
 */
package net.fennovio.exhaust;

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
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.crashlytics.android.answers.CustomEvent;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

import net.fennovio.cams.CamListActivity;
import net.fennovio.chathelp.ChatActivity;
import net.fennovio.cylheads.CylinderHeadListActivity;
import net.fennovio.cylheads.MainHeadCompareActivity;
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

public class HeaderListActivity extends AppCompatActivity {

    /**
     * Replaced on every run of loadTask with the rows read from HeaderDatabase; it is static so
     * that loadTask, itself static, can reach it.
     */
    public static List<ExhaustManifoldRecord> headerRecords;
    /**
     * Static helper that each loadTask run opens anew and closes at its end.
     */
    static HeaderDatabase dbHelper;
    /**
     * Backing list for the adapter. onCreate gives it a new ArrayList before loadTask runs, and
     * that order must hold because loadTask clears it without a null check.
     */
    public static List<ExhaustItem> headerItems;
    /**
     * Application context set in onCreate; loadTask opens the database with it and every click
     * listener builds its intent with it.
     */
    public static Context appContext;
    /**
     * Static so refreshAdapter can reach it; it points at the view of the most recently created
     * instance of this activity.
     */
    public static RecyclerView recyclerView;
    LinearLayout selectLayout;
    RelativeLayout mainLayout;
    Button headersButton;
    Button midPipeButton;
    Button axleBackButton;


    LinearLayout menuLayout;

    /**
     * Builds a fresh PartAdapter over headerItems and attaches it, rather than notifying an
     * existing adapter. recyclerView must already be set, which onCreate does before the first
     * load.
     */
    public static void refreshAdapter() {
        PartAdapter adapter = new PartAdapter(headerItems);
        recyclerView.setAdapter(adapter);
    }

    public static Handler handler = new Handler();
    /**
     * Rebuilds the list from the database. It does not post itself; onCreate calls run() directly,
     * so the read happens on the main thread while the screen is being created.
     */
    public static Runnable loadTask = new Runnable() {
        public void run() {
            dbHelper = new HeaderDatabase(appContext);
            // Cleared first so a repeated run replaces the entries instead of appending a second
            // copy of every row.
            headerItems.clear();
            headerRecords = dbHelper.getAllHeaders();

            for (ExhaustManifoldRecord record : headerRecords) {

                // ExhaustItem takes only strings, so the numeric id is turned into text, e.g. 7
                // becomes "7".
                String id = Integer.toString(record.getId());
                String name = record.getPartName();
                String description = record.getPartDesc();
                String supplier = record.getPartSupplier();
                String number = record.getPartNumber();
                String price = record.getPartPrice();
                String gasket = record.getPartGasket();
                String bolt = record.getPartBolt();
                String material = record.getPartMaterial();
                String primarySize = record.getPrimarySize();
                String collectorSize = record.getCollectorSize();
                String status = record.getPartStatus();
                String pipeType = record.getHeaderStyle();
                String partType = record.getExhaustPart();

                // The argument order must match the ExhaustItem constructor; the pipe type comes
                // from getHeaderStyle and the part type from getExhaustPart.
                ExhaustItem ci = new ExhaustItem(id, name, description, supplier,
                        number, price, gasket, bolt, material, primarySize,
                        collectorSize, status, pipeType, partType);
                headerItems.add(ci);
            }

            // The adapter is swapped only after the loop, so it gets the full list; the helper is
            // closed once all records have been read.
            refreshAdapter();
            dbHelper.close();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_header_list);
        Toolbar toolbar = (Toolbar) this.findViewById(R.id.toolbar);
        this.setSupportActionBar(toolbar);

        // Logs an analytics event each time this screen is created.
        com.crashlytics.android.answers.Answers.getInstance().logCustom(new CustomEvent("Exhaust")
                .putCustomAttribute("Custom String", "Exhaust").putCustomAttribute("Custom Number", 12));

        // A fresh list per onCreate, so a new instance starts empty instead of reusing the list
        // left in the static field.
        headerItems = new ArrayList<ExhaustItem>();

        appContext = getApplicationContext();

        menuLayout = (LinearLayout) findViewById(R.id.linMenuHolder);
        selectLayout = (LinearLayout) findViewById(R.id.linSelectExhaust);
        // The panel ends as GONE, so it takes no space until the back button first toggles it.
        selectLayout.setVisibility(View.INVISIBLE);
        selectLayout.setVisibility(View.GONE);
        mainLayout = (RelativeLayout) findViewById(R.id.relLayoutMain);
        recyclerView = (RecyclerView) findViewById(R.id.rv);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(llm);
        recyclerView.setHasFixedSize(false);


        // Must follow the layout-manager setup and the headerItems and appContext assignments
        // above, since loadTask uses all of them.
        loadTask.run();

        // back fab
        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showGoBackDialog(view);
            }
        });

        // fab menu
        FloatingActionButton fabMenu = (FloatingActionButton) findViewById(R.id.fabMenu);
        fabMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Toggles the shortcut menu. When hiding, visibility is set to GONE right after
                // the 500 ms fade starts. When showing, VISIBLE is set first so the 600 ms fade
                // from 0 to 1 can be seen.
                if (menuLayout.getVisibility() == View.VISIBLE) {

                    ObjectAnimator resizeAnimFabLayout = ObjectAnimator.ofFloat(menuLayout, "alpha", 1, 0);
                    resizeAnimFabLayout.setDuration(500);
                    resizeAnimFabLayout.start();
                    menuLayout.setVisibility(View.INVISIBLE);
                    menuLayout.setVisibility(View.GONE);
                } else {
                    menuLayout.setVisibility(View.VISIBLE);

                    ObjectAnimator resizeAnimFabLayout = ObjectAnimator.ofFloat(menuLayout, "alpha", 0, 1);
                    resizeAnimFabLayout.setDuration(600);
                    resizeAnimFabLayout.start();

                }

            }
        });


        headersButton = (Button) findViewById(R.id.btnHeaders);
        headersButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Marks the next form as a new part. MidPipeAddActivity, for example, loads
                // nothing from AppState in this mode and inserts a row on its first save.
                AppState.conditionNew = "new";
                startActivity(new Intent(appContext, HeaderAddedActivity.class));
            }
        });
        midPipeButton = (Button) findViewById(R.id.btnMidPipe);
        midPipeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                AppState.conditionNew = "new";
                startActivity(new Intent(appContext, MidPipeAddActivity.class));
            }
        });
        axleBackButton = (Button) findViewById(R.id.btnAxleBack);
        axleBackButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                AppState.conditionNew = "new";
                startActivity(new Intent(appContext, AxleBackAddActivity.class));
            }
        });

        SimpleDraweeView mDraweeHelp = (SimpleDraweeView) findViewById(R.id.draweeHelp);
        mDraweeHelp.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent i1 = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.partsplanner.example"));
                startActivity(i1);
            }
        });

        SimpleDraweeView mDraweeChat = (SimpleDraweeView) findViewById(R.id.draweeChat);
        mDraweeChat.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                startActivity(new Intent(appContext, ChatActivity.class));
            }
        });

        SimpleDraweeView mDraweeHead = (SimpleDraweeView) findViewById(R.id.draweeCylinderHead);
        mDraweeHead.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                startActivity(new Intent(appContext, CylinderHeadListActivity.class));
            }
        });

        SimpleDraweeView mDraweeCam = (SimpleDraweeView) findViewById(R.id.draweeCamshaft);
        mDraweeCam.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                startActivity(new Intent(appContext, CamListActivity.class));
            }
        });

        SimpleDraweeView mDraweeCrank = (SimpleDraweeView) findViewById(R.id.draweeCrank);
        mDraweeCrank.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                startActivity(new Intent(appContext, CrankListActivity.class));
            }
        });

        SimpleDraweeView mDraweeRod = (SimpleDraweeView) findViewById(R.id.draweeConrod);
        mDraweeRod.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                startActivity(new Intent(appContext, ConnectRodListActivity.class));
            }
        });

        SimpleDraweeView mDraweePiston = (SimpleDraweeView) findViewById(R.id.draweePiston);
        mDraweePiston.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                startActivity(new Intent(appContext, PistonListActivity.class));
            }
        });

        SimpleDraweeView mDraweeOther = (SimpleDraweeView) findViewById(R.id.draweeOther);
        mDraweeOther.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                startActivity(new Intent(appContext, PartListTabActivity.class));
            }
        });
        // Starts another instance of this same activity. Its onCreate reloads the list and
        // repoints the static fields at the new views.
        SimpleDraweeView mDraweeHeader = (SimpleDraweeView) findViewById(R.id.draweeHeader);
        mDraweeHeader.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                startActivity(new Intent(appContext, HeaderListActivity.class));
            }
        });

        SimpleDraweeView mDraweeFuel = (SimpleDraweeView) findViewById(R.id.draweeFuel);
        mDraweeFuel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                startActivity(new Intent(appContext, FuelListActivity.class));
            }
        });

        SimpleDraweeView mDraweeManifold = (SimpleDraweeView) findViewById(R.id.draweeIntake);
        mDraweeManifold.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                startActivity(new Intent(appContext, ManifoldListActivity.class));
            }
        });

        SimpleDraweeView mDraweeThrottle = (SimpleDraweeView) findViewById(R.id.draweeThrottleB);
        mDraweeThrottle.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                startActivity(new Intent(appContext, AirIntakeListActivity.class));
            }
        });

        SimpleDraweeView mDraweeRpm = (SimpleDraweeView) findViewById(R.id.draweeTune);
        mDraweeRpm.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                startActivity(new Intent(appContext, MainTuneActivity.class));
            }
        });
        SimpleDraweeView mDraweeChart = (SimpleDraweeView) findViewById(R.id.draweeCylinderZoom);
        mDraweeChart.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                startActivity(new Intent(appContext, MainHeadCompareActivity.class));
            }
        });     }

    /**
     * Swaps which of selectLayout and mainLayout is shown, using matching 600 ms cross fades. Only
     * VISIBLE counts as shown, so GONE and INVISIBLE both take the else branch. Trace:
     * selectLayout starts GONE, so the first tap hides mainLayout and shows the panel; the second
     * tap hides the panel as INVISIBLE, not GONE, and shows mainLayout again.
     */
    public void showGoBackDialog(View view) {
        if (selectLayout.getVisibility() == View.VISIBLE) {

            ObjectAnimator resizeAnimHideForm = ObjectAnimator.ofFloat(selectLayout, "alpha", 1, 0);
            resizeAnimHideForm.setDuration(600);
            resizeAnimHideForm.start();

            ObjectAnimator resizeAnimShowButtons = ObjectAnimator.ofFloat(mainLayout, "alpha", 0, 1);
            resizeAnimShowButtons.setDuration(600);
            resizeAnimShowButtons.start();

            selectLayout.setVisibility(View.INVISIBLE);
            mainLayout.setVisibility(View.VISIBLE);

        } else {
            ObjectAnimator resizeAnimHideButtons = ObjectAnimator.ofFloat(mainLayout, "alpha", 1, 0);
            resizeAnimHideButtons.setDuration(600);
            resizeAnimHideButtons.start();

            ObjectAnimator resizeAnimShowForm = ObjectAnimator.ofFloat(selectLayout, "alpha", 0, 1);
            resizeAnimShowForm.setDuration(600);
            resizeAnimShowForm.start();

            mainLayout.setVisibility(View.INVISIBLE);
            selectLayout.setVisibility(View.VISIBLE);
        }
    }
}
