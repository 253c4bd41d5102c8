/*
 * Shows exhaust part items as cards in a RecyclerView and turns taps on a card into either opening
 * an edit screen or deleting the part. Binding copies each item's text into the holder's views,
 * including the row id into noteId. The listeners, set once per holder, read that id back and
 * fetch the row through HeaderDatabase. For editing, they copy the row's fields into static
 * AppState fields and start the activity chosen by its exhaust part type. Deleting takes two taps:
 * the delete button reveals a confirm button, and confirming removes the row from the database and
 * the item from this list.
 */
package net.fennovio.exhaust;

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

public class PartAdapter extends RecyclerView.Adapter<PartAdapter.PartViewHolder> {


    /**
     * Held by reference, not copied. The confirm listener removes from it directly, so the list
     * the caller passed in shrinks too.
     */
    List<ExhaustItem> items;


    public PartAdapter(List<ExhaustItem> items){
        this.items = items;
    }

    @Override
    public PartAdapter.PartViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return inflateHolder(viewGroup, i);
    }

    @Override
    public void onBindViewHolder(PartViewHolder partViewHolder, int i) {
        fillHolder(partViewHolder, i);
    }

    /**
     * Inflates item_part with the parent supplying layout params but with attachToRoot false,
     * because RecyclerView attaches the view itself. Every row uses this same layout.
     */
    public PartAdapter.PartViewHolder inflateHolder(ViewGroup viewGroup, int i){
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_part, viewGroup, false);
        PartAdapter.PartViewHolder pvh = new PartAdapter.PartViewHolder(v);
        return pvh;
    }

    /**
     * Sets each text view from the item at position i. noteId gets the id that both listeners
     * later parse with Integer.valueOf, so it must hold a decimal row id.
     */
    public void fillHolder(PartViewHolder partViewHolder, int i){

        partViewHolder.noteId.setText(items.get(i).id);
        partViewHolder.partName.setText(items.get(i).partName);
        partViewHolder.partDesc.setText(items.get(i).partDesc);

        partViewHolder.partSupplier.setText(items.get(i).partSupplier);
        partViewHolder.partNumber.setText(items.get(i).partNumber);
        partViewHolder.partPrice.setText(items.get(i).partPrice);

        partViewHolder.partStatus.setText(items.get(i).partStatus);
        partViewHolder.partGasket.setText(items.get(i).partGasket);
        partViewHolder.partBolt.setText(items.get(i).partBolt);
        partViewHolder.partMaterial.setText(items.get(i).partMaterial);
        // A recycled holder may carry a hidden card or a shown confirm button from another row.
        partViewHolder.card.setVisibility(View.VISIBLE);
        partViewHolder.confirmButton.setVisibility(View.GONE);

    }

    @Override
    public int getItemCount() {
        // This count drops by one each time the confirm listener removes an item.
        return items.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    /**
     * Looks up each child view once per holder, so binding sets text and resets the delete state.
     * The listeners are set here too and read whatever id is in noteId at click time, so a
     * recycled holder acts on the row currently bound to it.
     */
    public class PartViewHolder extends RecyclerView.ViewHolder {

        CardView card;
        /**
         * Holds the bound row's id as text; both listeners read it at click time, and it is the
         * holder's only link to its database row.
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

        Button deleteButton;
        /**
         * Hidden on every bind by fillHolder and shown by deleteButton. Only this button runs the
         * delete.
         */
        Button confirmButton;



        PartViewHolder(View itemView) {

            super(itemView);

            card = (CardView)itemView.findViewById(R.id.cv);
            // A zero radius and zero maximum elevation give flat, square cards. This is set once
            // per holder because binding reuses the same view.
            card.setRadius(0f);
            card.setMaxCardElevation(0f);

            noteId = (TextView)itemView.findViewById(R.id.note_id);
            partName= (TextView)itemView.findViewById(R.id.tvPartName);
            partDesc = (TextView)itemView.findViewById(R.id.tvPartDesc);
            partSupplier = (TextView)itemView.findViewById(R.id.tvPartSupplier);

            partNumber = (TextView)itemView.findViewById(R.id.tvPartNumber);
            partPrice= (TextView)itemView.findViewById(R.id.tvPartPrice);
            partStatus = (TextView)itemView.findViewById(R.id.tvPartStatus);

            partGasket = (TextView)itemView.findViewById(R.id.tvPartGasket);
            partBolt= (TextView)itemView.findViewById(R.id.tvPartBolt);
            partMaterial = (TextView)itemView.findViewById(R.id.tvPartMaterial);

            deleteButton = (Button)itemView.findViewById(R.id.btnDeletePart);
            confirmButton = (Button)itemView.findViewById(R.id.btnDeletePartConfirm);
            // Loads the row by the id in noteId and hands its fields to the edit screen through
            // static AppState fields instead of Intent extras.
            card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    int noteParseId = Integer.valueOf(noteId.getText().toString());

                    try{

                        // A new helper is made on each click. getHeader leaves the handle open,
                        // and curDB.close() below closes it when the read succeeds.
                        HeaderDatabase curDB = new HeaderDatabase(view.getContext());
                        ExhaustManifoldRecord part;

                        part = curDB.getHeader(noteParseId);

                        // The add/edit screens read these AppState fields back in
                        // populateFields, so both sides must change together.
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

                        AppState.primarySize = part.getPrimarySize();
                        AppState.editCollectorSize = part.getCollectorSize();
                        AppState.editHeaderStyle = part.getHeaderStyle();




                        // populateFields on the add/edit screens fills the form only when
                        // conditionNew is "edit", as FuelAddActivity shows.
                        AppState.conditionNew = "edit";

                        AppState.editExhaustPart = part.getExhaustPart();
                        curDB.close();

                    }catch(NullPointerException npe){

                        // No such row (e.g. deleted from another screen): open no edit screen.
                        return;

                    }

                    AppState.conditionNew = "edit";
                    // conditionOther records which part kind is in use. FuelAddActivity sets it
                    // the same way, to "fuelinjector", before opening install notes.
                    AppState.conditionOther = "header";


                    // editExhaustPart selects the edit screen: "header", "midpipe" or "axleback". Any
                    // other value opens nothing, and a null one throws at equals.
                    if(AppState.editExhaustPart.equals("header")){
                        Intent editHeaderIntent = new Intent(view.getContext(), HeaderAddedActivity.class);

                        view.getContext().startActivity(editHeaderIntent);
                    }

                    if(AppState.editExhaustPart.equals("midpipe")){
                        Intent editMidPipeIntent = new Intent(view.getContext(), MidPipeAddActivity.class);
                        view.getContext().startActivity(editMidPipeIntent);

                    }

                    if(AppState.editExhaustPart.equals("axleback")){
                        Intent editAxleBackIntent = new Intent(view.getContext(), AxleBackAddActivity.class);
                        view.getContext().startActivity(editAxleBackIntent);
                    }
                }
            });

            confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The card is hidden at once; the row itself is deleted below by the id in
                    // noteId, and then leaves the list.
                    card.setVisibility(View.INVISIBLE);
                    int delete_id;
                    delete_id = Integer.valueOf(noteId.getText().toString());


                    try {

                        HeaderDatabase deleteDB;

                        deleteDB = new HeaderDatabase(view.getContext());
                        // If the row is already gone, getHeader returns null and deleteHeader
                        // throws NullPointerException when it reads the id. The catch below
                        // swallows it, so the item stays in the list and the card stays hidden.
                        deleteDB.deleteHeader(deleteDB.getHeader(delete_id));
                        deleteDB.close();
                        // getAdapterPosition gives the holder's current place in the list, so the
                        // removed item is the one this card shows, even after earlier removals
                        // have shifted positions.
                        items.remove(getAdapterPosition());
                        // notifyItemRemoved animates this single row out instead of rebinding the
                        // whole list.
                        notifyItemRemoved(getAdapterPosition());
                    } catch (NullPointerException n) {

                    }

                }
            });

            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // First tap of the two-tap delete: it only reveals confirmButton, and nothing
                    // is deleted until that button is pressed.
                    confirmButton.setVisibility(View.VISIBLE);
                }
            });


        }
    }
}
