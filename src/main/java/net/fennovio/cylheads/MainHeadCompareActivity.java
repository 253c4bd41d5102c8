/*
 * Hosts the cylinder-head comparison screen: a ViewPager with a Results tab and a Velocity tab
 * tied to a TabLayout, plus a menu panel that the floating action button fades in and out. Each
 * image in that panel starts another part list, chat, tuning or help screen, and one starts this
 * screen again. onCreate initializes Fresco and Fabric before inflating the layout and logging the
 * Answers event, then starts the BackHeadMap service; onRestart starts it again when the user
 * comes back. The application context kept in a static field is reused for the service and the
 * menu intents.
 */
package net.fennovio.cylheads;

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

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.LevelStartEvent;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;
import java.util.List;

import net.fennovio.backgserv.BackHeadMap;
import net.fennovio.cams.CamListActivity;
import net.fennovio.chathelp.ChatActivity;
import net.fennovio.exhaust.HeaderListActivity;
import net.fennovio.fuel.FuelListActivity;
import net.fennovio.intake.AirIntakeListActivity;
import net.fennovio.intake.ManifoldListActivity;
import net.fennovio.otherparts.PartListTabActivity;
import net.fennovio.rideplanfree.R;
import net.fennovio.rotating.ConnectRodListActivity;
import net.fennovio.rotating.CrankListActivity;
import net.fennovio.rotating.PistonListActivity;
import net.fennovio.tunerpm.MainTuneActivity;

public class MainHeadCompareActivity extends AppCompatActivity {
 
    TabPagerAdapter adapter;
    /**
     * Set in onCreate before any listener or service call can use it. Being static, it outlives
     * this activity and is shared with any other instance, such as the one the zoom image starts.
     */
    static Context appContext;
    /**
     * Reassigned on every onCreate and onRestart, each time to a new Intent for the same service.
     */
    static Intent serviceIntent;


    /**
     * Panel holding the menu images; the floating action button switches it between VISIBLE and
     * GONE.
     */
    LinearLayout menuHolder;




    /**
     * Keeps fragments and titles as parallel lists: addFragment appends to both, so index i gives
     * tab i both its page and its title, and getCount follows the fragment list. Fragments must be
     * added before the adapter is set on the pager, since nothing here notifies the pager of later
     * additions.
     */
    static  class TabPagerAdapter extends FragmentPagerAdapter {
        private  final List<Fragment> fragments= new ArrayList<>();
        private  final List<String> titles= new ArrayList<>();
        public  TabPagerAdapter(FragmentManager fragmentManager){
            super(fragmentManager);
        }


        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }



        public  void addFragment(Fragment fragment, String title){
            fragments.add(fragment);
            titles.add(title);
        }


        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
                       return  titles.get(position);
        }
    }
 
    /**
     * Tab order follows the addFragment calls: Results is page 0 and Velocity is page 1.
     */
    private void setupViewPager(ViewPager viewPager) {
        adapter = new TabPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new IntakeExhaustFragment(), "Results");
        adapter.addFragment(new VelocityFragment(), "Velocity");

        viewPager.setAdapter(adapter);
    }
 
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    
        super.onCreate(savedInstanceState);
        // Fresco must be initialized before setContentView inflates the SimpleDraweeView menu
        // images, and Fabric before Answers.getInstance is used below.
        Fresco.initialize(this);
    	Fabric.with(this, new Crashlytics());
	    Fabric.with(this, new Answers());
        setContentView(R.layout.activity_main_tab);
        appContext = getApplicationContext();
        Answers.getInstance().logLevelStart(new LevelStartEvent().putLevelName("Level 3A Cylinder Head Compare"));
        menuHolder = (LinearLayout) findViewById(R.id.linMenuHolder);

        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);

        // When the layout has no pager, no adapter is set up.
        if (viewPager != null) {
            setupViewPager(viewPager);
        }
        FloatingActionButton floatingActionButton = (FloatingActionButton) findViewById(R.id.fab);
        assert floatingActionButton != null;
        floatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
       
            public void onClick(View view) {

                // Hiding starts a 500 ms fade from opaque to transparent, then sets the panel GONE
                // at once, so it leaves the layout immediately.
                if  (menuHolder.getVisibility()== View.VISIBLE) {

                   ObjectAnimator animator = ObjectAnimator
                                .ofFloat(menuHolder,"alpha",1f, 0f);
                        animator.setDuration(500);
                        animator.start();
                    menuHolder.setVisibility(View.INVISIBLE);
                    menuHolder.setVisibility(View.GONE);
                }
                else {
                        // Showing makes the panel VISIBLE first, then fades it from alpha 0 to 1
                        // over 600 ms, so it never appears at full opacity before the fade.
                        menuHolder.setVisibility(View.VISIBLE);

                        ObjectAnimator animator = ObjectAnimator
                                .ofFloat(menuHolder,"alpha",0f, 1f);
                        animator.setDuration(600);
                        animator.start();
                    }
            }
 
        });
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);
        // Through this link the tab labels come from TabPagerAdapter.getPageTitle, so the tabs
        // read Results and Velocity.
        tabLayout.setupWithViewPager(viewPager);
        
        //Background Head Map...
        serviceIntent = new Intent(appContext, BackHeadMap.class);
        // Calling startService on a service that is already running delivers another start request
        // to it rather than creating a second instance.
        appContext.startService(serviceIntent);
        
        	
        //Main Menu Clicks...	
        SimpleDraweeView simpleDraweeView4 = (SimpleDraweeView) findViewById(R.id.draweeHelp);
        simpleDraweeView4.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Opens the help page in whatever app handles ACTION_VIEW for that address,
                // usually a browser.
                Intent browserIntent = new Intent(Intent.ACTION_VIEW,Uri.parse("http://www.enginehelp.example"));
                startActivity(browserIntent);
            }
        });
        
        //Chat Help...
        SimpleDraweeView simpleDraweeView7 = (SimpleDraweeView) findViewById(R.id.draweeChat);
        simpleDraweeView7.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Each menu intent is built from the static application context but started
                // through this activity's startActivity.
                startActivity(new Intent(appContext, ChatActivity.class));
            }
        });
        
        //Cylinder Head Selection...
        SimpleDraweeView simpleDraweeView8 = (SimpleDraweeView) findViewById(R.id.draweeCylinderHead);
        simpleDraweeView8.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                startActivity(new Intent(appContext, CylinderHeadListActivity.class));
            }
        });

        //Camshaft Selection...
        SimpleDraweeView simpleDraweeView5 = (SimpleDraweeView) findViewById(R.id.draweeCamshaft);
        simpleDraweeView5.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                startActivity(new Intent(appContext, CamListActivity.class));
            }
        });

        //Crankshaft Selection...
        SimpleDraweeView simpleDraweeView6 = (SimpleDraweeView) findViewById(R.id.draweeCrank);
        simpleDraweeView6.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                startActivity(new Intent(appContext, CrankListActivity.class));
            }
        });
       
        //Connecting Rod Selection...
        SimpleDraweeView simpleDraweeView15 = (SimpleDraweeView) findViewById(R.id.draweeConrod);
        simpleDraweeView15.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                startActivity(new Intent(appContext, ConnectRodListActivity.class));
            }
        });
        
        //Piston Selection...
        SimpleDraweeView simpleDraweeView14 = (SimpleDraweeView) findViewById(R.id.draweePiston);
        simpleDraweeView14.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                startActivity(new Intent(appContext, PistonListActivity.class));
            }
        });
        
        //Other Parts List...
        SimpleDraweeView simpleDraweeView16 = (SimpleDraweeView) findViewById(R.id.draweeOther);
        simpleDraweeView16.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                startActivity(new Intent(appContext, PartListTabActivity.class));
            }
        });
        
        //Headers List...
        SimpleDraweeView simpleDraweeView1 = (SimpleDraweeView) findViewById(R.id.draweeHeader);
        simpleDraweeView1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                startActivity(new Intent(appContext, HeaderListActivity.class));
            }
        });
 
        //Fuel List...
        SimpleDraweeView simpleDraweeView2 = (SimpleDraweeView) findViewById(R.id.draweeFuel);
        simpleDraweeView2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                startActivity(new Intent(appContext, FuelListActivity.class));
            }
        });
      
        //Intake Manifold List...
        SimpleDraweeView simpleDraweeView3 = (SimpleDraweeView) findViewById(R.id.draweeIntake);
        simpleDraweeView3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                startActivity(new Intent(appContext, ManifoldListActivity.class));
            }
        });
        
        //Air Intake List...
        SimpleDraweeView simpleDraweeView11 = (SimpleDraweeView) findViewById(R.id.draweeThrottleB);
        simpleDraweeView11.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                startActivity(new Intent(appContext, AirIntakeListActivity.class));
            }
        });
       
        //Tune Activity...
        SimpleDraweeView simpleDraweeView9 = (SimpleDraweeView) findViewById(R.id.draweeTune);
        simpleDraweeView9.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                startActivity(new Intent(appContext, MainTuneActivity.class));
            }
        });
        
        //Refresh Cylinder View...
        SimpleDraweeView simpleDraweeView10 = (SimpleDraweeView) findViewById(R.id.draweeCylinderZoom);
        simpleDraweeView10.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
     // Starts a new instance of this same activity, whose onCreate rebuilds the pager and starts
     // the service once more.
     startActivity(new Intent(appContext, MainHeadCompareActivity.class));           
            }
        });
   	 
   	 
    } 
 
    @Override
    protected void onDestroy() {
        // Only calls super; nothing here stops BackHeadMap.
        super.onDestroy();
    
    }
 
    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart runs when the activity returns from being stopped, for example after the user
        // backs out of a part list. onCreate does not run on that path, so the service is started
        // again here.
        serviceIntent = new Intent(appContext, BackHeadMap.class);
        appContext.startService(serviceIntent);
      
    }
};
