/*
 * Hosts the main screen: a tab pager with five fragments, a floating button that shows or hides a
 * launcher menu, and image buttons that each open another screen. onCreate sets up Fresco and the
 * Fabric kits before inflating the layout. It then saves the application context in a static field
 * and starts BackSummaryService, and onRestart starts that service again. The static
 * loadTuneRunnable and startBackgroundService both use that saved context, so they depend on
 * onCreate having run first. The back key closes the menu first, then the engine tab's input form,
 * and only after that reaches the default handling.
 */
package net.fennovio.rideplanfree;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.crashlytics.android.answers.LevelStartEvent;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

import net.fennovio.backgserv.BackSummaryService;
import net.fennovio.cams.CamListActivity;
import net.fennovio.cardetails.VehicleListActivity;
import net.fennovio.tune.TuneDatabase;
import net.fennovio.tune.TuneRecord;

public class MainTabActivity extends android.support.v7.app.AppCompatActivity {

    /**
     * Static so that loadTuneRunnable and startBackgroundService can use it without an instance.
     * It stays null until the first onCreate, so calling either of them earlier throws a
     * NullPointerException.
     */
    static Context appContext;
    /**
     * Replaced with the full list from getAllTunes on every run of loadTuneRunnable, including
     * tunes that do not match.
     */
    public static List<TuneRecord> tuneEntries;
    /**
     * A new database object is opened on each run of loadTuneRunnable and closed at the end of
     * that same run.
     */
    static TuneDatabase tuneDatabase;
    TabPagerAdapter pagerAdapter;
    /**
     * The launcher container that the floating button and the back key show and hide.
     */
    LinearLayout menuHolder;
    /**
     * Reassigned on every start request; the field keeps only the most recent intent.
     */
    static Intent serviceIntent;

    /**
     * new Handler() binds to the looper of the thread that first initializes this class, and
     * throws if that thread has no looper.
     */
    public static Handler handler = new Handler();
    /**
     * Loads every tune and copies the one whose category equals AppState.detailsCarId into
     * AppState. With several matches the newest one (getAllTunes lists newest first) wins. With
     * none, AppState keeps its previous values.
     */
    public static Runnable loadTuneRunnable = new Runnable() {

        @Override
        public void run() {
            tuneDatabase = new TuneDatabase(appContext);
            tuneEntries = tuneDatabase.getAllTunes();
            String idVal, carIdVal, notesVal, compVal, camliftVal, strokeVal, headVal;
            for(TuneRecord oneTune : tuneEntries) {
                // The id is converted to text before matching, because loadedTuneId stores it as a
                // string.
                idVal = Integer.toString(oneTune.getId());
                carIdVal = oneTune.getCarId();
                // String.equals is exact and case-sensitive, so a car id of "012" does not match
                // "12".
                if(carIdVal.equals(AppState.detailsCarId)) {
                    // categories match, set the values
                    AppState.loadedTuneId = idVal;
                    // The name is copied into loadedTuneName, while the match itself is made on
                    // the car id.
                    AppState.loadedTuneName = oneTune.getWorkName();
                    // Mapping: air-fuel ratio goes to airFuelRatio, selected rpm to rpmGoal,
                    // volumetric efficiency to volumetricEfficiency, base SFC to bsfc, and boost
                    // level to hpGoal.
                    compVal = oneTune.getAirFuelRatio();
                    camliftVal = oneTune.getSelectedRpm();
                    strokeVal = oneTune.getVolumetricEfficiency();
                    headVal = oneTune.getBaseSfc();
                    notesVal = oneTune.getBoostLevel();
                    AppState.airFuelRatio = compVal;
                    AppState.rpmGoal = camliftVal;
                    AppState.volumetricEfficiency = strokeVal;
                    AppState.bsfc = headVal;
                    AppState.hpGoal = notesVal;
                    // Leaving at the first match means later, older matches are never read, and
                    // every copied field comes from the same record as loadedTuneId.
                    break;
                }
            }
            // Closing after the loop is safe because tuneEntries is already fully built by this
            // point.
            tuneDatabase.close();
        }
    };

    /**
     * If the service is already running, startService delivers another start command to it rather
     * than creating a second instance.
     */
    public static void startBackgroundService() {
        serviceIntent = new Intent(appContext, BackSummaryService.class);
        appContext.startService(serviceIntent);
    }

    /**
     * Tab positions follow the order of the addFragment calls, so "Details" is position 0 and
     * "Work" is position 4. Reordering these calls moves both the tab and its title together.
     */
    private void setupViewPager(ViewPager viewPager) {
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        pagerAdapter.addFragment(new EngineTabFragment(), "Details");
        pagerAdapter.addFragment(new HomeFragment(), "Setup");
        pagerAdapter.addFragment(new PricesFragment(), "Budget");
        pagerAdapter.addFragment(new WorkNotesFragment(), "Notes");
        pagerAdapter.addFragment(new WorkListFragment(), "Work");
        viewPager.setAdapter(pagerAdapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fresco must be initialized before setContentView, because the layout inflates
        // SimpleDraweeView launchers.
        Fresco.initialize(this);
        // Both Fabric kits are set up before the Answers event is logged below, since that call
        // goes through Answers.getInstance().
        io.fabric.sdk.android.Fabric.with(this, new com.crashlytics.android.Crashlytics());
        io.fabric.sdk.android.Fabric.with(this, new com.crashlytics.android.answers.Answers());

        setContentView(R.layout.activity_main_tab);
        // Storing the application context rather than the activity keeps this static field from
        // referencing the activity after it is destroyed.
        appContext = this.getApplicationContext();
        com.crashlytics.android.answers.Answers.getInstance().logLevelStart(new LevelStartEvent().putLevelName("Level 1A Home"));

        menuHolder = (LinearLayout)findViewById(R.id.linMenuHolder);
        ViewPager vPager = (ViewPager) findViewById(R.id.viewpager);

        if (vPager != null) {
            setupViewPager(vPager);
        }
        // The vehicle list opens on top of this activity, which stays underneath, so leaving that
        // list returns here and triggers onRestart.
        if(AppState.editCarMake.equals("")) {
            startActivity(new Intent(this, VehicleListActivity.class));
        }
        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        assert fab != null;
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // view.VISIBLE is the same constant as View.VISIBLE, read through an instance.
                if(menuHolder.getVisibility() == view.VISIBLE) {
                    ObjectAnimator moveOut = ObjectAnimator.ofFloat(menuHolder, "alpha", 1f, 0f);
                    moveOut.setDuration(500);
                    moveOut.start();
                    menuHolder.setVisibility(View.INVISIBLE);
                    // The menu ends GONE rather than INVISIBLE, so it also gives up its layout
                    // space.
                    menuHolder.setVisibility(View.GONE);
                } else {
                    // Visibility is set before the fade starts, so the fade from 0 to 1 over 600
                    // ms is seen in full.
                    menuHolder.setVisibility(view.VISIBLE);
                    ObjectAnimator moveOut = ObjectAnimator.ofFloat(menuHolder, "alpha",  0f, 1f);
                    moveOut.setDuration(600);
                    moveOut.start();
                }
            }
        });
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);
        // The tabs take their labels from the adapter's getPageTitle.
        tabLayout.setupWithViewPager(vPager);
        // start the background summary service
        serviceIntent = new Intent(appContext, BackSummaryService.class);
        // These two steps are the same as the body of startBackgroundService.
        appContext.startService(serviceIntent);
        SimpleDraweeView draweeHelp = (SimpleDraweeView) findViewById(R.id.draweeHelp);
        View.OnClickListener helpListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If no installed app handles ACTION_VIEW for this address, startActivity throws
                // ActivityNotFoundException.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.pitlane.example"));
                startActivity(intent);
            }
        };
        draweeHelp.setOnClickListener(helpListener);
        SimpleDraweeView draweeChat = (SimpleDraweeView) findViewById(R.id.draweeChat);
        View.OnClickListener chatListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // clicks on live chat launcher
                Intent intent = new Intent(appContext, net.fennovio.chathelp.ChatActivity.class);
                // The intent's context only supplies the package for the target component;
                // startActivity is still called on this activity.
                startActivity(intent);
            }
        };
        draweeChat.setOnClickListener(chatListener);

        SimpleDraweeView draweeCylinderHead = (SimpleDraweeView) findViewById(R.id.draweeCylinderHead);
        View.OnClickListener headListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // clicks on cylinder head launcher
                Intent intent = new Intent(appContext, net.fennovio.cylheads.CylinderHeadListActivity.class);
                startActivity(intent);
            }
        };
        draweeCylinderHead.setOnClickListener(headListener);

        // This launcher builds its intent from the activity instead of appContext, and the target
        // resolves the same way.
        SimpleDraweeView draweeCamshaft = (SimpleDraweeView) findViewById(R.id.draweeCamshaft);
        View.OnClickListener camListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // clicks on camshaft launcher
                startActivity(new Intent(MainTabActivity.this, CamListActivity.class));
            }
        };
        draweeCamshaft.setOnClickListener(camListener);

        SimpleDraweeView draweeCrank = (SimpleDraweeView) findViewById(R.id.draweeCrank);
        View.OnClickListener crankListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // clicks on crankshaft launcher
                Intent intent = new Intent(appContext, net.fennovio.rotating.CrankListActivity.class);
                startActivity(intent);
            }
        };
        draweeCrank.setOnClickListener(crankListener);

        SimpleDraweeView draweeConrod = (SimpleDraweeView) findViewById(R.id.draweeConrod);
        View.OnClickListener conrodListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // clicks on connecting rod launcher
                Intent intent = new Intent(appContext, net.fennovio.rotating.ConnectRodListActivity.class);
                startActivity(intent);
            }
        };
        draweeConrod.setOnClickListener(conrodListener);

        SimpleDraweeView draweePiston = (SimpleDraweeView) findViewById(R.id.draweePiston);
        View.OnClickListener pistonListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // clicks on piston launcher
                Intent intent = new Intent(appContext, net.fennovio.rotating.PistonListActivity.class);
                startActivity(intent);
            }
        };
        draweePiston.setOnClickListener(pistonListener);

        SimpleDraweeView draweeOther = (SimpleDraweeView) findViewById(R.id.draweeOther);
        View.OnClickListener otherListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // clicks on other parts launcher
                Intent intent = new Intent(appContext, net.fennovio.otherparts.PartListTabActivity.class);
                startActivity(intent);
            }
        };
        draweeOther.setOnClickListener(otherListener);

        SimpleDraweeView draweeHeader = (SimpleDraweeView) findViewById(R.id.draweeHeader);
        View.OnClickListener headerListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // clicks on exhaust header launcher
                Intent intent = new Intent(appContext, net.fennovio.exhaust.HeaderListActivity.class);
                startActivity(intent);
            }
        };
        draweeHeader.setOnClickListener(headerListener);

        SimpleDraweeView draweeFuel = (SimpleDraweeView) findViewById(R.id.draweeFuel);
        View.OnClickListener fuelListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // clicks on fuel system launcher
                Intent intent = new Intent(appContext, net.fennovio.fuel.FuelListActivity.class);
                startActivity(intent);
            }
        };
        draweeFuel.setOnClickListener(fuelListener);

        SimpleDraweeView draweeIntake = (SimpleDraweeView) findViewById(R.id.draweeIntake);
        View.OnClickListener intakeListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // clicks on intake manifold launcher
                Intent intent = new Intent(appContext, net.fennovio.intake.ManifoldListActivity.class);
                startActivity(intent);
            }
        };
        draweeIntake.setOnClickListener(intakeListener);

        SimpleDraweeView draweeThrottleB = (SimpleDraweeView) findViewById(R.id.draweeThrottleB);
        View.OnClickListener throttleListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // clicks on air intake launcher
                Intent intent = new Intent(appContext, net.fennovio.intake.AirIntakeListActivity.class);
                startActivity(intent);
            }
        };
        draweeThrottleB.setOnClickListener(throttleListener);

        SimpleDraweeView draweeTune = (SimpleDraweeView) findViewById(R.id.draweeTune);
        View.OnClickListener tuneListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // clicks on tune launcher
                Intent intent = new Intent(appContext, net.fennovio.tunerpm.MainTuneActivity.class);
                startActivity(intent);
            }
        };
        draweeTune.setOnClickListener(tuneListener);

        SimpleDraweeView draweeCylinderZoom = (SimpleDraweeView) findViewById(R.id.draweeCylinderZoom);
        View.OnClickListener zoomListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // clicks on cylinder head compare launcher
                Intent intent = new Intent(appContext, net.fennovio.cylheads.MainHeadCompareActivity.class);
                startActivity(intent);
            }
        };
        draweeCylinderZoom.setOnClickListener(zoomListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Back first hides the menu, then returns from the input form to the labels;
     * otherwise the default key handling runs.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Each early return skips super.onKeyUp, which for back is the step that would leave the
        // screen. The returned false only reports that the event was not handled.
        boolean keyResponse = false;
        // isTracking is true only when the matching key-down started tracking, and canceled
        // presses are ignored.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.isTracking() && !event.isCanceled()) {
            // Ordering example: with both the menu and the input form open, the first back closes
            // the menu, the second closes the form, and the third goes to the default handling.
            if(menuHolder.getVisibility() == View.VISIBLE) {
                ObjectAnimator moveOut = ObjectAnimator.ofFloat(menuHolder, "alpha", 1f, 0f);
                moveOut.setDuration(500);
                moveOut.start();
                menuHolder.setVisibility(View.INVISIBLE);
                menuHolder.setVisibility(View.GONE);
                return keyResponse;
            }
            try {
              // If the engine tab has not yet set its static views, the NullPointerException is
              // caught and the key falls through to the default handling below.
              if(EngineTabFragment.inputLayouts.getVisibility() == View.VISIBLE) {
                  EngineTabFragment.inputLayouts.setVisibility(View.INVISIBLE);
                  EngineTabFragment.displayLabels.setVisibility(View.VISIBLE);
                  ObjectAnimator fadeIn = ObjectAnimator.ofFloat(EngineTabFragment.displayLabels, "alpha", 0f, 1f);
                  fadeIn.setDuration(400);
                  fadeIn.start();
                  return keyResponse;
              }
            } catch (NullPointerException npe) {
            } catch (Exception er) {
            }
        }
        keyResponse = super.onKeyUp(keyCode, event);
        return keyResponse;
    }

    @Override
    protected void onRestart() {
        // onRestart runs when the activity returns from being stopped, not on first creation, so
        // together with onCreate a start request is sent each time the screen comes back.
        super.onRestart();
        // start the background summary service again
        serviceIntent = new Intent(appContext, BackSummaryService.class);
        appContext.startService(serviceIntent);
    }

    /**
     * Pager adapter holding the tab fragments and their titles.
     */
    static class TabPagerAdapter extends FragmentPagerAdapter {
        /**
         * The fragment and title lists are parallel: addFragment appends to both, so one position
         * indexes the same tab in each.
         */
        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        public TabPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        /**
         * The FragmentManager calls this only when it has no fragment stored for the position. A
         * position outside 0 to getCount()-1 throws IndexOutOfBoundsException.
         */
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        public void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }

        @Override
        public int getCount() {
            // Five after setupViewPager has run.
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }

}
