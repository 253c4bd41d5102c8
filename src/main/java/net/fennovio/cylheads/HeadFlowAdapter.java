/*
 * Shows stored cylinder-head flow rows as cards in a RecyclerView and lets the user open a row for
 * editing or delete it. onCreateViewHolder inflates a card, and onBindViewHolder copies one
 * HeadFlowRow's id, part name and seven CFM readings into it. The id text is later parsed to look
 * the full record up again through HeadFlowDatabase. Tapping a card loads that record into static
 * AppState fields and starts HeadFlowAddActivity. Deleting takes two taps: one reveals the confirm
 * button, and the second removes the database row and the list entry together.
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

public class HeadFlowAdapter extends RecyclerView.Adapter {

    /**
     * Holds the caller's list itself, so removals made by the confirm handler change that list,
     * and getItemCount follows them.
     */
    List<HeadFlowRow> items;

    public HeadFlowAdapter(List<HeadFlowRow> items) {
        this.items = items;
    }

    /**
     * One card's views, looked up once per inflated layout. The click handlers read the row id
     * from noteId at click time, so they still act on the right row after the holder is rebound to
     * another one.
     */
    public class HeadFlowViewHolder extends RecyclerView.ViewHolder {
        TextView noteId;
        TextView partName;

        TextView cfm100Text;
        TextView cfm200Text;
        TextView cfm300Text;
        TextView cfm400Text;
        TextView cfm500Text;
        TextView cfm600Text;
        TextView cfm700Text;
        Button deleteButton;
        Button confirmButton;
        CardView cardView;

        HeadFlowViewHolder(View itemView) {
            super(itemView);
            cardView = (CardView)itemView.findViewById(R.id.cv);
            // A radius and maximum elevation of zero draw the card flat, with square corners.
            cardView.setRadius(0);
            cardView.setMaxCardElevation(0);
            noteId = (TextView)itemView.findViewById(R.id.note_id);
            partName = (TextView)itemView.findViewById(R.id.tvPartName);
            cfm100Text= (TextView)itemView.findViewById(R.id.tvCFM100);
            cfm200Text= (TextView)itemView.findViewById(R.id.tvCFM200);
            cfm300Text= (TextView)itemView.findViewById(R.id.tvCFM300);
            cfm400Text= (TextView)itemView.findViewById(R.id.tvCFM400);
            cfm500Text= (TextView)itemView.findViewById(R.id.tvCFM500);
            cfm600Text= (TextView)itemView.findViewById(R.id.tvCFM600);
            cfm700Text= (TextView)itemView.findViewById(R.id.tvCFM700);

            deleteButton =(Button)itemView.findViewById(R.id.btnDeletePart);
            confirmButton =(Button)itemView.findViewById(R.id.btnDeletePartConfirm);

            cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // populateHolder wrote the row's id into noteId, so parsing it back gives the
                    // key that getHeadFlow looks up: the text "42" becomes 42.
                    int idNumber = Integer.valueOf(noteId.getText().toString());
                    try {
                        HeadFlowDatabase db = new HeadFlowDatabase(view.getContext());
                        CylinderHeadFlowRecord owner = db.getHeadFlow(idNumber);
                        // The record reaches HeadFlowAddActivity through static AppState fields,
                        // all set before the activity starts.
                        HeadFlowAddActivity.flowId = String.valueOf(owner.getId());
                        AppState.editPartStatus = owner.getPartStatus();
                        AppState.editPartName = owner.getPartName();
                        AppState.conditionNew="edit";
                        AppState.editFlowCfm100 = owner.getCfm100();
                        AppState.editFlowCfm200 = owner.getCfm200();
                        AppState.editFlowCfm300 = owner.getCfm300();
                        AppState.editFlowCfm400 = owner.getCfm400();
                        AppState.editFlowCfm500 = owner.getCfm500();
                        AppState.editFlowCfm600 = owner.getCfm600();
                        AppState.editFlowCfm700 = owner.getCfm700();
                        AppState.flowHeadId = owner.getHeadId();
                        AppState.editFlowPort = owner.getExhaustIntake();
                        AppState.editFlowBoreSize = owner.getBoreSize();
                        db.close();
                    }
                    catch (NullPointerException e){
                        // Reached when getHeadFlow returned null for a missing row. The first call
                        // on owner throws before any shared field is written, so the click ends
                        // without opening the form.
                        return;
                    }
                    // Set again after the try so the form opens in edit mode for "headflow".
                    AppState.conditionNew="edit";
                    AppState.conditionOther="headflow";
                    Intent intent = new Intent(view.getContext(), HeadFlowAddActivity.class);

                    view.getContext().startActivity(intent);
                }
            });

            confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                // The card is hidden before the delete so it vanishes at once. If the row is
                // already gone, deleteHeadFlow receives null and throws, the catch below ends the
                // handler, and the list keeps the entry; populateHolder makes the card visible
                // again when it is rebound.
                cardView.setVisibility(View.INVISIBLE);
                    int idNumber = Integer.valueOf(noteId.getText().toString());
                    try {
                        HeadFlowDatabase db = new HeadFlowDatabase(view.getContext());
                        CylinderHeadFlowRecord owner = db.getHeadFlow(idNumber);
                        db.deleteHeadFlow(owner);
                        db.close();
                        // The database row is removed first, then the list entry. The entry leaves
                        // the shared list before notifyItemRemoved, so getItemCount already
                        // reflects the removal when RecyclerView updates.
                        items.remove(getAdapterPosition());
                        notifyItemRemoved(getAdapterPosition());
                    }
                    catch (NullPointerException e){

                    }

                }
            });
            // First step of the two-tap delete. It only reveals confirmButton; the delete itself
            // happens in the confirm handler above.
            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
              confirmButton.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    /**
     * Inflates item_head_flow without attaching it, because RecyclerView adds the view itself;
     * passing parent still supplies its layout parameters.
     */
    public HeadFlowViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_head_flow, parent, false);
        HeadFlowViewHolder pvh = new HeadFlowViewHolder(v);
        return pvh;
    }

    /**
     * Copies row i's id, part name and seven CFM values into the holder's text views.
     */
    public void populateHolder(HeadFlowViewHolder personViewHolder, int i) {
        personViewHolder.noteId.setText(items.get(i).id);
        personViewHolder.partName.setText(items.get(i).partName);
        personViewHolder.cfm100Text.setText(items.get(i).cfm100);
        personViewHolder.cfm200Text.setText(items.get(i).cfm200);
        personViewHolder.cfm300Text.setText(items.get(i).cfm300);
        personViewHolder.cfm400Text.setText(items.get(i).cfm400);
        personViewHolder.cfm500Text.setText(items.get(i).cfm500);
        personViewHolder.cfm600Text.setText(items.get(i).cfm600);
        personViewHolder.cfm700Text.setText(items.get(i).cfm700);
        // A recycled holder may come from a deleted or half-deleted card.
        personViewHolder.cardView.setVisibility(View.VISIBLE);
        personViewHolder.confirmButton.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) { super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates HeadFlowViewHolder
        // instances.
        populateHolder((HeadFlowViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

}
