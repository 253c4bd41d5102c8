/*
 * Shows a two-slide intro built from CarDetailsFragment layouts and sends the user to the app's
 * store page. Skip, Done and the getStarted view handler all lead to openStore. openStore first
 * tries the market scheme and falls back to the web store page when no app can handle it. After
 * the store opens, openStore posts an "upgrade to full" request and logs a sign-up event. Slide
 * changes and Next do nothing extra.
 */
package net.fennovio.cardetails;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.crashlytics.android.answers.SignUpEvent;

import java.util.HashMap;
import java.util.Map;

import net.fennovio.rideplanfree.R;

public class PleaseUpgradeActivity extends com.github.paolorotolo.appintro.AppIntro {

    /**
     * Builds the view intent by appending ?id= and the package name net.fennovio.rideplan to the
     * given prefix. A fixed set of flags is added to every intent it returns.
     */
    private Intent buildMarketIntent(String prefix) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(String.format("%s?id=%s", prefix,"net.fennovio.rideplan")));
        if (Build.VERSION.SDK_INT >= 21) {
        }
        intent.addFlags(1208483840);
        return intent;
    }

    @Override
    public void init(Bundle savedInstanceState) {

        // Slide order follows the addSlide calls: slide one, then slide two.
        addSlide(CarDetailsFragment.newInstance(R.layout.intro_app_slide_one));
        addSlide(CarDetailsFragment.newInstance(R.layout.intro_app_slide_two));
    }

    @Override
    public void onSkipPressed() {
        goToStore();
    }

    @Override
    public void onDonePressed() {
        goToStore();
    }

    @Override
    public void onSlideChanged() {
    }

    @Override
    public void onNextPressed() {
    }

    /**
     * The single View parameter gives it the shape the framework needs for a layout onClick
     * handler; v itself is not read.
     */
    public void getStarted(View v){
        goToStore();
    }

    private void goToStore() {
        openStore();
    }

    /**
     * startActivity throws ActivityNotFoundException when nothing handles the market scheme, which
     * triggers the web fallback. If the fallback also throws, the exception leaves this method and
     * the request below is never sent.
     */
    public void openStore(){
        try
        {
            startActivity(buildMarketIntent("market://details"));
        }
        catch (android.content.ActivityNotFoundException e)
        {
            startActivity(buildMarketIntent("http://play.google.com/store/apps/details"));
        }

        // Track custom event
        startCarRequest("99","upgrade to full");

    }


    /**
     * Matches the other screens' startCarRequest. The literal 1 is Volley's Request.Method.POST,
     * so carYear and carMake go out as the modelname and makename form fields.
     */
    public void startCarRequest(final String T_carYear,final String T_carMake) {

        // Request a string response from the provided URL.
        StringRequest stringRequest = new StringRequest(1, "http://cars.example/startcar/",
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
                params.put("modelname", T_carYear);
                params.put("makename", T_carMake);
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

}
