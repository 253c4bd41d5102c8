package net.fennovio.cardetails;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.android.a.a.i;
import com.android.a.a.j;
import com.android.a.m;
import com.android.a.r;
import com.b.a.a.ae;

import java.util.HashMap;
import java.util.Map;

import net.fennovio.rideplanfree.R;

/**
 * Two-slide intro. Finishing, skipping and the get-started button all lead to the store listing.
 */
public class PleaseUpgradeActivity extends com.github.paolorotolo.appintro.a_2 {

    private Intent buildMarketIntent(String prefix) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(String.format("%s?id=%s", prefix,"net.fennovio.rideplan")));
        if (Build.VERSION.SDK_INT >= 21) {
        }
        intent.addFlags(1208483840);
        return intent;
    }

    @Override
    public void b(Bundle savedInstanceState) {

        a(CarDetailsFragment.newInstance(R.layout.intro_app_slide_one));
        a(CarDetailsFragment.newInstance(R.layout.intro_app_slide_two));
    }

    @Override
    public void a() {
        goToStore();
    }

    @Override
    public void c() {
        goToStore();
    }

    @Override
    public void d() {
    }

    @Override
    public void b() {
    }

    /**
     * Its signature matches a layout onClick handler; the View is not used.
     */
    public void getStarted(View v){
        goToStore();
    }

    private void goToStore() {
        openStore();
    }

    public void openStore(){
        try
        {
            // The market: scheme is tried first. If no app handles it, the web listing is opened
            // instead.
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
     * The request is sent after the store screen has been started, with "99" as modelname and
     * "upgrade to full" as makename.
     */
    public void startCarRequest(final String T_carYear,final String T_carMake) {

        // Request a string response from the provided URL.
        i stringRequest = new i(1, "http://cars.example/startcar/",
                new m.b_2<String>() {
                    @Override
                    public void onResponse(String response) {
                    }
                }, new m.a_2() {
            @Override
            public void onErrorResponse(r error) {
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
        j.a(this).a(stringRequest);
        // Track custom event
        com.b.a.a.a_2.c().a(new ae()
                .a("JKW")
                .a(true)
        );

    }

}
