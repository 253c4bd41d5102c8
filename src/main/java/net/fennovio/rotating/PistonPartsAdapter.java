/*
 * Shows piston part items as cards in a RecyclerView and links each card to its row in the piston
 * database through the id text in its noteId view. Tapping a card loads the row with
 * PistonDatabaseHelper, copies its fields into static AppState edit fields, sets edit mode with
 * the "piston" kind and opens PistonAddActivity. Deleting takes two taps: the delete button shows
 * a confirm button, and confirming deletes the row and removes the item from the list that the
 * adapter shares with its creator. The click handlers read the id and the adapter position only
 * when clicked.
 */
package net.fennovio.rotating;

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

public class PistonPartsAdapter extends RecyclerView.Adapter<PistonPartsAdapter.PistonPartViewHolder> {
    /**
     * Holds the same list object the constructor received, so removals here change the caller's
     * list as well.
     */
    List<PistonItem> items;

    public PistonPartsAdapter(List<PistonItem> items) {this.items = items;}

    @Override
    public int getItemCount() {
        // The list must be non-null, because its size is the item count.
        return items.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public PistonPartViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        // Every view type uses item_piston. attachToRoot is false because RecyclerView attaches
        // the row itself.
        return new PistonPartViewHolder(inflater.inflate(R.layout.item_piston, viewGroup, false));
    }


    @Override
    public void onBindViewHolder(PistonPartViewHolder viewHolder, int i) {
        // Both click handlers parse this text back into a row id, so it must hold a decimal
        // integer.
        viewHolder.noteId.setText(items.get(i).noteId);
        viewHolder.partName.setText(items.get(i).partName);
        viewHolder.partDesc.setText(items.get(i).partDesc);
        viewHolder.partSupplier.setText(items.get(i).partSupplier);
        viewHolder.partNumber.setText(items.get(i).partNumber);
        viewHolder.partPrice.setText(items.get(i).partPrice);
        viewHolder.partStatus.setText(items.get(i).partStatus);
        viewHolder.partGasket.setText(items.get(i).partGasket);
        viewHolder.partBolt.setText(items.get(i).partBolt);
        viewHolder.partMaterial.setText(items.get(i).partMaterial);
        viewHolder.pistonBore.setText(items.get(i).pistonBore);
        viewHolder.pistonVolume.setText(items.get(i).pistonVolume);
        viewHolder.pistonPinStyle.setText(items.get(i).pistonPinStyle);
        viewHolder.pistonPinDiam.setText(items.get(i).pistonPinDiam);
        // A recycled holder may carry a hidden card or a shown confirm button from another row.
        viewHolder.card.setVisibility(View.VISIBLE);
        viewHolder.deleteConfirmButton.setVisibility(View.GONE);
    }

    /**
     * The listeners are created once per holder, and they read noteId and the adapter position at
     * click time, so after recycling they act on the newly bound row.
     */
    public class PistonPartViewHolder extends RecyclerView.ViewHolder {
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
        TextView pistonBore;
        TextView pistonVolume;
        TextView pistonPinStyle;
        TextView pistonPinDiam;
        Button deleteButton;
        Button deleteConfirmButton;

        PistonPartViewHolder(View itemView) {
            super(itemView);
            card = (CardView) itemView.findViewById(R.id.cv);
            card.setRadius(0.0F);
            card.setMaxCardElevation(0.0F);
            noteId = (TextView) itemView.findViewById(R.id.note_id);
            partName = (TextView) itemView.findViewById(R.id.tvPartName);
            partDesc = (TextView) itemView.findViewById(R.id.tvPartDesc);
            partSupplier = (TextView) itemView.findViewById(R.id.tvPartSupplier);
            partNumber = (TextView) itemView.findViewById(R.id.tvPartNumber);
            partPrice = (TextView) itemView.findViewById(R.id.tvPartPrice);
            partStatus = (TextView) itemView.findViewById(R.id.tvPartStatus);
            partGasket = (TextView) itemView.findViewById(R.id.tvPartGasket);
            partBolt = (TextView) itemView.findViewById(R.id.tvPartBolt);
            partMaterial = (TextView) itemView.findViewById(R.id.tvPartMaterial);
            pistonBore = (TextView) itemView.findViewById(R.id.tvPistonBore);
            pistonVolume = (TextView) itemView.findViewById(R.id.tvPistonVolume);
            pistonPinStyle = (TextView) itemView.findViewById(R.id.tvPistonPinStyle);
            pistonPinDiam = (TextView) itemView.findViewById(R.id.tvPistonPinDiam);
            deleteButton = (Button) itemView.findViewById((R.id.btnDeletePart));
            deleteConfirmButton = (Button) itemView.findViewById((R.id.btnDeletePartConfirm));
            card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String noteIdTextFromList = noteId.getText().toString();
                    // Parsing happens before the try, so a non-numeric id throws
                    // NumberFormatException out of the handler.
                    int noteIdTextFromListInt = Integer.valueOf(noteIdTextFromList);
                    try {
                        PistonDatabaseHelper mPistonDatabaseHelper = new PistonDatabaseHelper(v.getContext());
                        PistonRecord myAG = mPistonDatabaseHelper.getPart(noteIdTextFromListInt);
                        // The toString calls throw on a null name, description, number, price,
                        // status or supplier, which ends the handler through the catch; gasket,
                        // bolt, material and the piston fields are copied as they are and may be
                        // null.
                        String editMyName = myAG.getPartName().toString();
                        String editMyNumber = myAG.getPartDesc().toString();
                        AppState.editPistonName = myAG.getPartName().toString();
                        AppState.editPistonDesc = myAG.getPartDesc().toString();
                        AppState.editPistonNumber = myAG.getPartNumber().toString();
                        AppState.editPistonPrice = myAG.getPartPrice().toString();
                        AppState.editPistonStatus = myAG.getPartStatus().toString();
                        AppState.editPistonSupplier = myAG.getPartSupplier().toString();
                        // The same id goes into both editPistonId and editPartId.
                        AppState.editPistonId = String.valueOf((myAG.getId()));
                        AppState.editPartId = String.valueOf(myAG.getId());
                        AppState.editPistonGasket = myAG.getPartGasket();
                        AppState.editPistonBolt = myAG.getPartBolt();
                        AppState.editPistonMaterial = myAG.getPartMaterial();
                        AppState.conditionNew = "edit";
                        // compressiondist, carid and timeadded are not copied.
                        AppState.editPistonStyle = myAG.getPistonStyle();
                        AppState.editPistonHeadVolume = myAG.getHeadVolume();
                        AppState.pistonBore = myAG.getPistonBore();
                        AppState.editPinStyle = myAG.getPinStyle();
                        AppState.editPinDiameter = myAG.getPinDiam();
                        AppState.standardType = myAG.getMetricSae();
                        mPistonDatabaseHelper.close();
                    } catch (NullPointerException ex) {
                        // No such row, or a null column: open no form with a mix of this record
                        // and earlier values.
                        return;
                    }

                    // PistonAddActivity is started with a bare Intent, so the static fields set
                    // above are all it receives from this handler.
                    AppState.conditionNew = "edit";
                    AppState.conditionOther = "piston";
                    Intent intentStartText = new Intent(v.getContext(), PistonAddActivity.class);
                    v.getContext().startActivity(intentStartText);
                }
            });
            deleteConfirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The card is hidden before the delete, so it disappears even if the lookup
                    // throws. Once the row is deleted its item leaves the list.
                    card.setVisibility(View.INVISIBLE);
                    String noteIdTextFromList = noteId.getText().toString();
                    int noteIdTextFromListInt = Integer.valueOf(noteIdTextFromList);
                    try {
                        PistonDatabaseHelper mPistonDatabaseHelper = new PistonDatabaseHelper(v.getContext());
                        PistonRecord myAG = mPistonDatabaseHelper.getPart(noteIdTextFromListInt);
                        // When getPart finds no row, deletePart throws NullPointerException on the
                        // null record, so the list keeps the item; its card stays hidden until the
                        // next bind makes it visible.
                        mPistonDatabaseHelper.deletePart(myAG);
                        mPistonDatabaseHelper.close();
                        // The item is found by the holder's current adapter position, and it
                        // leaves the list before notifyItemRemoved, so the count RecyclerView was
                        // told matches getItemCount.
                        items.remove(getAdapterPosition());
                        notifyItemRemoved(getAdapterPosition());
                    } catch (NullPointerException ex) {
                    }
                    card.setVisibility(View.INVISIBLE);
                }
            });
            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only shows the confirm button; nothing is deleted until that button is
                    // tapped, and the next bind hides it again.
                    deleteConfirmButton.setVisibility(View.VISIBLE);
                }
            });
        }
    }

}
