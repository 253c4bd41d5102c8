/*
 * Shows tunes as cards in a RecyclerView, each card holding the tune id in a text view next to its
 * work name and description. Tapping a card reads the id back from that text and fetches the row
 * from TuneDatabase. It then copies the row's fields into the shared AppState edit fields and
 * opens MainTabActivity. Deleting takes two steps: the delete button reveals a confirm button, and
 * confirming removes the row from the database and the item from the list the adapter was given.
 */
package net.fennovio.tune;

import android.content.Intent;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.util.List;

import net.fennovio.rideplanfree.AppState;
import net.fennovio.rideplanfree.MainTabActivity;
import net.fennovio.rideplanfree.R;

public class TuneInfoAdapter extends RecyclerView.Adapter<TuneInfoAdapter.TuneInfoViewHolder> {
    /**
     * The list passed in is kept by reference, not copied, so confirmed deletes also shrink the
     * caller's list, which for TuneListActivity is its static nis.
     */
    List<TuneListItem> nnis;

    public TuneInfoAdapter(List<TuneListItem> inputIs){
        nnis = inputIs;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }
    @Override
    public TuneInfoAdapter.TuneInfoViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_work, viewGroup, false);
        TuneInfoViewHolder gvh = new TuneInfoViewHolder(v);
        return gvh;
    }
    @Override
    public void onBindViewHolder(TuneInfoAdapter.TuneInfoViewHolder groupViewHolder, int i) {
        // id is a String in TuneListItem, so this shows the digits; setText with an int would
        // instead be read as a resource id.
        groupViewHolder.noteIdView.setText(nnis.get(i).id);
        groupViewHolder.yearView.setText(nnis.get(i).workName);
        groupViewHolder.makeView.setText(nnis.get(i).workDesc);
        // A recycled card may be one hidden by a delete or showing its confirm button.
        groupViewHolder.cv.setVisibility(View.VISIBLE);
        groupViewHolder.co.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        return nnis.size();
    }

    public class TuneInfoViewHolder extends RecyclerView.ViewHolder {
        CardView cv;
        TextView noteIdView;
        TextView yearView;
        TextView makeView;
        Button del, co;


        /**
         * Looks up the card's views once and wires its three listeners; the radius and maximum
         * elevation are zeroed so the cards sit flat.
         */
        TuneInfoViewHolder(View v){
            super(v);
            cv = (CardView)v.findViewById(R.id.cv);
            cv.setRadius(0f);
            cv.setMaxCardElevation(0f);
            noteIdView = (TextView) v.findViewById(R.id.note_id);
            yearView = (TextView) v.findViewById(R.id.tvYear);
            makeView = (TextView) v.findViewById(R.id.tvMake);

            //  Loads the tapped tune into AppState for editing and opens MainTabActivity.
            cv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String ryd = yearView.getText().toString();
                    String rmk = makeView.getText().toString();
                    // The id is parsed from the hidden text set in onBindViewHolder; text that is
                    // not a number throws NumberFormatException, which is not caught here.
                    int rcons = Integer.valueOf(noteIdView.getText().toString());
                    try{
                        TuneDatabase dbt = new TuneDatabase(v.getContext());
                        TuneRecord tune = dbt.getTune(rcons);
                        // If getTune returned null, this call throws NullPointerException and the
                        // catch below returns, so nothing is copied and no activity starts.
                        String workName = tune.getWorkName().toString();
                        String workDesc = tune.getWorkDesc().toString();

                        // The Intent below carries no extras, so these static AppState fields are
                        // what hand the tune to the next screen.
                        AppState.conditionNewAlt = "edit";

                        AppState.editWorkId = String.valueOf(tune.getId());
                        AppState.editWorkName = tune.getWorkName();
                        AppState.editWorkDesc = tune.getWorkDesc();
                        AppState.editWorkDate = tune.getWorkDate();
                        AppState.editWorkMiles = tune.getWorkMiles();

                        AppState.airFuelRatio = tune.getAirFuelRatio();
                        AppState.volumetricEfficiency = tune.getVolumetricEfficiency();
                        AppState.bsfc = tune.getBaseSfc();
                        AppState.rpmGoal = tune.getSelectedRpm();
                        AppState.hpGoal = tune.getBoostLevel();


                        // The helper is closed only on the success path; when the catch returns,
                        // this close is skipped.
                        dbt.close();
                    } catch (NullPointerException npe){
                        return;
                    }

                    Intent ltsets = new Intent(v.getContext(), MainTabActivity.class);
                    v.getContext().startActivity(ltsets);
                }
            });

            del = (Button) v.findViewById(R.id.btnDeletePart);
            co = (Button) v.findViewById(R.id.btnDeletePartConfirm);

            co.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Hidden at once; once the tune is deleted its item leaves nnis and the list
                    // closes the gap.
                    cv.setVisibility(View.INVISIBLE);
                    final int rcons = Integer.valueOf(noteIdView.getText().toString());
                    try{
                        TuneDatabase dbt = new TuneDatabase(v.getContext());
                        TuneRecord tune = dbt.getTune(rcons);
                        // When no row has this id, getTune gives null and deleteTune throws
                        // NullPointerException, which the empty catch absorbs, so nnis is left
                        // unchanged.
                        dbt.deleteTune(tune);
                        dbt.close();
                        // The database row is removed first and the list item after, so a failed
                        // delete skips both list steps. getAdapterPosition is read again before
                        // notifyItemRemoved, while the adapter still reports the old position.
                        nnis.remove(getAdapterPosition());
                        notifyItemRemoved(getAdapterPosition());
                    } catch (NullPointerException npe){

                    }

                }
            });

            del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This only reveals the confirm button; onBindViewHolder hides it again when
                    // the holder is reused.
                    co.setVisibility(View.VISIBLE);
                }
            });
        }
    }
}
