/*
 * Shows a list of CylinderHeadItem values in part_head cards and turns taps on them into edit or
 * delete actions on the HeadDatabase table. Each card's noteId text carries the head's database
 * id: a tap on the card parses it, loads that head, copies its fields into static AppState fields
 * and opens CylinderHeadAddActivity with an Intent that carries no extras. Deleting takes two
 * taps: the delete button shows a confirm button, and the confirm button hides the card, deletes
 * the row, removes the item from the shared list and notifies the adapter. bindHolder resets both
 * of those visibility changes for each row it shows.
 */
package net.fennovio.cylheads;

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
 * Declared with the raw Adapter type, which is why the two RecyclerView callbacks below take the
 * base ViewHolder and forward to typed methods.
 */
public class CylinderHeadAdapter extends RecyclerView.Adapter {

    /**
     * Inner, not static, so its click handlers can reach the adapter's items list and
     * notifyItemRemoved.
     */
    public class CylinderHeadViewHolder extends RecyclerView.ViewHolder {
        CardView cardView;
        /**
         * Holds the row's database id as text; both click handlers parse it with Integer.valueOf
         * outside their try blocks, so text that is not an integer throws NumberFormatException
         * uncaught.
         */
        TextView noteId;

        TextView partNameView;
        TextView partDescView;
        TextView partSupplierView;
        TextView partNumberView;
        TextView partPriceView;
        TextView partStatusView;
        TextView intakeValveSizeView;
        TextView intakePortVolView;
        TextView intakePortDimensionView;
        TextView intakePortLocationView;
        TextView exhaustValveSizeView;
        TextView exhaustPortVolView;
        TextView exhaustPortDimensionView;
        TextView exhaustPortLocationView;
        TextView headGasketCylinderBoreView;
        TextView headGasketThicknessView;
        TextView deckHeightView;
        TextView headCCView;

        Button deleteHeadButton;
        Button deletePartConfirmButton;


        CylinderHeadViewHolder(final View itemView) {
            super(itemView);
            // Zero radius gives the card square corners.
            cardView = (CardView)itemView.findViewById(R.id.cv);
            cardView.setRadius(0);
            cardView.setMaxCardElevation(0);
            noteId = (TextView)itemView.findViewById(R.id.note_id);


            partNameView = (TextView)itemView.findViewById(R.id.tvPartName);
            partDescView = (TextView)itemView.findViewById(R.id.tvPartDesc);
            partSupplierView = (TextView)itemView.findViewById(R.id.tvPartSupplier);
            partNumberView = (TextView)itemView.findViewById(R.id.tvPartNumber);
            partPriceView = (TextView)itemView.findViewById(R.id.tvPartPrice);
            partStatusView = (TextView)itemView.findViewById(R.id.tvPartStatus);
            intakeValveSizeView = (TextView)itemView.findViewById(R.id.tvIntakeValveSize);
            intakePortVolView = (TextView)itemView.findViewById(R.id.tvIntakePortVol);
            intakePortDimensionView = (TextView)itemView.findViewById(R.id.tvIntakePortDimension);
            intakePortLocationView = (TextView)itemView.findViewById(R.id.tvIntakePortLocation);
            exhaustValveSizeView = (TextView)itemView.findViewById(R.id.tvExhaustValveSize);
            exhaustPortVolView = (TextView)itemView.findViewById(R.id.tvExhaustPortVol);
            exhaustPortDimensionView = (TextView)itemView.findViewById(R.id.tvExhaustPortDimension);
            exhaustPortLocationView = (TextView)itemView.findViewById(R.id.tvExhaustPortLocation);
            headGasketCylinderBoreView = (TextView)itemView.findViewById(R.id.tvHeadGasketCylinderBore);
            headGasketThicknessView = (TextView)itemView.findViewById(R.id.tvHeadgasketThickness);
            deckHeightView = (TextView)itemView.findViewById(R.id.tvDeckHeight);
            headCCView = (TextView)itemView.findViewById(R.id.tvHeadCC);

            deleteHeadButton = (Button)itemView.findViewById(R.id.btnDeleteHead);
            deletePartConfirmButton = (Button)itemView.findViewById(R.id.btnDeletePartConfirm);

            cardView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {

                    // Parsed on each tap rather than captured at construction, because the holder
                    // is reused and every bind rewrites noteId.
                    int idNumber = Integer.valueOf(noteId.getText().toString());
                    CylinderHead head;

                    // Only NullPointerException is caught. A null field stops the copy at that
                    // line, and then no edit screen opens: AppState would hold a mix of this
                    // head's values and an earlier head's.
                    try {

                        // Hand the selected head's values to the edit screen
                        HeadDatabase dbHead = new HeadDatabase(view.getContext());
                        // getHead returns null when no row has this id, so the next call throws,
                        // the catch returns, and AppState is left untouched.
                        head = dbHead.getHead(idNumber);
                        // Called only for their null checks: a null name or description throws
                        // here, before any AppState field is written.
                        head.getPartName().toString();
                        head.getPartDesc().toString();
                        AppState.editPartName = head.getPartName().toString();
                        AppState.editPartDesc = head.getPartDesc().toString();
                        AppState.editPartNumber = head.getPartNumber().toString();
                        AppState.editPartPrice = head.getPartPrice().toString();
                        AppState.editPartStatus = head.getPartStatus().toString();
                        AppState.editPartSupplier = head.getPartSupplier().toString();
                        AppState.editPartId = String.valueOf(head.getId());

                        AppState.conditionNew = "edit";

                        // From here only intakeValve is dereferenced; the later values go into
                        // AppState as they are, nulls included, so they cannot abort the copy.
                        AppState.editIntakeValve = head.getIntakeValve().toString();
                        AppState.editIntakePortVol = head.getIntakePortVol();
                        AppState.editIntakePortDimension = head.getIntakePortDimension();
                        AppState.editIntakePortWidth = head.getIntakePortWidth();
                        AppState.editIntakePortLocation = head.getIntakePortLocation();
                        AppState.editExhaustValve = head.getExhaustValve();
                        AppState.editExhaustPortVol = head.getExhaustPortVol();
                        AppState.editExhaustPortDimension = head.getExhaustPortDimension();
                        AppState.editExhaustPortWidth = head.getExhaustPortWidth();
                        AppState.editExhaustPortLocation = head.getExhaustPortLocation();
                        AppState.editHeadGasket = head.getHeadGasket();

                        AppState.editHeadBolt = head.getHeadBolt();
                        AppState.editHeadMaterial = head.getHeadMaterial();
                        AppState.editHeadGasketThickness = head.getHeadGasketThickness();
                        AppState.deckHeight = head.getDeckHeight();
                        AppState.editCombustionChamber = head.getCombustionChamber();
                        AppState.standardType = head.getMetricSae();


                        // Reached only when every copy succeeded; an exception above skips this
                        // close.
                        dbHead.close();
                    }catch(NullPointerException e) {
                        return;
                    }


                    // Set after the try as well, so every launch from here sees conditionNew
                    // "edit" and conditionOther "head"; the Intent below passes no values of its
                    // own.
                    AppState.conditionNew = "edit";
                    AppState.conditionOther = "head";

                    Intent queryIntent = new Intent(view.getContext(), CylinderHeadAddActivity.class);
                    view.getContext().startActivity(queryIntent);

                }
            });

            // If the row is already gone, getHead returns null and deleteHead throws on it; the
            // catch swallows that, leaving the item in the list with its card invisible until it
            // is bound again.
            deletePartConfirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The card is hidden before the database work; once the head is deleted its
                    // row leaves the list.
                    cardView.setVisibility(View.INVISIBLE);
                    int idNumber = Integer.valueOf(noteId.getText().toString());
                    CylinderHead head;
                    try {
                        HeadDatabase dbHead = new HeadDatabase(view.getContext());
                        head = dbHead.getHead(idNumber);

                        dbHead.deleteHead(head);

                        dbHead.close();
                        // The position is read twice before the adapter is notified, so both reads
                        // give the same index; deleting the third card removes index 2 and
                        // notifies index 2. The removal also shrinks the caller's list.
                        items.remove(getAdapterPosition());
                        notifyItemRemoved(getAdapterPosition());

                    }catch(NullPointerException e) {

                    }
                }
            });


            // Only reveals the confirm button; nothing is deleted until that second tap, and
            // bindHolder hides the confirm button again on each bind.
            deleteHeadButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    deletePartConfirmButton.setVisibility(View.VISIBLE);

                }
            });





        }
    }
    /**
     * Keeps the caller's list itself, not a copy. Later changes to it show on the next bind; only
     * a confirmed delete notifies the adapter.
     */
    public CylinderHeadAdapter(List<CylinderHeadItem> items) {
        this.items = items;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    /**
     * Inflates without attaching, as RecyclerView adds the view itself; passing the parent still
     * applies its layout parameters.
     */
    public CylinderHeadViewHolder createHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.part_head, parent, false);
        CylinderHeadViewHolder evh = new CylinderHeadViewHolder(v);
        return evh;
    }

    /**
     * Every view is set on every bind because holders are recycled; the noteId set here is what
     * the click handlers parse and look up with getHead, so it must be the head's id as digits.
     */
    public void bindHolder(CylinderHeadViewHolder holder, int position) {
        holder.noteId.setText(items.get(position).noteId);

        holder.partNameView.setText(items.get(position).partName);
        holder.partDescView.setText(items.get(position).partDesc);
        holder.partSupplierView.setText(items.get(position).partSupplier);
        holder.partNumberView.setText(items.get(position).partNumber);
        holder.partPriceView.setText(items.get(position).partPrice);
        holder.partStatusView.setText(items.get(position).partStatus);
        holder.intakeValveSizeView.setText(items.get(position).intakeValve);
        holder.intakePortVolView.setText(items.get(position).intakePortVol);
        holder.intakePortDimensionView.setText(items.get(position).intakePortDimension);
        holder.intakePortLocationView.setText(items.get(position).intakePortLocation);
        holder.exhaustValveSizeView.setText(items.get(position).exhaustValve);
        holder.exhaustPortVolView.setText(items.get(position).exhaustPortVol);
        holder.exhaustPortDimensionView.setText(items.get(position).exhaustPortDimension);
        holder.exhaustPortLocationView.setText(items.get(position).exhaustPortLocation);
        holder.headGasketCylinderBoreView.setText(items.get(position).headGasketCylinderBore);
        holder.headGasketThicknessView.setText(items.get(position).headGasketThickness);
        holder.deckHeightView.setText(items.get(position).deckHeight);
        holder.headCCView.setText(items.get(position).headCC);
        // A recycled holder may come from a deleted or half-deleted card.
        holder.cardView.setVisibility(View.VISIBLE);
        holder.deletePartConfirmButton.setVisibility(View.GONE);

    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder v, int i) {
        // The cast holds because onCreateViewHolder always returns a CylinderHeadViewHolder from
        // createHolder.
        bindHolder(((CylinderHeadViewHolder)v), i);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createHolder(viewGroup, i);
    }

    /**
     * Package-private and shared with the caller; the confirm handler removes from it directly.
     */
    List<CylinderHeadItem> items;
}
