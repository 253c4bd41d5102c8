/*
 * Checks CarDatabase directly: a car inserted comes back unchanged from getAllCars and from getCar
 * by its id, and updateCar rewrites all six columns of that row.
 */
package net.fennovio.cardetails;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import android.app.Application;

import net.fennovio.rideplanfree.AppHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * The car helper keeps what it is given: a car added comes back from its list and its get, and
 * an update changes every column.
 */
@RunWith(RobolectricTestRunner.class)
public class DatabaseHelpersTest {

    private Application app;

    @Before
    public void setUp() {
        app = AppHost.prepare();
    }

    @Test
    public void carDatabaseKeepsItsCars() {
        CarDatabase db = new CarDatabase(app);
        db.insertCar(new CarDetails("1969", "Chevrolet", "Camaro", "VIN69", "8", "450"));

        List<CarDetails> cars = db.getAllCars();
        assertEquals(1, cars.size());
        // The id is given on insert, so it is taken from the listed car.
        int id = cars.get(0).getId();
        assertEquals(asList("1969", "Chevrolet", "Camaro", "VIN69", "8", "450"), row(cars.get(0)));
        assertEquals(asList("1969", "Chevrolet", "Camaro", "VIN69", "8", "450"), row(db.getCar(id)));

        // updateCar returns the number of rows it changed, which is 1 here.
        assertEquals(1, db.updateCar(id, "1970", "Pontiac", "Firebird", "VIN70", "6", "300"));
        assertEquals(asList("1970", "Pontiac", "Firebird", "VIN70", "6", "300"), row(db.getCar(id)));
    }

    /**
     * Getter order matches the CarDetails constructor, so the inserted arguments compare directly.
     */
    private static List<String> row(CarDetails r) {
        return asList(r.getYear(), r.getMake(), r.getModel(), r.getVin(), r.getCylinders(),
                r.getHpGoal());
    }
}
