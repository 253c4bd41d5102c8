/*
 * Opens TuneListActivity over tunes stored in TuneDatabase and checks that it lists only the tunes
 * of AppState.detailsCarId, newest first. Tapping a card copies the tune into AppState and starts
 * MainTabActivity showing it. Deleting a card removes the row, while a second list opened earlier
 * opens nothing for it.
 */
package net.fennovio.tune;

import static net.fennovio.rideplanfree.Screens.card;
import static net.fennovio.rideplanfree.Screens.deleteAndRecycle;
import static net.fennovio.rideplanfree.Screens.open;
import static net.fennovio.rideplanfree.Screens.rv;
import static net.fennovio.rideplanfree.Screens.tapGoneCard;
import static net.fennovio.rideplanfree.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import net.fennovio.rideplanfree.AppHost;
import net.fennovio.rideplanfree.AppState;
import net.fennovio.rideplanfree.MainTabActivity;
import net.fennovio.rideplanfree.R;

/** TuneListActivity, the saved tunes as their own screen. */
@RunWith(RobolectricTestRunner.class)
public class TuneListActivityTest {

    private Application app;

    @Before
    public void setUp() {
        app = AppHost.prepare();
        // Tunes stored with "car7" are listed; the "car9" one is not.
        AppState.detailsCarId = "car7";
        AppState.editCarMake = "7";
        // These differ from the stored tune's values, so the asserts after the tap show that the
        // tap replaced them: 12.5 became 12.8 and 3.0 became 1.3.
        AppState.airFuelRatio = "12.5";
        AppState.volumetricEfficiency = "3.0";
        AppState.bsfc = "0.53";
        AppState.rpmGoal = "4000";
        AppState.hpGoal = "";
    }

    @Test
    public void tappingATuneLoadsItIntoTheDetailsTab() {
        TuneDatabase db = new TuneDatabase(app);
        db.insertTune(new TuneRecord("Street", "pump gas", "car7", "date", "miles", "1000",
                "12.8", "1.3", "0.52", "5500", "410"));
        db.insertTune(new TuneRecord("Track", "race gas", "car7", "date", "miles", "2000",
                "11.9", "1.6", "0.55", "7000", "600"));
        db.insertTune(new TuneRecord("Other car", "", "car9", "date", "miles", "3000",
                "12.0", "1.0", "0.5", "6000", "300"));

        TuneListActivity list = open(TuneListActivity.class, null);
        RecyclerView rv = list.findViewById(R.id.rv);
        // Two cards: the car9 tune is left out.
        assertEquals(2, rv.getAdapter().getItemCount());
        // Newest first: the older tune is the second card.
        View card = rv.getChildAt(1);
        // A card shows the tune's name in tvYear and its description in tvMake.
        assertEquals("Street", text(card, R.id.tvYear));
        assertEquals("pump gas", text(card, R.id.tvMake));

        card.performClick();
        assertEquals("12.8", AppState.airFuelRatio);
        assertEquals("1.3", AppState.volumetricEfficiency);
        // The tap also starts MainTabActivity.
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(MainTabActivity.class.getName(), next.getComponent().getClassName());

        MainTabActivity main = open(MainTabActivity.class, next);
        // 410, the last TuneRecord field, shows as the horsepower goal, and the air-fuel, BSFC and
        // rpm fields fill the edit boxes.
        assertEquals("410", text(main, R.id.tvHorsepowerGoal));
        assertEquals("12.8", text(main, R.id.edChangeAirFuel));
        assertEquals("0.52", text(main, R.id.edChangeBSFC));
        assertEquals("5500", text(main, R.id.edChangeRPMGoal));
    }

    @Test
    public void deletingATuneDropsItsRowAndTheRecycledCardShowsAgainAndItsCardElsewhereOpensNothing() {
        TuneDatabase db = new TuneDatabase(app);
        db.insertTune(new TuneRecord("Street", "pump gas", "car7", "date", "miles", "1000",
                "12.8", "1.3", "0.52", "5500", "410"));
        db.insertTune(new TuneRecord("Track", "race gas", "car7", "date", "miles", "2000",
                "11.9", "1.6", "0.55", "7000", "600"));

        TuneListActivity list = open(TuneListActivity.class, null);
        // Opened before the delete, so this list still has the deleted tune at index 0.
        TuneListActivity stale = open(TuneListActivity.class, null);
        // Card 0 is Track, the newer tune.
        deleteAndRecycle(rv(list), card(list, 0), R.id.btnDeletePart);
        tapGoneCard(stale, 0);
    }
}
