/*
 * Price summary tab: it shows money totals for the whole build and for eight part categories
 * (cylinder heads, pistons, cranks, connecting rods, cams, other parts, manifolds and intakes).
 * Each figure is split into total, wish list, ordered, sitting and installed. onViewCreated binds
 * all 45 TextViews and then registers a DashboardPoller listener on the shared
 * AppState.summaryCollector. Whenever the collector calls onValues, the 45 strings are written
 * straight into the views, so this fragment computes nothing and shows exactly what it is given.
 */
package net.fennovio.rideplanfree;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import net.fennovio.backgserv.DashboardPoller;

public class PricesFragment extends Fragment {
    /**
     * Application context saved each time a view is created; static, so one value is shared across
     * instances.
     */
    public static Context context;
    /**
     * Whole-build figures: overall total, wish list, ordered, sitting and installed.
     */
    TextView partPriceTotal;
    TextView wishListTotal;
    TextView orderedPriceTotal;
    TextView sittingPriceTotal;
    TextView installedPriceTotal;
    /**
     * Per-category groups of five views follow. Their declaration order within a group varies, but
     * only the lookups in onViewCreated and the argument order of onValues decide which value
     * reaches which view.
     */
    TextView cylHeadTotal;
    TextView cylHeadWishList;
    TextView cylHeadOrdered;
    TextView cylHeadSitting;
    TextView cylHeadInstalled ;
    TextView totalPiston ;
    TextView installedPiston ;
    TextView sittingPiston ;
    TextView orderedPiston ;
    TextView wishlistPiston ;
    TextView totalCrank ;
    TextView installedCrank ;
    TextView sittingCrank ;
    TextView orderedCrank ;
    TextView wishlistCrank ;
    TextView totalConrod ;
    TextView installedConrod ;
    TextView sittingConrod ;
    TextView orderedConrod ;
    TextView wishlistConrod ;
    TextView totalCam ;
    TextView installedCam ;
    TextView sittingCam ;
    TextView orderedCam ;
    TextView wishlistCam ;
    TextView totalOther ;
    TextView installedOther ;
    TextView sittingOther ;
    TextView orderedOther ;
    TextView wishlistOther ;
    TextView totalManifold ;
    TextView installedManifold ;
    TextView sittingManifold ;
    TextView orderedManifold ;
    TextView wishlistManifold ;
    TextView totalIntake;
    TextView installedIntake ;
    TextView sittingIntake ;
    TextView orderedIntake ;
    TextView wishlistIntake ;

    public PricesFragment() {
    }

    /**
     * Inflates tab_prices only. The layout must contain every id looked up in onViewCreated,
     * because a missing id leaves a field null and the first onValues call would throw on it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        return inflater.inflate(R.layout.tab_prices, container, false);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    // Override this to do your setup
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Tells the host activity that this fragment takes part in the options menu, so the
        // fragment's menu callbacks are invoked.
        setHasOptionsMenu(true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        context = getActivity().getApplicationContext();

        // Each lookup pairs a field with its layout id; all 45 must be bound before the listener
        // registered below receives values.
        partPriceTotal = (TextView) view.findViewById(R.id.tvPartPriceTotal);
        wishListTotal = (TextView) view.findViewById(R.id.tvWishListTotal);
        orderedPriceTotal = (TextView) view.findViewById(R.id.tvOrderedPriceTotal);
        sittingPriceTotal = (TextView) view.findViewById(R.id.tvSittingPriceTotal);
        installedPriceTotal = (TextView) view.findViewById(R.id.tvInstalledPriceTotal);

        cylHeadTotal = (TextView) view.findViewById(R.id.tvCylHeadTotal);
        cylHeadWishList = (TextView) view.findViewById(R.id.tvCylHeadWishList);
        cylHeadOrdered = (TextView) view.findViewById(R.id.tvCylHeadOrdered);
        cylHeadSitting = (TextView) view.findViewById(R.id.tvCylHeadSitting);
        cylHeadInstalled = (TextView) view.findViewById(R.id.tvCylHeadInstalled);

        totalPiston = (TextView) view.findViewById(R.id.tvTotalPiston);
        installedPiston = (TextView) view.findViewById(R.id.tvInstalledPiston);
        sittingPiston = (TextView) view.findViewById(R.id.tvSittingPiston);
        orderedPiston = (TextView) view.findViewById(R.id.tvOrderedPiston);
        wishlistPiston = (TextView) view.findViewById(R.id.tvWishlistPiston);

        totalCrank = (TextView) view.findViewById(R.id.tvTotalCrank);
        installedCrank = (TextView) view.findViewById(R.id.tvInstalledCrank);
        sittingCrank = (TextView) view.findViewById(R.id.tvSittingCrank);
        orderedCrank = (TextView) view.findViewById(R.id.tvOrderedCrank);
        wishlistCrank = (TextView) view.findViewById(R.id.tvWishlistCrank);

        totalConrod = (TextView) view.findViewById(R.id.tvTotalConrod);
        installedConrod = (TextView) view.findViewById(R.id.tvInstalledConrod);
        sittingConrod = (TextView) view.findViewById(R.id.tvSittingConrod);
        orderedConrod = (TextView) view.findViewById(R.id.tvOrderedConrod);
        wishlistConrod = (TextView) view.findViewById(R.id.tvWishlistConrod);

        totalCam = (TextView) view.findViewById(R.id.tvTotalCam);
        installedCam = (TextView) view.findViewById(R.id.tvInstalledCam);
        sittingCam = (TextView) view.findViewById(R.id.tvSittingCam);
        orderedCam = (TextView) view.findViewById(R.id.tvOrderedCam);
        wishlistCam = (TextView) view.findViewById(R.id.tvWishlistCam);

        totalOther = (TextView) view.findViewById(R.id.tvTotalOther);
        installedOther = (TextView) view.findViewById(R.id.tvInstalledOther);
        sittingOther = (TextView) view.findViewById(R.id.tvSittingOther);
        orderedOther = (TextView) view.findViewById(R.id.tvOrderedOther);
        wishlistOther = (TextView) view.findViewById(R.id.tvWishlistOther);

        totalManifold = (TextView) view.findViewById(R.id.tvTotalManifold);
        installedManifold = (TextView) view.findViewById(R.id.tvInstalledManifold);
        sittingManifold = (TextView) view.findViewById(R.id.tvSittingManifold);
        orderedManifold = (TextView) view.findViewById(R.id.tvOrderedManifold);
        wishlistManifold = (TextView) view.findViewById(R.id.tvWishlistManifold);

        totalIntake = (TextView) view.findViewById(R.id.tvTotalIntake);
        installedIntake = (TextView) view.findViewById(R.id.tvInstalledIntake);
        sittingIntake = (TextView) view.findViewById(R.id.tvSittingIntake);
        orderedIntake = (TextView) view.findViewById(R.id.tvOrderedIntake);
        wishlistIntake = (TextView) view.findViewById(R.id.tvWishlistIntake);

        // Registered last, so every TextView is bound before the first callback. The anonymous
        // listener is an inner class, so it keeps this fragment and its views reachable while
        // summaryCollector holds it. A recreated view registers another listener that captures the
        // new views.
        AppState.summaryCollector.setListener(new DashboardPoller.DashboardListener() {
            // All 45 parameters are Strings in a fixed order. The five overall figures come first,
            // then pistons, cylinder heads, cranks, cams, connecting rods, other parts, manifolds
            // and intakes, each as total, wish list, ordered, sitting, installed. Swapping two
            // arguments still compiles, so the caller must keep this order exactly. For example,
            // the sixth argument is the piston total and the eleventh is the cylinder head total.
            @Override
            public void onValues( String thisPartPriceTotal,
                           String thisWishListTotal,
                           String thisOrderedPriceTotal,
                           String thisSittingPriceTotal,
                           String thisInstalledPriceTotal,
                           String thisTotalPiston,
                           String thisWishlistPiston,
                           String thisOrderedPiston,
                           String thisSittingPiston,
                           String thisInstalledPiston,
                           String thisCylHeadTotal,
                           String thisCylHeadWishList,
                           String thisCylHeadOrdered,
                           String thisCylHeadSitting,
                           String thisCylHeadInstalled,
                           String thisTotalCrank,
                           String thisWishlistCrank,
                           String thisOrderedCrank,
                           String thisSittingCrank,
                           String thisInstalledCrank,
                           String thisTotalCam,
                           String thisWishlistCam,
                           String thisOrderedCam,
                           String thisSittingCam,
                           String thisInstalledCam,
                           String thisTotalConrod,
                           String thisWishlistConrod,
                           String thisOrderedConrod,
                           String thisSittingConrod,
                           String thisInstalledConrod,
                           String thisTotalOther,
                           String thisWishlistOther,
                           String thisOrderedOther,
                           String thisSittingOther,
                           String thisInstalledOther,
                           String thisTotalManifold,
                           String thisWishlistManifold,
                           String thisOrderedManifold,
                           String thisSittingManifold,
                           String thisInstalledManifold,
                           String thisTotalIntake,
                           String thisWishlistIntake,
                           String thisOrderedIntake,
                           String thisSittingIntake,
                           String thisInstalledIntake ) {
                // setText changes views, so onValues must be delivered on the UI thread; the
                // strings are shown as given, with no formatting here.
                partPriceTotal.setText( thisPartPriceTotal );
                wishListTotal.setText( thisWishListTotal );
                orderedPriceTotal.setText( thisOrderedPriceTotal );
                sittingPriceTotal.setText( thisSittingPriceTotal );
                installedPriceTotal.setText( thisInstalledPriceTotal);

                // Cylinder head values are written before piston values, although pistons come
                // first in the parameter list. The write order has no effect; only the pairing of
                // each parameter with its view matters.
                cylHeadTotal.setText( thisCylHeadTotal);
                cylHeadWishList.setText( thisCylHeadWishList);
                cylHeadOrdered.setText( thisCylHeadOrdered);
                cylHeadSitting.setText( thisCylHeadSitting);
                cylHeadInstalled.setText( thisCylHeadInstalled);

                totalPiston.setText( thisTotalPiston);
                wishlistPiston.setText( thisWishlistPiston);
                orderedPiston.setText( thisOrderedPiston);
                sittingPiston.setText( thisSittingPiston);
                installedPiston.setText( thisInstalledPiston);

                totalCrank.setText( thisTotalCrank);
                wishlistCrank.setText( thisWishlistCrank);
                orderedCrank.setText( thisOrderedCrank);
                sittingCrank.setText( thisSittingCrank);
                installedCrank.setText( thisInstalledCrank);

                totalConrod.setText( thisTotalConrod);
                wishlistConrod.setText( thisWishlistConrod);
                orderedConrod.setText( thisOrderedConrod);
                sittingConrod.setText( thisSittingConrod);
                installedConrod.setText( thisInstalledConrod);

                totalCam.setText( thisTotalCam);
                wishlistCam.setText( thisWishlistCam);
                orderedCam.setText( thisOrderedCam);
                sittingCam.setText( thisSittingCam);
                installedCam.setText( thisInstalledCam);

                totalOther.setText( thisTotalOther);
                wishlistOther.setText( thisWishlistOther);
                orderedOther.setText( thisOrderedOther);
                sittingOther.setText( thisSittingOther);
                installedOther.setText( thisInstalledOther);

                totalManifold.setText( thisTotalManifold);
                wishlistManifold.setText( thisWishlistManifold);
                orderedManifold.setText( thisOrderedManifold);
                sittingManifold.setText( thisSittingManifold);
                installedManifold.setText( thisInstalledManifold);

                // Intake values close the update. A new category needs new fields, new lookups,
                // five new parameters and five writes here, all kept in step with the caller.
                totalIntake.setText( thisTotalIntake);
                wishlistIntake.setText( thisWishlistIntake);
                orderedIntake.setText( thisOrderedIntake);
                sittingIntake.setText( thisSittingIntake);
                installedIntake.setText( thisInstalledIntake );

            }
        } );


    }

    @Override
    public void onResume() {
        // No reload happens on resume; the display changes only when summaryCollector calls
        // onValues.
        super.onResume();
    }


}
