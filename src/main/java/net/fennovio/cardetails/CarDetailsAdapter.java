/*
 * Shows one card per car entry in a RecyclerView and turns taps into navigation. onBindViewHolder
 * writes each entry's values, including its id, into the card's text views. At tap time, the
 * listeners read that id back from noteId, reload the car through CarDatabase.getCar and copy its
 * fields into static AppState fields, then start another activity. Tapping the card opens
 * MainTabActivity; edit and confirmed delete open BuyFullVersionActivity.
 */
package net.fennovio.cardetails;

import android.content.Intent;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.crashlytics.android.answers.LoginEvent;

import java.util.List;

import net.fennovio.rideplanfree.AppState;
import net.fennovio.rideplanfree.BuyFullVersionActivity;
import net.fennovio.rideplanfree.MainTabActivity;
import net.fennovio.rideplanfree.R;

public class CarDetailsAdapter extends RecyclerView.Adapter<CarDetailsAdapter.CarDetailsViewHolder> {

    /**
     * Kept as given, not copied; its size is the item count.
     */
    List<CarDetailEntry> items;

    public CarDetailsAdapter(List<CarDetailEntry> items) {
        this.items = items;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public CarDetailsViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        // attachToRoot is false because RecyclerView attaches item views itself. Passing the
        // parent still lets the item layout's layout params apply.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_car_details, viewGroup, false);

        return new CarDetailsViewHolder(v);

    }

    public static class CarDetailsViewHolder extends RecyclerView.ViewHolder {

        TextView noteId;
        TextView yearView;
        TextView makeView;
        TextView modelView;
        TextView vinView;
        TextView hpGoalView;
        Button editButton;
        Button deleteButton;
        Button confirmDeleteButton;
        CardView cardView;


        CarDetailsViewHolder(View itemView) {

            super(itemView);

            cardView = (CardView) itemView.findViewById(R.id.cv);
            // A zero radius and zero elevation draw the card as a flat row with square corners.
            cardView.setRadius(0f);
            cardView.setMaxCardElevation(0);
            noteId = (TextView) itemView.findViewById(R.id.note_id);
            yearView = (TextView) itemView.findViewById(R.id.tvYear);
            makeView = (TextView) itemView.findViewById(R.id.tvMake);
            modelView = (TextView) itemView.findViewById(R.id.tvModel);
            vinView = (TextView) itemView.findViewById(R.id.tvVin);
            hpGoalView = (TextView) itemView.findViewById(R.id.tvHPGoal);
            editButton = (Button) itemView.findViewById(R.id.btnEditDetails);
            deleteButton = (Button) itemView.findViewById(R.id.btnDeleteCar);
            confirmDeleteButton = (Button) itemView.findViewById(R.id.btnDeleteCarConfirm);
            // The confirm button starts hidden, so deleting takes a tap on delete to reveal it and
            // then a tap on confirm.
            confirmDeleteButton.setVisibility(View.INVISIBLE);

            cardView.setOnClickListener(new View.OnClickListener(){

                @Override
                public void onClick(View v){
                    // Holders are reused for different positions, so the id is read from noteId
                    // when the tap happens rather than captured when the listener is set. The text
                    // must parse as an integer, or Integer.valueOf throws before anything else
                    // runs.
                    int carID = Integer.valueOf(noteId.getText().toString());

                    // A NullPointerException during the lookup is swallowed. AppState fields
                    // assigned before it stay set, and the navigation below still runs.
                    try {

                        CarDatabase db = new CarDatabase(v.getContext());
                        CarDetails car = db.getCar(carID);

                        // selectedIndex, carId and detailsCarId all take the same tapped id; the
                        // later assignment from car.getId() repeats it from the loaded row.
                        AppState.selectedIndex = carID;
                        AppState.carId = String.valueOf(carID);
                        AppState.detailsCarId = AppState.carId;
                        AppState.editCarYear = car.getYear();
                        AppState.editCarMake = car.getMake();
                        AppState.editCarModel = car.getModel();
                        AppState.editCarVin = car.getVin();
                        AppState.carCylinders = car.getCylinders();
                        AppState.hpGoal = car.getHpGoal();

                        try {
                            AppState.detailsCarId = String.valueOf(car.getId());

                        } catch (NullPointerException ne){
                        }

                        db.close();

                    } catch (NullPointerException e){
                    }

                    // The chosen car's saved tune is copied into AppState once this tap is handled.
                    MainTabActivity.handler.post(MainTabActivity.loadTuneRunnable);
                    Intent searchIntent = new Intent(v.getContext(), MainTabActivity.class);
                    v.getContext().startActivity(searchIntent);
                    // After the activity starts, a login analytics event is recorded with a fixed
                    // method string.
                    com.crashlytics.android.answers.Answers.getInstance().logLogin(new LoginEvent().putMethod("XYZ").putSuccess(true));

                }


            });


            // Load the selected car's data for editing and open the full-version screen
            editButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    int carID = Integer.valueOf(noteId.getText().toString());

                    // projectName is assigned before the lookup, so it is set even if loading the
                    // car fails.
                    AppState.projectName = "updateproject";
                    // detailsCarId first takes the raw text of noteId. Once the lookup succeeds,
                    // the loaded car's id replaces it.
                    AppState.detailsCarId = noteId.getText().toString();

                    try {

                        CarDatabase db = new CarDatabase(v.getContext());

                        CarDetails car = db.getCar(carID);
                        AppState.selectedIndex = carID;
                        AppState.carId = String.valueOf(carID);
                        AppState.editCarYear = car.getYear();
                        AppState.editCarMake = car.getMake();
                        AppState.editCarModel = car.getModel();
                        AppState.editCarVin = car.getVin();
                        AppState.carCylinders = car.getCylinders();
                        AppState.hpGoal = car.getHpGoal();

                        try {
                            // The HP goal text also sets hpGoalValue; for example "450" gives
                            // 450.0. If the goal is non-numeric or null, the previous hpGoalValue
                            // is kept.
                            AppState.hpGoalValue = Double.valueOf(AppState.hpGoal);
                        } catch (NumberFormatException fe){
                        } catch (NullPointerException npe){
                        }

                        try {

                            AppState.detailsCarId = String.valueOf(car.getId());

                        } catch (NullPointerException ne){
                        }

                        db.close();

                    } catch (NullPointerException e){
                    }

                    Intent searchIntent = new Intent(v.getContext(), BuyFullVersionActivity.class);
                    v.getContext().startActivity(searchIntent);
                }
            });

            confirmDeleteButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // Confirming only opens BuyFullVersionActivity; this listener removes no row
                    // from the database or the list.
                    Intent searchIntent = new Intent(v.getContext(), BuyFullVersionActivity.class);
                    v.getContext().startActivity(searchIntent);
                }
            });

            deleteButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // This tap only reveals the confirm button.
                    confirmDeleteButton.setVisibility(View.VISIBLE);

                }

            });



        }

    }

    @Override
    public void onBindViewHolder(CarDetailsViewHolder carDetailsViewHolder, int i) {

        //This makes sure that we are loading the correct item in the recycler view
        carDetailsViewHolder.noteId.setText(items.get(i).id);
        carDetailsViewHolder.yearView.setText(items.get(i).year);
        carDetailsViewHolder.makeView.setText(items.get(i).make);
        carDetailsViewHolder.modelView.setText(items.get(i).model);
        carDetailsViewHolder.vinView.setText(items.get(i).vin);
        carDetailsViewHolder.hpGoalView.setText(items.get(i).hpGoal);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
