/*
 * Drives the app through Robolectric with the Screens helpers: each test calls AppHost.prepare and
 * pins AppState.carId to "7" before any screen opens, and the part-list checks seed their rows for
 * that same car. Screens are started with Screens.open, and the tests then read Robolectric
 * shadows to see which activity or service a screen asked to start, starting that next screen only
 * where follow is used. The declared-screen test collects failures instead of stopping at the
 * first, so one run reports every activity that throws while being set up.
 */
package net.fennovio.rideplanfree;

import static net.fennovio.rideplanfree.Screens.follow;
import static net.fennovio.rideplanfree.Screens.open;
import static net.fennovio.rideplanfree.Screens.rows;
import static net.fennovio.rideplanfree.Screens.rv;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;

import net.fennovio.backgserv.BackSummaryService;
import net.fennovio.cams.CamListActivity;
import net.fennovio.cardetails.VehicleListActivity;
import net.fennovio.chathelp.ChatActivity;
import net.fennovio.cylheads.CylinderHead;
import net.fennovio.cylheads.CylinderHeadAddActivity;
import net.fennovio.cylheads.CylinderHeadListActivity;
import net.fennovio.cylheads.HeadDatabase;
import net.fennovio.cylheads.HeadFlowListActivity;
import net.fennovio.cylheads.MainHeadCompareActivity;
import net.fennovio.exhaust.HeaderListActivity;
import net.fennovio.fuel.FuelListActivity;
import net.fennovio.intake.AirIntakeListActivity;
import net.fennovio.intake.ManifoldListActivity;
import net.fennovio.otherparts.PartListTabActivity;
import net.fennovio.rotating.ConnectRod;
import net.fennovio.rotating.ConnectRodAddActivity;
import net.fennovio.rotating.ConnectRodDbHelper;
import net.fennovio.rotating.ConnectRodListActivity;
import net.fennovio.rotating.CrankDatabaseHelper;
import net.fennovio.rotating.CrankEntry;
import net.fennovio.rotating.CrankListActivity;
import net.fennovio.rotating.PistonAddActivity;
import net.fennovio.rotating.PistonDatabaseHelper;
import net.fennovio.rotating.PistonListActivity;
import net.fennovio.rotating.PistonRecord;
import net.fennovio.tunerpm.MainTuneActivity;
import net.fennovio.workdetails.WorkActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The app starts from its launcher, every screen opens, and the menu panel's launchers open theirs. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /**
     * The Application returned by AppHost.prepare; it supplies the package manager, the shadow for
     * started services, and the context for the database helpers.
     */
    private Application app;

    @Before
    public void setUp() {
        app = AppHost.prepare();
        // Records seeded below use "7" as their car id, so this value decides which rows the list
        // screens are expected to show.
        AppState.carId = "7";
    }

    @Test
    public void appStartsOnItsTabsAndOpensTheGarageWithNoCarChosen() throws Exception {
        // The test's name ties an empty make to having no car chosen, and the final assertion
        // expects the main screen to send the user to the vehicle list.
        AppState.editCarMake = "";
        // The intent comes from the package manager, so the screen gets the same action and
        // categories that a launcher start would give it.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity main = open(MainTabActivity.class, launch);

        TabLayout tabs = (TabLayout) main.findViewById(R.id.tabs);
        // Both the count and the order matter: tab i must read titles[i], so adding or moving a
        // tab means editing this array.
        String[] titles = {"Details", "Setup", "Budget", "Notes", "Work"};
        assertEquals(titles.length, tabs.getTabCount());
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], tabs.getTabAt(i).getText().toString());
        }
        // Each getNext call removes the intent it returns, so these two checks each see the first
        // start of their kind.
        assertEquals(BackSummaryService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals(VehicleListActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void everyDeclaredScreenOpens() throws Exception {
        // GET_ACTIVITIES fills in the activities declared in the manifest. Each one is opened with
        // an empty intent, so a screen that cannot cope without extras fails here.
        ActivityInfo[] activities = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
        List<String> failed = new ArrayList<>();
        // Catching Throwable also records AssertionErrors and runtime errors thrown during setup,
        // and the loop goes on to the next activity.
        for (ActivityInfo info : activities) {
            try {
                open(Class.forName(info.name).asSubclass(Activity.class), new Intent());
            } catch (Throwable t) {
                failed.add(info.name + ": " + t);
            }
        }
        // The message lists each failure on its own line as "name: throwable"; the test passes
        // only when that list is empty.
        assertEquals(String.join("\n", failed), 0, failed.size());
    }

    @Test
    public void everyLauncherOfTheMenuPanelOpensItsScreen() throws Exception {
        // Every screen listed here must carry the whole menu panel, because each launcher id below
        // is looked up on each of them.
        List<Class<? extends Activity>> screens = new ArrayList<>();
        screens.add(MainTabActivity.class);
        screens.add(CamListActivity.class);
        screens.add(CrankListActivity.class);
        screens.add(ConnectRodListActivity.class);
        screens.add(PistonListActivity.class);
        screens.add(PartListTabActivity.class);
        screens.add(CylinderHeadListActivity.class);
        screens.add(HeadFlowListActivity.class);
        screens.add(MainHeadCompareActivity.class);
        screens.add(HeaderListActivity.class);
        screens.add(FuelListActivity.class);
        screens.add(AirIntakeListActivity.class);
        screens.add(ManifoldListActivity.class);
        screens.add(MainTuneActivity.class);
        screens.add(WorkActivity.class);
        // launchers and targets run in parallel: the launcher at index i must start targets[i].
        // For example, draweeIntake expects ManifoldListActivity while draweeThrottleB expects
        // AirIntakeListActivity, so both arrays must change together.
        int[] launchers = {R.id.draweeChat, R.id.draweeCylinderHead, R.id.draweeCamshaft, R.id.draweeCrank,
                R.id.draweeConrod, R.id.draweePiston, R.id.draweeOther, R.id.draweeHeader, R.id.draweeFuel,
                R.id.draweeIntake, R.id.draweeThrottleB, R.id.draweeTune, R.id.draweeCylinderZoom};
        Class<?>[] targets = {ChatActivity.class, CylinderHeadListActivity.class, CamListActivity.class,
                CrankListActivity.class, ConnectRodListActivity.class, PistonListActivity.class,
                PartListTabActivity.class, HeaderListActivity.class, FuelListActivity.class,
                ManifoldListActivity.class, AirIntakeListActivity.class, MainTuneActivity.class,
                MainHeadCompareActivity.class};
        for (Class<? extends Activity> screen : screens) {
            Activity activity = open(screen, new Intent());
            for (int i = 0; i < launchers.length; i++) {
                // The started intent is read, and so removed, right after each click; a launcher
                // that starts nothing would therefore fail with a null intent rather than be
                // matched against an earlier start.
                activity.findViewById(launchers[i]).performClick();
                assertEquals(screen.getSimpleName(), targets[i].getName(),
                        shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
            }
            // Help is expected to fire an ACTION_VIEW intent instead of one of the app's own
            // activities, so only the action is checked.
            activity.findViewById(R.id.draweeHelp).performClick();
            assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
        }
    }

    @Test
    public void partListsShowTheCurrentCarsPartsAndOpenTheirForms() throws Exception {
        // One entry is inserted twice, with the car id changed in between, so the two rows differ
        // only by car. The test expects the list to show only the row for "7".
        CrankEntry crank = new CrankEntry();
        crank.setPartName("Forged crank");
        crank.setCarId("7");
        CrankDatabaseHelper cranks = new CrankDatabaseHelper(app);
        cranks.insertPart(crank);
        crank.setCarId("8");
        cranks.insertPart(crank);
        Activity main = open(MainTabActivity.class, new Intent());
        // The crank list is reached through the main screen's launcher, and follow then starts
        // whatever that click started.
        main.findViewById(R.id.draweeCrank).performClick();
        assertEquals(1, rows(follow(main)));

        CylinderHead head = new CylinderHead();
        head.setPartName("Aluminium head");
        head.setCarId("7");
        new HeadDatabase(app).insertHead(head);
        Activity heads = open(CylinderHeadListActivity.class, new Intent());
        assertEquals(1, rows(heads));
        heads.findViewById(R.id.fab).performClick();
        assertEquals(CylinderHeadAddActivity.class, follow(heads).getClass());

        PistonRecord piston = new PistonRecord();
        piston.setPartName("Forged piston");
        piston.setCarId("7");
        new PistonDatabaseHelper(app).insertPart(piston);
        Activity pistons = open(PistonListActivity.class, new Intent());
        assertEquals(1, rows(pistons));
        pistons.findViewById(R.id.fab).performClick();
        assertEquals(PistonAddActivity.class, follow(pistons).getClass());

        // The third argument is the car id, "7", matching AppState.carId; the other values only
        // need to fill the constructor.
        new ConnectRodDbHelper(app).insert(new ConnectRod("H-beam rod", "", "7", "", "", "100", "installed",
                "", "", "", "", "6.0", "", "", "yes", "", "", "", "sae"));
        Activity rods = open(ConnectRodListActivity.class, new Intent());
        RecyclerView list = rv(rods);
        assertEquals(1, list.getAdapter().getItemCount());
        // No scroll is made here; the test relies on the list already having a holder at position
        // 0 right after open.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cv).performClick();
        // The tap is expected to set the shared AppState.conditionNew flag to "edit" before the
        // add form starts.
        assertEquals("edit", AppState.conditionNew);
        assertEquals(ConnectRodAddActivity.class, follow(rods).getClass());
    }
}
