/*
 * Lists work entries from a list of ListItem as cards in a RecyclerView, each card keeping its
 * database row id in a text view. Tapping a card loads that row through WorkDatabase, copies its
 * fields into AppState statics and starts WorkAddActivity to edit it. Deleting takes two taps: the
 * delete button only reveals a confirm button, whose click hides the card, deletes the row and
 * removes the item. onBindViewHolder resets both visibilities, because holders are reused across
 * rows.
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
import net.fennovio.rideplanfree.R;

public class WorkAdapter extends RecyclerView.Adapter<WorkAdapter.WorkViewHolder> {

    /**
     * Held by reference, not copied, so removals on confirm also change the caller's list;
     * positions index into it.
     */
    List<ListItem> items;

    /**
     * Non-static inner class so its listeners can reach the adapter's items and notifyItemRemoved.
     */
    public class WorkViewHolder extends RecyclerView.ViewHolder {
        CardView card;
        TextView noteIdText;
        TextView yearText;
        TextView makeText;
        Button deleteButton;
        Button confirmDeleteButton;

        WorkViewHolder(View itemView) {
            super(itemView);
            // Views are looked up once per holder; the listeners set below read the text views at
            // click time, so they act on whichever row the holder was last bound to.
            card = (CardView)itemView.findViewById(R.id.cv);
            //0 dp rounded corners on cardview
            card.setRadius(0f);
            //0dp depth shadows on cardview
            card.setMaxCardElevation(0);
            noteIdText = (TextView)itemView.findViewById(R.id.note_id);
            yearText = (TextView)itemView.findViewById(R.id.tvYear);
            makeText = (TextView)itemView.findViewById(R.id.tvMake);
            card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    String year = yearText.getText().toString();
                    String make = makeText.getText().toString();

                    // The id comes back from the text onBindViewHolder wrote from ListItem.noteId.
                    int noteId = Integer.valueOf(noteIdText.getText().toString());

                    // open DB
                    try {

                        // A new helper is opened per click and closed once the fields are copied.
                        WorkDatabase db = new WorkDatabase(v.getContext());

                        // load the work entry for editing
                        WorkInfo work = db.getWork(noteId);

                        String workName = work.getWorkName().toString();
                        String workDesc = work.getWorkDesc().toString();

                        // The editor gets the entry through the editWork AppState statics and
                        // workTimestamp.
                        AppState.conditionNewAlt = "edit";
                        AppState.editWorkId = String.valueOf(work.getId());
                        AppState.editWorkName = work.getWorkName();
                        AppState.editWorkDesc = work.getWorkDesc();
                        AppState.editWorkDate = work.getWorkDate();
                        AppState.editWorkMiles = work.getWorkMiles();
                        AppState.workTimestamp = work.getWorkTimestamp();

                        db.close();
                    } catch(NullPointerException e) {
                        // getWork returns null when no row has this id; the next call on it
                        // throws, and returning here skips opening the editor.
                        return;
                    }
                    // this intent is here to make Activity execute from onClick
                    Intent i = new Intent(v.getContext(), WorkAddActivity.class);

                    // start the editor activity
                    v.getContext().startActivity(i);

                }
            });
            deleteButton = (Button)itemView.findViewById(R.id.btnDeletePart);
            confirmDeleteButton = (Button)itemView.findViewById(R.id.btnDeletePartConfirm);
            confirmDeleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Hidden at once; once the row is deleted its item leaves items and the list
                    // closes the gap.
                    card.setVisibility(View.INVISIBLE);

                    // Same id source as the card click: the hidden note id text.
                    int noteId = Integer.valueOf(noteIdText.getText().toString());
                    // open DB
                    try {

                        WorkDatabase db = new WorkDatabase(v.getContext());

                        // load the work entry and delete it
                        WorkInfo work = db.getWork(noteId);

                        db.deleteWork(work);
                        db.close();
                        // The item is removed at the holder's position so the list stays in step
                        // with getItemCount.
                        items.remove(getAdapterPosition());
                        notifyItemRemoved(getAdapterPosition());

                    } catch(NullPointerException e) {

                    }
                }
            });
            // Nothing is deleted here; only the confirm button's click deletes.
            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // show the confirm delete button
                    confirmDeleteButton.setVisibility(View.VISIBLE);

                }
            });
        }
    }

    public WorkAdapter(List<ListItem> items){
        this.items = items;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public WorkViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches the view itself.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_work, viewGroup, false);
        WorkViewHolder pvh = new WorkViewHolder(v);
        return pvh;
    }

    @Override
    public void onBindViewHolder(WorkViewHolder workViewHolder, int i) {
        workViewHolder.noteIdText.setText(items.get(i).noteId);
        // yearText shows workName and makeText shows workDesc; the card click reads these back.
        workViewHolder.yearText.setText(items.get(i).workName);
        workViewHolder.makeText.setText(items.get(i).workDesc);
        // A recycled card may be one hidden by a delete or showing its confirm button.
        workViewHolder.card.setVisibility(View.VISIBLE);
        // GONE rather than INVISIBLE, so the hidden confirm button takes no space.
        workViewHolder.confirmDeleteButton.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
