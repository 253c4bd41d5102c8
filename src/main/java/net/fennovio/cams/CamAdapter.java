/*
 * Shows cam rows as cards in a RecyclerView and lets each card start editing or deleting its
 * database record. bindHolder copies a CamRow's strings into the holder's text views, including
 * the record id into noteId, and the click handlers parse that id back to look the record up
 * through CamDbHelper.getCam. Tapping a card copies the record into AppState edit fields and opens
 * CamAddedActivity. Deleting takes two taps: the delete button reveals a confirm button, and the
 * confirm button removes both the database row and the list entry. The adapter keeps the caller's
 * list itself, so removals here change that list too.
 */
package net.fennovio.cams;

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

public class CamAdapter extends RecyclerView.Adapter<CamAdapter.CamViewHolder> {

    /**
     * The list passed in, held by reference; CamListActivity passes its static camRows, so a
     * removal here shortens that list as well.
     */
    List<CamRow> rows;

        public CamAdapter(List<CamRow> rows) {
            this.rows = rows;
    }


    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public CamViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because the RecyclerView attaches item views itself; passing the
        // parent still lets the layout's params resolve against it.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.part_cam, viewGroup, false);
        CamViewHolder pvh = new CamViewHolder(v);
        return pvh;
    }

    @Override
    public void onBindViewHolder(CamViewHolder cvh, final int i) {

        bindHolder(cvh, i);



    }
    /**
     * Fills every text view from rows.get(i), so i must lie in 0..rows.size()-1. The id goes into
     * noteId because the click handlers read the database id from there.
     */
    public void bindHolder(CamViewHolder cvh, final int i) {
        cvh.noteId.setText(rows.get(i).id);
        cvh.partName.setText(rows.get(i).partName);
        cvh.partDesc.setText(rows.get(i).partDesc);
        cvh.partSupplier.setText(rows.get(i).partSupplier);
        cvh.partNumber.setText(rows.get(i).partNumber);
        cvh.partPrice.setText(rows.get(i).partPrice);
        cvh.partStatus.setText(rows.get(i).partStatus);
        cvh.grindNumber.setText(rows.get(i).grindNumber);
        cvh.camStyle.setText(rows.get(i).camStyle);
        cvh.camRpm.setText(rows.get(i).camRpm);
        cvh.intakeDuration.setText(rows.get(i).intakeDuration);
        cvh.exhaustDuration.setText(rows.get(i).exhaustDuration);
        // A recycled holder may come from a deleted or half-deleted card.
        cvh.cardView.setVisibility(View.VISIBLE);
        // A delete half-started on this holder's earlier card must be armed again through
        // deleteCamButton.
        cvh.confirmDeleteButton.setVisibility(View.GONE);


    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    /**
     * Caches one card's views and wires its click handlers; as an inner class it reaches the
     * adapter's rows and notifyItemRemoved.
     */
    public class CamViewHolder extends RecyclerView.ViewHolder {
        Button deleteCamButton, confirmDeleteButton;
        TextView noteId, partName, partDesc, partSupplier, partNumber, partPrice,
                partStatus, grindNumber, camStyle, camRpm,
                intakeDuration, exhaustDuration;

        CardView cardView;

        CamViewHolder(View itemView) {
            super(itemView);
            cardView = (CardView)itemView.findViewById(R.id.cv);
            // Zero radius and zero elevation draw the card flat and square-cornered.
            cardView.setRadius(0);
            cardView.setMaxCardElevation(0);
            noteId = (TextView)itemView.findViewById(R.id.note_id);
            partName = (TextView)itemView.findViewById(R.id.tvPartName);
            partDesc = (TextView)itemView.findViewById(R.id.tvPartDesc);
            partSupplier = (TextView)itemView.findViewById(R.id.tvPartSupplier);
            partNumber = (TextView)itemView.findViewById(R.id.tvPartNumber);
            partPrice = (TextView)itemView.findViewById(R.id.tvPartPrice);
            partStatus = (TextView)itemView.findViewById(R.id.tvPartStatus);
            grindNumber = (TextView)itemView.findViewById(R.id.tvGrindNumber);
            camStyle = (TextView)itemView.findViewById(R.id.tvCamStyle);
            camRpm = (TextView)itemView.findViewById(R.id.tvCamRpm);
            intakeDuration = (TextView)itemView.findViewById(R.id.tvCamIntakeDuration);
            exhaustDuration = (TextView)itemView.findViewById(R.id.tvCamExhaustDuration);

            deleteCamButton = (Button)itemView.findViewById(R.id.btnDeleteCam);
            confirmDeleteButton = (Button)itemView.findViewById(R.id.btnDeletePartConfirm);


            cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The id comes from the bound text, e.g. noteId "17" looks up row 17.
                    int idNumber = Integer.valueOf(noteId.getText().toString());
                    try {
                        // A NullPointerException during the lookup opens no edit screen, which
                        // would show whatever AppState already held.
                        CamDbHelper dbHelper1 = new CamDbHelper(view.getContext());
                        // getCam returns null when no row has this id, so the first getter call
                        // below throws, and the catch returns before any AppState field is
                        // written.
                        CamRecord cr = dbHelper1.getCam(idNumber);
                        String partName = cr.getPartName().toString();
                        String partDesc = cr.getPartDesc().toString();
                         AppState.editPartName = cr.getPartName().toString();
                        AppState.editPartDesc = cr.getPartDesc().toString();
                        AppState.editPartNumber = cr.getPartNumber().toString();
                        AppState.editPartPrice = cr.getPartPrice().toString();
                        AppState.editPartStatus = cr.getPartStatus().toString();
                        AppState.editPartSupplier = cr.getPartSupplier().toString();
                        AppState.editPartId = String.valueOf(cr.getId());
                        AppState.editGrindNumber = cr.getGrindNumber().toString();
                        AppState.editCamRpm = cr.getCamRpm().toString();
                        AppState.editCamStyle = cr.getCamStyle().toString();
                         AppState.editIntakeDuration = cr.getIntakeDuration().toString();
                        AppState.editExhaustDuration = cr.getExhaustDuration().toString();
                        AppState.editIntakeLift = cr.getIntakeLift().toString();
                        AppState.editExhaustLift = cr.getExhaustLift();

                        // The list's add button sets conditionNew to "new" with the same
                        // conditionOther, so the two ways into CamAddedActivity differ in
                        // conditionNew.
                        AppState.conditionNew = "edit";
                        AppState.conditionOther = "cam";
                        dbHelper1.close();
                    } catch (NullPointerException e) {
                        return;
                    }
                    AppState.conditionNew = "edit";
                    Intent intent = new Intent(view.getContext(), CamAddedActivity.class);
                    view.getContext().startActivity(intent);
                }
            }
            );
            // Second step of deletion; it can only be tapped after deleteCamButton has made it
            // visible.
            confirmDeleteButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // The card is hidden at once; once the record is deleted its row leaves the
                    // list.
                    cardView.setVisibility(View.INVISIBLE);
                    int idNumber = Integer.valueOf(noteId.getText().toString());
                    try {
                        CamDbHelper dbHelper2 = new CamDbHelper(v.getContext());
                        // A missing row makes cs null, so deleteCam throws on its getId call. The
                        // empty catch then skips the removal lines, leaving the entry in rows and
                        // the card hidden until it is bound again.
                        CamRecord cs = dbHelper2.getCam(idNumber);
                        dbHelper2.deleteCam(cs);
                        dbHelper2.close();
                        // getAdapterPosition gives the holder's current place in rows, which can
                        // differ from the i it was bound with once earlier rows have been removed.
                        rows.remove(getAdapterPosition());
                        // Lets the RecyclerView animate this row out and shift the later rows
                        // instead of rebinding the whole list.
                        notifyItemRemoved(getAdapterPosition());
                    } catch (NullPointerException e) {

                    }



                }
            });
            // First step only: it reveals the confirm button and deletes nothing.
            deleteCamButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    confirmDeleteButton.setVisibility(View.VISIBLE);

                }
            });
        }

    }


}
