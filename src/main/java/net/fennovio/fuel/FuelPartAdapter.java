/*
 * Binds FuelPartRow entries to fuel part cards and handles taps on them. The list passed in is the
 * one FuelListActivity fills, not a copy, so removals here also shrink FuelListActivity.partRows.
 * Each card keeps its database id in the note_id text view, and the click handlers parse that text
 * back into an int to look up the record. Tapping a card copies the stored record into AppState
 * edit fields and opens FuelAddActivity in edit mode. Tapping delete only reveals a confirm
 * button, and the confirm button deletes the row, hides the card and removes it from the list.
 */
package net.fennovio.fuel;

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
import net.fennovio.rideplanfree.R;

//Class gets each row and binds it

public class FuelPartAdapter extends RecyclerView.Adapter<FuelPartAdapter.PartViewHolder> {
    List<FuelPartRow> items;


    public FuelPartAdapter (List<FuelPartRow> items){
        this.items = items;
    }

    @Override
    public FuelPartAdapter.PartViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_fuel, viewGroup, false);
        PartViewHolder partViewHolder = new PartViewHolder(itemView);
        return partViewHolder;
    }

    @Override
    public void onBindViewHolder(PartViewHolder partViewHolder, int i) {
        // The click handlers parse this text with Integer.valueOf outside their try blocks, so it
        // must hold only the digits of the row id.
        partViewHolder.noteId.setText(items.get(i).noteId);
        partViewHolder.partName.setText(items.get(i).partName);
        partViewHolder.partDesc.setText(items.get(i).partDesc);
        partViewHolder.partSupplier.setText(items.get(i).partSupplier);
        partViewHolder.partNumber.setText(items.get(i).partNumber);
        partViewHolder.partPrice.setText(items.get(i).partPrice);
        partViewHolder.partStatus.setText(items.get(i).partStatus);
        partViewHolder.partGasket.setText(items.get(i).partGasket);
        partViewHolder.partBolt.setText(items.get(i).partBolt);
        partViewHolder.partMaterial.setText(items.get(i).partMaterial);
        // A recycled holder may come from a deleted card or one with its confirm button shown.
        partViewHolder.card.setVisibility(View.VISIBLE);
        partViewHolder.confirmButton.setVisibility(View.GONE);
    }



    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    /**
     * Holds one card's views and wires its three click handlers once, when the holder is created.
     * The handlers read the id from noteId at click time, so they still act on the right row after
     * the holder is bound to another row.
     */
    public class PartViewHolder extends RecyclerView.ViewHolder {
        CardView card;
        TextView noteId;
        TextView partName;
        TextView partDesc;
        TextView partSupplier;
        TextView partNumber;
        TextView partPrice;
        TextView partStatus;
        TextView partGasket;
        TextView partBolt;
        TextView partMaterial;
        Button deleteButton;
        Button confirmButton;

        PartViewHolder(View itemView) {
            super(itemView);
            card = (CardView)itemView.findViewById(R.id.cv);
            // The cards are drawn flat, with no corner radius and no maximum elevation.
            card.setRadius(0f);
            card.setMaxCardElevation(0);
            noteId = (TextView)itemView.findViewById(R.id.note_id);
            partName = (TextView)itemView.findViewById(R.id.tvPartName);
            partDesc = (TextView)itemView.findViewById(R.id.tvPartDesc);
            partSupplier = (TextView)itemView.findViewById(R.id.tvPartSupplier);
            partNumber = (TextView)itemView.findViewById(R.id.tvPartNumber);
            partPrice = (TextView)itemView.findViewById(R.id.tvPartPrice);
            partStatus = (TextView)itemView.findViewById(R.id.tvPartStatus);
            partGasket = (TextView)itemView.findViewById(R.id.tvPartGasket);
            partBolt = (TextView)itemView.findViewById(R.id.tvPartBolt);
            partMaterial = (TextView)itemView.findViewById(R.id.tvPartMaterial);
            deleteButton = (Button)itemView.findViewById(R.id.btnDeletePart);
            confirmButton = (Button)itemView.findViewById(R.id.btnDeletePartConfirm);
            card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int i = Integer.valueOf(noteId.getText().toString());
                    try
                    {
                        // Copies the stored record into AppState fields for the edit screen.
                        FuelDatabase dbHelper2 = new FuelDatabase(v.getContext());
                        // getPart returns null when the row is gone. The first getter call then
                        // throws NullPointerException, the catch returns, and the edit screen is
                        // not opened.
                        FuelInjectorRecord part = dbHelper2.getPart(i);
                        AppState.editPartName = part.getPartName();
                        AppState.editPartDesc = part.getPartDesc();
                        AppState.editPartNumber = part.getPartNumber();
                        AppState.editPartPrice = part.getPartPrice();
                        AppState.editPartStatus = part.getPartStatus();
                        AppState.editPartSupplier = part.getPartSupplier();
                        AppState.editPartId = String.valueOf(part.getId());
                        AppState.editPartGasket = part.getPartGasket();
                        AppState.editPartBolt = part.getPartBolt();
                        AppState.editPartMaterial = part.getPartMaterial();
                        AppState.conditionNew = "edit";
                        AppState.editInjectorSize = part.getInjectorSize();
                        AppState.editInjectorSizeCc = part.getInjectorSizeCc();
                        AppState.editInjectorPsi = part.getInjectorSizePsi();
                        AppState.dutyCycle = part.getDutyCycle();
                        AppState.injectorCount = part.getInjectorCount();
                        dbHelper2.close();
                    } catch(NullPointerException npe){
                        return;
                    }
                    //Need to move to new edit activity
                    AppState.conditionNew = "edit";
                    // conditionOther gets the same value the add button in FuelListActivity sets.
                    AppState.conditionOther = "fuelinjector";
                    Intent editIntent = new Intent(v.getContext(), FuelAddActivity.class);
                    v.getContext().startActivity(editIntent);
                }
            });
            confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The card is hidden at once, and once the row is deleted it is also taken
                    // out of the adapter's list.
                    card.setVisibility(View.INVISIBLE);
                    int i = Integer.valueOf(noteId.getText().toString());
                    try
                    {
                        FuelDatabase dbHelper2 = new FuelDatabase(v.getContext());
                        // When the row is already gone, getPart returns null and deletePart throws
                        // NullPointerException. The catch then skips the list removal, so the card
                        // stays hidden but remains in the list.
                        FuelInjectorRecord part = dbHelper2.getPart(i);
                        dbHelper2.deletePart(part);
                        dbHelper2.close();
                        // Removing and notifying use the same position because getAdapterPosition
                        // still returns the old index until notifyItemRemoved is processed.
                        items.remove(getAdapterPosition());
                        notifyItemRemoved(getAdapterPosition());
                    } catch(NullPointerException npe){
                        // ignored
                    }

                }
            });

            // Deleting takes two taps. onBindViewHolder hides the confirm button again whenever
            // the holder is reused.
            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Show the confirm button before deleting
                    confirmButton.setVisibility(View.VISIBLE);
                }
            });



        }
    }


}
