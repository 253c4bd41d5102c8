/*
 * Shows stored air intake parts as cards in a RecyclerView and lets the user open or delete each
 * one. bindItem copies each AirIntakeItem's text into a card and keeps the row id as text in the
 * noteId view. The card's listeners read that id back when tapped and load the row through
 * AirIntakeDatabase.loadById. A tap on the card copies the row's columns into static AppState
 * fields and starts AirIntakeAddedActivity. Deleting needs two taps: deleteButton only reveals
 * deleteConfirmButton, and that second button deletes the row and drops the item from the list.
 */
package net.fennovio.intake;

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

public class AirIntakeAdapter extends RecyclerView.Adapter<AirIntakeAdapter.AirIntakeViewHolder> {

    /**
     * Held by reference, not copied, so the list the caller passed and this adapter see the same
     * removals; getItemCount and bindItem both read it.
     */
    List<AirIntakeItem> items;

    public AirIntakeAdapter(List<AirIntakeItem> modelData) {
        items = modelData;
    }

    @Override
    public AirIntakeViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches the item view itself. The parent is
        // still passed so the layout's parameters are resolved against it.
        View itemView = LayoutInflater.from(viewGroup.getContext()).
                inflate(R.layout.item_part, viewGroup, false);

        AirIntakeViewHolder cardViewHolder = new AirIntakeViewHolder(itemView);
        return cardViewHolder;
    }

    @Override
    public void onBindViewHolder(AirIntakeViewHolder view, int position) {
        // All binding goes through bindItem, so the visibility resets done there also apply to
        // recycled holders.
        bindItem(view, position);
    }



    @Override
    public int getItemCount() {
        // An empty list shows no cards.
        return items.size();
    }
    /*
      static class holds the references to the widgets
      for the card
    */
    public class AirIntakeViewHolder extends RecyclerView.ViewHolder {
        CardView cardView;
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
        Button deleteConfirmButton;

        /**
         * As an inner class, each holder reaches the adapter's items list and notifyItemRemoved.
         * The lookups and listeners are set up once per holder and then reused for whatever
         * position it is bound to later. That is why the handlers read the id from noteId at click
         * time instead of capturing it here.
         */
        AirIntakeViewHolder(View itemView) {
            super(itemView);

            cardView = (CardView)itemView.findViewById(R.id.cv);
            // Zero radius and zero maximum elevation draw the card flat with square corners.
            cardView.setRadius(0);
            cardView.setMaxCardElevation(0);

            // noteId carries the database row id as text, and both click handlers parse it back.
            noteId = (TextView)itemView.findViewById(R.id.note_id);

            partName = (TextView)itemView
                    .findViewById(R.id.tvPartName);
            partDesc = (TextView)itemView
                    .findViewById(R.id.tvPartDesc);
            partSupplier = (TextView)itemView
                    .findViewById(R.id.tvPartSupplier);
            partNumber = (TextView)itemView
                    .findViewById(R.id.tvPartNumber);
            partPrice = (TextView)itemView
                    .findViewById(R.id.tvPartPrice);
            partStatus = (TextView)itemView
                    .findViewById(R.id.tvPartStatus);
            partGasket = (TextView)itemView
                    .findViewById(R.id.tvPartGasket);
            partBolt = (TextView)itemView
                    .findViewById(R.id.tvPartBolt);
            partMaterial = (TextView)itemView
                    .findViewById(R.id.tvPartMaterial);

            deleteButton = (Button) itemView
                    .findViewById(R.id.btnDeletePart);
            deleteConfirmButton = (Button) itemView
                    .findViewById(R.id.btnDeletePartConfirm);

            cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // This parse sits outside the try, so noteId text that is not a whole number
                    // throws NumberFormatException here, and the catch below does not handle it.
                    int id = Integer.valueOf(noteId.getText().toString());

                    // A null column makes toString throw partway through. Fields assigned before
                    // it keep the new values, and the edit screen is then not opened.
                    try {
                        AirIntakeDatabase db = new AirIntakeDatabase(view.getContext());
                        // If the row no longer exists, loadById returns null and the first getter
                        // below throws NullPointerException. The catch turns that into a silent
                        // return.
                        AirIntakeRecord wishRecord = db.loadById(id);
                        // The column-to-field pairings are fixed here, for example part name into
                        // editPartName and supplier into editPartSupplier. Changing one changes what is handed
                        // on through AppState.
                        AppState.editPartName = wishRecord.getPartName().toString();
                        AppState.editPartDesc = wishRecord.getPartDesc().toString();
                        AppState.editPartNumber = wishRecord.getPartNumber().toString();
                        AppState.editPartPrice = wishRecord.getPartPrice().toString();
                        AppState.editPartStatus = wishRecord.getPartStatus().toString();
                        AppState.editPartSupplier =  wishRecord.getPartSupplier().toString();
                        AppState.editPartId =  String.valueOf(wishRecord.getId());
                        // These last seven columns are copied without toString, so a null column
                        // reaches AppState as null instead of stopping the handler.
                        AppState.editPartGasket =  wishRecord.getPartGasket();
                        AppState.editPartBolt =  wishRecord.getPartBolt();
                        AppState.editPartMaterial =  wishRecord.getPartMaterial();
                        AppState.editMafTb = wishRecord.getMafTb();
                        AppState.editAirflowSize = wishRecord.getAirflowSize();
                        AppState.editIntakeInjectorSize = wishRecord.getInjectorSize();
                        AppState.editIntakeHeight = wishRecord.getIntakeHeight();
                        AppState.conditionNew = "edit";
                        // db.close is reached only when every getter above succeeded.
                        db.close();

                    } catch (NullPointerException ex) {
                        return;
                    }
                    // Set again after the try so the next screen opens in edit mode for
                    // "airintake".
                    AppState.conditionNew = "edit";
                    // conditionOther tells the edit screen which part type it is editing;
                    // ManifoldAdapter writes "manifold" to the same field.
                    AppState.conditionOther ="airintake";

                    // move next activity
                    Intent newIntent = new Intent(view.getContext(), AirIntakeAddedActivity.class);
                    view.getContext().startActivity(newIntent);
                }
            });

            deleteConfirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The card is hidden before the delete runs, and once the row is deleted it is
                    // also taken out of the adapter's list.
                    cardView.setVisibility(View.INVISIBLE);

                    // The same unguarded parse as the card click: a non-numeric noteId throws
                    // before the try.
                    int id = Integer.valueOf(noteId.getText().toString());

                    try {
                        AirIntakeDatabase db = new AirIntakeDatabase(view.getContext());
                        AirIntakeRecord wishRecord = db.loadById(id);
                        // If loadById returned null, delete throws on getId and the catch skips
                        // the list removal. The hidden card then keeps its slot until bindItem
                        // makes it visible again.
                        db.delete(wishRecord);
                        db.close();
                        // List.remove(int) removes by index. notifyItemRemoved then tells
                        // RecyclerView that only this slot changed, so the other cards are not
                        // rebound.
                        items.remove(getAdapterPosition());
                        notifyItemRemoved(getAdapterPosition());
                    } catch (NullPointerException ex){

                    }

                }
            });

            deleteButton.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View view) {
                    // This tap only reveals the confirm button, and bindItem hides it again on
                    // every bind.
                    deleteConfirmButton.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    /**
     * Builds a holder exactly as onCreateViewHolder does, from item_part with attachToRoot false.
     */
    public AirIntakeViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.item_part, parent, false);

        AirIntakeViewHolder cardViewHolder = new AirIntakeViewHolder(itemView);
        return cardViewHolder;
    }

    public void bindItem(AirIntakeViewHolder holder, int position) {
        // Each value is read from the item at position and set as text. TextView shows a null
        // value as empty text.
        holder.noteId.setText(items.get(position).noteId);
        holder.partName.setText(items.get(position).partName);
        holder.partDesc.setText(items.get(position).partDesc);
        holder.partSupplier.setText(items.get(position).partSupplier);
        holder.partNumber.setText(items.get(position).partNumber);
        holder.partPrice.setText(items.get(position).partPrice);
        holder.partStatus.setText(items.get(position).partStatus);
        holder.partGasket.setText(items.get(position).partGasket);
        holder.partBolt.setText(items.get(position).partBolt);
        holder.partMaterial.setText(items.get(position).partMaterial);
        // A recycled holder may come from a deleted card or one with its confirm button shown.
        holder.cardView.setVisibility(View.VISIBLE);
        holder.deleteConfirmButton.setVisibility(View.GONE);
    }



    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // Only defers to the base class.
        super.onAttachedToRecyclerView(recyclerView);
    }
}
