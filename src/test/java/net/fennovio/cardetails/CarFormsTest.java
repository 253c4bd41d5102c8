/*
 * Drives the car form and the sample-car screen under Robolectric, checking what lands in
 * CarDatabase and which screen or service each tap starts. Started intents and services are taken
 * from the application shadow. A sample car's background service only runs when the test calls
 * runService, so the garage can be checked both before and after its data arrives. getAllCars
 * lists the newest car first, which is why the car added last sits at index 0.
 */
package net.fennovio.cardetails;

import static net.fennovio.rideplanfree.Screens.open;
import static net.fennovio.rideplanfree.Screens.rows;
import static net.fennovio.rideplanfree.Screens.runService;
import static net.fennovio.rideplanfree.Screens.rv;
import static net.fennovio.rideplanfree.Screens.text;
import static net.fennovio.rideplanfree.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import java.time.Duration;
import java.util.List;

import net.fennovio.backcars.BackMustangService;
import net.fennovio.backgserv.BackWizardService;
import net.fennovio.cams.CamDbHelper;
import net.fennovio.cams.CamRecord;
import net.fennovio.rideplanfree.AppHost;
import net.fennovio.rideplanfree.AppState;
import net.fennovio.rideplanfree.BuyFullVersionActivity;
import net.fennovio.rideplanfree.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Adding and editing a car through the form, and the sample cars. */
@RunWith(RobolectricTestRunner.class)
public class CarFormsTest {

    private Application app;

    @Before
    public void setUp() {
        app = AppHost.prepare();
        // No car is selected when each test starts.
        AppState.carId = "";
        AppState.detailsCarId = "";
    }

    private Intent next() {
        return shadowOf(app).getNextStartedActivity();
    }

    private List<CarDetails> cars() {
        return new CarDatabase(app).getAllCars();
    }

    /**
     * Expected values come in the order year, make, model, VIN, cylinders, HP goal.
     */
    private static void assertCar(CarDetails car, String... v) {
        assertEquals(v[0], car.getYear());
        assertEquals(v[1], car.getMake());
        assertEquals(v[2], car.getModel());
        assertEquals(v[3], car.getVin());
        assertEquals(v[4], car.getCylinders());
        assertEquals(v[5], car.getHpGoal());
    }

    @Test
    public void newCarFormSavesStrippedValuesAndOpensGarageWithIt() {
        // Set to "newproject" before the form opens, as the garage's FAB does in GarageTest.
        AppState.projectName = "newproject";
        VehicleEditActivity form = open(VehicleEditActivity.class, null);
        type(form, R.id.ed_year, " 1970 ");
        type(form, R.id.ed_make, "Plymouth");
        type(form, R.id.ed_model, "Road Runner");
        type(form, R.id.ed_vin, "RM 23");
        type(form, R.id.ed_cylinders, "8");
        type(form, R.id.ed_hp_goal, "390 ");

        form.findViewById(R.id.fab).performClick();

        assertEquals(1, cars().size());
        // Every space is removed on save, both around and inside values: " 1970 " becomes "1970",
        // "RM 23" becomes "RM23" and "390 " becomes "390".
        assertCar(cars().get(0), "1970", "Plymouth", "RoadRunner", "RM23", "8", "390");
        // Saving finishes the form and starts the garage, which then lists the new car.
        assertTrue(form.isFinishing());
        VehicleListActivity garage = open(VehicleListActivity.class, next());
        assertEquals(1, rows(garage));
    }

    @Test
    public void emptyNewCarFormSavesTheDefaults() {
        AppState.projectName = "newproject";
        VehicleEditActivity form = open(VehicleEditActivity.class, null);

        form.findViewById(R.id.fab).performClick();

        // With every field left empty, the save stores these built-in values instead of blanks.
        assertCar(cars().get(0), "1971", "Ford", "Torino", "10203040", "8", "400");
    }

    @Test
    public void editFormIsPrefilledAndUpdatesThatRow() {
        CarDatabase db = new CarDatabase(app);
        db.insertCar(new CarDetails("1989", "Ford", "Mustang", "F1", "8", "225"));
        db.insertCar(new CarDetails("2015", "Chevrolet", "Camaro", "C1", "8", "426"));
        db.close();
        VehicleListActivity garage = open(VehicleListActivity.class, null);
        // Position 1 is the car added first, since the garage lists the newest first. The form
        // opened next with no intent is still filled with that car's values.
        rv(garage).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.btnEditDetails).performClick();

        VehicleEditActivity form = open(VehicleEditActivity.class, null);
        assertEquals("1989", text(form, R.id.ed_year));
        assertEquals("Mustang", text(form, R.id.ed_model));
        assertEquals("F1", text(form, R.id.ed_vin));
        assertEquals("225", text(form, R.id.ed_hp_goal));
        type(form, R.id.ed_hp_goal, "300");
        form.findViewById(R.id.fab).performClick();

        List<CarDetails> all = cars();
        assertEquals(2, all.size());
        // The edited car keeps its place at index 1 and only its HP goal changes; the other car is
        // untouched.
        assertCar(all.get(1), "1989", "Ford", "Mustang", "F1", "8", "300");
        assertCar(all.get(0), "2015", "Chevrolet", "Camaro", "C1", "8", "426");
    }

    @Test
    public void sampleCardsLoadTheirCarsIntoTheOpenGarage() throws Exception {
        AppState.projectName = "newproject";
        VehicleEditActivity form = open(VehicleEditActivity.class, null);
        // The form's demo menu item opens the sample-car screen.
        shadowOf(form).clickMenuItem(R.id.demo_cars);
        CarDemosActivity demos = open(CarDemosActivity.class, next());

        demos.findViewById(R.id.cvCamaro).performClick();
        // This card starts BackMustangService and opens the garage before the service has run, so
        // the garage is still empty and shows its add card.
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(BackMustangService.class.getName(), service.getComponent().getClassName());
        VehicleListActivity garage = open(VehicleListActivity.class, next());
        assertEquals(0, rows(garage));
        assertEquals(View.VISIBLE, garage.findViewById(R.id.cvAddVehicle).getVisibility());
        runService(BackMustangService.class, service);
        // Idling the main looper for 600 ms lets its pending work run after the service has stored
        // the car; the garage then shows one row and hides the add card.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(1, rows(garage));
        assertFalse(garage.findViewById(R.id.cvAddVehicle).isShown());
        CarDetails camaro = cars().get(0);
        assertEquals("Camaro", camaro.getModel());
        // getAllCams is scoped to AppState.carId, so the current car is set to the new car's id to
        // read the one cam the sample stored with it.
        AppState.carId = String.valueOf(camaro.getId());
        List<CamRecord> cams = new CamDbHelper(app).getAllCams();
        assertEquals(1, cams.size());
        assertEquals(AppState.carId, cams.get(0).getCarId());

        // This card starts BackWizardService instead; after it runs, a freshly opened garage shows
        // two cars, with the new one first.
        demos.findViewById(R.id.cvFoxMustang).performClick();
        service = shadowOf(app).getNextStartedService();
        assertEquals(BackWizardService.class.getName(), service.getComponent().getClassName());
        runService(BackWizardService.class, service);
        garage = open(VehicleListActivity.class, next());
        assertEquals(2, rows(garage));
        assertEquals("1989", cars().get(0).getYear());
        assertEquals("Mustang", cars().get(0).getModel());

        demos.findViewById(R.id.cvCamaro69).performClick();
        demos.findViewById(R.id.cvMustangGT15).performClick();
        // The two remaining cards each start the full-version screen and no service.
        assertEquals(BuyFullVersionActivity.class.getName(), next().getComponent().getClassName());
        assertEquals(BuyFullVersionActivity.class.getName(), next().getComponent().getClassName());
        assertNull(shadowOf(app).getNextStartedService());
    }
}
