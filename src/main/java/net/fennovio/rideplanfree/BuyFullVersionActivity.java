/*
 * Sends the user to the full version's store listing, trying a market: link first and falling back
 * to a web page for the same package id.
 */
package net.fennovio.rideplanfree;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

/**
 * Full-version screen that the free version's locked features open. It unlocks nothing here; its
 * button only leads to the full version's store listing.
 */
public class BuyFullVersionActivity extends android.support.v7.app.AppCompatActivity {

    private Intent buildMarketIntent(String prefix) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(String.format("%s?id=%s", prefix, "net.fennovio.rideplan")));
        // NO_HISTORY keeps the store screen off the back stack once the user leaves it, and
        // NEW_DOCUMENT with MULTIPLE_TASK open it as its own task, not inside this one.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        return intent;
    }

    public void openStore() {
        try {
            startActivity(buildMarketIntent("market://details"));
        } catch (android.content.ActivityNotFoundException e) {
            // Reached when no installed app handles market: links, so the same listing is opened
            // as an http page instead.
            startActivity(buildMarketIntent("http://play.google.com/store/apps/details"));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_full_version);

        Button getFullButton = (Button) findViewById(R.id.btnGetFullVersion);
        getFullButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openStore();
            }
        });
    }
}
