/*
 * Shows the parts screen: a ViewPager with four tabs of part fragments grouped by status, an add
 * button that opens the part form in new mode, and a menu of icons that start other part-category
 * and tool screens. setupPager fills the TabPagerAdapter before the TabLayout is linked to the
 * pager, so the tabs take their titles from getPageTitle. The home button toggles that icon menu,
 * and every launch builds its Intent from the static application context.
 */
package net.fennovio.otherparts;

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
import net.fennovio.rideplanfree.AppState;
import net.fennovio.rideplanfree.R;
import net.fennovio.rotating.ConnectRodListActivity;
import net.fennovio.rotating.CrankListActivity;
import net.fennovio.rotating.PistonListActivity;
import net.fennovio.tunerpm.MainTuneActivity;

public class PartListTabActivity extends android.support.v7.app.AppCompatActivity {

    /**
     * Application context stored statically in onCreate; the add button and every icon listener
     * build their Intents from it.
     */
    static Context appContext;
    LinearLayout menuHolder;
    TabPagerAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_part_list_tab);
        appContext = getApplicationContext();
        menuHolder = (LinearLayout) findViewById(R.id.linMenuHolder);


        final ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        // The pager is set up only if the layout has one, while setupWithViewPager below is called
        // either way.
        if (viewPager != null) {
            setupPager(viewPager);
        }

        FloatingActionButton fabAdd = (FloatingActionButton) findViewById(R.id.fab);
        assert fabAdd != null;
        fabAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // These values must be set before starting the form, because PartAddedActivity
                // reads conditionNew in onCreate to decide between insert and update.
                AppState.conditionNew = "new";
                AppState.conditionOther = "other";

                Intent addPartIntent = new Intent(PartListTabActivity.appContext, PartAddedActivity.class);
                startActivity(addPartIntent);

            }
        });

        FloatingActionButton fabHome = (FloatingActionButton) findViewById(R.id.fabHome);
        assert fabHome != null;
        fabHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Toggles the menu. When it is showing, it fades out, but the GONE set right after
                // hides it at once and frees its space; otherwise it is made visible and faded in
                // over 600 ms.
                if (menuHolder.getVisibility() == View.VISIBLE) {
                    ObjectAnimator showAnimator = ObjectAnimator.ofFloat(menuHolder, "alpha", 1f,0f);
                    showAnimator.setDuration(500);
                    showAnimator.start();

                    menuHolder.setVisibility(View.INVISIBLE);
                    menuHolder.setVisibility(View.GONE);
                }
                else {
                    // Made VISIBLE before the fade-in starts so the alpha animation is drawn.
                    menuHolder.setVisibility(View.VISIBLE);

                ObjectAnimator showAnimator = ObjectAnimator.ofFloat(menuHolder, "alpha", 0f, 1f);
                showAnimator.setDuration(600);
                showAnimator.start();
                }

            }
        });

        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);
        // Linking after setupPager lets the tab strip read the four titles from the adapter's
        // getPageTitle.
        tabLayout.setupWithViewPager(viewPager);

        SimpleDraweeView helpDrawee = (SimpleDraweeView) findViewById(R.id.draweeHelp);
        helpDrawee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the help page in whichever installed app handles web links.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.vendor.example"));
                startActivity(intent);

            }
        });

        SimpleDraweeView chatDrawee = (SimpleDraweeView) findViewById(R.id.draweeChat);
        chatDrawee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // PartListTabActivity.this.appContext reaches the static field through the
                // instance; it is the same value as PartListTabActivity.appContext.
                startActivity(new Intent(PartListTabActivity.this.appContext, ChatActivity.class));
            }
        });

        SimpleDraweeView cylinderHeadDrawee = (SimpleDraweeView) findViewById(R.id.draweeCylinderHead);
        cylinderHeadDrawee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(PartListTabActivity.this.appContext, CylinderHeadListActivity.class));

            }
        });

        SimpleDraweeView camshaftDrawee = (SimpleDraweeView) findViewById(R.id.draweeCamshaft);
        camshaftDrawee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(PartListTabActivity.this.appContext, CamListActivity.class));
            }
        });

        SimpleDraweeView crankDrawee = (SimpleDraweeView) findViewById(R.id.draweeCrank);
        crankDrawee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(PartListTabActivity.this.appContext, CrankListActivity.class));
            }
        });

        SimpleDraweeView conrodDrawee = (SimpleDraweeView) findViewById(R.id.draweeConrod);
        conrodDrawee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(PartListTabActivity.this.appContext, ConnectRodListActivity.class));
            }
        });

        SimpleDraweeView pistonDrawee = (SimpleDraweeView) findViewById(R.id.draweePiston);
        pistonDrawee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(PartListTabActivity.this.appContext, PistonListActivity.class));
            }
        });

        SimpleDraweeView otherPartsDrawee = (SimpleDraweeView) findViewById(R.id.draweeOther);
        otherPartsDrawee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts a new copy of this same screen on top of the current one; nothing in this
                // code finishes the current instance.
                startActivity(new Intent(PartListTabActivity.this.appContext, PartListTabActivity.class));
            }
        });

        SimpleDraweeView headerDrawee = (SimpleDraweeView) findViewById(R.id.draweeHeader);
        headerDrawee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(PartListTabActivity.this.appContext, HeaderListActivity.class));
            }
        });

        SimpleDraweeView fuelDrawee = (SimpleDraweeView) findViewById(R.id.draweeFuel);
        fuelDrawee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(PartListTabActivity.this.appContext, FuelListActivity.class));
            }
        });

        SimpleDraweeView intakeDrawee = (SimpleDraweeView) findViewById(R.id.draweeIntake);
        intakeDrawee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The intake icon opens the manifold list, while the throttle icon below opens the
                // air intake list.
                startActivity(new Intent(PartListTabActivity.this.appContext, ManifoldListActivity.class));
            }
        });

        SimpleDraweeView throttleDrawee = (SimpleDraweeView) findViewById(R.id.draweeThrottleB);
        throttleDrawee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(PartListTabActivity.this.appContext, AirIntakeListActivity.class));
            }
        });

        SimpleDraweeView tunepageDrawee = (SimpleDraweeView) findViewById(R.id.draweeTune);
        tunepageDrawee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(PartListTabActivity.this.appContext, MainTuneActivity.class));
            }
        });

        SimpleDraweeView cylinderDrawee = (SimpleDraweeView) findViewById(R.id.draweeCylinderZoom);
        cylinderDrawee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The zoomed cylinder icon opens the head comparison screen, not
                // CylinderHeadListActivity, which the head icon above opens.
                startActivity(new Intent(PartListTabActivity.this.appContext, MainHeadCompareActivity.class));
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
    }

    /**
     * The order of the addFragment calls fixes the tab order: Installed at position 0, then
     * Sitting and Ordered, and Wish List at position 3.
     */
    private void setupPager(ViewPager viewPager) {

        adapter = new TabPagerAdapter(getSupportFragmentManager());

        adapter.addFragment(new InstalledPartsFragment(), "Installed");
        adapter.addFragment(new SittingPartsFragment(), "Sitting");
        adapter.addFragment(new OrderedPartsFragment(), "Ordered");
        adapter.addFragment(new WishListPartsFragment(), "Wish List");
        viewPager.setAdapter(adapter);
    }

    /**
     * Keeps fragments and titles in two parallel lists; addFragment appends to both, so index i in
     * one always matches index i in the other. Being static, it holds no reference to the
     * activity.
     */
    static class TabPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter asks for a fragment only when it has none for that position;
            // the instances returned are the ones created once in setupPager.
            return fragments.get(position);
        }

        public void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }

        @Override
        public int getCount() {
            // The page count is the number of fragments added, 4 after setupPager.
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The title comes from the same index as the fragment, for example position 2 gives
            // "Ordered"; a position outside the lists throws IndexOutOfBoundsException.
            return titles.get(position);
        }
    }
}
