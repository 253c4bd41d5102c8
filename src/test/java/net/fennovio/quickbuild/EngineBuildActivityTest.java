/*
 * Types four inputs into the quick boost calculator, taps its FAB and reads the result box. The
 * result text is split to check each number. A fresh activity is built before each test, so no
 * earlier input remains.
 */
package net.fennovio.quickbuild;

import static net.fennovio.rideplanfree.Screens.text;
import static net.fennovio.rideplanfree.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import net.fennovio.rideplanfree.AppHost;
import net.fennovio.rideplanfree.R;

/** The quick boost calculator: "scaled ; ratio", marked when the ratio reaches one atmosphere. */
@RunWith(RobolectricTestRunner.class)
public class EngineBuildActivityTest {

    private EngineBuildActivity activity;

    @Before
    public void setUp() {
        AppHost.prepare();
        activity = Robolectric.buildActivity(EngineBuildActivity.class).setup().get();
    }

    @Test
    public void fabShowsPressureRatioAndMarksBoostNeeded() {
        // The boost marker sits between the two numbers in the result. Splitting on it gives
        // exactly two parts only when the ratio is marked.
        String[] parts = calculate("12.5", "900", "348", "2000").split(" BOOST IS NEEDED ; ");
        assertEquals(2, parts.length);
        assertEquals(163.862, Double.parseDouble(parts[0]), 1e-3);
        assertEquals(5.47667, Double.parseDouble(parts[1]), 1e-5);
    }

    @Test
    public void noBoostBelowOneAtmosphereAndAnEmptyFieldAloneTakesItsDefault() {
        // The empty compression takes 12.5; power, size and rpm are the typed ones.
        String shown = calculate("", "300", "302", "7000");
        // A ratio of 0.601 stays below one, so no marker appears and the two numbers are split on
        // the plain separator.
        assertFalse(shown.contains("BOOST"));
        String[] parts = shown.split(" ; ");
        assertEquals(17.983, Double.parseDouble(parts[0]), 1e-3);
        assertEquals(0.601035, Double.parseDouble(parts[1]), 1e-6);
    }

    /**
     * Every field is typed, even an empty one, so an empty string tests the default and not a
     * leftover value.
     */
    private String calculate(String compression, String power, String size, String rpm) {
        type(activity, R.id.ed_compression, compression);
        type(activity, R.id.ed_power_goal, power);
        type(activity, R.id.ed_engine_size, size);
        type(activity, R.id.ed_rpm, rpm);
        activity.findViewById(R.id.fab).performClick();
        return text(activity, R.id.ed_results);
    }
}
