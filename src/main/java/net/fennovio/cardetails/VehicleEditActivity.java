/*
 * Edits a car's year, make, model, VIN, cylinder count and horsepower goal. AppState.projectName
 * selects the mode: "updateproject" prefills the form from AppState and saves through
 * saveVehicleUpdate, and "newproject" saves through saveNewVehicle. Both save methods strip
 * whitespace, fill defaults for empty fields, write through CarDatabase, open VehicleListActivity
 * and finish this screen. After the save call returns, the button handler still logs a custom
 * event and posts year plus make and model with startCarRequest.
 */
package net.fennovio.cardetails;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.crashlytics.android.answers.SignUpEvent;
import com.crashlytics.android.answers.CustomEvent;
import com.tooltip.Tooltip;

import java.util.HashMap;
import java.util.Map;

import net.fennovio.rideplanfree.AppState;
import net.fennovio.rideplanfree.R;

public class VehicleEditActivity extends android.support.v7.app.AppCompatActivity  {

    /**
     * A new helper is created for each save and closed right after the write, so no connection is
     * held between saves.
     */
    CarDatabase databaseHelper;
    /**
     * Assigned in onCreate; the save methods and the menu handler build their intents and database
     * helper from it.
     */
    public static Context appContext;

    EditText yearField;
    EditText makeField;
    EditText modelField;
    EditText vinField;
    EditText cylindersField;
    EditText hpGoalField;

    /**
     * Every whitespace character is removed, including inner spaces, so "Mustang GT" is stored as
     * "MustangGT". Each field that is empty after stripping gets a default: year 1971, cylinders
     * 8, goal 400, make Ford, model Torino, VIN 10203040. Spaces alone count as empty, so "  " for
     * year becomes "1971".
     */
    public void saveVehicleUpdate(int carId,
                  String fieldYear,
                  String fieldMake,
                  String fieldModel,
                  String fieldVin,
                  String fieldCylinders,
                  String fieldGoal){


        fieldMake = fieldMake.replaceAll("\\s","");

        fieldYear = fieldYear.replaceAll("\\s","");
        if (fieldYear.equals("")) { fieldYear = "1971"; }

        fieldCylinders = fieldCylinders.replaceAll("\\s","");
        if (fieldCylinders.equals("")) { fieldCylinders = "8"; }

        fieldGoal = fieldGoal.replaceAll("\\s","");
        if (fieldGoal.equals("")) { fieldGoal = "400"; }

        fieldMake = fieldMake.replaceAll("\\s","");
        if (fieldMake.equals("")) { fieldMake = "Ford"; }

        fieldModel = fieldModel.replaceAll("\\s","");
        if (fieldModel.equals("")) { fieldModel = "Torino"; }

        fieldVin = fieldVin.replaceAll("\\s","");
        if (fieldVin.equals("")) { fieldVin = "10203040"; }

        try{
            databaseHelper = new CarDatabase(appContext);
            // carId picks the row to overwrite; the VehicleEditActivity button handler supplies it
            // from AppState.detailsCarId.
            databaseHelper.updateCar(carId,fieldYear,fieldMake,fieldModel,fieldVin,fieldCylinders,fieldGoal);
            databaseHelper.close();
        }
        catch(NullPointerException e){}

        // Goto List Screen
        Intent mainIntent = new Intent(appContext, VehicleListActivity.class);
        // The list opens and this form finishes, so Back from the list does not return to the edit
        // form.
        startActivity(mainIntent);
        finish();

    }

    /**
     * Same post as the demo screen: carYear goes out as modelname and carMake as makename. The
     * response is ignored, errors are printed, and a sign-up event with success true is logged as
     * soon as the request is queued.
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
                error.printStackTrace();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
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

    /**
     * Uses the same whitespace stripping and defaults as saveVehicleUpdate. Empty year, make and
     * model fields therefore save a 1971 Ford Torino with VIN 10203040, 8 cylinders and a goal of
     * 400.
     */
    public void saveNewVehicle(
            String fieldYear,
            String fieldMake,
            String fieldModel,
            String fieldVin,
            String fieldCylinders,
            String fieldGoal){

        fieldMake = fieldMake.replaceAll("\\s","");

        fieldYear = fieldYear.replaceAll("\\s","");
        if (fieldYear.equals("")) { fieldYear = "1971"; }

        fieldCylinders = fieldCylinders.replaceAll("\\s","");
        if (fieldCylinders.equals("")) { fieldCylinders = "8"; }

        fieldGoal = fieldGoal.replaceAll("\\s","");
        if (fieldGoal.equals("")) { fieldGoal = "400"; }

        fieldMake = fieldMake.replaceAll("\\s","");
        if (fieldMake.equals("")) { fieldMake = "Ford"; }

        fieldModel = fieldModel.replaceAll("\\s","");
        if (fieldModel.equals("")) { fieldModel = "Torino"; }

        fieldVin = fieldVin.replaceAll("\\s","");
        if (fieldVin.equals("")) { fieldVin = "10203040"; }

        try{
            databaseHelper = new CarDatabase(appContext);
            // The record is built without an id; insertCar is given only the six normalized
            // values.
            databaseHelper.insertCar(new CarDetails(
                    fieldYear, fieldMake, fieldModel, fieldVin, fieldCylinders,fieldGoal));
            databaseHelper.close();
        }
        catch(NullPointerException e){}

        // Goto List Screen
        Intent mainIntent = new Intent(appContext, VehicleListActivity.class);
        startActivity(mainIntent);
        finish();

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both kits are initialized before the button handler below calls Answers.getInstance().
        io.fabric.sdk.android.Fabric.with(this, new com.crashlytics.android.answers.Answers());
        io.fabric.sdk.android.Fabric.with(this, new com.crashlytics.android.Crashlytics());
        setContentView(R.layout.activity_vehicle_edit);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Set before any handler can run, since the save methods build their intents and database
        // helpers from it.
        appContext = getApplicationContext();

        // Assign fields
        yearField = (EditText) findViewById(R.id.ed_year);
        makeField = (EditText) findViewById(R.id.ed_make);
        modelField = (EditText) findViewById(R.id.ed_model);
        vinField = (EditText) findViewById(R.id.ed_vin);
        cylindersField = (EditText) findViewById(R.id.ed_cylinders);
        hpGoalField = (EditText) findViewById(R.id.ed_hp_goal);

        // For updates, the form is prefilled from the car's AppState fields.
        if (AppState.projectName.equals("updateproject")) {
            yearField.setText(AppState.editCarYear);
            makeField.setText(AppState.editCarMake);
            modelField.setText(AppState.editCarModel);
            vinField.setText(AppState.editCarVin);
            cylindersField.setText(AppState.carCylinders);
            hpGoalField.setText(AppState.hpGoal);
        }


                // These two hints are shown on every creation of the screen, anchored to the make
                // field and the save button.
                new Tooltip.Builder(findViewById(R.id.ed_make), R.style.tooltip)
                    .setText("Add details about your car").setGravity(Gravity.TOP).setCancelable(true).show();
                new Tooltip.Builder(findViewById(R.id.fab), R.style.tooltip)
                    .setText("Once car details are entered tap here to continue (2 car limit on free version)").setGravity(Gravity.TOP).setCancelable(true).show();

        FloatingActionButton addButton = (FloatingActionButton) findViewById(R.id.fab);
        assert addButton != null;
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Raw text is read here; the save methods normalize their own copies, so the
                // values used later in this handler keep their spaces and may be empty.
                String fieldYear = yearField.getText().toString();
                String fieldMake = makeField.getText().toString();
                String fieldModel = modelField.getText().toString();
                String fieldVin = vinField.getText().toString();
                String fieldCylinders = cylindersField.getText().toString();
                String fieldGoal = hpGoalField.getText().toString();

                // The two checks are independent. projectName holds one value at a time, so at
                // most one save runs; with any other value nothing is saved and the screen stays
                // open.
                if (AppState.projectName.equals("newproject")) {
                    saveNewVehicle(fieldYear,fieldMake,fieldModel,fieldVin,fieldCylinders,fieldGoal);
                }

                if (AppState.projectName.equals("updateproject")) {
                    int carId = 0;
                    try {
                        // The record id comes from AppState.detailsCarId as a decimal string,
                        // e.g. "12" becomes 12.
                        carId = Integer.valueOf(AppState.detailsCarId);
                    } catch(NullPointerException e){}
                    // The save opens the list and calls finish, but execution continues, so the
                    // event and request below are still sent.
                    saveVehicleUpdate(carId,fieldYear,fieldMake,fieldModel,fieldVin,fieldCylinders,fieldGoal);

                }
                // Track custom event
                com.crashlytics.android.answers.Answers.getInstance().logCustom(new CustomEvent("Vehicle Added")
                        .putCustomAttribute("Custom String", "Added Vehicle model"+fieldModel)
                        .putCustomAttribute("Custom Number", 25)
                );
                // Built from the unnormalized text, so year "1999" and make "Ford" post
                // modelname=1999 Ford and makename set to the raw model; empty fields are sent
                // empty, not as their defaults.
                String thisCar = fieldYear + " " + fieldMake;
                startCarRequest(thisCar,fieldModel);
            }
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_vehicle_list, menu);
        // Reuses the list screen's menu resource, so the same items appear here.
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;

        switch(item.getItemId()) {
            case R.id.demo_cars:
                // Goto demo cars activity
                Intent mainIntent = new Intent(appContext, CarDemosActivity.class);
                startActivity(mainIntent);
                result = true;
                break;
            default:
                // Items other than demo_cars go to the framework's default handling.
                result = super.onOptionsItemSelected(item);
        }

        return result;
    }

}
