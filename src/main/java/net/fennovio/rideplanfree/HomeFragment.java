/*
 * Home tab of the app: it inflates tab_home and, once the view exists, wires its buttons to
 * destinations. Each part-category button starts that category's list activity, and the add-part
 * button starts the tabbed part list. Help opens a web page and full version opens the app's store
 * listing; both also log a custom analytics event. The static appContext is stored in
 * onViewCreated before any listener is registered, and every category listener builds its intent
 * from it, so clicks work only after that method has run.
 */
package net.fennovio.rideplanfree;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.crashlytics.android.answers.CustomEvent;

import net.fennovio.cams.CamListActivity;
import net.fennovio.cylheads.CylinderHeadListActivity;
import net.fennovio.exhaust.HeaderListActivity;
import net.fennovio.fuel.FuelListActivity;
import net.fennovio.intake.AirIntakeListActivity;
import net.fennovio.intake.ManifoldListActivity;
import net.fennovio.otherparts.PartListTabActivity;
import net.fennovio.rotating.ConnectRodListActivity;
import net.fennovio.rotating.CrankListActivity;
import net.fennovio.rotating.PistonListActivity;

public class HomeFragment extends Fragment {

    /**
     * Each button is looked up in onViewCreated and given its click listener there; nothing else
     * in this class reads these fields afterwards.
     */
    Button helpButton;
    Button addPartButton;
    Button pistonButton;
    Button connectRodButton;
    Button crankshaftButton;
    Button camsButton;
    Button headsButton;
    Button headersButton;
    Button airIntakeButton;
    Button manifoldButton;
    Button fuelInjectorButton;
    TextView welcomeText;
    /**
     * Static, so every instance of this fragment shares it, and it holds whichever application
     * context was stored last.
     */
    public static Context appContext;
    String message = "";

    public HomeFragment() {
    }

    private Intent createStoreIntent(String storeUri) {
        final Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse(String.format("%s?id=%s", storeUri, "com.example.rideplan")));

        if (Build.VERSION.SDK_INT >= 21) {
        }
        // NO_HISTORY keeps the store screen out of the back stack once the user leaves it; the
        // other two flags decide which task it opens in.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET |
                Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        return intent;
    }


    /**
     * Only inflates the layout; finding views and attaching listeners happens in onViewCreated,
     * which receives the view returned here.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.tab_home, container, false);
    }

    public void openStorePage() {
        try {
            startActivity(createStoreIntent("market://details"));
        } catch (ActivityNotFoundException ex) {
            startActivity(createStoreIntent("http://play.google.com/store/apps/details"));
        }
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

        // Stored before any listener below is registered; every category button builds its intent
        // from this value when clicked.
        appContext = getActivity().getApplicationContext();

        welcomeText = (TextView) view.findViewById(R.id.tvWelcome);

        // Help button
        helpButton = (Button) view.findViewById(R.id.btnHelp);
        // Opens the help page in whatever activity handles web links, then logs a "Get Help"
        // event; the log call runs only if startActivity returned without throwing.
        helpButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.vendor.example" +
                        "/rideplan_help"));
                startActivity(browserIntent);

                com.crashlytics.android.answers.Answers.getInstance().logCustom(new CustomEvent("Get Help")
                        .putCustomAttribute("Custom String", "Visited help page")
                        .putCustomAttribute("Custom Number", 12));

            }
        });

        // Full Version button
        Button fullVerButton = (Button) view.findViewById(R.id.btnFullversiokn);
        // Delegates to openStorePage, which tries the app scheme and then the web URL. It then
        // logs a "Download Full Version" event with the same two custom attributes as the help
        // event.
        fullVerButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                openStorePage();

                com.crashlytics.android.answers.Answers.getInstance().logCustom(new CustomEvent("Download Full Version")
                        .putCustomAttribute("Custom String", "Visited full version download page")
                        .putCustomAttribute("Custom Number", 12));
            }
        });

        // Add part button
        addPartButton = (Button) view.findViewById(R.id.btnAddPart);
        // Each listener from here on follows one pattern: it builds an explicit intent for the
        // target activity from appContext and starts it through the fragment, which launches it
        // from the hosting activity.
        addPartButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent2 = new Intent(appContext,
                        PartListTabActivity.class);
                startActivity(intent2);
            }
        });

        // Pistons button
        pistonButton = (Button) view.findViewById(R.id.btnPiston);
        pistonButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent2 = new Intent(appContext,
                        PistonListActivity.class);
                startActivity(intent2);
            }
        });

        // Connetc Rods button
        connectRodButton = (Button) view.findViewById(R.id.btnConnectRods);
        connectRodButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent2 = new Intent(appContext,
                        ConnectRodListActivity.class);
                startActivity(intent2);
            }
        });

        // Crankshaft button
        crankshaftButton = (Button) view.findViewById(R.id.btnCrankshaft);
        crankshaftButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent2 = new Intent(appContext,
                        CrankListActivity.class);
                startActivity(intent2);
            }
        });

        // Camshaft button
        camsButton = (Button) view.findViewById(R.id.btnCams);
        camsButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent2 = new Intent(appContext,
                        CamListActivity.class);
                startActivity(intent2);
            }
        });

        // Cylinder heads button
        headsButton = (Button) view.findViewById(R.id.btnHeads);
        headsButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent2 = new Intent(appContext,
                        CylinderHeadListActivity.class);
                startActivity(intent2);
            }
        });

        // Header button
        headersButton = (Button) view.findViewById(R.id.btnHeaders);
        headersButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent2 = new Intent(appContext,
                        HeaderListActivity.class);
                startActivity(intent2);
            }
        });

        // Air intake button
        airIntakeButton = (Button) view.findViewById(R.id.btnAirIntake);
        airIntakeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent2 = new Intent(appContext,
                        AirIntakeListActivity.class);
                startActivity(intent2);
            }
        });

        // Manifold button
        manifoldButton = (Button) view.findViewById(R.id.btnAirManifold);
        manifoldButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent2 = new Intent(appContext,
                        ManifoldListActivity.class);
                startActivity(intent2);
            }
        });

        // Fuel injector button
        fuelInjectorButton = (Button) view.findViewById(R.id.btnFuelInjector);
        // Last of the category buttons. Adding a category means looking up another view id in the
        // inflated layout and giving it a listener of the same shape.
        fuelInjectorButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent2 = new Intent(appContext,
                        FuelListActivity.class);
                startActivity(intent2);
            }
        });

    }

    @Override
    public void onResume() {
        // Nothing is refreshed on resume; the listeners set in onViewCreated stay in place for as
        // long as the view lives.
        super.onResume();
    }


}
