/*
 * Binds a list of PartListItem rows to part cards in a RecyclerView and handles the taps on each
 * card. Each holder keeps the row id in a text view; a card tap reads it back, loads that part
 * through PartDatabaseHelper, copies its fields into AppState and opens PartAddedActivity in edit
 * mode. Deleting takes two steps: the delete button reveals a confirm button, and confirming
 * removes the row from the database and then from this list.
 */
package net.fennovio.otherparts;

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

public class PartListAdapter extends RecyclerView.Adapter<PartListAdapter.PartViewHolder> {

    /**
     * Holds the same list object the caller passed in, so the removals made by confirm-delete also
     * shrink the caller's list.
     */
    List<PartListItem> items;

    public PartListAdapter(List<PartListItem> items) {
        this.items = items;
    }

    public PartViewHolder createHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_part, parent, false);
        PartViewHolder partViewHolder = new PartViewHolder(itemView);
        return partViewHolder;
    }

    public void populateHolder(PartViewHolder noteViewHolder, int i) {

        // The row id is put into a TextView as well as shown, because both click handlers read it
        // back from there to find the database row.
        noteViewHolder.noteIdView.setText(items.get(i).noteId);
        noteViewHolder.partNameView.setText(items.get(i).partName);
        noteViewHolder.partDescView.setText(items.get(i).partDesc);
        noteViewHolder.partSupplierView.setText(items.get(i).partSupplier);
        noteViewHolder.partNumberView.setText(items.get(i).partNumber);
        noteViewHolder.partPriceView.setText(items.get(i).partPrice);
        noteViewHolder.partStatusView.setText(items.get(i).partStatus);
        noteViewHolder.gasketView.setText(items.get(i).partGasket);
        noteViewHolder.boltView.setText(items.get(i).partBolt);
        noteViewHolder.materialView.setText(items.get(i).partMaterial);
        // A recycled holder may come from a deleted card or one with its confirm button shown.
        noteViewHolder.card.setVisibility(View.VISIBLE);
        noteViewHolder.confirmDeleteButton.setVisibility(View.GONE);

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onBindViewHolder(PartViewHolder noteViewHolder, int i) {
        populateHolder(noteViewHolder, i);
    }

    @Override
    public PartViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createHolder(viewGroup, i);
    }

    public class PartViewHolder extends RecyclerView.ViewHolder {
        CardView card;
        TextView noteIdView;
        TextView partNameView;
        TextView partDescView;
        TextView partSupplierView;
        TextView partNumberView;
        TextView partPriceView;
        TextView partStatusView;
        TextView gasketView;
        TextView boltView;
        TextView materialView;
        Button deleteButton;
        Button confirmDeleteButton;

        PartViewHolder(final View itemView) {
            super(itemView);
            card = (CardView) itemView.findViewById(R.id.cv);
            // Flat cards: no corner radius and no extra shadow elevation.
            card.setRadius(0);
            card.setMaxCardElevation(0);

            noteIdView = (TextView) itemView.findViewById(R.id.note_id);
            partNameView = (TextView) itemView.findViewById(R.id.tvPartName);
            partDescView = (TextView) itemView.findViewById(R.id.tvPartDesc);
            partSupplierView = (TextView) itemView.findViewById(R.id.tvPartSupplier);
            partNumberView = (TextView) itemView.findViewById(R.id.tvPartNumber);
            partPriceView = (TextView) itemView.findViewById(R.id.tvPartPrice);
            partStatusView = (TextView) itemView.findViewById(R.id.tvPartStatus);
            gasketView = (TextView) itemView.findViewById(R.id.tvPartGasket);
            boltView = (TextView) itemView.findViewById(R.id.tvPartBolt);
            materialView = (TextView) itemView.findViewById(R.id.tvPartMaterial);

            deleteButton = (Button) itemView.findViewById(R.id.btnDeletePart);
            confirmDeleteButton = (Button) itemView.findViewById(R.id.btnDeletePartConfirm);

            card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The id text has to be a decimal integer; Integer.valueOf throws
                    // NumberFormatException otherwise, and only NullPointerException is caught
                    // below.
                    int id = Integer.valueOf(noteIdView.getText().toString());

                    try {
                        PartDatabaseHelper dbOpen = new PartDatabaseHelper(v.getContext());
                        // If getPart returns null, the first getter throws, the handler returns
                        // and no AppState field changes, so the form is not opened.
                        Part note = dbOpen.getPart(id);

                        AppState.editPartName = note.getPartName();
                        AppState.editPartDesc = note.getPartDesc();
                        AppState.editPartNumber = note.getPartNumber();
                        AppState.editPartPrice = note.getPartPrice();
                        AppState.editPartStatus = note.getPartStatus();
                        AppState.editPartSupplier = note.getPartSupplier();
                        AppState.editPartId = String.valueOf(note.getId());
                        AppState.editPartGasket = note.getPartGasket();
                        AppState.editPartBolt = note.getPartBolt();
                        AppState.editPartMaterial = note.getPartMaterial();
                        AppState.conditionNew = "edit";
                        dbOpen.close();
                    } catch (NullPointerException e) {
                        return;
                    }

                    // Set again after the try so the form opens in edit mode for "other".
                    AppState.conditionNew = "edit";
                    AppState.conditionOther = "other";

                    Intent otherEditIntent = new Intent(v.getContext(), PartAddedActivity.class);
                    v.getContext().startActivity(otherEditIntent);

                }
            });

            confirmDeleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The card is hidden at once, and once the row is deleted it is also taken out
                    // of the adapter's list.
                    card.setVisibility(View.INVISIBLE);

                    // Read after the card is hidden, so a parse failure here still leaves the card
                    // hidden.
                    int id = Integer.valueOf(noteIdView.getText().toString());

                    // If this block throws NullPointerException, the list is left as it was but
                    // the card stays hidden until it is bound again.
                    try {
                        PartDatabaseHelper dbOpen = new PartDatabaseHelper(v.getContext());
                        Part note = dbOpen.getPart(id);
                        dbOpen.deletePart(note);
                        dbOpen.close();
                        // The item is removed before notifying. The second getAdapterPosition
                        // still returns the old index because the adapter has not yet been told of
                        // the removal, so the list and the view agree.
                        items.remove(getAdapterPosition());
                        notifyItemRemoved(getAdapterPosition());
                    } catch (NullPointerException e) {}

                }
            });

            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Only reveals the confirm button; nothing is deleted until that is tapped,
                    // and populateHolder hides it again when the holder is rebound.
                    confirmDeleteButton.setVisibility(View.VISIBLE);

                }
            });

        }
    }


}
