/*
 * Form for adding or editing one work entry; the mode comes from the static flag
 * AppState.conditionNewAlt, which the calling screen sets. In edit mode the fields are prefilled
 * from AppState, and the save button updates the record at AppState.editWorkId; in new mode it
 * inserts a record instead. The date picker writes both a formatted date and an epoch-seconds
 * timestamp into AppState, and the save reads the timestamp from there. After saving, the form
 * starts MainTabActivity.
 */
package net.fennovio.workdetails;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import com.android.datetimepicker.date.DatePickerDialog;

import net.fennovio.rideplanfree.AppState;
import net.fennovio.rideplanfree.MainTabActivity;

public class WorkAddActivity extends AppCompatActivity implements DatePickerDialog.OnDateSetListener {

    /**
     * The application context, held statically and used to open each WorkDatabase in saveNote and
     * updateNote.
     */
    public static Context appContext;
    WorkDatabase db;
    EditText nameInput;
    EditText descInput;
    EditText dateInput;
    EditText milesInput;
    /**
     * Starts at the current date and time when the screen opens. onDateSet changes only the date
     * part, so the stored timestamp keeps the time of day at which the screen was opened.
     */
    private Calendar calendar;
    private DateFormat dateFormat;
    private SimpleDateFormat timeFormat;

    /**
     * Shows the picked date in the field and stores it in AppState. workDateText gets the long
     * locale date text; workTimestamp gets epoch seconds, so 1700000000123 ms becomes "1700000000".
     */
    private void updateDateField() {
        String millis = String.valueOf(calendar.getTimeInMillis()/1000);
        AppState.workDateText = dateFormat.format(calendar.getTime());
        AppState.workTimestamp = millis;
        dateInput.setText(AppState.workDateText);
    }

    @Override
    public void onDateSet(DatePickerDialog dialog, int year, int month, int day) {
        // month is zero-based, as Calendar expects; for example, March is 2. The picker was seeded
        // from Calendar.MONTH, so the two agree.
        calendar.set(year, month, day);
        updateDateField();
    }

    /**
     * Inserts a new record. The notes text comes from AppState.carId, not from a parameter.
     */
    public void saveNote(String namee, String desce, String datee, String mileDate, String millis) {
        String name = namee;
        String desc = desce;
        String logDate = datee;
        String logMile = mileDate;
        String dateMillis = millis;
        name.replaceAll("\\s","");
        try {
            db = new WorkDatabase(appContext);
            db.addWork(new WorkInfo(name, desc, AppState.carId, logDate, logMile, dateMillis));
            db.close();
        } catch(NullPointerException ne) {
        }
    }

    public void updateNote(String named, String namee, String desce, String datee, String mileDate, String millis) {
        String name = namee;
        String desc = desce;
        String logDate = datee;
        String logMile = mileDate;
        String dateMillis = millis;
        String idd = named;
        name.replaceAll("\\s","");
        // A null or non-numeric editWorkId throws NumberFormatException here, before the database
        // is opened.
        int id =Integer.valueOf(idd);
        try {
            db = new WorkDatabase(appContext);
            db.updateWork(id, name, desc, AppState.carId, logDate, logMile, dateMillis);
            db.close();
        } catch(NullPointerException ne) {
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(net.fennovio.rideplanfree.R.layout.activity_work_add);
        android.support.v7.widget.Toolbar toolbar = (android.support.v7.widget.Toolbar) findViewById(net.fennovio.rideplanfree.R.id.toolbar);
        setSupportActionBar(toolbar);
        appContext = getApplicationContext();


        calendar = Calendar.getInstance();
        dateFormat = DateFormat.getDateInstance(DateFormat.LONG, Locale.getDefault());
        timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());



        nameInput = (EditText)findViewById(net.fennovio.rideplanfree.R.id.ed_work_name);
        descInput = (EditText)findViewById(net.fennovio.rideplanfree.R.id.ed_work_desc);
        dateInput = (EditText)findViewById(net.fennovio.rideplanfree.R.id.ed_work_date);
        milesInput = (EditText)findViewById(net.fennovio.rideplanfree.R.id.ed_work_miles);


        // conditionNewAlt must be non-null here. In edit mode the fields come from the
        // editWork fields.
        if (AppState.conditionNewAlt.equals("edit")) {
            nameInput.setText(AppState.editWorkName);
            descInput.setText(AppState.editWorkDesc);
            dateInput.setText(AppState.editWorkDate);
            milesInput.setText(AppState.editWorkMiles);
        }

        // "newpart" prefills only the description and then switches to "new", so saving inserts a
        // record, with no timestamp until a date is picked.
        if (AppState.conditionNewAlt.equals("newpart")) {
            descInput.setText(AppState.editWorkDesc);
            AppState.workTimestamp = "";
            AppState.conditionNewAlt ="new";
        }





        // The picker opens at the calendar's current value: today at first, then the last date
        // picked.
        Button b = (Button)findViewById(net.fennovio.rideplanfree.R.id.btn_select_date);
        b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                int year = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH);
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog dpd = DatePickerDialog.newInstance(WorkAddActivity.this, year, month, day);
                dpd.show(getFragmentManager(), "datePicker");
            }
        });

        FloatingActionButton fab = (FloatingActionButton) findViewById(net.fennovio.rideplanfree.R.id.fab);
        assert fab != null;
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String name = nameInput.getText().toString();
                String desc = descInput.getText().toString();
                String logDate = dateInput.getText().toString();
                String logMile = milesInput.getText().toString();
                // workTimestamp as last set by updateDateField; if no date was picked on this screen,
                // the edited entry's own timestamp (set by WorkAdapter), or "" for a new entry.
                String dateMillis = AppState.workTimestamp;
                // In edit mode the record id comes from AppState.editWorkId.
                String idd = AppState.editWorkId;


                // Only the values "new" and "edit" save anything. Any other flag value saves
                // nothing, but the code below still navigates away and shows the snackbar.
                if (AppState.conditionNewAlt.equals("new")) {
                    saveNote(name, desc, logDate, logMile, dateMillis);
                }

                if (AppState.conditionNewAlt.equals("edit")) {
                    updateNote(idd, name, desc, logDate, logMile, dateMillis);
                }

                // Starts MainTabActivity without finishing this activity, and shows the same
                // message for both inserts and updates.
                Intent intent = new Intent(appContext, MainTabActivity.class);
                startActivity(intent);
                Snackbar.make(view, "Added", Snackbar.LENGTH_LONG)
                        .setAction("Action", null).show();
            }
        });
    }

}
