/*
 * Shows install notes as cards in a RecyclerView and lets each card open its note for editing or
 * delete it. Each card keeps its note id as text in a TextView. The tap handler and the delete
 * handler both parse that text back to an int and reload the note from InstallNoteDatabase.
 * Editing hands the note's fields to InstallNoteAddActivity through static AppState fields plus an
 * intent extra. Deleting removes the database row and then the matching entry in the items list.
 */
package net.fennovio.workdetails;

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

public class InstallNoteAdapter extends RecyclerView.Adapter {

    /**
     * The constructor stores the caller's list reference rather than a copy, so removals made by
     * the confirm-delete handler also shrink the caller's list.
     */
    List<InstallNoteItem> items;

    public InstallNoteAdapter(List<InstallNoteItem> items) {
        this.items = items;
    }


    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public InstallNoteViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(net.fennovio.rideplanfree.R.layout.item_install_note, viewGroup, false);
        InstallNoteViewHolder itemUserViewHolder = new InstallNoteViewHolder(v);
        return itemUserViewHolder;
    }

    /**
     * Fills a card from item i. Only the note id, note text and part type are bound here;
     * carIdView and partIdView are looked up in the holder but not set.
     */
    public void bindItem(InstallNoteViewHolder itemsViewHolder, int i) {
        itemsViewHolder.noteIdView.setText((items.get(i).noteId));
        itemsViewHolder.installNoteView.setText(items.get(i).noteInstall);
        itemsViewHolder.partTypeView.setText(items.get(i).partType);
        // A recycled card may be one hidden by a delete or showing its confirm button.
        itemsViewHolder.cardView.setVisibility(View.VISIBLE);
        itemsViewHolder.confirmDeleteButton.setVisibility(View.GONE);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        bindItem((InstallNoteViewHolder) viewHolder, i);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class InstallNoteViewHolder extends RecyclerView.ViewHolder {

        TextView noteIdView;
        TextView carIdView;
        TextView partIdView;
        TextView installNoteView;
        TextView partTypeView;
        CardView cardView;
        Button deleteButton;
        Button confirmDeleteButton;

        InstallNoteViewHolder(View itemView) {
            super(itemView);
            cardView = (CardView) itemView.findViewById(net.fennovio.rideplanfree.R.id.cv);
            // A radius of 0 and a max elevation of 0 make the card draw flat with square corners.
            cardView.setRadius(0);
            cardView.setMaxCardElevation(0);
            noteIdView = (TextView) itemView.findViewById(net.fennovio.rideplanfree.R.id.note_id);
            carIdView = (TextView) itemView.findViewById(net.fennovio.rideplanfree.R.id.tvCarId);
            partIdView = (TextView) itemView.findViewById(net.fennovio.rideplanfree.R.id.tvPartId);
            installNoteView = (TextView) itemView.findViewById(net.fennovio.rideplanfree.R.id.tvPartInstallNote);
            partTypeView = (TextView) itemView.findViewById(net.fennovio.rideplanfree.R.id.tvPartType);



            cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The id is read back from the displayed text, so noteId must hold a decimal
                    // integer. Any other text makes Integer.valueOf throw NumberFormatException,
                    // which nothing here catches.
                    String strId = noteIdView.getText().toString();
                    int id = Integer.valueOf(strId);

                    InstallNote note;
                    try {
                        InstallNoteDatabase db = new InstallNoteDatabase(v.getContext());
                        note = db.getNote(id);
                        // Passes the note to InstallNoteAddActivity through AppState; its car id
                        // goes to detailsCarId.
                        AppState.editNoteText = (note.getNoteInstall());
                        AppState.conditionNew = "edit";
                        AppState.editNotePhotoUri = (note.getPhotoUri());
                        AppState.editNoteVideoUri = (note.getVideoUri());
                        AppState.editNotePartId = (note.getPartId());
                        AppState.editNotePartType = (note.getPartType());
                        AppState.detailsCarId = (note.getCarId());

                        db.close();
                    } catch (NullPointerException ne) {
                        // getNote returns null for a missing row, so the first getter call throws
                        // NullPointerException. The handler then returns without opening the
                        // editor, and db.close() is skipped.
                        return;
                    }

                    // Set again after the try so the form opens in edit mode. The note id goes
                    // with the intent.
                    AppState.conditionNew = "edit";
                    // The intent is built and started from the clicked view's context.
                    Intent intent = new Intent(v.getContext(), InstallNoteAddActivity.class);
                    intent.putExtra(InstallNoteAddActivity.EXTRA_NOTE_ID, id);
                    v.getContext().startActivity(intent);

                }
            });

            deleteButton = (Button) itemView.findViewById(net.fennovio.rideplanfree.R.id.btnDeletePart);
            confirmDeleteButton = (Button) itemView.findViewById(net.fennovio.rideplanfree.R.id.btnDeletePartConfirm);

            // Hides the card before deleting the row; once deleted, its item leaves the adapter
            // list and the list closes the gap.
            confirmDeleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cardView.setVisibility(View.INVISIBLE);
                    String strId = noteIdView.getText().toString();
                    int id = Integer.valueOf(strId);

                    InstallNote note;
                    try {
                        InstallNoteDatabase db = new InstallNoteDatabase(v.getContext());
                        // A missing row makes deleteNote throw NullPointerException. The empty
                        // catch below swallows it and leaves items unchanged.
                        note = db.getNote(id);
                        db.deleteNote(note);
                        db.close();
                        // The entry is removed from items before notifyItemRemoved, so
                        // getItemCount already reports the smaller size when RecyclerView applies
                        // the removal.
                        items.remove(getAdapterPosition());
                        notifyItemRemoved(getAdapterPosition());
                    } catch (NullPointerException ne) {

                    }

                }
            });

            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The first delete tap only reveals the confirm button. bindItem hides it
                    // again whenever the holder is rebound.
                    confirmDeleteButton.setVisibility(View.VISIBLE);
                }
            });

        }
    }
}
