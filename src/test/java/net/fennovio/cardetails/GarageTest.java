/*
 * Tests the garage screen under Robolectric: how it lists cars, what tapping a card copies into
 * AppState for the main tabs, where its FAB, edit, delete and demo buttons lead, and how the two
 * upgrade screens open the store. Cars are written straight to CarDatabase with addCar before the
 * garage is opened. Each started intent is taken once from the application shadow with next(), so
 * assertions follow the order of the clicks, and a null from next() shows nothing more was
 * started.
 */
package net.fennovio.cardetails;

import static net.fennovio.rideplanfree.Screens.card;
import static net.fennovio.rideplanfree.Screens.open;
import static net.fennovio.rideplanfree.Screens.rows;
import static net.fennovio.rideplanfree.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import java.time.Duration;

import net.fennovio.rideplanfree.AppHost;
import net.fennovio.rideplanfree.AppState;
import net.fennovio.rideplanfree.BuyFullVersionActivity;
import net.fennovio.rideplanfree.MainTabActivity;
import net.fennovio.rideplanfree.R;
import net.fennovio.rideplanfree.WorkListFragment;
import net.fennovio.workdetails.WorkDatabase;
import net.fennovio.workdetails.WorkInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Garage list, choosing a car, the kept redirects and the upgrade screens. */
@RunWith(RobolectricTestRunner.class)
public class GarageTest {

    /**
     * MARKET is the address the upgrade buttons open for the store app; WEB is the one they open
     * when no activity can handle MARKET, as the last test shows.
     */
    private static final String MARKET = "market://details?id=net.fennovio.rideplan";
    private static final String WEB = "http://play.google.com/store/apps/details?id=net.fennovio.rideplan";

    private Application app;

    @Before
    public void setUp() {
        app = AppHost.prepare();
        // Cleared so each test sees only the project value its own clicks set.
        AppState.projectName = "";
    }

    private void addCar(String year, String make, String model, String vin, String cyl, String hp) {
        CarDatabase db = new CarDatabase(app);
        db.insertCar(new CarDetails(year, make, model, vin, cyl, hp));
        db.close();
    }

    /** Robolectric hands back the most recently started intent first. */
    private Intent next() {
        return shadowOf(app).getNextStartedActivity();
    }

    private void assertOpens(Class<?> cls) {
        assertEquals(cls.getName(), next().getComponent().getClassName());
    }

    /**
     * Checks that the next intent is a VIEW intent for the given address.
     */
    private void assertStore(String url) {
        Intent i = next();
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        assertEquals(url, i.getDataString());
    }

    @Test
    public void garageListsSavedCarsNewestFirst() {
        addCar("1969", "Ford", "Torino", "VIN-OLD", "8", "350");
        // Inserted after the first car, so it is listed first.
        addCar("2004", "Subaru", "WRX", "VIN-NEW", "4", "300");

        VehicleListActivity garage = open(VehicleListActivity.class, null);

        assertEquals(2, rows(garage));
        View first = card(garage, 0);
        assertEquals("2004", text(first, R.id.tvYear));
        assertEquals("Subaru", text(first, R.id.tvMake));
        assertEquals("WRX", text(first, R.id.tvModel));
        assertEquals("VIN-NEW", text(first, R.id.tvVin));
        assertEquals("300", text(first, R.id.tvHPGoal));
        assertEquals("Torino", text(card(garage, 1), R.id.tvModel));
        // Once cars are saved, the add-vehicle card is not shown.
        assertTrue(garage.findViewById(R.id.cvAddVehicle).getVisibility() != View.VISIBLE);
    }

    @Test
    public void emptyGarageShowsAddCardAndNextChangesTextThenOpensStore() {
        VehicleListActivity garage = open(VehicleListActivity.class, null);
        assertEquals(View.VISIBLE, garage.findViewById(R.id.cvAddVehicle).getVisibility());

        // The first Next only changes the intro text and starts nothing; the second opens the
        // store.
        garage.findViewById(R.id.btnNext).performClick();
        assertTrue(text(garage.getWindow().getDecorView(), R.id.tvIntro).contains("FREE TO DOWNLOAD"));
        assertNull(next());

        garage.findViewById(R.id.btnNext).performClick();
        assertStore(MARKET);
    }

    @Test
    public void tappingCardMakesItTheCurrentCarForTheMainTabs() {
        addCar("1970", "Plymouth", "Superbird", "RM23", "8", "425");
        addCar("1987", "Buick", "GNX", "G1", "6", "276");
        WorkDatabase works = new WorkDatabase(app);
        works.addWork(new WorkInfo("Superbird tune", "jets", "1", "d", "m", "1"));
        works.addWork(new WorkInfo("GNX turbo", "boost", "2", "d", "m", "2"));
        works.close();
        // Car 2 is the car added second; the tap below must move the selection to car 1.
        AppState.carId = "2";
        AppState.detailsCarId = "2";

        VehicleListActivity garage = open(VehicleListActivity.class, null);
        // Card 1 is the car added first, with id 1, because the newest is listed first. Tapping it
        // copies its id and fields into AppState and opens MainTabActivity.
        card(garage, 1).performClick();

        assertEquals("1", AppState.carId);
        assertEquals("1", AppState.detailsCarId);
        assertEquals("1970", AppState.editCarYear);
        assertEquals("Plymouth", AppState.editCarMake);
        assertEquals("Superbird", AppState.editCarModel);
        assertEquals("RM23", AppState.editCarVin);
        assertEquals("8", AppState.carCylinders);
        assertEquals("425", AppState.hpGoal);

        Intent main = next();
        assertEquals(MainTabActivity.class.getName(), main.getComponent().getClassName());
        // Tab 4 holds the work list; idling the main looper lets the fragment build its list after
        // the page change.
        MainTabActivity tabs = open(MainTabActivity.class, main);
        ((ViewPager) tabs.findViewById(R.id.viewpager)).setCurrentItem(4);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView workList = WorkListFragment.recyclerView;
        assertEquals(1, workList.getAdapter().getItemCount());
        // Only the work saved with car id "1" is listed, and its title shows in the view with id
        // tvYear.
        assertEquals("Superbird tune", text(workList.findViewHolderForAdapterPosition(0).itemView, R.id.tvYear));
    }

    @Test
    public void fabEditAndDeleteKeepTheirRedirectsBelowFourCars() {
        addCar("1", "A", "A", "A", "4", "1");
        addCar("2", "B", "B", "B", "4", "2");
        addCar("3", "C", "C", "C", "4", "3");
        VehicleListActivity garage = open(VehicleListActivity.class, null);

        // With three cars, edit opens the full-version screen and marks the project
        // "updateproject" instead of opening the form.
        card(garage, 0).findViewById(R.id.btnEditDetails).performClick();
        assertOpens(BuyFullVersionActivity.class);
        assertEquals("updateproject", AppState.projectName);

        View confirm = card(garage, 0).findViewById(R.id.btnDeleteCarConfirm);
        // The confirm button shows only after delete is clicked. Confirming also opens the
        // full-version screen and leaves all three cars in the database.
        card(garage, 0).findViewById(R.id.btnDeleteCar).performClick();
        assertEquals(View.VISIBLE, confirm.getVisibility());
        confirm.performClick();
        assertOpens(BuyFullVersionActivity.class);
        assertEquals(3, new CarDatabase(app).getAllCars().size());

        // Below four cars the FAB opens the upgrade intro, sets "newproject" and closes the
        // garage.
        garage.findViewById(R.id.fab).performClick();
        assertOpens(PleaseUpgradeActivity.class);
        assertEquals("newproject", AppState.projectName);
        assertTrue(garage.isFinishing());
    }

    @Test
    public void closedGarageLetsGoOfItsViewsAndStopsRefreshing() {
        ActivityController<VehicleListActivity> garage = Robolectric.buildActivity(VehicleListActivity.class).setup();
        assertNotNull(VehicleListActivity.vehicleRecycler);
        garage.pause().stop().destroy();
        // Destroying the garage leaves both static view fields null; the test passes if the idle
        // below throws nothing.
        assertNull(VehicleListActivity.vehicleRecycler);
        assertNull(VehicleListActivity.addVehicleCard);
        // The refresh of the empty list would run here, on the released views.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    @Test
    public void fabFromFourCarsOpensFullVersionScreen() {
        for (int i = 0; i < 4; i++) {
            addCar("200" + i, "Make", "Model", "V" + i, "8", "400");
        }
        VehicleListActivity garage = open(VehicleListActivity.class, null);

        // At four cars the FAB opens only the full-version screen and keeps the garage open,
        // unlike the three-car case.
        garage.findViewById(R.id.fab).performClick();

        assertOpens(BuyFullVersionActivity.class);
        assertNull(next());
        assertFalse(garage.isFinishing());
    }

    @Test
    public void demoButtonOpensStoreAndUpgradeOnlyUpToOneCar() {
        addCar("1999", "Ford", "Mustang", "V1", "8", "260");
        VehicleListActivity garage = open(VehicleListActivity.class, null);
        // With one car, the demo button starts both the upgrade intro and the store page.
        garage.findViewById(R.id.btnDemo).performClick();
        assertOpens(PleaseUpgradeActivity.class);
        assertStore(MARKET);

        addCar("2015", "Chevrolet", "Camaro", "V2", "8", "426");
        garage = open(VehicleListActivity.class, null);
        // With two cars it starts the store page alone.
        garage.findViewById(R.id.btnDemo).performClick();
        assertStore(MARKET);
        assertNull(next());
    }

    @Test
    public void upgradeScreensOpenTheStorePageOnly() {
        PleaseUpgradeActivity intro = open(PleaseUpgradeActivity.class, null);
        // The intro has two slides; Skip opens the store page and nothing else, and so does the
        // full-version screen's button.
        assertEquals(2, intro.getSlides().size());
        intro.findViewById(R.id.skip).performClick();
        assertStore(MARKET);
        assertNull(next());

        BuyFullVersionActivity buy = open(BuyFullVersionActivity.class, null);
        buy.findViewById(R.id.btnGetFullVersion).performClick();
        assertStore(MARKET);
        assertNull(next());
    }

    @Test
    public void upgradeScreensFallBackToWebPageWithoutStoreApp() {
        // checkActivities(true) makes startActivity fail for any intent no registered activity
        // handles. The only handler added is a browser for http VIEW intents, so the store-app
        // address cannot open.
        shadowOf(app).checkActivities(true);
        ComponentName browser = new ComponentName("com.example.browser", "com.example.browser.Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(browser);
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("http");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(browser, web);

        PleaseUpgradeActivity intro = open(PleaseUpgradeActivity.class, null);
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        // The intro's start button is found by its text. Only Buttons are clicked, because
        // findViewsWithText can also return other views that carry that text.
        intro.getWindow().getDecorView().findViewsWithText(found, "Get started", View.FIND_VIEWS_WITH_TEXT);
        for (View v : found) {
            if (v instanceof Button) v.performClick();
        }
        // Both screens fall back to the web address of the store page.
        assertStore(WEB);

        BuyFullVersionActivity buy = open(BuyFullVersionActivity.class, null);
        buy.findViewById(R.id.btnGetFullVersion).performClick();
        assertStore(WEB);
    }
}
