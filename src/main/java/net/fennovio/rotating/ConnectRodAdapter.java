/*
 * Shows a list of connecting rods as cards and turns taps on them into edits and deletions.
 * onBindViewHolder copies a ConnectRodItem's strings into the holder's views, including the row id
 * as text. Each holder's click handlers later read that id back and look the rod up through
 * ConnectRodDbHelper. They then either fill AppState and start ConnectRodAddActivity, or delete
 * the row and remove its card.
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

/**
 * Binds each ConnectRodItem to an item_connect_rod card. Tapping a card opens the rod for editing,
 * and the two buttons delete it in two steps.
 */
public class ConnectRodAdapter extends RecyclerView.Adapter<ConnectRodAdapter.ConnectRodViewHolder> {
    List<ConnectRodItem> items;

    /**
     * Keeps the list it is given, not a copy, so a deletion here also removes the entry from the
     * caller's list.
     */
    public ConnectRodAdapter(List<ConnectRodItem> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        // Read fresh on each call, so the count follows the list after a delete removes an entry.
        return items.size();
    }

    @Override
    public ConnectRodViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflating with attachToRoot set to false lets RecyclerView attach the card itself, while
        // the parent still supplies the layout parameters.
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        return new ConnectRodViewHolder(inflater.inflate(R.layout.item_connect_rod, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(ConnectRodViewHolder viewHolder, int i) {
        // noteId carries the row id as text. The click and delete handlers parse it back to an
        // int.
        viewHolder.noteId.setText(items.get(i).noteId);
        viewHolder.partName.setText(items.get(i).partName);
        viewHolder.partDesc.setText(items.get(i).partDesc);
        // The item fields without the part prefix, from supplier through material, go into the
        // views that carry it.
        viewHolder.partSupplier.setText(items.get(i).supplier);
        viewHolder.partNumber.setText(items.get(i).partNumber);
        viewHolder.partPrice.setText(items.get(i).price);
        viewHolder.partStatus.setText(items.get(i).status);
        viewHolder.partGasket.setText(items.get(i).gasket);
        viewHolder.partBolt.setText(items.get(i).bolt);
        viewHolder.partMaterial.setText(items.get(i).material);
        viewHolder.rodLength.setText(items.get(i).length);
        viewHolder.rodStyle.setText(items.get(i).style);
        viewHolder.wristPin.setText(items.get(i).wristPin);
        viewHolder.crankEndBore.setText(items.get(i).crankEndBore);
        viewHolder.wristEndBore.setText(items.get(i).wristEndBore);
        viewHolder.crankEndWidth.setText(items.get(i).crankEndWidth);
        // A recycled holder may carry a hidden card or a shown confirm button from another row.
        viewHolder.card.setVisibility(View.VISIBLE);
        viewHolder.deleteConfirmButton.setVisibility(View.GONE);
    }

    /**
     * Holds the views of one card and wires up the edit, delete and confirm-delete clicks.
     */
    public class ConnectRodViewHolder extends RecyclerView.ViewHolder {
        CardView card;
        /**
         * Its text is the only link from a card to its database row, and both click handlers parse
         * it.
         */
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
        TextView rodLength;
        TextView rodStyle;
        TextView wristPin;
        TextView crankEndBore;
        TextView wristEndBore;
        TextView crankEndWidth;
        Button deleteButton;
        Button deleteConfirmButton;

        /**
         * Looks up every view once, so binding only has to set text. It also attaches the three
         * click listeners, which stay for the life of the holder.
         */
        ConnectRodViewHolder(View itemView) {
            super(itemView);
            card = (CardView) itemView.findViewById(R.id.cv);
            // Zero radius and zero maximum elevation give a flat card with square corners.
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
            rodLength = (TextView) itemView.findViewById(R.id.tvRodLength);
            rodStyle = (TextView) itemView.findViewById(R.id.tvRodStyle);
            wristPin = (TextView) itemView.findViewById(R.id.tvRodWristPin);
            crankEndBore = (TextView) itemView.findViewById(R.id.tvRodCrankEndBore);
            wristEndBore = (TextView) itemView.findViewById(R.id.tvRodWristEndBore);
            crankEndWidth = (TextView) itemView.findViewById(R.id.tvRodCrankEndWidth);
            deleteButton = (Button) itemView.findViewById(R.id.btnDeletePart);
            deleteConfirmButton = (Button) itemView.findViewById(R.id.btnDeletePartConfirm);
            card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Parses the id text placed by onBindViewHolder, so a card showing "12" looks
                    // up row 12.
                    int rodId = Integer.valueOf(noteId.getText().toString());
                    try {
                        // Copies the row into the AppState fields that
                        // ConnectRodAddActivity.loadEditData reads back.
                        ConnectRodDbHelper rodDbHelper = new ConnectRodDbHelper(v.getContext());
                        // If getPart returns null, rod.getPartName() throws at once, so no
                        // AppState field is touched and the catch returns.
                        ConnectRod rod = rodDbHelper.getPart(rodId);
                        AppState.editPartName = rod.getPartName();
                        AppState.editPartDesc = rod.getPartDesc();
                        AppState.editPartSupplier = rod.getSupplier();
                        AppState.editPartNumber = rod.getPartNumber();
                        AppState.editPartPrice = rod.getPrice();
                        AppState.editPartGasket = rod.getGasket();
                        AppState.editPartBolt = rod.getBolt();
                        AppState.editPartMaterial = rod.getMaterial();
                        AppState.editRodLength = rod.getLength();
                        AppState.editRodStyle = rod.getStyle();
                        AppState.editRodWristPin = rod.getWristPin();
                        AppState.editRodCrankEndBore = rod.getCrankEndBore();
                        AppState.editRodWristEndBore = rod.getWristEndBore();
                        AppState.editRodCrankEndWidth = rod.getCrankEndWidth();
                        // The unit system is stored under standardType rather than an
                        // edit-prefixed field.
                        AppState.standardType = rod.getUnitSystem();
                        AppState.editPartStatus = rod.getStatus();
                        // The int id goes back to text, so row 12 is stored as "12".
                        AppState.editPartId = String.valueOf(rod.getId());
                        rodDbHelper.close();
                    } catch (NullPointerException ex) {
                        // No such row: open no form with earlier values.
                        return;
                    }

                    // These two flags are set only after every edit field has been filled, so a
                    // failed lookup does not set them.
                    AppState.conditionNew = "edit";
                    AppState.conditionOther = "connectingrod";
                    // The intent carries no extras; the form gets its values through the AppState
                    // fields set above.
                    Intent editIntent = new Intent(v.getContext(), ConnectRodAddActivity.class);
                    v.getContext().startActivity(editIntent);
                }
            });
            deleteConfirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The card is hidden before the database work starts, so it vanishes at once.
                    // onBindViewHolder makes a reused holder visible again.
                    card.setVisibility(View.INVISIBLE);
                    int rodId = Integer.valueOf(noteId.getText().toString());
                    try {
                        ConnectRodDbHelper rodDbHelper = new ConnectRodDbHelper(v.getContext());
                        ConnectRod rod = rodDbHelper.getPart(rodId);
                        // The handler fetches the full rod first because deletePart takes a
                        // ConnectRod rather than an id.
                        rodDbHelper.deletePart(rod);
                        rodDbHelper.close();
                        // The list removal and the notification come after the database delete, so
                        // they run only if nothing above threw a NullPointerException. Both use
                        // the holder's current adapter position.
                        items.remove(getAdapterPosition());
                        notifyItemRemoved(getAdapterPosition());
                    } catch (NullPointerException ex) {
                    }
                }
            });
            // Delete takes two steps. This button only reveals the confirm button.
            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only shows the confirm button; onBindViewHolder hides it again when the
                    // holder is bound to another row.
                    deleteConfirmButton.setVisibility(View.VISIBLE);
                }
            });
        }
    }
}
