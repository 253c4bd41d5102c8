package net.fennovio.workdetails;

import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;

import net.fennovio.rideplanfree.AppState;

/**
 * Form that adds an install note to the current part, or edits the note InstallNoteAdapter
 * opened. An edit comes with the note id in EXTRA_NOTE_ID and the note's fields in AppState
 * (the editNote fields, and detailsCarId the car id). A new note belongs to the car in
 * AppState.carId and the part in AppState.editPartId and AppState.conditionOther, the values
 * InstallListActivity lists by.
 */
public class InstallNoteAddActivity extends AppCompatActivity {

    public static final String EXTRA_NOTE_ID = "noteId";

    int noteId;
    String carId;
    String partId;
    String partType;
    String photoUri;
    String videoUri;
    EditText noteInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(net.fennovio.rideplanfree.R.layout.activity_install_note_add);
        android.support.v7.widget.Toolbar toolbar = (android.support.v7.widget.Toolbar) findViewById(net.fennovio.rideplanfree.R.id.toolbar);
        setSupportActionBar(toolbar);

        noteInput = (EditText) findViewById(net.fennovio.rideplanfree.R.id.ed_install_note);

        // -1: no note was handed on, so saving adds a new one.
        noteId = getIntent().getIntExtra(EXTRA_NOTE_ID, -1);
        if (noteId != -1) {
            noteInput.setText(AppState.editNoteText);
            carId = AppState.detailsCarId;
            partId = AppState.editNotePartId;
            partType = AppState.editNotePartType;
            photoUri = AppState.editNotePhotoUri;
            videoUri = AppState.editNoteVideoUri;
        } else {
            carId = AppState.carId;
            partId = AppState.editPartId;
            partType = AppState.conditionOther;
            photoUri = "";
            videoUri = "";
        }

        FloatingActionButton fab = (FloatingActionButton) findViewById(net.fennovio.rideplanfree.R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String note = noteInput.getText().toString();
                InstallNoteDatabase db = new InstallNoteDatabase(getApplicationContext());
                if (noteId != -1) {
                    db.updateNote(noteId, carId, partId, note, partType, photoUri, videoUri);
                } else {
                    db.insertNote(new InstallNote(carId, partId, note, partType, photoUri, videoUri));
                }
                db.close();
                finish();
            }
        });
    }
}
