/*
 * Shows the fuel injector parts stored for the current car as cards in a RecyclerView, plus an
 * image menu, toggled by a button, that opens the other part screens. onCreate must set the static
 * appContext, partRows and recyclerView before running loader, because loader and refreshList read
 * only those statics. loader opens a FuelDatabase, fetches the current car's records, copies them
 * into FuelPartRow entries, hands the list to a new FuelPartAdapter and closes the helper. Because
 * loader and the list fields are public static, code outside the activity can rerun loader to
 * redraw the list, and the views it updates belong to the most recently created instance.
 */
package net.fennovio.fuel;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

import net.fennovio.cams.CamListActivity;
import net.fennovio.chathelp.ChatActivity;
import net.fennovio.cylheads.CylinderHeadListActivity;
import net.fennovio.cylheads.MainHeadCompareActivity;
import net.fennovio.exhaust.HeaderListActivity;
import net.fennovio.intake.AirIntakeListActivity;
import net.fennovio.intake.ManifoldListActivity;
import net.fennovio.otherparts.PartListTabActivity;
import net.fennovio.rideplanfree.AppState;
import net.fennovio.rideplanfree.R;
import net.fennovio.rotating.ConnectRodListActivity;
import net.fennovio.rotating.CrankListActivity;
import net.fennovio.rotating.PistonListActivity;
import net.fennovio.tunerpm.MainTuneActivity;

public class FuelListActivity extends AppCompatActivity {

    LinearLayout menuHolder;
    /**
     * Replaced on each loader run and closed at its end, so no helper stays open between reloads.
     */
    static FuelDatabase dbHelper;
/**
 * parts holds the records from the last load. partRows holds their display rows and is the same
 * list object the adapter receives, so a removal in the adapter also shrinks partRows.
 */
public static List<FuelInjectorRecord> parts;
public static List<FuelPartRow> partRows;
/**
 * The application context, set in onCreate. loader uses it to open the database, and the menu
 * handlers use it to start activities.
 */
public static Context appContext;
/**
 * refreshList sets its adapter on this view. It points at the RecyclerView of the most recently
 * created FuelListActivity.
 */
public static RecyclerView recyclerView;


@Override
protected void onCreate(Bundle savedInstanceState) {
super.onCreate(savedInstanceState);
setContentView(R.layout.activity_fuel_list);
Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
setSupportActionBar(toolbar);
// onCreate starts with a new empty list, and loader clears it again before refilling, so a
// repeated load does not duplicate rows.
partRows = new ArrayList<>();
appContext = getApplicationContext();
menuHolder = (LinearLayout) findViewById(R.id.linMenuHolder);
        recyclerView = (RecyclerView) findViewById(R.id.rv);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(llm);
        recyclerView.setHasFixedSize(false);

        // loader runs directly on the main thread rather than being posted, so the database read
        // and the first adapter are done before the buttons below are wired.
        loader.run();

        FloatingActionButton fab = (FloatingActionButton)findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // These two AppState flags open FuelAddActivity for a new fuel injector entry. A
                // card click in FuelPartAdapter sets conditionNew to edit instead.
                AppState.conditionNew = "new";
                AppState.conditionOther = "fuelinjector";
                startActivity(new Intent(FuelListActivity.this, FuelAddActivity.class));
            }
        });

FloatingActionButton fabHome = (FloatingActionButton)findViewById(R.id.fabHome);
fabHome.setOnClickListener(new View.OnClickListener() {
@Override
public void onClick(View view) {
// Toggle the menu holder with a fade animation
if (menuHolder.getVisibility() == View.VISIBLE) {
ObjectAnimator fadeOut = ObjectAnimator.ofFloat(menuHolder, "alpha", 1f, 0f);
fadeOut.setDuration(500);
fadeOut.start();
menuHolder.setVisibility(View.INVISIBLE);
menuHolder.setVisibility(View.GONE);
} else {
// The menu is made visible before the fade starts from alpha 0, so the animation can be seen.
menuHolder.setVisibility(View.VISIBLE);
ObjectAnimator fadeIn = ObjectAnimator.ofFloat(menuHolder, "alpha", 0f, 1f);
fadeIn.setDuration(600);
fadeIn.start();
}
}
});

        SimpleDraweeView myDrawee = (SimpleDraweeView) findViewById(R.id.draweeHelp);
        myDrawee.setOnClickListener(new View.OnClickListener() {
@Override
public void onClick(View view) {
// Code here executes on main thread after user presses button
startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.partsplanner.example")));
}
});

SimpleDraweeView draweeChat = (SimpleDraweeView) findViewById(R.id.draweeChat);
draweeChat.setOnClickListener(new View.OnClickListener() {
@Override
public void onClick(View view) {
// Code here executes on main thread after user presses button
startActivity(new Intent(appContext, ChatActivity.class));
}
});
SimpleDraweeView draweeCylinderHead = (SimpleDraweeView)findViewById(R.id.draweeCylinderHead);
draweeCylinderHead.setOnClickListener(new View.OnClickListener() {
@Override
public void onClick(View view) {
startActivity(new Intent(appContext, CylinderHeadListActivity.class));
}
});

SimpleDraweeView draweeCamshaft = (SimpleDraweeView)findViewById(R.id.draweeCamshaft);
draweeCamshaft.setOnClickListener(new View.OnClickListener() {
@Override
public void onClick(View view) {
// Code here executes on main thread after user presses button
startActivity(new Intent(appContext, CamListActivity.class));
}
});

SimpleDraweeView draweeCrank = (SimpleDraweeView)findViewById(R.id.draweeCrank);
draweeCrank.setOnClickListener(new View.OnClickListener() {
@Override
public void onClick(View view) {
// Code here executes on main thread after user presses button
startActivity(new Intent(appContext, CrankListActivity.class));
}
});


SimpleDraweeView draweeConrod = (SimpleDraweeView)findViewById(R.id.draweeConrod);
draweeConrod.setOnClickListener(new View.OnClickListener() {
@Override
public void onClick(View view) {
// Code here executes on main thread after user presses button
startActivity(new Intent(appContext, ConnectRodListActivity.class));
}
});

SimpleDraweeView draweePiston = (SimpleDraweeView)findViewById(R.id.draweePiston);
draweePiston.setOnClickListener(new View.OnClickListener() {
@Override
public void onClick(View view) {
// Code here executes on main thread after user presses button
startActivity(new Intent(appContext, PistonListActivity.class));
}
});

SimpleDraweeView draweeOther = (SimpleDraweeView)findViewById(R.id.draweeOther);
draweeOther.setOnClickListener(new View.OnClickListener() {
@Override
public void onClick(View view) {
// Code here executes on main thread after user presses button
startActivity(new Intent(appContext, PartListTabActivity.class));
}
});

SimpleDraweeView draweeHeader = (SimpleDraweeView)findViewById(R.id.draweeHeader);
draweeHeader.setOnClickListener(new View.OnClickListener() {
@Override
public void onClick(View view) {
// Code here executes on main thread after user presses button
startActivity(new Intent(appContext, HeaderListActivity.class));
}
});

// This opens another FuelListActivity on top of the current one, which runs onCreate again and
// reloads the list.
SimpleDraweeView draweeFuel = (SimpleDraweeView)findViewById(R.id.draweeFuel);
draweeFuel.setOnClickListener(new View.OnClickListener() {
@Override
public void onClick(View view) {
// Code here executes on main thread after user presses button
startActivity(new Intent(appContext, FuelListActivity.class));
}
});

SimpleDraweeView draweeIntake = (SimpleDraweeView)findViewById(R.id.draweeIntake);
draweeIntake.setOnClickListener(new View.OnClickListener() {
@Override
public void onClick(View view) {
// Code here executes on main thread after user presses button
startActivity(new Intent(appContext, ManifoldListActivity.class));
}
});

SimpleDraweeView draweeThrottleB = (SimpleDraweeView)findViewById(R.id.draweeThrottleB);
draweeThrottleB.setOnClickListener(new View.OnClickListener() {
@Override
public void onClick(View view) {
// Code here executes on main thread after user presses button
startActivity(new Intent(appContext, AirIntakeListActivity.class));
}
});

SimpleDraweeView draweeTune = (SimpleDraweeView)findViewById(R.id.draweeTune);
draweeTune.setOnClickListener(new View.OnClickListener() {
@Override
public void onClick(View view) {
// Code here executes on main thread after user presses button
startActivity(new Intent(appContext, MainTuneActivity.class));
}
});

SimpleDraweeView draweeCylinderZoom = (SimpleDraweeView)findViewById(R.id.draweeCylinderZoom);
draweeCylinderZoom.setOnClickListener(new View.OnClickListener() {
@Override
public void onClick(View view) {
// Code here executes on main thread after user presses button
startActivity(new Intent(appContext, MainHeadCompareActivity.class));
}
});

}


/**
 * The Handler is bound to the looper of the thread that first initializes this class. loader
 * changes views, so it has to run on the main thread, whether posted here or called directly.
 */
public static Handler handler = new Handler();

// Reloads the fuel parts from the database and rebuilds the list
public static Runnable loader = new Runnable() {

@Override
public void run() {
// A new helper is made on each run and closed at the end of run, after loadParts has already
// closed the handle it opened.
dbHelper = new FuelDatabase(appContext);
// The list is cleared in place rather than replaced, so the adapter from the previous run holds
// this same object until refreshList sets a new one.
partRows.clear();
// Only parts whose car id is AppState.carId come back, newest id first.
parts = dbHelper.loadParts();

    // carId and timeAdded are not carried into the rows. The id becomes a string, which the card
    // handlers parse back into an int to find the record.
    for(net.fennovio.fuel.FuelInjectorRecord record : parts){
        String id = Integer.toString(record.getId());
        String partName = record.getPartName();
        String partDesc = record.getPartDesc();
        String partSupplier = record.getPartSupplier();
        String partNumber = record.getPartNumber();
        String partPrice = record.getPartPrice();
        String partStatus = record.getPartStatus();
        String partGasket = record.getPartGasket();
        String partBolt = record.getPartBolt();
        String partMaterial = record.getPartMaterial();
        String injectorSize= record.getInjectorSize();
        String injectorSizeCc= record.getInjectorSizeCc();
        String injectorSizePsi= record.getInjectorSizePsi();
        String dutyCycle= record.getDutyCycle();
        String injectorCount= record.getInjectorCount();
        partRows.add(new FuelPartRow(id, partName, partDesc, partSupplier, partNumber, partPrice, partStatus, partGasket, partBolt, partMaterial,
        injectorSize, injectorSizeCc, injectorSizePsi, dutyCycle, injectorCount));
        }

    // The rows are shown only after the whole list is built, so the adapter never sees a
    // half-filled list.
    refreshList();

    dbHelper.close();
    }
};

/**
 * Each call builds a new adapter over partRows instead of notifying the old one, so every visible
 * card is bound again. It must run on the main thread because it changes the RecyclerView.
 */
public static void refreshList(){

    final FuelPartAdapter ma = new FuelPartAdapter(partRows);
    recyclerView.setAdapter(ma);

}

}
