// Stand-in for com.android.datetimepicker.date.DatePickerDialog (the AOSP date picker library),
// not served by any registry.
package com.android.datetimepicker.date;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.widget.DatePicker;

/**
 * A dialog in which the user picks a date. The listener gets the picked date when the user
 * confirms; month is zero-based, as in Calendar.
 */
public class DatePickerDialog extends DialogFragment
        implements android.app.DatePickerDialog.OnDateSetListener {

    private static final String KEY_YEAR = "year";
    private static final String KEY_MONTH = "month";
    private static final String KEY_DAY = "day";

    private OnDateSetListener callBack;

    public interface OnDateSetListener {
        void onDateSet(DatePickerDialog dialog, int year, int monthOfYear, int dayOfMonth);
    }

    public DatePickerDialog() {
    }

    /**
     * The dialog opens on the given date.
     */
    public static DatePickerDialog newInstance(OnDateSetListener callBack, int year,
            int monthOfYear, int dayOfMonth) {
        DatePickerDialog dialog = new DatePickerDialog();
        dialog.callBack = callBack;
        Bundle args = new Bundle();
        args.putInt(KEY_YEAR, year);
        args.putInt(KEY_MONTH, monthOfYear);
        args.putInt(KEY_DAY, dayOfMonth);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        return new android.app.DatePickerDialog(getActivity(), this, args.getInt(KEY_YEAR),
                args.getInt(KEY_MONTH), args.getInt(KEY_DAY));
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        if (callBack != null) {
            callBack.onDateSet(this, year, monthOfYear, dayOfMonth);
        }
    }
}
