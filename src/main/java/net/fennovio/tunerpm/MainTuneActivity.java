/*
 * Hosts the tune screen: a three-page tab pager above a grid of image buttons, each of which opens
 * one parts-list or helper screen. onCreate initialises Fresco and Fabric before setContentView,
 * because the SimpleDraweeView buttons in the layout need Fresco ready when they are inflated. The
 * floating button shows or hides the button grid with an alpha fade. A background service is
 * started on create and a different one on restart. Both starts go through the static
 * serviceIntent and appContext fields, and every click handler also reads appContext.
 */
package net.fennovio.tunerpm;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;

import com.crashlytics.android.answers.LevelStartEvent;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

import net.fennovio.backgserv.BackPowerMap;
import net.fennovio.backgserv.BackSummaryService;
import net.fennovio.cams.CamListActivity;
import net.fennovio.chathelp.ChatActivity;
import net.fennovio.cylheads.CylinderHeadListActivity;
import net.fennovio.cylheads.MainHeadCompareActivity;
import net.fennovio.exhaust.HeaderListActivity;
import net.fennovio.fuel.FuelListActivity;
import net.fennovio.intake.AirIntakeListActivity;
import net.fennovio.intake.ManifoldListActivity;
import net.fennovio.otherparts.PartListTabActivity;
import net.fennovio.rideplanfree.R;
import net.fennovio.rotating.ConnectRodListActivity;
import net.fennovio.rotating.CrankListActivity;
import net.fennovio.rotating.PistonListActivity;

public class MainTuneActivity extends AppCompatActivity {

    /**
     * Holds the pager adapter built in setupViewPager; its page order fixes the tab order.
     */
    TabPagerAdapter adapter;

    /**
     * Shared by every instance of the activity. onCreate sets it to the BackPowerMap intent and
     * onRestart overwrites it with the BackSummaryService intent, so it holds whichever service
     * was started last.
     */
    static Intent serviceIntent;

    /**
     * Application context, set in onCreate before any click handler or service start reads it;
     * being the application context, it does not tie the static field to one activity instance.
     */
    static Context appContext;

    /**
     * The container of the part buttons; the floating button toggles it.
     */
    LinearLayout menuHolder;

    /**
     * Pages appear in the order they are added: index 0 Results, 1 Tune, 2 Saved. TabLayout later
     * takes its tab titles in this same order through getPageTitle.
     */
    private void setupViewPager(ViewPager viewPager) {
        adapter = new TabPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new TuneChartFragment(), "Results");
        adapter.addFragment(new TuneParamFragment(), "Tune");
        adapter.addFragment(new TuneLoadFragment(), "Saved");

        viewPager.setAdapter(adapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fresco must be initialised before setContentView inflates the SimpleDraweeView buttons
        // in the layout.
        com.facebook.drawee.backends.pipeline.Fresco.initialize(this);
        // Crashlytics and Answers are registered with Fabric before Answers.getInstance is used a
        // few lines below.
        io.fabric.sdk.android.Fabric.with(this, new com.crashlytics.android.Crashlytics());
        io.fabric.sdk.android.Fabric.with(this, new com.crashlytics.android.answers.Answers());
        setContentView(R.layout.activity_main_tab);
        // Stored before the listeners and the service start below use it.
        appContext = getApplicationContext();
        com.crashlytics.android.answers.Answers.getInstance().logLevelStart(new LevelStartEvent().putLevelName("Level 2A TUNE"));

        menuHolder = (LinearLayout) findViewById(R.id.linMenuHolder);

        final ViewPager vp = (ViewPager) findViewById(R.id.viewpager);
        if (vp != null) {
            setupViewPager(vp);
        }

        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        assert fab != null;
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The visibility value doubles as the toggle state: VISIBLE means open, and
                // anything else (INVISIBLE or GONE) means closed.
                int tstPos = menuHolder.getVisibility();
                if (tstPos == View.VISIBLE) {
                    ObjectAnimator fadeOut = ObjectAnimator.ofFloat(menuHolder, "alpha", 1f, .0f);
                    fadeOut.setDuration(500);
                    fadeOut.start();
                    // The view is made GONE right after the fade starts, so it stops taking layout
                    // space without waiting for the 500 ms animation to finish.
                    menuHolder.setVisibility(View.INVISIBLE);
                    menuHolder.setVisibility(View.GONE);

                } else {
                    // The view is made VISIBLE first so that the 600 ms fade-in from alpha 0 is
                    // actually drawn.
                    menuHolder.setVisibility(View.VISIBLE);
                    ObjectAnimator fadeIn = ObjectAnimator.ofFloat(menuHolder, "alpha", .0f, 1f);
                    fadeIn.setDuration(600);
                    fadeIn.start();
                }
            }
        });


// Set up the tabs
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);
        // One tab is made per page in the adapter, titled by TabPagerAdapter.getPageTitle.
        tabLayout.setupWithViewPager(vp);
        // Starting a service that is already running only delivers another start request to it; no
        // second instance is created.
        serviceIntent = new Intent(appContext, BackPowerMap.class);
        appContext.startService(serviceIntent);

        SimpleDraweeView headerImage = (SimpleDraweeView) findViewById(R.id.draweeHelp);
        headerImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the help page in whichever app handles ACTION_VIEW for this URI.
                Intent i = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://www.tunehelp.example"));
                startActivity(i);
            }
        });

// Chat
        SimpleDraweeView chatButton = (SimpleDraweeView) findViewById(R.id.draweeChat);
        chatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each button handler uses appContext only to name the target class; startActivity
                // runs on this activity, so no new-task flag is needed.
                startActivity(new Intent(appContext, ChatActivity.class));
            }
        });


// Fit Cylinder Head List View
        SimpleDraweeView cylinderHeadButton = (SimpleDraweeView) findViewById(R.id.draweeCylinderHead);
        cylinderHeadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(appContext, CylinderHeadListActivity.class));
            }
        });

// Tune Camshaft List View
        SimpleDraweeView camShaftButton = (SimpleDraweeView) findViewById(R.id.draweeCamshaft);
        camShaftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(appContext, CamListActivity.class));
            }
        });

// Crankshaft List View
        SimpleDraweeView crankShaftButton = (SimpleDraweeView) findViewById(R.id.draweeCrank);
        crankShaftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(appContext, CrankListActivity.class));
            }
        });

// Connecting Rod List View
        SimpleDraweeView connectingRodButton = (SimpleDraweeView) findViewById(R.id.draweeConrod);
        connectingRodButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(appContext, ConnectRodListActivity.class));
            }
        });

// Piston List View
        SimpleDraweeView pistonsButton = (SimpleDraweeView) findViewById(R.id.draweePiston);
        pistonsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(appContext, PistonListActivity.class));
            }
        });

// Other Parts
        SimpleDraweeView otherPartsButton = (SimpleDraweeView) findViewById(R.id.draweeOther);
        otherPartsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(appContext, PartListTabActivity.class));
            }
        });

// Fit Exhaust various Tubular Headers
        SimpleDraweeView headerButton = (SimpleDraweeView) findViewById(R.id.draweeHeader);
        headerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(appContext, HeaderListActivity.class));
            }
        });

// Fuel System Upgrade
        SimpleDraweeView fuelButton = (SimpleDraweeView) findViewById(R.id.draweeFuel);
        fuelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(appContext, FuelListActivity.class));
            }
        });

// Fit Intake Upgrade
        SimpleDraweeView intakeButton = (SimpleDraweeView) findViewById(R.id.draweeIntake);
        intakeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The intake button opens the manifold list, while the throttle button below opens
                // the air intake list.
                startActivity(new Intent(appContext, ManifoldListActivity.class));
            }
        });

// Fit Intake Upgrade
        SimpleDraweeView throttleButton = (SimpleDraweeView) findViewById(R.id.draweeThrottleB);
        throttleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(appContext, AirIntakeListActivity.class));
            }
        });
// Review Tune Parameters
        SimpleDraweeView tuneButton = (SimpleDraweeView) findViewById(R.id.draweeTune);

        tuneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts a new MainTuneActivity on top of this one, which runs onCreate again and
                // so starts BackPowerMap again.
                startActivity(new Intent(appContext, MainTuneActivity.class));
            }
        });

        SimpleDraweeView cylinderHeadCompareButton = (SimpleDraweeView) findViewById(R.id.draweeCylinderZoom);
        cylinderHeadCompareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(appContext, MainHeadCompareActivity.class));
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onRestart() {
        super.onRestart();

        // On returning from another screen, the BackSummaryService intent replaces the one saved
        // in onCreate and that service is started. BackPowerMap is not stopped here.
        serviceIntent = new Intent(appContext, BackSummaryService.class);
        appContext.startService(serviceIntent);
    }

    /**
     * Keeps fragments and titles in two parallel lists that addFragment fills in step, so index i
     * in each list belongs to the same page. FragmentPagerAdapter calls getItem only when the
     * FragmentManager does not already hold that page's fragment.
     */
    static class TabPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        public TabPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int position) {
            // The pager asks only for positions 0 to getCount()-1; any other position throws
            // IndexOutOfBoundsException.
            return fragments.get(position);
        }

        /**
         * Called before setAdapter here; a page added after that would need notifyDataSetChanged
         * before the pager could see it.
         */
        public void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }

}
