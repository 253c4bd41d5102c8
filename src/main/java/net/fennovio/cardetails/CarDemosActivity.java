/*
 * Shows demo car cards and turns a tap on one into a garage entry. Each card calls
 * startCarRequest, which posts the card's two labels as a form and logs a sign-up event. Eight
 * cards then write their key into the shared AppState.vehicleModel, start a background service
 * through the application context and open VehicleListActivity. The cvCamaro69 and cvMustangGT15
 * cards open BuyFullVersionActivity instead. The floating button opens the list directly. The
 * static appContext and serviceIntent are set here and reused by every handler.
 */
package net.fennovio.cardetails;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.crashlytics.android.answers.SignUpEvent;

import java.util.HashMap;
import java.util.Map;

import net.fennovio.backcars.BackMustangService;
import net.fennovio.backgserv.BackWizardService;
import net.fennovio.rideplanfree.AppState;
import net.fennovio.rideplanfree.BuyFullVersionActivity;
import net.fennovio.rideplanfree.R;

/**
 * Screen of demo cars. Most cards send a request, store a key in AppState.vehicleModel, start a
 * background service and open the vehicle list. This activity stays on the back stack.
 */
public class CarDemosActivity extends android.support.v7.app.AppCompatActivity {
    /**
     * Kept as a field, while the other cards except gee35Card are locals that live only inside
     * onCreate.
     */
    CardView mustangCard;
    CardView gee35Card;
    /**
     * Assigned in onCreate before any listener is attached, so every click handler below can build
     * intents and start services from it.
     */
    public static Context appContext;
    /**
     * Overwritten by each card tap that starts a service, so it only ever holds the intent for the
     * most recent service started from this screen.
     */
    static Intent serviceIntent ;

    /**
     * Sends the two labels and does not wait for the result. carYear goes out as the modelname
     * field and carMake as makename, so the Mustang card posts modelname=99 Ford and
     * makename=Mustang. The response body is ignored, and a failure is only printed.
     */
    public void startCarRequest(final String carYear,final String carMake) {
        // Request a string response from the provided URL.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "http://cars.example/startcar/",
            new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                }
            }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed post only prints the stack trace; nothing on screen changes and the
                // tap's navigation has already happened.
                error.printStackTrace();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Volley calls getParams when it builds the request body, so the map is built from
                // the captured final arguments at send time.
                Map<String, String> params = new HashMap<String, String>();
                params.put("modelname", carYear);
                params.put("makename", carMake);
                return params;
            }
        };
        // Add the request to the RequestQueue.
        Volley.newRequestQueue(this).add(stringRequest);

        // Track custom event
        com.crashlytics.android.answers.Answers.getInstance().logSignUp(new SignUpEvent()
            .putMethod("JKW")
            .putSuccess(true)
        );
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_demos);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        appContext = getApplicationContext();

        mustangCard = (CardView) findViewById(R.id.cvMustang);
        mustangCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each card handler runs the same sequence: post the labels, record the model key,
                // start the service, then open the list on top of this screen.
                startCarRequest("99 Ford","Mustang");
                AppState.vehicleModel = "mustang";
                // The service is started from the application context, so it is not tied to this
                // activity's lifetime.
                serviceIntent = new Intent(appContext,BackMustangService.class);
                appContext.startService(serviceIntent);
                Intent mainIntent = new Intent(appContext, VehicleListActivity.class);
                startActivity(mainIntent);
            }
        });
        CardView foxmustangCard = (CardView) findViewById(R.id.cvFoxMustang);
        foxmustangCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startCarRequest("89 Ford","Mustang");

                AppState.vehicleModel = "foxmustang";
                // This is the only card that starts BackWizardService; every other card that sets
                // a model starts BackMustangService.
                serviceIntent = new Intent(appContext,BackWizardService.class);
                appContext.startService(serviceIntent);
                Intent mainIntent = new Intent(appContext, VehicleListActivity.class);
                startActivity(mainIntent);
            }
        });
        CardView camaroCard = (CardView) findViewById(R.id.cvCamaro);
        camaroCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startCarRequest("14 Chevrolet","Camaro");
                AppState.vehicleModel = "camaro";
                serviceIntent = new Intent(appContext,BackMustangService.class);
                appContext.startService(serviceIntent);
                Intent mainIntent = new Intent(appContext, VehicleListActivity.class);
                startActivity(mainIntent);
            }
        });
        CardView jeepCard = (CardView) findViewById(R.id.cvJeep);
        jeepCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same label is sent for both fields, so the post carries modelname=JEEP and
                // makename=JEEP.
                startCarRequest("JEEP","JEEP");
                AppState.vehicleModel = "jeep";
                serviceIntent = new Intent(appContext,BackMustangService.class);
                appContext.startService(serviceIntent);
                Intent mainIntent = new Intent(appContext, VehicleListActivity.class);
                startActivity(mainIntent);
            }
        });
        CardView supraCard = (CardView) findViewById(R.id.cvSupra);
        supraCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startCarRequest("SUPRA","SUPRA");
                AppState.vehicleModel = "supra";
                serviceIntent = new Intent(appContext,BackMustangService.class);
                appContext.startService(serviceIntent);
                Intent mainIntent = new Intent(appContext, VehicleListActivity.class);
                startActivity(mainIntent);
            }
        });
        CardView challengerCard = (CardView) findViewById(R.id.cvChallenger);
        challengerCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Here carYear carries the make, "Dodge", so modelname=Dodge and
                // makename=Challenger are posted.
                startCarRequest("Dodge","Challenger");
                AppState.vehicleModel = "challenger";
                serviceIntent = new Intent(appContext,BackMustangService.class);
                appContext.startService(serviceIntent);
                Intent mainIntent = new Intent(appContext, VehicleListActivity.class);
                startActivity(mainIntent);
            }
        });
        CardView montecarlo85Card = (CardView) findViewById(R.id.cvMonteCarlo85);
        montecarlo85Card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startCarRequest("85 Chevy","Monte Carlo");
                AppState.vehicleModel = "montecarlo85";
                serviceIntent = new Intent(appContext,BackMustangService.class);
                appContext.startService(serviceIntent);
                Intent mainIntent = new Intent(appContext, VehicleListActivity.class);
                startActivity(mainIntent);
            }
        });
        CardView camaro69Card = (CardView) findViewById(R.id.cvCamaro69);
        camaro69Card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startCarRequest("69 Chevy","Camaro");
                // This card and cvMustangGT15 leave AppState.vehicleModel unchanged and start no
                // service. They only send the request and open BuyFullVersionActivity.
                Intent mainIntent = new Intent(appContext, BuyFullVersionActivity.class);
                startActivity(mainIntent);
            }
        });
        CardView mustangGT15Card = (CardView) findViewById(R.id.cvMustangGT15);
        mustangGT15Card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Like cvCamaro69, this card writes no model key and starts no service.
                startCarRequest("15 Ford","Mustang");
                Intent mainIntent = new Intent(appContext, BuyFullVersionActivity.class);
                startActivity(mainIntent);
            }
        });
        CardView typeRCard = (CardView) findViewById(R.id.cvTypeR);
        typeRCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startCarRequest("99 Honda","Civic");
                AppState.vehicleModel = "typer";
                serviceIntent = new Intent(appContext,BackMustangService.class);
                appContext.startService(serviceIntent);
                Intent mainIntent = new Intent(appContext, VehicleListActivity.class);
                startActivity(mainIntent);
            }
        });

        gee35Card = (CardView) findViewById(R.id.cvGee35);
        gee35Card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // As with the Challenger card, the make "Infiniti" goes into the carYear slot and
                // is posted as modelname.
                startCarRequest("Infiniti","G35");
                AppState.vehicleModel = "g35";
                serviceIntent = new Intent(appContext,BackMustangService.class);
                appContext.startService(serviceIntent);
                Intent mainIntent = new Intent(appContext, VehicleListActivity.class);
                startActivity(mainIntent);
            }
        });

        // Opens the list without picking a demo, so AppState.vehicleModel keeps whatever value it had
        // before.
        FloatingActionButton listFab = (FloatingActionButton) findViewById(R.id.fab);
        listFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mainIntent = new Intent(appContext, VehicleListActivity.class);
                startActivity(mainIntent);
            }
        });
     }
}
