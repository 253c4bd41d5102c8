package net.fennovio.workdetails;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the install notes of the part screen that opened it. InstallNoteDatabase.getAllByPart
 * picks them by the part id in AppState.editPartId and the part type in AppState.conditionOther.
 * The button adds a note to that part.
 */
public class InstallListActivity extends AppCompatActivity {

    InstallNoteDatabase db;
    List<InstallNoteItem> items;
    RecyclerView recycler;

    /**
     * Reloads the part's notes into items and attaches a new adapter over them.
     */
    Runnable loadTask = new Runnable() {
        @Override
        public void run() {
            db = new InstallNoteDatabase(getApplicationContext());
            items.clear();
            for (InstallNote n : db.getAllByPart()) {
                items.add(new InstallNoteItem(Integer.toString(n.getId()), n.getCarId(), n.getPartId(),
                        n.getNoteInstall(), n.getPartType(), n.getPhotoUri(), n.getVideoUri()));
            }
            recycler.setAdapter(new InstallNoteAdapter(items));
            db.close();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(net.fennovio.rideplanfree.R.layout.activity_install_list);
        android.support.v7.widget.Toolbar toolbar = (android.support.v7.widget.Toolbar) findViewById(net.fennovio.rideplanfree.R.id.toolbar);
        setSupportActionBar(toolbar);

        items = new ArrayList<>();
        recycler = (RecyclerView) findViewById(net.fennovio.rideplanfree.R.id.rv);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setHasFixedSize(false);

        FloatingActionButton fabCreateNote = (FloatingActionButton) findViewById(net.fennovio.rideplanfree.R.id.fab);
        fabCreateNote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Started without a note id, InstallNoteAddActivity adds a new note to this part.
                startActivity(new Intent(InstallListActivity.this, InstallNoteAddActivity.class));
            }
        });
    }

    /**
     * Loads on every resume, so a note added or edited shows on return.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadTask.run();
    }
}
