/*
 * Shows crank part items as cards in a RecyclerView and turns taps into an edit or a deletion of
 * the matching database row. Each card holds its row id as the text of its noteId view. The click
 * handlers parse that text at click time and pass it to CrankDatabaseHelper to load or delete the
 * row. Tapping a card copies the loaded fields into static AppState fields, sets edit mode and
 * opens CrankAddedActivity. Deleting takes two taps: the delete button reveals a confirm button,
 * and the confirm button deletes the row and removes the item from the list given to the
 * constructor.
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

public class CrankPartsAdapter extends RecyclerView.Adapter<CrankPartsAdapter.CrankPartViewHolder> {
    /**
     * This is the caller's own list object, since the constructor stores the reference it
     * receives; confirmed deletions remove items from it directly, so its owner sees the shorter
     * list.
     */
    List<CrankListItem> items;

    public CrankPartsAdapter(List<CrankListItem> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        // The list must be non-null, because the count is read straight from it.
        return items.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public CrankPartViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        // attachToRoot is false because RecyclerView adds the row view itself; the parent is still
        // passed so the layout's params apply. The view type i is ignored, so every row uses
        // item_crank.
        return new CrankPartViewHolder(inflater.inflate(R.layout.item_crank, viewGroup, false));
    }


    @Override
    public void onBindViewHolder(CrankPartViewHolder viewHolderTwo, int i) {
        // The id text written here is what both click handlers parse later, so it must be a
        // decimal integer.
        viewHolderTwo.noteId.setText(items.get(i).noteId);
        viewHolderTwo.partName.setText(items.get(i).partName);
        viewHolderTwo.partDesc.setText(items.get(i).partDesc);
        viewHolderTwo.partSupplier.setText(items.get(i).partSupplier);
        viewHolderTwo.partNumber.setText(items.get(i).partNumber);
        viewHolderTwo.partPrice.setText(items.get(i).partPrice);
        viewHolderTwo.partStatus.setText(items.get(i).partStatus);
        viewHolderTwo.partGasket.setText(items.get(i).partGasket);
        viewHolderTwo.partBolt.setText(items.get(i).partBolt);
        viewHolderTwo.partMaterial.setText(items.get(i).partMaterial);
        viewHolderTwo.crankStroke.setText(items.get(i).crankStroke);
        // A recycled holder may carry a hidden card or a shown confirm button from another row.
        viewHolderTwo.card.setVisibility(View.VISIBLE);
        viewHolderTwo.deleteConfirmButton.setVisibility(View.GONE);
    }

    /**
     * The listeners are set once per holder in the constructor and read noteId and the adapter
     * position only when clicked, so they act on whatever row the holder is bound to at that
     * moment.
     */
    public class CrankPartViewHolder extends RecyclerView.ViewHolder {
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
        TextView crankStroke;
        Button deleteButton;
        Button deleteConfirmButton;

        CrankPartViewHolder(View itemView) {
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
            crankStroke = (TextView) itemView.findViewById(R.id.tvCrankStroke);
            deleteButton = (Button) itemView.findViewById((R.id.btnDeletePart));
            deleteConfirmButton = (Button) itemView.findViewById((R.id.btnDeletePartConfirm));
            card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String noteIdTextFromList = noteId.getText().toString();
                    // Integer.valueOf runs outside the try, so non-numeric text throws
                    // NumberFormatException out of the handler instead of reaching the catch.
                    int noteIdTextFromListInt = Integer.valueOf(noteIdTextFromList);
                    try {
                        CrankDatabaseHelper mCrankDatabaseHelper = new CrankDatabaseHelper(v.getContext());
                        CrankEntry myAG = mCrankDatabaseHelper.getPart(noteIdTextFromListInt);
                        // The toString calls throw on a null name, description, number, price,
                        // status or supplier. Gasket, bolt, material, stroke and metricSae are
                        // copied without toString and may store null.
                        String editMyName = myAG.getPartName().toString();
                        String editMyNumber = myAG.getPartDesc().toString();
                        AppState.editPartName = myAG.getPartName().toString();
                        AppState.editPartDesc = myAG.getPartDesc().toString();
                        AppState.editPartNumber = myAG.getPartNumber().toString();
                        AppState.editPartPrice = myAG.getPartPrice().toString();
                        AppState.editPartStatus = myAG.getPartStatus().toString();
                        AppState.editPartSupplier = myAG.getPartSupplier().toString();
                        AppState.editPartId = String.valueOf(myAG.getId());
                        AppState.editPartGasket = myAG.getPartGasket();
                        AppState.editPartBolt = myAG.getPartBolt();
                        AppState.editPartMaterial = myAG.getPartMaterial();
                        AppState.conditionNew = "edit";
                        AppState.crankStroke = myAG.getCrankStroke();
                        AppState.standardType = myAG.getMetricSae();
                        mCrankDatabaseHelper.close();
                    } catch (NullPointerException ex) {
                        // No such row, or a null column: open no form with a mix of this record
                        // and earlier values.
                        return;
                    }

                    // These two flags and the edit fields set above are all that
                    // CrankAddedActivity receives from here, because the Intent carries no extras.
                    AppState.conditionNew = "edit";
                    AppState.conditionOther = "crank";
                    Intent intentStartText = new Intent(v.getContext(), CrankAddedActivity.class);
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
                        CrankDatabaseHelper mCrankDatabaseHelper = new CrankDatabaseHelper(v.getContext());
                        CrankEntry myAG = mCrankDatabaseHelper.getPart(noteIdTextFromListInt);
                        // If the row is already gone, getPart returns null and deletePart throws
                        // NullPointerException, so nothing is removed from the list; the hidden
                        // card becomes visible again on its next bind.
                        mCrankDatabaseHelper.deletePart(myAG);
                        mCrankDatabaseHelper.close();
                        // The holder's current adapter position finds the item. Removing it from
                        // the list before notifyItemRemoved keeps the count that RecyclerView was
                        // told in step with getItemCount.
                        items.remove(getAdapterPosition());
                        notifyItemRemoved(getAdapterPosition());
                    } catch (NullPointerException ex) {
                    }
                }
            });
            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only reveals the confirm button; no data changes until it is tapped, and the
                    // next bind hides it again.
                    deleteConfirmButton.setVisibility(View.VISIBLE);
                }
            });
        }
    }
}
